/*
 * Reports whether the GPS location provider is enabled, logging the result under a debug tag
 * before returning it; context must be non-null.
 */
package com.fenvatia.scale.lib.util;

import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

public class LocationUtils {

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Log.d("YmComUtil", "isLocationSwitchOpen : " + isEnabled);
        return isEnabled;
    }
}
