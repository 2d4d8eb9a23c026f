/*
 * Declares an empty package-private class, visible only within com.base.
 */
package com.base;

class UnusedStub {}
