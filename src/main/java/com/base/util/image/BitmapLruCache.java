/*
 * Caches Volley bitmaps by URL in a MemoryCache, weighing each entry through sizeOf, entrySize and
 * bitmapSize. maxSize and the entry sizes share one unit: kilobytes by default, bytes when
 * useByteCount is set.
 */
package com.base.util.image;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader.ImageCache;

public class BitmapLruCache extends MemoryCache implements ImageCache {
    private boolean useByteCount=false;

    @Override
    protected int sizeOf(Object key, Object value) {
        // The casts expect String URL keys and Bitmap values, as getBitmap and putBitmap supply.
        return entrySize((String) key, (Bitmap) value) ;
    }
    public BitmapLruCache(int maxSize) {
		super(maxSize);
	}


	/**
	 * With useByteCount true, maxSize must be given in bytes to match bitmapSize.
	 */
	public BitmapLruCache(int maxSize,boolean useByteCount) {
        super(maxSize);
        this.useByteCount=useByteCount;
    }

	// one eighth of the max heap, in KB
	public static int defaultCacheSize() {
		return (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
	}

	public BitmapLruCache() {
		this(defaultCacheSize());
	}


	protected int entrySize(String key, Bitmap value) {
        return bitmapSize(value);
	}

    // size in bytes when useByteCount is set, otherwise in KB
    public final int bitmapSize(Bitmap bitmap) {
        // Kilobyte mode truncates. A 100x10 ARGB_8888 bitmap has 400 row bytes and 4000 bytes in
        // all, so it weighs 3.
        return useByteCount?bitmap.getRowBytes() * bitmap.getHeight():bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }


    @Override
    public Bitmap getBitmap(String url) {
        return (Bitmap) get((Object)url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put((Object)url,bitmap);
    }
}
