/*
 * Drives the arrival screen under Robolectric through the shared Screens helpers. Each screen test
 * first picks a server mode with Screens.useHost, then searches 상당공원 on the 정류소 tab and follows
 * the ArrivalActivity this starts. The tests cover rows from the first source and from the
 * fallback source, the sort dialog and its stored choice, and a refresh while both sources fail.
 * They also cover the bookmark toggle with memo and the station map with its long-press
 * neighbours. arrivalOrders needs no server: it sorts hand-built Arrival objects with the
 * activity's inner comparators.
 */
package com.SyvaLio.CheongjuBus.Arrival;

import static com.SyvaLio.CheongjuBus.Screens.arrivalsOpenedFor;
import static com.SyvaLio.CheongjuBus.Screens.clickRow;
import static com.SyvaLio.CheongjuBus.Screens.dialog;
import static com.SyvaLio.CheongjuBus.Screens.follow;
import static com.SyvaLio.CheongjuBus.Screens.launchMain;
import static com.SyvaLio.CheongjuBus.Screens.loaded;
import static com.SyvaLio.CheongjuBus.Screens.marker;
import static com.SyvaLio.CheongjuBus.Screens.row;
import static com.SyvaLio.CheongjuBus.Screens.search;
import static com.SyvaLio.CheongjuBus.Screens.text;
import static com.SyvaLio.CheongjuBus.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.SyvaLio.CheongjuBus.Common.UseLogManager;
import com.SyvaLio.CheongjuBus.MainActivity;
import com.SyvaLio.CheongjuBus.Map.StationMapActivity;
import com.SyvaLio.CheongjuBus.R;
import com.SyvaLio.CheongjuBus.Screens;
import com.SyvaLio.CheongjuBus.Station.Station;
import com.SyvaLio.CheongjuBus.Station.StationFragment;
import com.SyvaLio.CheongjuBus.Stop.StopActivity;
import com.SyvaLio.CheongjuBus.Route.Route;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Job 5 (arrivals) and job 9 (the station map), with the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ArrivalActivityTest {

    /** Searches 상당공원 on the 정류소 tab and opens its arrivals. */
    private ArrivalActivity openArrivals() throws Exception {
        MainActivity main = launchMain();
        // Tab index 1 is 정류소, in the tab order 관심, 정류소, 노선, 경로, 기타 that MainActivityTest checks.
        search(main, 1, StationFragment.class, "상당공원");
        return follow(main, ArrivalActivity.class);
    }

    /**
     * Collects the route number at each adapter position in order, so one list comparison checks
     * both the content and the order of the rows.
     */
    private static List<String> routeNumbers(ListView listView) {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) numbers.add(text(row(listView, i), R.id.routeNumberTextView));
        return numbers;
    }

    @Test
    public void arrivalsShowTheFirstSourceAndOpenTheRoute() throws Exception {
        // false makes arrival_list.php answer, so these rows come from the first source.
        Screens.useHost(false);
        ArrivalActivity arrival = openArrivals();
        ListView listView = loaded(arrival);

        // The title pairs the station name with its number in parentheses.
        assertEquals("상당공원 (10108)", arrival.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("747", "502", "105", "105-1"), routeNumbers(listView));
        View first = row(listView, 0);
        assertEquals("곧 도착", text(first, R.id.remainTimeTextView));
        // The imminent arrival is drawn in the #ff4848 text colour.
        assertEquals(Color.parseColor("#ff4848"), ((TextView) first.findViewById(R.id.remainTimeTextView)).getCurrentTextColor());
        assertEquals("여유", text(first, R.id.congestionTextView));
        View third = row(listView, 2);
        assertEquals("4분", text(third, R.id.remainTimeTextView));
        assertEquals("충북대학교정문", text(third, R.id.currentLocationTextView));
        // A route with no bus coming shows 도착정보없음 where a start time would be.
        assertEquals("도착정보없음", text(row(listView, 3), R.id.startTimeTextView));

        // Robolectric records the started intent instead of launching the activity, so
        // getNextStartedActivity reads it back.
        clickRow(listView, 2);
        Intent intent = shadowOf(arrival).getNextStartedActivity();
        assertEquals(StopActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("105", ((Route) intent.getSerializableExtra("route")).getRouteNumber());
        // The station rides along as a second Serializable extra, identified here by its
        // station_id.
        assertEquals("250001108", ((Station) intent.getSerializableExtra("station")).getProperty("station_id"));
    }

    @Test
    public void sortDialogReordersByRouteNumber() throws Exception {
        Screens.useHost(false);
        ArrivalActivity arrival = openArrivals();
        ListView listView = loaded(arrival);
        arrival.findViewById(R.id.sortButton).performClick();
        AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 (id 1) of the sort dialog is the by-route choice; performItemClick selects it
        // as a tap would.
        sort.getListView().performItemClick(null, 1, 1);
        // The new order is waited for rather than asserted at once, since the list may redraw
        // after the click returns.
        waitUntil(() -> routeNumbers(listView).equals(Arrays.asList("105", "105-1", "502", "747")));
        // The chosen sort is stored as "route" under arrivalSort in the "preferences" file.
        assertEquals("route", arrival.getSharedPreferences("preferences", 0).getString("arrivalSort", ""));
    }

    @Test
    public void emptyFirstSourceFallsBackToTheSecondMergedAndSorted() throws Exception {
        // true makes arrival_list.php answer an empty list, so the activity uses its second
        // source. The merged rows must still come out in the same order as from the first source.
        Screens.useHost(true);
        ArrivalActivity arrival = openArrivals();
        ListView listView = loaded(arrival);

        assertEquals(Arrays.asList("747", "502", "105", "105-1"), routeNumbers(listView));
        View predicted = row(listView, 2);
        assertEquals("4분", text(predicted, R.id.remainTimeTextView));
        // Fallback rows also carry the stops-away count and the direction text.
        assertEquals("2번째전", text(predicted, R.id.remainStationCountTextView));
        assertEquals("청주대 방면", text(predicted, R.id.destinationTextView));
        // The route number takes the route's own colour, #3366CC for this route.
        assertEquals(Color.parseColor("#3366CC"), ((TextView) predicted.findViewById(R.id.routeNumberTextView)).getCurrentTextColor());
        // 105-1 has no bus coming: no prediction, shown last
        assertEquals(View.VISIBLE, row(listView, 3).findViewById(R.id.noneLayout).getVisibility());
    }

    @Test
    public void refreshWhoseBothSourcesFailKeepsTheListInStepWithItsRows() throws Exception {
        Screens.useHost(true);
        ArrivalActivity arrival = openArrivals();
        ListView listView = loaded(arrival);
        // The refresh is driven with the first source's file name. The list has to come through
        // the failed refresh intact.
        Screens.refreshWhileBothSourcesFail(arrival, "arrival_list.php");
        // a list view whose count differs from its adapter's throws on its next layout
        assertEquals(listView.getAdapter().getCount(), listView.getCount());
    }

    @Test
    public void arrivalOrders() {
        // The activity is created with new and never started, because only its inner comparator
        // classes are needed and they take an outer instance.
        ArrivalActivity activity = new ArrivalActivity();
        List<Arrival> byTime = arrivals("remain_time", "12분", "곧 도착", "3분", "9999");
        // Worked case: 3분 and 12분 compare as 3 and 12, so 3분 comes first even though "12분" is
        // smaller as a string.
        Collections.sort(byTime, activity.new AscendingTime());
        // digits compare as numbers; a text without digits sorts with the no-prediction rows
        assertEquals(Arrays.asList("3분", "12분", "곧 도착", "9999"), values(byTime, "remain_time"));

        List<Arrival> byRoute = arrivals("route_number", "502", "105-1", "747", "105");
        // Collections.sort is stable, so when 105-1 and 105 both compare as 105 they keep their
        // input order, and 105-1 was given first.
        Collections.sort(byRoute, activity.new AscendingRoute());
        // "105-1" compares as 105 and keeps its place before "105"
        assertEquals(Arrays.asList("105-1", "105", "502", "747"), values(byRoute, "route_number"));
    }

    /**
     * Builds one Arrival per value, with only the given key set.
     */
    private static List<Arrival> arrivals(String key, String... values) {
        List<Arrival> list = new ArrayList<>();
        for (String value : values) {
            Arrival arrival = new Arrival();
            arrival.setProperty(key, value);
            list.add(arrival);
        }
        return list;
    }

    /**
     * Reads one property from each Arrival, in list order.
     */
    private static List<String> values(List<Arrival> list, String key) {
        List<String> values = new ArrayList<>();
        for (Arrival arrival : list) values.add(arrival.getProperty(key));
        return values;
    }

    @Test
    public void bookmarkToggleWithMemo() throws Exception {
        Screens.useHost(false);
        ArrivalActivity arrival = openArrivals();
        TextView bookmarkButton = arrival.findViewById(R.id.bookmarkButton);
        // The label reads 관심등록 while the station is not bookmarked and 관심해제 once it is.
        assertEquals("관심등록", bookmarkButton.getText().toString());

        // an empty memo falls back to the station's name
        bookmarkButton.performClick();
        // OK is pressed with the memo field left empty.
        dialog().findViewById(R.id.okButton).performClick();
        assertEquals("관심해제", bookmarkButton.getText().toString());
        List<Station> bookmarks = UseLogManager.getBookmarkStationList(arrival);
        assertEquals("상당공원 (10108)", bookmarks.get(0).getProperty("memo"));

        // A second click removes the bookmark at once; no dialog is involved.
        bookmarkButton.performClick();
        assertEquals("관심등록", bookmarkButton.getText().toString());
        assertTrue(UseLogManager.getBookmarkStationList(arrival).isEmpty());

        bookmarkButton.performClick();
        ((EditText) dialog().findViewById(R.id.memoEditText)).setText("출근");
        // Adding again asks for a memo anew, and the typed text is stored as given.
        dialog().findViewById(R.id.okButton).performClick();
        assertEquals("출근", UseLogManager.getBookmarkStationList(arrival).get(0).getProperty("memo"));
    }

    @Test
    public void stationMapShowsTheStationAndALongPressItsNeighbours() throws Exception {
        Screens.useHost(false);
        ArrivalActivity arrival = openArrivals();
        arrival.findViewById(R.id.mapButton).performClick();
        StationMapActivity map = follow(arrival, StationMapActivity.class);
        // The station's marker appears only after the map has loaded, hence the wait.
        waitUntil(() -> marker(map, "상당공원 (10108)") != null);
        // Before the long press only the station itself is marked.
        assertNull(marker(map, "충청북도청"));

        // the long press is at the camera's target, the station itself: 충청북도청 is 300 m away,
        // 육거리시장 590 m
        marker(map, "상당공원 (10108)").performLongClick();
        // Neighbour markers carry their number too. From the distances above, the radius used lies
        // between 300 m and 590 m.
        assertNotNull(marker(map, "충청북도청 (10107)"));
        assertNotNull(marker(map, "상당공원 (10108)"));
        assertNull(marker(map, "육거리시장"));

        marker(map, "충청북도청 (10107)").performClick();
        // Tapping a neighbour's marker opens that station's arrivals.
        assertEquals("250001107", arrivalsOpenedFor(map).getProperty("station_id"));
    }
}
