/*
 * Shows a non-cancellable loading overlay: a transparent, undimmed dialog window with a spinner or
 * a two-part rotating animation, a text line and an optional close icon. The setters only store
 * fields, and onCreateView reads those fields once to pick a layout and bind its views, so all
 * setters must be called before the dialog is shown. There are two ways to show it, the
 * FragmentManager overload or the transaction overload, and the transaction overload sets a flag
 * that later makes dismiss use the state-loss-tolerant call.
 */
package com.jalvirex.framework.support.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvirex.framework.support.R;

/**
 * 加载进度对话框
 * 使用：new TkLoadProgressDialog().show(getSupportFragmentManager(), "loading");
 *      loadProgressDialog.dismiss();
 */

public class TkLoadProgressDialog extends DialogFragment {

    /**
     * ProgressBar的类型
     * 第一种类型
     * 第二种类型
     */
    public static final int TYPE_FIRST = 0;
    /**
     * Values for progressBarType; onCreateView maps 0 and 1 to two loading layouts, and any other
     * value falls back to the plain loading layout.
     */
    public static final int TYPE_SECOND = 1;

    private int progressBarVisibility = View.VISIBLE;
    private int progressBarType = TYPE_FIRST;
    private int closeBtnVisibility = View.GONE;
    private String loadingText = "加载中...";

    private ImageView closeIcon;
    private View.OnClickListener closeClickListener;
    private TextView loadingTextView;
    private ProgressBar progressBar;

    /**
     * Set only by show(String, FragmentTransaction) and never cleared, so once true every later
     * dismiss uses dismissAllowingStateLoss.
     */
    private boolean shownWithTransaction;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to run before the dialog's content is set, which DialogFragment
        // does after onCreateView returns; the transparent background leaves only the inflated
        // layout visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Neither the back key nor a touch outside cancels the dialog, so it closes only through
        // dismiss or the close icon.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        // 拦截返回键
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Reports the back key's down event as handled; other keys and the up event return
                // false and get the default handling.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
            }
        });

        View view = null;

        // For example, type 1 with a visible bar gives loading2, type 5 matches no case and leaves
        // view null, and a hidden bar skips the switch; both null cases fall through to the plain
        // loading layout below.
        if (progressBarVisibility == View.VISIBLE) {
            switch (progressBarType) {
                case TYPE_FIRST:
                    view = inflater.inflate(R.layout.tk_framework_support_load_dialog_loading1, null);
                    break;
                case TYPE_SECOND:
                    view = inflater.inflate(R.layout.tk_framework_support_load_dialog_loading2, null);
                    break;
            }
        }
        if (view == null){
            view = inflater.inflate(R.layout.tk_framework_support_load_dialog_loading, null);
        }

        if (view != null) {
            // Each layout may or may not have iv_close_icon; if it is missing, all close handling
            // is skipped.
            closeIcon = (ImageView) view.findViewById(R.id.iv_close_icon);
            if (closeIcon != null) {
                if (closeBtnVisibility == View.VISIBLE) {
                    closeIcon.setVisibility(View.VISIBLE);

                    // With no listener set, the icon is shown but has no click handler; with one,
                    // the dialog is dismissed first and the caller's listener then runs with the
                    // clicked view.
                    if (closeClickListener != null) {
                        closeIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                                closeClickListener.onClick(v);
                            }
                        });
                    }
                } else {
                    closeIcon.setVisibility(View.GONE);
                }
            }


            // The rotating views are used only for type 1 with a visible bar, which matches the
            // loading2 layout chosen above; every other case goes to the ProgressBar branch.
            if(TYPE_SECOND == progressBarType && progressBarVisibility == View.VISIBLE){
                // 动画进度条
                View loadingUp = view.findViewById(R.id.loading_view1);
                if (loadingUp != null) {
                    // loading_view1 turns about its centre at constant speed, taking 15 seconds
                    // per turn, while loading_view2 below takes 500 ms; both repeat forever, and
                    // setAnimation attaches them to run when the views are drawn.
                    RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setDuration(15000);
                    rotateAnimation.setRepeatCount(Animation.INFINITE);
                    loadingUp.setAnimation(rotateAnimation);
                }
                View loadingDown = view.findViewById(R.id.loading_view2);
                if (loadingDown != null) {
                    RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setDuration(500);
                    rotateAnimation.setRepeatCount(Animation.INFINITE);
                    loadingDown.setAnimation(rotateAnimation);
                }
            }else {
                // 转圈的进度条
                progressBar = view.findViewById(R.id.loading_ProgressBar);
                // Applies the configured visibility, so a hidden bar in the plain layout stays
                // hidden while the text remains.
                if (progressBar != null) {
                    progressBar.setVisibility(progressBarVisibility);
                }
            }

            // loading_text is used without a null check, so every layout chosen above has to
            // contain it.
            loadingTextView = view.findViewById(R.id.loading_text);
            loadingTextView.setText(loadingText);
        }

        return view;
    }

    /**
     * A dim amount of zero keeps the content behind the overlay from being darkened.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.dimAmount = 0.0f;
                window.setAttributes(lp);
            }
        }
    }

    /**
     * 设置关闭按钮的点击事件
     */
    public TkLoadProgressDialog setOnClickCloseBtnListener(View.OnClickListener l) {
        // Like the other setters, this only stores a value for onCreateView, so calling it later
        // does not change a view that is already built; each setter returns this for chaining.
        closeClickListener = l;
        return this;
    }

    /**
     * 设置关闭按钮的显示or隐藏
     */
    public TkLoadProgressDialog setCloseBtnVisibility(int visivility) {
        closeBtnVisibility = visivility;
        return this;
    }

    /**
     * 设置页面中央的进度条
     */
    public TkLoadProgressDialog setProgressBarVisibility(int visibility) {
        progressBarVisibility = visibility;
        return this;
    }

    /**
     * 设置页面中央的进度条
     */
    public TkLoadProgressDialog setProgressBarType(int type) {
        progressBarType = type;
        return this;
    }

    /**
     * 设置加载的文本
     */
    public TkLoadProgressDialog setLoadingText(String loadingText) {
        this.loadingText = loadingText;
        return this;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // isAdded guards against adding the same fragment twice; executePendingTransactions
            // runs the add at once, so isAdded is already true when this returns.
            if (!isAdded()) {
                super.show(manager, tag);
                manager.executePendingTransactions();
            }
        } catch (Exception e){
            // Any exception from showing, such as a commit after the activity saved its state, is
            // printed and swallowed, and the dialog stays unshown.
            e.printStackTrace();
        }
    }

    /**
     * 推荐使用这个方法显示Dialog
     */
    public void show(String tag, FragmentTransaction transaction) {
        // The caller's transaction is committed with commitAllowingStateLoss, so showing still
        // works after state is saved.
        if (!isAdded()) {
            shownWithTransaction = true;
            transaction
                    .add(this, tag)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 调用{@link #show(String, FragmentTransaction)} 会用到 dismissAllowingStateLoss
     */
    @Override
    public void dismiss() {
        try {
            // Matches the show path used: a transaction show is closed with
            // dismissAllowingStateLoss, otherwise the normal dismiss runs; exceptions from either
            // are printed and swallowed.
            if (shownWithTransaction) {
                dismissAllowingStateLoss();
            } else {
                super.dismiss();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }



}
