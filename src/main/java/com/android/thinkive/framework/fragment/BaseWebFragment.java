/*
 * Hosts an H5 page in a MyWebView from WebViewManager, either the shared web view named by
 * returnWebViewName or a new one, inside a white full-size LinearLayout. The web view stays in a
 * field past onDestroyView, so a later onCreateView reuses it; preloadUrl can create it before any
 * view exists. Only with the cache disabled is it released and created again. loadUrl compares the
 * url's prefix with what the web view has loaded: a matching prefix becomes a 50113 page switch,
 * sent at once or held in mCacheUrl until the load listener reports completion. Plugin messages
 * that reach the web view are forwarded to the page through TkSendH5MsgHelper.
 */
package com.android.thinkive.framework.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.jalvirex.framework.js.ICallBack;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.view.MyWebView;
import com.android.thinkive.framework.WebViewManager;
import com.android.thinkive.framework.message.OnPluginMessageListener;
import com.android.thinkive.framework.util.Log;
import com.jalvirex.framework.support.message.TkSendH5MsgHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Fragment form of BaseWebActivityNew: an H5 page in a MyWebView (the one named by
 * returnWebViewName, or one of its own when the cache is disabled) whose plugin messages are
 * passed on to the page.
 */
public abstract class BaseWebFragment extends Fragment {

    protected Context mContext;
    private MyWebView mWebView;
    private LinearLayout mRootLayout;
    private boolean mDisableWebViewCache;
    /**
     * Holds the page part of the latest same-prefix loadUrl made while the page was loading. A
     * newer call overwrites it, and onComplete sends it and clears it.
     */
    private String mCacheUrl;

    private final MyWebView.UrlLoadListener mLoadListener = new MyWebView.UrlLoadListener() {
        @Override
        public void onComplete() {
            if (!TextUtils.isEmpty(mCacheUrl)) {
                sendMessage50113(mCacheUrl);
                mCacheUrl = null;
            }
        }
    };

    /**
     * An empty name makes createWebView take a new web view instead of a shared one.
     */
    public abstract String returnWebViewName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mWebView == null) {
            createWebView(getActivity());
        }
        // A view can have only one parent, and a reused web view may still sit in the previous
        // root layout or elsewhere. Without this, addView below would throw.
        if (mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        // Added here and removed in onDestroyView, so each created view holds the listener once.
        mWebView.addUrlLoadListener(mLoadListener);
        mWebView.setOnPluginMessageListener(new OnPluginMessageListener() {
            @Override
            public void onMessage(final AppMessage message) {
                // A reply callback exists only when the message asks for a JS callback ("1"). It
                // passes the page's answer to the message's own callback.
                ICallBack callBack = "1".equals(message.getIsJsCallBack()) ? new ICallBack() {
                    @Override
                    public void callBack(String params) {
                        if (message.getCallBack() != null) {
                            message.getCallBack().callback(params);
                        }
                    }
                } : null;
                TkSendH5MsgHelper.getInstance()
                        .initSourceModule(message.getSourceModule())
                        .initTargetModule(message.getTargetModule())
                        .initFlowNo(message.getFlowNo())
                        .sendToForCallBack(mWebView, message.getMsgId(), message.getContent(), callBack);
            }
        });
        mRootLayout = new LinearLayout(getActivity());
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        mRootLayout.setBackgroundColor(Color.WHITE);
        mRootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mRootLayout.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return mRootLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWebView != null) {
            mRootLayout.removeView(mWebView);
            mWebView.removeUrlLoadListener(mLoadListener);
            mWebView.setOnPluginMessageListener(null);
            // A cached web view stays in mWebView for the next onCreateView. A non-cached one goes
            // back to WebViewManager and is created anew next time.
            if (mDisableWebViewCache) {
                WebViewManager.getInstance().releaseWebView(mWebView);
                mWebView = null;
            }
        }
    }

    private void createWebView(Activity activity) {
        String name = returnWebViewName();
        // The cache flag is read only when the web view is first created, so
        // setDisableWebViewCache must be called before onCreateView or preloadUrl.
        if (mDisableWebViewCache || TextUtils.isEmpty(name)) {
            mWebView = WebViewManager.getInstance().getNewWebView(activity);
        } else {
            mWebView = WebViewManager.getInstance().getWebView(name);
        }
    }

    /** Creates the web view and starts loading url before the fragment is shown. */
    public void preloadUrl(Activity activity, String url) {
        if (mWebView == null) {
            createWebView(activity);
        }
        // Marked incomplete so that loadUrl holds page switches instead of sending them to a page
        // that is still loading.
        mWebView.setIsLoadComplete(false);
        WebViewManager.getInstance().doUrlLoad(mWebView, url);
    }

    public MyWebView getWebView() {
        return mWebView;
    }

    public void setDisableWebViewCache(boolean disableWebViewCache) {
        this.mDisableWebViewCache = disableWebViewCache;
    }

    /** Loads url; a url of the page already shown only switches page inside it (50113). */
    public void loadUrl(String url) {
        // Before onCreateView or preloadUrl there is no web view, so the url is only logged and
        // dropped.
        if (TextUtils.isEmpty(url) || mWebView == null) {
            Log.d("load url error, url is empty!!!");
            return;
        }
        String[] urlArray = WebViewManager.getInstance().splitUrl(url);
        if (urlArray[0].equals(mWebView.getUrlPrefix())) {
            // A url with no page part switches to "default".
            String toPage = urlArray.length > 1 ? urlArray[1] : "default";
            if (!mWebView.isLoadComplete()) {
                mCacheUrl = toPage;
            } else {
                sendMessage50113(toPage);
            }
        } else {
            mWebView.setIsLoadComplete(false);
            WebViewManager.getInstance().doUrlLoad(mWebView, url);
        }
    }

    public void reloadUrl(String url) {
        WebViewManager.getInstance().doUrlLoad(mWebView, url);
    }

    public void sendMessageToH5(AppMessage msg) {
        // Messages are dropped, not queued, while the page is still loading or when the content is
        // null.
        if (msg == null || mWebView == null || !mWebView.isLoadComplete() || msg.getContent() == null) {
            return;
        }
        JSONObject params = msg.getContent();
        try {
            params.put("funcNo", msg.getMsgId());
        } catch (JSONException e) {
            Log.e("bad message", e);
        }
        // The content, with funcNo added, becomes the argument of the page's callMessage function.
        mWebView.loadUrl("javascript:callMessage(" + params.toString() + ")");
    }

    /** "page/a?x=1" as the 50113 navigation message {"toPage":"page/a","x":"1"}. */
    private void sendMessage50113(String toPage) {
        String[] toPageArray = toPage.split("[?]");
        JSONObject json = new JSONObject();
        try {
            json.put("toPage", toPageArray[0]);
            if (toPageArray.length > 1) {
                for (String pair : toPageArray[1].split("&")) {
                    // For example, "x=1=2" adds x as "1", while "a=" splits into one part and is
                    // skipped.
                    String[] array = pair.split("=");
                    if (array.length >= 2) {
                        json.put(array[0], array[1]);
                    }
                }
            }
        } catch (JSONException e) {
            Log.e("bad page " + toPage, e);
        }
        // Goes through sendMessageToH5, so it is dropped if the page is not marked as loaded.
        sendMessageToH5(new AppMessage(50113, json));
    }
}
