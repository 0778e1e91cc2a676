/*
 * Draws each Stop as a list row: its sequence number and station name, a highlight when it equals
 * the origin station, a bookmark icon for saved stations, a car number and congestion label when a
 * bus is there, and a line colored by run_direction. The list comes by reference from setList, and
 * the activity refills it and calls notifyDataSetChanged. Because getItem and getItemId return
 * null and 0, callers must index their own list, as StopActivity does.
 */
package com.SyvaLio.CheongjuBus.Stop;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SyvaLio.CheongjuBus.Common.UseLogManager;
import com.SyvaLio.CheongjuBus.R;
import com.SyvaLio.CheongjuBus.Station.Station;

import java.util.ArrayList;

public class StopAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set by reference through setList and null until then, in which case getCount reports 0.
     */
    private ArrayList<Stop> list;
    /**
     * When null, no row background is ever changed, so nothing is highlighted.
     */
    private Station beforeStation;

    public StopAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(ArrayList<Stop> list) {
        this.list = list;
    }

    public void setBeforeStation(Station beforeStation) {
        this.beforeStation = beforeStation;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (this.list != null) count = this.list.size();
        return count;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; row data is only reachable through the list held by the
        // caller.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view keeps whatever the previous stop set on it, which is why the visibility
        // and color branches below set both outcomes.
        if (view == null) view = this.inflater.inflate(R.layout.cell_stop, parent, false);
        // Positions past the end of the list get a hidden row instead of an index error.
        if (this.list == null || position >= this.list.size()) {
            view.setVisibility(View.GONE);
            return view;
        }
        // Restores visibility for a recycled view that may have been hidden by the check above.
        view.setVisibility(View.VISIBLE);
        Stop stop = this.list.get(position);
        Station station = stop.getStation();
        RelativeLayout stationLayout = view.findViewById(R.id.stationLayout);
        if (this.beforeStation != null) {
            // Station.equal decides the highlight: a matching row gets a translucent background
            // (alpha 80 of 255), and any other row gets a fully transparent one, which clears a
            // highlight left by recycling.
            if (station.equal(this.beforeStation)) {
                stationLayout.setBackgroundColor(Color.argb(80, 0, 170, 255));
            } else {
                stationLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
            }
        }
        ImageView bookmarkImageView = view.findViewById(R.id.bookmarkImageView);
        // The bookmark state is looked up again on every bind, so a station bookmarked elsewhere
        // shows its icon once the row is redrawn.
        if (UseLogManager.isBookmarkStation(this.context, station)) {
            bookmarkImageView.setVisibility(View.VISIBLE);
        } else {
            bookmarkImageView.setVisibility(View.GONE);
        }
        TextView stationNameTextView = view.findViewById(R.id.stationNameTextView);
        // For example, stop_seq "3" with station name "X" shows as "3. X".
        stationNameTextView.setText(stop.getProperty("stop_seq") + ". " + station.getStationName());
        TextView congestionTextView = view.findViewById(R.id.congestionTextView);
        LinearLayout busLayout = view.findViewById(R.id.busLayout);
        // Bus layout, congestion label and car number appear only when is_exist_bus is "1";
        // otherwise both views are hidden, and the car number text is left as it was.
        if (stop.getProperty("is_exist_bus").equals("1")) {
            busLayout.setVisibility(View.VISIBLE);
            congestionTextView.setVisibility(View.VISIBLE);
            // Congestion codes 1, 2 and 3 map to three labels; any other value shows an empty
            // label with no box.
            if (stop.getProperty("congestion").equals("1")) {
                congestionTextView.setText("여유");
                congestionTextView.setBackgroundResource(R.drawable.green_box);
            } else if (stop.getProperty("congestion").equals("2")) {
                congestionTextView.setText("보통");
                congestionTextView.setBackgroundResource(R.drawable.blue_box);
            } else if (stop.getProperty("congestion").equals("3")) {
                congestionTextView.setText("혼잡");
                congestionTextView.setBackgroundResource(R.drawable.red_box);
            } else {
                congestionTextView.setText("");
                congestionTextView.setBackground(null);
            }
            TextView carNumberTextView = view.findViewById(R.id.carNumberTextView);
            carNumberTextView.setText(stop.getProperty("car_number"));
        } else {
            busLayout.setVisibility(View.GONE);
            congestionTextView.setVisibility(View.GONE);
        }
        View lineView = view.findViewById(R.id.lineView);
        // run_direction "0" and "2" share one line color, which makes the turning stop match the
        // leg before it; "1" gets a second color, and any other value gets white.
        if (stop.getProperty("run_direction").equals("0") || stop.getProperty("run_direction").equals("2")) {
            lineView.setBackgroundColor(Color.parseColor("#ff6c6c"));
        } else if (stop.getProperty("run_direction").equals("1")) {
            lineView.setBackgroundColor(Color.parseColor("#6cc0ff"));
        } else {
            lineView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        return view;
    }
}
