/*
 * Collapsible panel whose handle and content children are picked by resource ids from attributes,
 * with an optional icon that shows the current state. onFinishInflate finds those children, hides
 * the content and attaches click listeners to the handle and the content; onMeasure records their
 * natural heights the first time it runs. Each click starts a DropDownAnim on the panel that
 * resizes the content between 0 and the recorded height frame by frame, and it flips isExpand and
 * the icon at once.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvirex.android.tk_hq_quotation.R;

/**
 * desc 展开面板收缩布局
 */

public class ExpandableLayout extends LinearLayout {
    private Context mContext;

    /**
     * 内容view的高度
     */
    private int mContentHeight = 0;
    private int mTitleHeight = 0;

    /**
     * 手柄控件的id
     */
    private int mHandleViewId = 0;
    /**
     * 内容view的id
     */
    private int mContentViewId = 0;
    /**
     * 展开伸缩图标的id
     */
    private int mIconExpandId = 0;
    /**
     * 上下图标显示id
     */
    private int iconUp;
    private int iconDown;
    /**
     * 另外的点击view
     */
    private int mOtherViewID = 0;
    /**
     * 是否可以执行展开/收缩动画
     */
    private boolean isNeedExpand = true;
    /**
     * 是否为展开状态
     */
    private boolean isExpand;
    /**
     * 是否为初次展开
     */
    private boolean isFirstExpand = true;
    /**
     * 手柄控件
     */
    private ViewGroup mHandleView;
    /**
     * 内容view
     */
    private ViewGroup mContentView;
    /**
     * 另外的View
     */
    private ViewGroup mOtherView;
    private Animation animationUp;
    private Animation animationDown;

    public boolean isNeedExpand() {
        return isNeedExpand;
    }

    /**
     * 展开伸缩图标view
     */
    private ImageView mIconExpand;

    public boolean isFirstExpand() {
        return isFirstExpand;
    }

    public void setFirstExpand(boolean firstExpand) {
        isFirstExpand = firstExpand;
    }

    /**
     * 初始化控件的属性
     */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    /**
     * Ids default to 0, which later steps read as "not set". The isExpand attribute fills
     * isNeedExpand, which decides whether any click handling is attached.
     */
    private void init(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
        mHandleViewId = typedArray.getResourceId(R.styleable.ExpandableLayout_mHandleViewId, 0);
        mContentViewId = typedArray.getResourceId(R.styleable.ExpandableLayout_mContentViewId, 0);
        mIconExpandId = typedArray.getResourceId(R.styleable.ExpandableLayout_mIconExpandId, 0);
        iconUp = typedArray.getResourceId(R.styleable.ExpandableLayout_iconUp, 0);
        iconDown = typedArray.getResourceId(R.styleable.ExpandableLayout_iconDown, 0);
        isNeedExpand = typedArray.getBoolean(R.styleable.ExpandableLayout_isExpand, true);
        typedArray.recycle();
    }

    /**
     * The zero checks make each measurement run only until a nonzero height is seen. A height spec
     * of 0, which is UNSPECIFIED, gives the natural height even while the content is GONE or
     * shrunk. Both views must have been found in onFinishInflate.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //首次测量时记录内容布局和手柄布局的实际高度
        if(mContentHeight == 0) {
            mContentView.measure(widthMeasureSpec, 0);
            mContentHeight = mContentView.getMeasuredHeight();
        }
        if(mTitleHeight == 0) {
            mHandleView.measure(widthMeasureSpec, 0);
            mTitleHeight = mHandleView.getMeasuredHeight();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * When isNeedExpand is true, the handle and content ids must name views in this layout,
     * because listeners are set on them unconditionally; the content starts GONE in both branches.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if(mHandleViewId != 0) {
            mHandleView = (ViewGroup) findViewById(mHandleViewId);
        }
        if(mContentViewId != 0) {
            mContentView = (ViewGroup) findViewById(mContentViewId);
        }
        if(mIconExpandId != 0) {
            mIconExpand = (ImageView) findViewById(mIconExpandId);
        }
        if(isNeedExpand) {
            //添加点击事件，触发动画
            mHandleView.setOnClickListener(new ExpandListener());//标题
            mContentView.setOnClickListener(new ExpandListener());//内容
            // With isFirstExpand off, the icon view must exist, because it is set to the collapsed
            // icon here.
            if(!isFirstExpand) {
                isExpand = false;
                if(isExpand) {
                    mIconExpand.setImageResource(iconUp);
                } else {
                    mIconExpand.setImageResource(iconDown);
                }
                mContentView.setVisibility(GONE);
            } else {
                mContentView.setVisibility(GONE);
            }
        }
    }

    /**
     * Lets a third view toggle the panel as well; it must not be null when isNeedExpand is true.
     */
    public void setmOtherView(ViewGroup otherView) {
        mOtherView = otherView;
        if(isNeedExpand) {
            mOtherView.setOnClickListener(new ExpandListener());
        }
    }

    /**
     * 设置展开/收缩图标
     *
     * @param upId   展开状态的图标
     * @param downId 收起状态的图标
     */
    public void refresh(int upId, int downId) {
        iconDown = downId;
        iconUp = upId;
        if(isExpand) {
            mIconExpand.setImageResource(iconUp);
        } else {
            mIconExpand.setImageResource(iconDown);
        }
    }

    /**
     * Resizes the target view's height on each frame rather than scaling it: with targetHeight 300
     * at interpolated time 0.25, expanding gives 75 and collapsing gives 225. It makes a GONE view
     * visible on the first frame, and a collapse ends at height 0 with the view still visible.
     */
    public class DropDownAnim extends Animation {

        /**
         * 需要进行动画的View的高度，即内容view的getMeasuredHeight
         */
        private int targetHeight;
        private View view;

        /**
         * 是否向下滑动，true = 展开，false = 收起
         */
        private boolean down;

        public DropDownAnim(View view, int targetHeight, boolean down) {
            this.view = view;
            this.targetHeight = targetHeight;
            this.down = down;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            int newHeight;
            if(down) {
                newHeight = (int) (targetHeight * interpolatedTime);
            } else {
                newHeight =  (int) (targetHeight * (1 - interpolatedTime));
            }
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
            if(view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        /**
         * Returning true tells the animation system that layout bounds change while the animation
         * runs.
         */
        @Override
        public boolean willChangeBounds() {
            return true;
        }

    }



    /**
     * 点击handleView后执行展开或收缩动画的点击监听器
     *
     */
    private class ExpandListener implements OnClickListener {
        /**
         * State and icon flip at once, not when the animation ends, so a second click during an
         * animation reverses it.
         */
        @Override
        public final void onClick(View v) {

            // Each click creates a fresh animation from mContentHeight, the height onMeasure
            // recorded. The animation is started on the panel itself while it resizes
            // mContentView.
            clearAnimation();
            if(!isExpand) {
                //展开动画
                startAnimation(new DropDownAnim(mContentView, mContentHeight, true));
                if(mIconExpand != null) {
                    mIconExpand.setImageResource(iconUp);
                }
                isExpand = true;
            } else {
                //收缩动画
                startAnimation(new DropDownAnim(mContentView, mContentHeight, false));
                isExpand = false;
                if(mIconExpand != null) {
                    mIconExpand.setImageResource(iconDown);
                }
            }
        }
    }
}
