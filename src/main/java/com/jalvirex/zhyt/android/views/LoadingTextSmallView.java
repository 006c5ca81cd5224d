/*
 * Draws a message centred in the view, followed by animated dots. show starts an endless 500 ms
 * integer animator from 1 to 4, and each update sets dotCount and redraws. Detaching cancels a
 * running animator and marks it to resume on the next attach. cancel clears that mark.
 */
package com.jalvirex.zhyt.android.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.android.jalvirex.zhyw.compoment.utils.ChangePxFromDp;
import com.jalvirex.zhyt.android.R;

public class LoadingTextSmallView extends View{

    private Paint paint;
    private int dotCount = 0;
    /**
     * Default text, used until setMessage replaces it; setMessage does not trigger a redraw
     * itself.
     */
    private String message = "数据正在加载中";
    private ValueAnimator animator;
    private boolean resumeOnAttach = false;


    public LoadingTextSmallView(Context context) {
        this(context,null);
    }

    public LoadingTextSmallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.app_standard_color));
        paint.setTextSize(ChangePxFromDp.dp2px(getContext(), 10));

    }
    public void setMessage(String message){
        this.message = message;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Moves the origin to the centre so the text can be placed by offsets around zero.
        canvas.translate(getWidth() / 2, getHeight() / 2);

        float messageWidth = paint.measureText(message);
        // ascent is negative and descent positive, so half of their summed magnitude centres the
        // glyphs vertically. For example, ascent -10 and descent 3 give a baseline of 3.5.
        float baseLineY = Math.abs(paint.ascent() + paint.descent()) / 2.0F;
        // The message alone is centred, so the dots grow to its right without shifting it.
        canvas.drawText(message,-messageWidth / 2.0F, baseLineY, paint);

        String dotText="";
        for (int i=0;i<dotCount;i++){
            dotText+=".";
        }
        canvas.drawText(dotText, messageWidth / 2.0F, baseLineY, paint);


    }
    public void show(){
        // The animated value runs between one and four, which sets how many dots are drawn.
        animator = ValueAnimator.ofInt(1, 4);
        animator.setDuration(500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dotCount = (int) animation.getAnimatedValue();
                LoadingTextSmallView.this.postInvalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach && animator != null) {
            resumeOnAttach = false;
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null && animator.isStarted()) {
            // Marks the animation to resume in onAttachedToWindow.
            resumeOnAttach = true;
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void cancel(){
        // Clearing the flag stops a later attach from resuming an animation that was cancelled on
        // purpose.
        resumeOnAttach = false;
        if (animator!=null && animator.isStarted()){
            animator.cancel();
        }
    }
}
