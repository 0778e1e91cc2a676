/*
 * Binds a shared list of stations to a ListView using the cell_search layout. Each row shows
 * getStationName, next_station_name, and a bookmark icon when UseLogManager marks the station as
 * bookmarked. The owner passes the list through setList and sets the mode with setIsSearching.
 * Outside search mode, a delete button removes the row's station from that same list, saves the
 * shortened list as the recent-searched stations and refreshes the view.
 */
package com.SyvaLio.CheongjuBus.Station;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SyvaLio.CheongjuBus.Common.UseLogManager;
import com.SyvaLio.CheongjuBus.R;

import java.util.ArrayList;

public class StationAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Station> list;
    private LayoutInflater inflater;
    private boolean isSearching;

    public StationAdapter(Context context)
    {
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only the reference is kept, so the delete handler edits the caller's list directly.
     */
    public void setList(ArrayList<Station> list) { this.list = list; }

    public void setIsSearching(boolean isSearching)
    {
        this.isSearching = isSearching;
    }

    @Override
    public int getCount() {

        // Returns 0 before setList is called, which avoids reading a null list.
        if(list != null)
        {
            return list.size();
        }
        else
        {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Rows may be recycled, so each visibility and text below is set on every bind, with no
        // stale values carried over.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_search, parent, false);
        }

        Station station = list.get(position);

        ImageView bookmarkImageView = convertView.findViewById(R.id.bookmarkImageView);
        if(UseLogManager.isBookmarkStation(context, station))
        {
            bookmarkImageView.setVisibility(View.VISIBLE);
        }
        else
        {
            bookmarkImageView.setVisibility(View.GONE);
        }
        TextView titleTextView = convertView.findViewById(R.id.titleTextView);
        titleTextView.setText(station.getStationName());

        TextView subTitleTextView = convertView.findViewById(R.id.subTitleTextView);
        subTitleTextView.setText(station.getProperty("next_station_name"));

        RelativeLayout deleteLayout = convertView.findViewById(R.id.deleteButton);
        // The listener is rebound on every call with this call's position, so it removes the entry
        // the row currently shows.
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                list.remove(position);

                UseLogManager.updateRecentSearchedStationList(context, list);

                notifyDataSetChanged();
            }
        });

        // Deletion is offered only in recent mode, because the handler saves the displayed list as
        // the recent-searched stations.
        if(isSearching)
        {
            deleteLayout.setVisibility(View.GONE);
        }
        else
        {
            deleteLayout.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
