/*
 * Empty package-private class with no fields or methods.
 */
package com.telnelia.wappay;

class PayPlaceholder {

}
