// Stand-in for Google Maps' PolylineOptions: collects a line's color, width and points.
// The stand-in map only counts lines. Not the real library.
package com.google.android.gms.maps.model;

import java.util.ArrayList;

public class PolylineOptions {

    private final ArrayList<LatLng> points = new ArrayList<>();
    private int color;
    private float width;

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }
}
