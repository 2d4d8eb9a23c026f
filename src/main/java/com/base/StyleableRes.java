/*
 * Pairs a two-element int array with index fields into it: roundWidth 0, roundHeight 1.
 */
package com.base;

public final class StyleableRes {
    public final static int[] RoundAngleImageView = { 2130771968, 2130771969 };
    public static int RoundAngleImageView_roundHeight = 1;
    public static int RoundAngleImageView_roundWidth = 0;
}
