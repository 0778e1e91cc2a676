// Stand-in for Google Maps' CameraUpdate: a new camera target, with or without a new zoom.
// Not the real library.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {

    final LatLng target;
    // Null keeps the current zoom.
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
