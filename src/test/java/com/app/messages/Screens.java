package com.app.messages;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.R;
import com.app.model.UserBase;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.fragment.MessageContenFragment;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Opening the conversation screen and reading what its list shows. */
final class Screens {

    private Screens() {
    }

    /** the conversation with `other`, opened with the extras the mailbox and the contact lists give it */
    static MessageContentActivity conversation(UserBase other, String from) {
        Intent intent = new Intent(AAHLApplication.getInstance(), MessageContentActivity.class);
        intent.putExtra("userBase", other);
        if (from != null) {
            intent.putExtra("from", from);
        }
        return Robolectric.buildActivity(MessageContentActivity.class, intent).setup().get();
    }

    static MessageContenFragment chat(MessageContentActivity activity) {
        return (MessageContenFragment) activity.getSupportFragmentManager().findFragmentByTag("MessageContenFragment");
    }

    /** the texts of the rows (R.id.message_chat_content etc.) that the chat list shows */
    static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        if (list == null || list.getAdapter() == null) {
            return texts;
        }
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            for (int id : new int[] { R.id.message_chat_content, R.id.message_chat_voice_content, R.id.message_chat_voice_time }) {
                View v = row.findViewById(id);
                if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
                    texts.add(id == R.id.message_chat_voice_time ? "voice " + ((TextView) v).getText() : ((TextView) v).getText().toString());
                }
            }
            // a sent message still on its way shows the progress, a failed one the resend icon
            if (visible(row, R.id.send_message_progress)) {
                texts.add("(sending)");
            }
            if (visible(row, R.id.btn_message_send_failure)) {
                texts.add("(failed)");
            }
        }
        return texts;
    }

    /** the row of the list whose content view shows `text` (a CharSequence with its spans) */
    static CharSequence shown(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, list).findViewById(R.id.message_chat_content);
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
                return ((TextView) v).getText();
            }
        }
        return null;
    }

    /** the visible view (a clickable one or its nearest clickable parent) that shows `text` on the screen of `root` */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            return v;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the row (a child of a visible list under `root`) that shows `text`, null if none */
    static View rowWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof android.widget.AbsListView) {
            android.widget.AbsListView list = (android.widget.AbsListView) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (withText(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = rowWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** taps the list row that shows `text` (as a finger does: the list's item click); false when no row shows it */
    static boolean tapRow(View root, String text) {
        View row = rowWithText(root, text);
        if (row == null) {
            return false;
        }
        android.widget.AbsListView list = (android.widget.AbsListView) row.getParent();
        int position = list.getPositionForView(row);
        return list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** every text that the visible views under `root` show */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /** the texts of a list's every row, headers included */
    static List<String> listTexts(ListView list) {
        List<String> texts = new ArrayList<>();
        if (list != null && list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                texts.addAll(texts(list.getAdapter().getView(i, null, list)));
            }
        }
        return texts;
    }

    private static boolean visible(View row, int id) {
        View v = row.findViewById(id);
        return v != null && v.getVisibility() == View.VISIBLE;
    }
}
