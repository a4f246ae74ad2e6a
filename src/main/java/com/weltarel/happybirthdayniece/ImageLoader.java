/*
 * Keeps one loader per application context, with a cache from asset path to drawable. getDrawable
 * answers from the cache on the caller's thread, or else queues a decode on one worker thread. The
 * worker posts the result to the main looper, where it is cached and then handed to the target, so
 * the cache is only written on the main thread.
 */
package com.weltarel.happybirthdayniece;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes asset images off the main thread and keeps them for the app's lifetime.
 */
public final class ImageLoader {

    /**
     * Replaced when a call brings another application context; from then on the old loader's cache
     * is no longer reached from here.
     */
    private static ImageLoader instance;

    private final Context context;
    /**
     * No eviction: it keeps one entry per distinct path.
     */
    private final Map<String, BitmapDrawable> cache = new HashMap<>();
    /**
     * One worker, so loads run one at a time in the order they were asked for.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized ImageLoader getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app)
            instance = new ImageLoader(app);
        return instance;
    }

    /**
     * Returns the cached drawable at once; else returns null and hands the drawable to the target
     * on the main thread once it is decoded.
     */
    public BitmapDrawable getDrawable(final String assetPath, final ThumbnailTarget target) {
        // A second call for a path that is still loading queues a second decode; the later result
        // replaces the earlier one in the cache.
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null)
            return cached;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = context.getAssets().open(assetPath)) {
                    final BitmapDrawable drawable = new BitmapDrawable(context.getResources(),
                            BitmapFactory.decodeStream(in));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cache.put(assetPath, drawable);
                            target.onDrawableLoaded(drawable);
                        }
                    });
                } catch (IOException e) {
                    // Nothing is cached and the target is not called, so a later call tries again.
                    e.printStackTrace();
                }
            }
        });
        return null;
    }
}
