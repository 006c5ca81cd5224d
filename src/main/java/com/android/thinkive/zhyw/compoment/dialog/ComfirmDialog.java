/*
 * Shows a confirmation dialog fragment that the user cannot cancel. Its title, body, two button
 * labels, two request codes and a type string travel in the arguments bundle, so they survive
 * re-creation of the fragment. getInstance packs the bundle. onViewCreated finds the views, fills
 * them from the bundle and attaches click handling. Either button calls onActivityResult on the
 * target fragment with that button's request code and the type as an Intent extra, then dismisses
 * the dialog.
 */
package com.android.thinkive.zhyw.compoment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.android.thinkive.zhyw.compoment.R;

/**
 * ClassName: ComfirmDialog
 * Description: 确认提示弹框
 */
public class ComfirmDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Bundle keys: getInstance writes them, and bindArguments and the click handlers read them
     * back.
     */
    private static final String DIALOG_TITLE_KEY = "dialog_title";
    private static final String DIALOG_CONTENT_KEY = "dialog_content";
    private static final String DIALOG_LEFT_TEXT_KEY = "dialog_left_text";
    private static final String DIALOG_RIGHT_TEXT_KEY = "dialog_right_text";
    private static final String DIALOG_LEFT_REQUEST_CODE_KEY = "dialog_left_requestcode";
    private static final String DIALOG_RIGHT_REQUEST_CODE_KEY = "dialog_right_requestcode";
    private static final String DIALOG_TYPE_KEY = "dialog_type";
    private TextView titleView;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;
    /**
     * Set in bindArguments. The click handlers read the request codes and type from it, so clicks
     * depend on onViewCreated having run first.
     */
    private Bundle arguments;

    /**
     * 获取当前类实例
     *
     * @param title           对话框标题内容
     * @param content         对话框内容
     * @param leftText        对话框左按钮文字
     * @param rightText       对话框右按钮文字
     * @param leftRequestCode 对话框左按钮请求码
     * @param rightRequestCode 对话框右按钮请求码
     * @param type            对话框类型
     * @return 对话框实例
     */
    public static ComfirmDialog getInstance(String title, String content, String leftText,
                                            String rightText, int leftRequestCode, int
                                                    rightRequestCode, String type) {
        // Both request codes are stored because each click reports the same result code; only the
        // request code tells the target fragment which button was pressed.
        ComfirmDialog comfirmDialog = new ComfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString(DIALOG_TITLE_KEY, title);
        bundle.putString(DIALOG_CONTENT_KEY, content);
        bundle.putString(DIALOG_LEFT_TEXT_KEY, leftText);
        bundle.putString(DIALOG_RIGHT_TEXT_KEY, rightText);
        bundle.putInt(DIALOG_LEFT_REQUEST_CODE_KEY, leftRequestCode);
        bundle.putInt(DIALOG_RIGHT_REQUEST_CODE_KEY, rightRequestCode);
        bundle.putString(DIALOG_TYPE_KEY, type);
        comfirmDialog.setArguments(bundle);
        return comfirmDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ///设置不可取消
        setCancelable(false);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_comfirm, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here: the views must be found before bindArguments sets their text and
        // before bindListeners attaches the handler.
        initViews(view);
        bindArguments();
        bindListeners();
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * 绑定参数
     */
    private void bindArguments() {
        this.arguments = getArguments();
        titleView.setText(arguments.getString(DIALOG_TITLE_KEY));
        contentView.setText(arguments.getString(DIALOG_CONTENT_KEY));
        leftButton.setText(arguments.getString(DIALOG_LEFT_TEXT_KEY));
        rightButton.setText(arguments.getString(DIALOG_RIGHT_TEXT_KEY));
    }
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // A transparent window background lets the layout's own background show. The width is 80
        // percent of the screen (1080 pixels wide gives 864) and the height wraps the content.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = dialog.getWindow();
        window.setLayout((int) (0.8 * dm.widthPixels),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 界面布局初始化
     *
     * @param view 根布局
     */
    private void initViews(View view) {
        titleView = view.findViewById(R.id.tv_dialog_confirm_title);
        contentView = view.findViewById(R.id.tv_dialog_confirm_content);
        leftButton = view.findViewById(R.id.tv_dialog_confirm_cancel);
        rightButton = view.findViewById(R.id.tv_dialog_confirm_ok);
    }

    @Override
    public void onClick(View v) {
        // One handler serves both buttons and dispatches on the view id; any other id is ignored.
        int vId = v.getId();
        if (vId == R.id.tv_dialog_confirm_cancel) { //左
            onLeftButtonClick();
        } else if (vId == R.id.tv_dialog_confirm_ok) { //右
            onRightButtonClick();
        }
    }

    /**
     * 右侧点击事件 代表确认
     */
    private void onRightButtonClick() {
        Intent intent = new Intent();
        intent.putExtra("type", arguments.getString(DIALOG_TYPE_KEY));
        // The result code is RESULT_OK for both buttons, and only the request code differs. The
        // caller must have set a target fragment, because getTargetFragment is used directly.
        getTargetFragment().onActivityResult(arguments.getInt(DIALOG_RIGHT_REQUEST_CODE_KEY), Activity.RESULT_OK, intent);
        dismiss();
    }

    /**
     * 左侧点击事件 代表取消
     */
    private void onLeftButtonClick() {
        Intent intent = new Intent();
        intent.putExtra("type", arguments.getString(DIALOG_TYPE_KEY));
        // Same as the right button, but reports the left request code.
        getTargetFragment().onActivityResult(arguments.getInt(DIALOG_LEFT_REQUEST_CODE_KEY), Activity.RESULT_OK, intent);
        dismiss();
    }
}
