package com.jalvirex.zhyt.android.push;

import android.content.Context;

import com.jalvirex.im.push.TKNotificationMessage;

import jalvirex.com.push_ui_lib.provider.notify.MessageNotificationInfoProvider;

/**
 * 信息的推送通知栏设置
 */
public class PushNotificationInfoProvider implements MessageNotificationInfoProvider {
    /**
     * The key value starts with a space.
     */
    private static final String NOTIFY_ALLOWED_KEY = " PushMsgNotifyAllowed";
    private Context context;

    public PushNotificationInfoProvider(Context context) {
        this.context = context;
    }

    /**
     * Returns the image resource ID for the title bar of the notification bar display.
     *
     * @param msgPush the pushed message
     * @return 0
     */
    @Override
    public int getSmallIcon(TKNotificationMessage msgPush) {
        return 0;
    }

    /**
     * Returns the content title (first row of text) of the notification bar display.
     */
    @Override
    public String getTitle(TKNotificationMessage msgPush) {
        return null;
    }

    /**
     * Returns the content main text (second row of text) of the notification bar display.
     */
    @Override
    public String getDisplayedText(TKNotificationMessage msgPush) {
        return null;
    }

    /**
     * Returns the notification bar display content latestText (the third line of text) part of the content.
     */
    @Override
    public String getLatestText(TKNotificationMessage msgPush) {

        return null;

    }

    @Override
    public boolean isMsgNotifyAllowed(TKNotificationMessage msgPush) {
        return true;
    }

    @Override
    public boolean isMsgSoundAllowed(TKNotificationMessage msgPush) {
        return true;
    }

    @Override
    public boolean isMsgVibrateAllowed(TKNotificationMessage msgPush) {
        return true;
    }
}
