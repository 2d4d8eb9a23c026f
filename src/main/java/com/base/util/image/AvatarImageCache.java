package com.base.util.image;

/**
 * 头像内存缓存 (供头像 ImageLoader 使用).
 */
public class AvatarImageCache extends BitmapLruCache {

    /**
     * @param maxSize 缓存大小, 单位KB
     */
    public AvatarImageCache(int maxSize) {
        super(maxSize);
    }

    /**
     * 缓存大小: 最大内存的1/16, 单位KB (头像图片小).
     */
    public static int getCacheSize() {
        return defaultCacheSize() / 2;
    }
}
