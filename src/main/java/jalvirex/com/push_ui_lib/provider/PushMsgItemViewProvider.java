/*
 * Eagerly created, process-wide holder through which a host app plugs a custom item-view factory,
 * a Context, click and unread-count listeners and a settings activity class into the push UI. Each
 * setter simply stores its argument and the matching getter returns it unchanged, so every value
 * stays null until set and a later call replaces the earlier one. The listener and context fields
 * are also public, so callers may read or overwrite them directly without going through the
 * accessors.
 */
package jalvirex.com.push_ui_lib.provider;

import android.content.Context;

import jalvirex.com.push_ui_lib.provider.lisenter.OnMsgItemCilckLisenter;
import jalvirex.com.push_ui_lib.provider.lisenter.OnPushConverstionItemCilckLisenter;
import jalvirex.com.push_ui_lib.provider.lisenter.OnPushMsgSettingItemCilckLisenter;
import jalvirex.com.push_ui_lib.provider.lisenter.OnUnReadNumLisenter;

/**
 * @des 用于定制消息视图布局
 */

public class PushMsgItemViewProvider {

    /**
     * Built once at class load; the private constructor keeps this the only instance, and
     * getInstance always returns it.
     */
    private static final PushMsgItemViewProvider instance = new PushMsgItemViewProvider();

    private IPushMsgItemView msgView;

    /**
     * Typed as Context, not Activity, despite the accessor names, and held for as long as this
     * singleton lives.
     */
    public Context activity;

    public OnMsgItemCilckLisenter msgItemClickListener;

    public OnPushConverstionItemCilckLisenter conversationItemClickListener;

    public OnPushMsgSettingItemCilckLisenter settingItemClickListener;

    public OnUnReadNumLisenter unReadNumListener;


    /**
     * Raw Class type; setPushSetActivityClass stores any class it is given without checking that
     * it is an Activity.
     */
    private Class settingActivityClass;


    private PushMsgItemViewProvider() {

    }

    public static PushMsgItemViewProvider getInstance() {
        return instance;
    }


    public Context getActivity() {
        return activity;
    }

    public void setActivity(Context activity) {
        this.activity = activity;
    }

    public void setMsgView(IPushMsgItemView msgView) {
        this.msgView = msgView;
    }

    public IPushMsgItemView getMsgView() {
        return msgView;
    }


    /**
     * 设置推送设置activity
     */
    public void setPushSetActivityClass(Class<?> activityClass) {
        this.settingActivityClass = activityClass;
    }

    public Class getSettingActivityClass() {
        return settingActivityClass;
    }

    /**
     * @des 消息监听
     */
    public void setOnPushConverstionItemCilckLisenter(OnPushConverstionItemCilckLisenter lisenter) {
        this.conversationItemClickListener = lisenter;
    }

    public OnPushConverstionItemCilckLisenter getOnPushConverstionItemCilckLisenter() {
        return conversationItemClickListener;
    }


    public void setOnMsgItemClickLisenter(OnMsgItemCilckLisenter lisenter) {
        this.msgItemClickListener = lisenter;
    }

    public OnMsgItemCilckLisenter getOnMsgItemClickLsenter() {
        return msgItemClickListener;
    }


    /**
     * @des 消息设置监听
     */
    public void setOnSettingItemCilckLisenter(OnPushMsgSettingItemCilckLisenter lisenter) {
        this.settingItemClickListener = lisenter;
    }

    public OnPushMsgSettingItemCilckLisenter getSettingItemCilckLisenter() {
        return settingItemClickListener;
    }

    /**
     * Marked deprecated but still stores the listener, which getOnUnReadNumLisenter then returns.
     */
    @Deprecated
    public void setOnUnReadNumLisenter(OnUnReadNumLisenter unReadNumLisenter) {
this.unReadNumListener=unReadNumLisenter;
    }

    public OnUnReadNumLisenter getOnUnReadNumLisenter() {
        return unReadNumListener;
    }



}
