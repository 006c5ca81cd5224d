/*
 * An abstract dialog with a title, a content area that subclasses fill, and cancel and confirm
 * buttons. Each setter stores its value in a field and updates the view only if it is already
 * bound. onCreateView then replays the stored values, so settings may be made before or after the
 * dialog is shown. Confirm runs onBeforeConfirm, then the listener, then dismisses; cancel runs
 * its listener and then dismisses. Both show methods do nothing when the fragment is already
 * added, and the transaction variant switches dismiss to a state-loss dismissal.
 */
package com.jalvirex.android.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvirex.android.login.R;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Set in onAttach, so it is non-null from attachment onward, including in createContentView.
     */
    protected Context context;

    TextView titleView;
    FrameLayout contentLayout;
    View line1;
    TextView cancelView;
    TextView confirmView;
    View line2;

    private OnCancelClickListener cancelListener;
    private OnConfirmClickListener confirmListener;

    private String title;
    private String confirmText;
    private String cancelText;
    /**
     * -1 means "keep the layout's colour", so opaque white, which is -1 as an ARGB int, cannot be
     * set through setConfirmTextColor.
     */
    private int confirmTextColor = -1;

    /**
     * Set only by show(String, FragmentTransaction). It makes dismiss() use
     * dismissAllowingStateLoss so that dismissal matches the way the dialog was committed.
     */
    private boolean useAllowingStateLoss;

    /**
     * Defaults: the title is hidden and the cancel button and its divider are shown, until a
     * setter changes them.
     */
    private boolean titleVisible = false;
    private boolean cancelVisible = true;

    public BaseDialogFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the window title bar and makes the window background transparent, so only the
        // inflated layout's own background is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.login_fragment_base_dialog, container, false);
        bindViews(rootView);
        // createContentView is invoked twice here, and only the view from the second call is
        // added. Implementations should therefore tolerate repeated calls and keep a reference to
        // the last view they create.
        if (createContentView(inflater, container) != null) {
            contentLayout.addView(createContentView(inflater, container));
        }
        // Replays values that setters stored before the views existed; setters called earlier had
        // no views to update.
        setTitle(title);
        setTitleVisiable(titleVisible);
        setCancelVisiable(cancelVisible);
        setConfirmText(confirmText);
        setConfirmTextColor(confirmTextColor);
        setCancelText(cancelText);
        return rootView;
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    private void bindViews(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        contentLayout = (FrameLayout) rootView.findViewById(R.id.fl_content);
        line1 = rootView.findViewById(R.id.line1);
        cancelView = (TextView) rootView.findViewById(R.id.tv_cancel);
        confirmView = (TextView) rootView.findViewById(R.id.tv_confirm);
        line2 = rootView.findViewById(R.id.line2);

        // Both buttons route through the public click methods, so calling those methods directly
        // has the same effect as a tap.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMTvCancelClicked();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMTvConfirmClicked();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // 设置宽度为屏宽的3/4
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = dialog.getWindow();
            // Width is three quarters of the screen; for example, 1080 px wide gives (int)(1080 *
            // 0.75) = 810 px, and the height wraps the content. This runs in onStart, once the
            // dialog's window exists.
            window.setLayout((int) (dm.widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onMTvCancelClicked() {
        if (cancelListener != null) {
            cancelListener.onClickCancel();
        }
        dismiss();
    }

    public void onMTvConfirmClicked() {
        // The order is the subclass hook, then the listener, then dismiss, so onBeforeConfirm can
        // prepare state that the listener reads.
        onBeforeConfirm();
        if (confirmListener != null) {
            confirmListener.onClickConfirm();
        }
        dismiss();
    }

    /**
     * 确认前调用，子类可重写
     */
    protected void onBeforeConfirm() {

    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.confirmListener = listener;
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        this.cancelListener = listener;

    }

    /**
     * 设置标题可见性
     */
    public void setTitleVisiable(boolean isVisiable) {
        // The null check allows the call before onCreateView; the stored flag is applied when the
        // view is created.
        if (titleView != null) {
            if (isVisiable) {
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
        titleVisible = isVisiable;
    }

    /**
     * cancelView和分割线可见性
     */
    public void setCancelVisiable(boolean isVisiable) {
        // The divider line2 is shown or hidden together with the cancel button.
        if (cancelView != null) {
            if (isVisiable) {
                cancelView.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
            } else {
                cancelView.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            }
        }
        cancelVisible = isVisiable;
    }

    /**
     * 设置标题文本
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        this.title = title;
    }

    /**
     * 设置确认按钮文本
     */
    public void setConfirmText(String confirmText) {
        if (confirmView != null) {
            // Null or empty text leaves the button's current text unchanged, though the field
            // still records the value given.
            if (!TextUtils.isEmpty(confirmText)) {
                confirmView.setText(confirmText);
            }
        }
        this.confirmText = confirmText;
    }

    /**
     * 如果没有自定义颜色就传个-1
     */
    public void setConfirmTextColor(int color) {
        if (confirmView != null) {
            if (color != -1) {
                confirmView.setTextColor(color);
            }
        }
        this.confirmTextColor = color;
    }

    /**
     * 设置取消按钮文本
     */
    public void setCancelText(String cancelText) {
        if (cancelView != null) {
            if (!TextUtils.isEmpty(cancelText)) {
                cancelView.setText(cancelText);
            }
        }
        this.cancelText = cancelText;
    }

    /**
     * 防止出现重复show()异常
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        prepareShow();
        // Skipped when already added. executePendingTransactions commits at once, so a second
        // show() right after this one sees isAdded() as true.
        if (!isAdded()) {
            super.show(manager, tag);
            manager.executePendingTransactions();
        }
    }

    public void show(String tag, FragmentTransaction ft) {
        prepareShow();
        // 防止出现重复show()异常
        if (!isAdded()) {
            useAllowingStateLoss = true;
            // The state-loss commit allows showing after the host's state has been saved; the flag
            // set just before keeps the later dismiss consistent with this commit.
            ft.add(this, tag).commitAllowingStateLoss();
        }
    }

    /**
     * 在show之前的准备工作
     */
    private void prepareShow() {

    }

    @Override
    public void dismiss() {
        // Matches the commit type used by the show method that was called.
        if (useAllowingStateLoss) {
            dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }

    public interface OnConfirmClickListener {
        void onClickConfirm();
    }

    public interface OnCancelClickListener {
        void onClickCancel();
    }
}
