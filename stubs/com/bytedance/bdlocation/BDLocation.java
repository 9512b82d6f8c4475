// Stand-in for the location SDK's BDLocation: a Location with the city it lies in (none here, as
// the stand-in geocodes nothing).
package com.bytedance.bdlocation;

import android.location.Location;

public class BDLocation extends Location {

    private String city;

    public BDLocation(Location location) {
        super(location);
    }

    public String getCity() {
        return city;
    }
}
