/*
 * Base for dialogs built on one shared layout with a title, a content frame and an OK/cancel
 * button bar. Subclasses must call initDialogLayout before any other method. It inflates the
 * layout, caches the title, buttons and divider, sets the dialog width, and wires the buttons to
 * onOkClick and onCancelClick, which subclasses override. Custom content goes into the frame
 * through addContent, and the visibility setters toggle the title or parts of the bar.
 */
package com.jalvirex.android.invest_views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvirex.android.invest_views.R;

/**
 * 基本对话框，你可以直接继承此类实现你自己的对话框，也可以使用本类提供的某些标准模式，
 * 比如两个按钮确定取消对话框MessageOkCancelDialog和一个按钮确定对话框MessageOkDialog
 */

public abstract class AbsJalvirexDialog extends Dialog {

    /**
     * Package-visible so subclasses in this package can inflate layouts with it and read
     * resources.
     */
    Context context;

    private TextView titleView;
    private View dividerView;
    TextView okButton;
    TextView cancelButton;

    public AbsJalvirexDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public void initDialogLayout() {

        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_base_layout, null);

        titleView = (TextView) view.findViewById(R.id.tv_dialog_title);

        okButton = (TextView) view.findViewById(R.id.tv_pop_ok);

        cancelButton = (TextView) view.findViewById(R.id.tv_pop_cancel);

        dividerView = view.findViewById(R.id.view_line_dialog);

        // The width is 70% of the default display width, for example 756 px on a 1080 px wide
        // screen, and the height wraps the content.
        WindowManager m = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE));
        DisplayMetrics metrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(metrics);
        int DialogWidth = (int) (metrics.widthPixels * 0.7);
        setContentView(view, new ViewGroup.LayoutParams(DialogWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkClick();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick();
            }
        });
    }

    /**
     * 添加自定义的内容(View)
     *
     * @param contentView 你的内容
     */
    void addContent(View contentView) {
        // Looks the frame up on the dialog, so this only works after initDialogLayout has set the
        // content view.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_dialog_container);
        frameLayout.addView(contentView);
    }

    /**
     * 设置标题栏是否可见
     */
    public void setTitleBarVisible(boolean visible) {
        if (visible) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置取消按钮是否可见 不可见时连带分割线一同不可见!!!
     *
     * @param isVisible 是否可见
     */

    void setCancelButtonVisible(boolean isVisible) {
        // The cancel and OK buttons share one divider. Hiding either button hides it, and showing
        // either button shows it.
        if (isVisible) {
            cancelButton.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置确定按钮是否可见，，不可见时连带分割线一同不可见!!!
     *
     * @param isVisible 是否可见
     */
    void setOkButtonVisible(boolean isVisible) {
        if (isVisible) {
            okButton.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            okButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }


    /**
     * 设置按钮栏是否可见
     */
    public void setButtonBarVisible(boolean visible) {
        if (visible) {
            // Unlike the buttons, these views are not cached and are looked up on each call.
            findViewById(R.id.ll_dialog_button_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.dialog_line1).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_dialog_button_bar).setVisibility(View.GONE);
            findViewById(R.id.dialog_line1).setVisibility(View.GONE);
        }
    }

    /**
     * 设置对话框标题内容
     */
    public void setTitleText(String msg) {
        titleView.setText(msg);
    }

    /**
     * 设置对话框标题内容
     */
    public void setTitleText(int msgID) {
        setTitleText(context.getResources().getString(msgID));
    }

    /**
     * By default cancel closes the dialog, and OK does nothing until a subclass overrides
     * onOkClick.
     */
    void onCancelClick() {
        this.dismiss();
    }

    void onOkClick() {
    }
}
