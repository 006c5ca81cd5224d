/*
 * Handles taps on a stock's menu entries: one method records an analytics event, and the others
 * open a screen for the stock given by market, code, name and type. Screens are started from the
 * application-wide context held by JalvirexInitializer, so each started intent carries
 * FLAG_ACTIVITY_NEW_TASK. Most screen-opening entries start OthersListShowInfoActivity and name
 * the fragment it should host in the fragmentPath extra. The web-backed ones host
 * TkHqWebLoadFragment and pass a webUrl built from the HQ_ZNTG_URL_HTTP config host, the stock
 * fields and a skin value. openWarn waits for a successful login first when no login phone is
 * known.
 */
package com.jalvirex.android.quotation.utils.handler;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.jalvirex.android.aqf.actions.GlobalLoginSuccess;
import com.jalvirex.android.aqf.bean.MenuBean;
import com.jalvirex.android.aqf.interfaces.IMenuClickCallBack;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.event.EventHelper;
import com.jalvirex.android.quotation.taskdetails.activitys.constract.activitys.StockContrastListActiivity;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.activity.EarlyWarnActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.others.TkHqWebLoadFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.setting.StockSettingFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.SmartWatchABEntranceFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.SmartWatchIndexSettingFragment;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.utils.SkinPreferencesUtils;

import java.util.Map;
import java.util.Set;

/**
 * @Description 菜单点击回调的监听器，使用时通过MenuClickCallBackImpl.getInstance().setMenuClickCallBack(callBack)设置处理菜单事件的回调监听器
 */
public class MenuClickCallBackHandler implements IMenuClickCallBack {

    /**
     * Sends an event only when menuBean is non-null and both its event object ID and action ID are
     * non-empty; for any other input nothing is recorded. The IDs are set on the shared
     * EventHelper instance, every eventMap entry is added as an event parameter, and putEvent(1)
     * then submits it.
     */
    @Override
    public void callEventHelper(MenuBean menuBean, Map<String, String> eventMap, String stockMarket, String stockCode, String stockName, String stockType) {

        if (menuBean != null && !VerifyUtils.isEmptyStr(menuBean.getEvenObjectID()) && !VerifyUtils.isEmptyStr(menuBean.getEvenActionID())) {

            EventHelper eventHelper = EventHelper.getInstance().setObjID(menuBean.getEvenObjectID()).setActionID(menuBean.getEvenActionID());

            // A null eventMap is allowed: the event is still sent, only without extra parameters.
            if (eventMap != null) {

                Set<String> keys = eventMap.keySet();
                for (String key : keys) {
                    eventHelper.addEventParamValue(key, eventMap.get(key));
                }
            }
            // When the guard above fails this is never reached, so a menu without event IDs
            // records nothing even if eventMap has entries.
            eventHelper.putEvent(1);
        }
    }

    @Override
    public void openCMFB(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType) {
    }

