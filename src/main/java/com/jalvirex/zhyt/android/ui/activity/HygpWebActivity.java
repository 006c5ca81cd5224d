/*
 * Configures a web page screen from string extras of its intent, loads the given URL, and links
 * the page both to native code and to the module message system. onCreate reads the extras into
 * fields and sets the base-class options (cache, pull refresh, progress bar, status colour) before
 * calling super.onCreate. It then builds an optional title bar, loads the page and registers
 * JavaScript interfaces. The activity registers itself as a module under moduleName in onResume
 * and unregisters in onPause. When the page can go back and has finished loading, a back press is
 * handed to the page as message 50107. On destroy, the web view's cache and history are cleared
 * and it is destroyed.
 */
package com.jalvirex.zhyt.android.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jalvirex.framework.activity.BaseWebActivity;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.jalvirex.framework.util.AppUtil;
import com.android.jalvirex.framework.view.MyWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.jalvirex.framework.support.message.TkPluginMsgHelper;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.helper.ConstantHelper;
import com.jalvirex.zhyt.android.utils.AndroidToJs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IModule so that ModuleManager can hand it AppMessage and ModuleMessage objects; only
 * onMessageReceive acts on them.
 */
public class HygpWebActivity extends BaseWebActivity implements IModule {
    private boolean showShareButton;  //分享按钮是否显示,默认不显示
    private boolean showBackButton;  //返回按钮是否显示,默认显示
    private boolean showCloseButton; //关闭按钮是否显示,默认隐藏
    /**
     * Name used both to register and to unregister this module; it is null when the moduleName
     * extra is absent.
     */
    private String moduleName;
    private String url;
    /**
     * Colour string passed to the status bar and, through Color.parseColor, to the title bar and
     * its line; parseColor throws IllegalArgumentException on a malformed value.
     */
    private String statusColor;
    private String statusStyle;
    private String title;
    private String titleColor;
    /**
     * An empty value or "0" enables the load progress bar; any other value disables it.
     */
    private String openLoadBar;
    private String isChangeTitle;  //标题是否随h5页面改变，“1” 是 “0" 否；
    private String shareExtParam; //分享的内容
    private TextView titleView;
    private RelativeLayout titleBarLayout;
    private View titleBottomLine;
    private String btnMode = "1";//0:左侧返回按钮显示为文字"返回" 1:左侧返回按钮显示为图标 2:返回按钮显示为图标+文字"返回"
    private String menuId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, like the other base-class options below.
        setDisableWebViewCache(true);
        Intent intent = getIntent();
        // With no intent, url stays null and the activity finishes after super.onCreate; title is
        // also null, so no title bar is built.
        if (null != intent) {
            moduleName = intent.getStringExtra("moduleName");
            url = intent.getStringExtra("url");
            statusStyle = intent.getStringExtra("statusStyle");
            statusColor = intent.getStringExtra("statusColor");
            //标题
            title = intent.getStringExtra("title");
            titleColor = intent.getStringExtra("titleColor");
            openLoadBar = intent.getStringExtra("openLoadBar");

            //设置背景色
            setRootBgColor(intent.getStringExtra("bgColor"));
            //标题是否变化
            isChangeTitle = intent.getStringExtra("isChangeTitle");
            //获取是否显示分享按钮
            String isShowShareBtn = intent.getStringExtra("isShowShareBtn");
            shareExtParam = intent.getStringExtra("shareExtParam");
            // The share button shows only for exactly "1"; any other value, including null, hides
            // it.
            if ("1".equals(isShowShareBtn)) {
                showShareButton = true;
            } else {
                showShareButton = false;
            }
            //获取是否显示返回按钮
            String isShowBackBtn = intent.getStringExtra("isShowBackBtn");
            // The back button shows when the extra is missing, empty or "1"; for example, "0"
            // hides it.
            if (TextUtils.isEmpty(isShowBackBtn) || "1".equals(isShowBackBtn)) {
                showBackButton = true;
            } else {
                showBackButton = false;
            }
            //获取是否显示关闭按钮
            String isShowCloseBtn = intent.getStringExtra("isShowCloseBtn");
            // The close button shows only for exactly "1".
            if ("1".equals(isShowCloseBtn)) {
                showCloseButton = true;
            } else {
                showCloseButton = false;
            }
            //左侧按钮展示标识
            btnMode = intent.getStringExtra("btnMode");
            //是否支持webview下拉刷新
            String isSupportPullDownRefresh = intent.getStringExtra("isSupportPullDownRefresh");
            // Pull-to-refresh is turned on only for exactly "1".
            if ("1".equals(isSupportPullDownRefresh)) {
                setSupportWebPullrefresh(true);
            } else {
                setSupportWebPullrefresh(false);
            }
            menuId = intent.getStringExtra("menuId");
        }
        setStatusBarColor(statusColor);
        // The sense is inverted compared with the other flags: missing or "0" enables the bar,
        // while "1" disables it.
        if (TextUtils.isEmpty(openLoadBar) || "0".equals(openLoadBar)) {
            setLoadProgressBarEnable(true);
        } else {
            setLoadProgressBarEnable(false);
        }
        // Runs only after all the base-class options above have been set.
        super.onCreate(savedInstanceState);
        // 设置自带的title
        initTitleBar();

