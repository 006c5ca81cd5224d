/*
 * Hosts an H5 page in a web view, configured entirely from string extras of the launching Intent:
 * the URL, the title and its colors, which title-bar buttons show, the progress bar and
 * pull-to-refresh. onCreate reads the extras and applies the base-activity settings. It then calls
 * super.onCreate, builds the optional title bar in showTitle and loads the URL, finishing at once
 * when no URL was given. While resumed, the activity is registered with the module manager under
 * moduleName so that close messages can reach it. Back presses walk the page's history or are
 * handed to the page as a message.
 */
package com.android.jalvirex.framework.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jalvirex.framework.R;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.jalvirex.framework.util.AppUtil;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.view.MyWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.jalvirex.framework.support.message.TkPluginMsgHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 展示H5页面
 */
public class JalvirexWebActivity extends BaseWebActivity implements IModule {

    private RelativeLayout titleView;
    private View bottomDiv;
    private String moduleName;
    private String url;
    private String statusColor;
    private String title;
    private String titleColor;
    private String openLoadBar;
    private String statusStyle;
    private String isChangeTitle;
    private boolean isShowShareBtn;
    private boolean isShowBackBtn;
    private boolean isShowCloseBtn;
    private String shareExtParam;
    /**
     * Holds "1" only if getIntent returns null; otherwise onCreate overwrites it with the
     * "btnMode" extra, which is null when that extra is absent, and showTitle treats null like
     * "1".
     */
    private String btnMode = "1";
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All base-class settings here are applied before super.onCreate, while the title bar and
        // the page load only happen after it returns.
        setDisableWebViewCache(true);
        Intent intent = getIntent();
        if (intent != null) {
            moduleName = intent.getStringExtra("moduleName");
            url = intent.getStringExtra("url");
            statusStyle = intent.getStringExtra("statusStyle");
            statusColor = intent.getStringExtra("statusColor");
            title = intent.getStringExtra("title");
            titleColor = intent.getStringExtra("titleColor");
            openLoadBar = intent.getStringExtra("openLoadBar");
            setRootBgColor(intent.getStringExtra("bgColor"));
            isChangeTitle = intent.getStringExtra("isChangeTitle");
            String isShowShare = intent.getStringExtra("isShowShareBtn");
            shareExtParam = intent.getStringExtra("shareExtParam");
            isShowShareBtn = "1".equals(isShowShare);
            String isShowBack = intent.getStringExtra("isShowBackBtn");
            // A missing or empty extra shows the back button; only an explicit value other than
            // "1", such as "0", hides it.
            isShowBackBtn = TextUtils.isEmpty(isShowBack) || "1".equals(isShowBack);
            String isShowClose = intent.getStringExtra("isShowCloseBtn");
            isShowCloseBtn = "1".equals(isShowClose);
            btnMode = intent.getStringExtra("btnMode");
            String isSupportPullDownRefresh = intent.getStringExtra("isSupportPullDownRefresh");
            boolean isSupport = "1".equals(isSupportPullDownRefresh);
            setSupportWebPullrefresh(isSupport);
        }
        setStatusBarColor(statusColor);
        // The progress bar is on unless told otherwise: null, "" and "0" enable it, and "1" or any
        // other value disables it.
        setLoadProgressBarEnable(TextUtils.isEmpty(openLoadBar) || "0".equals(openLoadBar));
        super.onCreate(savedInstanceState);
        showTitle();
        // Only with isChangeTitle "1" does the page's document title replace the title bar text.
        if ("1".equals(isChangeTitle)) {
            getWebView().setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    if (!TextUtils.isEmpty(title) && !title.contains("http") && !title.contains("www")) {
                        if (titleText != null) {
                            titleText.setText(title);
                        }
                    }
                }
            });
        }
        // With no URL there is nothing to show, so the activity closes immediately instead of
        // staying blank.
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        } else {
            finish();
        }
    }

    @Override
    protected boolean isStatusBarFitEnabled() {
        return true;
    }

    @Override
    public String returnWebViewName() {
        return "JalvirexWebActivity";
    }

    /**
     * 显示title
     */
    private void showTitle() {
        // The whole title bar depends on the "title" extra: with an empty title nothing is
        // inflated, and titleView, bottomDiv and titleText stay null, so the color setters below
        // do nothing.
        if (!TextUtils.isEmpty(title)) {
            LayoutInflater mInflater = LayoutInflater.from(this);
            View title = mInflater.inflate(R.layout.tk_framework_common_web_layout, null);
            attachTitleBar(title);
            bottomDiv = title.findViewById(R.id.tk_framework_webtitle_bottom_div);
            titleView = (RelativeLayout) title.findViewById(R.id.rl_web_title);
            //设置标题栏及底部线条颜色
            if (!TextUtils.isEmpty(statusColor)) {
                setTitleBarColor(Color.parseColor(statusColor));
                setTitleBarLineColor(Color.parseColor(statusColor));
            }
            if (isShowShareBtn) {
//				带参数的分享，传参格式为：
//				{"funcNo":"50230", // 功能号写死(必填)
//						"title":"标题，可自定义",
//						"content":"内容，可自定义",
//						"link":"链接，可自定义",
//						}
                ImageView ivShare = (ImageView) title.findViewById(R.id.iv_share);
                ivShare.setVisibility(View.VISIBLE);
                ivShare.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The share payload carries the page title, the shareExtParam extra as
                        // content and the loaded URL as link; a JSONException is only printed and
                        // the call still goes out.
                        JSONObject json = new JSONObject();
                        try {
                            json.put("funcNo", "50230");
                            json.put("title", JalvirexWebActivity.this.title);
                            json.put("content", shareExtParam);
                            json.put("link", url);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        TkPluginMsgHelper.getInstance().initTargetModule("").call(50230, json);
                    }
                });
            }
            titleText = (TextView) title.findViewById(R.id.tv_title_common_web);
            if (!TextUtils.isEmpty(titleColor)) {
                titleText.setTextColor(Color.parseColor(titleColor));
            }
            TextView return_button = (TextView) title
                    .findViewById(R.id.tv_backtext);
            ImageView back_icon = (ImageView) title
                    .findViewById(R.id.but_back_common_web);

            // By default only the back icon shows. btnMode "0" swaps it for the text, "2" shows
            // both, and "1", null or anything else keep the icon alone; with "2" the text's
            // padding is then cleared.
            if (isShowBackBtn) {
                return_button.setVisibility(View.GONE);
                back_icon.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(btnMode)) {
                    if ("0".equals(btnMode)) {
                        back_icon.setVisibility(View.GONE);
                        return_button.setVisibility(View.VISIBLE);
                    } else if ("2".equals(btnMode)) {
                        return_button.setVisibility(View.VISIBLE);
                        back_icon.setVisibility(View.VISIBLE);
                    }
                }
                if (return_button.getVisibility() != View.GONE && back_icon.getVisibility() != View.GONE) {
                    return_button.setPadding(0, 0, 0, 0);
                }
                // Handlers are attached only to controls left visible, and both go through
                // onBackPressed so they follow the same history rules as the back key.
                if (return_button.getVisibility() != View.GONE) {
                    return_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                }
                if (back_icon.getVisibility() != View.GONE) {
                    back_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                }
            } else {
                return_button.setVisibility(View.GONE);
                back_icon.setVisibility(View.GONE);
            }
            ImageView finishWeb = (ImageView) title
                    .findViewById(R.id.but_finsh_web);
            // The close button ends the activity directly, skipping the web history that
            // onBackPressed would walk.
            if (isShowCloseBtn) {
                finishWeb.setVisibility(View.VISIBLE);
                finishWeb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                finishWeb.setVisibility(View.GONE);
            }
            titleText.setText(this.title);
        }
    }

    /**
     * 设置titlebar的颜色
     *
     * @param color
     */
    public void setTitleBarColor(int color) {
        // No-op when showTitle built no title bar.
        if (titleView != null) {
            titleView.setBackgroundColor(color);
        }
    }

    /**
     * 设置标题栏底部线条的颜色
     *
     * @param color
     */
    public void setTitleBarLineColor(int color) {
        // Unlike setTitleBottomLineColor, this also forces the line visible.
        if (bottomDiv != null) {
            bottomDiv.setVisibility(View.VISIBLE);
            bottomDiv.setBackgroundColor(color);
        }
    }

    /**
     * 设置titlebar底部线条的颜色
     *
     * @param color
     */
    @Deprecated
    public void setBottomLineColor(int color) {
        setTitleBarLineColor(color);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The module-closed notice goes out only when the app's package name contains this string,
        // and before super.onDestroy runs.
        if (AppUtil.getPackageName(this).contains("com.jalvirex.android.invest_ha")) {
            notifyModuleClosed();
        }
        super.onDestroy();
        // After the base teardown, the web view's cache, including disk files, and its history are
        // cleared, then the view is emptied and destroyed; a null web view skips this.
        WebView wv = getWebView();
        if (wv != null) {
            wv.clearCache(true);
            wv.clearHistory();
            wv.removeAllViews();
            wv.removeAllViews();
            wv.destroy();
        }
    }


    /**
     * @param color
     * @description 设置标题栏底部线条颜色
     */
    public void setTitleBottomLineColor(int color) {
        // Only recolors the line and leaves its visibility as it is, so a hidden line stays
        // hidden.
        if (bottomDiv != null) {
            bottomDiv.setBackgroundColor(color);
        }
    }

    /**
     * 发送功能号50108消息，flag为"1"
     */
    private void notifyModuleClosed() {
        // A JSONException is only printed, and the call still goes out with whatever fields were
        // set.
        JSONObject json = new JSONObject();
        try {
            //功能号
            json.put("funcNo", "50108");
            json.put("flag", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TkPluginMsgHelper.getInstance().initTargetModule("").call(50108, json);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration lasts only from onResume to onPause, so messages routed by moduleName reach
        // this page only while it is in the foreground.
        ModuleManager.getInstance().registerModule(this, moduleName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ModuleManager.getInstance().unRegisterModule(moduleName);
    }

    @Override
    public void onModuleMessage(ModuleMessage moduleMsg) {
    }

    @Override
    public String onMessageReceive(final AppMessage message) {
        // Every message is logged, but only 50114 and 70008 act, and null is returned for all ids.
        int msgId = message.getMsgId();
        Log.d("home module message = " + message.getContent());
        switch (msgId) {
            case 50114: // 关闭H5页面
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Closes only when the message came from this activity's own web view, so
                        // a request from another page's web view leaves this one open;
                        // runOnUiThread makes finish run on the UI thread whichever thread
                        // delivers the message.
                        if (message.getWebView() != null && message.getWebView() == getWebView()) {
                            finish();
                        }
                    }
                });
                break;
            case 70008: // 关闭当前页面
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
                break;

            default:
                break;
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // Applies only to a MyWebView. With no history, the default back closes the activity. With
        // history and a finished load, message 50107 goes to the page and navigation is left to
        // it. With history while still loading, the view steps back one entry. A null or different
        // web view falls through to the default back.
        if (getWebView() != null && getWebView() instanceof MyWebView) {
            MyWebView webView = (MyWebView) getWebView();
            if (!webView.canGoBack()) {
                super.onBackPressed();
                return;
            } else {
                if (webView.isLoadComplete()) {
                    JSONObject json = new JSONObject();
                    AppMessage msg = new AppMessage(50107, json);
                    sendMessageToH5(msg);
                    return;
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return;
                    } else {
                        finish();
                    }
                }
            }
        }
        super.onBackPressed();
    }
}
