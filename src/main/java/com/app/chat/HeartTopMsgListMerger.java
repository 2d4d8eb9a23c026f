/*
 * Rebuilds a message-box list so that type-12 boxes sit at its head, ahead of newly loaded items.
 * The instance keeps the type-12 boxes it last used between calls and only refills them from
 * MessageCache when it holds fewer than two.
 */
package com.app.chat;

import com.app.AAHLApplication;
import com.app.db.MessageCache;
import com.app.model.MsgBox;
import com.app.model.OtherCfg;
import com.app.model.response.GetConfigInfoResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HeartTopMsgListMerger {

    /**
     * Replaced only by a non-empty cache load, never cleared.
     */
    private List<MsgBox> heartTopBoxes = new ArrayList<>();

    public static boolean isHeartTopEnabled() {
        GetConfigInfoResponse config = AAHLApplication.getInstance().getConfigInfo();
        if (config != null) {
            OtherCfg otherCfg = config.getOtherCfg();
            return otherCfg != null && otherCfg.getMsgListHeartTopFlag() == 1;
        }
        return false;
    }

    public void mergeHeartTopMessages(ArrayList<MsgBox> msgItems, ArrayList<MsgBox> newItems) {

        // Reads from a snapshot so removals from msgItems don't shift the indexes being checked.
        // Only indexes 0 to 2 are examined, so a type-12 box further down stays.
        CopyOnWriteArrayList<MsgBox> cloneList = new CopyOnWriteArrayList<>(msgItems);
        for (int i = 0; i < 3; i++) {
            if (i < cloneList.size()) {
                MsgBox box = cloneList.get(i);
                if (box.getType() == 12) {
                    msgItems.remove(box);
                }
            }
        }

        // With two or more held boxes the cache is not read. Each box goes to index 0, so held [A,
        // B] becomes [B, A, ...] at the head.
        if (heartTopBoxes.size() >= 2) {
            for (MsgBox box : heartTopBoxes) {
                if (!msgItems.contains(box)) {
                    msgItems.add(0, box);
                }
            }
            msgItems.addAll(newItems);
        } else {
            // An empty or null load leaves the held list as it was, and newItems are still
            // appended.
            List<MsgBox> cachedBoxes = MessageCache.getInstance().loadType12MsgBoxes();
            if (cachedBoxes != null && cachedBoxes.size() > 0) {
                heartTopBoxes = cachedBoxes;
                for (MsgBox box : cachedBoxes) {
                    if (!msgItems.contains(box)) {
                        msgItems.add(0, box);
                    }
                }
            }
            msgItems.addAll(newItems);
        }
    }
}
