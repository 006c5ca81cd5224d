/*
 * Message dialog with OK and cancel buttons. OK closes it and then calls the optional listener,
 * and cancel only closes it.
 */
package com.jalvirex.android.invest_views.dialogs;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.jalvirex.android.invest_views.R;

public class MessageOkCancelDialog extends AbsJalvirexDialog {
    private IOkListener listener;

    public MessageOkCancelDialog(Context context, @Nullable IOkListener listener) {
        super(context);
        // The layout is built before the listener is stored, and the listener may be null.
        initDialogLayout();
        this.listener = listener;
    }

    private TextView msgView;

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();
        msgView = (TextView) LayoutInflater.from(context).inflate(R.layout.dialog_msg_ok_cancel, null);
        addContent(msgView);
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
        // The dialog is dismissed before the listener runs, so the listener can open another
        // dialog.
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
}
