/*
 * A singleton module registers under "htbDispatcher" and turns message numbers into screen
 * navigation from the current foreground activity. Numbers "100" to "103" each start one fixed
 * activity, "104" shows a short toast, and any other number does nothing. The message param is not
 * used for any of these actions.
 */
package com.jalvirex.zhyt.android.dispatcher;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.velbedex.harden_decode.mvp.ui.activity.HardenDecodeActivity;
import com.velbedex.pattern_recognize.mvp.ui.activity.PatternReActivity;
import com.velbedex.quantity_nugget.mvp.ui.activity.QuantityNuggetActivity;
import com.velbedex.witinvest.securityedge.mvp.ui.activity.SecurityEdgeActivity;

public class HtbDispatcher implements IModule {
    private static final String MODULE_NAME = "htbDispatcher";
    public HtbDispatcher() {
        ModuleManager.getInstance().registerModule(this,MODULE_NAME);
    }

    private static class HtbDispatcherHolder{
        private static final HtbDispatcher INSTANCE = new HtbDispatcher();
    }

    public static HtbDispatcher getInstance() {
        return HtbDispatcherHolder.INSTANCE;
    }

    @Override
    public void onModuleMessage(ModuleMessage message) {
        String msgNo = message.getMsgNo();
        String param = message.getParam();
        // A null or empty message number returns early, so the switch below never receives null.
        if (TextUtils.isEmpty(msgNo)) {
            return;
        }
        // The current activity is fetched before the switch, even for numbers that end up matching
        // no case.
        Activity currentActivity = JalvirexInitializer.getInstance().getCurActivity();
        switch (msgNo) {
            case "100":
                // The explicit intent is started from the current activity, so the new screen
                // opens on top of it. Cases "101" to "103" work the same way with their own
                // activity class.
                currentActivity.startActivity(new Intent(currentActivity, SecurityEdgeActivity.class));
                break;
            case "101":
                currentActivity.startActivity(new Intent(currentActivity, QuantityNuggetActivity.class));
                break;
            case "102":
                currentActivity.startActivity(new Intent(currentActivity, PatternReActivity.class));
                break;
            case "103":
                currentActivity.startActivity(new Intent(currentActivity, HardenDecodeActivity.class));
                break;
            case "104":
                // The toast uses the current activity as its context.
                Toast.makeText(currentActivity, "可以跳转", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * AppMessages are not handled; this always returns null.
     */
    @Override
    public String onMessageReceive(AppMessage message) {
        return null;
    }
}
