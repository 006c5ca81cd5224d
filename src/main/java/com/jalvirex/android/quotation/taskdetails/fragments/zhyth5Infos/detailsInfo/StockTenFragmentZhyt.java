/*
 * Shows one stock's notice or report list as an H5 page inside a web view and resizes that view to
 * the content height the page reports. A newInstance call sets the stock bean, tag number and page
 * type. onCreateView then reads the stock identity, the skin theme and the configured base address
 * and builds the URL. onActivityCreated sets the colours, adds a hidden error view, installs the
 * page and script clients, and loads the URL. Height messages can arrive through a script prompt
 * or through onMessageReceive; both go through the same checks and apply the height on the main
 * thread. Reloads go through the shared UrlLoadUtil, which keeps only the last fragment asked for
 * and runs it after 300 ms.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.zhyth5Infos.detailsInfo;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.fragment.BaseWebFragment;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.android.jalvirex.framework.view.MyWebView;
import com.android.jalvirex.framework.view.TkWebChromeClient;
import com.android.jalvirex.framework.view.TkWebViewClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.interfaces.FragmentSlidingLifeCycle;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.bases.IBaseFragment;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;
import com.jalvirex.skin.utils.SkinPreferencesUtils;

import org.json.JSONObject;

/**
 * Works as a web fragment, a message module and a sliding page at once, so the pager drives
 * reloads while the H5 page drives the height.
 */
public class StockTenFragmentZhyt extends BaseWebFragment implements IModule,FragmentSlidingLifeCycle,IBaseFragment {
    private static final String TAG = "StockTenFragmentZhyt";
    /**
     * The page type picks which moduleName the height messages must carry and which type parameter
     * buildUrl appends.
     */
    public static final int NOTICE_PAGE_TYPE = 1;
    public static final int REPORT_PAGE_TYPE = 2;

    /**
     * Stock identity fields are filled by initBundle from the arguments first and then from
     * basicStockBean, so the bean wins when both exist.
     */
    protected String mName = "";
    protected String mCode = "";
    protected String mMarket = "";
    protected String mType = "";
    protected int typeInt = -1;
    protected BasicStockBean basicStockBean;
    /**
     * Sent as cssType: "black" under the night skin, otherwise "red".
     */
    private String themeType = "red";
    /**
     * The configured base address, made to end with "?" so buildUrl can append query pairs
     * directly.
     */
    private String addressUrl;
    private String url = null;
    private boolean isVisible = false;
    /**
     * Only used to make returnWebViewName distinct between instances.
     */
    private int tagNumber = 0;
    int pageType = NOTICE_PAGE_TYPE;

    /**
     * The bean set here overrides any arguments bundle when initBundle runs.
     */
    public static StockTenFragmentZhyt newInstance(BasicStockBean stockBean, int tagNumber) {

        StockTenFragmentZhyt mMinFaceFragment = new StockTenFragmentZhyt();
        mMinFaceFragment.basicStockBean = stockBean;
        mMinFaceFragment.tagNumber = tagNumber;

        return mMinFaceFragment;
    }

    /**
     * With no bean, the stock identity comes only from the arguments; Bundle.getString returns
     * null for a missing key.
     */
    public static StockTenFragmentZhyt newInstance(int tagNumber) {

        StockTenFragmentZhyt mMinFaceFragment = new StockTenFragmentZhyt();
        mMinFaceFragment.tagNumber = tagNumber;

        return mMinFaceFragment;
    }

    public static StockTenFragmentZhyt newInstance(BasicStockBean stockBean, int tagNumber, int pageType) {

        StockTenFragmentZhyt mMinFaceFragment = new StockTenFragmentZhyt();
        mMinFaceFragment.basicStockBean = stockBean;
        mMinFaceFragment.tagNumber = tagNumber;
        mMinFaceFragment.pageType = pageType;
        return mMinFaceFragment;
    }

    /**
     * Content height used for the web view, in the unit ScreenUtil.dpToPx converts from; it starts
     * at 500 and only positive reported heights replace it.
     */
    int documentHeight = 500;

    MyWebView myWebView;
    /**
     * Set by the error callbacks and cleared on page start and in setStockData; onRefresh reloads
     * only while it is true.
     */
    private boolean isLoadingError = false;

