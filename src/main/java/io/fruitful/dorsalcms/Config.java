/*
 * Fixed settings: a map bounding box given by two corner coordinates, and a two-letter country
 * code.
 */
package io.fruitful.dorsalcms;

import com.google.android.gms.maps.model.LatLng;

public class Config {

    public static final LatLng COUNTRY_BOUNDS_TOP_LEFT = new LatLng(-0.0, 100.0);
    public static final LatLng COUNTRY_BOUNDS_BOTTOM_RIGHT = new LatLng(-50.0, 160.0);

    public static final String COUNTRY_CODE = "AU";
}
