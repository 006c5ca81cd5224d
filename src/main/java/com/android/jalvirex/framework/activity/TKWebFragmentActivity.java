/*
 * Hosts an H5 page on a different base class, with the same extras-driven set-up as
 * JalvirexWebActivity: the launching Intent configures the URL, title bar, buttons, colors,
 * progress bar and pull-to-refresh. onCreate applies the base settings, calls super.onCreate,
 * builds the title bar in showTitle and loads the URL. The base's initData, initViews, findViews
 * and setListeners hooks are left empty because all set-up happens in those two methods.
 * Resume-time module registration, message-driven closing and the back-key rules mirror the other
 * web activity.
 */
package com.android.jalvirex.framework.activity;

import com.android.thinkive.framework.activity.BaseWebActivityNew;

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
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.view.MyWebView;
import com.tencent.smtt.sdk.WebView;
import com.jalvirex.framework.support.message.TkPluginMsgHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class TKWebFragmentActivity extends BaseWebActivityNew implements IModule {

    private RelativeLayout titleView;
    private View bottomDiv;
    private String moduleName;
    private String url;
    /**
     * Filled from the "statusColor" extra but used only as the title bar background; no status bar
     * color is set in this class.
     */
    private String titleBgColor;
    private String title;
    private String titleColor;
    private String openLoadBar;
    private boolean isShowShareBtn;
    private boolean isShowBackBtn;
    private boolean isShowCloseBtn;
    private String shareExtParam;

    /**
     * Empty, like the other three hooks; onCreate and showTitle do all the work.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate, while the title bar and page load come after it.
        setDisableWebViewCache(true);
        Intent intent = getIntent();
        if (intent != null) {
            moduleName = intent.getStringExtra("moduleName");
            url = intent.getStringExtra("url");
            titleBgColor = intent.getStringExtra("statusColor");
            title = intent.getStringExtra("title");
            titleColor = intent.getStringExtra("titleColor");
            openLoadBar = intent.getStringExtra("openLoadBar");
            setRootBgColor(intent.getStringExtra("bgColor"));
            String isShowShare = intent.getStringExtra("isShowShareBtn");
            shareExtParam = intent.getStringExtra("shareExtParam");
            isShowShareBtn = "1".equals(isShowShare);
            String isShowBack = intent.getStringExtra("isShowBackBtn");
            // A missing or empty extra shows the back icon; only a value other than "1" hides it.
            isShowBackBtn = TextUtils.isEmpty(isShowBack) || "1".equals(isShowBack);
            String isShowClose = intent.getStringExtra("isShowCloseBtn");
            isShowCloseBtn = "1".equals(isShowClose);
            String isSupportPullDownRefresh = intent.getStringExtra("isSupportPullDownRefresh");
            boolean isSupport = "1".equals(isSupportPullDownRefresh);
            setSupportWebPullrefresh(isSupport);
        }
        // Here the progress bar shows only for an explicit "0", so a missing extra leaves it off,
        // unlike JalvirexWebActivity.
        setLoadProgressBarEnable("0".equals(openLoadBar));
        super.onCreate(savedInstanceState);
        showTitle();
        // An empty URL loads nothing and does not finish the activity, so the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    @Override
    public String returnWebViewName() {
        return "JalvirexWebActivityNew";
    }

    /**
     * 显示title
     */
    private void showTitle() {
        // With an empty title no bar is inflated and titleView and bottomDiv stay null, which
        // makes the public color setters no-ops.
        if (!TextUtils.isEmpty(title)) {
            LayoutInflater mInflater = LayoutInflater.from(this);
            View title = mInflater.inflate(R.layout.tk_framework_common_web_layout, null);
            // setTitleBar hands the inflated bar to the base class before its child views are
            // looked up.
            setTitleBar(title);
            bottomDiv = title.findViewById(R.id.tk_framework_webtitle_bottom_div);
            titleView = (RelativeLayout) title.findViewById(R.id.rl_web_title);
            //设置标题栏颜色
            if (!TextUtils.isEmpty(titleBgColor)) {
                setTitleBarColor(Color.parseColor(titleBgColor));
            } else {
                if (initStatusBarColor() != -1) {
                    setTitleBarColor(getResources().getColor(initStatusBarColor()));
                }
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
                        JSONObject json = new JSONObject();
                        try {
                            json.put("funcNo", "50230");
                            // Same share payload as the other web activity: title, the
                            // shareExtParam extra as content, and the URL as link.
                            json.put("title", TKWebFragmentActivity.this.title);
                            json.put("content", shareExtParam);
                            json.put("link", url);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        TkPluginMsgHelper.getInstance().initTargetModule("").call(50230, json);
                    }
                });
            }
            TextView titleText = (TextView) title.findViewById(R.id.tv_title_common_web);
            if (!TextUtils.isEmpty(titleColor)) {
                titleText.setTextColor(Color.parseColor(titleColor));
            }
            ImageView return_button = (ImageView) title
                    .findViewById(R.id.but_back_common_web);
            // Only a back icon exists here and btnMode is not read; its click goes through
            // onBackPressed and its history rules.
            if (isShowBackBtn) {
                return_button.setVisibility(View.VISIBLE);
                return_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            } else {
                return_button.setVisibility(View.GONE);
            }
            ImageView finishWeb = (ImageView) title
                    .findViewById(R.id.but_finsh_web);
            if (isShowCloseBtn) {
                // The close icon's margins are zeroed only when the back icon is hidden; with both
                // shown it keeps the layout's margins.
                if (!isShowBackBtn) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) finishWeb.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    finishWeb.setLayoutParams(params);
                }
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
        // No-op when no title bar was built.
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
        if (bottomDiv != null) {
            // Unlike a plain recolor, this also forces the line visible.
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

    /**
     * Passes the base value through unchanged; showTitle uses it as a color resource id, with -1
     * meaning none.
     */
    @Override
    protected int initStatusBarColor() {
        return super.initStatusBarColor();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Same teardown order as the other web activity, but with no module-closed notice.
        super.onDestroy();
        WebView wv = getWebView();
        if (wv != null) {
            wv.clearCache(true);
            wv.clearHistory();
            wv.removeAllViews();
            wv.removeAllViews();
            wv.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so routed messages reach this page only in
        // the foreground.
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
        int msgId = message.getMsgId();
        Log.d("home module message = " + message.getContent());
        switch (msgId) {
            case 50114: // 关闭H5页面
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Closes only for a message from this activity's own web view, and finish
                        // runs on the UI thread whichever thread delivers the message.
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
                        // Closes regardless of which web view sent the message.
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
        // No history gives the default back; history with a finished load sends 50107 to the page;
        // history while loading goes back one entry; a null or other web view uses the default
        // back.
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
