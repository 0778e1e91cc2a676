// Stand-in for Google Maps' Marker: a handle for one marker on the stand-in GoogleMap, which
// keeps the marker's options. The app uses markers as HashMap keys, so equality stays identity.
// Not the real library.
package com.google.android.gms.maps.model;

public class Marker {

    // Created by GoogleMap.addMarker.
    public Marker() {
    }

    // Every marker row in SupportMapFragment already shows its title, which is what the info
    // window would show, so there is nothing more to do here.
    public void showInfoWindow() {
    }
}
