package com.android.jalvirex.framework.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.android.jalvirex.framework.js.H5CallBackManager;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.OnPluginMessageListener;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The framework's web view: a page talks to native code through prompt("callMessage", json)
 * (TkWebChromeClient), native code answers through javascript:callMessage(...). It knows whether
 * its page reported itself loaded (50100), the callbacks of messages it sent to the page, and
 * the listener of plugin messages meant for its page.
 */
public class MyWebView extends WebView {

    /** Told when the page reported itself loaded. */
    public interface UrlLoadListener {
        void onComplete();
    }

    private String webViewName;
    private boolean isLoadComplete;
    private String urlPrefix;
    private boolean supportWebPullrefresh;
    private final H5CallBackManager h5CallBackManager = new H5CallBackManager();
    private final List<UrlLoadListener> urlLoadListeners = new ArrayList<>();
    private OnPluginMessageListener onPluginMessageListener;
    private final TkWebChromeClient defaultChromeClient;

    public MyWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        setWebViewClient(new TkWebViewClient());
        defaultChromeClient = new TkWebChromeClient(context, this);
        setWebChromeClient(defaultChromeClient);
    }

    public String getWebViewName() {
        return webViewName;
    }

    public void setWebViewName(String webViewName) {
        this.webViewName = webViewName;
    }

    public boolean isLoadComplete() {
        return isLoadComplete;
    }

    public void setIsLoadComplete(boolean isLoadComplete) {
        this.isLoadComplete = isLoadComplete;
    }

    /** The part of the loaded url before its page part ('#'). */
    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public void setSupportWebPullrefresh(boolean supportWebPullrefresh) {
        this.supportWebPullrefresh = supportWebPullrefresh;
    }

    public H5CallBackManager getH5CallBackManager() {
        return h5CallBackManager;
    }

    public void addUrlLoadListener(UrlLoadListener listener) {
        if (listener != null && !urlLoadListeners.contains(listener)) {
            urlLoadListeners.add(listener);
        }
    }

    public void removeUrlLoadListener(UrlLoadListener listener) {
        urlLoadListeners.remove(listener);
    }

    public void notifyAllListener() {
        for (UrlLoadListener listener : new ArrayList<>(urlLoadListeners)) {
            listener.onComplete();
        }
    }

    public void setOnPluginMessageListener(OnPluginMessageListener listener) {
        this.onPluginMessageListener = listener;
    }

    /** Hands a plugin message meant for this page to its host; false when no host listens. */
    public boolean onPluginMessage(AppMessage message) {
        if (onPluginMessageListener == null) {
            return false;
        }
        onPluginMessageListener.onMessage(message);
        return true;
    }

    /** Makes the host's chrome client the one in use; the default one hands it activity results. */
    public void setWrapperChromeClient(WrapperTkWebChromeClient client) {
        defaultChromeClient.setMasterTKWebChromeClient(client);
        setWebChromeClient(client);
    }
}
