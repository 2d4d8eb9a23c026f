package com.app.ui.fragment;

import com.a.a.x;

class MessageContenFragmentClosure8 implements x<Integer> {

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
