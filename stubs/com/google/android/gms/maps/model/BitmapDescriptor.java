// Stand-in for Google Maps' BitmapDescriptor: a marker icon, which the plain map view does not draw.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
