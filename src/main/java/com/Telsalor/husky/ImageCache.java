package com.Telsalor.husky;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's cache of decoded photos, by asset path; a miss starts the given loader in the background.
 */
public class ImageCache {
    private static ImageCache instance;

    private final LruCache<String, BitmapDrawable> cache;
    /**
     * A single thread decodes one photo at a time, in the order requested.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ImageCache() {
        // A quarter of the memory the app may use, counted in kilobytes.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 4)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Counted in kilobytes to match the maximum size. A 1000x1000 ARGB_8888 bitmap is
                // 4,000,000 bytes, counted as 3906.
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    /**
     * Synchronized so that two threads cannot create two caches. The context is not used.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /** The cached drawable, or null after starting the loader, which caches and shows it when done. */
    public BitmapDrawable getBitmap(String key, ThumbnailLoader loader) {
        BitmapDrawable value = cache.get(key);
        if (value == null) {
            // Every miss queues its loader, even when a loader for the same key is already queued.
            executor.execute(loader);
        }
        return value;
    }

    /**
     * Filled by ThumbnailLoader from the worker thread. LruCache synchronizes its own get and put.
     */
    void put(String key, BitmapDrawable value) {
        cache.put(key, value);
    }
}
