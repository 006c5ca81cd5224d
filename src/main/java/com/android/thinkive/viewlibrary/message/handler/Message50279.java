/*
 * Parses the message's menu array into beans, posts the showing of a VlbBottomMenu to the UI
 * thread and returns success at once, without waiting for a choice. The clicked bean's tag later
 * goes to the native callback and then the JavaScript callback of the same message; closing the
 * menu without a click sends nothing.
 */
package com.android.thinkive.viewlibrary.message.handler;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.viewlibrary.dialog.VlbBottomMenu;
import com.android.thinkive.viewlibrary.dialog.VlbMenuBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Shows a bottom menu of the entries in content "menus" ([{"title", "tag"}]) and answers the
 * chosen entry's tag asynchronously as {"tag": ...}.
 */
public class Message50279 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, final AppMessage appMessage) {
        JSONArray items = appMessage.getContent() == null ? null : appMessage.getContent().optJSONArray("menus");
        Activity activity = appMessage.getCurActivity();
        // A FragmentActivity is required because the menu is shown through its support fragment
        // manager; missing content, a missing or empty array, or another activity type all get
        // -5027901.
        if (items == null || items.length() == 0 || !(activity instanceof FragmentActivity)) {
            return MessageManager.getInstance().buildMessageReturn(-5027901, "没有菜单或无法显示", null);
        }
        final ArrayList<VlbMenuBean> menus = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // Entries that are not objects are skipped, and optString gives an empty string for a
            // missing title or tag; if every entry is skipped an empty menu is still shown.
            if (item != null) {
                VlbMenuBean bean = new VlbMenuBean();
                bean.setTitle(item.optString("title"));
                bean.setTag(item.optString("tag"));
                menus.add(bean);
            }
        }
        // Captured as final for the runnable, which uses it after this method has returned.
        final FragmentActivity host = (FragmentActivity) activity;
        JalvirexInitializer.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VlbBottomMenu.with().setMenus(menus).setOnMenuClickListener(new VlbBottomMenu.OnMenuClickListener() {
                    @Override
                    public void onClick(View view, VlbMenuBean bean) {
                        JSONObject result = new JSONObject();
                        try {
                            result.put("tag", bean.getTag());
                        } catch (JSONException ignored) {
                        }
                        MessageManager.getInstance().onNativeCallback(appMessage, result);
                        MessageManager.getInstance().onJsAsynCallback(appMessage, result);
                    }
                }).show(host.getSupportFragmentManager());
            }
        });
        return MessageManager.getInstance().buildMessageReturn(1, null, null);
    }
}
