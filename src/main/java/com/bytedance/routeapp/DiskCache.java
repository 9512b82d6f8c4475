/*
 * Keeps one size-bounded disk LRU cache per cache name, shared app-wide through a lazily built
 * singleton. writeCache and readCache both find the named cache through getDiskCache, which opens
 * it on first use and keeps it in a concurrent map. A write goes through an editor that is
 * committed and then flushed, or aborted if anything fails. A read returns a stream over the
 * entry's single value. Empty names or keys, null data, or a cache that fails to open make both
 * methods return without doing anything, or return null.
 */
package com.bytedance.routeapp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class DiskCache {
    private Context context;
    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile DiskCache instance = null;

    /**
     * Maps a cache name to its open cache; getDiskCache fills it lazily.
     */
    private Map<String, DiskLruCache> diskCaches;

    public static DiskCache getInstance(Context context) {
        if (instance == null) {
            synchronized (DiskCache.class) {
                if (instance == null) {
                    // Only the first caller's context is used, and only its application context is
                    // kept, so the singleton does not hold on to a short-lived activity.
                    instance = new DiskCache(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private DiskCache(Context context) {
        this.context = context;
        diskCaches = new ConcurrentHashMap<>();
    }

    public void writeCache(String cacheName, String key, byte[] data) throws IOException {
        if (TextUtils.isEmpty(cacheName) || TextUtils.isEmpty(key) || data == null) {
            return;
        }

        OutputStream out = null;
        DiskLruCache diskCache = getDiskCache(cacheName);
        if (diskCache == null) {
            return;
        }
        try {
            // A write for a key already present replaces its entry, so a reload reads the newest
            // data.
            DiskLruCache.Editor editor = diskCache.edit(key);
            // DiskLruCache returns null while another edit of the same key is still open, so in
            // that case this write is dropped.
            if (editor == null) {
                return;
            }
            // Tracks success so the finally block aborts the edit if the write or commit throws,
            // which leaves no half-written entry.
            boolean committed = false;
            try {
                out = editor.newOutputStream(0);
                out.write(data);
                editor.commit();
                committed = true;
                // Flushes the cache journal so the committed entry is recorded on disk.
                diskCache.flush();
            } finally {
                if (!committed) {
                    editor.abort();
                }
            }
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    public InputStream readCache(String cacheName, String key) throws IOException {
        if (TextUtils.isEmpty(cacheName) || TextUtils.isEmpty(key)) {
            return null;
        }
        DiskLruCache diskCache = getDiskCache(cacheName);
        if (diskCache == null) {
            return null;
        }
        // Returns null when the key is absent; closing the returned stream is left to the caller.
        DiskLruCache.Snapshot snapShot = diskCache.get(key);
        if (snapShot != null) {
            // Index 0 is the only value, since openDiskCache opens each cache with one value per
            // entry.
            return snapShot.getInputStream(0);
        }
        return null;
    }

    private DiskLruCache getDiskCache(String name) {
        DiskLruCache cache = diskCaches.get(name);
        if (cache == null) {
            cache = openDiskCache(context, name);
            // A failed open is not stored, so the next call for the same name tries again.
            if (cache == null) {
                return null;
            }
            diskCaches.put(name, cache);
        }
        return cache;
    }

    private DiskLruCache openDiskCache(Context context, String name) {
        try {
            File directory = getCacheDirectory(context, name);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // The version code is passed as the cache version, so DiskLruCache discards entries
            // written by another app version. The size limit is 1024*1024*16 = 16,777,216 bytes
            // before least-recently-used entries are evicted.
            return DiskLruCache.open(directory, getAppVersion(context), 1, 1024 * 1024 * 16);
        } catch (IOException e) {
            return null;
        }

    }

    private int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Falls back to version 1 when the package lookup fails.
        return 1;
    }

    private File getCacheDirectory(Context context, String name) {
        String cachePath;
        File externalCacheDir = context.getExternalCacheDir();
        // Uses external storage when it is mounted or built in, and only if getExternalCacheDir
        // returned a directory; otherwise it uses the internal cache dir. For example, the name
        // "img" becomes <cacheDir>/img.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            if (externalCacheDir != null) {
                cachePath = externalCacheDir.getPath();
            } else {
                cachePath = context.getCacheDir().getPath();
            }
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + name);
    }
}
