// Stand-in for Google Maps' MarkerOptions: the stand-in map keeps only the position.
package com.google.android.gms.maps.model;

public class MarkerOptions {
    private LatLng mPosition;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    /**
     * Icon, title, snippet and anchor are dropped, unlike Google Maps.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        return this;
    }

    public MarkerOptions anchor(float anchorU, float anchorV) {
        return this;
    }
}
