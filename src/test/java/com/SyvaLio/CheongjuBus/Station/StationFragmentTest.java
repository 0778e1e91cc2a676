/*
 * Robolectric tests of MainActivity's station tab: searching stations by name or number, the
 * recent-search list, and the nearby-stations map reached through a location permission dialog.
 * Before each test, setUp sets up the host, launches MainActivity until its database is applied,
 * selects the station fragment and keeps its search field and list. Typing into the field changes
 * the list at once, so assertions follow setText directly. The map fills in later and is polled
 * with waitUntil. An opened station is read back from the intent that started the arrival screen.
 */
package com.SyvaLio.CheongjuBus.Station;

import static com.SyvaLio.CheongjuBus.Screens.arrivalsOpenedFor;
import static com.SyvaLio.CheongjuBus.Screens.clickRow;
import static com.SyvaLio.CheongjuBus.Screens.dialog;
import static com.SyvaLio.CheongjuBus.Screens.follow;
import static com.SyvaLio.CheongjuBus.Screens.launchMain;
import static com.SyvaLio.CheongjuBus.Screens.marker;
import static com.SyvaLio.CheongjuBus.Screens.row;
import static com.SyvaLio.CheongjuBus.Screens.tab;
import static com.SyvaLio.CheongjuBus.Screens.text;
import static com.SyvaLio.CheongjuBus.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.SyvaLio.CheongjuBus.MainActivity;
import com.SyvaLio.CheongjuBus.Map.ArroundMapActivity;
import com.SyvaLio.CheongjuBus.R;
import com.SyvaLio.CheongjuBus.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3 (station search) and job 8 (nearby stations), with the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class StationFragmentTest {
    /**
     * JUnit makes a new test object for each test, so these fields are filled anew by setUp and no
     * test sees another's activity.
     */
    private MainActivity main;
    private StationFragment fragment;
    private EditText editText;
    private ListView listView;

    /**
     * The host is set up before launch, and launchMain returns only once the DBVersion preference
     * is above 0, so the station data is applied before any search runs. Tab 1 is the station tab.
     */
    @Before
    public void setUp() throws Exception {
        Screens.useHost(false);
        main = launchMain();
        fragment = tab(main, 1, StationFragment.class);
        editText = fragment.getView().findViewById(R.id.editText);
        listView = fragment.getView().findViewById(R.id.listView);
    }

    /** Searches, taps the first result and returns the station that the arrival screen got. */
    private Station open(String keyword) {
        editText.setText(keyword);
        clickRow(listView, 0);
        // arrivalsOpenedFor takes the next started intent, so each call reads the screen started
        // by its own click and fails if that click started another activity.
        return arrivalsOpenedFor(main);
    }

    @Test
    public void searchByNameOrNumberOpensArrivals() {
        // Two stations contain this name; the count is checked right after setText, so the list
        // must filter as soon as the text changes.
        editText.setText("청주대학교");
        assertEquals(2, listView.getAdapter().getCount());
        // a station numbered "-" shows its name alone
        assertEquals("청주대학교 (10110)", text(row(listView, 0), R.id.titleTextView));
        assertEquals("청주대학교종점", text(row(listView, 1), R.id.titleTextView));
        // Search results hide the delete button, which only recent-search rows show, as the next
        // test checks.
        assertEquals(View.GONE, row(listView, 0).findViewById(R.id.deleteButton).getVisibility());

        // A stop number matches too: 10109 finds 육거리시장.
        assertEquals("육거리시장 (10109)", open("10109").getStationName());
    }

    @Test
    public void recentSearchesNewestFirstWithoutDuplicates() {
        open("상당공원");
        open("육거리시장");
        // Opening 상당공원 again must add no second row, and the expected order below shows it stays
        // behind 육거리시장.
        open("상당공원");
        // An empty field shows the recent searches instead of search results.
        editText.setText("");

        assertEquals(2, listView.getAdapter().getCount());
        assertEquals("육거리시장 (10109)", text(row(listView, 0), R.id.titleTextView));
        assertEquals("상당공원 (10108)", text(row(listView, 1), R.id.titleTextView));
        View delete = row(listView, 0).findViewById(R.id.deleteButton);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Typing and clearing again rebuilds the list, so the count below reflects the recent
        // searches after the deletion, not the rows built before it.
        editText.setText("x");
        editText.setText("");
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals("상당공원 (10108)", text(row(listView, 0), R.id.titleTextView));
    }

    @Test
    public void nearbyShowsStationsWithin500mOfTheDevice() throws Exception {
        LocationManager locationManager = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(36.6340);
        here.setLongitude(127.4590);
        // The device's position is faked as the last known GPS fix at 36.6340, 127.4590, and the
        // distances in the comment below are measured from it.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        // the permission dialog first: 동의 asks the system, which grants it
        fragment.getView().findViewById(R.id.arroundButton).performClick();
        dialog().findViewById(R.id.okButton).performClick();
        // Robolectric does not deliver a permission result by itself, so the test grants the
        // permission and then calls the fragment's callback as the system would.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        fragment.onRequestPermissionsResult(99, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // follow fails unless the granted permission made the fragment start ArroundMapActivity.
        ArroundMapActivity map = follow(main, ArroundMapActivity.class);

        // 사창사거리 75 m, 사창시장 230 m, 충북대학교정문 290 m; 개신오거리 930 m away
        waitUntil(() -> marker(map, "사창사거리 (10104)") != null);
        // Markers are added asynchronously, hence the poll for the first one; once it is there,
        // the other two stations within 500 m are expected at once.
        assertNotNull(marker(map, "사창시장 (10105)"));
        assertNotNull(marker(map, "충북대학교정문 (10103)"));
        // At 930 m, 개신오거리 lies outside the 500 m radius, so it gets no marker.
        assertNull(marker(map, "개신오거리"));
        // Exactly one circle has been added to the map.
        assertNotNull(marker(map, "circles 1"));

        marker(map, "사창시장 (10105)").performClick();
        assertEquals("250001105", arrivalsOpenedFor(map).getProperty("station_id"));
    }
}
