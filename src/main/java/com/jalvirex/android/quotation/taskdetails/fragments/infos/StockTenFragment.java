/*
 * Shows one stock's funds page (ZJ_PAGE_TYPE) or F10 page (TEN_PAGE_TYPE) in a web view, with the
 * page's address built from a configured base address, the skin's theme and the stock's market,
 * code and type. initObject reads the stock, theme and base address and builds the URL, and
 * onActivityCreated styles the views, adds a tap-to-retry error view, installs the web client and
 * loads the page. While the fragment is resumed it is registered as a module, so the page can
 * report its content height, which resizes the web view, or ask to open a "more" page in a new
 * activity. Reloads requested through onCurrentPageLoading go through UrlLoadUtil, which collapses
 * calls made close together into one delayed reload.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.fragment.BaseWebFragment;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.thinkive.framework.util.DeviceUtil;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.android.jalvirex.framework.view.MyWebView;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.jalvirex.android.aqf.actions.GlobalActionBus;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.interfaces.FragmentSlidingLifeCycle;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.bases.IBaseFragment;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;
import com.jalvirex.skin.utils.SkinPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * F10/资金 Web页面
 */
public class StockTenFragment extends BaseWebFragment implements IModule, FragmentSlidingLifeCycle,IBaseFragment {
    /**
     * Also the prefix of returnWebViewName, which appends pageType then tagNumber, e.g. pageType 1
     * and tagNumber 2 give "StockTenFragment12".
     */
    private static final String TAG = "StockTenFragment";
    /**
     * 资金页
     */
    public static final int ZJ_PAGE_TYPE=0;
    /**
     * F10页
     */
    public static final int TEN_PAGE_TYPE=1;
    /**
     * 页面类型 (ZJ_PAGE_TYPE 资金页，TEN_PAGE_TYPE F10页)
     */
    private int pageType=TEN_PAGE_TYPE;

    protected String mName="";
    protected String mCode="";
    protected String mMarket="";
    protected String mType="";
    /**
     * Stays -1 until initBundle finds arguments or a stock bean.
     */
    protected int typeInt=-1;
    protected BasicStockBean basicStockBean;

    /**
     * Either "black" or "white", set by initData and sent as the cssType query value.
     */
    private String themeType="";
    private String url = null;
    private MyWebView myWebView;
    private boolean isVisible = false;

    /**
     * Base address from configuration; initBundle makes sure a non-null value ends in '?' so
     * buildUrl can append query pairs directly.
     */
    private String addressUrl;
    /**
     * Separates instances in the module registration key and the web view name.
     */
    private int tagNumber=0;
    /**
     * Page height in dp, 500 until the page reports its height through onMessageReceive; both the
     * web view and the error view are sized from it.
     */
    private int documentHeight=500;
    /**
     * Set by onReceivedError for a main-frame failure, cleared in onPageStarted and read in
     * onPageFinished to pick the error view or the page.
     */
    private boolean isloadingerror=false;
    private View errorView;
    private View mzsmLl;
    /**
     * Kept across onCreateView calls so the view built by the base class is reused when the
     * fragment's view is recreated.
     */
    private ViewGroup root=null;
    /**
     * Bound to the main looper; onMessageReceive posts its layout changes through it.
     */
    private Handler mHandler=null;
    /**
     * 视图是否已创建
     */
    private boolean isCreate=false;

    /**
     * No stock bean here, so the stock must come from the argument bundle.
     */
    public static StockTenFragment newInstance(int tagNumber) {
        StockTenFragment fragment=new StockTenFragment();
        fragment.tagNumber=tagNumber;
        return fragment;
    }

    public static StockTenFragment newInstance(BasicStockBean basicStockBean, int tagNumber) {
        StockTenFragment fragment = new StockTenFragment();
        fragment.basicStockBean = basicStockBean;
        fragment.tagNumber=tagNumber;
        return fragment;
    }