        //标题变化
        if ("1".equals(isChangeTitle)) {
            // The web chrome client is replaced only when isChangeTitle is "1", so page titles
            // then overwrite the bar text. Titles containing "http" or "www" are ignored, and
            // titleView is null when no title bar was built, hence the null check.
            getWebView().setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView webView, String title) {
                    super.onReceivedTitle(webView, title);
                    Log.e("MyTag", webView.getUrl() + "  " + title);
                    if (!TextUtils.isEmpty(title) && !title.contains("http") && !title.contains("www")) {//网址形式的标题不展示
                        if (titleView != null) {
                            titleView.setText(title);
                        }
                    }
                }
            });
        }
        // 加载页面
        if (!TextUtils.isEmpty(url)) {
            // finish() does not return from onCreate, so the JavaScript interfaces below are still
            // registered when url is empty.
            loadUrl(url);
        } else {
            finish();
        }
        //与h5交互
        WebView webView = getWebView();
        // One AndroidToJs instance is exposed under three JavaScript names, so page scripts
        // calling androidJump, androidJumpKefu or androidJumpPost all reach the same object.
        AndroidToJs jump = new AndroidToJs(HygpWebActivity.this, webView);
        webView.addJavascriptInterface(jump, "androidJump");
        webView.addJavascriptInterface(jump, "androidJumpKefu");
        webView.addJavascriptInterface(jump, "androidJumpPost");
    }

    private void initTitleBar() {
        // When no title extra was given, titleView, titleBarLayout and titleBottomLine stay null,
        // so the colour setters below do nothing.
        if (!TextUtils.isEmpty(title)) {//不为空，需要设置title
            //设置顶部的title
            LayoutInflater inflater = LayoutInflater.from(this);
            // The layout is inflated without a parent and handed to the base class through
            // attachTitleBar.
            View view = inflater.inflate(R.layout.tk_framework_common_web_layout, null);
            attachTitleBar(view);
            titleBottomLine = view.findViewById(R.id.tk_framework_webtitle_bottom_div);
            titleBarLayout = view.findViewById(R.id.rl_web_title);
            // The same status colour paints both the bar background and its bottom line; these
            // setters work here because titleBarLayout and titleBottomLine were assigned just
            // above.
            if (!TextUtils.isEmpty(statusColor)) {
                setTitleBarColor(Color.parseColor(statusColor));
                setTitleBarLineColor(Color.parseColor(statusColor));
            }
            //分享按钮
            if (showShareButton) {
                final ImageView shareButton = (ImageView) view.findViewById(R.id.iv_share);
                shareButton.setVisibility(View.VISIBLE);
                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click sends funcNo 50230 with title, content and link to the plugin
                        // helper. A JSONException is only printed, so the call is still made with
                        // whatever fields were put.
                        JSONObject param = new JSONObject();
                        try {
                            param.put("funcNo", "50230");
                            param.put("title", title);
                            param.put("content", shareExtParam);
                            param.put("link", url);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        TkPluginMsgHelper.getInstance().initTargetModule("").call(50230, param);
                    }
                });
            }
            //标题
            titleView = (TextView) view.findViewById(R.id.tv_title_common_web);
            if (!TextUtils.isEmpty(titleColor)) {
                titleView.setTextColor(Color.parseColor(titleColor));
            }
            //返回按钮
            final TextView backImgViewFoHttp = (TextView) view.findViewById(R.id.tv_backtext);
            final ImageView backImgView = (ImageView) view.findViewById(R.id.but_back_common_web);
            // btnMode decides the back controls: "0" shows text only, "2" shows icon and text, and
            // any other value, including "1" and null, shows the icon only.
            if (showBackButton) {//返回按钮
                backImgViewFoHttp.setVisibility(View.GONE);
                backImgView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(btnMode)) {
                    if ("0".equals(btnMode)) {//当前按钮标签显示为文字
                        backImgView.setVisibility(View.GONE);
                        backImgViewFoHttp.setVisibility(View.VISIBLE);
                    } else if ("2".equals(btnMode)) {//返回按钮显示为文字+图标
                        backImgViewFoHttp.setVisibility(View.VISIBLE);
                        backImgView.setVisibility(View.VISIBLE);
                    }
                }
                // When text and icon both show, the text padding is removed.
                if (backImgViewFoHttp.getVisibility() != View.GONE && backImgView.getVisibility() != View.GONE) {
                    backImgViewFoHttp.setPadding(0, 0, 0, 0);
                }

                // Listeners are attached only to the visible controls. Both call onBackPressed, so
                // back presses from the bar follow the same page-aware logic as the hardware back
                // key.
                if (backImgViewFoHttp.getVisibility() != View.GONE) {
                    backImgViewFoHttp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                }
                if (backImgView.getVisibility() != View.GONE) {
                    backImgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                }
            } else {//隐藏返回按钮
                backImgViewFoHttp.setVisibility(View.GONE);
                backImgView.setVisibility(View.GONE);
            }
            //关闭按钮
            final ImageView closeImgView = (ImageView) view.findViewById(R.id.but_finsh_web);
            if (showCloseButton) {
                closeImgView.setVisibility(View.VISIBLE);
                // The close button calls finish directly, skipping the page history that
                // onBackPressed would walk.
                closeImgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                closeImgView.setVisibility(View.GONE);
            }
            // 设置标题文字
            titleView.setText(title);
        }
    }

    /**
     * 设置顶部标题栏背景色
     *
     * @param color
     */
    public void setTitleBarColor(int color) {
        if (null != titleBarLayout) {
            titleBarLayout.setBackgroundColor(color);
        }
    }

    /**
     * 设置顶部标题线颜色
     *
     * @param color
     */
    public void setTitleBarLineColor(int color) {
        // Unlike setTitleBottomLineColor, this also makes the line visible.
        if (null != titleBottomLine) {
            titleBottomLine.setVisibility(View.VISIBLE);
            titleBottomLine.setBackgroundColor(color);
        }
    }

    /**
     * 设置底部线颜色，建议使用setTitleBarLineColor方法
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
        //当前包名
        String packageName = AppUtil.getPackageName(this);
        // Notifies the plugin helper only when the package name contains that string; this happens
        // before super.onDestroy runs.
        if (packageName.contains("com.jalvirex.android.invest_ha")) {
            notifyHomeClosed();
        }
        super.onDestroy();
        // After super.onDestroy, the web view, if still present, has its cache and history cleared
        // and is then destroyed.
        WebView webView = getWebView();
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.removeAllViews();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * 设置顶部标题区域底部线颜色
     *
     * @param color
     */
    public void setTitleBottomLineColor(int color) {
        if (null != titleBottomLine) {
            titleBottomLine.setBackgroundColor(color);
        }
    }

    /**
     * Sends funcNo 50108 with flag "1". A JSONException is only printed, and the call is still
     * made.
     */
    private void notifyHomeClosed() {
        JSONObject param = new JSONObject();
        try {
            param.put("funcNo", "50108");
            param.put("flag", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TkPluginMsgHelper.getInstance().initTargetModule("").call(50108, param);
    }

    /**
     * 在这里注册当前页面模块
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the module is registered only while the page
        // is in the foreground; moduleName may be null.
        ModuleManager.getInstance().registerModule(this, moduleName);
    }

    /**
     * 在此注销当前页面模块
     */
    @Override
    protected void onPause() {
        super.onPause();
        ModuleManager.getInstance().unRegisterModule(moduleName);
    }

    @Override
    public String onMessageReceive(final AppMessage appMessage) {
        int message = appMessage.getMsgId();
        com.android.thinkive.framework.util.Log.d("home module message = " + appMessage.getContent());
        // 50114 finishes only when the message carries this activity's own web view, while 70008
        // finishes unconditionally. Both are posted through runOnUiThread, so finish runs on the
        // main thread whatever thread delivers the message. null is returned for every message.
        switch (message) {
            case 50114:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != appMessage.getWebView() && appMessage.getWebView() == getWebView()) {
                            finish();
                        }
                    }
                });
                break;
            case 70008:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
                break;
        }
        return null;
    }

    /*重写回退方法*/
    @Override
    public void onBackPressed() {
        // The pay popup, if showing, is dismissed first. With no page history, the default back
        // behaviour runs. With history and a finished load, message 50107 goes to the page and the
        // page decides how to go back. While the page is still loading, the web view goes back
        // itself.
        if (null != getWebView() && getWebView() instanceof MyWebView) {
            if (ConstantHelper.payPopup != null && ConstantHelper.payPopup.isShowing()) {
                ConstantHelper.payPopup.dismiss();
            }
            MyWebView webView = (MyWebView) getWebView();
            if (!webView.canGoBack()) {
                super.onBackPressed();
                return;
            } else {
                if (webView.isLoadComplete()) {
                    // 由于H5返回需要调JS方法获取，所以不能在此首先移除当前加载界面
                    JSONObject content = new JSONObject();
                    AppMessage appMessage = new AppMessage(50107, content);
                    sendMessageToH5(appMessage);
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
        // Reached when the web view is null or not a MyWebView.
        super.onBackPressed();
    }

    @Override
    public void onModuleMessage(ModuleMessage moduleMessage) {

    }

    @Override
    protected boolean enableStatusBarColor() {
        return true;
    }

    @Override
    public String returnWebViewName() {
        return "HygpWebActivity";
    }
}
