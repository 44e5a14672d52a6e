/*
 * Reads the last known network-provider position as a two-element latitude/longitude string array.
 * The first successful fix is cached in a static field and returned from then on without asking
 * LocationManager again. getLocationText formats that cache as "lat,lon", triggering a lookup
 * through the application context when it is empty.
 */
package com.app.wantoutiao.share;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.app.wantoutiao.app.AppApplication;

public class LocationHelper {

    private static LocationHelper instance;
    public static String[] cachedLocation;

    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    public String[] loadLocation(Context context) {
        String[] location;
        // Once a fix is cached it is never refreshed.
        if (cachedLocation != null) {
            return cachedLocation;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location currentLoc = null;
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            currentLoc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        // Without a fix the result is {"0","0"} and is not cached, so the next call queries
        // LocationManager again.
        location = new String[]{"0", "0"};
        if (currentLoc != null) {
            // A fix at 39.9, 116.4 is stored as "39.9" and "116.4".
            location[0] = currentLoc.getLatitude() + "";
            location[1] = currentLoc.getLongitude() + "";
            cachedLocation = location;
        }

        return location;
    }

    public String getLocationText() {
        String locationStr = "";
        if (cachedLocation != null) {
            locationStr = "" + cachedLocation[0] + "," + cachedLocation[1];
        } else {
            // The returned array is ignored; the text is built from the static cache, so with no
            // fix the result stays "".
            loadLocation(AppApplication.getInstance());
            if (cachedLocation != null) {
                locationStr = "" + cachedLocation[0] + "," + cachedLocation[1];
            }
        }

        return locationStr;
    }
}
