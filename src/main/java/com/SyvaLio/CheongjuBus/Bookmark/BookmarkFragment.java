/*
 * Shows the user's bookmarked stations and routes in two drag-sortable lists, with only one
 * visible at a time. A tab picks the list, and the choice is saved under "bookmarkType" in the
 * "preferences" SharedPreferences so that onResume restores it. Tapping a row opens
 * ArrivalActivity for a station or StopActivity for a route, passing the item as an extra. An edit
 * toggle turns on dragging and the adapters' row buttons. A drop reorders the fragment's list and
 * saves it through UseLogManager. The loaders use the views that onCreateView sets up, so they can
 * only run after it.
 */
package com.SyvaLio.CheongjuBus.Bookmark;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.SyvaLio.CheongjuBus.Arrival.ArrivalActivity;
import com.SyvaLio.CheongjuBus.Common.UseLogManager;
import com.SyvaLio.CheongjuBus.R;
import com.SyvaLio.CheongjuBus.Route.Route;
import com.SyvaLio.CheongjuBus.Station.Station;
import com.SyvaLio.CheongjuBus.Stop.StopActivity;
import com.olekdia.dslv.DragSortListView;

import java.util.ArrayList;

public class BookmarkFragment extends Fragment {

    /**
     * listView1 holds stations and listView2 holds routes, and the loaders switch their visibility
     * so that only one shows at a time.
     */
    private DragSortListView listView1, listView2;
    /**
     * Each loader replaces this list from UseLogManager and hands the same object to its adapter,
     * so deletions made inside the adapter show up here too.
     */
    private ArrayList<Station> stationList;
    private ArrayList<Route> routeList;
    private BookmarkStationAdapter stationAdapter;
    private BookmarkRouteAdapter routeAdapter;

    private RelativeLayout stationButton, routeButton;
    private TextView editButton;

    /**
     * The edit state is shared by both lists. It starts false to match the drag being disabled
     * when the lists are created.
     */
    private boolean isEditing = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookmark, container, false);

        // Station : ListView
        listView1 = view.findViewById(R.id.listView1);
        // Dragging stays off until the edit button turns it on.
        listView1.setDragEnabled(false);
        stationAdapter = new BookmarkStationAdapter(getActivity());
        listView1.setAdapter(stationAdapter);
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position is used directly as the index, because the adapter draws
                // stationList in its own order.
                Station station = stationList.get(i);
                Intent intent = new Intent(getActivity(), ArrivalActivity.class);
                intent.putExtra("station", station);
                startActivity(intent);
            }
        });
        listView1.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int i, int j, View view) {
                // The drop moves the item from i to j. For example, [A,B,C] with drop(0,2) removes
                // A to give [B,C], then inserts it at 2 to give [B,C,A].
                Station station = stationList.get(i);
                stationList.remove(station);
                stationList.add(j, station);
                // After reordering, the list is redrawn and then the whole list is saved, so the
                // stored order matches the screen.
                stationAdapter.setList(stationList);
                stationAdapter.notifyDataSetChanged();
                UseLogManager.updateBookmarkStationList(getContext(), stationList);
            }
        });

        // Route : ListView
        listView2 = view.findViewById(R.id.listView2);
        listView2.setDragEnabled(false);
        routeAdapter = new BookmarkRouteAdapter(getActivity());
        listView2.setAdapter(routeAdapter);
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Route route = routeList.get(i);
                Intent intent = new Intent(getActivity(), StopActivity.class);
                intent.putExtra("route", route);
                startActivity(intent);
            }
        });
        listView2.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int i, int j, View view) {
                // This is the same move-then-save sequence as the station drop, applied to
                // routeList.
                Route route = routeList.get(i);
                routeList.remove(route);
                routeList.add(j, route);
                routeAdapter.setList(routeList);
                routeAdapter.notifyDataSetChanged();
                UseLogManager.updateBookmarkRouteList(getContext(), routeList);
            }
        });

        // 정류소/노선 탭
        stationButton = view.findViewById(R.id.stationButton);
        stationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit() writes synchronously, so the saved tab is already stored before the
                // list loads and before any later onResume reads it.
                SharedPreferences sharedPreferences = getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("bookmarkType", "station");
                editor.commit();
                loadStationList();
            }
        });
        // The route tab mirrors the station tab: it saves "route" and then loads the route list.
        routeButton = view.findViewById(R.id.routeButton);
        routeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("bookmarkType", "route");
                editor.commit();
                loadRouteList();
            }
        });

        // 편집 버튼
        editButton = view.findViewById(R.id.editButton);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both lists and both adapters change together, so the hidden list is already in
                // the matching mode when its tab is shown.
                if (isEditing) {
                    // 편집 -> 완료
                    editButton.setText("편집");
                    editButton.setTextColor(Color.parseColor("#777777"));
                    listView1.setDragEnabled(false);
                    listView2.setDragEnabled(false);
                    stationAdapter.setIsEditing(false);
                    stationAdapter.notifyDataSetChanged();
                    routeAdapter.setIsEditing(false);
                    routeAdapter.notifyDataSetChanged();
                } else {
                    // 완료 -> 편집
                    editButton.setText("완료");
                    editButton.setTextColor(Color.parseColor("#ff4848"));
                    listView1.setDragEnabled(true);
                    listView2.setDragEnabled(true);
                    stationAdapter.setIsEditing(true);
                    stationAdapter.notifyDataSetChanged();
                    routeAdapter.setIsEditing(true);
                    routeAdapter.notifyDataSetChanged();
                }
                // The flag flips only after the UI has been switched to the new mode, so each tap
                // alternates between the two branches above.
                isEditing = !isEditing;
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // If nothing has been saved, the type defaults to "station". Any stored value other than
        // "station" selects the route list.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String bookmarkType = sharedPreferences.getString("bookmarkType", "station");

        if (bookmarkType.equals("station")) {
            loadStationList();
        } else {
            loadRouteList();
        }

    }

    // 정류소 북마크 목록 불러오기
    private void loadStationList() {
        // The station loader shows listView1, highlights its tab, and reloads stationList from
        // storage. The click and drop handlers then index the freshly loaded list.
        listView1.setVisibility(View.VISIBLE);
        listView2.setVisibility(View.GONE);
        stationButton.setBackgroundResource(R.drawable.blue_border_2_active);
        routeButton.setBackgroundResource(R.drawable.blue_border_2);

        // 정류소 북마크 목록
        stationList = UseLogManager.getBookmarkStationList(getContext());

        // listView1 어댑터 설정
        stationAdapter.setList(stationList);
        stationAdapter.notifyDataSetChanged();
    }

    // 노선 북마크 목록 불러오기
    private void loadRouteList() {
        // This mirrors loadStationList for routes, hiding the station list and reloading
        // routeList.
        listView1.setVisibility(View.GONE);
        listView2.setVisibility(View.VISIBLE);
        stationButton.setBackgroundResource(R.drawable.blue_border_2);
        routeButton.setBackgroundResource(R.drawable.blue_border_2_active);

        // 노선 북마크 목록
        routeList = UseLogManager.getBookmarkRouteList(getContext());

        // listView2 어댑터 설정
        routeAdapter.setList(routeList);
        routeAdapter.notifyDataSetChanged();
    }

}
