package com.ss.android.utils.app;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient;
import com.bytedance.i18n.locator.ServiceLocator;
import com.google.gson.JsonObject;
import com.ss.android.network.threadpool.ThreadPools;

import org.json.JSONObject;

/**
 * The device's location from the system's providers (no location SDK), and its city from the
 * server's reverse-geocoding API.
 */
public class LocationHelper {

    /** Told the city of a location, or null when it is not known. */
    public interface LocationCallback {
        void onCityResult(String city);
    }

    private static volatile LocationHelper instance;

    /** The application context of the newest getInstance call that gave one. */
    private volatile Context appContext;

    private LocationHelper() {
    }

    public static LocationHelper getInstance(Context context) {
        LocationHelper helper = instance;
        if (helper == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
                helper = instance;
            }
        }
        if (context != null) {
            helper.appContext = context.getApplicationContext();
        }
        return helper;
    }

    /** The newest last-known location of the enabled providers; null without one or without permission. */
    public Location getLastLocation() {
        Context context = appContext;
        LocationManager manager = context == null ? null
                : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                location = null;
            }
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /** {"longitude":..,"latitude":..} of the location; "{}" for none. */
    public String getLocationJson(Location location) {
        JsonObject json = new JsonObject();
        if (location != null) {
            json.addProperty("longitude", location.getLongitude());
            json.addProperty("latitude", location.getLatitude());
        }
        return json.toString();
    }

    /**
     * Asks the server for the city of location off the main thread and tells callback on the main
     * thread: the answer's data.city, or null for no location, a failed request or no city.
     */
    public void requestLocation(final Location location, final LocationCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (location == null) {
            main.post(() -> callback.onCityResult(null));
            return;
        }
        ThreadPools.INSTANCE.getCommonExecutor().execute(() -> {
            String city = null;
            try {
                String body = ServiceLocator.getService(NetworkClient.class)
                        .getLocation(location.getLongitude(), location.getLatitude());
                JSONObject data = new JSONObject(body == null ? "" : body).optJSONObject("data");
                if (data != null && !data.optString("city").isEmpty()) {
                    city = data.optString("city");
                }
            } catch (Exception e) {
                city = null;
            }
            final String result = city;
            main.post(() -> callback.onCityResult(result));
        });
    }
}
