/*
 * Tests the start screen under Robolectric, along with what hangs off it. setUp points HTTP at the
 * normal server before every test, and the two failure tests override the proxy after it. Covered
 * here are the toolbar, the five tabs and the banner, and each branch of the location-permission
 * notice. So are closing on a second back press, the database download with its version on the 기타
 * tab, a failed download and an unreachable server, the bus-information web page, and the 경로 tab's
 * layout.
 */
package com.SyvaLio.CheongjuBus;

import static com.SyvaLio.CheongjuBus.Screens.dialog;
import static com.SyvaLio.CheongjuBus.Screens.follow;
import static com.SyvaLio.CheongjuBus.Screens.launchMain;
import static com.SyvaLio.CheongjuBus.Screens.tab;
import static com.SyvaLio.CheongjuBus.Screens.text;
import static com.SyvaLio.CheongjuBus.Screens.texts;
import static com.SyvaLio.CheongjuBus.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.SyvaLio.CheongjuBus.Common.DBManager;
import com.SyvaLio.CheongjuBus.Common.WebViewActivity;
import com.SyvaLio.CheongjuBus.Etc.EtcFragment;
import com.SyvaLio.CheongjuBus.Transfer.TransferFragment;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Jobs 1, 2, 11 and 12: the start, the database update, the 기타 tab's web page, the 경로 tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // false selects the server whose first sources answer.
        Screens.useHost(false);
    }

    @Test
    public void startShowsTitleTabsAndTheBannerTheServerNames() throws Exception {
        MainActivity main = launchMain();

        assertEquals("청주버스", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(5, tabs.getTabCount());
        String[] titles = {"관심", "정류소", "노선", "경로", "기타"};
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], tabs.getTabAt(i).getText());
        // data.json's ad1 is "admob"
        LinearLayout adLayout = main.findViewById(R.id.adLayout);
        // The banner layout's first child is the ad view built for that name.
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
    }

    @Test
    public void permissionDialogBranches() throws Exception {
        MainActivity main = launchMain();
        // A first launch shows the permission notice right away.
        assertTrue(texts(dialog()).get(0).startsWith("# 필수적 접근 권한 안내"));

        // 동의 asks the system
        dialog().findViewById(R.id.okButton).performClick();
        // Robolectric records the permission request instead of showing a system prompt.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The system's answer is simulated by calling the callback directly with a grant.
        main.onRequestPermissionsResult(99, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("설정되었습니다.", text(dialog(), R.id.messageTextView));

        // 취소 shows where to change it and is remembered, so a later start asks no more
        MainActivity second = launchMain();
        dialog().findViewById(R.id.cancelButton).performClick();
        assertTrue(text(dialog(), R.id.messageTextView).startsWith("위치 권한은 [설정]"));
        // isLocationPermissionDialog is stored as true once the notice has been answered.
        assertTrue(second.getSharedPreferences("preferences", 0).getBoolean("isLocationPermissionDialog", false));
        dialog().findViewById(R.id.okButton).performClick();

        // back (cancel) does the same
        second.getSharedPreferences("preferences", 0).edit().remove("isLocationPermissionDialog").commit();
        MainActivity third = launchMain();
        // cancel acts like the back key on the dialog and runs its cancel path, not the buttons'.
        ShadowDialog.getLatestDialog().cancel();
        // The flag is waited for, since the cancel path may finish after posted work runs.
        waitUntil(() -> third.getSharedPreferences("preferences", 0).getBoolean("isLocationPermissionDialog", false));
        assertTrue(text(dialog(), R.id.messageTextView).startsWith("위치 권한은 [설정]"));
        dialog().findViewById(R.id.okButton).performClick();
        // After the flag is set, a launch must show no dialog that holds a 동의 button.
        launchMain();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing() && texts(shown.getWindow().getDecorView()).contains("동의"));
        }
    }

    @Test
    public void backTwiceCloses() throws Exception {
        MainActivity main = launchMain();
        // The first back press only shows the toast; the second one finishes the activity.
        main.onBackPressed();
        assertEquals("'뒤로가기' 버튼을 한번 더 누르면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerServerVersionDownloadsTheDatabase() throws Exception {
        MainActivity main = launchMain();

        // The version the server reports is stored as an int under DBVersion.
        assertEquals(20261201, main.getSharedPreferences("preferences", 0).getInt("DBVersion", 0));
        assertTrue(new File(main.getFilesDir(), "CheongjuBus.sqlite").length() > 0);
        assertEquals("DB가 적용되었습니다.", ShadowToast.getTextOfLatestToast());
        // A search for 상당 finds 상당공원 first, so DBManager reads the downloaded file.
        assertEquals("상당공원", DBManager.getStationList("상당").get(0).getProperty("station_name"));

        // 기타 shows the version and downloads again on request
        EtcFragment etc = tab(main, 4, EtcFragment.class);
        assertEquals("Ver. 20261201", etc.dbVersionTextView.getText().toString());
        // Deleting the file first lets the wait below prove that a new download happened.
        new File(main.getFilesDir(), "CheongjuBus.sqlite").delete();
        etc.dbLayout.performClick();
        // OK confirms the download in the dialog that the click shows.
        dialog().findViewById(R.id.okButton).performClick();
        waitUntil(() -> new File(main.getFilesDir(), "CheongjuBus.sqlite").length() > 0);
    }

    @Test
    public void failedDownloadIsNotAppliedSoTheNextStartTriesAgain() throws Exception {
        // the version check answers, the database file does not come
        Screens.useServerAnsweringOnly("db_version.php", "{\"version\":\"20261201\"}");
        // The activity is kept as a controller so that it can be taken through pause, stop and
        // destroy at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The attempt is over once the latest dialog is the download's progress dialog and it has
        // closed.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        // DBVersion stays at its default 0 after the failure, which is what sends the next start
        // to try again.
        assertEquals(0, controller.get().getSharedPreferences("preferences", 0).getInt("DBVersion", 0));
        assertEquals("DB 다운로드에 실패했습니다.", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }

    @Test
    public void etcShowsDownloadErrorWhileNoDatabaseCame() throws Exception {
        // Only the port from setUp is changed; the proxy host stays at loopback.
        System.setProperty("http.proxyPort", "9"); // nothing listens there: the requests fail
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        EtcFragment etc = tab(controller.get(), 4, EtcFragment.class);
        // With no database version, the 기타 tab shows this error text in place of a version.
        assertEquals("DB Download Error..", etc.dbVersionTextView.getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void etcOpensTheBusInformationSite() throws Exception {
        MainActivity main = launchMain();
        tab(main, 4, EtcFragment.class).refLayout.performClick();

        WebViewActivity web = follow(main, WebViewActivity.class);
        assertEquals("청주버스정보시스템", ((Toolbar) web.findViewById(R.id.toolbar)).getTitle());
        // Robolectric's WebView does not load pages, so onPageFinished is not called and the
        // progress bar is still showing.
        assertEquals("http://www.dcbis.go.kr", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.progressBar).getVisibility());
        // The up arrow arrives as android.R.id.home and finishes the screen.
        shadowOf(web).clickMenuItem(android.R.id.home);
        assertTrue(web.isFinishing());
    }

    @Test
    public void transferTabShowsItsLayout() throws Exception {
        MainActivity main = launchMain();
        // Tab index 3 is 경로.
        View view = tab(main, 3, TransferFragment.class).getView();
        assertTrue(texts(view).contains("경로 검색 준비 중입니다."));
    }
}
