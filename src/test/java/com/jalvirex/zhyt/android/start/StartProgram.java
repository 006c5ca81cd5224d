/*
 * Runs the app's screens off-device: main hands the class to JUnitCore so RobolectricTestRunner
 * hosts the single test. The test starts StandInServer, builds the activity named by the screen
 * property with extras parsed from the extras property, then repeats settle, show and following
 * the activity that screen started. settle must come first so posted work and answered requests
 * appear in both the printed texts and the PNG.
 */
package com.jalvirex.zhyt.android.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the program under Robolectric (tools/start.sh runs it): starts the stand-in server, then
 * the application the manifest names and the screen given by -Dscreen (default: the launcher), with the
 * extras of -Dextras (key=value;key=value), follows the activities it starts, prints the texts each shows
 * and saves a PNG of each in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    /**
     * The test is run through JUnitCore rather than called directly, so the Robolectric runner
     * sets up the Android environment; the process exits 0 only when the test passed, after
     * printing each failure's trace.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartProgram.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StandInServer.start();
        String screen = System.getProperty("screen", "com.jalvirex.zhyt.android.ui.activity.LauncherActivity");
        Intent intent = new Intent();
        // An empty property splits to one empty entry, which is skipped. Entries without '=' or
        // starting with it (eq 0) are skipped too, and a value keeps any later '=', so "a=b=c"
        // puts key a with value "b=c".
        for (String pair : System.getProperty("extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(screen), intent).setup().get();
        // At most five screens are shown; the loop ends early when nothing was started or the
        // started intent names no component.
        for (int hop = 0; hop < 5; hop++) {
            settle();
            show(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // The started intent is passed on so the next screen receives its extras.
            activity = Robolectric.buildActivity(nextClass, next).setup().get();
        }
        StandInServer.stopRunning();
    }

    /** Lets the main looper run what the screen posted while its requests are answered. */
    private static void settle() throws InterruptedException {
        // Each of the twenty rounds advances the looper clock 100 ms and sleeps 100 ms of real
        // time, so work on other threads can post its results.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        printTexts(root);
        // A decor view that was never laid out reports 0, so a 720 by 1280 bitmap is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 720;
        int height = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file is named by the simple class name, so a screen shown twice overwrites its own
        // file.
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getPath());
    }

    private static void printTexts(View view) {
        // A view that is not visible hides its whole subtree, so none of its descendants' texts
        // print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
