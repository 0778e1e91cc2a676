/*
 * Tests the 관심 tab against bookmarks written through UseLogManager, the same way the app writes
 * them, using stations and a route looked up with DBManager. setUp launches MainActivity once,
 * then does the lookups and writes, then launches it again so the tab is built from the stored
 * lists. The first test checks the order, the clicks through to arrivals and stops, and that the
 * chosen sub-list survives a restart. The second checks edit mode: dragging a row to reorder,
 * editing a memo and deleting a row.
 */
package com.SyvaLio.CheongjuBus.Bookmark;

import static com.SyvaLio.CheongjuBus.Screens.arrivalsOpenedFor;
import static com.SyvaLio.CheongjuBus.Screens.clickRow;
import static com.SyvaLio.CheongjuBus.Screens.dialog;
import static com.SyvaLio.CheongjuBus.Screens.launchMain;
import static com.SyvaLio.CheongjuBus.Screens.row;
import static com.SyvaLio.CheongjuBus.Screens.tab;
import static com.SyvaLio.CheongjuBus.Screens.text;
import static com.SyvaLio.CheongjuBus.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.SyvaLio.CheongjuBus.Common.DBManager;
import com.SyvaLio.CheongjuBus.Common.UseLogManager;
import com.SyvaLio.CheongjuBus.MainActivity;
import com.SyvaLio.CheongjuBus.R;
import com.SyvaLio.CheongjuBus.Route.Route;
import com.SyvaLio.CheongjuBus.Screens;
import com.SyvaLio.CheongjuBus.Station.Station;
import com.SyvaLio.CheongjuBus.Stop.StopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 7: the 관심 tab. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkFragmentTest {
    /**
     * The second launch and its 관심 tab's root view, which both tests share.
     */
    private MainActivity main;
    private View view;

    /** Bookmarks 상당공원 (memo 집), then 육거리시장 (memo 시장) and route 502, as the app stores them. */
    @Before
    public void setUp() throws Exception {
        Screens.useHost(false);
        MainActivity first = launchMain();
        // They are saved in this order, yet the tab shows 육거리시장 first, so the newest bookmark is
        // listed on top.
        for (String[] bookmark : new String[][]{{"상당공원", "집"}, {"육거리시장", "시장"}}) {
            Station station = DBManager.getStationList(bookmark[0]).get(0);
            station.setProperty("memo", bookmark[1]);
            UseLogManager.addBookmarkStation(first, station);
        }
        // The first match for 502 is bookmarked with the memo 502.
        Route route = DBManager.getRouteList("502").get(0);
        route.setProperty("memo", "502");
        UseLogManager.addBookmarkRoute(first, route);
        main = launchMain();
        // Tab index 0 is 관심.
        view = tab(main, 0, BookmarkFragment.class).getView();
    }

    @Test
    public void bookmarksOpenArrivalsOrStopsAndTheTabIsRemembered() throws Exception {
        ListView stations = view.findViewById(R.id.listView1);
        assertEquals(2, stations.getAdapter().getCount());
        assertEquals("시장", text(row(stations, 0), R.id.memoTextView));
        assertEquals("육거리시장 (10109)", text(row(stations, 0), R.id.titleTextView));
        clickRow(stations, 0);
        // A station row opens its arrivals, here for 육거리시장.
        assertEquals("250001109", arrivalsOpenedFor(main).getProperty("station_id"));

        // routeButton shows the route list (listView2) and hides the station list.
        view.findViewById(R.id.routeButton).performClick();
        ListView routes = view.findViewById(R.id.listView2);
        assertEquals(View.VISIBLE, routes.getVisibility());
        assertEquals(View.GONE, stations.getVisibility());
        clickRow(routes, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StopActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("502", ((Route) intent.getSerializableExtra("route")).getRouteNumber());

        // A fresh launch opens the tab on the route list again, so the last chosen list is
        // remembered across starts.
        View again = tab(launchMain(), 0, BookmarkFragment.class).getView();
        assertEquals(View.VISIBLE, again.findViewById(R.id.listView2).getVisibility());
    }

    @Test
    public void editModeReordersDeletesAndEditsMemos() throws Exception {
        ListView stations = view.findViewById(R.id.listView1);
        // Edit mode relabels the button 완료 and shows each row's button layout.
        view.findViewById(R.id.editButton).performClick();
        assertEquals("완료", text(view, R.id.editButton));
        assertEquals(View.VISIBLE, row(stations, 0).findViewById(R.id.buttonLayout).getVisibility());

        // drag the first row onto the second
        waitUntil(() -> stations.getChildCount() == 2);
        View top = stations.getChildAt(0);
        View bottom = stations.getChildAt(1);
        // DOWN at the middle of the upper row, then MOVE and UP at the middle of the lower row,
        // 100 ms apart, with x fixed at 10.
        long now = SystemClock.uptimeMillis();
        stations.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, top.getTop() + top.getHeight() / 2f, 0));
        stations.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 10, bottom.getTop() + bottom.getHeight() / 2f, 0));
        stations.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 10, bottom.getTop() + bottom.getHeight() / 2f, 0));
        // The new order is written to storage right away, while still in edit mode.
        List<Station> saved = UseLogManager.getBookmarkStationList(main);
        assertEquals("집", saved.get(0).getProperty("memo"));
        assertEquals("시장", saved.get(1).getProperty("memo"));

        // an emptied memo falls back to the station's name
        row(stations, 0).findViewById(R.id.memoButton).performClick();
        ((EditText) dialog().findViewById(R.id.memoEditText)).setText("");
        dialog().findViewById(R.id.okButton).performClick();
        // After the swap row 0 is 상당공원, so clearing its memo gives back its title with the number.
        assertEquals("상당공원 (10108)", UseLogManager.getBookmarkStationList(main).get(0).getProperty("memo"));

        // Row 1 is now 육거리시장. Deleting it leaves only 상당공원 (250001108), both in storage and in the
        // adapter.
        row(stations, 1).findViewById(R.id.deleteButton).performClick();
        saved = UseLogManager.getBookmarkStationList(main);
        assertEquals(1, saved.size());
        assertEquals("250001108", saved.get(0).getProperty("station_id"));
        assertEquals(1, stations.getAdapter().getCount());
    }
}
