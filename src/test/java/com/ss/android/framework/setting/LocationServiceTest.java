/*
 * Checks the ILocationService returned by the service locator. With UrlGlobals.useGpsLocation on,
 * the longitude and latitude stored in the "custom_location" preferences are returned, both as
 * JSON and as a Location. Without them, the last-known GPS fix set on Robolectric's
 * LocationManager shadow is returned. useGpsLocation is static, so teardown switches it off again.
 */
package com.ss.android.framework.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.bytedance.i18n.business.framework.legacy.service.setting.ILocationService;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.locator.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The registered location service: the hand-set location, and the system's last-known one. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @After
    public void reset() {
        UrlGlobals.useGpsLocation = false;
    }

    @Test
    public void theHandSetLocationStandsForTheGpsFix() {
        // commit writes synchronously, so both coordinates are stored as strings before the
        // service reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("custom_location", Context.MODE_PRIVATE).edit()
                .putString("custom_location_longitude", "100.5")
                .putString("custom_location_latitude", "13.75")
                .commit();
        UrlGlobals.useGpsLocation = true;
        ILocationService service = ServiceLocator.getService(ILocationService.class);
        // The JSON has longitude before latitude, and both values are numbers rather than the
        // stored strings.
        assertEquals("{\"longitude\":100.5,\"latitude\":13.75}", service.getLocationJson(false));
        assertEquals(13.75, service.getLocation(true).getLatitude(), 0.0);
    }

    @Test
    public void withoutTheSdkTheSystemsLastKnownLocationIsUsed() {
        LocationManager manager =
                (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled on the shadow first; the fix below is then registered as its
        // last known location.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // The service returns the shadow's fix with its coordinates unchanged.
        Location location = ServiceLocator.getService(ILocationService.class).getLocation(false);
        assertNotNull(location);
        assertEquals(48.85, location.getLatitude(), 0.0);
        assertEquals(2.35, location.getLongitude(), 0.0);
    }
}
