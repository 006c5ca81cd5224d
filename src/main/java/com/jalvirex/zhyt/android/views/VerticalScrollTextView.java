/*
 * TextSwitcher driven by a main-thread Handler. The next runnable advances currentIndex
 * round-robin and calls setText, which plays the switcher's in and out animations, then reposts
 * itself after animTime plus stillTime. The view factory is installed lazily by setAnimTime or
 * startAutoScroll, and the style setters store values for makeView while also updating any
 * children that already exist. The scrolling flag survives a detach, so reattaching resumes the
 * loop.
 */
package com.jalvirex.zhyt.android.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical marquee: shows the lines of setTextList one after another, each sliding up in
 * animTime ms and staying stillTime ms, while auto scroll runs.
 */
public class VerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    /**
     * Bound to the main looper, so every tick and setText runs on the UI thread whichever thread
     * started scrolling.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> textList = new ArrayList<>();
    private float textSize = 14;
    private int textColor = Color.BLACK;
    private int maxLines = 1;
    private long animTime = 300;
    private long stillTime = 1500;
    /**
     * -1 means nothing shown yet, so the first tick shows item 0.
     */
    private int currentIndex = -1;
    private boolean scrolling;

    /**
     * With three lines and index 2, (2+1)%3 wraps to 0. With an empty list the runnable keeps
     * rescheduling without changing the text, so a later setTextList is picked up without a
     * restart.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!textList.isEmpty()) {
                currentIndex = (currentIndex + 1) % textList.size();
                setText(textList.get(currentIndex));
            }
            // The delay reads animTime and stillTime on each tick, so setter changes apply from
            // the next line on.
            handler.postDelayed(this, animTime + stillTime);
        }
    };

    public VerticalScrollTextView(Context context) {
        this(context, null);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Until this is called no in or out animations are set, and lines switch instantly.
     */
    public void setAnimTime(long animTime) {
        this.animTime = animTime;
        // setFactory adds the switcher's two children, and a ViewSwitcher refuses a third child,
        // so the factory is only set while there are none.
        if (getChildCount() == 0) {
            setFactory(this);
        }
        // New text enters from one full own height below, and the old text leaves by one height
        // upward; both take animTime ms.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animTime);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animTime);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        // Updates existing children as well; makeView reads the field for any children created
        // later.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setMaxLines(maxLines);
        }
    }

    public void setTextStillTime(long stillTime) {
        this.stillTime = stillTime;
    }

    public void setTextStyle(float textSize, int textColor) {
        this.textSize = textSize;
        this.textColor = textColor;
        for (int i = 0; i < getChildCount(); i++) {
            styleText((TextView) getChildAt(i));
        }
    }

    /**
     * Copies the elements into the internal list, so later changes to the caller's list do not
     * affect what is shown; a null list empties the marquee.
     */
    public void setTextList(List<String> list) {
        textList.clear();
        if (list != null) {
            textList.addAll(list);
        }
        // Resetting to -1 makes the next tick start again from the first line.
        currentIndex = -1;
    }

    public void startAutoScroll() {
        if (getChildCount() == 0) {
            setFactory(this);
        }
        // Removing any pending tick first keeps repeated starts from running two loops side by
        // side.
        stopAutoScroll();
        scrolling = true;
        // post rather than postDelayed shows the next line at once instead of after a full period.
        handler.post(next);
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(next);
    }

    public boolean isScrolling() {
        return scrolling;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only if the loop was running at detach time; the first tick then moves on to the
        // line after the one last shown.
        if (scrolling) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending ticks are dropped so the handler holds no reference to a detached view, but
        // scrolling stays set for onAttachedToWindow.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    public View makeView() {
        // Called by setFactory once for each of the switcher's two children.
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        t.setEllipsize(TextUtils.TruncateAt.END);
        styleText(t);
        return t;
    }

    private void styleText(TextView t) {
        t.setMaxLines(maxLines);
        t.setTextColor(textColor);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }
}
