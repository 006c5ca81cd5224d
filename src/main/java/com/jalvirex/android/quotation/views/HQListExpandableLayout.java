/*
 * Header-plus-collapsible-content layout. Construction inflates a fixed container into this
 * LinearLayout, inflates the two layouts named by the hqHandleViewId and hqContentViewId
 * attributes, and places them in the container's header and content holders. expandable() toggles
 * between shown and collapsed by running a DropDownAnim that rewrites the content view's layout
 * height each frame, between zero and a height measured on the first toggle. The content starts
 * visible and isExpand starts true, so the first call collapses.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvirex.android.tk_hq_quotation.R;

/**
 * 可展开、折叠内容的布局
 */
public class HQListExpandableLayout extends LinearLayout {

    private RelativeLayout headerLayout;
    private RelativeLayout contentLayout;
    private ViewGroup mHandleView;
    private ViewGroup mContentView;
    private Animation animationDown, animationUp;
    private boolean isExpand = true;
    /**
     * mContentViewHight uses -1 to mean "not yet measured"; after the first toggle it holds a
     * cached pixel height that is never refreshed.
     */
    private int mHandleViewId = 0, mContentViewId = 0, mContentViewHight = -1;
    private Context mContext;

    public HQListExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    /**
     * ExpandableLayout 初始化控件
     * 先包裹内容，
     * 再将包裹的内容添加到外层控件
     *
     * @param attrs
     */
    private void init(AttributeSet attrs) {
        // Inflating with this as root attaches the container directly, so the lookups below search
        // the new container.
        View view = inflate(mContext, R.layout.hq_list_view_expandable, this);
        headerLayout = (RelativeLayout) view.findViewById(R.id.view_expandable_headerlayout);// 头部控件
        contentLayout = (RelativeLayout) view.findViewById(R.id.view_expandable_contentLayout);// 可折叠内容的控件

        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.HQListExpandableLayout);
        mHandleViewId = typedArray.getResourceId(R.styleable.HQListExpandableLayout_hqHandleViewId, -1);// 必须的头部xml
        mContentViewId = typedArray.getResourceId(R.styleable.HQListExpandableLayout_hqContentViewId, -1);// 必须的内容xml
        // 这里的根节点是LinearLayout或者RelativeLayout，屏幕宽高，我们要的是内容的高度，所以这里不附加根节点
        mHandleView = (ViewGroup) View.inflate(mContext, mHandleViewId, null);
        mContentView = (ViewGroup) View.inflate(mContext, mContentViewId, null);
        // 默认展示内容
        mContentView.setVisibility(View.VISIBLE);
        // 一定要先有内容才可以使用这个控件
        if ((mHandleViewId == -1 || mHandleViewId == -1)) {
            throw new IllegalArgumentException("HeaderLayout and ContentLayout cannot be null!");
        }

        // In the layout editor the method stops here, so the preview shows the container without
        // the inflated header and content.
        if (isInEditMode()) {
            return;
        }

        // 将包裹的头部和内容填充到Header和Content中
        mHandleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        headerLayout.addView(mHandleView);
        mContentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.addView(mContentView);
        typedArray.recycle();
    }

    /**
     * 展开或收缩内容
     *
     * @return isExpand 切换后是否处于展开状态
     */
    public boolean expandable() {
        clearAnimation();
        // The height is read from the content holder after layout; calling this before the first
        // layout pass caches 0, and every animation then runs between 0 and 0.
        if (mContentViewHight == -1) {// 先测量内容高度，应该是 mContentView.getMeasuredHeight() 可是没有效果。。。。
            mContentViewHight = contentLayout.getHeight();
        }
        if (!isExpand) {// 展开收起状态
            isExpand = true;
            // Posting with zero delay defers the start to a later message on the calling thread's
            // looper; that thread must have a Looper.
            new Handler(Looper.myLooper()).postDelayed(() -> {
                // Each direction's animation is built once and reused, so it keeps the height
                // captured at its first use.
                if (animationDown == null) {
                    animationDown = new DropDownAnim(mContentView, mContentViewHight, true);
                    animationDown.setDuration(500);
                }
                // The animation is started on this whole layout, but its transformation resizes
                // mContentView.
                startAnimation(animationDown);
            }, 0);
        } else {// 折叠状态
            isExpand = false;
            new Handler(Looper.myLooper()).postDelayed(() -> {
                if (animationUp == null) {
                    animationUp = new DropDownAnim(mContentView, mContentViewHight, false);
                    animationUp.setDuration(500);// 控制动画时长
                }
                startAnimation(animationUp);
            }, 0);
        }
        // Returns the state after the flip: true means the expanding animation was queued.
        return isExpand;
    }

    public ViewGroup getHandleView() {
        return mHandleView;
    }
    public ViewGroup getContentView() {
        return mContentView;
    }

    /**
     * 自定义动画
     */
    public class DropDownAnim extends Animation {
        private View view;
        private int targetHeight;
        private boolean down;

        public DropDownAnim(View view, int targetHeight, boolean down) {
            this.view = view;
            this.targetHeight = targetHeight;
            this.down = down;
        }

        /**
         * 修改高度值
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // 根据interpolatedTime(0.0~1.0)来设置高度的变化(targetHeight*interpolatedTime)
            int newHeight;
            if (down) {
                // E.g. targetHeight 300 at interpolatedTime 0.5 gives 150 when expanding and,
                // through the other branch, 150 when collapsing; at 1.0 it gives 300 and 0.
                newHeight = (int) (targetHeight * interpolatedTime);
            } else {
                newHeight = (int) (targetHeight * (1 - interpolatedTime));
            }

            // 布局参数改变
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
            // A GONE view would not show the changing height, so it is made visible on the first
            // frame.
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}
