/*
 * Opens the built-in web page activity with display options taken from the message content.
 * handlerMessage reads each option with a default and works out openLoadBar from isShowLoading. It
 * can insert exParamFlagChars before the URL fragment and URL-encode the result. It checks that
 * moduleName and url are set, then posts a task to the framework handler that starts the activity
 * with every option as a string extra. url, moduleName, openLoadBar and supportPullDownRefresh are
 * instance fields, so the posted task reads whatever they hold when it runs.
 */
package com.android.jalvirex.framework.message.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.activity.JalvirexWebActivity;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 打开内置浏览器
 *
 */
public class Message50115 implements IMessageHandler {
    private String url;
    private String moduleName;
    private String supportPullDownRefresh;
    private String openLoadBar;
    /**
     * Null when the no-argument constructor is used; getActivityClass then falls back to
     * JalvirexWebActivity.
     */
    private Class<JalvirexWebActivity> activityClass;

    public Message50115() {
    }

    public Message50115(Class<JalvirexWebActivity> activityClass) {
        this.activityClass = activityClass;
    }

    @Override
    public String handlerMessage(final Context context, AppMessage appMessage) {
        JSONObject jsonParam = appMessage.getContent();
        // optString returns "" for a missing key, so the isEmpty check below cannot hit null.
        moduleName = jsonParam.optString("moduleName");
        url = jsonParam.optString("url", "");
        final String isShowShareBtn = jsonParam.optString("isShowShareBtn", "0");
        final String shareExtParam = jsonParam.optString("shareExtParam");
        final String statusColor = jsonParam.optString("statusColor", "");
        final String statusStyle = jsonParam.optString("statusStyle", "1");
        final String title = jsonParam.optString("title");
        final String titleColor = jsonParam.optString("titleColor", "");
        String isChangeTitle = jsonParam.optString("isChangeTitle", "0");
        String isShowBackBtn = jsonParam.optString("isShowBackBtn", "1");
        String isShowCloseBtn = jsonParam.optString("isShowCloseBtn", "0");
        final String bgColor = jsonParam.optString("bgColor");
        String isEncodeURL = jsonParam.optString("isEncodeURL", "0");
        String exParamFlagChars = jsonParam.optString("exParamFlagChars");
        final String btnMode = jsonParam.optString("btnMode", "0");
        String isShowLoading = jsonParam.optString("isShowLoading", ""); //isShowLoading为1时不显示加载进度条
        // isShowLoading "1" forces openLoadBar to "0". Any other value, including none, uses the
        // openLoadBar key, which defaults to "0". For example, isShowLoading "1" with openLoadBar
        // "1" gives "0".
        if (!TextUtils.isEmpty(isShowLoading)) {
            if ("1".equals(isShowLoading)) {
                openLoadBar = "0";
            } else {
                openLoadBar = jsonParam.optString("openLoadBar", "0");
            }
        } else {
            openLoadBar = jsonParam.optString("openLoadBar", "0");
        }
        supportPullDownRefresh = jsonParam.optString("isSupportPullDownRefresh", "0");

        // indexOf(...) > 0 means a url with no '#' or one that starts with '#' is left unchanged.
        if (!TextUtils.isEmpty(exParamFlagChars) && url.indexOf("#") > 0) {
            StringBuilder urlString = new StringBuilder();
            // For example, "a.html#/p" with exParamFlagChars "x=1" becomes "a.html?x=1#/p". If a
            // '?' is already there, the text is appended as given right after the existing query.
            String urlBeforeSig = url.substring(0, url.indexOf("#"));
            String urlSig = url.substring(url.indexOf("#"), url.length()); //取"#号"以及"#号"之后的所有
            urlString.append(urlBeforeSig);
            if (!urlBeforeSig.contains("?")) {
                urlString.append("?");
            }
            urlString.append(exParamFlagChars);
            urlString.append(urlSig);
            url = urlString.toString();
        }

        if ("1".equals(isEncodeURL)) {
            try {
                // The whole url is encoded, scheme and slashes included; if encoding throws, url
                // keeps its earlier value.
                url = URLEncoder.encode(url, "utf-8");
            } catch (Exception e) {
            }
        }
        // Checked after the rewriting; an empty url stays empty because the injection above needs
        // a '#'.
        if (moduleName.isEmpty() || url.isEmpty()) {
            return MessageManager.getInstance(context).buildMessageReturn(-5011501,
                    "链接地址不能为空", null);
        }
        final String isChangeTitleFinal = isChangeTitle;
        final String isShowCloseBtnFinal = isShowCloseBtn;
        final String isShowBackBtnFinal = isShowBackBtn;
        // The activity starts later on the handler, so success is returned before it opens.
        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, getActivityClass());
                intent.putExtra("moduleName", moduleName);
                intent.putExtra("btnMode", btnMode);
                intent.putExtra("isShowShareBtn", isShowShareBtn);
                intent.putExtra("shareExtParam", shareExtParam);
                intent.putExtra("url", url);
                //状态栏颜色
                intent.putExtra("statusColor", statusColor);
                //状态栏文字风格
                intent.putExtra("statusStyle", statusStyle);
                intent.putExtra("title", title);
                intent.putExtra("titleColor", titleColor);
                intent.putExtra("bgColor", bgColor);
                intent.putExtra("isChangeTitle", isChangeTitleFinal);
                intent.putExtra("isShowBackBtn", isShowBackBtnFinal);
                intent.putExtra("isShowCloseBtn", isShowCloseBtnFinal);
                //是否打开进度条加载
                intent.putExtra("openLoadBar", openLoadBar);
                intent.putExtra("isSupportPullDownRefresh", supportPullDownRefresh);
                // Needed because the context may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }

    /**
     * Returns the class given to the constructor, or JalvirexWebActivity when none was given.
     */
    private Class<?> getActivityClass() {
        if (activityClass == null) {
            return JalvirexWebActivity.class;
        }
        return activityClass;
    }
}
