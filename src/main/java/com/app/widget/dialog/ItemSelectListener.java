/*
 * Reports a chosen entry's position and text; common dialog buttons report position 0.
 */
package com.app.widget.dialog;

/**
 * item选择监听
 */
public interface ItemSelectListener {
    void onItemClickListener(int i, String str);
}
