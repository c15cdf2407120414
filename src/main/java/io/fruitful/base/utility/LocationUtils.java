/*
 * Tells whether the GPS location provider is switched on, and treats a missing location service as
 * off.
 */
package io.fruitful.base.utility;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtils {

    public static boolean isGPSEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
