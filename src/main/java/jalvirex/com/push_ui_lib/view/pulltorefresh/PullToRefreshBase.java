package jalvirex.com.push_ui_lib.view.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器: 下拉由 SwipeRefreshLayout 触发, 上拉由子类在滚动到底部时触发
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final TextView lastUpdatedView;
    private final SwipeRefreshLayout swipeLayout;
    private final T refreshableView;
    private boolean pullLoadEnabled;
    private boolean pullLoading;
    private OnRefreshListener<T> refreshListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        lastUpdatedView = new TextView(context);
        lastUpdatedView.setGravity(Gravity.CENTER);
        lastUpdatedView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        lastUpdatedView.setVisibility(GONE);
        addView(lastUpdatedView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        swipeLayout = new SwipeRefreshLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        swipeLayout.addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onPullDownToRefresh(PullToRefreshBase.this);
                } else {
                    swipeLayout.setRefreshing(false);
                }
            }
        });
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.refreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        swipeLayout.setEnabled(enabled);
    }

    public boolean isPullRefreshEnabled() {
        return swipeLayout.isEnabled();
    }

    public void setPullLoadEnabled(boolean enabled) {
        this.pullLoadEnabled = enabled;
    }

    public boolean isPullLoadEnabled() {
        return pullLoadEnabled;
    }

    public void onPullDownRefreshComplete() {
        swipeLayout.setRefreshing(false);
    }

    public void onPullUpRefreshComplete() {
        pullLoading = false;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedView.setText(label);
        lastUpdatedView.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }

    /**
     * 延时 delayMillis 后显示刷新状态并回调下拉刷新
     */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isPullRefreshEnabled()) {
                    return;
                }
                swipeLayout.setRefreshing(true);
                if (refreshListener != null) {
                    refreshListener.onPullDownToRefresh(PullToRefreshBase.this);
                }
            }
        }, delayMillis);
    }

    /**
     * 子类在内容滚动到底部时调用; 允许上拉加载且不在加载中时回调上拉加载
     */
    protected void onReachEnd() {
        if (pullLoadEnabled && !pullLoading && refreshListener != null) {
            pullLoading = true;
            refreshListener.onPullUpToRefresh(this);
        }
    }
}
