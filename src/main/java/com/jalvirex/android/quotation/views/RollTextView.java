/*
 * A LinearLayout that collapses and expands a header child by animating that child's layout
 * height. init reads the child view ids from custom XML attributes, onFinishInflate turns them
 * into views once the children exist, and onMeasure records the header's full height unless
 * setAnimationHeight already set one. move then starts a DropAnim on this layout, and each frame
 * of it resizes the header. The header height must be known before the first move call, because
 * each DropAnim keeps the height it was built with.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.tk_hq_quotation.R;

public class RollTextView extends LinearLayout{
    private int mHeadLayoutId = 0;//标题
    private int transactionStatusId = 0;//交易状态
    private int currentDateId = 0;//日期
    private int pankouNewId = 0;//最新价
    private int pankouUpId = 0;//涨跌
    private int pankouUppercentId = 0;//涨幅
    private Context mContext;
    private int currentTimeId = 0;//时间
    private int mBottomLayoutId = 0;

    private Animation animationDown;
    private Animation animationUp;
    private LinearLayout mHeadLayout;
    private TextView transactionStatus;
    private TextView currentDate;
    private TextView pankouNew;
    private TextView pankouUp;
    private TextView pankouUppercent;
    private TextView currentTime;
    /**
     * Full height of the header, used as the animation's target. 0 means not yet known, which is
     * the state in which onMeasure measures the header.
     */
    private int mHeadLayoutHeight = 0;

    public RollTextView(Context context) {
        super(context);
    }

    public RollTextView(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
        this.mContext = context;
        init(attributeSet);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // An id stays 0 when its attribute is absent from the XML, so the lookup is skipped and
        // the matching field stays null.
        if (mHeadLayoutId != 0) {
            mHeadLayout = (LinearLayout) findViewById(mHeadLayoutId);
        }
        if (transactionStatusId != 0){
            transactionStatus = (TextView) findViewById(transactionStatusId);
        }
        if (currentDateId != 0){
            currentDate = (TextView) findViewById(currentDateId);
        }
        if (currentTimeId != 0){
            currentTime = (TextView) findViewById(currentTimeId);
        }
        if (pankouNewId != 0){
            pankouNew = (TextView) findViewById(pankouNewId);
        }
        if (pankouUpId != 0){
            pankouUp = (TextView) findViewById(pankouUpId);
        }
        if (pankouUppercentId != 0){
            pankouUppercent = (TextView) findViewById(pankouUppercentId);
        }

    }

    /**
     * 初始化属性
     *
     * @param attributeSet 布局属性
     */
    private void init(AttributeSet attributeSet){
        // Each getResourceId below defaults to 0, so any attribute missing from the layout leaves
        // its id at 0.
        final TypedArray typedArray = mContext.obtainStyledAttributes
                (attributeSet, R.styleable.RollTextView);
        mHeadLayoutId = typedArray.getResourceId(R.styleable.RollTextView_mHeadLayout, 0);
        mBottomLayoutId = typedArray.getResourceId(R.styleable.RollTextView_mBottomLayout, 0);
        transactionStatusId = typedArray.getResourceId(R.styleable.RollTextView_transactionStatus, 0);
        currentDateId = typedArray.getResourceId(R.styleable.RollTextView_currentDate, 0);
        currentTimeId = typedArray.getResourceId(R.styleable.RollTextView_currentTime, 0);
        pankouNewId = typedArray.getResourceId(R.styleable.RollTextView_pankouNew, 0);
        pankouUpId = typedArray.getResourceId(R.styleable.RollTextView_pankou_up, 0);
        pankouUppercentId = typedArray.getResourceId(R.styleable.RollTextView_pankou_uppercent, 0);

        // The TypedArray goes back to the system here and must not be read after this line.
        typedArray.recycle();
    }

    /**
     * 设置动画的高度
     * @param animationHeight 动画高度
     */
    public void setAnimationHeight(int animationHeight){
        // A nonzero value stops onMeasure from measuring the header. It only reaches the
        // animations if set before the first move, since they are built once and reused.
        this.mHeadLayoutHeight = animationHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The header is measured only while its height is unknown, so the full height is taken
        // once. After a collapse the header's layout height is 0, and the cached value still gives
        // the expand a target.
        if (mHeadLayoutHeight == 0) {
            if (null != mHeadLayout) {
                // A height spec of 0 is MeasureSpec.UNSPECIFIED, so the header reports its natural
                // height.
                mHeadLayout.measure(widthMeasureSpec, 0);
                mHeadLayoutHeight = mHeadLayout.getMeasuredHeight();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 收起或展开头部布局
     *
     * isMore true 收起头部布局，false 展开头部布局
     */
    public void move(boolean isMore) {
        // Stops any running roll first, so a collapse and an expand don't both resize the header.
        clearAnimation();
        if (isMore) {
            if (animationUp == null) {
                // Built lazily on the first call and then reused. They capture mHeadLayout and
                // mHeadLayoutHeight at that moment.
                animationUp = new DropAnim(mHeadLayout, mHeadLayoutHeight, false);
                animationUp.setDuration(500);
            }
            // Keeps the end state once the 500 ms run finishes.
            animationUp.setFillAfter(true);
            startAnimation(animationUp);
        } else {
            if (animationDown == null) {
                animationDown = new DropAnim(mHeadLayout, mHeadLayoutHeight, true);
                animationDown.setDuration(500);
            }
            animationDown.setFillAfter(true);
            startAnimation(animationDown);
        }
    }

    /**
     * 下拉动画
     */
    public class DropAnim extends Animation {
        private View view;
        private int targetHeight;
        private boolean down;

        public DropAnim(View view, int targetHeight, boolean down) {
            super();
            this.view = view;
            this.targetHeight = targetHeight;
            this.down = down;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            int newHeight;
            if (down) {
                newHeight = (int) (targetHeight * interpolatedTime);
            } else {
                newHeight = (int) (targetHeight * (1 - interpolatedTime));
            }
            // Changes the header's own layout params, so the header must already have them.
            // requestLayout makes the new height take effect on every frame.
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            // Tells the framework that this animation changes layout bounds and is not just a
            // drawing transform.
            return true;
        }
    }

}
