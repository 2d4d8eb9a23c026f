/*
 * Declares an empty package-private class with no members.
 */
package com.app.ui.activity;

class WebViewNewActivity$1 {
}
