/*
 * Turns the arrival rows passed to setList into cell_arrival views for a ListView. Each row shows
 * the route number in the route's color, the destination and a bookmark star, plus either the
 * time, stops remaining and congestion, or a no-arrival notice. The list is kept by reference, so
 * the owner must call notifyDataSetChanged after changing it, and getItem and getItemId return
 * fixed values.
 */
package com.SyvaLio.CheongjuBus.Arrival;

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
import com.SyvaLio.CheongjuBus.Route.Route;

import java.util.ArrayList;

public class ArrivalAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private Context context;

    /**
     * Null until setList is first called; until then getCount reports zero.
     */
    private ArrayList<Arrival> list;

    public ArrivalAdapter(Context context){
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(ArrayList<Arrival> list){
        this.list = list;
    }

    @Override
    public int getCount() {
        if(list != null) return list.size();
        else return 0;
    }

    @Override
    public Object getItem(int position) {
        // Always null, so click handlers must look up rows in their own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views come back with the previous row's contents, so each field shown is set
        // again for every row.
        if(convertView == null){
            convertView  = inflater.inflate(R.layout.cell_arrival, parent, false);
        }

        // A position past the end of the list gets a hidden view instead of an exception.
        if(list != null && position < list.size()){
            convertView.setVisibility(View.VISIBLE);

            Arrival arrival = list.get(position);
            // The number and color come from the Route returned by getRoute, not from the
            // route_number and route_color properties.
            Route route = arrival.getRoute();

            // 관심노선 표시
            ImageView bookmarkImageView = convertView.findViewById(R.id.bookmarkImageView);
            // Bookmark status is looked up on every bind, so a route bookmarked elsewhere shows
            // its star the next time the list redraws.
            boolean isBookmarkRoute = UseLogManager.isBookmarkRoute(context,route);
            if(isBookmarkRoute == true) bookmarkImageView.setVisibility(View.VISIBLE);
            else bookmarkImageView.setVisibility(View.GONE);

            // 노선번호
            TextView routeNumberTextView = convertView.findViewById(R.id.routeNumberTextView);
            routeNumberTextView.setText(route.getRouteNumber());
            int color = route.getRouteColor();
            routeNumberTextView.setTextColor(color);

            // 행선지
            TextView destinationTextView = convertView.findViewById(R.id.destinationTextView);
            destinationTextView.setText(arrival.getProperty("destination"));

            // 레이아웃
            LinearLayout arrivalLayout = convertView.findViewById(R.id.arrivalLayout);

            // 혼잡도
            TextView congestionTextView = convertView.findViewById(R.id.congestionTextView);

            // 도착예정시간
            TextView remainTimeTextView = convertView.findViewById(R.id.remainTimeTextView);
            remainTimeTextView.setText(arrival.getProperty("remain_time"));

            // Only the exact text 곧 도착 is shown in red; any other time, such as 5분, uses the dark
            // default.
            if(arrival.getProperty("remain_time").equals("곧 도착") == true) remainTimeTextView.setTextColor(Color.parseColor("#ff4848"));
            else remainTimeTextView.setTextColor(Color.parseColor("#222222"));

            // 전 정거장수
            TextView remainStationTextView = convertView.findViewById(R.id.remainStationCountTextView);
            remainStationTextView.setText(arrival.getProperty("remain_station"));

            // 현재위치
            TextView currentLocationTextView = convertView.findViewById(R.id.currentLocationTextView);
            currentLocationTextView.setText(arrival.getProperty("current_location"));

            RelativeLayout noneLayout = convertView.findViewById(R.id.noneLayout);
            TextView startTimeTextView = convertView.findViewById(R.id.startTimeTextView);

            // is_arrival 1 shows the prediction block; any other value hides it and shows the
            // no-arrival layout with its notice.
            if (arrival.getProperty("is_arrival").equals("1")) {
                arrivalLayout.setVisibility(View.VISIBLE);
                noneLayout.setVisibility(View.GONE);

                startTimeTextView.setText("");

                // Congestion codes "1" to "3" map to a label and a box background; any other value
                // clears the label and its box.
                if(arrival.getProperty("congestion").equals("1") == true){
                    congestionTextView.setText("여유");
                    congestionTextView.setBackgroundResource(R.drawable.green_box);
                }
                else if(arrival.getProperty("congestion").equals("2") == true){
                    congestionTextView.setText("보통");
                    congestionTextView.setBackgroundResource(R.drawable.blue_box);
                }
                else if(arrival.getProperty("congestion").equals("3") == true){
                    congestionTextView.setText("혼잡");
                    congestionTextView.setBackgroundResource(R.drawable.red_box);
                }
                else{
                    congestionTextView.setText("");
                    // Clearing the background removes a colored box left over from a recycled row.
                    congestionTextView.setBackground(null);
                }
            } else {
                arrivalLayout.setVisibility(View.GONE);
                noneLayout.setVisibility(View.VISIBLE);

                startTimeTextView.setText("도착정보없음");
            }

        }
        else{
            convertView.setVisibility(View.GONE);
        }

        return convertView;
    }
}
