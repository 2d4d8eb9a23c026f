package com.app.ui.fragment;

import com.android.volley.Response;

class MessageContenFragmentClosure8 implements Response.Listener<Integer> {

    final MessageContenFragment fragment;

    MessageContenFragmentClosure8(MessageContenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Integer integer) {
        if (integer.intValue() == 0) {
            fragment.mActivity.showEditText();
        } else if (integer.intValue() == 1) {
            fragment.mActivity.canWriteCard = false;
            if (fragment.mAdapter != null) {
                fragment.mAdapter.removeWriteCardDescMessage();
            }
        }
    }
}
