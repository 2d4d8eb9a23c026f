package com.base.util.image;

import android.util.LruCache;

/**
 * 内存缓存: 按最近最少使用淘汰, 条目大小由子类的 {@link #sizeOf(Object, Object)} 给出.
 */
public class MemoryCache extends LruCache<Object, Object> {

    public MemoryCache(int maxSize) {
        super(maxSize);
    }

    /**
     * 清空缓存.
     */
    public void clear() {
        evictAll();
    }
}
