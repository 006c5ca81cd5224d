/*
 * Base class for the notice dialogs. It applies the dialog_notice style and ignores touches
 * outside the dialog. In its constructor it sets a shared layout, 80 percent of the screen wide,
 * that holds a title and an empty container. Subclasses call addContentView after super() to put
 * their own layout into that container.
 */
package com.android.thinkive.zhyw.compoment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.thinkive.zhyw.compoment.R;

public class NoticeBaseDialog extends Dialog {

    protected TextView titleView;
    protected LinearLayout contentContainer;
    protected final Context context;

    public NoticeBaseDialog(@NonNull Context context) {
        super(context, R.style.dialog_notice);
        setCanceledOnTouchOutside(false);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View baseDialogView = LayoutInflater.from(context).inflate(R.layout
                .base_dialog_dotice, null);
        setDialogView(baseDialogView);
        // findViewById only finds these views after setDialogView has set the content view, so
        // this order must hold.
        contentContainer = findViewById(R.id.ll_notice_addview);
        titleView = findViewById(R.id.tv_notice_title);
    }


    private void setDialogView(View baseDialogView) {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context
                .WINDOW_SERVICE);
        //获取屏幕信息
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // For example, a screen 1080 pixels wide gives 864; the height wraps the content.
        double width = metrics.widthPixels * 0.8;
        setContentView(baseDialogView, new ViewGroup.LayoutParams((int) width, ViewGroup
                .LayoutParams.WRAP_CONTENT));
    }

    /**
     * A single-argument overload, separate from Dialog's addContentView(View, LayoutParams). It
     * does nothing if either the view or the container is null.
     */
    protected void addContentView(View view) {
        if (view != null && contentContainer != null) {
            contentContainer.addView(view);
        }
    }
}
