/*
 * Holds a single shared instance that the hosting framework calls through initialization to set up
 * the quotation module. That call runs a fixed sequence: optional Level2 unregistration, receiver
 * registration, config loading, a one-time seeding of default optional stocks, the price-push
 * service start, cache and push-observer setup, and colour settings. A static block installs the
 * default pull-to-refresh header and footer when the class loads, before any of this. The
 * addInterception overloads pass handlers to TransactionJumpHelper and return the instance so
 * calls can be chained.
 */
package com.jalvirex.android.quotation.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.push.PricePushService;
import com.android.thinkive.framework.push.utils.manger.PushMessageManger;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.TkHqConfigUtil;
import com.jalvirex.android.quotation.receivers.ActiveReceiver;
import com.jalvirex.android.quotation.receivers.PushConnectStatusReceiver;
import com.jalvirex.android.quotation.receivers.PushMessageReceiver;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalModuleImpl;
import com.jalvirex.android.quotation.utils.cache.DetailCacheManager;
import com.jalvirex.android.quotation.utils.handler.ExternalCall;
import com.jalvirex.android.quotation.utils.handler.ExternalInteraction;
import com.jalvirex.android.quotation.utils.level2.HQLevel2Helper;
import com.jalvirex.android.quotation.views.smartrefreshhead.SkinClassicHeader;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

public class QuotationConfigUtil implements TkHqConfigUtil.QuotationConfigCallBack {

    /**
     * Created eagerly when the class loads, before the static block below runs, since field
     * initialisers and static blocks run in textual order.
     */
    private static QuotationConfigUtil quotationConfigUtil = new QuotationConfigUtil();

    public static QuotationConfigUtil getInstance() {
        return quotationConfigUtil;
    }

    /**
     * Static fields make registration idempotent: a receiver is registered only while its field is
     * null.
     */
    private static ActiveReceiver activeReceiver;
    private static PushConnectStatusReceiver pushConnectStatusReceiver;

    public void regActiveReceiver(Context context) {
        if (activeReceiver == null && context != null) {
            activeReceiver = new ActiveReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(context.getPackageName() + ".action.stock.synchronous");
            intentFilter.addAction(context.getPackageName() + ".action.stock.synchronous.del");
            // Registered on the application context so the receiver is not tied to the lifetime of
            // the Context passed in. The actions are built from the package name.
            context.getApplicationContext().registerReceiver(activeReceiver, intentFilter);
        }
        // The push connection actions are sent as local broadcasts, so this receiver goes through
        // LocalBroadcastManager, not the Context.
        if (pushConnectStatusReceiver == null && context != null) {
            pushConnectStatusReceiver = new PushConnectStatusReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("PUSH_CONNECT_ERROR_ACTION");
            intentFilter.addAction("PUSH_CONNECT_SUCCESS_ACTION");
            intentFilter.addAction("com.android.jalvirex.UPDATE_SOCKET_REF_ADDRESS");
            LocalBroadcastManager.getInstance(context).registerReceiver(pushConnectStatusReceiver, intentFilter);
        }
    }

    public void unRegActiveReceiver(Context context) {
        if (activeReceiver != null && context != null) {
            context.getApplicationContext().unregisterReceiver(activeReceiver);
        }
        // Both fields are cleared even when nothing was unregistered, so the next
        // regActiveReceiver call registers fresh receivers.
        activeReceiver = null;
        if (pushConnectStatusReceiver != null && context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(pushConnectStatusReceiver);
        }
        pushConnectStatusReceiver = null;
    }

    private void addDefaultOptional(Context context){
        // The "isFirstAdd" preference defaults to false, so the default optional stocks are added
        // only until the flag is stored as true.
        boolean isFirstAdd = PreferencesUtil.getBoolean(context, "isFirstAdd", false);
        if(!isFirstAdd){
            OptionalModuleImpl.getInstance().addDefaultOptional();
            PreferencesUtil.putBoolean(context, "isFirstAdd", true);
        }
    }

    public QuotationConfigUtil addInterception(ExternalInteraction externalInteraction){
        TransactionJumpHelper.getInstance().setExternalInteraction(externalInteraction);
        return quotationConfigUtil;
    }
    public QuotationConfigUtil addInterception(ExternalCall externalCall){
        TransactionJumpHelper.getInstance().setExternalCall(externalCall);
        return quotationConfigUtil;
    }

    private void initPushService(Context context) {
        try {
            // Expects "host:port", e.g. "quote.host:9000" gives host "quote.host" and port 9000. A
            // value without a colon or with a non-numeric port throws, the exception is caught,
            // and the service is not started.
            String[] split = ConfigManager.getInstance().getAddressConfigValue("HQ_PUSH_SOCKET").split(":");
            // The pending host and port are set before startService, so they are in place when the
            // service is started.
            PricePushService.pendingHost = split[0];
            PricePushService.pendingPort = Integer.parseInt(split[1]);
            Intent intent = new Intent(context, PricePushService.class);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void initPushService(Context context, String hsPushAddress) {
        try {

            // An empty or null address skips everything. Otherwise the address is parsed and the
            // exceptions are handled as in the private overload.
            if (!TextUtils.isEmpty(hsPushAddress)) {
                String[] split = hsPushAddress.split(":");
                PricePushService.pendingHost = split[0];
                PricePushService.pendingPort = Integer.parseInt(split[1]);
                Intent intent = new Intent(context, PricePushService.class);
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void initialization(Context context) {
        // Runs in this order: the push service starts only after the receivers and configs are in
        // place, and the push observer is registered after the service start request.
        initSzyHqSrc();
        regActiveReceiver(context);
        QuoteListConfigUtils.loadQuotationConfig(context);
        addDefaultOptional(context);
        SmartWatchConfigUtils.loadSmartWatchConfig(context);
        initPushService(context);
        DetailCacheManager.getInstance().createFragment();
        PushMessageManger.getInstance().registerObserver(new PushMessageReceiver());
        initSkinChanageDatas();
        preLoadNetworkDatas();
        initHqSetting();
    }

    static {
        // Applies to every SmartRefreshLayout created afterwards that has no header or footer of
        // its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.tk_hq_no_color, R.color.tk_hq_secondary_tv_color);//全局设置主题颜色
            return new SkinClassicHeader(context);//指定为经典Header
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new ClassicsFooter(context).setDrawableSize(20);//指定为经典Footer
        });
    }
    private void initSzyHqSrc(){
        // Only a config value equal to "true", ignoring case, triggers the Level2 unregistration.
        if ("true".equalsIgnoreCase(QuotationConfigUtils.getConfigValue("IS_OPEN_SZY_HQ"))){
            HQLevel2Helper.sendUnRegisterLevel2(JalvirexInitializer.getInstance().getContext(),null);
        }
    }
    private void initHqSetting(){
        // Reads "IS_CHANGED_HQ_COLOR" with default "0" and passes it unchanged to the external
        // call's changeColor.
        String isChangedHqColor = PreferencesUtil.getString(JalvirexInitializer.getInstance().getContext(), "IS_CHANGED_HQ_COLOR", "0");
        TransactionJumpHelper.getInstance().getExternalCall().changeColor(isChangedHqColor);
    }
    /**
     * Stores the normal price colour from the current skin as an int in
     * QuotationConfigUtils.sPriceNorColorInt.
     */
    private void initSkinChanageDatas(){
        //缓存常态价格颜色
        QuotationConfigUtils.sPriceNorColorInt = SkinCompatResources.getInstance().getColor(R.color.tk_hq_price_nor_color);
    }

    private void preLoadNetworkDatas() {
    }
}
