/*
 * Hosts push H5 pages in the base web activity, keeps every live instance in a static list and
 * registers each with ModuleManager under the tkpush_h5 name. onResume and onPause maintain a
 * resumed flag, and finishAll, triggered by message 50114, closes only the instances whose flag is
 * set. Messages 50100 and 70014 are passed to their handler classes, and the 70014 result is
 * returned to the caller.
 */
package jalvirex.com.push_ui_lib.module;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.jalvirex.framework.activity.BaseWebActivity;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.handler.Message50100;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.view.MyWebView;
import com.tencent.smtt.sdk.WebView;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.im.push.h5.Message70014;

import java.util.ArrayList;

/**
 * 在webView中打开页面
 *
 */
public class Push_myWebViewActivity extends BaseWebActivity implements IModule {
    public static String EXTRA_URL = "url";
    static final String WEB_VIEW_NAME = "tkpush_h5";
    private static ArrayList<Push_myWebViewActivity> activities = new ArrayList<>();
    /**
     * Static, so it holds the url of the most recently created page.
     */
    public static String url;
    public boolean resumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisableWebViewCache(true);
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(EXTRA_URL);
        }
        super.onCreate(savedInstanceState);
        ModuleManager.getInstance().registerModule(this, returnWebViewName());
        LogUtils.d("pushdev","Push_myWebViewActivity add");
        // finish and onDestroy both remove the page, and removing an absent instance does nothing,
        // so a page destroyed without finish still leaves the list.
        activities.add(this);
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        LogUtils.d("pushdev","Push_myWebViewActivity remove");
        activities.remove(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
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

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }


    /**
     * Same font scale reset as a default Configuration, applied on every call.
     */
    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public String onMessageReceive(final AppMessage message) {
        int msgId = message.getMsgId();
        LogUtils.d("pushdev","Push module message = " + message.getContent());
        Log.d("Push module message = " + message.getContent());
        switch (msgId) {
            // 70008 is accepted but does nothing here; 50114 closes every resumed page, not just
            // this one.
            case 70008:
                break;
            case 50114:
                LogUtils.d("pushdev","Push_myWebViewActivity 50014");
                finishAll();
                break;
            case 50100:
                new Message50100().handlerMessage(this, message);
                break;
            case 70014:
                return new Message70014().handlerMessage(this,message);
        }
        return null;
    }

    public static void finishAll() {
        // over a copy: finish() removes the page from the list
        for (Push_myWebViewActivity activity : new ArrayList<>(activities)) {
            // Paused or stopped pages are skipped and stay open.
            if (activity.resumed) {
                activity.finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (getWebView() != null && getWebView() instanceof MyWebView) {
            MyWebView webView = (MyWebView) getWebView();
            // Goes back in web history only when there is history and the current load has
            // completed; otherwise the default back handling runs.
            if (webView.canGoBack() && webView.isLoadComplete()) {
                webView.goBack();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onModuleMessage(ModuleMessage moduleMessage) {
    }

    @Override
    public String returnWebViewName() {
        return WEB_VIEW_NAME;
    }

}
