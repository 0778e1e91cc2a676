package com.SyvaLio.CheongjuBus.Stop;

import static com.SyvaLio.CheongjuBus.Screens.arrivalsOpenedFor;
import static com.SyvaLio.CheongjuBus.Screens.clickRow;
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
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.SyvaLio.CheongjuBus.Arrival.ArrivalActivity;
import com.SyvaLio.CheongjuBus.Common.WebViewActivity;
import com.SyvaLio.CheongjuBus.MainActivity;
import com.SyvaLio.CheongjuBus.Map.StopMapActivity;
import com.SyvaLio.CheongjuBus.R;
import com.SyvaLio.CheongjuBus.Route.Route;
import com.SyvaLio.CheongjuBus.Route.RouteFragment;
import com.SyvaLio.CheongjuBus.Screens;
import com.SyvaLio.CheongjuBus.Station.StationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 6 (a route's stops), job 10 (the route map) and 운행시간 (job 11), with their rules. */
@RunWith(RobolectricTestRunner.class)
public class StopActivityTest {

    /** Searches route 105 on the 노선 tab and opens its stops. */
    private StopActivity openRoute105() throws Exception {
        // No host setup here: each caller calls Screens.useHost first, since launchMain waits for
        // the database to be applied.
        MainActivity main = launchMain();
        // Tab 2 is the route tab; search taps the first result, and follow checks that it started
        // a StopActivity.
        search(main, 2, RouteFragment.class, "105");
        return follow(main, StopActivity.class);
    }

    private static int lineColor(View row) {
        // Throws ClassCastException if the line view's background is not a plain colour.
        return ((ColorDrawable) row.findViewById(R.id.lineView).getBackground()).getColor();
    }

    @Test
    public void stopsOfARouteFromAStationsArrivals() throws Exception {
        Screens.useHost(false);
        MainActivity main = launchMain();
        search(main, 1, StationFragment.class, "육거리시장");
        ArrivalActivity arrival = follow(main, ArrivalActivity.class);
        ListView arrivals = loaded(arrival);
        // Row 1 of the arrivals must be route 105 before it is clicked, so a change in arrival
        // order fails here rather than further down.
        assertEquals("105", text(row(arrivals, 1), R.id.routeNumberTextView));
        clickRow(arrivals, 1);
        StopActivity stop = follow(arrival, StopActivity.class);
        ListView listView = loaded(stop);

        assertEquals("105", stop.getSupportActionBar().getTitle());
        // The direction line joins the destination with the count of running buses, here 2.
        assertEquals("청주대 방면 (운행 중 2)", text(stop.findViewById(R.id.rootLayout), R.id.routeDirectionTextView));
        assertEquals(12, listView.getAdapter().getCount());
        // Row 0 is numbered 1: a stop's number is its position plus one.
        assertEquals("1. 청주시외버스터미널 (10101)", text(row(listView, 0), R.id.stationNameTextView));
        // Row 2, the third stop, has a bus on it; row 3 has none, so its bus layout is gone.
        View bus = row(listView, 2);
        assertEquals("충북70자1051", text(bus, R.id.carNumberTextView));
        assertEquals("보통", text(bus, R.id.congestionTextView));
        assertEquals(View.GONE, row(listView, 3).findViewById(R.id.busLayout).getVisibility());
        // 육거리시장 is the 10th stop: it is marked, and the list starts 7 rows above it
        assertEquals(Color.argb(80, 0, 170, 255),
                ((ColorDrawable) row(listView, 9).findViewById(R.id.stationLayout).getBackground()).getColor());
        // The scroll to the marked stop happens later, so it is polled: row 9 minus 7 gives first
        // visible position 2.
        waitUntil(() -> listView.getFirstVisiblePosition() == 2);

        clickRow(listView, 4);
        // Row 4, the fifth stop, opens that station's arrivals.
        assertEquals("250001108", arrivalsOpenedFor(stop).getProperty("station_id"));
    }

    @Test
    public void emptyFirstSourceFallsBackToTheRouteView() throws Exception {
        // With true, the first source answers empty, so the rows come from the fallback route
        // view; the count and direction must still match the first source's.
        Screens.useHost(true);
        StopActivity stop = openRoute105();
        ListView listView = loaded(stop);

        assertEquals(12, listView.getAdapter().getCount());
        assertEquals("청주대 방면 (운행 중 2)", text(stop.findViewById(R.id.rootLayout), R.id.routeDirectionTextView));
        // run_direction: 0 before the turning point, 2 at it, 1 after it
        assertEquals(Color.parseColor("#ff6c6c"), lineColor(row(listView, 6)));
        // Traced through the rule above: row 6 comes before the turning point and row 7 is the
        // turning point, so both are red; row 8 comes after it and is blue.
        assertEquals("8. 청주대학교종점", text(row(listView, 7), R.id.stationNameTextView));
        assertEquals(Color.parseColor("#ff6c6c"), lineColor(row(listView, 7)));
        assertEquals(Color.parseColor("#6cc0ff"), lineColor(row(listView, 8)));
        // Congestion also comes through the fallback: row 5 shows 혼잡.
        assertEquals("혼잡", text(row(listView, 5), R.id.congestionTextView));
    }

    @Test
    public void refreshWhoseBothSourcesFailKeepsTheListInStepWithItsRows() throws Exception {
        Screens.useHost(false);
        StopActivity stop = openRoute105();
        ListView listView = loaded(stop);
        // Only URLs containing stop_list.php get an empty JSON array, and every other connection
        // is dropped; the helper returns once the spinner has started and stopped again.
        Screens.refreshWhileBothSourcesFail(stop, "stop_list.php");
        // a list view whose count differs from its adapter's throws on its next layout
        assertEquals(listView.getAdapter().getCount(), listView.getCount());
    }

    @Test
    public void routeMapShowsEveryStopJoinedByALine() throws Exception {
        Screens.useHost(false);
        StopActivity stop = openRoute105();
        loaded(stop);
        // Pressed after loaded, so the stops are in place when the map opens.
        stop.findViewById(R.id.mapButton).performClick();
        StopMapActivity map = follow(stop, StopMapActivity.class);
        // The first and last stops carry [기점] and [종점] prefixes; the poll waits until the markers
        // have been added.
        waitUntil(() -> marker(map, "[기점] 1. 청주시외버스터미널 (10101)") != null);

        assertNotNull(marker(map, "[종점] 8. 청주대학교종점"));
        // One line joins the stops.
        assertNotNull(marker(map, "lines 1"));
        TextView bus = marker(map, "3. 충북대학교정문 (10103)");
        TextView pin = marker(map, "4. 사창사거리 (10104)");
        // Stop 3 is the stop with a bus in the first test's list, and stop 4 is shown with an icon
        // as well, while the last stop has none.
        assertNotNull(bus.getCompoundDrawables()[0]);
        assertNotNull(pin.getCompoundDrawables()[0]);
        assertNull(marker(map, "[종점] 8.").getCompoundDrawables()[0]);

        pin.performClick();
        assertEquals("250001104", arrivalsOpenedFor(map).getProperty("station_id"));
    }

    @Test
    public void mapButtonWaitsForStops() throws Exception {
        Screens.useHost(false);
        StopActivity stop = openRoute105();
        // Clicked before loaded, while the stops are still missing, so a toast asks the user to
        // wait.
        stop.findViewById(R.id.mapButton).performClick();
        assertEquals("정보를 가져오는 중입니다.", ShadowToast.getTextOfLatestToast());

        // A route id with no data lets the load finish with nothing to show.
        Route unknown = new Route();
        unknown.setProperty("route_id", "000");
        StopActivity empty = Robolectric.buildActivity(StopActivity.class,
                new Intent().putExtra("route", unknown)).setup().get();
        // Loading is over once the spinner has stopped and the direction line shows its 운행 중
        // count.
        waitUntil(() -> !((SwipeRefreshLayout) empty.findViewById(R.id.swipeRefreshLayout)).isRefreshing()
                && text(empty.findViewById(R.id.rootLayout), R.id.routeDirectionTextView).contains("운행 중"));
        empty.findViewById(R.id.mapButton).performClick();
        assertEquals("정보를 가져올 수 없습니다.", ShadowToast.getTextOfLatestToast());
        // No map screen is started for a route without stops.
        assertNull(shadowOf(empty).getNextStartedActivity());
    }

    @Test
    public void routeTimeOpensTheRoutesTimetablePage() throws Exception {
        Screens.useHost(false);
        StopActivity stop = openRoute105();
        // Clicked without waiting for loaded, so the timetable does not depend on the stop list.
        stop.findViewById(R.id.routeTimeButton).performClick();
        WebViewActivity web = follow(stop, WebViewActivity.class);
        assertEquals("운행시간", ((Toolbar) web.findViewById(R.id.toolbar)).getTitle());
        // The page URL carries the route_id of the route 105 that the search opened.
        assertEquals("http://bus-api.example/CheongjuBus/api/route_time.php?route_id=CJB270001050",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
