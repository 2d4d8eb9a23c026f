package com.app.event;

/**
 * desc: 关注/取消关注某会员，id 为会员id，selected 为是否已关注。
 */
public class LabelSelection {

    public String id;
    public boolean selected;

    public LabelSelection(String id, boolean selected) {
        this.id = id;
        this.selected = selected;
    }
}
