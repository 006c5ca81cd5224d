/*
 * Draws a rotating 320-degree arc as a loading spinner. show starts an endless 1.5-second animator
 * from 0 to 360 degrees, and each update stores startAngle and redraws. Detaching cancels the
 * running animator and marks it for restart on the next attach. cancel clears that mark.
 */
package com.jalvirex.zhyt.android.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.android.jalvirex.zhyw.compoment.utils.ChangePxFromDp;
import com.jalvirex.zhyt.android.R;

public class LoadingSmallView extends View{

    private Paint paint;
    private float startAngle=0;
    private ValueAnimator animator;
    private boolean restartOnAttach;
    private int viewSize;

    public LoadingSmallView(Context context) {
        this(context,null);
    }

    public LoadingSmallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(getResources().getColor(R.color.app_standard_color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ChangePxFromDp.dp2px(context,3));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The drawArc overload taking float bounds exists from API 21, so nothing is drawn below
        // it.
        if (Build.VERSION.SDK_INT>=21){
            int padding = ChangePxFromDp.dp2px(getContext(), 10);
            // Bounds come from the smaller side minus 10dp padding. At density 1 and a 100-pixel
            // side, the arc spans 10 to 90.
            canvas.drawArc(padding, padding, viewSize-padding, viewSize-padding, startAngle, 320, false, paint);
        }
    }

    public void show(){
        // Each call builds a new animator and replaces the reference to the previous one.
        animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                startAngle = (float) animation.getAnimatedValue();
                // postInvalidate queues a redraw so onDraw picks up the new startAngle.
                LoadingSmallView.this.postInvalidate();
            }
        });
        animator.start();
    }

    public void cancel(){
        // Clearing the flag keeps a later attach from restarting a spinner that was cancelled on
        // purpose.
        restartOnAttach = false;
        if (animator!=null && animator.isStarted()){
            animator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (restartOnAttach && animator!=null){
            restartOnAttach = false;
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator!=null && animator.isStarted()){
            // Remembers that the spinner was running so onAttachedToWindow can start it again.
            restartOnAttach = true;
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses the smaller side so the arc fits a square, e.g. 200x120 gives 120.
        viewSize = w>=h?h:w;
    }
}
