/*
 * Shows the bus stations within a fixed radius of a centre point on a Google map. onCreate
 * requests the map asynchronously, and onResume starts a GPS tracker. When onMapReady runs after
 * the tracker exists, it takes the tracker's position as the centre and, one second later on the
 * UI thread, filters all stations by distance, then redraws the markers plus a radius circle. A
 * long press moves the centre and repeats the same filter-and-draw path. Tapping a marker's info
 * window opens the arrival screen for that station through the shared marker-to-station map.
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
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.SyvaLio.CheongjuBus.Arrival.ArrivalActivity;
import com.SyvaLio.CheongjuBus.Common.AD;
import com.SyvaLio.CheongjuBus.Common.Common;
import com.SyvaLio.CheongjuBus.Common.DBManager;
import com.SyvaLio.CheongjuBus.Common.GPSTracker;
import com.SyvaLio.CheongjuBus.Common.InsetsUtil;
import com.SyvaLio.CheongjuBus.R;
import com.SyvaLio.CheongjuBus.Station.Station;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ArroundMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    // 레이아웃
    private RelativeLayout rootLayout;
    private RelativeLayout loadingLayout;
    // 헬퍼
    private GPSTracker gpsTracker;
    // 지도
    private GoogleMap map;

    // 데이터
    private ArrayList<Station> list;
    private ArrayList<Station> allList;
    /**
     * Maps each marker drawn by setStationMap back to its station so the info-window click handler
     * can tell which station was tapped; it is emptied and refilled on every redraw.
     */
    private HashMap<Marker, Station> markers;

    // 현재위치
    private double latitude = 33.488968;
    /**
     * Fallback centre, kept when no GPS tracker exists at map-ready time; onMapReady and the
     * long-press handler overwrite latitude and longitude.
     */
    private double longitude = 126.498371;
    /**
     * Used both as the cutoff compared against Common.calculateDistance and as the drawn circle's
     * radius, which the maps library reads as metres.
     */
    private double DISTANCE = 500;
    // 기타
    private boolean isLoading = false;
    /**
     * Set in onDestroy and checked by the delayed timer task so that the task does no map work
     * after the activity is gone.
     */
    private boolean isDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arround_map);
        rootLayout = findViewById(R.id.rootLayout);

        // 툴바
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("주변정류소");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        InsetsUtil.applySystemBarInsets(findViewById(R.id.rootLayout));

        // 로딩
        loadingLayout = (RelativeLayout)getLayoutInflater().inflate(R.layout.view_loading, null);

        // list 초기화
        list = new ArrayList<>();
        allList = new ArrayList<>();
        markers = new HashMap<>();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady is called later on the main thread; map stays null until then, so
        // requestStationList and setStationMap must not run before it.
        mapFragment.getMapAsync(this);

        LinearLayout bottomLayout = findViewById(R.id.adLayout);
        AD.getInstance().setAD1(this, bottomLayout);
    }

    // 화면표시
    @Override
    protected void onResume() {
        super.onResume();
        // Created once per activity instance, so returning from another screen does not start a
        // second tracker. onMapReady uses the tracker only if it already exists; otherwise the map
        // keeps the default centre with no stations until a long press.
        if (gpsTracker == null) {
            gpsTracker = new GPSTracker(getApplicationContext());
            gpsTracker.startGPS();
        }
    }

    // 화면해제
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // GPS 중지
        if (gpsTracker != null) {
            gpsTracker.stopGPS();
        }
        isDestroyed = true;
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
        // Every menu selection is reported as handled, not only the home button.
        return true;
    }

    /**
     * Rebuilds list as the stations within DISTANCE of the current centre, then redraws. The full
     * station list comes from DBManager only while allList is empty, so later calls reuse the
     * cached copy.
     */
    private void requestStationList() {
        if (allList.isEmpty()) {
            allList = DBManager.getAllStationList();
        }

        list.clear();

        for (Station station : allList) {
            // A coordinate that fails to parse is treated as 0, so one bad row does not abort the
            // whole scan.
            double stationLatitude = 0;
            try {
                stationLatitude = Double.parseDouble(station.getProperty("latitude"));
            }
            catch (NumberFormatException e) {
            }
            double stationLongitude = 0;
            try {
                stationLongitude = Double.parseDouble(station.getProperty("longitude"));
            }
            catch (NumberFormatException e) {
            }
            // The comparison is inclusive: with DISTANCE 500, a station whose computed distance is
            // 499.9 or 500 is kept, and one at 500.1 is dropped.
            if (Common.calculateDistance(this.latitude, this.longitude, stationLatitude, stationLongitude) <= this.DISTANCE) {
                this.list.add(station);
            }
        }

        setStationMap();
    }

    /**
     * Redraws from scratch. map.clear removes the previous markers and circle, and markers is
     * cleared with it so no keys remain for markers that are gone.
     */
    private void setStationMap() {
        // 지도 표시
        map.clear();
        markers.clear();
        for (Station station : list) {
            LatLng location = new LatLng(Double.parseDouble(station.getProperty("latitude")), Double.parseDouble(station.getProperty("longitude")));
            Marker marker = map.addMarker(new MarkerOptions()
                    .position(location)
                    .title(station.getStationName()));
            markers.put(marker, station);
        }
        // 반경 표시
        CircleOptions circleOptions = new CircleOptions()
                .center(new LatLng(latitude, longitude))
                .fillColor(Color.parseColor("#335AAEFF"))
                .strokeColor(Color.parseColor("#00000000"))
                .radius(DISTANCE);
        map.addCircle(circleOptions);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        LatLng center = new LatLng(latitude, longitude);
        // Zoom 16 on the default centre first, so the map has a view even if no GPS tracker exists
        // yet.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 16));

        // The my-location layer is turned on only when fine location permission is already
        // granted; this screen does not request the permission.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
        else {
            map.setMyLocationEnabled(false);
        }

        if (gpsTracker != null) {
            // The tracker's position becomes the search centre; it is read once here, not followed
            // afterwards.
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
            center = new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude());
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 16));

            // One-shot timer: after 1000 ms the task cancels its own timer and returns if the
            // activity was destroyed. Otherwise it posts requestStationList to the UI thread,
            // because the map may only be changed from the main thread.
            Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    if (isDestroyed) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            requestStationList();
                        }
                    });
                }
            };
            timer.schedule(timerTask, 1000);
        }

        map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // 도착정보 화면으로 이동
                Station station = markers.get(marker);
                Intent intent = new Intent(ArroundMapActivity.this, ArrivalActivity.class);
                intent.putExtra("station", station);
                startActivity(intent);
            }
        });

        map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                // A long press makes the pressed point the new centre. The camera moves there
                // without changing zoom, and the stations are filtered again around it.
                latitude = latLng.latitude;
                longitude = latLng.longitude;
                map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                requestStationList();
            }
        });
    }
}
