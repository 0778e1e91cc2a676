// Stand-in for Google Maps' BitmapDescriptor: remembers the drawable resource a marker icon
// comes from. Not the real library.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    // Read by SupportMapFragment to draw the icon next to the marker's row.
    public int getResourceId() {
        return resourceId;
    }
}
