/*
 * Binds a shared list of routes to a ListView using the cell_search layout. Each row shows the
 * route number in the route's color, its route_direction, and a bookmark icon when UseLogManager
 * reports the route as bookmarked. The owner passes the list through setList and sets the mode
 * with setIsSearching. Outside search mode, each row shows a delete button that removes the entry
 * from that same list, saves the shortened list as the recent-searched routes and refreshes the
 * view.
 */
package com.SyvaLio.CheongjuBus.Route;

import android.content.Context;
import android.graphics.Typeface;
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

public class RouteAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Route> list;
    private LayoutInflater inflater;
    private boolean isSearching;

    public RouteAdapter(Context context)
    {
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only the reference is stored, so removals made in the delete handler also change the
     * caller's list.
     */
    public void setList(ArrayList<Route> list) { this.list = list; }

    public void setIsSearching(boolean isSearching)
    {
        this.isSearching = isSearching;
    }

    @Override
    public int getCount() {

        // Returns 0 until setList has been called, so the ListView shows no rows instead of
        // reading a null list.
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

        // A recycled row may be passed in, so every visibility and text below is set explicitly on
        // each call to clear out the previous row's state.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_search, parent, false);
        }

        Route route = list.get(position);

        ImageView bookmarkImageView = convertView.findViewById(R.id.bookmarkImageView);
        if(UseLogManager.isBookmarkRoute(context, route))
        {
            bookmarkImageView.setVisibility(View.VISIBLE);
        }
        else
        {
            bookmarkImageView.setVisibility(View.GONE);
        }
        TextView titleTextView = convertView.findViewById(R.id.titleTextView);
        titleTextView.setText(route.getRouteNumber());
        titleTextView.setTextColor(route.getRouteColor());
        titleTextView.setTypeface(null, Typeface.BOLD);

        TextView subTitleTextView = convertView.findViewById(R.id.subTitleTextView);
        subTitleTextView.setText(route.getProperty("route_direction"));

        RelativeLayout deleteLayout = convertView.findViewById(R.id.deleteButton);
        // A new listener is attached on every bind and captures this call's position, so a
        // recycled row deletes the entry it currently shows.
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                list.remove(position);

                UseLogManager.updateRecentSearchedRouteList(context, list);

                notifyDataSetChanged();
            }
        });

        // Delete is hidden while searching because the handler saves whatever list is displayed as
        // the recent-searched routes, and in search mode that list holds query results.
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