    /**
     * Opens EarlyWarnActivity for the stock. TextUtils.isEmpty treats a null or an empty login
     * phone alike as logged out. In that case the login flow starts, and the screen opens from the
     * login-success callback instead of at once. Both branches build the same intent, so a change
     * to its extras or flags must be made in both places.
     */
    @Override
    public void openWarn(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType) {
        // 点开股价提醒按钮，未登录时先登录

        if (TextUtils.isEmpty(TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone())) {
            TransactionJumpHelper.getInstance().getExternalInteraction().toLogin(new String[]{"tk_hq_create_group_key"}, new String[]{"tk_hq_early_warn"});
            // The lambda captures the four stock arguments, so if the callback fires it opens the
            // screen for the stock that was tapped. Its first step is releaseLoginSuccessCallBack.
            GlobalLoginSuccess.getInstance().setLoginSuccessCallBack(() -> {
                GlobalLoginSuccess.getInstance().releaseLoginSuccessCallBack();
                Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), EarlyWarnActivity.class);
                //行情数据
                intent.putExtra("stockName", stockName);
                intent.putExtra("stockCode", stockCode);
                intent.putExtra("stockMarket", stockMarket);
                // The stock type goes under the key type here, but under stockType in
                // openSmartWarn and stock_type in openStockContrast.
                intent.putExtra("type", stockType);
                // The JalvirexInitializer context need not be an Activity, and starting an
                // activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                // EXCLUDE_FROM_RECENTS keeps the screen out of the recent-tasks list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                // The context is read when the callback runs, not when the menu was tapped.
                JalvirexInitializer.getInstance().getContext().startActivity(intent);
            });
        } else {
            Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), EarlyWarnActivity.class);
            //行情数据
            intent.putExtra("stockName", stockName);
            intent.putExtra("stockCode", stockCode);
            intent.putExtra("stockMarket", stockMarket);
            intent.putExtra("type", stockType);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            JalvirexInitializer.getInstance().getContext().startActivity(intent);
        }
    }

    /**
     * Both branches open OthersListShowInfoActivity with identical stock extras.
     * StockTypeUtils.isIndex decides the hosted fragment and the title:
     * SmartWatchIndexSettingFragment for index stocks and SmartWatchABEntranceFragment for all
     * others. No login check is made here, and only FLAG_ACTIVITY_NEW_TASK is set, unlike
     * openWarn.
     */
    @Override
    public void openSmartWarn(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType) {
        // 点击 智能盯盘
        if (StockTypeUtils.isIndex(stockType)) {
            Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), OthersListShowInfoActivity.class);
            intent.putExtra("fragmentPath", SmartWatchIndexSettingFragment.class.getName());
            intent.putExtra("title", "指数提醒");
            intent.putExtra("isNeedRefresh", false);
            intent.putExtra("stockCode", stockCode);
            intent.putExtra("stockMarket", stockMarket);
            intent.putExtra("stockName", stockName);
            intent.putExtra("stockType", stockType);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            JalvirexInitializer.getInstance().getContext().startActivity(intent);

        } else {
            Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), OthersListShowInfoActivity.class);
            intent.putExtra("fragmentPath", SmartWatchABEntranceFragment.class.getName());
            intent.putExtra("title", "智能盯盘");
            intent.putExtra("isNeedRefresh", false);
            intent.putExtra("stockCode", stockCode);
            intent.putExtra("stockMarket", stockMarket);
            intent.putExtra("stockName", stockName);
            intent.putExtra("stockType", stockType);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            JalvirexInitializer.getInstance().getContext().startActivity(intent);
        }

    }

    /**
     * StockContrastListActiivity receives snake_case keys (stock_code, stock_name, stock_type,
     * stock_market) rather than the camelCase keys used for the other screens here. It gets the
     * same two flags as openWarn.
     */
    @Override
    public void openStockContrast(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType) {
        // 点开股票对比按钮
        Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), StockContrastListActiivity.class);
        intent.putExtra("stock_code", stockCode);
        intent.putExtra("stock_name", stockName);
        intent.putExtra("stock_type", stockType);
        intent.putExtra("stock_market", stockMarket);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        JalvirexInitializer.getInstance().getContext().startActivity(intent);
    }

    /**
     * openXSKX, openRZZJ, openZNZG and openLSHK follow one pattern: a titled
     * OthersListShowInfoActivity hosting TkHqWebLoadFragment. Its webUrl is the HQ_ZNTG_URL_HTTP
     * host, a page path, the stock fields as query values, need_* display flags and a skin value
     * chosen from the saved skin.
     */
    @Override
    public void openXSKX(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType) {
        // isShowTitle is true and isNeedRefresh false in all four web entries.
        Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), OthersListShowInfoActivity.class);
        intent.putExtra("isShowTitle", true);
        intent.putExtra("isNeedRefresh", false);
        intent.putExtra("title", JalvirexInitializer.getInstance().getContext().getResources().getString(R.string.tk_hq_name_xskl));
        // A TkHqWebLoadFragment is created only to read its class name; the instance itself does
        // not go into the intent.
        intent.putExtra("fragmentPath", TkHqWebLoadFragment.newInstance().getClass().getName());

        String name = SkinPreferencesUtils.getSkinKayName(JalvirexInitializer.getInstance().getContext());

        // For code 600000, market SH, type 2 and name Foo the query reads
        // ?code=600000&market=SH&type=2&name=Foo&need_head=false&need_search=false&need_gotohq=false,
        // before the skin value is appended.
        String hqXskx = ConfigManager.getInstance().getAddressConfigBean("HQ_ZNTG_URL_HTTP").getPriorityValue() + "/xskx/similarKlineRes.html?code=" + stockCode + "&market=" + stockMarket + "&type=" + stockType + "&name=" + stockName + "&need_head=false&need_search=false&need_gotohq=false";
        // Only the exact skin key night gives skin=black; any other key, null included, gives
        // skin=red. Writing the check as "night".equals(name) keeps a null key from throwing.
        if ("night".equals(name)) {
            hqXskx = hqXskx + "&skin=black";
        } else {
            hqXskx = hqXskx + "&skin=red";
        }
        intent.putExtra("webUrl", hqXskx);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        JalvirexInitializer.getInstance().getContext().startActivity(intent);
    }

    @Override
    public void openRZZJ(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType) {
        Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), OthersListShowInfoActivity.class);
        intent.putExtra("isShowTitle", true);
        intent.putExtra("isNeedRefresh", false);
        // The title joins the resource text, a hyphen and the stock name, e.g. text-Foo for Foo; a
        // null stockName is concatenated as null.
        intent.putExtra("title", JalvirexInitializer.getInstance().getContext().getResources().getString(R.string.tk_hq_name_rzzj) + "-" + stockName);
        intent.putExtra("fragmentPath", TkHqWebLoadFragment.newInstance().getClass().getName());
        String name = SkinPreferencesUtils.getSkinKayName(JalvirexInitializer.getInstance().getContext());
        String znzgHost = ConfigManager.getInstance().getAddressConfigBean("HQ_ZNTG_URL_HTTP").getPriorityValue();
        // The query is the same as in openXSKX; only the page path differs.
        String hqRzrqSsk = znzgHost + "/rzrq/buyDetails.html?code=" + stockCode + "&market=" + stockMarket + "&type=" + stockType + "&name=" + stockName + "&need_head=false&need_search=false&need_gotohq=false";
        if ("night".equals(name)) {
            hqRzrqSsk = hqRzrqSsk + "&skin=black";
        } else {
            hqRzrqSsk = hqRzrqSsk + "&skin=red";
        }
        intent.putExtra("webUrl", hqRzrqSsk);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        JalvirexInitializer.getInstance().getContext().startActivity(intent);
    }


    @Override
    public void openZNZG(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType) {
        Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), OthersListShowInfoActivity.class);
        intent.putExtra("isShowTitle", true);
        intent.putExtra("isNeedRefresh",false);
        intent.putExtra("title", JalvirexInitializer.getInstance().getContext().getResources().getString(R.string.tk_hq_name_znzg));
        intent.putExtra("fragmentPath", TkHqWebLoadFragment.newInstance().getClass().getName());

        String name = SkinPreferencesUtils.getSkinKayName(JalvirexInitializer.getInstance().getContext());
        String znzgHost = ConfigManager.getInstance().getAddressConfigBean("HQ_ZNTG_URL_HTTP").getPriorityValue();
        // This page gets need_head and need_gotohq only; need_search is not added here, unlike the
        // other three web entries.
        String hqIncrease = znzgHost + "/znzg/zgDetails.html?code=" + stockCode + "&market=" + stockMarket + "&type=" + stockType + "&name=" + stockName+ "&need_head=false&need_gotohq=false";
        if ("night".equals(name)) {
            hqIncrease = hqIncrease + "&skin=black";
        } else {
            hqIncrease = hqIncrease + "&skin=red";
        }
        intent.putExtra("webUrl", hqIncrease);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        JalvirexInitializer.getInstance().getContext().startActivity(intent);
    }

    @Override
    public void openLSHK(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType) {
        Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), OthersListShowInfoActivity.class);
        intent.putExtra("isShowTitle", true);
        intent.putExtra("isNeedRefresh", false);
        intent.putExtra("title", JalvirexInitializer.getInstance().getContext().getResources().getString(R.string.tk_hq_name_lshk));
        intent.putExtra("fragmentPath", TkHqWebLoadFragment.newInstance().getClass().getName());

        String name = SkinPreferencesUtils.getSkinKayName(JalvirexInitializer.getInstance().getContext());
        String znzgHost = ConfigManager.getInstance().getAddressConfigBean("HQ_ZNTG_URL_HTTP").getPriorityValue();
        // Same query as openXSKX and openRZZJ; only the page path differs.
        String hqLshk = znzgHost + "/lshk/stockDetails.html?code=" + stockCode + "&market=" + stockMarket + "&type=" + stockType + "&name=" + stockName + "&need_head=false&need_search=false&need_gotohq=false";
        if ("night".equals(name)) {
            hqLshk = hqLshk + "&skin=black";
        } else {
            hqLshk = hqLshk + "&skin=red";
        }
        intent.putExtra("webUrl", hqLshk);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        JalvirexInitializer.getInstance().getContext().startActivity(intent);
    }

    @Override
    public void openDiagnose(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType) {

    }

    //侧滑菜单弹出五档框
    @Override
    public void openStockDetailsSet(MenuBean menuBean, String stockMarket, String stockCode, String stockName){
        // Does nothing when no activity is current. The intent is still started from the
        // JalvirexInitializer context, hence NEW_TASK. The stock fields are not passed to the
        // settings screen.
        Activity currentActivity = JalvirexInitializer.getInstance().getCurActivity();
        if (currentActivity != null) {
            Intent intent = new Intent(currentActivity, OthersListShowInfoActivity.class);
            intent.putExtra("fragmentPath", StockSettingFragment.class.getName());
            intent.putExtra("title", "五档位置设置");
            intent.putExtra("isNeedRefresh", false);
            // isShowTitle is false here, unlike the web entries, even though a title is still
            // supplied.
            intent.putExtra("isShowTitle",false);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JalvirexInitializer.getInstance().getContext().startActivity(intent);
        }
    }

    @Override
    public void openEditClass(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType) {
        // 分类编辑
    }


}
