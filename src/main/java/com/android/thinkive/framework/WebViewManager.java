package com.android.thinkive.framework;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.view.MyWebView;
import com.android.thinkive.framework.config.ConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the named web views (one per page name, reused by the activities and fragments that show
 * it), loads urls into them and hands plugin messages to the pages by name.
 */
public class WebViewManager {

    /** The state of unpacking an H5 bundle update. */
    public enum unZipState {
        STATUS_RUNNING, STATUS_FINISHED
    }

    private static WebViewManager instance;
    private final HashMap<String, MyWebView> webViews = new HashMap<>();

    public static synchronized WebViewManager getInstance() {
        if (instance == null) {
            instance = new WebViewManager();
        }
        return instance;
    }

    /** The web view of that name, made on first use. */
    public synchronized MyWebView getWebView(String name) {
        MyWebView webView = webViews.get(name);
        if (webView == null) {
            webView = new MyWebView(JalvirexInitializer.getInstance().getContext());
            webView.setWebViewName(name);
            webViews.put(name, webView);
        }
        return webView;
    }

    /** A web view of its own for one screen, kept nowhere. */
    public MyWebView getNewWebView(Context context) {
        return new MyWebView(context);
    }

    public synchronized void releaseWebView(MyWebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getWebViewName() != null && webViews.get(webView.getWebViewName()) == webView) {
            webViews.remove(webView.getWebViewName());
        }
        webView.destroy();
    }

    /** The named web views (all when name is empty) that a plugin message reaches. */
    private synchronized List<MyWebView> getWebViews(String name) {
        List<MyWebView> list = new ArrayList<>();
        if (TextUtils.isEmpty(name)) {
            list.addAll(webViews.values());
        } else if (webViews.get(name) != null) {
            list.add(webViews.get(name));
        }
        return list;
    }

    /** Hands message to the pages of the named web views; the number of pages that took it. */
    public int sendPluginMessage(String name, AppMessage message) {
        int count = 0;
        for (MyWebView webView : getWebViews(name)) {
            if (webView.onPluginMessage(message)) {
                count++;
            }
        }
        return count;
    }

    /**
     * A url split into the page file and the page inside it: "a/index.html#!/home?x=1" gives
     * ["a/index.html", "home?x=1"]; a url without '#' gives one part.
     */
    public String[] splitUrl(String url) {
        int hash = url.indexOf('#');
        if (hash < 0) {
            return new String[] {url};
        }
        String page = url.substring(hash + 1);
        if (page.startsWith("!")) {
            page = page.substring(1);
        }
        if (page.startsWith("/")) {
            page = page.substring(1);
        }
        return new String[] {url.substring(0, hash), page};
    }

    /** Loads url (an H5 bundle path "www/..." is read from the assets) and keeps its prefix. */
    public void doUrlLoad(MyWebView webView, String url) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("www/")) {
            url = "file:///android_asset/" + url;
        }
        webView.setUrlPrefix(splitUrl(url)[0]);
        webView.loadUrl(url);
    }

    /** A spinner over the activity until the page reports itself loaded. */
    public void showLoadProgressDialog(Activity activity, MyWebView webView) {
        if (activity == null || activity.isFinishing() || webView.isLoadComplete()) {
            return;
        }
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(true);
        dialog.show();
        webView.addUrlLoadListener(new MyWebView.UrlLoadListener() {
            @Override
            public void onComplete() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /** Whether H5 bundle updates are unpacked at start (tk_config item isSupportH5Upgrade). */
    public boolean isSupportH5Upgrade() {
        return "true".equals(ConfigManager.getInstance().getSystemConfigValue("isSupportH5Upgrade"));
    }

    /** No bundle update is shipped to unpack, so unpacking is always finished. */
    public unZipState getH5UnZipState() {
        return unZipState.STATUS_FINISHED;
    }
}
