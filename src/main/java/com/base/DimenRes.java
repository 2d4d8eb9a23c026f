/*
 * Groups dimension-named integer values as public static int fields, each assignable at runtime
 * since none is final.
 */
package com.base;

/**
 * Holds data only; no constructor or method is declared.
 */
public final class DimenRes {
    public static int action_bar_height = 2131230720;
    public static int action_bar_title = 2131230731;
    public static int dialog_icon_width = 2131230726;
    public static int footer_height = 2131230723;
    public static int footer_padding = 2131230724;
    public static int header_height = 2131230722;
    public static int icon_num_text_size = 2131230721;
    public static int image_preview_left_right_padding = 2131230732;
    public static int img_h = 2131230734;
    public static int img_w = 2131230733;
    public static int insert_picture_dialog_tv_size = 2131230730;
    public static int regist_age_picker_selector_title_high = 2131230729;
    public static int tab_layout_default_height = 2131230725;
    public static int tab_un_read_margin = 2131230728;
    public static int toast_y_offset = 2131230727;
}
