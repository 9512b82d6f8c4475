/*
 * Keeps a process-wide, insertion-ordered map of image views and their bitmaps, holding only the
 * newest retainCount bitmaps in memory. Each add or remove trims the map: older entries lose their
 * bitmap from the view and have it written as PNG to the disk cache on the plugin executor. Newer
 * entries without a bitmap are read back from disk on that executor and reattached through a
 * main-thread handler. The map itself has no locking.
 */
package com.bytedance.routeapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;

class BitmapCache {

    /**
     * Number of newest entries whose bitmaps stay in memory; with 1, only the latest cached entry
     * keeps its bitmap.
     */
    static int retainCount = 1;

    private final LinkedHashMap<String,CacheEntry> entries = new LinkedHashMap<>();
    DiskCache diskCache;
    private static BitmapCache instance;
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Creates the single instance on the first call from that call's application context; contexts
     * passed later are ignored.
     */
    static BitmapCache getInstance(Context context) {
        if (instance == null) {
            synchronized (BitmapCache.class) {
                if (instance == null) {
                    instance = new BitmapCache(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private BitmapCache(Context context) {
        diskCache = DiskCache.getInstance(context);
    }

    void cacheBitmap(String key, ImageView view, Bitmap bitmap) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        CacheEntry entry = new CacheEntry(key, view, bitmap);
        // Putting an existing key replaces its entry but keeps the key's original position in
        // LinkedHashMap order, so re-caching a key does not make it the newest.
        entries.put(key, entry);
        trimCache();
    }

    void removeBitmap(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Trims only when something was removed, since a removal can bring an older entry back
        // inside the retained window.
        if (entries.remove(key) != null) {
            trimCache();
        }
    }

    private void trimCache() {
        // Example with retainCount 1 and three entries: removeCount is 2, so the two oldest are
        // evicted to disk and only the newest is kept or restored; with one entry or none,
        // removeCount is zero or negative and nothing is evicted.
        int removeCount = entries.size() - retainCount;
        int i = 0;
        for (final CacheEntry entry : entries.values()) {
            if (i < removeCount) {
                if (entry.bitmap != null) {
                    final Bitmap oldBitmap = entry.bitmap;
                    // The bitmap is dropped from the entry before the background write, so a later
                    // trim that finds this entry inside the window treats it as on disk and
                    // reloads it.
                    entry.bitmap = null;
                    // The view is cleared on the calling thread, so trimming, and the cacheBitmap
                    // and removeBitmap calls that run it, need to happen on the main thread.
                    entry.view.setImageBitmap(null);
                    RouteAppPlugin.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            ByteArrayOutputStream os = new ByteArrayOutputStream();
                            oldBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                            try {
                                // Any failure in compressing or writing is swallowed, so nothing
                                // reports a bitmap that was dropped without being saved.
                                diskCache.writeCache("flutter_cover_bitmap", entry.key, os.toByteArray());
                            } catch (Exception ignored) { }
                        }
                    });

                }
            } else if (entry.bitmap == null) {
                // A retained entry with no bitmap is reloaded from disk off the main thread; if
                // decoding yields null, the entry and view stay empty.
                RouteAppPlugin.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        InputStream in = null;
                        try {
                            in = diskCache.readCache("flutter_cover_bitmap", entry.key);
                            final Bitmap bitmap = BitmapFactory.decodeStream(in);
                            if (bitmap != null) {
                                // Entry and view are updated on the main thread, the only thread
                                // where ImageView may be changed.
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        entry.bitmap = bitmap;
                                        entry.view.setImageBitmap(bitmap);
                                    }
                                });
                            }
                        } catch (Exception ignored) {
                        } finally {
                            // The stream is closed whether decoding worked or not; close errors
                            // are ignored.
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException ignored) { }
                            }
                        }
                    }
                });
            }
            i++;
        }
    }

    /**
     * Links a cache key to the view that shows it and, while in memory, its bitmap; bitmap is null
     * once the entry has been evicted to disk.
     */
    private static class CacheEntry {
        String key;
        // view to set bitmap
        ImageView view;
        // bitmap in memory
        Bitmap bitmap;

        CacheEntry(String key, ImageView view, Bitmap bitmap) {
            this.key = key;
            this.view = view;
            this.bitmap = bitmap;
        }

    }

}
