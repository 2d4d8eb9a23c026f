/*
 * Groups color-named integer values as public static fields, with no methods or logic.
 */
package com.base;

/**
 * The class is final but its fields are not, so any code can overwrite a value and later readers
 * see the new one.
 */
public final class ColorRes {
    public static int bg_title = 2131165201;
    public static int bg_white = 2131165200;
    public static int black = 2131165185;
    public static int cf_actionbar_left_btn_color = 2131165189;
    public static int cf_actionbar_right_btn_color = 2131165190;
    public static int cf_actionbar_title_text_color = 2131165188;
    public static int dialog_btn_text_color = 2131165198;
    public static int gray = 2131165186;
    public static int item_color = 2131165202;
    public static int new_msg_num_text_color = 2131165199;
    public static int notification_dialog_title_color = 2131165197;
    public static int personal_letter_tab_text_color_default = 2131165195;
    public static int personal_letter_tab_text_color_focused = 2131165196;
    public static int pull_listview_header_bg = 2131165193;
    public static int pull_listview_text_color = 2131165194;
    public static int sp_line = 2131165203;
    public static int tab_text_color_default = 2131165191;
    public static int tab_text_color_focused = 2131165192;
    public static int tab_text_color_selector = 2131165312;
    public static int transparent = 2131165187;
    public static int white = 2131165184;
}
