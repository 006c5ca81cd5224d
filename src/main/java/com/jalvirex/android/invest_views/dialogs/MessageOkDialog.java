/*
 * Single-button message dialog that reuses the base layout with cancel hidden, closes on OK, and
 * then calls the optional listener. The static showOkMessageDialog methods show one with no title
 * and no listener, so OK only closes it.
 */
package com.jalvirex.android.invest_views.dialogs;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.jalvirex.android.invest_views.R;

/**
 * 一个确定按钮的对话框
 * 默认中间显示一个消息，取消按钮隐藏，使用者只需要在确定按钮中的实现点击方法
 */
public class MessageOkDialog extends AbsJalvirexDialog {

    private IOkListener listener;

    public MessageOkDialog(Context context, @Nullable IOkListener listener) {
        super(context);
        this.context = context;
        // initDialogLayout creates msgView, so it must run before any setMsgText call. The
        // listener is stored afterwards and may be null.
        initDialogLayout();
        this.listener = listener;
    }

    private TextView msgView;

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();
        msgView = (TextView) LayoutInflater.from(context).inflate(R.layout.dialog_msg_ok, null);
        addContent(msgView);
        // Hiding cancel also hides the divider shared between the two buttons.
        setCancelButtonVisible(false);
    }

    public void setMsgText(String msg) {
        msgView.setText(msg);
    }

    /**
     * 设置信息的显示内容
     */
    public void setMsgText(int msgID) {
        setMsgText(context.getResources().getString(msgID));
    }

    /**
     * 点击确定按钮的回调
     */
    @Override
    void onOkClick() {
        // The dialog is dismissed first, and then the listener, if any, is called.
        dismiss();
        if (listener != null) {
            listener.onClickOk();
        }
    }

    /**
     * 点击确定按钮的回调接口
     */
    public interface IOkListener {
        void onClickOk();
    }

    /**
     * 显示一个只有确定按钮的对话框，点击确定只会执行dismiss()
     *
     * @param msgID 提示内容(ID)
     */
    public static void showOkMessageDialog(Activity context, int msgID) {
        // Resolves the id through the activity's resources, which throws
        // Resources.NotFoundException for an unknown id, then shows the String version.
        showOkMessageDialog(context, context.getResources().getString(msgID));
    }


    /**
     * 显示一个只有确定按钮的对话框，点击确定只会执行dismiss()
     *
     * @param msg 提示内容
     */
    public static void showOkMessageDialog(Activity context, String msg) {
        MessageOkDialog dialog = new MessageOkDialog(context, null);
        dialog.setTitleBarVisible(false);
        dialog.setMsgText(msg);
        dialog.show();
    }
}
