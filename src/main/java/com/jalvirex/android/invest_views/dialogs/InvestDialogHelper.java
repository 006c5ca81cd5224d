/*
 * Static shortcuts that build, fill and show a message dialog with OK and cancel buttons, or with
 * OK only, and return it already showing. The resource-id overloads turn their ids into strings
 * and pass them to the String overloads, which hide the title bar when the title is empty.
 */
package com.jalvirex.android.invest_views.dialogs;

import android.app.Activity;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;

/**
 * 该类主要建立一些常用的对话框
 */

public class InvestDialogHelper {

    /**
     * 显示一个两个按钮的确定取消对话框
     *
     * @param context     上下文
     * @param listener    确定按钮的回调(只有一个确定方法)，不需要可以传空
     * @param dialogTitle 标题
     * @param dialogMsg 消息内容
     */
    public static MessageOkCancelDialog showOkCancelDialog(Activity context,
                                                           MessageOkCancelDialog.IOkListener listener,
                                                           @Nullable String dialogTitle,
                                                           String dialogMsg) {
        // A null or empty title hides the title bar, but the text is still passed to the title
        // view.
        MessageOkCancelDialog messageOkCancelDialog = new MessageOkCancelDialog(context, listener);
        messageOkCancelDialog.setTitleBarVisible(!TextUtils.isEmpty(dialogTitle));
        messageOkCancelDialog.setTitleText(dialogTitle);
        messageOkCancelDialog.setMsgText(dialogMsg);
        messageOkCancelDialog.show();
        return messageOkCancelDialog;
    }

    /**
     * 显示一个两个按钮的确定取消对话框
     *
     * @param context     上下文
     * @param listener    确定按钮的回调(只有一个确定方法)，不需要可以传空
     * @param dialogTitleId 标题res id
     * @param dialogMsgId 消息内容res id
     */
    public static MessageOkCancelDialog showOkCancelDialog(Activity context,
                                                           MessageOkCancelDialog.IOkListener listener,
                                                           @StringRes int dialogTitleId,
                                                           @StringRes int dialogMsgId) {
        // Ids of zero or below are skipped and keep the empty string, which hides the title bar. A
        // missing resource is only logged. If the title lookup throws, the message lookup is
        // skipped too, so a bad title id also leaves the message empty while the dialog is still
        // shown.
        String dialogTitle = "";
        String dialogMsg = "";
        try {
            if (dialogTitleId > 0) {
                dialogTitle = context.getString(dialogTitleId);
            }
            if (dialogMsgId > 0) {
                dialogMsg = context.getString(dialogMsgId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return showOkCancelDialog(context, listener, dialogTitle, dialogMsg);
    }

    /**
     * 显示一个一个按钮的确定对话框
     *
     * @param context     上下文
     * @param listener    确定按钮的回调(只有一个确定方法)，不需要可以传空
     * @param dialogTitle 标题
     * @param dialogMsg 消息内容
     */
    public static MessageOkDialog showOkDialog(Activity context,
                                               MessageOkDialog.IOkListener listener,
                                               @Nullable String dialogTitle,
                                               String dialogMsg) {
        // The listener may be null, in which case OK only dismisses the dialog.
        MessageOkDialog messageOkDialog = new MessageOkDialog(context, listener);
        messageOkDialog.setTitleBarVisible(!TextUtils.isEmpty(dialogTitle));
        messageOkDialog.setTitleText(dialogTitle);
        messageOkDialog.setMsgText(dialogMsg);
        messageOkDialog.show();
        return messageOkDialog;
    }

    /**
     * 显示一个一个按钮的确定对话框
     *
     * @param context     上下文
     * @param listener    确定按钮的回调(只有一个确定方法)，不需要可以传空
     * @param dialogTitleId 标题res id
     * @param dialogMsgId 消息内容res id
     */
    public static MessageOkDialog showOkDialog(Activity context,
                                               MessageOkDialog.IOkListener listener,
                                               int dialogTitleId,
                                               int dialogMsgId) {
        // Same resolution as the OK/cancel overload: ids of zero or below, or a failed title
        // lookup, leave the strings empty, and the dialog is still shown.
        String dialogTitle = "";
        String dialogMsg = "";
        try {
            if (dialogTitleId > 0) {
                dialogTitle = context.getString(dialogTitleId);
            }
            if (dialogMsgId > 0) {
                dialogMsg = context.getString(dialogMsgId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return showOkDialog(context, listener, dialogTitle, dialogMsg);
    }
}
