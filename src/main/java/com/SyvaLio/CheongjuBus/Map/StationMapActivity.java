/*
 * Shows one station, passed in the intent under "station", as a marker with its info window open
 * and the camera zoomed in on it. Tapping an info window opens the arrival screen for the station
 * found in the marker-to-station map. A long press switches to nearby mode: the pressed point
 * becomes the centre, and every station within DISTANCE of it is drawn with a radius circle. This
 * clears the original marker along with the rest. The full station list is loaded from DBManager
 * while allList is still empty and is reused after that.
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

public class StationMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    // 레이아웃
    private RelativeLayout rootLayout;
    private RelativeLayout loadingLayout;
    // 지도
    private GoogleMap map;

    // 데이터
    private Station station;
    private ArrayList<Station> list;
    private ArrayList<Station> allList;
    /**
     * The key is the marker and the value is the station it stands for. At first it holds only the
     * passed station; after each long press it holds only the nearby stations then drawn.
     */
    private HashMap<Marker, Station> markers;

    // 현재위치
    private double latitude;
    /**
     * There is no default centre here; both fields stay 0 until a long press sets them, and only
     * requestStationList and setStationMap read them.
     */
    private double longitude;
    /**
     * Cutoff for the nearby filter and also the drawn circle's radius, which the maps library
     * reads as metres.
     */
    private double DISTANCE = 500;
    // 기타
    private boolean isLoading = false;
    private boolean isDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_map);
        rootLayout = findViewById(R.id.rootLayout);

        // 툴바
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("지도");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        InsetsUtil.applySystemBarInsets(findViewById(R.id.rootLayout));

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // map stays null until onMapReady runs, and the long-press listener that reaches
        // setStationMap is only registered there.
        mapFragment.getMapAsync(this);

        // onMapReady dereferences station without a null check, so the launching screen has to put
        // a Station extra under "station".
        station = (Station) getIntent().getSerializableExtra("station");

        // 로딩
        loadingLayout = (RelativeLayout)getLayoutInflater().inflate(R.layout.view_loading, null);

        // list 초기화
        list = new ArrayList<>();
        allList = new ArrayList<>();
        markers = new HashMap<>();

        LinearLayout bottomLayout = findViewById(R.id.adLayout);
        AD.getInstance().setAD1(this, bottomLayout);
        }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // The station's coordinates are parsed with no fallback, so a missing or non-numeric value
        // stops the map setup here.
        LatLng location = new LatLng(Double.parseDouble(station.getProperty("latitude")), Double.parseDouble(station.getProperty("longitude")));
        Marker marker = map.addMarker(new MarkerOptions()
                .position(location)
                .title(station.getStationName()));
        markers.put(marker, station);
        // Opens the title bubble at once, so the station name is visible without a tap.
        marker.showInfoWindow();

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16));

        map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // 도착정보 화면으로 이동
                Station station = markers.get(marker);
                Intent intent = new Intent(StationMapActivity.this, ArrivalActivity.class);
                intent.putExtra("station", station);
                startActivity(intent);
            }
        });

        map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                // A long press makes the pressed point the centre and moves the camera there at
                // the current zoom. The nearby list then replaces the single-station view.
                latitude = latLng.latitude;
                longitude = latLng.longitude;
                map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                requestStationList();
            }
        });

        // The my-location layer is enabled only if fine location permission is already granted;
        // nothing here asks for it.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
        else {
            map.setMyLocationEnabled(false);
        }

    }

    // 화면표시
    @Override
    protected void onResume() {
        super.onResume();
    }

    // 화면해제
    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        // Returns true for every item, not only home.
        return true;
    }

    /**
     * Filters allList to the stations within DISTANCE of the long-pressed point; setStationMap
     * then replaces everything on the map. For example, with DISTANCE 500 and an inclusive
     * compare, the original station stays visible at a computed distance of 300 and disappears at
     * 600.
     */
    private void requestStationList() {
        if (allList.isEmpty()) {
            allList = DBManager.getAllStationList();
        }
        list.clear();

        for (Station station : allList) {
            double stationLatitude = 0;
            try {
                // A value that fails to parse counts as 0, so the scan continues past one bad row.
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
            if (Common.calculateDistance(this.latitude, this.longitude, stationLatitude, stationLongitude) <= this.DISTANCE) {
                this.list.add(station);
            }
        }

        setStationMap();
    }

    /**
     * Clearing map and markers together keeps the lookup table in step with the markers actually
     * shown.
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
}
