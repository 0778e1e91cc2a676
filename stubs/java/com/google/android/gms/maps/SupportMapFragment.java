// Stand-in for Google Maps' SupportMapFragment: instead of a rendered map, its view lists what
// the map holds (a header with the camera and shape counts, then one row per marker).
// Tapping a row is a tap on that marker's info window; a long press anywhere is a long press at
// the camera target. Not the real library.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * Each change to the GoogleMap this fragment owns calls render through the map's onChange hook,
 * which redraws the header and adds rows for new markers only while a view exists. Callbacks from
 * getMapAsync are queued and handed that same map by a post to the main looper. The post is sent
 * again from onViewCreated, so callbacks registered before the view exists wait for it.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();
    private final ArrayList<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TextView headerView;
    private LinearLayout rowsLayout;

    public SupportMapFragment() {
        map.setOnChange(new Runnable() {
            @Override
            public void run() {
                render();
            }
        });
    }

    // onMapReady is always posted, never called from here, and waits until the view exists.
    public void getMapAsync(OnMapReadyCallback callback) {
        pendingCallbacks.add(callback);
        postDeliver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();

        ScrollView scrollView = new ScrollView(context);
        scrollView.setFillViewport(true);
        scrollView.setBackgroundColor(Color.parseColor("#EEEEEE"));

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentLayout, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        headerView = new TextView(context);
        headerView.setTextColor(Color.parseColor("#555555"));
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        headerView.setPadding(dp(12), dp(8), dp(12), dp(8));
        contentLayout.addView(headerView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        rowsLayout = new LinearLayout(context);
        rowsLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(rowsLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                map.longClickAtCamera();
                return true;
            }
        };
        scrollView.setOnLongClickListener(longClickListener);
        contentLayout.setOnLongClickListener(longClickListener);
        headerView.setOnLongClickListener(longClickListener);
        rowsLayout.setOnLongClickListener(longClickListener);

        render();
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        postDeliver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        headerView = null;
        rowsLayout = null;
    }

    private void postDeliver() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliverIfReady();
            }
        });
    }

    private void deliverIfReady() {
        if (getView() == null || pendingCallbacks.isEmpty()) {
            return;
        }
        ArrayList<OnMapReadyCallback> callbacks = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        for (OnMapReadyCallback callback : callbacks) {
            callback.onMapReady(map);
        }
    }

    // Markers are only ever added one by one or all cleared, so existing rows are kept and only
    // new markers get a row; fewer markers than rows means the map was cleared.
    private void render() {
        if (headerView == null || rowsLayout == null) {
            return;
        }
        LatLng target = map.getCameraTarget();
        String header = String.format(Locale.US, "Map center %.6f, %.6f  zoom %.1f  |  circles %d  lines %d",
                target.latitude, target.longitude, map.getCameraZoom(),
                map.getCircleCount(), map.getPolylineCount());
        if (map.isMyLocationEnabled()) {
            header += "  |  my location on";
        }
        headerView.setText(header);

        Map<Marker, MarkerOptions> markers = map.getMarkers();
        if (rowsLayout.getChildCount() > markers.size()) {
            rowsLayout.removeAllViews();
        }
        int index = 0;
        for (Map.Entry<Marker, MarkerOptions> entry : markers.entrySet()) {
            if (index >= rowsLayout.getChildCount()) {
                rowsLayout.addView(createRow(entry.getKey(), entry.getValue()));
            }
            index++;
        }
    }

    private TextView createRow(final Marker marker, MarkerOptions options) {
        Context context = requireContext();
        TextView row = new TextView(context);
        String title = options.getTitle();
        row.setText(title != null ? title : "(marker)");
        row.setTextColor(Color.parseColor("#222222"));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setBackgroundColor(Color.WHITE);
        row.setPadding(dp(12), dp(10), dp(12), dp(10));

        if (options.getIcon() != null) {
            Drawable icon = context.getResources().getDrawable(options.getIcon().getResourceId(), context.getTheme());
            // Scale the icon to a row-sized height, keeping its shape.
            int height = dp(24);
            int width = height;
            if (icon.getIntrinsicWidth() > 0 && icon.getIntrinsicHeight() > 0) {
                width = height * icon.getIntrinsicWidth() / icon.getIntrinsicHeight();
            }
            icon.setBounds(0, 0, width, height);
            row.setCompoundDrawables(icon, null, null, null);
            row.setCompoundDrawablePadding(dp(8));
        }

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map.clickInfoWindow(marker);
            }
        });
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                map.longClickAtCamera();
                return true;
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = dp(1);
        row.setLayoutParams(params);
        return row;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
