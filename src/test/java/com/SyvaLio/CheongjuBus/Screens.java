package com.SyvaLio.CheongjuBus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.SyvaLio.CheongjuBus.Arrival.ArrivalActivity;
import com.SyvaLio.CheongjuBus.Station.Station;
import com.SyvaLio.CheongjuBus.example.Host;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Helpers for the job tests: start the app as its launcher does, and use it as a person would. */
public final class Screens {
    private Screens() {}

    /** The host settings of the start (example/Host.java), with the server replacement answering. */
    public static void useHost(boolean emptyFirst) throws IOException {
        Host.useServer(emptyFirst);
        Host.useMainThreadCallbacks();
    }

    /**
     * Sends the app's HTTP to a loopback server that answers requests whose URL contains the path
     * with the JSON body, and drops the connection of every other request, as a lost network does.
     */
    public static void useServerAnsweringOnly(String path, String body) throws IOException {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    daemon(() -> answer(socket, path, body));
                } catch (IOException e) {
                    return;
                }
            }
        });
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        thread.start();
    }

    private static void answer(Socket socket, String path, String body) {
        try (Socket connection = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            String request = reader.readLine();
            for (String line = reader.readLine(); line != null && !line.isEmpty(); line = reader.readLine()) {}
            if (request == null || !request.contains(path)) return;
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            connection.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: "
                    + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            connection.getOutputStream().write(bytes);
        } catch (IOException e) {
            // the app hung up first
        }
    }

    /** Lets the main looper run until the condition holds; requests and timers run in real time. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Launches MainActivity and waits until it has downloaded and applied the database. */
    public static MainActivity launchMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.getSharedPreferences("preferences", 0).getInt("DBVersion", 0) > 0);
        return main;
    }

    /** Opens the activity that the last click started, checking that it is of the given type. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Selects a tab of MainActivity and returns its fragment. */
    public static <T extends Fragment> T tab(MainActivity main, int position, Class<T> type) {
        ViewPager viewPager = main.findViewById(R.id.viewPager);
        viewPager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits until the screen's list has loaded: rows shown and the refresh spinner stopped. */
    public static ListView loaded(Activity activity) throws InterruptedException {
        ListView listView = activity.findViewById(R.id.listView);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeRefreshLayout);
        waitUntil(() -> listView.getAdapter().getCount() > 0 && !refresh.isRefreshing());
        return listView;
    }

    /** Refreshes the screen while its first source answers nothing and its second cannot be reached. */
    public static void refreshWhileBothSourcesFail(Activity activity, String firstSource) throws Exception {
        SwipeRefreshLayout refreshing = activity.findViewById(R.id.swipeRefreshLayout);
        useServerAnsweringOnly(firstSource, "[]");
        activity.findViewById(R.id.refreshButton).performClick();
        waitUntil(refreshing::isRefreshing);
        waitUntil(() -> !refreshing.isRefreshing());
    }

    /** Types the keyword into a search tab's field and taps the first result. */
    public static void search(MainActivity main, int position, Class<? extends Fragment> type, String keyword) {
        View view = tab(main, position, type).getView();
        ((EditText) view.findViewById(R.id.editText)).setText(keyword);
        clickRow(view.findViewById(R.id.listView), 0);
    }

    /** The station handed to the arrival screen that the last click started. */
    public static Station arrivalsOpenedFor(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ArrivalActivity.class.getName(), intent.getComponent().getClassName());
        return (Station) intent.getSerializableExtra("station");
    }

    public static View row(ListView listView, int position) {
        return listView.getAdapter().getView(position, null, listView);
    }

    public static void clickRow(ListView listView, int position) {
        listView.performItemClick(row(listView, position), position, 0);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The visible texts under a view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts.addAll(texts(group.getChildAt(i)));
        }
        return texts;
    }

    /** The view of the dialog shown last of those still showing. */
    public static View dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) return dialogs.get(i).getWindow().getDecorView();
        }
        throw new AssertionError("no dialog showing");
    }

    /** The map stand-in's row (or header) whose text contains the given text, or null. */
    public static TextView marker(FragmentActivity activity, String title) {
        View map = activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        return find(map, title);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
