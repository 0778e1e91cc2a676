/*
 * Runs the app once under Robolectric, as a launcher would. Host.useServer points HTTP at the
 * server replacement and Host.useMainThreadCallbacks makes Retrofit post callbacks to the main
 * looper. Both run before MainActivity is built, because Retrofit's platform is fixed by its first
 * Builder. The main looper is then driven by hand until the banner and the database version show,
 * or 15 s pass. After that the decor view is drawn into a bitmap and saved as a PNG, and every
 * visible text of the screen and of each showing dialog is printed.
 */
package com.SyvaLio.CheongjuBus.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SyvaLio.CheongjuBus.MainActivity;
import com.SyvaLio.CheongjuBus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: does the launcher's part and no more. It starts the server replacement, launches
 * MainActivity, lets the main looper run until the first requests are answered, saves a
 * screenshot of the window as target/screenshot.png and prints the texts on the screen.
 * Run it with: mvn -B test -Dtest=StartApp (README.md).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // false selects the normal server, whose first sources answer. Host starts it once per JVM
        // and reuses it.
        Host.useServer(false);
        // This must come before anything builds a Retrofit instance, or the JVM platform is
        // already fixed.
        Host.useMainThreadCallbacks();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        LinearLayout adLayout = activity.findViewById(R.id.adLayout);
        // The startup gets at most 15000 ms; past that the screenshot is taken in whatever state
        // the screen is in.
        long end = System.currentTimeMillis() + 15000;
        // The loop runs while the banner layout is empty or no DBVersion is stored yet (0 is
        // getInt's default), and stops at the deadline.
        while (System.currentTimeMillis() < end
                && (adLayout.getChildCount() == 0 || activity.getSharedPreferences("preferences", 0).getInt("DBVersion", 0) == 0)) {
            // Robolectric's main looper runs posted work only when idled, so queued callbacks run
            // here. The 50 ms sleep gives the network threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle runs whatever was posted after the final check, so the drawing sees
        // settled views.
        shadowOf(Looper.getMainLooper()).idle();

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("== screen");
        printTexts(window);
        // The shown-dialogs list can still hold dialogs that were since dismissed, so only those
        // still showing are printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView());
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    /**
     * This is a depth-first walk. A view that is not VISIBLE is skipped together with its whole
     * subtree. Buttons and edit fields are TextViews too, so their labels print.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
