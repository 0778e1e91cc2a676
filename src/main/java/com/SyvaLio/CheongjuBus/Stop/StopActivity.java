/*
 * Shows the ordered stops of the route passed in the intent and how many buses are running on it.
 * refresh sets isLoading, shows the spinner and, after a one-second Timer, calls requestStopList1.
 * An empty result or a failure there falls through to requestStopList2, which maps a differently
 * shaped response onto the same Stop keys. A successful response on either path ends on the UI
 * thread: it gives the shared list to StopAdapter, updates the direction label, scrolls once
 * toward the station the user came from and clears isLoading. The isDestroyed flag stops pending
 * timer and network callbacks once the activity is gone.
 */
package com.SyvaLio.CheongjuBus.Stop;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.SyvaLio.CheongjuBus.Arrival.ArrivalActivity;
import com.SyvaLio.CheongjuBus.Common.AD;
import com.SyvaLio.CheongjuBus.Common.ApiService;
import com.SyvaLio.CheongjuBus.Common.InsetsUtil;
import com.SyvaLio.CheongjuBus.Common.UseLogManager;
import com.SyvaLio.CheongjuBus.Common.WebViewActivity;
import com.SyvaLio.CheongjuBus.MainActivity;
import com.SyvaLio.CheongjuBus.Map.StopMapActivity;
import com.SyvaLio.CheongjuBus.R;
import com.SyvaLio.CheongjuBus.Route.Route;
import com.SyvaLio.CheongjuBus.Station.Station;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StopActivity extends AppCompatActivity {
    private TextView homeButton;
    private TextView bookmarkButton;
    private TextView mapButton;
    private TextView routeDirectionTextView;
    private TextView routeTimeButton;
    private ImageView refreshButton;
    private ListView listView;
    private StopAdapter adapter;
    /**
     * The adapter receives this same object through setList rather than a copy, so clearing or
     * filling it changes what the adapter reports at once. It is also what item clicks index into
     * and what the map screen receives whole.
     */
    private ArrayList<Stop> list;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Refers to the bookmark dialog currently on screen so that its own cancel and OK buttons can
     * dismiss it. It is reassigned each time a new dialog is shown.
     */
    private DialogInterface dialogInterface;
    /**
     * Read from the "route" extra and required, since onCreate reads its route number for the
     * title immediately and every request uses its route_id.
     */
    private Route route;
    /**
     * The station the user came from, taken from the "station" extra and null when the caller
     * passed none. It drives both the row highlight in the adapter and the one-time initial
     * scroll.
     */
    private Station beforeStation;
    /**
     * Makes the automatic scroll happen at most once per activity, so later refreshes leave the
     * user's scroll position alone.
     */
    private boolean isScrolled = false;
    /**
     * True from refresh until one request path has finished. It blocks overlapping loads and makes
     * the map button show a waiting toast instead of opening.
     */
    private boolean isLoading = false;
    /**
     * Set in onDestroy and checked by the timer task and by every network callback before they
     * touch views or the list.
     */
    private boolean isDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop);

        // Both extras are Serializable objects put there by the caller. A missing route fails as
        // soon as its number is read for the title, while a missing station simply leaves
        // beforeStation null.
        this.route = (Route) getIntent().getSerializableExtra("route");
        this.beforeStation = (Station) getIntent().getSerializableExtra("station");

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(this.route.getRouteNumber());
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        View rootLayout = findViewById(R.id.rootLayout);
        InsetsUtil.applySystemBarInsets(rootLayout);

        this.list = new ArrayList<>();
        this.adapter = new StopAdapter(getApplicationContext());
        // The adapter gets the origin station before any data arrives; until the first setList
        // call its count is 0, so the list starts empty.
        this.adapter.setBeforeStation(this.beforeStation);
        this.listView = findViewById(R.id.listView);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's getItem returns null, so the clicked row is looked up in
                // this.list, the same object the adapter draws from. The Station built from it is
                // what ArrivalActivity receives.
                Stop stop = StopActivity.this.list.get(position);
                Station station = stop.getStation();
                Intent intent = new Intent(StopActivity.this, ArrivalActivity.class);
                intent.putExtra("station", station);
                StopActivity.this.startActivity(intent);
            }
        });
        this.swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh gesture goes through the same isLoading guard as the refresh
                // button, so it never starts a second load while one is running.
                StopActivity.this.refresh();
            }
        });
        this.homeButton = findViewById(R.id.homeButton);
        this.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StopActivity.this, MainActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is brought
                // forward and the activities above it, this one included, are closed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                StopActivity.this.startActivity(intent);
            }
        });
        this.bookmarkButton = findViewById(R.id.bookmarkButton);
        this.bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts as a toggle. An already bookmarked route is removed at once and its label
                // reset; otherwise a memo dialog opens, and the route is saved only when OK is
                // pressed.
                if (UseLogManager.isBookmarkRoute(StopActivity.this.getApplicationContext(), StopActivity.this.route)) {
                    StopActivity.this.bookmarkButton.setText("관심등록");
                    UseLogManager.deleteBookmarkRoute(StopActivity.this.getApplicationContext(), StopActivity.this.route);
                    Toast toast = Toast.makeText(StopActivity.this.getApplicationContext(), "관심이 해제되었습니다.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // The dialog layout is inflated fresh on every tap, so the memo field always
                    // starts empty.
                    LinearLayout dialogLayout = (LinearLayout) StopActivity.this.getLayoutInflater().inflate(R.layout.dialog_bookmark, null);
                    EditText memoEditText = dialogLayout.findViewById(R.id.memoEditText);
                    TextView cancelButton = dialogLayout.findViewById(R.id.cancelButton);
                    cancelButton.setText("취소");
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            StopActivity.this.dialogInterface.dismiss();
                        }
                    });
                    TextView okButton = dialogLayout.findViewById(R.id.okButton);
                    okButton.setText("확인");
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String memo = memoEditText.getText().toString();
                            // An empty memo falls back to the route number, so a saved bookmark
                            // always has a label; for example, blank input on route "502" stores
                            // memo "502".
                            if (memo.length() == 0) {
                                memo = StopActivity.this.route.getRouteNumber();
                            }
                            // The memo is written onto the route object itself before it is saved,
                            // so this activity's route keeps the memo property afterwards.
                            StopActivity.this.route.setProperty("memo", memo);
                            UseLogManager.addBookmarkRoute(StopActivity.this.getApplicationContext(), StopActivity.this.route);
                            StopActivity.this.bookmarkButton.setText("관심해제");
                            Toast toast = Toast.makeText(StopActivity.this.getApplicationContext(), "관심에 등록되었습니다.", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            StopActivity.this.dialogInterface.dismiss();
                        }
                    });
                    AlertDialog.Builder builder = new AlertDialog.Builder(StopActivity.this);
                    // A non-cancelable dialog ignores back presses and outside taps, so only the
                    // two buttons close it, and both do so through dialogInterface.
                    builder.setCancelable(false);
                    builder.setView(dialogLayout);
                    // builder.show() returns the dialog it displays; storing it here is what the
                    // button listeners above dismiss.
                    StopActivity.this.dialogInterface = builder.show();
                }
            }
        });
        // Sets the initial label from the saved bookmark state; when the route is not bookmarked,
        // the layout's own text stays.
        if (UseLogManager.isBookmarkRoute(getApplicationContext(), this.route)) {
            this.bookmarkButton.setText("관심해제");
        }
        this.mapButton = findViewById(R.id.mapButton);
        this.mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The map needs a loaded list, so while a load is running, or after one produced
                // no stops, a toast is shown and StopMapActivity is not started.
                if (StopActivity.this.isLoading) {
                    Toast toast = Toast.makeText(StopActivity.this.getApplicationContext(), "정보를 가져오는 중입니다.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if (StopActivity.this.list.size() == 0) {
                    Toast toast = Toast.makeText(StopActivity.this.getApplicationContext(), "정보를 가져올 수 없습니다.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                Intent intent = new Intent(StopActivity.this, StopMapActivity.class);
                // The whole ArrayList of Stop objects is passed as a Serializable extra.
                intent.putExtra("stopList", StopActivity.this.list);
                StopActivity.this.startActivity(intent);
            }
        });
        this.routeTimeButton = findViewById(R.id.routeTimeButton);
        this.routeTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The route's route_id is appended as the query parameter, and WebViewActivity
                // shows that page under the given title.
                String url = "http://bus-api.example/CheongjuBus/api/route_time.php?route_id=" + StopActivity.this.route.getProperty("route_id");
                Intent intent = new Intent(StopActivity.this, WebViewActivity.class);
                intent.putExtra("title", "운행시간");
                intent.putExtra("url", url);
                StopActivity.this.startActivity(intent);
            }
        });
        this.routeDirectionTextView = findViewById(R.id.routeDirectionTextView);
        // The direction is shown plain at first; each finished load rewrites it with the
        // running-bus count appended.
        this.routeDirectionTextView.setText(this.route.getProperty("route_direction"));
        this.refreshButton = findViewById(R.id.refreshButton);
        this.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StopActivity.this.refresh();
            }
        });
        LinearLayout adLayout = findViewById(R.id.adLayout);
        AD.getInstance().setAD1(this, adLayout);
        // The first load starts only after every view and the adapter are set up, because refresh
        // and the request callbacks use swipeRefreshLayout, adapter, listView and
        // routeDirectionTextView.
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Flagging destruction lets the still-scheduled timer task and any in-flight request
        // callback return without touching the finished activity.
        this.isDestroyed = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow (android.R.id.home) finishes this screen. true is returned for
        // every item, whether it was handled or not.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    private void refresh() {
        // Only one load runs at a time; calls made while isLoading is true are dropped, not
        // queued.
        if (this.isLoading) return;
        this.isLoading = true;
        // Posting to the view's message queue makes the spinner turn on after onCreate returns
        // instead of during it, including for the first load.
        this.swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                StopActivity.this.swipeRefreshLayout.setRefreshing(true);
                // A one-shot Timer waits 1000 ms. Its task cancels the timer, which lets the timer
                // thread end, and then starts requestStopList1 from that thread unless the
                // activity was destroyed meanwhile.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        if (StopActivity.this.isDestroyed) return;
                        StopActivity.this.requestStopList1();
                    }
                }, 1000);
            }
        });
    }

    private void requestStopList1() {
        System.out.println("requestStopList1");
        // A new client and Retrofit instance are built on every call. The 5 s connect timeout,
        // against 10 s in requestStopList2, means an unreachable first endpoint hands over to the
        // fallback sooner.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://bus-api.example/CheongjuBus/")
                .client(client)
                .build();
        ApiService service = retrofit.create(ApiService.class);
        Call<ResponseBody> call = service.getStopList1(this.route.getProperty("route_id"));
        // enqueue sends the request asynchronously; the result arrives in onResponse, or in
        // onFailure on a network error or timeout.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (StopActivity.this.isDestroyed) return;
                // Clearing the shared list here also empties what the adapter counts, which is why
                // both branches below notify the adapter.
                StopActivity.this.list.clear();
                int numRunningBuses = 0;
                // The body is expected to be a JSON array whose objects already use the Stop keys,
                // so each becomes a Stop unchanged. A read or parse error is swallowed, keeping
                // the stops and bus count gathered before it.
                if (response.body() != null) {
                    try {
                        String json = response.body().string();
                        JSONArray jsonArray = new JSONArray(json);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Stop stop = new Stop(jsonObject);
                            StopActivity.this.list.add(stop);
                            // Only is_exist_bus "1" counts as a running bus; for example, three
                            // rows with "1" among twenty give "(운행 중 3)" in the label.
                            if (stop.getProperty("is_exist_bus").equals("1")) {
                                numRunningBuses++;
                            }
                        }
                    } catch (JSONException | IOException e) {
                    }
                }
                // Any stop at all ends the load here. Zero stops, whether from "[]", a null body
                // or a failure before the first element, falls through to the second request.
                if (StopActivity.this.list.size() > 0) {
                    // The lambda needs an effectively final copy of the counter.
                    int finalNumRunningBuses = numRunningBuses;
                    StopActivity.this.runOnUiThread(() -> {
                        StopActivity.this.adapter.setList(StopActivity.this.list);
                        StopActivity.this.adapter.notifyDataSetChanged();
                        StopActivity.this.routeDirectionTextView.setText(
                                StopActivity.this.route.getProperty("route_direction") + " (운행 중 " + finalNumRunningBuses + ")");
                        StopActivity.this.scrollToBeforeStation();
                        StopActivity.this.isLoading = false;
                        StopActivity.this.swipeRefreshLayout.setRefreshing(false);
                    });
                } else {
                    // The list was cleared above, so the adapter is told before the second request.
                    StopActivity.this.runOnUiThread(() -> StopActivity.this.adapter.notifyDataSetChanged());
                    // isLoading stays true across the fallback, so the spinner keeps running and
                    // new refreshes stay blocked until requestStopList2 finishes.
                    StopActivity.this.requestStopList2();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (StopActivity.this.isDestroyed) return;
                // A network failure goes straight to the fallback without clearing the list, so
                // the previous stops stay visible while it runs.
                StopActivity.this.requestStopList2();
            }
        });
    }

    private void requestStopList2() {
        System.out.println("requestStopList2");
        // Same setup as requestStopList1, except for the 10 s connect timeout.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://bus-api.example/CheongjuBus/")
                .client(client)
                .build();
        ApiService service = retrofit.create(ApiService.class);
        // The same route_id is sent, but to a different endpoint whose response is shaped
        // differently.
        Call<ResponseBody> call = service.getStopList2(this.route.getProperty("route_id"));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (StopActivity.this.isDestroyed) return;
                StopActivity.this.list.clear();
                int seq = 0;
                int numRunningBuses = 0;
                boolean isUp = false;
                // The body must be a JSON object with a "rows" array, one object per stop in route
                // order. If it cannot be read or lacks "rows", the outer catch leaves the list
                // empty, and the empty list is still published below.
                if (response.body() != null) {
                    try {
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);
                        JSONArray jsonArray = jsonObject.getJSONArray("rows");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject rowObject = jsonArray.getJSONObject(i);
                                // The row's own keys are copied into local strings and later
                                // stored under the Stop keys that getStation and the adapter read.
                                String stationId = rowObject.getString("spotId");
                                String stationNumber = rowObject.getString("sttnSrvcId");
                                String stationName = rowObject.getString("routeName");
                                // Only the next-station name is optional, defaulting to "-"; each
                                // getString above and below throws when its key is missing, which
                                // ends the loop.
                                String nextStationName = rowObject.optString("sttnAdiNm", "-");
                                String latitude = rowObject.getString("yCrdnt");
                                String longitude = rowObject.getString("xCrdnt");
                                String congestion = rowObject.getString("congestion");
                                // isUp carries across rows. Rows before the first one whose
                                // beginSpotAt is "2" get run_direction "0", that row gets "2", and
                                // every later row gets "1" without reading beginSpotAt again; for
                                // example, beginSpotAt 1,0,2,0 gives directions 0,0,2,1.
                                String runDirection;
                                if (!isUp) {
                                    String beginSpotAt = rowObject.getString("beginSpotAt");
                                    if (beginSpotAt.equals("2")) {
                                        isUp = true;
                                        runDirection = "2";
                                    } else {
                                        runDirection = "0";
                                    }
                                } else {
                                    runDirection = "1";
                                }
                                String isExistBus;
                                // A missing busNo defaults to "", meaning no bus at this stop. A
                                // non-empty value counts as a running bus and is kept as the car
                                // number shown in the row.
                                String carNumber = rowObject.optString("busNo", "");
                                if (!carNumber.equals("")) {
                                    numRunningBuses++;
                                    isExistBus = "1";
                                } else {
                                    isExistBus = "0";
                                }

                                Stop stop = new Stop();
                                // seq starts at 1 and grows only for rows that parsed fully. Since
                                // a bad row ends the loop, the numbers run without gaps, and the
                                // adapter shows them as the "n. " prefix.
                                seq++;
                                stop.setProperty("stop_seq", "" + seq);
                                stop.setProperty("station_id", stationId);
                                stop.setProperty("station_number", stationNumber);
                                stop.setProperty("station_name", stationName);
                                stop.setProperty("next_station_name", nextStationName);
                                stop.setProperty("latitude", latitude);
                                stop.setProperty("longitude", longitude);
                                stop.setProperty("run_direction", runDirection);
                                stop.setProperty("is_exist_bus", isExistBus);
                                stop.setProperty("car_number", carNumber);
                                stop.setProperty("congestion", congestion);
                                StopActivity.this.list.add(stop);
                            } catch (JSONException e) {
                                // A row missing a required key stops the whole loop; rows before
                                // it stay in the list, and every row after it is dropped.
                                break;
                            }
                        }
                    } catch (JSONException | IOException e) {
                    }
                }
                // Unlike the first path, this result is always published, even when it is empty,
                // which blanks the list and shows a count of 0.
                int finalNumRunningBuses = numRunningBuses;
                StopActivity.this.runOnUiThread(() -> {
                    StopActivity.this.adapter.setList(StopActivity.this.list);
                    StopActivity.this.adapter.notifyDataSetChanged();
                    StopActivity.this.routeDirectionTextView.setText(
                            StopActivity.this.route.getProperty("route_direction") + " (운행 중 " + finalNumRunningBuses + ")");
                    StopActivity.this.scrollToBeforeStation();
                    StopActivity.this.isLoading = false;
                    StopActivity.this.swipeRefreshLayout.setRefreshing(false);
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (StopActivity.this.isDestroyed) return;
                // On failure only the flag and spinner are reset. The list keeps its previous
                // stops, or stays empty if requestStopList1 already cleared it, and the label is
                // not updated.
                StopActivity.this.runOnUiThread(() -> {
                    StopActivity.this.isLoading = false;
                    StopActivity.this.swipeRefreshLayout.setRefreshing(false);
                });
            }
        });
    }

    private void scrollToBeforeStation() {
        // Without an origin station there is nothing to scroll to. isScrolled is set before
        // searching, so even an unmatched search never runs again.
        if (this.beforeStation == null) return;
        if (this.isScrolled) return;
        this.isScrolled = true;
        int size = this.list.size();
        int seq = 0;
        int firstSeq = 0;
        int matchCount = 0;
        // Each match after the first overwrites seq, so seq ends at the last later occurrence,
        // while firstSeq keeps the first; seq stays 0 when the station appears at most once.
        for (int i = 0; i < size; i++) {
            Stop stop = this.list.get(i);
            String stationId = stop.getProperty("station_id");
            if (stationId.equals(this.beforeStation.getProperty("station_id"))) {
                if (matchCount == 0) {
                    matchCount++;
                    firstSeq = i;
                } else {
                    seq = i;
                }
            }
        }
        // A later match means the route passes the same station twice
        if (seq > 0) {
            Toast toast = Toast.makeText(getApplicationContext(), "동일한 정류소가 1개 더 있습니다.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        // A single occurrence uses firstSeq. When the station is not in the list, firstSeq is
        // still 0 and the list shows from the top.
        if (seq == 0) {
            seq = firstSeq;
        }
        // The target row is placed seven rows below the top edge so that the stops before it stay
        // in view, clamped at 0. For example, a match at index 12 puts index 5 at the top, and a
        // match at index 4 scrolls to 0.
        seq -= 7;
        if (seq < 0) seq = 0;
        this.listView.setSelectionFromTop(seq, 0);
    }
}
