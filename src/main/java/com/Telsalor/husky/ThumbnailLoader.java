package com.Telsalor.husky;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a photo from the assets off the main thread, caches it, and shows it in the view if the
 * view's tag still names that file (the view may have been reused for another photo meanwhile).
 */
public class ThumbnailLoader implements Runnable {
    private final ImageView view;
    private final String assetPath;

    public ThumbnailLoader(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        // The stream is closed even when decoding fails.
        try (InputStream in = view.getContext().getAssets().open(assetPath)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // An unreadable asset is logged and nothing is cached, so a later lookup queues a new
            // load.
            Log.e("ThumbnailLoader", "Cannot read " + assetPath, e);
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
        // Cached before posting, so that a view that asks for this file meanwhile finds it in the
        // cache.
        ImageCache.getInstance(view.getContext()).put(assetPath, drawable);
        // Views may be touched only on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            // A null tag or a tag naming another file means the view no longer wants this photo.
            // Clearing the tag marks the request done.
            if (assetPath.equals(view.getTag())) {
                view.setImageDrawable(drawable);
                view.setTag(null);
            }
        });
    }
}
