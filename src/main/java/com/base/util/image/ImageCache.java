package com.base.util.image;

/**
 * 图片内存缓存 (供 ImageLoader 使用).
 */
public class ImageCache extends BitmapLruCache {

    /**
     * @param maxSize 缓存大小, 单位KB
     */
    public ImageCache(int maxSize) {
        super(maxSize);
    }

    /**
     * @param maxSize      缓存大小, 单位KB
     * @param useByteCount 按字节计算图片大小
     */
    public ImageCache(int maxSize, boolean useByteCount) {
        super(useByteCount ? maxSize * 1024 : maxSize, useByteCount);
    }

    /**
     * 缓存大小: 最大内存的1/8, 单位KB.
     */
    public static int getCacheSize() {
        return defaultCacheSize();
    }
}
