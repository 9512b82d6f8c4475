// Stand-in for the location SDK's BDLocationClient. The SDK's own locating (cell, Wi-Fi, its server)
// is not rebuilt: a request answers with the newest last-known location of the system's providers
// (through the context that BDLocationConfig.init got), kept as the cache for maxCacheTime; with none,
// or without the location permission, the request fails with BDLocationException.
package com.bytedance.bdlocation.client;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.bytedance.bdlocation.BDLocation;

public class BDLocationClient {

    public interface Callback {
        void onLocationChanged(BDLocation location);

        void onError(BDLocationException e);
    }

    private final String business;
    private long timeoutMillis;
    private long maxCacheTimeMillis;
    private int mode;
    private BDLocation cache;
    private long cacheTime;

    public BDLocationClient(String business) {
        this.business = business;
    }

    public void setLocationTimeOut(long millis) {
        timeoutMillis = millis;
    }

    public void setMaxCacheTime(long millis) {
        maxCacheTimeMillis = millis;
    }

    public void setLocationMode(int mode) {
        this.mode = mode;
    }

    /** The last location found, while it is younger than the max cache time; otherwise null. */
    public synchronized BDLocation getCache() {
        if (cache != null && System.currentTimeMillis() - cacheTime <= maxCacheTimeMillis) {
            return cache;
        }
        return null;
    }

    /** Looks the location up now. */
    public BDLocation getLocation() throws BDLocationException {
        Context context = BDLocationConfig.getContext();
        if (context == null) {
            throw new BDLocationException("BDLocationConfig.init was not called");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            for (String provider : manager.getProviders(true)) {
                Location location;
                try {
                    location = manager.getLastKnownLocation(provider);
                } catch (SecurityException e) {
                    throw new BDLocationException("no location permission: " + e.getMessage());
                }
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        }
        if (best == null) {
            throw new BDLocationException("no location known");
        }
        BDLocation result = new BDLocation(best);
        synchronized (this) {
            cache = result;
            cacheTime = System.currentTimeMillis();
        }
        return result;
    }

    /** Looks the location up and tells callback, when it is not null. */
    public void getLocation(Callback callback) {
        try {
            BDLocation location = getLocation();
            if (callback != null) {
                callback.onLocationChanged(location);
            }
        } catch (BDLocationException e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    /** Starts a lookup whose result fills the cache. */
    public void startLocation(Callback callback) {
        getLocation(callback);
    }
}
