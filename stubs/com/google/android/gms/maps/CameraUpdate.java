// Stand-in for Google Maps' CameraUpdate: a change that GoogleMap applies to its camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Change {
        CameraPosition apply(CameraPosition camera, int width, int height);
    }

    final Change mChange;

    CameraUpdate(Change change) {
        mChange = change;
    }
}
