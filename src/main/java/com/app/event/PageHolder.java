package com.app.event;

/**
 * desc: 首页标签被再次点击，page 为标签序号，列表回到顶部。
 */
public class PageHolder {

    private int page;

    public PageHolder(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
