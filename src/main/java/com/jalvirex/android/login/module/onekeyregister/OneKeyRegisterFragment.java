/*
 * Shows the one-key registration screen and relays its user actions to the presenter, which does
 * the registration work. Tapping register asks the presenter for an SMS ticket; the page it opens
 * returns through onActivityResult, and a -199 result with data supplies the random key and ticket
 * that, together with the device id, go to presenter.oneKeyRegister. The presenter reports back
 * through showLoading, closeLoading and the success or failure dialogs, and confirming success
 * calls oneKeyRegisterAfter. The "supportOneKeyRegister" config value decides both whether the
 * activate button is visible and where the failure dialog's manual button leads.
 */
package com.jalvirex.android.login.module.onekeyregister;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.util.DeviceUtil;
import com.android.thinkive.framework.util.Log;
import com.jalvirex.android.login.R;
import com.jalvirex.android.login.R2;
import com.jalvirex.android.login.mvp.SSOBaseFragment;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.config.TKLoginConfigManager;
import com.jalvirex.framework.support.dialog.TkLoadProgressDialog;
import com.jalvirex.framework.support.dialog.TkNormalDialog;

/**
 * Function: 一键注册的fragment
 */

public class OneKeyRegisterFragment extends SSOBaseFragment implements OneKeyRegisterContract.IView {

    @BindView(R2.id.btn_onekeyregister)
    Button mOneKeyRegister;
    @BindView(R2.id.iv_active)
    TextView mActiveBtn;

    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to clear the bound
     * views and click listeners.
     */
    Unbinder unbinder;

    private View contentView;
    private TkLoadProgressDialog progressDialog;
    /**
     * Must be set through setPresenter before onCreateView runs, since that method calls
     * attachView on it straight away.
     */
    private OneKeyRegisterContract.IPresenter presenter;

    public static OneKeyRegisterFragment newFragment(Bundle arg){
        OneKeyRegisterFragment fragment = new OneKeyRegisterFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable
    ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter.attachView(this);
        contentView = inflater.inflate(R.layout.register_onekeyreg_fragment, container, false);
        // Binding fills mOneKeyRegister and mActiveBtn and wires the three click handlers;
        // initViews below reads mActiveBtn, so it has to come after this call.
        unbinder = ButterKnife.bind(this, contentView);
        findViews();
        initData();
        initViews();
        setListeners();
        return contentView;
    }

    @Override public void onResume() {
        super.onResume();
        presenter.resumeView();
    }

    @Override public void onPause() {
        super.onPause();
        presenter.pauseView();
    }

    @Override
    protected void findViews() {
        //此处无须写
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // The dialog exists only from here on, which is why showLoading and closeLoading check it
        // for null.
        progressDialog = new TkLoadProgressDialog();
        String supportOneKeyRegister = TKLoginConfigManager.getInstance().getItemConfigValue("supportOneKeyRegister", "false");
        // Only the exact value "3" shows the activate button; a missing key yields the default
        // "false", and that or any other value hides it.
        if ("3".equals(supportOneKeyRegister)){
            mActiveBtn.setVisibility(View.VISIBLE);
        }else {
            mActiveBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListeners() {

    }

    @Override public void setPresenter(OneKeyRegisterContract.IPresenter iPresenter) {
        presenter = iPresenter;
    }


    @Override public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound before the presenter is detached; together these undo what
        // onCreateView set up.
        unbinder.unbind();
        presenter.detachView();
    }

    /**
     *
     * 一键注册
     */
    @OnClick(R2.id.btn_onekeyregister)
    public void onBtnRegisterClicked(){
        // This only starts the ticket request; the registration itself continues in
        // onActivityResult once the SMS page returns.
        presenter.querySmsTicket();
    }


    @OnClick(R2.id.iv_back)
    public void onBtnBackClicked(){
        finish();
    }

    @OnClick(R2.id.iv_active)
    public void onActiveClicked(){
        //跳转至登录页面
        TKLogin.getInstance().startLogin(getContext());
    }


    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, or a missing Intent, is ignored and nothing is registered.
        if(resultCode == -199 && data != null){
            //取回randomKey和ticket: SmsTempActivity returns the SMS body (the ticket) as "content"
            // and the random key sent along as "paramExt".
            String randomKey = data.getStringExtra("paramExt");
            String ticket = data.getStringExtra("content");

            Log.d("一键注册：" + "准备开始注册：ticket:" + ticket + ", randomKey: " + randomKey);
            // The device id is read with the context held by the framework initializer rather than
            // this fragment's activity.
            String deviceId = DeviceUtil
                .getDeviceId(JalvirexInitializer
                    .getInstance().getContext());
            presenter.oneKeyRegister(deviceId, randomKey, ticket);
        }
    }

    @Override
    public void finish() {
        // Closes the hosting activity, not just this fragment.
        activity.finish();
    }


    @Override
    public void showToast(String info) {
        Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String msg, boolean isVisible) {
        if (progressDialog != null){
            progressDialog.setProgressBarVisibility(isVisible?View.VISIBLE: View.GONE);
            // A null or empty message falls back to the default loading text.
            if (!TextUtils.isEmpty(msg)) {
                progressDialog.setLoadingText(msg);
            }else {
                progressDialog.setLoadingText("加载中...");
            }
            progressDialog.show(getActivity().getSupportFragmentManager(), "OneKeyRegisterFragment");
        }
    }

    @Override
    public void closeLoading() {
        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }


    @Override
    public void showOneKeyRegFailedDialog() {
        // The config is read when the dialog is built and captured as final for the click listener
        // below.
        final String configValue = TKLoginConfigManager.getInstance().
            getItemConfigValue("supportOneKeyRegister", "false");

        TkNormalDialog.with()
            .setTitleText("注册失败")
            .setContentText("验证未通过，请重试")
            .setLeftBtnTextOrColor("重试", Color.BLACK)
            .setRightBtnTextOrColor("手动注册", getResources().getColor(R.color.login_text_theme))
            .setButtonMode(TkNormalDialog.ButtonMode.DOUBLE)
            .setOnRightBtnClickListener(new TkNormalDialog.OnRightBtnClickListener() {
                @Override
                public void onClick(View v) {

                    // With "3" the manual button opens the login flow; with any other value it
                    // closes the screen.
                    if ("3".equals(configValue)){
                        TKLogin.getInstance().startLogin(OneKeyRegisterFragment.this.getContext());
                    }else {
                        finish();
                    }
                }
            }
            )
            .show(getFragmentManager(), "OneKeyRegisterFailed");
    }

    @Override
    public void showOneKeyRegSucceedDialog() {

        TkNormalDialog.with()
            .setTitleText("注册成功")
            .setContentText("恭喜您，已注册成功！")
            .setSingleBtnTextOrColor("确定", getResources().getColor(R.color.login_text_theme))
            .setButtonMode(TkNormalDialog.ButtonMode.SINGLE)
            .setOnSingleBtnClickListener(new TkNormalDialog.OnSingleBtnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("一键注册：" + "准备开始激活登录!");
                    // Confirming this dialog is the only path to oneKeyRegisterAfter in this
                    // class.
                    presenter.oneKeyRegisterAfter();
                }
            }
            )
            .show(getFragmentManager(), "OneKeyRegisterSucceed");

    }
}
