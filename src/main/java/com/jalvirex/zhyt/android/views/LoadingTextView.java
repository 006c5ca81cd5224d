/*
 * Animates trailing dots by reposting one Runnable on a main-thread Handler every 400 ms. The
 * running flag records whether the cycle should be active, so show, cancel and the attach and
 * detach callbacks all agree on it. Detaching stops the posts but leaves running set, so
 * reattaching resumes them.
 */
package com.jalvirex.zhyt.android.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The text under the loading circle: setMessage() sets it, show() adds running dots ("." to
 * "...") until cancel().
 */
public class LoadingTextView extends AppCompatTextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String message = "";
    private int dots;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Cycles 1, 2, 3, 1: from 0 it gives 1, and from 3 it gives 3 % 3 + 1 = 1, so the text
            // grows to three dots and then starts over.
            dots = dots % 3 + 1;
            setText(message + "...".substring(0, dots));
            handler.postDelayed(this, 400);
        }
    };

    public LoadingTextView(Context context) {
        this(context, null);
    }

    public LoadingTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMessage(String message) {
        this.message = message == null ? "" : message;
        setText(this.message);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Guards against posting a second tick, which would double the speed.
        if (!running) {
            running = true;
            dots = 0;
            handler.post(tick);
        }
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
        setText(message);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