    /**
     * Cached so that a second onCreateView returns the same root, and the web view inside it,
     * instead of building a new one.
     */
    private ViewGroup root = null;
    @Nullable
    @Override
    public  View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Applied on every call, before the base class creates or returns the root.
        setDisableWebViewCache(true);
        if (root == null){
            root = (ViewGroup) super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
            if (null != root){
                // Blocking descendant focus keeps the web view from taking focus inside the
                // scrolling host.
                root.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        myWebView = getWebView();
        // Runs on every call, so the URL is rebuilt from the current arguments, bean and skin even
        // when the root is reused.
        initObject();
        // Later reload requests from the pager or from updateFragmentViewData are ignored until
        // this flag is set.
        isCreate = true;
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        fragmentOnPause();
    }

    @Override
    public void onDestroy() {
        // Clears the shared pending reload only if this fragment is the one waiting, so a reload
        // queued for another fragment still runs.
        UrlLoadUtil.getInstance().release(this);
        super.onDestroy();
    }

    @Override
    public String returnWebViewName() {
        // Example: pageType 2 with tagNumber 3 gives "StockTenFragmentZhyt23", so notice and
        // report pages with the same tag get different names.
        return TAG + pageType + tagNumber;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 设置背景
        root.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_layout_background));
        myWebView.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_layout_background));
        ViewCompat.setBackground(myWebView, new ColorDrawable(SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_layout_background)));
        // Alpha 0 makes the web view's own background drawable fully transparent, so the root
        // colour shows through.
        myWebView.getBackground().setAlpha(0);  // 设置填充透明度 范围：0-255
        // The height handlers cast the web view's layout params to LinearLayout.LayoutParams and
        // change only the height, starting from these.
        myWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Removes the error view added by an earlier run, because the reused root would otherwise
        // collect one error view per call.
        if (errorView != null) {
            root.removeView(errorView);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_ten_web_error_layout,root,false);
        errorView = view;
        // Fixed at 200 via ScreenUtil.dpToPx and hidden until a load fails.
        errorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) ScreenUtil.dpToPx(mContext,200)));
        errorView.setVisibility(View.GONE);
        // Index 0 places the error view before the web view in the root's children.
        root.addView(errorView,0);
        errorView.setOnClickListener((v)->{
            reLoadUrl();
        });

        myWebView.setWebViewClient(new TkWebViewClient(){
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // Each new page load clears the error state and swaps the error view back out.
                isLoadingError = false;
                showWebView(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String Url) {
                super.onPageFinished(webView, Url);
            }

            @TargetApi(23)
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Only a main-frame failure, or a failure with error code -2 on any request, hides
                // the page; other failed sub-resources leave it showing.
                if (webResourceRequest.isForMainFrame() ||webResourceError.getErrorCode() == -2) {
                    isLoadingError = true ;
                    showWebView(View.GONE);
                }
            }
            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // On API 23 and above the request-based callback already handled the failure, so
                // returning here avoids handling it twice.
                if ( Build.VERSION.SDK_INT >= 23) { // 6.0 及以上由另一个 onReceivedError 处理
                    return;
                }
                isLoadingError = true ;
                showWebView(View.GONE);
            }
        });

        myWebView.setWebChromeClient(new TkWebChromeClient(mContext, myWebView) {
            @Override
            public boolean onJsConfirm(com.tencent.smtt.sdk.WebView webView, String url, String message, JsResult jsResult) {
                return super.onJsConfirm(webView, url, message, jsResult);
            }
            @Override
            public boolean onJsBeforeUnload(com.tencent.smtt.sdk.WebView webView, String url, String message, JsResult jsResult) {
                return super.onJsBeforeUnload(webView, url, message, jsResult);
            }

            @Override
            public String onJsPromptSub(com.tencent.smtt.sdk.WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                //  H5 通过js调用API接口 这里并不监听所有JS接口
                try {
                    JSONObject obj = new JSONObject(defaultValue);
                    String moduleName = obj.optString("moduleName");
                    if (obj.optInt("funcNo") == 50101) {
                        if ("hqInfoNotice".equals(moduleName) && pageType == NOTICE_PAGE_TYPE) { // JS发送消息给apk 通知apk改变webview高度
                            if (obj.has("params")) {
                                try {
                                    JSONObject param = obj.getJSONObject("params");
                                    // Market and code are joined before comparing, e.g. market
                                    // "SZ" with code "000001" must equal "SZ000001" built from
                                    // this fragment's fields.
                                    if ((param.optString("market")+param.optString("stockCode")).equals(mMarket + mCode)) {
                                        if (param.has("height")) {
                                            int height = param.optInt("height");
                                            // optInt yields 0 for a missing or non-numeric value,
                                            // so 0 or -5 keeps the previous height, while 1200
                                            // replaces it.
                                            documentHeight = height <= 0 ? documentHeight:height ;
                                        }
                                        // Posted to the main-looper handler so the layout change
                                        // runs on the main thread; it is posted even without a
                                        // height key and then reapplies the current value.
                                        mHandler.post(() -> {
                                                    if (null != myWebView) {
                                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myWebView.getLayoutParams();
                                                        layoutParams.height = (int) ScreenUtil.dpToPx(mContext,documentHeight);
                                                        myWebView.setLayoutParams(layoutParams);
                                                    }
                                            }
                                        );
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }else if ("hqInfoReport".equals(moduleName) && pageType == REPORT_PAGE_TYPE ) { // JS发送消息给apk 通知apk改变webview高度
                            if (obj.has("params")) {
                                try {
                                    JSONObject param = obj.getJSONObject("params");
                                    if ((param.optString("market")+param.optString("stockCode")).equals(mMarket + mCode)) {
                                        if (param.has("height")) {
                                            int height = param.optInt("height");
                                            documentHeight = height <= 0 ? documentHeight:height ;
                                        }
                                        mHandler.post(() -> {
                                                    if (null != myWebView) {
                                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myWebView.getLayoutParams();
                                                        layoutParams.height = (int) ScreenUtil.dpToPx(mContext,documentHeight);
                                                        myWebView.setLayoutParams(layoutParams);
                                                    }
                                                }
                                        );
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Whatever this method does with the height, the prompt result comes from the base
                // client.
                return super.onJsPromptSub(view, url, message, defaultValue, result);
            }
        });
        loadUrl(url);
    }

    private View errorView;
    /**
     * Only View.VISIBLE shows the page; any other value, GONE or INVISIBLE, hides the web view and
     * shows the error view, keeping exactly one of them visible.
     */
    public void showWebView(int visibility){
        if (visibility == View.VISIBLE ) {
            if (myWebView != null ){
                myWebView.setVisibility(View.VISIBLE);
            }
            if (errorView != null ){
                errorView.setVisibility(View.GONE);
            }
        }else {
            if (myWebView != null ){
                myWebView.setVisibility(View.GONE);
            }
            if (errorView != null ){
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Created in initObject, so it stays null until the first onCreateView.
     */
    Handler mHandler = null;
    private boolean isCreate = false;
    @Override
    public void onCurrentPageLoading(int currentIndex) {
        if (isCreate) {
            UrlLoadUtil.getInstance().reLoadUrl(this);
        }
    }

    @Override
    public void onRefresh() {
        // A pull to refresh reloads only after a failed load; a page that loaded normally is left
        // alone.
        if (isLoadingError) {
            reLoadUrl();
        }
    }

    /**
     * Single process-wide slot for a pending reload. Each request replaces the target and restarts
     * a 300 ms delay on the framework handler.
     */
    public static class UrlLoadUtil implements Runnable {

        private static UrlLoadUtil instance;

        private StockTenFragmentZhyt mStockTenFragment;

        /**
         * Lazily creates the one instance under a class lock, checking for null again inside it.
         */
        public static UrlLoadUtil getInstance() {
            if (instance == null) {
                synchronized (UrlLoadUtil.class) {
                    if (instance == null) {
                        instance = new UrlLoadUtil();
                    }
                }
            }
            return instance;
        }

        @Override
        public void run() {
            // The slot is cleared after reloading, so a stray second run does nothing.
            if (mStockTenFragment != null) {
                mStockTenFragment.reLoadUrl();
                mStockTenFragment = null;
            }
        }

        private void release(StockTenFragmentZhyt fragment) {
            if (this.mStockTenFragment == fragment) {
                JalvirexInitializer.getInstance().getHandler().removeCallbacks(this);
                this.mStockTenFragment = null;
            }
        }

        /**
         * Example: fragment A asks, then fragment B asks within 300 ms; A's callback is removed
         * and only B reloads, 300 ms after B's request.
         */
        private void reLoadUrl(StockTenFragmentZhyt mStockTenFragment) {
            this.mStockTenFragment = mStockTenFragment;
            JalvirexInitializer.getInstance().getHandler().removeCallbacks(this);
            JalvirexInitializer.getInstance().getHandler().postDelayed(this, 300);
        }
    }

    /**
     * Order matters: buildUrl needs the market, code and base address from initBundle and the
     * theme from initData.
     */
    private void initObject() {
        initBundle();
        mHandler = new Handler(Looper.getMainLooper());
        initData();
        buildUrl();
    }


    private void initData(){
       String skinKayName =  SkinPreferencesUtils.getSkinKayName(mContext);
       // A null or any other skin name gives "red", since "night".equals(null) is false.
       themeType =  "night".equals(skinKayName) ? "black" : "red";
    }


    /**
     * Arguments are read first and then overwritten field by field by the bean; the bean's numeric
     * type is also stored as a string in mType.
     */
    private void initBundle() {
        Bundle arg = getArguments();
        if (arg != null) {
            mName = arg.getString("stockName");
            mMarket = arg.getString("stockMarket");
            mCode = arg.getString("stockCode");
            mType = arg.getString("stockType");
            typeInt = StockTypeUtils.type2int(mType);
        }

        if (basicStockBean != null) {
            mName = basicStockBean.getName();
            mMarket = basicStockBean.getMarket();
            mCode = basicStockBean.getCode();
            mType = basicStockBean.getType() + "";
            typeInt = basicStockBean.getType();
        }
        // A null config value is left as it is; only a non-null address gets the "?" check.
        this.addressUrl =QuotationConfigUtils.getConfigValue("HQ_INFOH5_URL_HTTP") ;
        if (addressUrl != null){
            // A base that already ends with "?" is kept unchanged, so the separator is never
            // doubled.
            if (!addressUrl.endsWith("?")) {
                addressUrl = addressUrl + "?";
            }
        }
    }

    private void buildUrl() {
        // Example: market "SZ", code "000001", red theme on a notice page gives the base followed
        // by "market=SZ&stockCode=000001&cssType=red&type=notice&from=". Any other page type gets
        // no type pair.
        url = addressUrl + "market=" + mMarket + "&stockCode=" + mCode+"&cssType="+themeType;
        if (pageType == NOTICE_PAGE_TYPE ) {
            url = url + "&type=notice&from=";
        }else if (pageType == REPORT_PAGE_TYPE) {
            url = url + "&type=report&from=";
        }
    }

    public void reLoadUrl() {
        // Rebuilds first so a stock changed through updateFragmentView is used; the theme stays as
        // set when the view was created.
        buildUrl();
        reloadUrl(url);
    }


    @Override
    public String onMessageReceive(AppMessage msg) {
        String result ;
        if (mContext != null) {
            JSONObject body = msg.getContent();
            int funcNo = body.optInt("funcNo");
            String moduleName = body.optString("moduleName");
            if (funcNo == 50101) {
                if ("hqInfoNotice".equals(moduleName) && pageType == NOTICE_PAGE_TYPE) { // JS发送消息给apk 通知apk改变webview高度
                    if (body.has("params")) {
                        try {
                            JSONObject param = body.getJSONObject("params");
                                if ((param.optString("market")+param.optString("stockCode")).equals(mMarket + mCode)) {
                                if (param.has("height")) {
                                    int height = param.optInt("height");
                                    documentHeight = height <= 0 ? documentHeight:height ;
                                }
                                mHandler.post(() -> {
                                            if (null != myWebView) {
                                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myWebView.getLayoutParams();
                                                layoutParams.height = (int) ScreenUtil.dpToPx(mContext,documentHeight);
                                                myWebView.setLayoutParams(layoutParams);
                                            }
                                        }
                                );
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        result = MessageManager.getInstance(mContext).buildMessageReturn(0, null, null);
                        return result;
                    }

                }else if ("hqInfoReport".equals(moduleName) && pageType == REPORT_PAGE_TYPE) { // JS发送消息给apk 通知apk改变webview高度
                    if (body.has("params")) {
                        try {
                            JSONObject param = body.getJSONObject("params");
                            if ((param.optString("market")+param.optString("stockCode")).equals(mMarket + mCode)) {
                                if (param.has("height")) {
                                    int height = param.optInt("height");
                                    documentHeight = height <= 0 ? documentHeight:height ;
                                }
                                mHandler.post(() -> {
                                            if (null != myWebView) {
                                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myWebView.getLayoutParams();
                                                layoutParams.height = (int) ScreenUtil.dpToPx(mContext,documentHeight);
                                                myWebView.setLayoutParams(layoutParams);
                                            }
                                        }
                                );
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        result = MessageManager.getInstance(mContext).buildMessageReturn(0, null, null);
                        return result;
                    }
                }
            }

        }

        result = MessageManager.getInstance(mContext).buildMessageReturn(-1, null, null);
        return result;
    }

    @Override
    public void onModuleMessage(ModuleMessage moduleMessage) {

    }

    @Override
    public void setStockData(BasicStockBean basicStockBean, int requestCode) {
        // Only stores the bean; the fields and URL change after updateFragmentView runs initBundle
        // and updateFragmentViewData reloads, in that order.
        this.basicStockBean = basicStockBean;
        isLoadingError = false;
    }

    @Override
    public void updateFragmentView(int requestCode) {
        // Recopies the stock identity from the arguments and the bean without reloading.
        initBundle();
    }

    @Override
    public void updateFragmentViewData(int requestCode) {
        // Reloads right away rather than through the debouncer, and only once the view exists.
        if (isCreate) {
            reLoadUrl();
        }
    }

    @Override
    public void fragmentOnPause() {

    }

    @Override
    public void fragmentOnResume() {

    }

    @Override
    public void setFragmentViewVisible(boolean isVisible, int requestCode) {
        // Stored only; the loading code shown never reads it.
        this.isVisible = isVisible;
    }

    @Override
    public void fragmentViewOnDestroy() {

    }

    @Override
    public void fragmentViewRelease(int isReady) {

    }
}
