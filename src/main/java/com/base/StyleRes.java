/*
 * Groups style-named integer values as public static mutable int fields, with no methods; the
 * final class cannot be subclassed.
 */
package com.base;

/**
 * Values are plain field reads, with no lookup or validation performed here.
 */
public final class StyleRes {
    public static int AAHLTheme_Dialog = 2131427331;
    public static int AppBaseTheme = 2131427328;
    public static int AppTheme = 2131427329;
    public static int alert_dialog = 2131427332;
    public static int anim_popup_dir = 2131427333;
    public static int image_selector_right_btn_enable_style = 2131427334;
    public static int image_selector_right_btn_style = 2131427335;
    public static int tab_rb_item = 2131427330;
    public static int upload_user_icon_advantage_list = 2131427341;
    public static int upload_user_icon_advantage_title = 2131427340;
    public static int upload_user_icon_btn = 2131427339;
    public static int upload_user_icon_demand = 2131427338;
    public static int upload_user_icon_detail = 2131427337;
    public static int upload_user_icon_title = 2131427336;
}
