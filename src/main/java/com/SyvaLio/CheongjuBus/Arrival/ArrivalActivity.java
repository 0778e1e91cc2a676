/*
 * Shows the bus arrivals for the station passed in the intent and lets the user bookmark that
 * station, open it on a map, choose a sort order and reload. Every reload goes through refresh,
 * which uses isLoading as a guard, turns on the spinner and calls requestArrivalList1 after one
 * second. When that call fails or yields no rows, requestArrivalList2 queries a second endpoint,
 * builds the Arrival rows itself and sorts them with AscendingTime or AscendingRoute. Both paths
 * fill the shared list, give it to ArrivalAdapter and clear isLoading and the spinner on the UI
 * thread. isDestroyed stops any callback that arrives after the screen is gone.
 */
package com.SyvaLio.CheongjuBus.Arrival;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.SyvaLio.CheongjuBus.Common.AD;
import com.SyvaLio.CheongjuBus.Common.ApiService;
import com.SyvaLio.CheongjuBus.Common.DBManager;
import com.SyvaLio.CheongjuBus.Common.InsetsUtil;
import com.SyvaLio.CheongjuBus.Common.UseLogManager;
import com.SyvaLio.CheongjuBus.MainActivity;
import com.SyvaLio.CheongjuBus.Map.StationMapActivity;
import com.SyvaLio.CheongjuBus.R;
import com.SyvaLio.CheongjuBus.Route.Route;
import com.SyvaLio.CheongjuBus.Station.Station;
import com.SyvaLio.CheongjuBus.Stop.StopActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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

public class ArrivalActivity extends AppCompatActivity {

    private TextView homeButton,bookmarkButton,mapButton,sortButton;
    private ImageView refreshButton;
    private ListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set by refresh and cleared only when a load finishes on the UI thread, so taps, swipes and
     * sort changes during a load are dropped and never start a second request chain.
     */
    private boolean isLoading = false;
    /**
     * Checked by the delayed timer task and by each network callback, so no request starts and no
     * view is touched after onDestroy.
     */
    private boolean isDestroyed = false; // 변수 선언

    private ArrivalAdapter adapter;
    /**
     * Rows for the current station. After the first load the adapter holds this same list object,
     * so clearing it also empties what the adapter draws.
     */
    private ArrayList<Arrival> list;

    private Station station;

