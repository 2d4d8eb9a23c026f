/*
 * Integer style identifiers held as static fields and read by name.
 */
package com.app;

public final class StyleIds {
    /**
     * Fields are not final, so any code can reassign them.
     */
    public static int Recently_Visitor_Dialog = 0x7f0d0001;
    public static int Sign_Dialog = 0x7f0d0000;
    public static int inputingNow = 0x7f0d0002;
    public static int personalLetterDistanceShow = 0x7f0d0003;
}
