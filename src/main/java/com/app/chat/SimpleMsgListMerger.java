/*
 * Removes every type-13 box from a message-box list, prepends the current type-13 boxes from
 * MessageCache that are not already present, then appends newItems. The instance holds no state
 * between calls.
 */
package com.app.chat;

import com.app.db.MessageCache;
import com.app.model.MsgBox;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleMsgListMerger {

    /**
     * Always true, with no config check.
     */
    public static boolean isEnabled() {
        return true;
    }

    public void mergeMessageList(ArrayList<MsgBox> msgItems, ArrayList<MsgBox> newItems) {

        CopyOnWriteArrayList<MsgBox> cloneList = new CopyOnWriteArrayList<>(msgItems);
        if (!cloneList.isEmpty()) {
            for (MsgBox box : cloneList) {
                if (box != null && box.getType() == 13) {
                    msgItems.remove(box);
                }
            }
        }

        List<MsgBox> followBoxes = MessageCache.getInstance().loadType13MsgBoxes();
        if (followBoxes != null && followBoxes.size() > 0) {
            for (MsgBox box : followBoxes) {
                // Insertion at index 0 puts the cached boxes at the head in reverse order.
                if (!msgItems.contains(box)) {
                    msgItems.add(0, box);
                }
            }
        }

        msgItems.addAll(newItems);
    }
}
