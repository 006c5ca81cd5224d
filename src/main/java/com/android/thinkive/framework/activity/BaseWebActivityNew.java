/*
 * Hosts one web view that shows H5 pages, with an optional title bar above it and an optional
 * pull-to-refresh wrapper around it. onCreate resolves a web view name, then createView builds the
 * layouts and calls initWebView, which takes a cached or fresh web view from WebViewManager and
 * attaches a chrome client, a load listener and a plugin message listener. loadUrl either loads a
 * new address or, when the address shares the loaded prefix, routes inside the page with message
 * 50113, held in mCacheUrl until loading completes. Messages reach the page through javascript
 * callMessage calls, and only after loading completes. onDestroy detaches the web view and hands
 * it to WebViewManager for release when caching is disabled or the app is exiting.
 */
package com.android.thinkive.framework.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.thinkive.framework.R;
import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.WebViewManager;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.jalvirex.framework.js.H5CallBackManager;
import com.android.jalvirex.framework.js.ICallBack;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.OnPluginMessageListener;
import com.android.thinkive.framework.message.TkCallbackManager;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.ResourceUtil;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.android.jalvirex.framework.view.BaseWebViewLinearlayout;
import com.android.jalvirex.framework.view.MyWebView;
import com.android.jalvirex.framework.view.TkPullRefreshLayoutImpl;
import com.android.jalvirex.framework.view.WrapperTkWebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.jalvirex.framework.support.message.TkSendH5MsgHelper;
import com.jalvirex.framework.support.pullrefresh.TkPullRefreshLayout;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseWebActivityNew extends TKFragmentActivity {

    /**
     * Request code whose activity result goes to the chrome client instead of the superclass.
     */
    private static final int INPUT_FILE_REQUEST_CODE = 4097;

    /**
     * Root view returned by createView; it also carries the soft keyboard listener.
     */
    private BaseWebViewLinearlayout mRootLayout;

    /**
     * Vertical layout holding the title bar first, then the web view or its pull-refresh wrapper.
     */
    private LinearLayout mWebLayout;

    private Context mContext;

    private FrameLayout mTitleBar;

    /**
     * Last title reported by the page through onReceivedTitle.
     */
    protected String mWebviewTitle;

    /**
     * Key used to fetch a cached web view from WebViewManager; falls back to the class name.
     */
    private String mWebViewName;

    private MyWebView mWebView;

    // 是否禁用webView缓存，true 禁用 false 使用
    private boolean mDisableWebViewCache = false;
    WrapperTkWebChromeClient mWebChromeClient;

    /**
     * Color string kept by setRootBgColor(String) so initWebView can apply it once the views
     * exist.
     */
    private String rootBgColor;

    private H5CallBackManager h5CallBackManager;

    /**
     * Read only while the views are being built, so later changes do not rebuild the layout.
     */
    private boolean isSupportWebPullrefresh;

    /**
     * Must be set before onCreate reaches createView, for example in a subclass before calling
     * super.onCreate, or it has no effect.
     */
    public void setSupportWebPullrefresh(boolean isSupportWebPullrefresh) {
        this.isSupportWebPullrefresh = isSupportWebPullrefresh;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // An empty name falls back to the concrete class name, so each subclass still gets its own
        // cache key.
        mWebViewName = returnWebViewName();
        if (TextUtils.isEmpty(mWebViewName)) {
            mWebViewName = this.getClass().getName();
        }

        // The field is static, so every instance shares it and the most recent onCreate wins.
        mH5FilesSavePath = getFilesDir().getPath();

        // Runs after mWebViewName is set, because initWebView uses it to look up the cached web
        // view.
        setContentView(createView());
    }

    // 自定义供h5的文件夹的存储路径
    private static String mH5FilesSavePath;

    public abstract String returnWebViewName();

    /**
     * Page route waiting for the web view to finish loading; only the latest one is kept.
     */
    private String mCacheUrl;

    private boolean loadProgressBarEnable = false;

    /**
     * On load completion, sends any pending route once and clears it so it is not sent again.
     */
    private MyWebView.UrlLoadListener mLoadListener = new MyWebView.UrlLoadListener() {
        @Override
        public void onComplete() {
            if (!TextUtils.isEmpty(mCacheUrl)) {
                Log.d("activity mCacheUrl = " + mCacheUrl);
                sendMessage50113(mCacheUrl);
                mCacheUrl = null;
            }
        }
    };

    /**
     * Does nothing unless setLoadProgressBarEnable(true) was called.
     */
    private void showLoadProgressDialog() {
        if (loadProgressBarEnable) {
            WebViewManager.getInstance().showLoadProgressDialog(this, mWebView);
        }
    }

    /**
     * 是否需要进度条
     */
    public void setLoadProgressBarEnable(boolean enable) {
        this.loadProgressBarEnable = enable;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed. A String "1" disables pull refresh and any other string,
        // such as "0", enables it; the callback is ignored when no pull-refresh layout exists.
        TkCallbackManager.getInstance().register("tkpulldownfresh", new TkCallbackManager.OnCallbackListener() {
            @Override
            public void onCallback(Object obj, Map map) {
                if (obj instanceof String && mPullrefreshRoot != null) {
                    String flag = (String) obj;
                    if ("1".equals(flag)) {
                        mPullrefreshRoot.setEnableRefresh(false);
                    } else {
                        mPullrefreshRoot.setEnableRefresh(true);
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause so the page cannot toggle refresh while paused.
        TkCallbackManager.getInstance().unRegister("tkpulldownfresh");
        super.onPause();
    }

    @Deprecated
    @Override
    protected boolean enableStatusBarColor() {
        return true;
    }

    /**
     * Empty strings are ignored. The string is stored even before the views exist, and initWebView
     * applies it later. Color.parseColor throws on an unparsable string. The web view's background
     * is then replaced by a color drawable whose alpha is set to 0.
     */
    public void setRootBgColor(String rootBgColor) {
        if (!TextUtils.isEmpty(rootBgColor)) {
            this.rootBgColor = rootBgColor;
            if (mWebLayout != null && mWebView != null) {
                mWebLayout.setBackgroundColor(Color.parseColor(rootBgColor));
                mWebView.setBackgroundColor(Color.parseColor(rootBgColor));
                ViewCompat.setBackground(mWebView, (new ColorDrawable(Color.parseColor(rootBgColor))));
                mWebView.getBackground().setAlpha(0);
            }
        }
    }

    /**
     * Unlike the String overload, this value is not stored, so it has no effect before createView
     * runs.
     */
    public void setRootBgColor(int rootBgColor) {
        if (mWebLayout != null && mWebView != null) {
            mWebLayout.setBackgroundColor(rootBgColor);
            mWebView.setBackgroundColor(rootBgColor);
            ViewCompat.setBackground(mWebView, (new ColorDrawable(rootBgColor)));
            mWebView.getBackground().setAlpha(0);
        }
    }

    public LinearLayout getWebParentLayout() {
        return mWebLayout;
    }

    /**
     * Detaching from the parent and removing both listeners stops a cached web view from being
     * reused in another activity while still calling back into this one. The view is released only
     * when the app is exiting or caching is disabled; otherwise it stays with WebViewManager under
     * mWebViewName. Any exception, including a null mWebView, is caught and printed.
     */
    protected void releaseWebView() {

        try {
            if (mWebView.getParent() instanceof ViewGroup) ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.removeUrlLoadListener(mLoadListener);
            mWebView.setOnPluginMessageListener(null);
            if (JalvirexInitializer.isExit() || mDisableWebViewCache) {
                WebViewManager.getInstance().releaseWebView(mWebView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在重写该方法时，需要调用父类的onDestroy方法
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWebView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only this request code goes to the chrome client, and in that case the superclass is not
        // called.
        if (requestCode != INPUT_FILE_REQUEST_CODE) {
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        } else {
            if (mWebChromeClient != null) {
                mWebChromeClient.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    /**
     * Created only when pull refresh is supported; otherwise it stays null and the refresh
     * callback is ignored.
     */
    private TkPullRefreshLayout mPullrefreshRoot;

    /**
     * Title view given before mTitleBar existed; createView adds it.
     */
    private View titleChildView;

    private View createView() {
        mRootLayout = new BaseWebViewLinearlayout(mContext);

        // 是否开启沉浸式
        if ("true".equals(ConfigManager.getInstance().getSystemConfigValue("statusBarSteepEnable", "false")) && enableStatusBarColor()) {
            mRootLayout.setFitsSystemWindows(true);
        }

        mRootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        mRootLayout.setBackgroundColor(Color.WHITE);

        mWebLayout = new LinearLayout(mContext);
        mWebLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mWebLayout.setOrientation(LinearLayout.VERTICAL);
        mWebLayout.setBackgroundColor(Color.WHITE);

        mTitleBar = new FrameLayout(mContext);
        mTitleBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // 创建webview
        initWebView();

        // Added first so the title bar sits above the web content in the vertical layout.
        mWebLayout.addView(mTitleBar);

        if (titleChildView != null) {
            mTitleBar.addView(titleChildView);
        }

        if (isSupportWebPullrefresh) {
            // A pull gesture reloads the current page; the web view goes into the wrapper's
            // ll_web_root container.
            mPullrefreshRoot = TkPullRefreshLayoutImpl.getRefreshLayout(mContext, new TkPullRefreshLayoutImpl.IRefreshListener() {
                @Override
                public void onRefresh() {
                    mWebView.reload();
                }
            });

            RelativeLayout ll_web_root = (RelativeLayout) mPullrefreshRoot.findViewById(R.id.ll_web_root);
            ll_web_root.addView(mWebView);
            mWebLayout.addView(mPullrefreshRoot);
        } else {
            mWebLayout.addView(mWebView);
        }

        mRootLayout.addView(mWebLayout);
        return mRootLayout;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initWebView() {

        // An explicit setDisableWebViewCache(true) wins. Otherwise the config value is read with
        // Boolean.parseBoolean: "true" in any case gives a fresh web view and sets the flag so
        // releaseWebView frees it. Any other value, or no value, reuses the cached view for
        // mWebViewName.
        String disableWebViewCache = ConfigManager.getInstance().getSystemConfigValue("disableWebViewCache");
        if (mDisableWebViewCache) {
            mWebView = WebViewManager.getInstance().getNewWebView(this);
        } else if (!TextUtils.isEmpty(disableWebViewCache)) {
            Boolean isDisableWebViewCache = Boolean.parseBoolean(disableWebViewCache);
            if (isDisableWebViewCache) {
                mDisableWebViewCache = true;
                mWebView = WebViewManager.getInstance().getNewWebView(this);
            } else {
                mWebView = WebViewManager.getInstance().getWebView(mWebViewName);
            }
        } else {
            mWebView = WebViewManager.getInstance().getWebView(mWebViewName);
        }

        mWebView.setSupportWebPullrefresh(isSupportWebPullrefresh);
        mWebView.addUrlLoadListener(mLoadListener);

        // Keeps the page title in mWebviewTitle after the wrapper handles it.
        mWebChromeClient = new WrapperTkWebChromeClient(mContext, mWebView) {

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                mWebviewTitle = title;
            }
        };
        mWebChromeClient.setContext(this);
        mWebView.setWrapperChromeClient(mWebChromeClient);

        // Remote content debugging is turned on only when isDebug is "true" and the API level is
        // 19 or higher.
        if ("true".equals(ConfigManager.getInstance().getSystemConfigValue("isDebug"))) {
            Log.d("@@@@打开js调试");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        } else {
            System.out.println("@@@@未打开js调试");
        }

        // Applies a color stored before the views existed; a null value leaves the backgrounds
        // unchanged.
        setRootBgColor(rootBgColor);

        mWebView.setOnPluginMessageListener(new OnPluginMessageListener() {
            @Override
            public void onMessage(AppMessage message) {
                // Subclasses can stop a plugin message from being forwarded by returning false
                // from onPlugMessageIsToH5.
                if (onPlugMessageIsToH5(message.getMsgId(), message)) {

                    // A callback is created only when isJsCallBack is "1"; it passes the page's
                    // reply to the message's own callback, if it has one.
                    ICallBack nativeCallBack =
                            !TextUtils.isEmpty(message.getIsJsCallBack()) && message.getIsJsCallBack().equals("1") ? new ICallBack() {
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
                            .sendToForCallBack(mWebView,
                                    message.getMsgId(),
                                    message.getContent(),
                                    nativeCallBack);
                }
            }
        });
    }

    /**
     * 是否已经完成载入
     */
    public boolean isLoadComplete() {
        // Requires the web view, so it can only be called after onCreate.
        return mWebView.isLoadComplete();
    }

    /**
     * 获取rootLayout，设置全局软键盘弹起监听
     */
    public void setOnSoftKeyboardListener(BaseWebViewLinearlayout.OnSoftKeyboardListener onSoftKeyboardListener) {
        if (mRootLayout != null) {
            mRootLayout.setOnSoftKeyboardListener(onSoftKeyboardListener);
        }
    }

    public WebView getWebView() {
        return mWebView;
    }

    public LinearLayout getRootLayout() {
        return mRootLayout;
    }

    /**
     * Hook with a default of true, so every plugin message is forwarded unless a subclass
     * overrides it.
     */
    public boolean onPlugMessageIsToH5(int msgId, AppMessage msg) {
        return true;
    }

    /**
     * Messages are dropped, not queued, until the page has loaded. funcNo is written into the
     * message's own content object before the call.
     */
    public void sendMessageToH5(AppMessage msg) {

        if (msg == null || mWebView == null) {
            return;
        }

        if (!mWebView.isLoadComplete()) {
            return;
        }

        JSONObject params = msg.getContent();

        if (params == null) {
            return;
        }
        try {
            params.put("funcNo", msg.getMsgId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mWebView.loadUrl("javascript:callMessage(" + params.toString() + ")");
    }

    /**
     * 直接发原生消息json{"title":"标题"}
     */
    public void sendMessageToH5(JSONObject json) {
        if (json == null || mWebView == null)
            return;
        if (!mWebView.isLoadComplete())
            return;
        mWebView.loadUrl("javascript:callMessage(" + json.toString() + ")");
    }

    /**
     * Adds flowNo along with funcNo, and passes 1 as the second argument to mark a message that
     * expects a callback.
     */
    public void sendMessageToH5ForCallBack(AppMessage msg) {

        if (msg == null || mWebView == null) {
            return;
        }

        if (!mWebView.isLoadComplete()) {
            return;
        }

        JSONObject params = msg.getContent();

        if (params == null) {
            return;
        }
        try {
            params.put("funcNo", msg.getMsgId());
            params.put("flowNo", msg.getFlowNo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 通过flag判断是否是带有回调的消息
        mWebView.loadUrl("javascript:callMessage(" + params.toString() + "," + 1 + ")");
    }

    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            Log.d("load url error, url is empty!!!");
            return;
        }
        String[] urlArray = WebViewManager.getInstance().splitUrl(url);
        // If the first part from splitUrl equals the loaded prefix, the page is already there, so
        // only the route is sent. A URL with no second part routes to "default".
        if (urlArray[0].equals(mWebView.getUrlPrefix())) {
            String toPage = "default";
            if (urlArray.length > 1) {
                toPage = urlArray[1];
            }
            if (!mWebView.isLoadComplete()) {
                Log.w("activity mWebView don't load complete ,cache url：" + toPage);
                // A later call before loading completes overwrites this route, so only the last
                // one is delivered.
                mCacheUrl = toPage;
            } else {
                sendMessage50113(toPage);
            }
        } else {
            // Marks the view as not loaded, so sendMessageToH5 drops messages until the new page
            // reports completion.
            mWebView.setIsLoadComplete(false);
            WebViewManager.getInstance().doUrlLoad(mWebView, url);
            showLoadProgressDialog();
        }
    }

    /**
     * Always loads, without the prefix check and without resetting the load-complete flag.
     */
    public void reloadUrl(String url) {
        WebViewManager.getInstance().doUrlLoad(mWebView, url);
        showLoadProgressDialog();
    }

    /**
     * Example: "home/index?id=5&type=a" becomes {"toPage":"home/index","id":"5","type":"a"}. A
     * pair such as "k=" splits to one element and is dropped, and "a=b=c" keeps a→b. The result
     * goes through sendMessageToH5, which adds funcNo 50113 and drops it if the page has not
     * loaded.
     */
    private void sendMessage50113(String toPage) {

        String[] paramArray = null;

        String[] toPageArray = toPage.split("[?]");

        if (toPageArray.length > 1) {
            paramArray = toPageArray[1].split("&");
        }

        JSONObject json = new JSONObject();
        try {
            json.put("toPage", toPageArray[0]);
            if (paramArray != null) {
                for (int i = 0; i < paramArray.length; i++) {
                    String[] array = paramArray[i].split("=");
                    if (array.length >= 2) {
                        json.put(array[0], array[1]);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("fragment send 50113 message = " + json.toString());
        AppMessage appMessage = new AppMessage(50113, json);
        sendMessageToH5(appMessage);
    }

    /**
     * 设置titleBar,
     *
     * @param titleBar 需要设置的titleBar
     */
    protected void setTitleBar(View titleBar) {
        // Before createView, the view is only stored, so the last call wins. After createView,
        // each call adds another child to the FrameLayout.
        if (titleBar != null && mTitleBar != null) {
            mTitleBar.addView(titleBar);
        } else {
            titleChildView = titleBar;
        }
    }

    /**
     * dp 转px
     *
     * @param dp dp值
     * @return px值
     */
    protected int dp2Px(int dp) {
        return (int) ScreenUtil.dpToPx(mContext, dp);
    }

    @Override
    public Resources getResources() {
        // Every resource lookup in this activity goes through ResourceUtil, wrapped around the
        // default resources.
        return ResourceUtil.getTkResources(this, super.getResources());
    }

    /**
     * Needs mWebView, so call it only after onCreate; the callback is registered with the web
     * view's manager under targetModule.
     */
    protected void registerH5Callback(String targetModule, ICallBack iCallBack) {
        h5CallBackManager = mWebView.getH5CallBackManager();
        h5CallBackManager.registerCallBack(targetModule, iCallBack);
    }

    /**
     * 设置是否需要禁用webView缓存，true 禁用 false 使用
     */
    public void setDisableWebViewCache(boolean mDisableWebViewCache) {
        this.mDisableWebViewCache = mDisableWebViewCache;
    }
}
