/*
 * Dialog whose layout and view setup come from the caller: setLayoutId picks the layout, and
 * setConvertListener receives the ViewHolder to fill it. Both must be set before the dialog is
 * created. The listener is stored in the saved state so a recreated dialog can set up its view
 * again.
 */
package com.jalvirex.framework.support.dialog;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

/**
 * @类名: TkCustomDialog
 * @Description: 自定义自定义弹窗
 * 使用:
 *       TkCustomDialog.with()
 *           .setConvertListener(new ViewConvertListener() {
 *               @Override
 *               public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
    *                   //自定义对话框中的View初始化
 *               }
 *           })
 *           .setMargin(37)
 *           .setWidth(200)
 *           .setHeight(200)
 *           .setOutCancel(false)
 *           .setDimAmount(0F)
 *           .setShowBottom(false)
 *           .setLayoutId(R.layout.dialog_drag_layout)
 *           .show(getFragmentManager());
 */

public class TkCustomDialog extends BaseNiceDialog {

    private ViewConvertListener convertListener;

    public static TkCustomDialog with() {
        return new TkCustomDialog();
    }

    @Override
    public int intLayoutId() {
        // Returns the field itself, so the base class's assignment in onCreate keeps whatever
        // setLayoutId stored before show.
        return layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }

    public TkCustomDialog setLayoutId(@LayoutRes int layoutId){
        this.layoutId = layoutId;
        return this;
    }

    public TkCustomDialog setConvertListener(ViewConvertListener convertListener){
        this.convertListener = convertListener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Runs after the base class has restored its fields, and replaces the listener with
            // the deserialized copy.
            convertListener = (ViewConvertListener) savedInstanceState.getSerializable("listener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("listener", convertListener);
    }
}
