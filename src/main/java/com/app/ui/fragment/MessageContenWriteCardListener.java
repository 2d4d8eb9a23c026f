/*
 * Handles the integer result of a write-card request: 0 shows the text input again, 1 turns off
 * card writing and removes the write-card description from the adapter.
 */
package com.app.ui.fragment;

import com.android.volley.Response;

class MessageContenWriteCardListener implements Response.Listener<Integer> {

    final MessageContenFragment fragment;

    MessageContenWriteCardListener(MessageContenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Integer result) {
        // Any other value changes nothing.
        if (result.intValue() == 0) {
            fragment.mActivity.showEditText();
        } else if (result.intValue() == 1) {
            fragment.mActivity.canWriteCard = false;
            if (fragment.mAdapter != null) {
                fragment.mAdapter.removeWriteCardDescMessage();
            }
        }
    }
}
