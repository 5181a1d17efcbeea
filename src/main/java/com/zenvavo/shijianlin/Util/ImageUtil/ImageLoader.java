package com.zenvavo.shijianlin.Util.ImageUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The app's shared bitmap cache, keyed by image URL.
 */
public class ImageLoader {

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public ImageLoader(Context context) {
    }

    /** The cached bitmap of the URL, or null. */
    public Bitmap getBitmapFromCache(String url) {
        return url == null ? null : cache.get(url);
    }
}
