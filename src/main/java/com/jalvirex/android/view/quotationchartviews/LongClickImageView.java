package com.jalvirex.android.view.quotationchartviews;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Image button that repeats while held: after a long press it calls its LongClickResponseInterface;
 * the callee calls loopHandler() to have it called again a moment later, for as long as the
 * press lasts.
 */
public class LongClickImageView extends AppCompatImageView {

    private static final long REPEAT_DELAY = 100L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LongClickResponseInterface responseInterface;
    private boolean pressedDown = false;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            if (pressedDown && responseInterface != null) {
                responseInterface.longClickResponse();
            }
        }
    };

    public LongClickImageView(Context context) {
        this(context, null);
    }

    public LongClickImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnLongClickListener(v -> {
            pressedDown = true;
            handler.post(repeat);
            return true;
        });
    }

    public void setLongClickResponseInterface(LongClickResponseInterface responseInterface) {
        this.responseInterface = responseInterface;
    }

    /**
     * Schedules the next repeat while the press lasts.
     */
    public void loopHandler() {
        if (pressedDown) {
            handler.postDelayed(repeat, REPEAT_DELAY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pressedDown = false;
            handler.removeCallbacks(repeat);
        }
        return super.onTouchEvent(event);
    }

    public interface LongClickResponseInterface {
        void longClickResponse();
    }
}
