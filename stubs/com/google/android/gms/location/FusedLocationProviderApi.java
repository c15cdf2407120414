// Stand-in for Play services' fused location client: hands on what Android's LocationManager reports.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> mListeners = new HashMap<>();

    /** The newest last known location of the enabled providers, or null. */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = getManager(client);
        Location last = null;
        // Picks the newest fix among enabled providers, where the real API returns the fused
        // provider's last fix.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) last = location;
        }
        return last;
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        removeLocationUpdates(client, listener);
        int[] left = {request.mNumUpdates};
        android.location.LocationListener forward = location -> {
            if (--left[0] <= 0) removeLocationUpdates(client, listener);
            listener.onLocationChanged(location);
        };
        mListeners.put(listener, forward);
        // Only the GPS provider is asked, whatever the priority, unlike the real fused provider.
        getManager(client).requestLocationUpdates(LocationManager.GPS_PROVIDER, request.mInterval,
                request.mSmallestDisplacement, forward, Looper.getMainLooper());
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward = mListeners.remove(listener);
        if (forward != null) getManager(client).removeUpdates(forward);
    }

    private static LocationManager getManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
