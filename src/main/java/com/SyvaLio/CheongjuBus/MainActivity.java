/*
 * MainActivity hosts five tab fragments in a ViewPager, sets up ads, checks the database version,
 * and asks once for location permission. onCreate starts two Retrofit requests. The first fills
 * the AD singleton and then places the bottom ad. The second compares the server's database
 * version with the version stored in the "preferences" file and starts a DBdownloader when the
 * server's is newer. Both requests retry every two seconds on failure until the activity is
 * destroyed. The fields isDestroyed, appFinishFlag and dialogInterface are shared between the
 * lifecycle methods, the timer threads and the dialog button handlers.
 */
package com.SyvaLio.CheongjuBus;

import android.Manifest;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.SyvaLio.CheongjuBus.Bookmark.BookmarkFragment;
import com.SyvaLio.CheongjuBus.Common.AD;
import com.SyvaLio.CheongjuBus.Common.ApiService;
import com.SyvaLio.CheongjuBus.Common.DBManager;
import com.SyvaLio.CheongjuBus.Common.DBdownloader;
import com.SyvaLio.CheongjuBus.Common.InsetsUtil;
import com.SyvaLio.CheongjuBus.Etc.EtcFragment;
import com.SyvaLio.CheongjuBus.Route.RouteFragment;
import com.SyvaLio.CheongjuBus.Station.StationFragment;
import com.SyvaLio.CheongjuBus.Transfer.TransferFragment;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MainActivity extends AppCompatActivity {
    /**
     * appFinishFlag is true during the three seconds after a first back press. It is set on the
     * main thread and cleared from a Timer thread, hence volatile. isDestroyed is set in onDestroy
     * and checked first in every network callback, which then stops touching the activity and
     * stops retrying.
     */
    private volatile boolean appFinishFlag = false, isDestroyed = false;
    /**
     * Always refers to the most recently shown dialog, and each button handler dismisses whatever
     * it refers to at click time. Showing a new dialog replaces the reference.
     */
    private DialogInterface dialogInterface; // 다이얼로그 핸들링을 위한 객체
    /**
     * Kept as a field because the ad request callback fills it long after onCreate returns.
     */
    private LinearLayout adLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("청주버스");

        // tab layout 처리
        TabLayoutAdapter adapter = new TabLayoutAdapter(getSupportFragmentManager());
        // The order of these calls sets the tab order. Titles are stored in a parallel list, so
        // title i belongs to fragment i.
        adapter.addFragment(new BookmarkFragment(), "관심");
        adapter.addFragment(new StationFragment(), "정류소");
        adapter.addFragment(new RouteFragment(), "노선");
        adapter.addFragment(new TransferFragment(), "경로");
        adapter.addFragment(new EtcFragment(), "기타");

        InsetsUtil.applySystemBarInsets(findViewById(R.id.rootLayout));

        // view pager 도 같이 지정해줌
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // setupWithViewPager takes the tab labels from the adapter's getPageTitle, so the adapter
        // has to be attached first.
        tabLayout.setupWithViewPager(viewPager);


        ////////////////////////////////////////////////////////////////////////////////////////////////////

        adLayout = findViewById(R.id.adLayout);

        // 광고 초기화
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED).setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED).build();
        // The global request configuration is applied before the ads SDK is initialized and before
        // any ad is requested.
        MobileAds.setRequestConfiguration(configuration);
        AD.getInstance().initMobileAds(getApplicationContext());
        // server로부터 ad 주소 정보들을 요청함
        requestADInfo();

        ////////////////////////////////////////////////////////////////////////////////////////////////////

        // db path 삽입
        DBManager.setDBPath(getApplicationContext());
        // server 로 db version 최신정보 요청후 db download 하는과정
        requestDBVersionCheck();

        ////////////////////////////////////////////////////////////////////////////////////////////////////

        // 사용자 권한 체크
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The same "preferences" file also holds the DBVersion read in requestDBVersionCheck.
            SharedPreferences sp = getApplicationContext().getSharedPreferences("preferences", MODE_PRIVATE);
            // The flag is written only in permissionReSetDialog. That method runs after cancel,
            // outside dismissal, or a denied request, so the explanation keeps appearing on each
            // launch only until the user declines once or grants the permission.
            if (!sp.getBoolean("isLocationPermissionDialog", false)) {
                // 위치 권한 관련 dialog 를 한번도 사용하지 않은 경우에만 노출시킴
                LinearLayout dialogView = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_common, null);
                TextView messageTextView = dialogView.findViewById(R.id.messageTextView);
                messageTextView.setText("# 필수적 접근 권한 안내\n\n# 위치권한 : 주변 정류소 검색을 위해 위치정보 권한이 필요합니다.\n\n# 취소 : 주변 정류소 검색 기능을 사용할 수 없습니다.");
                TextView cancelButton = dialogView.findViewById(R.id.cancelButton);
                cancelButton.setText("취소");
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismiss first, because permissionReSetDialog overwrites dialogInterface
                        // with its own dialog.
                        dialogInterface.dismiss();
                        permissionReSetDialog();
                    }
                });
                TextView okButton = dialogView.findViewById(R.id.okButton);
                okButton.setText("동의");
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogInterface.dismiss();
                        // Request code 99 is the value matched in onRequestPermissionsResult.
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
                    }
                });
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                // Back press or a tap outside the dialog is handled the same way as the cancel
                // button.
                alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        permissionReSetDialog();
                    }
                });
                alertDialog.setView(dialogView);
                // show() returns the dialog, which is stored so the button listeners above can
                // dismiss it.
                dialogInterface = alertDialog.show();
            }
        }
    }

    // option menu creation
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing the flag on resume means that after leaving and returning, two presses are
        // needed again.
        appFinishFlag = false;
    }

    @Override
    public void onBackPressed() {
        // This branch runs on a second press within the window. Example: a press at 0 s arms the
        // flag and a press at 2 s exits. A press at 4 s only arms it again, because the timer
        // cleared it at 3 s.
        if (appFinishFlag) {
            finish();
            // Killing the process after finish also ends timer threads and pending network
            // retries.
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            appFinishFlag = true;

            // Each first press creates its own Timer. The task cancels it after firing, so its
            // thread does not linger.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    appFinishFlag = false;
                    timer.cancel();
                }
            }, 3000);

            Toast.makeText(getApplicationContext(), "'뒤로가기' 버튼을 한번 더 누르면 종료됩니다.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy so that any callback delivered later returns early instead of
        // using dead views.
        isDestroyed = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 99) { // 위치정보 권한
            // An empty grantResults array is treated the same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 권한이 승인된 경우 dialog 를 보여줌
                LinearLayout dialogView = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_common, null);
                TextView messageTextView = dialogView.findViewById(R.id.messageTextView);
                messageTextView.setText("설정되었습니다.");
                TextView cancelButton = dialogView.findViewById(R.id.cancelButton);
                cancelButton.setVisibility(View.INVISIBLE);
                TextView okButton = dialogView.findViewById(R.id.okButton);
                okButton.setText("확인");
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogInterface.dismiss();
                    }
                });
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setView(dialogView);
                dialogInterface = alertDialog.show();
            } else {
                // 권한이 거부된 경우 재설정 안내 dialog 를 보여줌
                permissionReSetDialog();
            }
        }
    }

    // server 로 최신 ad 정보 요청
    private void requestADInfo() {
        // A new Retrofit instance is built on every call with no converter, so the response is
        // read as raw ResponseBody and parsed by hand with org.json.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://api.example/service/").build();
        ApiService apiService = retrofit.create(ApiService.class);

        apiService.getAD().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (isDestroyed) return;

                // 결과가 있음
                if (response.body() != null) {
                    // 결과를 파싱함
                    try {
                        String result = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // JSON and IO errors are swallowed, leaving AD with whatever it held
                            // before.
                            AD.getInstance().set(jsonObject);
                        } catch (JSONException e) {
                        }
                    } catch (IOException e) {
                    }
                }
                // Runs whether or not parsing succeeded, so the bottom ad is placed with the
                // current AD state.
                AD.getInstance().setAD1(MainActivity.this, adLayout); // 하단의 광고 set
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (isDestroyed) return;

                // 2초 후 다시 request 를 보냄
                Timer timer = new Timer();
                // The retry repeats every 2 s for as long as requests fail and the activity is
                // alive.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        // The timer thread is not the UI thread, so the retry is posted back with
                        // runOnUiThread before the request is rebuilt.
                        runOnUiThread(() -> requestADInfo());
                    }
                }, 2000);
            }
        });
    }

    // server 로 db 최신 version 정보 요청후 db download 처리
    private void requestDBVersionCheck() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://api.example/service/").build();
        ApiService apiService = retrofit.create(ApiService.class);

        apiService.getDBVersion().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (isDestroyed) return;

                // If the fetch or parse fails, the value stays 0. That is not greater than a
                // stored version of 0 or more, so no download starts.
                int serviceDBVersion = 0;
                if (response.body() != null) {
                    // 결과가 있음
                    // server 의 가장 최신 db version 확인
                    try {
                        String result = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The version arrives as a JSON string, for example "version":"12",
                            // which is parsed to the int 12.
                            serviceDBVersion = Integer.parseInt(jsonObject.getString("version"));
                        } catch (JSONException | NumberFormatException e) {
                        }
                    } catch (IOException e) {
                    }
                }

                // 현재 application 의 db version 을 불러옴
                int appDBVersion = -1;
                try {
                    // A missing key yields 0, so a fresh install downloads as soon as the server
                    // reports version 1 or higher. Example: stored 3 and server 4 starts
                    // DBdownloader with 4; stored 4 and server 4 does nothing.
                    appDBVersion = getApplicationContext().getSharedPreferences("preferences", MODE_PRIVATE).getInt("DBVersion", 0);
                } catch (ClassCastException e) {
                }

                // server 의 db version 과 application 의 db version 을 비교함
                if (serviceDBVersion > appDBVersion) {
                    // db download 필요
                    // server 의 최신 version 을 넘겨주고 db download
                    new DBdownloader(MainActivity.this, serviceDBVersion).start();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (isDestroyed) return;

                // 2초 후 다시 request 를 보냄
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        // Same two-second retry loop as requestADInfo, stopped only by isDestroyed
                        // or by a response arriving.
                        runOnUiThread(() -> requestDBVersionCheck());
                    }
                }, 2000);
            }
        });
    }

    // permission re-set dialog
    private void permissionReSetDialog() {
        // commit writes synchronously, so the flag is saved before the dialog appears and the
        // first-run explanation in onCreate is not shown again.
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("preferences", MODE_PRIVATE).edit();
        editor.putBoolean("isLocationPermissionDialog", true);
        editor.commit();

        // 사용자가 권한 거절을 선택한 경우
        LinearLayout dialogView = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_common, null);
        TextView messageTextView = dialogView.findViewById(R.id.messageTextView);
        messageTextView.setText("위치 권한은 [설정] > [애플리케이션] > [청주버스] > [권한] 에서 다시 설정할 수 있습니다.");
        TextView cancelButton = dialogView.findViewById(R.id.cancelButton);
        // INVISIBLE keeps the button's space in the layout while leaving only the confirm button
        // usable.
        cancelButton.setVisibility(View.INVISIBLE);
        TextView okButton = dialogView.findViewById(R.id.okButton);
        okButton.setText("확인");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(dialogView);
        dialogInterface = alertDialog.show();
    }

    // tab layout
    public class TabLayoutAdapter extends FragmentPagerAdapter {

        public TabLayoutAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        /**
         * Fragments and titles are kept as parallel lists indexed by page position.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> fragmentTitles = new ArrayList<>();

        /**
         * Nothing here calls notifyDataSetChanged, so all pages must be added before the adapter
         * is attached to the ViewPager, as onCreate does.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            fragmentTitles.add(title);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the same instance that was added. A position outside 0 to getCount()-1
            // throws from List.get.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count equals the number of fragments added, which is five in onCreate.
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Used by TabLayout for the tab labels, in the same order as the fragments.
            return fragmentTitles.get(position);
        }
    }
}
