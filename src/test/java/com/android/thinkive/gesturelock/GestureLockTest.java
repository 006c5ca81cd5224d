package com.android.thinkive.gesturelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.android.jalvirex.framework.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Job 15: a pattern drawn twice is stored per account; verify accepts it and counts wrong ones. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class GestureLockTest {

    /** Draws an L over the top row and down the right column on a 300x300 view. */
    private static List<LockPatternView.Cell> draw() {
        final List<List<LockPatternView.Cell>> detected = new ArrayList<>();
        LockPatternView view = new LockPatternView(RuntimeEnvironment.application);
        view.layout(0, 0, 300, 300);
        view.setOnPatternListener(new LockPatternView.OnPatternListener() {
            public void onPatternStart() { }
            public void onPatternCleared() { }
            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) { }
            public void onPatternDetected(List<LockPatternView.Cell> pattern) { detected.add(pattern); }
        });
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 150, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 250, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 250, 150, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 250, 150, 0));
        assertEquals(1, detected.size());
        return detected.get(0);
    }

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
    public void setTwiceThenVerify() {
        List<LockPatternView.Cell> pattern = draw();
        assertEquals("00010205", LockPatternView.patternToString(pattern));

        List<String> calls = new ArrayList<>();
        GestureLockManager.getInstance(RuntimeEnvironment.application).setGestureListener(recorder(calls));

        Intent edit = new Intent(RuntimeEnvironment.application, EditLockPatternActivity.class)
                .putExtra("account", "u1");
        EditLockPatternActivity editor = Robolectric.buildActivity(EditLockPatternActivity.class, edit).setup().get();
        editor.onPatternDetected(pattern);
        assertFalse(editor.isFinishing());
        editor.onPatternDetected(new ArrayList<>(pattern));
        assertTrue(editor.isFinishing());
        assertTrue(calls.contains("setPatternLockSucceed"));
        SharedPreferences prefs = RuntimeEnvironment.application
                .getSharedPreferences("lock_pattern", Context.MODE_PRIVATE);
        assertEquals("00010205", prefs.getString("gesture_pwd_u1", null));

        Intent verify = new Intent(RuntimeEnvironment.application, VerifyLockPatternActivity.class)
                .putExtra("account", "u1").putExtra("show_account", true).putExtra("islogin", true);
        VerifyLockPatternActivity verifier = Robolectric.buildActivity(VerifyLockPatternActivity.class, verify).setup().get();
        List<LockPatternView.Cell> wrong = new ArrayList<>(pattern);
        wrong.remove(3);
        wrong.add(LockPatternView.Cell.of(2, 2));
        verifier.onPatternDetected(wrong);
        assertFalse(verifier.isFinishing());
        assertFalse(calls.contains("onVerifySucceed"));
        verifier.onPatternDetected(pattern);
        assertTrue(verifier.isFinishing());
        assertTrue(calls.contains("onVerifySucceed"));
    }
}