    public static StockTenFragment newInstance(BasicStockBean basicStockBean, int tagNumber,int pageType) {
        StockTenFragment fragment = new StockTenFragment();
        fragment.basicStockBean = basicStockBean;
        fragment.tagNumber=tagNumber;
        fragment.pageType=pageType;
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setDisableWebViewCache(true);
        if(root==null) {
            root=(ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
            if(root!=null) {
                // FOCUS_BLOCK_DESCENDANTS keeps every child, the web view included, from taking
                // focus.
                root.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
        }
        myWebView=getWebView();
        // Builds url before onActivityCreated loads it.
        initObject();
        isCreate=true;
        // After a skin change, recomputes themeType and rebuilds the URL so the page's cssType
        // matches the new skin.
        GlobalActionBus.getInstance().registerGlobalAction("GLOBAL_ACTION_AI_CHANCGE_SKIN_SUCCESS", new GlobalActionBus.OnActionListener() {
            @Override
            public void onAction(String action, Object data) {
                initData();
                reLoadUrl();
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the fragment as a module only while it is resumed; onPause removes it.
        fragmentOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        fragmentOnPause();
    }

    /**
     * 动态指定WebView所在的页面的名字，可以当前WebView进行区分
     */
    @Override
    public String returnWebViewName() {
        return TAG+pageType+tagNumber;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        root.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_layout_background));
        myWebView.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_layout_background));
        ViewCompat.setBackground(myWebView, new ColorDrawable(SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_layout_background)));
        // Alpha 0 makes the web view's own background fully transparent, so the root's theme color
        // shows behind the page.
        myWebView.getBackground().setAlpha(0);
        if(pageType==ZJ_PAGE_TYPE){
            // Both page types start at documentHeight dp, e.g. 500 dp converted to pixels.
            myWebView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)ScreenUtils.dp2px(mContext,documentHeight)));
        }else{
            myWebView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)ScreenUtils.dp2px(mContext,documentHeight)));
        }
        // Drops an error view added by an earlier call before inflating a new one, so a reused
        // root holds at most one.
        root.removeView(errorView);
        errorView=LayoutInflater.from(mContext).inflate(R.layout.fragment_ten_web_error_layout,root,false);
        // The error view gets the same starting height as the web view.
        errorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) ScreenUtil.dpToPx(mContext,documentHeight)));
        errorView.setVisibility(View.GONE);
        root.addView(errorView);
        // Tapping the error view rebuilds the URL and reloads it.
        errorView.setOnClickListener(e->{
            reLoadUrl();
        });

        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Cleared at each start, so a retry that succeeds shows the page again.
                isloadingerror=false;
                super.onPageStarted(view, url, favicon);
                if(pageType==TEN_PAGE_TYPE){
                    // The F10 page wraps its content while loading; its fixed height comes later
                    // from a "hqDetailInfo" message.
                    view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if(isloadingerror){
                    if(errorView!=null){
                        errorView.setVisibility(View.VISIBLE);
                    }
                    if(mzsmLl!=null){
                        mzsmLl.setVisibility(View.GONE);
                    }
                    if(myWebView!=null){
                        myWebView.setVisibility(View.GONE);
                    }
                }else{
                    if(errorView!=null){
                        errorView.setVisibility(View.GONE);
                    }
                    if(myWebView!=null){
                        myWebView.setVisibility(View.VISIBLE);
                    }
                    if(mzsmLl!=null){
                        mzsmLl.setVisibility(View.VISIBLE);
                    }
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failure of the page itself counts; a failed subresource such as an image
                // leaves the page shown.
                if(request.isForMainFrame()){
                    isloadingerror=true;
                }
                super.onReceivedError(view, request, error);
            }
        });
        // url was built by initObject during onCreateView.
        loadUrl(url);
    }

    @Override
    public void fragmentOnResume() {
        // Key combines pageType and tagNumber, e.g. pageType 0 and tagNumber 3 give
        // "0closeHqDetailWebInfo3", so each page type and tab registers separately.
        ModuleManager.getInstance().registerModule(this, pageType+"closeHqDetailWebInfo"+tagNumber);
    }

    @Override
    public void fragmentOnPause() {
        ModuleManager.getInstance().unRegisterModule(pageType+"closeHqDetailWebInfo"+tagNumber, this);
    }

    @Override
    public void onCurrentPageLoading(int pageNo) {
        if(isCreate){
            // Goes through the shared UrlLoadUtil, so quick repeated page switches lead to a
            // single reload.
            UrlLoadUtil.getInstance().reLoadUrl(this);
        }
    }


    /**
     * Order matters: buildUrl needs the stock fields and addressUrl from initBundle and themeType
     * from initData.
     */
    private void initObject(){
        initBundle();
        mHandler=new Handler(Looper.getMainLooper());
        initData();
        buildUrl();
    }

    private void initData(){
        final String skin = SkinPreferencesUtils.getSkinKayName(mContext);
        // A "night" skin maps to "black"; any other skin name, null included, maps to "white".
        themeType="night".equals(skin)?"black":"white";
    }

    /**
     * Values from the stock bean override those from the arguments when both exist; a key missing
     * from the bundle gives a null field.
     */
    private void initBundle(){
        Bundle bundle = getArguments();
        if(bundle !=null) {
            mName=bundle.getString("stockName");
            mMarket=bundle.getString("stockMarket");
            mCode=bundle.getString("stockCode");
            mType=bundle.getString("stockType");
            typeInt = StockTypeUtils.type2int(mType);
        }
        if(basicStockBean!=null){
            mName=basicStockBean.getName();
            mMarket=basicStockBean.getMarket();
            mCode=basicStockBean.getCode();
            // The numeric type becomes text, e.g. type 5 gives "5".
            mType=basicStockBean.getType()+"";
            typeInt=basicStockBean.getType();
        }
        // Any other pageType leaves addressUrl as it was.
        if(pageType==ZJ_PAGE_TYPE){
            addressUrl= ConfigManager.getInstance().getAddressConfigValue("HQ_ZJ_URL_HTTP");
        }else if(pageType==TEN_PAGE_TYPE){
            addressUrl= ConfigManager.getInstance().getAddressConfigValue("HQ_F10_URL_HTTP");
        }
        // A base address ending in "f10" becomes "f10?"; one already ending in '?' is left as is.
        if(addressUrl!=null && !addressUrl.endsWith("?")){
            addressUrl=addressUrl+"?";
        }
    }

    /**
     * 按页面类型拼接资金页或F10页的地址
     */
    private void buildUrl(){
        // The funds page adds the login phone as clientId and the device id as deviceNo; the F10
        // page adds stockType instead. Values are appended without URL encoding.
        if(pageType==ZJ_PAGE_TYPE) {
            url = addressUrl+"cssType=" + themeType + "&market=" + mMarket + "&stockCode=" + mCode+"&clientId="+ TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone()+"&deviceNo="+ DeviceUtil.getDeviceId(mContext);
        }else if(pageType==TEN_PAGE_TYPE){
            url = addressUrl+"cssType=" + themeType + "&market=" + mMarket + "&stockCode=" + mCode +"&stockType=" + mType;
        }
    }


    /**
     * 重新加载URL
     */
    public void reLoadUrl(){
        // Rebuilds first so a new theme or stock takes effect before the base class reloads.
        buildUrl();
        reloadUrl(url);
    }


    @Override
    public String onMessageReceive(final AppMessage appMessage) {
        if(mContext!=null){
            JSONObject params=appMessage.getContent();
            int funcNo_message=params.optInt("funcNo");
            String moduleName=params.optString("moduleName");
            if (funcNo_message == 50101) {
                if("hqDetailInfoMore".equals(moduleName)){
                    if (params.has("params")) {
                        try {
                            JSONObject paramsData = params.getJSONObject("params");
                            String market_code=paramsData.optString("market")+paramsData.optString("stockCode");
                            // Market and code are joined and compared to this fragment's, e.g.
                            // market "SZ" with code "000001" gives "SZ000001", so messages meant
                            // for another stock's page are ignored.
                            if(market_code.equals(mMarket+mCode)){
                                String topage=paramsData.optString("topage");
                                String isNativeHeader=paramsData.optString("isNativeHeader");
                                if(!TextUtils.isEmpty(topage)){
                                    // Both branches open OthersListShowInfoActivity with
                                    // StockTenInfoMoreFragment and pass topage under "UrlPate";
                                    // isNativeHeader "1" shows the native title bar, any other
                                    // value hides it.
                                    if("1".equals(isNativeHeader)){//开启原生title
                                        Intent intent = new Intent(mContext, OthersListShowInfoActivity.class);
                                        intent.putExtra("isShowTitle", true);
                                        intent.putExtra("isNeedRefresh", false);
                                        intent.putExtra("fragmentPath", StockTenInfoMoreFragment.class.getName());
                                        intent.putExtra("UrlPate", topage);
                                        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when
                                        // mContext is not an Activity.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(intent);
                                    }else{
                                        Intent intent = new Intent(mContext, OthersListShowInfoActivity.class);
                                        intent.putExtra("isShowTitle", false);
                                        intent.putExtra("isNeedRefresh", false);
                                        intent.putExtra("fragmentPath", StockTenInfoMoreFragment.class.getName());
                                        intent.putExtra("UrlPate", topage);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(intent);
                                    }
                                }
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Returns success even when "params" is missing or the stock does not match.
                    return MessageManager.getInstance(mContext).buildMessageReturn(0, null, null);
                }else if("hqDetailInfo".equals(moduleName) && pageType==TEN_PAGE_TYPE){
                    if (params.has("params")) {
                        try {
                            JSONObject paramsData = params.getJSONObject("params");
                            String market_code=paramsData.optString("market")+paramsData.optString("stockCode");
                            if(market_code.equals(mMarket+mCode)){
                                if(paramsData.has("height")){
                                    int height=paramsData.optInt("height");
                                    // The F10 page accepts any positive height, so it can shrink
                                    // as well as grow.
                                    if(height>0){
                                        documentHeight=height;
                                    }
                                }
                                // Posted to the main looper because it changes the web view's
                                // layout.
                                mHandler.post(()->{
                                    if(myWebView!=null){
                                        // The cast holds because onActivityCreated and
                                        // onPageStarted both give the web view LinearLayout
                                        // params.
                                        LinearLayout.LayoutParams params1=(LinearLayout.LayoutParams)myWebView.getLayoutParams();
                                        params1.height=(int)ScreenUtil.dpToPx(mContext,documentHeight);
                                        myWebView.setLayoutParams(params1);
                                    }
                                });
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        return MessageManager.getInstance(mContext).buildMessageReturn(0, null, null);
                    }
                }else if("hqDetailZJ".equals(moduleName) && pageType==ZJ_PAGE_TYPE){
                    if (params.has("params")) {
                        try {
                            JSONObject paramsData = params.getJSONObject("params");
                            String market_code=paramsData.optString("market")+paramsData.optString("stockCode");
                            if(market_code.equals(mMarket+mCode)){
                                boolean isUpdate=false;
                                if(paramsData.has("height")){
                                    int height=paramsData.optInt("height");
                                    // The funds page only grows: with documentHeight 500, a
                                    // reported 300 is ignored and 800 is adopted.
                                    if(height>0 && height>documentHeight){
                                        documentHeight=height;
                                        isUpdate=true;
                                    }
                                }
                                if(isUpdate){
                                    mHandler.post(()->{
                                        if(myWebView!=null){
                                            LinearLayout.LayoutParams params1=(LinearLayout.LayoutParams)myWebView.getLayoutParams();
                                            params1.height=(int)ScreenUtil.dpToPx(mContext,documentHeight);
                                            myWebView.setLayoutParams(params1);
                                        }
                                    });


                                }
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        return MessageManager.getInstance(mContext).buildMessageReturn(0, null, null);
                    }
                }
            }
        }
        return MessageManager.getInstance(mContext).buildMessageReturn(-1, null, null);
    }



    @Override
    public void onModuleMessage(ModuleMessage msg) {
        if(mContext!=null) {
            switch (msg.getMsgNo()) {
                default:
                    break;
            }
        }
    }

    @Override
    public void setStockData(BasicStockBean stockBean, int tabIndex) {
        // Only stores the bean; updateFragmentView copies it into the fields, and the URL changes
        // on the next reLoadUrl.
        this.basicStockBean=stockBean;
    }

    @Override
    public void updateFragmentView(int tabIndex) {
        initBundle();
    }

    @Override
    public void updateFragmentViewData(int tabIndex) {

    }

    @Override
    public void setFragmentViewVisible(boolean isVisible, int tabIndex) {
        this.isVisible=isVisible;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void fragmentViewOnDestroy() {

    }

    @Override
    public void fragmentViewRelease(int tabIndex) {

    }


    /**
     * 页面加载帮助类，来控制页面加载的重复性
     */
    public static class UrlLoadUtil implements Runnable{
        private StockTenFragment mStockTenFragment;
        private static UrlLoadUtil instance;
        /**
         * Lazily creates the one shared instance, with the class lock checked twice.
         */
        public static UrlLoadUtil getInstance()
        {
            if(instance==null){
                synchronized (UrlLoadUtil.class){
                    if(instance==null){
                        instance=new UrlLoadUtil();
                    }
                }
            }
            return instance;
        }

        @Override
        public void run() {
            if(mStockTenFragment!=null){
                mStockTenFragment.reLoadUrl();
                // Cleared after the reload so the fragment is not kept and a stray run does
                // nothing.
                mStockTenFragment=null;
            }
        }

        private void reLoadUrl(StockTenFragment mStockTenFragment){
            this.mStockTenFragment=mStockTenFragment;
            // Cancelling first drops any pending run before the new one is scheduled.
            JalvirexInitializer.getInstance().getHandler().removeCallbacks(this);
            JalvirexInitializer.getInstance().getHandler().postDelayed(this,300);
        }
    }
}
