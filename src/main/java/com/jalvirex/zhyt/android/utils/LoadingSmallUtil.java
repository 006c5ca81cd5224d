/*
 * Controls an inline loading block of a small spinner and a message view inside the ll_loading
 * container, found from an activity or from a view. show displays both animations with a default
 * loading message, unless the network is down. In that case, and whenever setText reports a
 * status, both animations stop and both views become tap targets that call the registered
 * OnRefreshDataListener. isShowing stops repeated show calls from restarting the animation. cancel
 * and the error path both clear it, so the next show starts the animation again.
 */
package com.jalvirex.zhyt.android.utils;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.retrofit.NetUtil;
import com.jalvirex.zhyt.android.views.LoadingSmallView;
import com.jalvirex.zhyt.android.views.LoadingTextSmallView;

/**
 * 加载中
 */

public class LoadingSmallUtil {
    private LoadingSmallView loadingView;
    private LoadingTextSmallView loadingTextView;
    private LinearLayout loadingContainer;
    private boolean isShowing = false;
    /**
     * Read when a tap happens, so a listener set after the views are bound still receives taps.
     */
    private OnRefreshDataListener refreshListener;

    public LoadingSmallUtil(Activity activity) {
        loadingView = (LoadingSmallView) activity.findViewById(R.id.loading_view);
        loadingTextView = (LoadingTextSmallView) activity.findViewById(R.id.loading_text_view);
        loadingContainer = (LinearLayout) activity.findViewById(R.id.ll_loading);
    }

    public LoadingSmallUtil(View view) {
        loadingView = (LoadingSmallView) view.findViewById(R.id.loading_view);
        loadingTextView = (LoadingTextSmallView) view.findViewById(R.id.loading_text_view);
        loadingContainer = (LinearLayout) view.findViewById(R.id.ll_loading);
    }

    public void setOnRefreshDataListener(OnRefreshDataListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * @Description 显示加载数据景象
     */
    public void show() {
        // When offline, noNet has already put up the network message and tap-to-retry, so nothing
        // else is shown.
        if (noNet())
            return;
        if (!isShowing) {
            loadingContainer.setVisibility(View.VISIBLE);
            loadingTextView.setMessage("数据正在加载中");
            loadingView.show();
            loadingTextView.show();
        }
        // Set even when already showing, so a second show is a no-op until cancel or an error
        // clears it.
        isShowing = true;
    }

    /**
     * Replaces the message and switches the views into tap-to-retry mode, stopping the animations.
     */
    public void setText(String info) {
        loadingTextView.setMessage(info);
        bindClickListeners();
    }

    private void bindClickListeners() {
        // Both animations stop and isShowing is cleared before the tap handlers are attached, so a
        // later show redraws everything.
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
     * Public so that callers can test connectivity directly; a true result also switches the views
     * into retry mode.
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
        // Hides the container; tap handlers bound earlier stay attached to the views.
        loadingView.cancel();
        loadingTextView.cancel();
        loadingContainer.setVisibility(View.GONE);
        if (isShowing) {
            isShowing = false;
        }
    }

    /**
     * 加载数据接口
     */

    public interface OnRefreshDataListener {
        /**
         * Invoked from either view's tap handler once bindClickListeners has attached the
         * handlers.
         */
        void onRefreshData();
    }
}
