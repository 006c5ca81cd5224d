/*
 * Pull-to-refresh container whose refreshable child is an InertiaWithRecyclerViewScrollView. The
 * base class obtains the child through createRefreshableView and allows a pull from the start or
 * the end only when the matching readiness check, based on the child's scroll offset, returns
 * true.
 */
package com.jalvirex.zhyt.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jalvirex.android.invest_views.scrolls.InertiaWithRecyclerViewScrollView;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;

public class TKPullToRefreshScrollView extends PullToRefreshBase {
    private Context context;
    public TKPullToRefreshScrollView(Context context) {
        super(context);
    }

    public TKPullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TKPullToRefreshScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        this.context = context;
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createScrollView(context, attrs);
    }

    /**
     * Protected so a subclass can return a different scroll view.
     */
    protected InertiaWithRecyclerViewScrollView createScrollView(Context context, AttributeSet attrs) {
        return new InertiaWithRecyclerViewScrollView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A pull from the start is allowed only when the scroll view is at its very top.
        return ((InertiaWithRecyclerViewScrollView) refreshableView).getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View scrollViewChild = ((InertiaWithRecyclerViewScrollView) refreshableView).getChildAt(0);
        if (null != scrollViewChild) {
            // Ready when the content's bottom has reached this container's bottom. A 2000 px child
            // in an 800 px container needs scrollY of at least 1200, and an empty scroll view is
            // never ready.
            return ((InertiaWithRecyclerViewScrollView) refreshableView).getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }
        return false;
    }

    public void setContainerViewToHead(int paddHeight){
        View paddView = new View(context);
        paddView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,paddHeight));
    }
}
