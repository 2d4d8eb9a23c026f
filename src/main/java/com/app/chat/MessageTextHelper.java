/*
 * Produces the one-line preview text for messages and message boxes, and serves each peer's last
 * Message from an in-memory map backed by MessageCache. loadMessage answers from the map when it
 * can, and otherwise starts a database load whose MessageLoadCallback fills the map on the way
 * back. loadMessage, setMsgBoxText and showIfFirstPosition do nothing useful unless the server
 * config's last-message flag is 1.
 */
package com.app.chat;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.db.MessageCache;
import com.app.model.Message;
import com.app.model.MsgBox;
import com.app.model.OtherCfg;
import com.app.model.QaMsg;
import com.app.model.User;
import com.app.model.response.GetConfigInfoResponse;
import com.http.client.ResponseListener;

import java.util.HashMap;
import java.util.Map;

public class MessageTextHelper {

    /**
     * Keyed by peer user id. It holds at most one Message per peer, the one stored last.
     */
    private static Map<String, Message> messageCache = new HashMap<>();

    public static void cacheMessage(String userId, Message message) {
        if (TextUtils.isEmpty(userId) || message == null) {
            return;
        }
        // The id "1" is never cached, matching loadMessage, which answers null for it.
        if ("1".equals(userId)) {
            return;
        }
        if (messageCache.containsKey(userId)) {
            messageCache.remove(userId);
        }
        try {
            messageCache.put(userId, message);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            clearCache();
        }
    }

    public static void clearCache() {
        messageCache.clear();
    }

    /**
     * Picks one label in priority order. Audio comes first (URL set or non-zero duration), then
     * image, then msg types 23 or 26, then text content. If none applies, the view keeps whatever
     * text it had.
     */
    public static void setMessageText(TextView textView, Message message) {
        if (message.getAudioUrl() != null || message.getAudioTime() != 0) {
            textView.setText("[ 语音 ]");
        } else if (message.getImageUrl() != null) {
            textView.setText("[ 照片 ]");
        } else if (message.getMsgType() == 23 || message.getMsgType() == 26) {
            textView.setText("[ 红包 ]");
        } else if (!TextUtils.isEmpty(message.getContent())) {
            User user = AAHLApplication.getInstance().getCurrentUser();
            // Text whose uid differs from the current user's gets a red prefix followed by the
            // content. Own text, or text with no logged-in user, is shown plain.
            if (user != null && !user.getId().equals(message.getUid())) {
                setColoredPrefix("[ 有人@你 ]", message.getContent(), textView);
            } else {
                textView.setText(message.getContent());
            }
        }
    }

    /**
     * msgType 2 or 4, 5 and 6 map to fixed labels, and any other type maps to a generic
     * new-message label. Each label is drawn fully red because the suffix is empty.
     */
    public static void setMsgBoxText(TextView textView, MsgBox msgBox) {
        if (!isLastMessageEnabled()) {
            return;
        }
        if (msgBox.getMsgType() == 2 || msgBox.getMsgType() == 4) {
            setColoredPrefix("[ 语音 ]", "", textView);
        } else if (msgBox.getMsgType() == 5) {
            setColoredPrefix("[ 照片 ]", "", textView);
        } else if (msgBox.getMsgType() == 6) {
            setColoredPrefix("[ 红包 ]", "", textView);
        } else {
            setColoredPrefix("[ 你有一条新消息 ]", "", textView);
        }
    }

    private static void setColoredPrefix(String prefix, String suffix, TextView textView) {
        String fullText = prefix + suffix;
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // Colours only indexes 0 up to the prefix length. For "[ 语音 ]" (6 chars) plus content,
        // indexes 0 to 5 are red. EXCLUSIVE_INCLUSIVE lets text inserted right at the prefix end
        // take the colour too.
        builder.setSpan(span, 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }

    /**
     * Copies audio time, type and text from a QaMsg. uid stays unset when the QaMsg has no user
     * base.
     */
    public static Message toMessage(QaMsg qaMsg) {
        Message message = new Message();
        message.setAudioTime(qaMsg.getAuidoTime());
        message.setMsgType(qaMsg.getType());
        message.setContent(qaMsg.getMsg());
        if (qaMsg.getUserBase() != null) {
            message.setUid(qaMsg.getUserBase().getId());
        }
        return message;
    }

    /**
     * Answers null when the feature is disabled, for an empty uid and for uid "1", and answers the
     * stored Message on a map hit. On a miss the answer comes later from MessageLoadCallback. An
     * exception while starting that load is printed and swallowed.
     */
    public static void loadMessage(String uid, final ResponseListener<Message> callback) {
        if (!isLastMessageEnabled()) {
            callback.onResponse(null);
        } else if (TextUtils.isEmpty(uid)) {
            callback.onResponse(null);
        } else if ("1".equals(uid)) {
            callback.onResponse(null);
        } else if (messageCache.containsKey(uid)) {
            callback.onResponse(messageCache.get(uid));
        } else {
            try {
                MessageCache.getInstance().loadMessage(uid, new MessageLoadCallback(uid, callback));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isLastMessageEnabled() {
        GetConfigInfoResponse config = AAHLApplication.getInstance().getConfigInfo();
        if (config != null) {
            OtherCfg otherCfg = config.getOtherCfg();
            return otherCfg != null && otherCfg.getMsgListLastMessageFlag() == 1;
        }
        return false;
    }

    /**
     * Only ever makes the view visible. For other positions, or when the feature is disabled,
     * visibility is left as it was.
     */
    public static void showIfFirstPosition(int position, View view) {
        if (isLastMessageEnabled() && position == 0) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