    /**
     * Holds the open memo dialog so that its cancel and OK views, which come from the inflated
     * layout and are not dialog buttons, can dismiss it.
     */
    private DialogInterface dialogInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrival);

        // 인텐트 데이터 가져오기
        Intent intent = getIntent();
        // The caller must put the station under the key station. Its name becomes the title and
        // its station_id drives both requests.
        station = (Station) intent.getSerializableExtra("station");

        // 툴바설정
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setTitle(station.getStationName());
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // 인셋설정
        InsetsUtil.applySystemBarInsets(findViewById(R.id.rootLayout));

        // 리스트뷰설정
        list = new ArrayList<Arrival>();
        adapter = new ArrivalAdapter(this);
        listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are read from the activity's own list because the adapter's getItem returns
                // null. The position matches because the adapter draws its rows from this same
                // list.
                Arrival arrival = list.get(position);
                Route route = arrival.getRoute();
                Intent intent = new Intent(ArrivalActivity.this, StopActivity.class);
                intent.putExtra("route", route);
                intent.putExtra("station", station);
                startActivity(intent);
            }
        });

        // 새로고침설정
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // 홈 버튼 설정
        homeButton = findViewById(R.id.homeButton);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ArrivalActivity.this, MainActivity.class);
                // CLEAR_TOP goes back to an existing MainActivity in the back stack and finishes
                // the screens above it, instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // 즐겨찾기 버튼 설정
        bookmarkButton = findViewById(R.id.bookmarkButton);
        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored bookmark state is read again on every tap rather than taken from the
                // button text, so each tap toggles whatever is actually stored.
                boolean isBookmarkStation = UseLogManager.isBookmarkStation(getApplicationContext(),station);
                if(isBookmarkStation == true){
                    bookmarkButton.setText("관심등록");
                    UseLogManager.deleteBookmarkStation(getApplicationContext(),station);
                    Toast toast = Toast.makeText(getApplicationContext(),"관심이 해제되었습니다.",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                else{
                    LinearLayout dialog = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_bookmark, null);
                    EditText memoEditText = dialog.findViewById(R.id.memoEditText);
                    TextView cancelButton = dialog.findViewById(R.id.cancelButton);
                    cancelButton.setText("취소");
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogInterface.dismiss();
                        }
                    });
                    TextView okButton = dialog.findViewById(R.id.okButton);
                    okButton.setText("확인");
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String memo = memoEditText.getText().toString();
                            // An empty memo falls back to the station name, so a saved bookmark
                            // never has a blank memo.
                            if(memo.length() == 0) memo = station.getStationName();
                            station.setProperty("memo", memo);
                            UseLogManager.addBookmarkStation(getApplicationContext(),station);
                            bookmarkButton.setText("관심해제");
                            Toast toast = Toast.makeText(getApplicationContext(),"관심에 등록되었습니다.",Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            dialogInterface.dismiss();
                        }
                    });
                    AlertDialog.Builder builder = new AlertDialog.Builder(ArrivalActivity.this);
                    // Not cancelable, so the dialog closes only through its cancel or OK view, and
                    // both dismiss it through dialogInterface.
                    builder.setCancelable(false);
                    builder.setView(dialog);
                    dialogInterface = builder.show();
                }
            }
        });
        // Only the bookmarked case changes the label here; otherwise the text from the layout
        // stays.
        boolean isBookmarkStation = UseLogManager.isBookmarkStation(getApplicationContext(),station);
        if(isBookmarkStation == true) bookmarkButton.setText("관심해제");

        // 지도 버튼 설정
        mapButton = findViewById(R.id.mapButton);
        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ArrivalActivity.this, StationMapActivity.class);
                intent.putExtra("station", station);
                startActivity(intent);
            }
        });

        // 정렬 버튼 설정
        sortButton = findViewById(R.id.sortButton);
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 정렬값
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
                // A missing preference counts as time, the same default the requests use.
                String value = preferences.getString("arrivalSort", "time");

                // 선택값 설정하기
                int index = 0;
                // Any stored value other than route preselects the first item, arrival time.
                if (value.equals("route")) index = 1;

                final CharSequence[] names = {"도착시간순","노선번호순"};

                AlertDialog.Builder dialog = new AlertDialog.Builder(ArrivalActivity.this);
                dialog.setTitle("정렬");
                dialog.setSingleChoiceItems(names, index, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 maps to time and item 1 maps to route, the two values that the
                        // request and sort code read.
                        String value = "time";
                        if(which == 0) value = "time";
                        if(which == 1) value = "route";

                        // 설정저장
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("arrivalSort", value);
                        // commit writes synchronously, so the new value is stored before refresh
                        // leads to a request that reads it.
                        editor.commit();

                        // 토스트 띄우기
                        Toast toast = Toast.makeText(getApplicationContext(),"설정되었습니다.",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                        // If a load is already running, refresh returns at once and the new order
                        // applies only on the next reload.
                        refresh();
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();
            }
        });


        // 새로고침버튼설정
        refreshButton = findViewById(R.id.refreshButton);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        // 광고설정
        LinearLayout adLayout = findViewById(R.id.adLayout);
        AD.getInstance().setAD1(this, adLayout);

        // 로딩 시작
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true; // Activity가 파괴되었음을 표시
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled, but only the up arrow acts, and it closes this
        // screen.
        if (item.getItemId() == android.R.id.home) { // 뒤로가기 버튼 클릭 시 동작
            finish();
        }
        return true;
    }

    /**
     * Orders rows by the digits in remain_time, so 3분 gives 3 and sorts before 12분, which gives
     * 12. A value with no digits, such as 곧 도착, fails to parse and takes 9999. That is the same
     * number requestArrivalList2 stores for routes with no prediction, so both kinds sort after
     * real times.
     */
    class AscendingTime implements Comparator<Arrival> {
        @Override
        public int compare(Arrival o1, Arrival o2){
            int number1 = 9999;
            String value1 = o1.getProperty("remain_time").replaceAll("[^0-9]","");
            try{
                number1 = Integer.parseInt(value1);
            }
            catch (NumberFormatException e){

            }

            int number2 = 9999;
            String value2 = o2.getProperty("remain_time").replaceAll("[^0-9]","");
            try{
                number2 = Integer.parseInt(value2);
            }
            catch (NumberFormatException e){

            }

            return number1 - number2;
        }
    }

    /**
     * Orders rows by the numeric part of route_number before any hyphen. For example, 502-1
     * becomes 502 and 51 stays 51, so 51 sorts first. Routes with the same base number compare as
     * equal, and a number with no digits takes 9999 and sorts last.
     */
    class AscendingRoute implements Comparator<Arrival> {
        @Override
        public int compare(Arrival o1, Arrival o2){
            int number1 = 9999;
            String value1 = o1.getProperty("route_number");
            if(value1.contains("-") == true){
                value1 = value1.split("-")[0];
            }
            // Non-digit characters are removed after the split, so letters in the base part are
            // ignored and do not make the parse fail.
            value1 = value1.replaceAll("[^0-9]","");
            try{
                number1 = Integer.parseInt(value1);
            }
            catch (NumberFormatException e){

            }

            int number2 = 9999;
            String value2 = o2.getProperty("route_number");
            if(value2.contains("-") == true){
                value2 = value2.split("-")[0];
            }
            value2 = value2.replaceAll("[^0-9]","");
            try{
                number2 = Integer.parseInt(value2);
            }
            catch (NumberFormatException e){

            }

            return number1 - number2;
        }
    }


    /**
     * Returns at once while a load is in progress. The flag is set here on the calling thread
     * before anything is posted, so two quick triggers cannot both get past the check.
     */
    private void refresh() {
        if(isLoading == true)
            return;
        isLoading = true;

        // Posted so that the spinner is turned on from the view's message queue, including for the
        // first call, which is made from onCreate.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                // A one-shot Timer delays the request by 1000 ms. The task cancels its own timer
                // first, so the timer's background thread ends after this single run.
                Timer timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        if (isDestroyed) return; // Activity가 파괴되었으면 종료
                        // Runs on the Timer thread, not the UI thread. The network call inside is
                        // asynchronous through enqueue.
                        requestArrivalList1();
                    }
                };
                timer.schedule(timerTask, 1000);
            }
        });
    }

    /**
     * First source: sends station_id and the arrivalSort value and expects a JSON array whose
     * objects the Arrival constructor turns into rows. No sorting is done locally on this path.
     * Any non-empty result ends the load; anything else falls through to requestArrivalList2.
     */
    private void requestArrivalList1(){
        System.out.println("requestArrivalList1");

        // 서버 생성하기
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)  // 연결 타임아웃을 5초로 설정
                .readTimeout(10, TimeUnit.SECONDS)    // 읽기 타임아웃을 10초로 설정
                .writeTimeout(10, TimeUnit.SECONDS)   // 쓰기 타임아웃을 10초로 설정
                .build();
        String BaseUrl = "http://bus-api.example/CheongjuBus/";
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl)
                .client(client)
                .build();
        ApiService apiService = retrofit.create(ApiService.class);

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String value = preferences.getString("arrivalSort", "time");

        // The sort preference goes out with the request instead of being applied locally, unlike
        // on the second source.
        Call<ResponseBody> call = apiService.getArrivalList1(station.getProperty("station_id"), value);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (isDestroyed) return; // Activity가 파괴되었으면 종료

                // Cleared before parsing so that rows from an earlier load never mix with this
                // response.
                list.clear();
                if(response.body() != null) {
                    try {
                        String jsonString = response.body().string();

                        // 노선리스트 추출하기
                        try {
                            JSONArray jsonArray = new JSONArray(jsonString);
                            int z;
                            int count = jsonArray.length();
                            for (z = 0; z < count; z++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(z);
                                Arrival arrival = new Arrival(jsonObject);
                                list.add(arrival);
                            }
                        } catch (JSONException e) {

                        }
                    } catch (IOException e) {

                    }
                }

                // 결과가 없으면 보조 목록 요청
                if(list.size() > 0) {
                    // The adapter update and the flag reset are posted to the UI thread together,
                    // so isLoading clears only after the new rows are set.
                    runOnUiThread(() -> {
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        isLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                    });
                }
                else{
                    // A null body, an unreadable or unparsable body, and an empty array all fall
                    // through to the second source. The list was cleared above, so the adapter is
                    // told before the second request runs.
                    runOnUiThread(() -> adapter.notifyDataSetChanged());
                    requestArrivalList2();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (isDestroyed) return; // Activity가 파괴되었으면 종료

                // A network error or timeout goes straight to the second source without clearing
                // the list, so the earlier rows are still on screen meanwhile.
                requestArrivalList2();
            }
        });
    }

    /**
     * Second source: expects a JSON object holding rows, one entry per route, and topRows, the
     * predictions. Each route becomes one Arrival, filled in from the local route table when
     * DBManager returns a route for its id, and then from the first topRows entry with the same
     * routeId. The result is sorted locally by arrivalSort and given to the adapter even when it
     * is empty.
     */
    private void requestArrivalList2(){
        System.out.println("requestArrivalList2");

        // 서버 생성하기
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)  // 연결 타임아웃을 10초로 설정
                .readTimeout(10, TimeUnit.SECONDS)    // 읽기 타임아웃을 10초로 설정
                .writeTimeout(10, TimeUnit.SECONDS)   // 쓰기 타임아웃을 10초로 설정
                .build();
        String BaseUrl = "http://bus-api.example/CheongjuBus/";
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl)
                .client(client)
                .build();
        ApiService apiService = retrofit.create(ApiService.class);

        // Always sends 0 as the second argument; the sort preference is not passed to this source.
        Call<ResponseBody> call = apiService.getArrivalList2(station.getProperty("station_id"),"0");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (isDestroyed) return; // Activity가 파괴되었으면 종료

                list.clear();
                if(response.body() != null) {
                    try {
                        String jsonString = response.body().string();

                        // 노선리스트 추출하기
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            // Both arrays are required: if either key is missing, getJSONArray
                            // throws before the loop starts and the list stays empty.
                            JSONArray jsonArray = jsonObject.getJSONArray("rows");
                            JSONArray jsonArray2 = jsonObject.getJSONArray("topRows");
                            int z;
                            int count = jsonArray.length();
                            for (z = 0; z < count; z++) {
                                // jsonObject is reused for each row, since the outer object is no
                                // longer needed once both arrays are taken.
                                jsonObject = jsonArray.getJSONObject(z);
                                // getString throws when routeId or routeNo is missing, which ends
                                // the whole loop and keeps only the rows already added.
                                String routeId = jsonObject.getString("routeId");
                                String routeNo = jsonObject.getString("routeNo");

                                // 노선데이터 가져오기
                                Route route = DBManager.getRoute(routeId);

                                String routeType = "";
                                // Defaults for a route id that is not in the local table: no type,
                                // a fixed color and an empty direction.
                                String routeColor = "#008fb3";
                                String direction = "";
                                if(route != null){
                                    routeType = route.getProperty("route_type");
                                    routeColor = route.getProperty("route_color");
                                    direction = route.getProperty("route_direction");
                                }

                                Arrival arrival = new Arrival();
                                arrival.setProperty("route_id", routeId);
                                arrival.setProperty("route_type", routeType);
                                arrival.setProperty("route_color", routeColor);
                                arrival.setProperty("route_number", routeNo);
                                arrival.setProperty("route_direction", direction);
                                // The destination shown by the adapter is the route's direction
                                // from the local table, or empty when the route is unknown.
                                arrival.setProperty("destination", direction);
                                arrival.setProperty("is_arrival", "0");
                                // A remain_time of 9999 with is_arrival set to 0 marks a route
                                // with no prediction. AscendingTime parses it as 9999 and places
                                // the row after any real time.
                                arrival.setProperty("remain_time", "9999");
                                arrival.setProperty("remain_station", "");
                                arrival.setProperty("current_location", "");

                                // 도착 예정 정보가 있으면 반영
                                int y;
                                int count2 = jsonArray2.length();
                                // Linear scan of topRows for each route; the break keeps only the
                                // first matching prediction.
                                for (y = 0; y < count2; y++) {
                                    JSONObject jsonObject2 = jsonArray2.getJSONObject(y);
                                    String routeId2 = jsonObject2.optString("routeId", "");
                                    if(routeId.equals(routeId2)){
                                        String remainTime = jsonObject2.optString("arvlPrearngeVwpoint", "");
                                        // The units are added as text, so a missing field gives a
                                        // bare 분 or 번째전. AscendingTime then finds no digits and
                                        // treats the row as 9999.
                                        remainTime += "분";
                                        String remainStations = jsonObject2.optString("sttnLc", "");
                                        remainStations += "번째전";
                                        // congestion is set only for routes with a prediction, and
                                        // the adapter reads it only when is_arrival is 1.
                                        String congestion = jsonObject2.optString("congestion", "");

                                        arrival.setProperty("is_arrival", "1");
                                        arrival.setProperty("remain_time", remainTime);
                                        arrival.setProperty("remain_station", remainStations);
                                        arrival.setProperty("congestion", congestion);
                                        arrival.setProperty("current_location", "");
                                        break;
                                    }
                                }

                                list.add(arrival);
                            }
                        } catch (JSONException e) {

                        }
                    } catch (IOException e) {

                    }
                }

                // 정렬하기
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
                String value = preferences.getString("arrivalSort", "time");
                // Any value other than time, including route, uses AscendingRoute.
                if(value.equals("time")){
                    Collections.sort(list, new AscendingTime());
                }
                else{
                    Collections.sort(list, new AscendingRoute());
                }

                // Runs even when parsing failed or found nothing, so the spinner always stops and
                // an empty result clears the screen.
                runOnUiThread(() -> {
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    isLoading = false;
                    swipeRefreshLayout.setRefreshing(false);
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (isDestroyed) return; // Activity가 파괴되었으면 종료

                // The list and adapter are left as they were, so the rows from the last load stay
                // visible, and only the loading state is reset.
                runOnUiThread(() -> {
                    isLoading = false;
                    swipeRefreshLayout.setRefreshing(false);
                });
            }
        });
    }
}
