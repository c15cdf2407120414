// Stand-in for Google Maps' GoogleMapOptions: the stand-in map takes no options.
package com.google.android.gms.maps;

public class GoogleMapOptions {
}
