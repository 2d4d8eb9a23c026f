/*
 * An empty package-private class with no members or behaviour.
 */
package com.app.receiver;

class EmptyHolder {}
