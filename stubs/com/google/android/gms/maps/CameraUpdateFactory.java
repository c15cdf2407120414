// Stand-in for Google Maps' CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private static final float MAX_ZOOM = 21;

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((camera, width, height) -> position);
    }

    /** Centres the bounds and takes the largest zoom at which they fit in the view less the padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((camera, width, height) -> {
            LatLng sw = bounds.southwest;
            LatLng ne = bounds.northeast;
            double degreesPerPixel = Math.max((ne.longitude - sw.longitude) / Math.max(width - 2 * padding, 1),
                    (ne.latitude - sw.latitude) / Math.max(height - 2 * padding, 1));
            // Latitude scales linearly here, not by Mercator as in Google Maps, so fitted zooms
            // differ away from the equator.
            float zoom = (float) Math.min(MAX_ZOOM, Math.log(360 / (256 * degreesPerPixel)) / Math.log(2));
            LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            return new CameraPosition(centre, zoom, camera.tilt, camera.bearing);
        });
    }

    /**
     * Unlike Google Maps, the zoom is not clamped.
     */
    public static CameraUpdate zoomIn() {
        return new CameraUpdate((camera, width, height) ->
                new CameraPosition(camera.target, camera.zoom + 1, camera.tilt, camera.bearing));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate((camera, width, height) ->
                new CameraPosition(camera.target, camera.zoom - 1, camera.tilt, camera.bearing));
    }
}
