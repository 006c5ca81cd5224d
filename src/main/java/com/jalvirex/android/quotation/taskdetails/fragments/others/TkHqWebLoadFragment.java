/*
 * Hosts a web view that shows the URL passed in the fragment arguments, with a loading placeholder
 * in front of it and an error view that retries the load when tapped. onCreateView builds or
 * reuses the root view, adds the loading view and reads the arguments. onActivityCreated then
 * applies theme colours, attaches the error view and both web clients, and starts the load. The
 * isLoadingError flag is shared by the clients: onPageStarted clears it, onReceivedError sets it,
 * and onPageFinished reads it to choose which view is shown. Back presses step through the web
 * history unless isNeedGoBack is false.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.others;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.android.thinkive.framework.fragment.BaseWebFragment;
import com.android.jalvirex.framework.view.MyWebView;
import com.android.jalvirex.framework.view.WrapperTkWebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.quotation.bases.IBaseFragment;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import org.json.JSONObject;

public class TkHqWebLoadFragment extends BaseWebFragment implements BackPressInterface, IBaseFragment {
    /**
     * Set only for main-frame errors, or when the request is null. It is cleared at each page
     * start and read once the page finishes.
     */
    private boolean isLoadingError = false;


    /**
     * Kept across onCreateView calls, so the view from super.onCreateView is reused instead of
     * being inflated again.
     */
    private ViewGroup root = null;
    private MyWebView myWebView;
    private String url = null;
    private View errorView;
    private View mLoadingView = null;
    /**
     * When false, onBackPressed returns true without looking at the web history.
     */
    private boolean isNeedGoBack = true;
    private boolean isNeedH5Title = false;

    public TkHqWebLoadFragment() {
    }

    public static TkHqWebLoadFragment newInstance() {
        return new TkHqWebLoadFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes mContext is an Activity whenever it is non-null.
        if (null != mContext) {
            ((Activity) mContext).getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        setDisableWebViewCache(true);
        if (null != mContext) {
            ((Activity) mContext).getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        if (root == null) {
            root = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        }
        myWebView = getWebView();
        // Inserted at index 0, ahead of the web view. onPageFinished detaches it once the first
        // page completes.
        mLoadingView = inflater.inflate(R.layout.tk_hq_web_loading_layout, container, false);
        root.addView(mLoadingView, 0);
        // The url read here is what onActivityCreated loads, so the arguments must be set before
        // the fragment reaches that callback.
        initObject();
        return root;
    }

    private void initObject() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            // Stays null when the key is absent. onActivityCreated then shows the error view
            // straight away.
            url = arguments.getString("webUrl");
            isNeedGoBack = arguments.getBoolean("isNeedGoBack", true);
            isNeedH5Title = arguments.getBoolean("isNeedH5Title", false);
        }

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        root.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_layout_background));
        myWebView.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_layout_background));
        myWebView.setBackground(new ColorDrawable(SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_layout_background)));
        // Alpha 0 makes the web view's own background transparent, so the root's theme colour
        // shows through.
        myWebView.getBackground().setAlpha(0);
        myWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // On a repeat call the earlier error view is detached first, so only one error view stays
        // attached to root.
        root.removeView(errorView);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.fragment_ten_web_error_layout, root, false);
        errorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(errorView);
        // A tap retries the same url. The page callbacks then decide again whether the error view
        // is visible.
        errorView.setOnClickListener(view -> {
            loadUrl(url);
        });
        if (TextUtils.isEmpty(url)) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.GONE);
        }
        myWebView.setWebChromeClient(new WrapperTkWebChromeClient(mContext, myWebView) {

            @Override
            public String onJsPromptSub(WebView webView, String s, String s1, String message, JsPromptResult jsPromptResult) {
                try {
                    JSONObject object = new JSONObject(message);
                    String funcNo = object.optString("funcNo");
                    if ("50114".equalsIgnoreCase(funcNo)) {
                        //关闭频道页面
                        if (null != mContext && mContext instanceof Activity) {
                            ((Activity) mContext).finish();
                        } else if (null != getActivity()) {
                            getActivity().finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.onJsPromptSub(webView, s, s1, message, jsPromptResult);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is forwarded only when isNeedH5Title was requested and the host
                // is an OthersListShowInfoActivity.
                if (isNeedH5Title && getActivity() != null && getActivity() instanceof OthersListShowInfoActivity) {
                    ((OthersListShowInfoActivity) getActivity()).setTitle(title);
                }
            }
        });
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                isLoadingError = false;
                super.onPageStarted(webView, s, bitmap);

            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Only the first call finds the view attached; later calls have nothing to remove.
                root.removeView(mLoadingView);
                if (isLoadingError) {
                    //是否是网络错误
                    if (errorView != null) {
                        errorView.setVisibility(View.VISIBLE);
                    }
                    if (myWebView != null) {
                        myWebView.setVisibility(View.GONE);
                    }
                } else {
                    if (errorView != null) {
                        errorView.setVisibility(View.GONE);
                    }
                    if (myWebView != null) {
                        myWebView.setVisibility(View.VISIBLE);
                    }
                }
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                // Failures of sub-resources such as images or scripts are ignored, so only a
                // failing main page switches to the error view.
                if (webResourceRequest == null || webResourceRequest.isForMainFrame()) {
                    isLoadingError = true;
                }
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

        });
        loadUrl(url);
    }

    @Override
    public String returnWebViewName() {
        return "通用webView";
    }

    @Override
    public void onRefresh() {
        loadUrl(url);
    }


    @Override
    public boolean onBackPressed(Activity activity) {
        // Returns false after going back one page in history. It returns true when there is no
        // history, when going back is disabled, or when the web view is null.
        if (myWebView != null && isNeedGoBack) {
            if (myWebView.canGoBack()) {
                myWebView.goBack();
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    /**
     * No pause or resume work is done here; the web view is left as it is.
     */
    @Override
    public void fragmentOnPause() {

    }

    @Override
    public void fragmentOnResume() {

    }
}
