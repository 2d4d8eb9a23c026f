/*
 * Groups animation-named integer values as public static fields that, not being final, can be
 * reassigned at runtime.
 */
package com.base;

public final class AnimRes {
    public static int activity_no_anim = 2130968579;
    public static int activity_slide_in_right = 2130968582;
    public static int activity_slide_out_right = 2130968583;
    public static int in_from_right = 2130968587;
    public static int slide_in = 2130968599;
    public static int slide_out = 2130968600;
}
