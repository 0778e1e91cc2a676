// Stand-in for Google Maps' CircleOptions: collects a circle's center, colors and radius.
// The stand-in map only counts circles. Not the real library.
package com.google.android.gms.maps.model;

public class CircleOptions {

    private LatLng center;
    private int fillColor;
    private int strokeColor;
    private double radius;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }
}
