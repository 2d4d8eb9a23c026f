/*
 * Receives the character list, with its check flags, when the dialog's confirm button is tapped.
 */
package com.app.widget.dialog;

import com.app.model.IdNamePair;

import java.util.ArrayList;

/**
 * 就绪回调
 */
public interface ListReadyCallback {
    public void onListReady(ArrayList<IdNamePair> arrayList);
}
