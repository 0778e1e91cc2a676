/*
 * Tests route search on the 노선 tab and the fallback for a route colour that cannot be parsed.
 * Setting the search text filters the list with no button pressed, and a row opens StopActivity
 * for its route. Clearing the field afterwards lists the route just opened first. getRouteColor is
 * checked on a Route built by hand.
 */
package com.SyvaLio.CheongjuBus.Route;

import static com.SyvaLio.CheongjuBus.Screens.clickRow;
import static com.SyvaLio.CheongjuBus.Screens.launchMain;
import static com.SyvaLio.CheongjuBus.Screens.row;
import static com.SyvaLio.CheongjuBus.Screens.tab;
import static com.SyvaLio.CheongjuBus.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.SyvaLio.CheongjuBus.MainActivity;
import com.SyvaLio.CheongjuBus.R;
import com.SyvaLio.CheongjuBus.Screens;
import com.SyvaLio.CheongjuBus.Stop.StopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: route search. */
@RunWith(RobolectricTestRunner.class)
public class RouteFragmentTest {

    @Test
    public void searchShowsRoutesInTheirColourAndOpensStops() throws Exception {
        Screens.useHost(false);
        MainActivity main = launchMain();
        View view = tab(main, 2, RouteFragment.class).getView();
        ListView listView = view.findViewById(R.id.listView);
        ((EditText) view.findViewById(R.id.editText)).setText("105");

        // Setting the text alone filters the list: 105 matches two routes, and the second is
        // 105-1.
        assertEquals(2, listView.getAdapter().getCount());
        View second = row(listView, 1);
        assertEquals("105-1", text(second, R.id.titleTextView));
        // The title is drawn in the route's colour, #33AA55 for 105-1.
        assertEquals(Color.parseColor("#33AA55"), ((TextView) second.findViewById(R.id.titleTextView)).getCurrentTextColor());
        assertEquals("충북대병원 방면", text(second, R.id.subTitleTextView));

        clickRow(listView, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StopActivity.class.getName(), intent.getComponent().getClassName());
        // The route arrives as a Serializable extra and is identified by its route_id.
        assertEquals("CJB270001051", ((Route) intent.getSerializableExtra("route")).getProperty("route_id"));
        ((EditText) view.findViewById(R.id.editText)).setText("");
        // With the field cleared, 105-1, the route just opened, is the first row.
        assertEquals("105-1", text(row(listView, 0), R.id.titleTextView));
    }

    @Test
    public void unparsableRouteColourFallsBack() {
        Route route = new Route();
        route.setProperty("route_color", "abc");
        // "abc" is no colour, so getRouteColor gives the default #1266FF instead of failing.
        assertEquals(Color.parseColor("#1266FF"), route.getRouteColor());
    }
}
