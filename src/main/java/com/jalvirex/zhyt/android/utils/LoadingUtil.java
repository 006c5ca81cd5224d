/*
 * Manages an inline loading area made of a LoadingView, a LoadingTextView and the ll_loading
 * container, found in an activity or a view. A show call checks connectivity first. Offline, it
 * shows a network message and turns both views into retry buttons that call OnRefreshDataListener.
 * Online, it makes the container visible and starts both animations once. setText follows the same
 * retry path with a custom message. cancel hides everything, and isShowing tracks whether the
 * animation is running.
 */
package com.jalvirex.zhyt.android.utils;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.retrofit.NetUtil;
import com.jalvirex.zhyt.android.views.LoadingTextView;
import com.jalvirex.zhyt.android.views.LoadingView;

/**
 * 加载中view & util
 */

public class LoadingUtil {
    private LoadingView loadingView;
    private LoadingTextView loadingTextView;
    private LinearLayout loadingContainer;
    private boolean isShowing = false;
    /**
     * Read when a tap happens, not when the handlers are attached, so it may be set at any time.
     */
    private OnRefreshDataListener refreshListener;

    public LoadingUtil(Activity activity) {
        loadingView = (LoadingView) activity.findViewById(R.id.loading_view);
        loadingTextView = (LoadingTextView) activity.findViewById(R.id.loading_text_view);
        loadingContainer = (LinearLayout) activity.findViewById(R.id.ll_loading);
    }

    public LoadingUtil(View view) {
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        loadingTextView = (LoadingTextView) view.findViewById(R.id.loading_text_view);
        loadingContainer = (LinearLayout) view.findViewById(R.id.ll_loading);
    }

    public void setOnRefreshDataListener(OnRefreshDataListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * @Description 显示加载数据景象
     */
    public void show() {
        // Offline, noNet has already set the retry message and handlers, so the loading state is
        // not entered.
        if (noNet())
            return;
        if (!isShowing) {
            loadingContainer.setVisibility(View.VISIBLE);
            loadingTextView.setMessage("数据正在加载中");
            loadingView.show();
            loadingTextView.show();
        }
        // Assigned unconditionally, so repeated show calls while showing leave the animation
        // untouched.
        isShowing = true;
    }

    /**
     * Used to report a status such as an error; it stops the animations and makes both views retry
     * on tap.
     */
    public void setText(String info) {
        loadingTextView.setMessage(info);
        bindClickListeners();
    }

    /**
     * Clearing isShowing here means the next show restarts the animation with the default message.
     */
    private void bindClickListeners() {
        loadingView.cancel();
        loadingTextView.cancel();
        if (isShowing) {
            isShowing = false;
        }
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshListener != null) {
                    refreshListener.onRefreshData();
                }
            }
        });
        loadingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshListener != null) {
                    refreshListener.onRefreshData();
                }
            }
        });
    }

    /**
     * Side effect on a true result: the message changes and retry handlers are bound, even when
     * called only to query.
     */
    public boolean noNet() {
        if (!NetUtil.isNetworkAvailable()) {
            loadingTextView.setMessage("当前网络不可用，请检查网络情况");
            bindClickListeners();
            return true;
        }
        return false;
    }

    /**
     * @Description 隐藏视图显示初始状态
     */

    public void cancel() {
        // Stops both animations and hides the container, but does not remove the tap handlers.
        loadingView.cancel();
        loadingTextView.cancel();
        loadingContainer.setVisibility(View.GONE);
        if (isShowing) {
            isShowing = false;
        }
    }

    /**
     * @Description 加载数据接口
     */

    public interface OnRefreshDataListener {
        /**
         * Called when the user taps either view after an error or status message.
         */
        void onRefreshData();
    }

}
