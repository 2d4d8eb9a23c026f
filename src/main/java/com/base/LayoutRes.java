/*
 * Groups layout-named integer values as public static fields; the class holds no logic.
 */
package com.base;

/**
 * The fields are static and not final, so a value can be reassigned at runtime and every later
 * read sees the change; the final modifier on the class only prevents subclassing.
 */
public final class LayoutRes {
    public static int aahl_dialog_alert = 2130903040;
    public static int aahl_dialog_alert_select_dialog_item = 2130903041;
    public static int aahl_dialog_alert_select_dialog_multichoice = 2130903042;
    public static int aahl_dialog_alert_select_dialog_singlechoice = 2130903043;
    public static int action_bar_title = 2130903048;
    public static int base_clip_image_layout = 2130903071;
    public static int dialog_button = 2130903086;
    public static int grid_item = 2130903110;
    public static int image_selector_layout = 2130903120;
    public static int image_selector_prview_item_layout = 2130903121;
    public static int image_selector_prview_layout = 2130903122;
    public static int insert_picture_dialog_layout = 2130903125;
    public static int list_dir = 2130903138;
    public static int list_dir_item = 2130903139;
    public static int loading_dialog_layout = 2130903141;
    public static int notification_dialog_layout = 2130903195;
    public static int pull_refresh_footer = 2130903218;
    public static int pull_refresh_header = 2130903219;
    public static int tab_item_layout = 2130903264;
    public static int tab_layout = 2130903265;
    public static int web_view_layout = 2130903281;
}
