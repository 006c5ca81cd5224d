package com.jalvirex.zhyt.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalvirex.zhyt.android.helper.ConstantHelper;
import com.jalvirex.zhyt.android.manager.ARouteManager;
import com.jalvirex.zhyt.android.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The app's jobs from the program's start: the manifest's application (JalvirexApplication) has run;
 * pages are opened as the program opens them (ARouter paths through ARouteManager, taps, module
 * messages) and the activity each starts is built as the system would build it.
 */
public final class AppStart {

    private AppStart() {
    }

    /**
     * ARouteManager keeps the context of its first caller for the process; each test runs in a new
     * application, so the manager of an earlier test is dropped.
     */
    static void newApplication() throws Exception {
        Field instance = ARouteManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The program as its launcher leaves it: MainActivity with its four tabs and the home feed. */
    static Activity main() throws Exception {
        newApplication();
        // the menu an earlier test loaded is dropped, so the wait below lasts until this start's menu is answered
        ConstantHelper.menuInfoList = null;
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ConstantHelper.menuInfoList != null);
        // the permission request MainActivity makes on its start is left unanswered
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main;
    }

    /** Navigates the path as the app's pages do and opens the page it starts. */
    static Activity route(String path, Bundle extras) throws Exception {
        newApplication();
        ARouteManager.getInstance(RuntimeEnvironment.getApplication()).navigate(path, extras);
        return next();
    }

    /** Opens the activity the program started last (ARouter starts it from its interceptor thread). */
    static Activity next() throws Exception {
        Intent[] started = {null};
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Taps the view with the id on the screen. */
    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the nearest clickable view around the text the screen shows. */
    static void tapText(Activity screen, String text) throws Exception {
        shows(screen, text);
        View view = showing(screen.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view under root that shows exactly the text. */
    static View showing(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = showing(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            // the clock moves on with the wait, so delayed posts (a search's delay) run too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** All texts a view shows, joined. */
    public static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Waits until the screen shows every text, and returns what it shows. */
    static String shows(Activity screen, String... wanted) throws Exception {
        String[] shown = {""};
        boolean all = waitFor(() -> {
            shown[0] = texts(screen.getWindow().getDecorView());
            for (String w : wanted) {
                if (!shown[0].contains(w)) {
                    return false;
                }
            }
            return true;
        });
        if (!all) {
            throw new AssertionError("screen lacks " + String.join(",", wanted) + ": " + shown[0]);
        }
        return shown[0];
    }
}
