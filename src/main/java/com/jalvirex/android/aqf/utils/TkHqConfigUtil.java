/*
 * Loads quotation configuration at startup, in the app's main process only, on the shared
 * HqExecutorUtil pool. The background job reads the config and menu files, copies stored
 * preferences into QuotationConfigUtils static fields, notifies registered QuotationConfigCallBack
 * listeners, and finally starts the RxRefreshMangerHelper timer that TimerRefreshTask instances
 * listen to. A callback is called by a run of init only if it was added before that job copies the
 * list.
 */
package com.jalvirex.android.aqf.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.utils.concurrent.HqExecutorUtil;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.RxRefreshMangerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * description：行情相关的一些配置
 */

public final class TkHqConfigUtil {
    /**
     * Eagerly created singleton; the constructor is private.
     */
    private static TkHqConfigUtil tkHqConfigUtil = new TkHqConfigUtil();

    /**
     * Guarded by its own monitor because the background job reads it while callers may add to it.
     */
    private ArrayList<QuotationConfigCallBack> quotationConfigCallBacks = new ArrayList<>();

    private TkHqConfigUtil() {

    }

    public static TkHqConfigUtil getInstance() {
        return tkHqConfigUtil;
    }

    public TkHqConfigUtil init(Context context) {
        if (isMainProcess(context)) {
            // Runs off the calling thread, so init returns before the configuration is loaded.
            HqExecutorUtil.EXECUTOR.execute(() -> {
                QuotationConfigUtils.loadQuotationConfig(context);
                QuotationConfigUtils.loadMenuConfig(context);
                if ("true".equalsIgnoreCase(QuotationConfigUtils.getConfigValue("IS_OPEN_SZY_HQ"))) {
                    // A stored source type wins; without one the default is 2 when IS_OPEN_SZY_HQ
                    // is "true" in any letter case, otherwise 1.
                    DataSource.getInstance().setSourceType(PreferencesUtil.getInt(context, "TK_HQ_DATA_SOURCE_TYPE", 2));
                } else {
                    DataSource.getInstance().setSourceType(PreferencesUtil.getInt(context, "TK_HQ_DATA_SOURCE_TYPE", 1));
                }
                QuotationConfigUtils.sCrossLineDismissTime = PreferencesUtil.getInt(context, "CROSS_LINE_SHOW_TIME", 5000);
                QuotationConfigUtils.OPTIONAL_GUIDE_VIEW_SHOW = PreferencesUtil.getBoolean(context, "OPTIONAL_GUIDE_LIST_VIEW_SHOW", false);
                QuotationConfigUtils.OPTIONAL_GUIDE_K_LINE_VIEW_SHOW = PreferencesUtil.getBoolean(context, "OPTIONAL_GUIDE_K_LINE_VIEW_SHOW", false);
                QuotationConfigUtils.DETAIL_WD_GUIDE_VIEW_SHOW = PreferencesUtil.getBoolean(context, "DETAIL_WD_GUIDE_VIEW_SHOW", false);
                // Keeps the field's current value as the default when nothing is stored.
                QuotationConfigUtils.sOptionalListFieldStr = PreferencesUtil.getString(context, "TK_HQ_OPTIONAL_LIST_FIELD", QuotationConfigUtils.sOptionalListFieldStr);
                QuotationConfigUtils.sCustomizeSetting = PreferencesUtil.getString(context, "TH_HQ_OPTIONAL_CUSTOMIZE_SETTING", "1|1|0");
                QuotationConfigUtils.lowerPart = PreferencesUtil.getBoolean(context, "TK_HQ_TIME_SHARE_LOWER_PART", false);
                QuotationConfigUtils.mIsCCCB = PreferencesUtil.getBoolean(context,"cccb_option_setting",false);
                QuotationConfigUtils.isShowBuySellPoint = PreferencesUtil.getBoolean(context,"mmd_option_setting",false);
                // True only when the stored skin type is "3"; the default "1" gives false.
                QuotationConfigUtils.sAutoAlarmSkin = "3".equals(PreferencesUtil.getString(context, "TK_HQ_SKIN_CHANGE_TYPE",
                        "1"));
                ArrayList<QuotationConfigCallBack> callBacks;
                // Copies under the lock and calls outside it, so listeners run without holding the
                // lock and later additions do not disturb the iteration.
                synchronized (quotationConfigCallBacks) {
                    callBacks = new ArrayList<>(quotationConfigCallBacks);
                }
                for (QuotationConfigCallBack quotationConfigCallBack : callBacks) {
                    quotationConfigCallBack.initialization(context);
                }
                // Started last so the refresh period comes from the configuration loaded above.
                initRefresh();
            });
        }
        return TkHqConfigUtil.this.tkHqConfigUtil;
    }

    public TkHqConfigUtil addConfigCallBack(QuotationConfigCallBack quotationCallBack) {
        synchronized (quotationConfigCallBacks) {
            // Duplicates, judged by equals, are ignored.
            if (!quotationConfigCallBacks.contains(quotationCallBack)) {
                quotationConfigCallBacks.add(quotationCallBack);
            }
        }
        return TkHqConfigUtil.this.tkHqConfigUtil;
    }

    /**
     * 判断是否是主进程
     */
    private boolean isMainProcess(Context context) {
        // Treated as the main process when the service or process list is unavailable; otherwise
        // only when an entry has this pid and a name equal to the package name, so a process named
        // with a suffix after the package returns false.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            if (!VerifyUtils.isEmptyList(processInfos)) {
                String mainProcessName = context.getPackageName();
                int myPid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                    if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    private void initRefresh() {
        // Fires at once (delay 0) and then every sPriceRefreshInterval, delivering ticks on a
        // new-thread scheduler.
        RxRefreshMangerHelper.getInstance()
                .setDelay(0L)
                .setPeriod(QuotationConfigUtils.sPriceRefreshInterval)
                .setObserveOnScheduler(SchedulerProvider.getInstance().newThread())
                .start();
    }

    /**
     * Called on the executor thread after preferences are loaded, with the context passed to init.
     */
    public interface QuotationConfigCallBack {
        void initialization(Context context);
    }
}
