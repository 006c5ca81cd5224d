/*
 * Shows a single web page inside the base web activity, with an inflated title bar, back and close
 * buttons, and a title that can follow the page's own title. onCreate reads the url, title and
 * item action from the intent. It then registers this instance with ModuleManager under a fixed
 * dispatcher name and loads the url, or finishes when the url is empty. Messages routed through
 * onMessageReceive can close the page, and finish undoes the registration only for the instance
 * that still holds it. On destroy the page reports its close with function 50108 and tears down
 * the web view.
 */
package jalvirex.com.push_ui_lib.module;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jalvirex.framework.activity.BaseWebActivity;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.view.MyWebView;
import com.android.jalvirex.framework.view.TkWebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.jalvirex.framework.support.message.TkPluginMsgHelper;
import com.jalvirex.im.push.code.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import jalvirex.com.push_ui_lib.R;

/**
 * 在webView中打开页面
 *
 */
public class Push_WebViewActivity extends BaseWebActivity implements IModule {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_ITEM_ACTION = "item_action";

    private static final String TAG = "Push_WebView";

    /**
     * Both come from the intent; an empty title falls back to a fixed label, and title may later
     * take the page's own title.
     */
    private String url;
    private String title;

    /**
     * 点击不同的item时url的标识
     */
    public static String itemAction;

    /**
     * 当前以固定名称注册的实例
     */
    private static Push_WebViewActivity registeredInstance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisableWebViewCache(true);


        // Extras are read before super.onCreate. With a null intent, url stays null and the page
        // finishes below.
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(EXTRA_URL);
            title = intent.getStringExtra(EXTRA_TITLE);
            // itemAction is static, so the value from the most recently created page applies to
            // every open page's title listener.
            itemAction = intent.getStringExtra(EXTRA_ITEM_ACTION);
            setRootBgColor(intent.getStringExtra("bgColor"));
            if (TextUtils.isEmpty(title)) {
                title = "消息详情";
            }
        }

        super.onCreate(savedInstanceState);
        if (getWebView() instanceof MyWebView) {
            getWebView().setWebChromeClient(new TkWebChromeClient(this, (MyWebView) getWebView()) {
                @Override
                public void onProgressChanged(WebView webView, int i) {
                    super.onProgressChanged(webView, i);
                }

                @Override
                public void onReceivedTitle(WebView webView, final String title) {
                    LogUtils.d("pushdev", "title:" + title);
                    super.onReceivedTitle(webView, title);
                    if (!TextUtils.isEmpty(title)) {
                        // 仅当 item_action 为 "url" 时用网页标题替换标题栏
                        if ("url".equals(itemAction)) {
                            // Example: item_action "url" and a page titled "Notice" turn the bar
                            // into "Notice"; any other action keeps the intent title. The rebuild
                            // is posted to the UI thread.
                            Push_WebViewActivity.this.title = title;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initTitleBar();
                                }
                            });
                        }

                    }
                }
            });
        }

        // Every instance registers under the same fixed name; registeredInstance records the last
        // one, so finish only unregisters the name if this page still holds it.
        ModuleManager.getInstance().registerModule(this, "JalvirexWebActivityDispatcher");
        registeredInstance = this;
        initTitleBar();

        // With no url there is nothing to show, so the page closes at once.
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        } else {
            finish();
        }



    }

    /**
     * Inflates a new bar on each call, so it can run again with a new title; with an empty title
     * nothing is built.
     */
    private void initTitleBar() {
        if (!TextUtils.isEmpty(title)) {
            final View viewTitle = LayoutInflater.from(this).inflate(R.layout.tk_framework_common_web_layout, null);
            // 交给 BaseWebActivity 放置标题栏
            setTitleBar(viewTitle);
            final TextView titleText = (TextView) viewTitle.findViewById(R.id.tv_title_common_web);

            ImageView ivBack = (ImageView) viewTitle.findViewById(R.id.but_back_common_web);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            ImageView ivFinish = (ImageView) viewTitle.findViewById(R.id.but_finsh_web);
            ivFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            titleText.setText(title);
        }
    }

    @Override
    public void finish() {
        // An older page finishing after a newer one registered leaves the newer registration in
        // place.
        if (registeredInstance == this) {
            ModuleManager.getInstance().unRegisterModule("JalvirexWebActivityDispatcher");
            registeredInstance = null;
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        reportClose();
        super.onDestroy();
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
     * Sends function 50108 with funcNo 50108 and flag 1 through TkPluginMsgHelper; a JSON error is
     * only printed, and the call still goes out.
     */
    private void reportClose() {
        JSONObject param = new JSONObject();
        try {
            param.put("funcNo", "50108");
            param.put("flag", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TkPluginMsgHelper.getInstance().initTargetModule("").call(50108, param);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    /**
     * A Configuration reset by setToDefaults has font scale 1, so applying it on every call makes
     * text ignore the system font size.
     */
    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Closing runs through runOnUiThread. 70008 closes the page whatever its source, and 50114
     * closes it only when the message came from this page's web view. Other ids are ignored, and
     * null is always returned.
     */
    @Override
    public String onMessageReceive(final AppMessage message) {
        int msgId = message.getMsgId();
        Log.d("home module message = " + message.getContent());
        switch (msgId) {
            case 70008:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
                break;
            case 50114:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (message.getWebView() != null && message.getWebView() == getWebView()) {
                            finish();
                        }
                    }
                });
                break;
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        if (getWebView() != null && getWebView() instanceof MyWebView) {
            MyWebView webView = (MyWebView) getWebView();
            // Walks back through web history first; with none left, the default back handling
            // runs.
            if (!webView.canGoBack()) {
                super.onBackPressed();
            } else {
                webView.goBack();
            }

        }
    }

    @Override
    public void onModuleMessage(ModuleMessage moduleMessage) {
    }

    @Override
    public String returnWebViewName() {
        return "JalvirexWebActivity";
    }
}
