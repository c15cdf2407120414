// Stand-in for Google Maps' Marker: a position on the stand-in map.
package com.google.android.gms.maps.model;

public class Marker {
    private LatLng mPosition;

    public Marker(LatLng position) {
        mPosition = position;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    /** The plain map view draws no marker icons. */
    public void setAnchor(float anchorU, float anchorV) {
    }
}
