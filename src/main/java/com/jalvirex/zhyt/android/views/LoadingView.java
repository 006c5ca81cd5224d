/*
 * Draws a stroked arc whose start angle follows a ValueAnimator: each animation frame stores the
 * angle and invalidates the view. onDraw draws 270 degrees while the animator runs and a full
 * 360-degree ring otherwise. The animator is made once, on the first show, and reused after that.
 * Detaching cancels a started animator and sets restartOnAttach so it starts again on reattach;
 * cancel clears that flag so a stopped loader stays stopped.
 */
package com.jalvirex.zhyt.android.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 加载中的转圈动画: show() starts a turning arc, cancel() stops it and leaves a full ring that
 * can be tapped to load again.
 */
public class LoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator animator;
    private boolean restartOnAttach;
    private float startAngle;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#FF6A00"));
        // The stroke width is 3 dp converted to pixels.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
    }

    public void show() {
        setVisibility(VISIBLE);
        if (animator == null) {
            // One turn from 0 to 360 degrees per second, at constant speed, repeated without end.
            animator = ValueAnimator.ofFloat(0, 360);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(a -> {
                startAngle = (float) a.getAnimatedValue();
                invalidate();
            });
        }
        animator.start();
    }

    public void cancel() {
        restartOnAttach = false;
        if (animator != null) {
            animator.cancel();
        }
        startAngle = 0;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (restartOnAttach && animator != null) {
            restartOnAttach = false;
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only a started animator is remembered for restart, so a view that is idle when detached
        // stays idle.
        if (animator != null && animator.isStarted()) {
            restartOnAttach = true;
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = paint.getStrokeWidth();
        // Insets the oval by the stroke width so the stroke, which is centred on the oval's edge,
        // stays inside the view bounds.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(oval, startAngle, isRunning() ? 270 : 360, false, paint);
    }
}
