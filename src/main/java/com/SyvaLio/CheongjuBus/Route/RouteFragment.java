/*
 * Builds the route search screen, where an EditText drives one list that is shared by the fragment
 * and RouteAdapter. An empty query fills the list with the recent-searched routes from
 * UseLogManager and lets the adapter show delete buttons. Any other text fills it with
 * DBManager.getRouteList results and hides deletion. Tapping a row hides the keyboard, records the
 * route as recently searched and opens StopActivity with the route under the "route" extra.
 */
package com.SyvaLio.CheongjuBus.Route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.SyvaLio.CheongjuBus.Common.DBManager;
import com.SyvaLio.CheongjuBus.Common.UseLogManager;
import com.SyvaLio.CheongjuBus.R;
import com.SyvaLio.CheongjuBus.Stop.StopActivity;

import java.util.ArrayList;

public class RouteFragment extends Fragment {
    private EditText editText;
    private ListView listView;

    private RouteAdapter adapter;
    private ArrayList<Route> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_route, container, false);

        editText = view.findViewById(R.id.editText);
        // The watcher reads list and adapter, which are created further down. It only fires on
        // later edits, so both exist by then.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // If a lookup throws, the exception is swallowed, the list stays cleared and the
                // refresh below still runs, so an empty list is shown.
                try
                {
                    // The list is cleared and refilled in place rather than replaced, so the
                    // adapter and the item click handler keep referring to the same object.
                    list.clear();
                    if(s.length() > 0)
                    {
                        list.addAll(DBManager.getRouteList(s.toString()));
                        adapter.setIsSearching(true);
                        adapter.setList(list);
                    }
                    else
                    {
                        list.addAll(UseLogManager.getRecentSearchedRouteList(RouteFragment.this.getContext()));
                        adapter.setIsSearching(false);
                        adapter.setList(list);
                    }
                }
                catch (Exception ex)
                {

                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        list = new ArrayList<>();
        list.addAll(UseLogManager.getRecentSearchedRouteList(RouteFragment.this.getContext()));

        // The adapter is given the application context, which it uses for bookmark checks and for
        // saving the list after a delete.
        adapter = new RouteAdapter(getActivity().getApplicationContext());
        adapter.setList(list);

        listView = view.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Focus is cleared and the soft keyboard closed before StopActivity is started.
                if(editText != null)
                {
                    editText.clearFocus();
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }

                // The position indexes the same list the adapter displays, so it matches the
                // tapped row in both search and recent mode.
                Route route = list.get(position);
                UseLogManager.addRecentSearchedRoute(RouteFragment.this.getContext(), route);

                Intent intent = new Intent(getActivity(), StopActivity.class);
                intent.putExtra("route", route);
                startActivity(intent);
            }
        });

        adapter.notifyDataSetChanged();

        return view;
    }
}
