/*
 * Sets up the quotation module at startup. It loads a day or night skin, then registers a refresh
 * callback with RxRefreshMangerHelper that can switch the skin by the hour, and finally registers
 * QuotationConfigUtil as a config callback and initializes TkHqConfigUtil. The stored preference
 * "TK_HQ_SKIN_CHANGE_TYPE" drives the skin choice, and only the value "3" turns on hour-based
 * switching. After a successful automatic switch, the bottom navigation color is set and a global
 * action is posted 20 ms later. JalvirexInitializer must already hold a context, because every
 * step reads it and casts it to Application.
 */
package com.jalvirex.android.quotation;

import android.app.Application;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.actions.GlobalActionBus;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.TkHqConfigUtil;
import com.jalvirex.android.aqf.utils.tkrxjave.RxRefreshMangerHelper;
import com.jalvirex.android.quotation.utils.QuotationConfigUtil;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.skin.SkinCompatManager;
import com.jalvirex.skin.utils.SkinLoaderListener;
import com.jalvirex.skin.utils.SkinPreferencesUtils;

public class TkQuotationInitializer {


    /**
     * The skin is installed and loaded before the config utility is initialized.
     */
    public static void init() {
        initSkin();
        // QuotationConfigUtil is added to the same chain before init is called with the framework
        // context.
        TkHqConfigUtil.getInstance().addConfigCallBack(QuotationConfigUtil.getInstance()).init(JalvirexInitializer.getInstance().getContext());
    }

    private static void initSkin() {
        // The preference defaults to "1" when unset, so hour-based skins stay off unless "3" has
        // been stored.
        if ("3".equals(PreferencesUtil.getString(JalvirexInitializer.getInstance().getContext(), "TK_HQ_SKIN_CHANGE_TYPE", "1"))) {
            int hour = DateUtils.getHourNow();
            // The day window is hours 6 through 18. For example, hour 18 takes this branch, while
            // hour 19 or hour 5 takes the night branch.
            if (hour < 19 && hour >= 6) {
                SkinCompatManager.install((Application) JalvirexInitializer.getInstance().getContext());
                SkinCompatManager.getInstance().setSkinLoaderStrategyType(1).loadSkin("");
            } else {
                // "night" is stored before install, so the refresh callback later reads "night"
                // and does not reload the skin.
                SkinPreferencesUtils.putSkinKayName(JalvirexInitializer.getInstance().getContext(), "night");
                SkinCompatManager.install((Application) JalvirexInitializer.getInstance().getContext()).setSkinLoaderStrategyType(1).addDefaultSkinName("night").loadSkin();
            }
        } else {
            // Every mode other than "3" installs with "light" as the default skin name.
            SkinCompatManager.install((Application) JalvirexInitializer.getInstance().getContext()).setSkinLoaderStrategyType(1).addDefaultSkinName("light").loadSkin();
        }

        // The callback is registered in every mode. The mode is checked again on each call, so
        // changing the preference takes effect without registering again.
        RxRefreshMangerHelper.getInstance().register(new RxRefreshMangerHelper.RxRefreshCall() {
            @Override
            public void refreshable(long start, long end) {
                if ("3".equals(PreferencesUtil.getString(JalvirexInitializer.getInstance().getContext(), "TK_HQ_SKIN_CHANGE_TYPE", "1"))) {
                    // The enable flag defaults to true, so automatic switching runs unless it has
                    // been turned off explicitly.
                    if (!PreferencesUtil.getBoolean(JalvirexInitializer.getInstance().getContext(), "TK_HQ_AI_SKIN_CHANGE_ENABLE", true)) {
                        return;
                    }
                    String skinName = SkinPreferencesUtils.getSkinKayName(JalvirexInitializer.getInstance().getContext());
                    int hour = DateUtils.getHourNow();
                    if (hour < 19 && hour >= 6) {
                        // During day hours the skin reloads only when the stored name is "night",
                        // which avoids reloading a skin that is already active.
                        if ("night".equals(skinName)) {
                            SkinCompatManager.getInstance().setSkinLoaderStrategyType(1).loadSkin("", new SkinLoaderListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess() {
                                    TransactionJumpHelper.getInstance().getExternalInteraction().changeBottomNavigationColor(0);
                                    // The global action is sent 20 ms after success on the
                                    // framework handler, not straight away.
                                    JalvirexInitializer.getInstance().getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            GlobalActionBus.getInstance().sendGlobalAction("GLOBAL_ACTION_AI_CHANCGE_SKIN_SUCCESS");
                                        }
                                    },20);
                                }

                                @Override
                                public void onFailed(String errMsg) {
                                    // A failed load only shows the error text as a toast, and the
                                    // stored skin name is not touched here.
                                    ToastUtils.Toast(JalvirexInitializer.getInstance().getContext(), errMsg);

                                }
                            });
                        }
                    } else {
                        // A null stored name also counts as not "night", so it switches to night
                        // too.
                        if (!"night".equals(skinName)) {
                            SkinCompatManager.getInstance().setSkinLoaderStrategyType(1).loadSkin("night", new SkinLoaderListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess() {
                                    // The argument 1 is passed for night, and the day branch
                                    // passes 0.
                                    TransactionJumpHelper.getInstance().getExternalInteraction().changeBottomNavigationColor(1);
                                    JalvirexInitializer.getInstance().getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            GlobalActionBus.getInstance().sendGlobalAction("GLOBAL_ACTION_AI_CHANCGE_SKIN_SUCCESS");
                                        }
                                    },20);
                                }

                                @Override
                                public void onFailed(String errMsg) {
                                    ToastUtils.Toast(JalvirexInitializer.getInstance().getContext(), errMsg);
                                }
                            });
                        }
                    }
                }
            }
        });
    }
}
