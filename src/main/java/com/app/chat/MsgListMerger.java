/*
 * Rebuilds a message-box list with cached type-12 and type-13 boxes at its head and newItems
 * appended. Every existing type-12 or type-13 box is removed first. Then fresh type-13 boxes and
 * the held type-12 boxes are prepended, skipping any already present.
 */
package com.app.chat;

import com.app.db.MessageCache;
import com.app.model.MsgBox;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MsgListMerger {

    private List<MsgBox> cachedBoxes = new ArrayList<>();

    public void mergeMessageList(ArrayList<MsgBox> msgItems, ArrayList<MsgBox> newItems) {

        CopyOnWriteArrayList<MsgBox> existingWaves = new CopyOnWriteArrayList<>(msgItems);
        for (int i = 0, count = existingWaves.size(); i < count; i++) {
            MsgBox box = existingWaves.get(i);
            if (box != null && (box.getType() == 12 || box.getType() == 13)) {
                msgItems.remove(box);
            }
        }

        // Type-12 boxes are loaded once per instance and reused while the held list is non-empty.
        if (cachedBoxes.isEmpty()) {
            cachedBoxes = MessageCache.getInstance().loadType12MsgBoxes();
        }

        List<MsgBox> followBoxes = MessageCache.getInstance().loadType13MsgBoxes();
        List<MsgBox> combined = new ArrayList<>();
        combined.addAll(followBoxes);
        combined.addAll(cachedBoxes);

        // Each box is inserted at index 0, so the type-12 boxes end up ahead of the type-13 ones,
        // each group in reverse order.
        for (MsgBox box : combined) {
            if (!msgItems.contains(box)) {
                msgItems.add(0, box);
            }
        }

        msgItems.addAll(newItems);
    }
}
