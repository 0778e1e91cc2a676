// Stand-in for Google Maps' MarkerOptions: collects a marker's position, title and icon.
// Not the real library.
package com.google.android.gms.maps.model;

public class MarkerOptions {

    private LatLng position;
    private String title;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public String getTitle() {
        return title;
    }

    // Null when no icon was set.
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
