/*
 * Keeps one process-wide instance built from the application context. On a cache hit, load returns
 * the drawable synchronously. On a miss, it queues a decode on a two-thread pool, stores the
 * result in the LruCache, and posts to the main thread to set the view. Callers must set the
 * ImageView's tag to the asset path before calling load, because the posted result is applied only
 * while the tag still equals that path. A failed decode is not cached, so a later load tries
 * again.
 */
package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's image loader: decodes asset images off the main thread and keeps them in a memory
 * cache of an eighth of the heap.
 */
public final class ImageLoader {
    /**
     * Created lazily inside the synchronized getInstance.
     */
    private static ImageLoader instance;

    private final AssetManager assets;
    private final Resources resources;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * The budget is in bytes, e.g. a 256 MB heap limit gives 32 MB. Least recently used entries
     * are evicted once the summed sizeOf values exceed it.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    // Counts the bitmap's pixel bytes, e.g. 1080 x 1920 in ARGB_8888 is 2,073,600
                    // pixels x 4 = 8,294,400 bytes.
                    return value.getBitmap().getByteCount();
                }
            };

    private ImageLoader(Context context) {
        this.assets = context.getAssets();
        this.resources = context.getResources();
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            // The application context is used, so the long-lived instance holds no activity or its
            // resources.
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the image at once when it is cached. Otherwise returns null, decodes it in the
     * background and sets it into the request's view if the view's tag still names the path.
     */
    public BitmapDrawable load(final String assetPath, final ImageLoadRequest request) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                if (drawable == null) {
                    return;
                }
                // Cached even if the view has moved on, so the next request for this path is a
                // synchronous hit.
                cache.put(assetPath, drawable);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A view rebound to another path carries a different tag and is left
                        // alone.
                        if (assetPath.equals(request.imageView.getTag())) {
                            request.imageView.setImageDrawable(drawable);
                            // A null tag marks the view as done, so no later result for this path
                            // changes it.
                            request.imageView.setTag(null);
                        }
                    }
                });
            }
        });
        return null;
    }

    /**
     * Returns null for a missing asset (IOException) or for bytes BitmapFactory cannot decode.
     * try-with-resources closes the stream in both cases.
     */
    private BitmapDrawable decode(String assetPath) {
        try (InputStream in = assets.open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
