/*
 * Web fragment that loads a page whose URL comes from a JSON string argument, with the entries of
 * its "ext" object appended as a query string. The order is: newInstance stores the JSON, onCreate
 * builds url from it, and onViewCreated loads that url. When a module message arrives,
 * onModuleMessage records the target name in webViewName and starts H5ModuleActivity.
 * onMessageReceive then forwards only the app messages addressed to that name.
 */
package com.android.thinkive.framework.module;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.fragment.BaseWebFragment;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class H5FragmentModule extends BaseWebFragment implements IModule {
    String url;

    public static H5FragmentModule newInstance(String param) {
        Bundle args = new Bundle();
        args.putString("param", param);
        H5FragmentModule fragment = new H5FragmentModule();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on newInstance having stored the "param" argument.
        String param = getArguments().getString("param");
        try {
            // If the string is not valid JSON, control jumps to the catch, and url keeps whatever
            // value it had before.
            JSONObject paramJson = new JSONObject(param);
            url = paramJson.optString("url");
            JSONObject extJson = paramJson.optJSONObject("ext");
            String extQueryStr = buildExtQuery(extJson);
            if (!TextUtils.isEmpty(extQueryStr)) {
                // Examples with ext "k=v": "a.html" becomes "a.html?k=v", "a.html?" becomes
                // "a.html?k=v", and "a.html?x=1" becomes "a.html?x=1&k=v".
                if (url.contains("?")) {
                    if (url.endsWith("?")) {
                        url = url + extQueryStr;
                    } else {
                        url = url + "&" + extQueryStr;
                    }
                } else {
                    url = url + "?" + extQueryStr;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(url) && url.startsWith("www")) {
            url = "file:///android_asset/" + url;
        }
    }

    /**
     * Joins each key and value as "key=value" separated by "&", in the order the JSON object's key
     * iterator gives, without encoding. A null object gives an empty string.
     */
    private String buildExtQuery(JSONObject extJson) {
        if (extJson == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        Iterator<String> keys = extJson.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = extJson.optString(key);
            builder.append(key).append("=").append(value).append("&");
        }
        // Drops the trailing "&", so {a:1,b:2} gives "a=1&b=2".
        if (builder.length() > 0) {
            return builder.substring(0, builder.length() - 1);
        } else {
            return "";
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadUrl(url);
    }

    private String webViewName;

    @Override
    public String returnWebViewName() {
        return webViewName;
    }

    @Override
    public String onMessageReceive(AppMessage msg) {
        // Ignores messages whose target is missing or differs from the name recorded in
        // onModuleMessage.
        if (msg.getTargetModule() == null || !msg.getTargetModule().equals(webViewName)) {
            return null;
        }
        // Blanks the target before resending, so the check above no longer matches the resent
        // message unless webViewName is itself empty.
        msg.setTargetModule("");
        MessageManager.getInstance().sendMessage(msg);
        return null;
    }

    @Override
    public void onModuleMessage(ModuleMessage moduleMessage) {
        // The target name becomes both this module's web view name and the key that
        // H5ModuleActivity uses to look the module up again.
        webViewName = moduleMessage.getToModule();
        Intent intent = new Intent(H5ModuleActivity.ACTION_OPEN_MODULE);
        ComponentName componentName = new ComponentName(JalvirexInitializer.getInstance().getContext().getPackageName(), "com.android.thinkive.framework.module.H5ModuleActivity");
        intent.putExtra("moduleName", moduleMessage.getToModule());
        // The new-task flag lets the start succeed when the initializer's context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(componentName);
        JalvirexInitializer.getInstance().getContext().startActivity(intent);
    }
}
