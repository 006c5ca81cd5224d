/*
 * Shows a list of strings one at a time as stacked single-line TextView children, cycling through
 * them on a timer with slide-and-fade animations. setNoticeList builds the children and calls
 * start, which posts NoticeRunnable on a main-looper Handler. Each run hides the current child,
 * shows the next one and posts itself again after noticeDuration. The running flag, currentIndex
 * and the textViews list are shared by the runnable, the click handler and the lifecycle
 * callbacks. pause, detaching and a new list each cancel the pending post, and attaching again
 * while running reschedules it.
 */
package com.jalvirex.android.invest_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class NoticeView extends FrameLayout implements View.OnClickListener{
    /**
     * Only one Runnable instance is kept, and start reuses it, so removeCallbacks can cancel the
     * single pending post before a new one is made.
     */
    private NoticeRunnable noticeRunnable;
    /**
     * The constructor builds default sets, and the setters can replace them. If either one is
     * null, the runnable skips that animation.
     */
    private AnimationSet enterAnimation,exitAnimation;//启动动画、退出动画
    private ArrayList<TextView> textViews;
    //当前动画下标，当前Runable指向第几个textView
    private int currentIndex;
    /**
     * This one object is shared by every created TextView: wrap-content size, vertically centered.
     */
    private FrameLayout.LayoutParams layoutParams;
    private final int defaultTextColor=0xff000000;
    private int textColor=defaultTextColor;
    /**
     * The size is in pixels and stays 0 unless the textSize attribute is set. At 0, the TextViews
     * keep their default size and the measured height is 0.
     */
    private float textSize;
    private boolean running;//是否正在轮播
    /**
     * Milliseconds between switches. It is also the delay before the first switch after start.
     */
    private long noticeDuration = 3000;
    private long animationDuration = 1000;
    private OnItemClickListener onItemClickListener;
    /**
     * The Handler is bound to the main looper, so NoticeRunnable, which changes child views, runs
     * on the UI thread.
     */
    private Handler handler=new Handler(Looper.getMainLooper());
    public NoticeView(Context context,AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before the init calls below because both animation sets take
        // animationDuration when they are created. Values missing from XML fall back to 3000 ms
        // and 1000 ms.
        TypedArray a=getContext().obtainStyledAttributes(attrs, R.styleable.NoticeView);
        textColor=a.getColor(R.styleable.NoticeView_textColor,0xff000000);
        textSize=a.getDimension(R.styleable.NoticeView_textSize, textSize);
        noticeDuration=a.getInt(R.styleable.NoticeView_notice_space, 3000);
        animationDuration=a.getInt(R.styleable.NoticeView_animation_during,1000);
        a.recycle();
        initExitAnimation();
        initEnterAnimation();
        textPaint=new TextPaint();
    }



    public NoticeView(Context context) {
        // Passing null attrs makes every attribute take its default.
        this(context,null);
    }

    private TextPaint textPaint;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height comes from font metrics only when the parent does not fix it. With a text size
        // set, the height is the line span bottom minus top, truncated to an int; with no text
        // size it stays 0.
        int height = 0;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            if (textSize > 0) {
                textPaint.setTextSize(textSize);
                Paint.FontMetrics metrics = textPaint.getFontMetrics();
                height = (int) (metrics.bottom - metrics.top);
            }
        }
        // The width asks for 300 px: UNSPECIFIED gives 300, AT_MOST 200 gives 200, and EXACTLY
        // uses the given size.
        setMeasuredDimension(resolveSize(300, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }


    /**
     * 初始化启动时的动画
     */
    private void initEnterAnimation() {
        enterAnimation = new AnimationSet(false);
        // Y moves from one parent height below down to the view's own position, so the new item
        // slides up into view while fading in.
        android.view.animation.Animation animation = new TranslateAnimation(Animation.ABSOLUTE,
                0f, Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_SELF, 0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.addAnimation(animation);
        enterAnimation.addAnimation(alphaAnimation);
        enterAnimation.setDuration(animationDuration);
    }

    private void initExitAnimation() {
        exitAnimation = new AnimationSet(false);
        // This mirrors the enter set: the view starts in place and moves up by one parent height
        // while fading out, so together the two sets scroll the list upward.
        Animation animation = new TranslateAnimation(Animation.ABSOLUTE,
                0f, Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_PARENT, -1f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.addAnimation(animation);
        exitAnimation.addAnimation(alphaAnimation);
        exitAnimation.setDuration(animationDuration);
    }

    /**
     * 消息对象
     */
    public void setNoticeList(ArrayList<String> notices) {
        // A null or empty list leaves the current children and the running state unchanged.
        if (notices == null || notices.size() == 0) {
            //Empty data, do nothing
            return;
        }
        // Pausing first clears running, so the start call below is not skipped and schedules a
        // fresh first switch.
        pause();//先暂停动画
        removeAllViews();//移除所有子View
        if (textViews == null)
            textViews = new ArrayList<TextView>();
        textViews.clear();
        for (int i = 0; i < notices.size(); i++) {
            TextView textView = createTextView(notices.get(i));
            textViews.add(textView);
            addView(textView);
        }
        currentIndex =0;
        // The first item appears without animation and stays for noticeDuration before the
        // runnable moves on.
        textViews.get(currentIndex).setVisibility(VISIBLE);
        start();//从头开始执行
    }


    public void setOnItemClickListener(OnItemClickListener listener){
        // The listener is attached to the whole view, so a tap anywhere reports the item at
        // currentIndex.
        setOnClickListener(this);//设置点击事件（点击整个控件）
        this.onItemClickListener=listener;
    }

    /**
     * 设置暂停时间
     */
    public void setNoticeDuration(long duration) {
        // Non-positive values are ignored. A new value takes effect from the next post, because an
        // already pending post keeps its old delay.
        if (duration > 0) {
            this.noticeDuration = duration;
        }
    }

    /**
     * 设置动画运行时间
     */
    public void setAnimationDuring(long duration) {
        if (duration > 0) {
            // The existing sets are updated in place, including any sets supplied through the
            // setters.
            if (enterAnimation != null) {
                enterAnimation.setDuration(duration);
            }
            if (exitAnimation != null) {
                exitAnimation.setDuration(duration);
            }
        }
        this.animationDuration = duration;
    }

    /**
     * The set is used as given, and its duration is not set here. Null disables the enter
     * animation.
     */
    public void setEnterAnimation(AnimationSet enterAnimation) {
        this.enterAnimation=enterAnimation;
    }

    public void setExitAnimation(AnimationSet exitAnimation) {
        this.exitAnimation=exitAnimation;
    }

    public void start() {
        // This flag stops the runnable from being posted twice.
        if (running) {
            //Already running
            return;
        }
        if (textViews == null || textViews.isEmpty()) {
            //Empty data, do nothing
            return;
        }
        if (noticeRunnable == null) {
            noticeRunnable = new NoticeRunnable();
        }else {
            // Removing any leftover post before posting keeps exactly one switch pending.
            handler.removeCallbacks(noticeRunnable);
        }
        handler.postDelayed(noticeRunnable, noticeDuration);
        running = true;
    }

    /**
     * 暂停由于设置消息产生的动画（在消息停止时应该调用）
     */
    public void pause(){
        if(!running){
            return;
        }
        if(noticeRunnable!=null){
            handler.removeCallbacks(noticeRunnable);
        }
        running=false;
    }

    public boolean isRunning(){
        return running;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removes the post but leaves running true, so reattaching restarts the timer
        // from a full noticeDuration.
        if (running && noticeRunnable != null) {
            handler.removeCallbacks(noticeRunnable);
            handler.postDelayed(noticeRunnable, noticeDuration);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (noticeRunnable != null) {
            handler.removeCallbacks(noticeRunnable);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 创建一个TextView
     */
    private TextView createTextView(String noticeItem) {
        // The params are created once and reused for every TextView.
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.gravity=Gravity.CENTER_VERTICAL;
        }
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(layoutParams);
        textView.setSingleLine();
        textView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        textView.setTextColor(textColor);
        // Children start INVISIBLE, and only the item at currentIndex is made visible.
        textView.setVisibility(INVISIBLE);
        textView.setText(noticeItem);
        if(textSize>0){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        return textView;
    }

    @Override
    public void onClick(View v) {
        if(onItemClickListener!=null&&textViews!=null&&textViews.size()>0){
            // currentIndex points at the item that was last made visible.
            onItemClickListener.onItemClick(textViews.get(currentIndex),currentIndex);
        }
    }

    /**
     * 轮流切换显示的TextView
     */
    class NoticeRunnable implements Runnable {
        @Override
        public void run() {
            // Runs on the main looper every noticeDuration until pause() or a detach removes it;
            // each run hides the current item, shows the next and posts itself again. An
            // INVISIBLE child that has an animation is still drawn by the FrameLayout while it
            // runs, so the exit animation stays on screen.
            TextView currentTextView = textViews.get(currentIndex);
            //隐藏当前TextView
            currentTextView.setVisibility(INVISIBLE);
            if (exitAnimation != null) {
                //启动退出动画
                currentTextView.startAnimation(exitAnimation);
            }
            //获得下一个TextView
            currentIndex++;
            // The index wraps to the first item. With one notice, the same view is hidden and
            // shown again, and the enter animation replaces the exit one.
            if (currentIndex >= textViews.size()) {
                currentIndex = 0;
            }
            currentTextView = textViews.get(currentIndex);
            currentTextView.setVisibility(VISIBLE);
            if (enterAnimation != null) {
                //启动进入动画
                currentTextView.startAnimation(enterAnimation);
            }
            //在NoticeDuring时间之后逻辑会被执行，再调用这个Runnable
            handler.postDelayed(this, noticeDuration);
        }
    }
    /**
     * Receives the TextView being shown and its index in the list passed to setNoticeList.
     */
    public interface OnItemClickListener{
        void onItemClick(TextView textView, int position);
    }

    }
