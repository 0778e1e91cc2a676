// Stand-in for Google Maps' GoogleMap: keeps the markers, circles, lines and camera in memory
// so SupportMapFragment can list them. Nothing is drawn on a real map. Not the real library.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GoogleMap {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    // Kept in the order the markers were added.
    private final LinkedHashMap<Marker, MarkerOptions> markers = new LinkedHashMap<>();
    private final ArrayList<CircleOptions> circles = new ArrayList<>();
    private final ArrayList<PolylineOptions> polylines = new ArrayList<>();

    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = 0;
    private boolean myLocationEnabled = false;

    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapLongClickListener mapLongClickListener;

    // Called after every change, so the fragment can refresh its view.
    private Runnable onChange;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker();
        markers.put(marker, options);
        changed();
        return marker;
    }

    public void addCircle(CircleOptions options) {
        circles.add(options);
        changed();
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
        changed();
    }

    public void clear() {
        markers.clear();
        circles.clear();
        polylines.clear();
        changed();
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        if (update.zoom != null) {
            cameraZoom = update.zoom;
        }
        changed();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        changed();
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    // Used by SupportMapFragment.

    void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }

    LinkedHashMap<Marker, MarkerOptions> getMarkers() {
        return markers;
    }

    int getCircleCount() {
        return circles.size();
    }

    int getPolylineCount() {
        return polylines.size();
    }

    LatLng getCameraTarget() {
        return cameraTarget;
    }

    float getCameraZoom() {
        return cameraZoom;
    }

    boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    void clickInfoWindow(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    // A long press anywhere on the map counts as a long press at the camera's target.
    void longClickAtCamera() {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(cameraTarget);
        }
    }

    private void changed() {
        if (onChange != null) {
            onChange.run();
        }
    }
}
