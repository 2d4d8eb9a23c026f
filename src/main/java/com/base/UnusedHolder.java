/*
 * Declares an empty public final class with no fields or methods.
 */
package com.base;

public final class UnusedHolder {}
