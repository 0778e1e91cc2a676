/*
 * Draws a bus route from a list of Stop objects passed in the intent under "stopList". Each stop
 * gets one marker, in list order, and the stops are joined by a translucent red polyline. A
 * marker's title prefix and icon depend on its index in the list, its run_direction, and whether
 * its is_exist_bus property is "0". Info-window taps look the station up in the marker-to-station
 * map and open the arrival screen for it.
 */
package com.SyvaLio.CheongjuBus.Map;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.SyvaLio.CheongjuBus.Arrival.ArrivalActivity;
import com.SyvaLio.CheongjuBus.Common.AD;
import com.SyvaLio.CheongjuBus.Common.InsetsUtil;
import com.SyvaLio.CheongjuBus.R;
import com.SyvaLio.CheongjuBus.Station.Station;
import com.SyvaLio.CheongjuBus.Stop.Stop;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;

public class StopMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    private GoogleMap map;

    /**
     * Stops in the order the caller supplied. The polyline follows this order, and the first entry
     * sets the camera centre.
     */
    private ArrayList<Stop> list;

    /**
     * Each drawn marker is a separate key, so two stops on the same station give two entries
     * pointing at that station.
     */
    private HashMap<Marker, Station> markers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_map);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("지도");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        InsetsUtil.applySystemBarInsets(findViewById(R.id.rootLayout));

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // Unchecked cast of the serializable extra. It is null if the caller passed nothing, a
        // case onMapReady checks.
        list = (ArrayList<Stop>) getIntent().getSerializableExtra("stopList");

        markers = new HashMap<>();
        LinearLayout bottomLayout = findViewById(R.id.adLayout);
        AD.getInstance().setAD1(this, bottomLayout);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // With no stops, the map keeps its default view with no markers and no click listener, and
        // the my-location setting is left untouched.
        if (list == null || list.isEmpty()) {
            return;
        }
        Station st = list.get(0).getStation();
        LatLng center = new LatLng(Double.parseDouble(st.getProperty("latitude")), Double.parseDouble(st.getProperty("longitude")));
        // Zoom 12, wider than the 16 used on the single-station screens, centred on the first
        // stop.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 12));

        Marker marker;

        PolylineOptions polyline = new PolylineOptions();
        // Translucent red (alpha 0x33 in #AARRGGBB), 10 pixels wide.
        polyline.color(Color.parseColor("#33ff4848"));
        polyline.width(10);

        int endIndex = list.size();
        for (int index = 0; index < endIndex; index ++) {
            Stop stop = list.get(index);
            Station station = stop.getStation();
            LatLng location = new LatLng(Double.parseDouble(station.getProperty("latitude")), Double.parseDouble(station.getProperty("longitude")));
            // When is_exist_bus is "0", the icon depends on the stop's place in the route. Any
            // other value always gets the bus2 icon, as in the else branch below. For example, a
            // middle stop with stop_seq "5" gets the pin icon when the value is "0" and the bus2
            // icon otherwise.
            if (stop.getProperty("is_exist_bus").equals("0")) {
                // The index check comes before run_direction, so the first stop is always titled
                // "[기점]", even when its run_direction is "2".
                if (index == 0) {
                    marker = map.addMarker(new MarkerOptions()
                            .position(location)
                            .title("[기점] " + stop.getProperty("stop_seq") + ". " + station.getStationName()));
                    markers.put(marker, station);
                }
                else {
                    // A later stop with run_direction "2" gets the "[종점]" title and the default
                    // marker; other later stops get the pin icon.
                    if (stop.getProperty("run_direction").equals("2")) {
                        marker = map.addMarker(new MarkerOptions()
                                .position(location)
                                .title("[종점] " + stop.getProperty("stop_seq") + ". " + station.getStationName()));
                        markers.put(marker, station);
                    }
                    else {
                        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.pin);
                        marker = map.addMarker(new MarkerOptions()
                                .position(location)
                                .title(stop.getProperty("stop_seq") + ". " + station.getStationName())
                                .icon(icon));
                        markers.put(marker, station);
                    }
                }
            }
            else {
                // The title is chosen by the same index and run_direction rules as above, but the
                // icon is bus2 whatever the position.
                String title = "";
                if (index == 0) {
                    title = "[기점] " + stop.getProperty("stop_seq") + ". " + station.getStationName();
                }
                else {
                    if (stop.getProperty("run_direction").equals("2")) {
                        title = "[종점] " + stop.getProperty("stop_seq") + ". " + station.getStationName();
                    }
                    else {
                        title = stop.getProperty("stop_seq") + ". " + station.getStationName();
                    }
                }
                BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.bus2);
                marker = map.addMarker(new MarkerOptions()
                        .position(location)
                        .title(title).icon(icon));
                markers.put(marker, station);
            }
            // Every stop adds its point in loop order, whatever marker it got, so the line passes
            // through all stops.
            polyline.add(location);
        }
        map.addPolyline(polyline);
        map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // 도착정보 화면으로 이동
                Station station = markers.get(marker);
                Intent intent = new Intent(StopMapActivity.this, ArrivalActivity.class);
                intent.putExtra("station", station);
                startActivity(intent);
            }
        });
        // The my-location layer is enabled only when fine location permission is already granted;
        // no request is made here.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
        else {
            map.setMyLocationEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 옵션 메뉴 설정
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    // 옵션 메뉴 클릭 이벤트
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every selection is reported as handled, not only home.
        return true;
    }
}
