/*
 * Exercises the gesture lock from the drawn pattern to storage and verification. draw() drags
 * touch events over a real LockPatternView and returns the pattern it detects. recorder() builds a
 * GestureListener proxy that only records which callbacks ran. The first test sets the pattern
 * through message 50260, checks it is stored per account in the "lock_pattern" preferences, then
 * verifies a wrong and a right drawing. The second test shows that wrong attempts keep counting
 * across new openings of the verify screen until a lockout removes the stored pattern.
 */
package com.android.thinkive.gesturelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.thinkive.viewlibrary.R;


import org.junit.BeforeClass;
import org.junit.AfterClass;
import com.jalvirex.framework.support.message.OnPlugCallBack;
import com.jalvirex.framework.support.message.TkPluginMsgHelper;
import com.standin.server.StandInServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Job 15: a pattern drawn twice is stored per account; verify accepts it and counts wrong ones. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    /** Draws an L over the top row and down the right column on a 300x300 view. */
    private static List<LockPatternView.Cell> draw() {
        final List<List<LockPatternView.Cell>> detected = new ArrayList<>();
        LockPatternView view = new LockPatternView(RuntimeEnvironment.application);
        // The view has no size without a layout; at 300x300, the touch points 50, 150 and 250 fall
        // in the first, second and third column or row.
        view.layout(0, 0, 300, 300);
        view.setOnPatternListener(new LockPatternView.OnPatternListener() {
            public void onPatternStart() { }
            public void onPatternCleared() { }
            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) { }
            public void onPatternDetected(List<LockPatternView.Cell> pattern) { detected.add(pattern); }
        });
        // The drag passes the three top-row cells and then turns down to the middle of the right
        // column, so four cells are touched.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 150, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 250, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 250, 150, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 250, 150, 0));
        // The lift must end exactly one pattern; a second detection would mean the drag was split.
        assertEquals(1, detected.size());
        return detected.get(0);
    }

    /**
     * The proxy answers every listener method by adding its name and returning null, so the tests
     * only ask which callbacks were called.
     */
    private static GestureLockManager.GestureListener recorder(final List<String> calls) {
        return (GestureLockManager.GestureListener) Proxy.newProxyInstance(
                GestureLockTest.class.getClassLoader(),
                new Class<?>[]{GestureLockManager.GestureListener.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
    }

    @Test
    public void pageSetsThePatternTwiceThenItIsVerified() throws Exception {
        List<LockPatternView.Cell> pattern = draw();
        assertEquals("00010205", LockPatternView.patternToString(pattern));

        // as a page asks to set the gesture (50260); the result comes back to it
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final String[] reply = new String[1];
        // The async callback keeps the result that the edit screen sends back when it finishes.
        TkPluginMsgHelper.getInstance().initIsJsCallBack("1").setAsyncCallBackStr(new OnPlugCallBack<String>() {
            @Override
            public void onCallBack(String result) {
                reply[0] = result;
            }
        }).call(50260, new JSONObject().put("account", "u1"));
        // The message starts the edit screen from the page and passes the account on in the
        // intent.
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals("u1", edit.getStringExtra("account"));
        EditLockPatternActivity editor = Robolectric.buildActivity(EditLockPatternActivity.class, edit).setup().get();
        // the grid and the tips under it lie in the window; without a position neither back nor next shows
        View reset = editor.findViewById(R.id.tv_reset);
        int[] at = new int[2];
        reset.getLocationInWindow(at);
        // The grid must have a height, and the reset text must end within the window's height.
        assertTrue(editor.findViewById(R.id.lock_pattern_view).getHeight() > 0
                && at[1] + reset.getHeight() <= editor.getWindow().getDecorView().getHeight());
        assertFalse(editor.findViewById(R.id.back).isShown() || editor.findViewById(R.id.next).isShown());
        // The first drawing only records the pattern, so the screen stays open for the confirming
        // drawing.
        editor.onPatternDetected(pattern);
        assertFalse(editor.isFinishing());
        // A copy is passed so that the confirmation matches by content and not by the same list
        // object.
        editor.onPatternDetected(new ArrayList<>(pattern));
        assertTrue(editor.isFinishing());
        assertEquals("0", new JSONObject(reply[0]).getString("result"));
        SharedPreferences prefs = RuntimeEnvironment.application
                .getSharedPreferences("lock_pattern", Context.MODE_PRIVATE);
        // The pattern is stored under "gesture_pwd_" plus the account, as the pattern's string.
        assertEquals("00010205", prefs.getString("gesture_pwd_u1", null));

        List<String> calls = new ArrayList<>();
        GestureLockManager.getInstance(RuntimeEnvironment.application).setGestureListener(recorder(calls));
        Intent verify = new Intent(RuntimeEnvironment.application, VerifyLockPatternActivity.class)
                .putExtra("account", "u1").putExtra("show_account", true).putExtra("islogin", true);
        VerifyLockPatternActivity verifier = Robolectric.buildActivity(VerifyLockPatternActivity.class, verify).setup().get();
        // Dropping the fourth cell and adding cell (2,2) keeps four cells but changes the last
        // one.
        List<LockPatternView.Cell> wrong = new ArrayList<>(pattern);
        wrong.remove(3);
        wrong.add(LockPatternView.Cell.of(2, 2));
        // A wrong drawing leaves the screen open and gives no success callback.
        verifier.onPatternDetected(wrong);
        assertFalse(verifier.isFinishing());
        assertFalse(calls.contains("onVerifySucceed"));
        verifier.onPatternDetected(pattern);
        assertTrue(verifier.isFinishing());
        assertTrue(calls.contains("onVerifySucceed"));
    }

    @Test
    public void wrongPatternsCountOnWhenTheScreenOpensAgain() throws Exception {
        List<LockPatternView.Cell> pattern = draw();
        SharedPreferences prefs = RuntimeEnvironment.application
                .getSharedPreferences("lock_pattern", Context.MODE_PRIVATE);
        prefs.edit().putString("gesture_pwd_u2", LockPatternView.patternToString(pattern)).commit();
        List<String> calls = new ArrayList<>();
        // callBack is static, so it is reset at the end to keep this recorder out of later tests.
        VerifyLockPatternActivity.callBack = recorder(calls);
        Intent verify = new Intent(RuntimeEnvironment.application, VerifyLockPatternActivity.class)
                .putExtra("account", "u2");
        List<LockPatternView.Cell> wrong = new ArrayList<>(pattern);
        wrong.remove(3);

        // two wrong on each of two openings of the screen; the fifth of five, on a third, locks out
        for (int i = 0; i < 2; i++) {
            ActivityController<VerifyLockPatternActivity> screen =
                    Robolectric.buildActivity(VerifyLockPatternActivity.class, verify).setup();
            screen.get().onPatternDetected(wrong);
            screen.get().onPatternDetected(wrong);
            assertFalse(screen.get().isFinishing());
            screen.pause().stop().destroy();
        }
        VerifyLockPatternActivity again = Robolectric.buildActivity(VerifyLockPatternActivity.class, verify).setup().get();
        again.onPatternDetected(wrong);
        // Here 2 + 2 + 1 makes the fifth wrong drawing, which closes the screen and reports
        // failure.
        assertTrue(again.isFinishing());
        assertTrue(calls.contains("onVerifyFailed"));
        // The lockout also deletes the account's stored pattern.
        assertEquals(null, prefs.getString("gesture_pwd_u2", null));
        VerifyLockPatternActivity.callBack = null;
    }
}
