/*
 * Shows the quick-login settings for one trading account: a fingerprint switch, plus face and
 * strong-authentication switches that are kept mutually exclusive. initData reads the account from
 * the fragment arguments. initToggleStatus then sets the switches from stored login state: at
 * start, on every resume, and again after the presenter's relation query. When the user flips a
 * switch, a confirm dialog opens; confirming either launches a protocol activity or asks the
 * presenter to change the face mode. Before any programmatic flip, an ignore flag is set so the
 * change listener skips its dialog for that one change.
 */
package com.jalvirex.android.login.module.thirdparty.face.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalvirex.android.login.R;
import com.jalvirex.android.login.dialog.BaseDialogFragment;
import com.jalvirex.android.login.dialog.MessageDialogFragment;
import com.jalvirex.android.login.module.thirdparty.face.protocol.FaceProtocolActivity;
import com.jalvirex.android.login.module.thirdparty.fingerprint.protocol.FingerprintProtocolActivity;
import com.jalvirex.android.login.mvp.SSOBaseFragment;
import com.jalvirex.android.login.view.LoginProgressDialog;
import com.jalvirex.android.loginlib.FaceHelper;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.TKLoginManager;
import com.jalvirex.android.loginlib.data.bean.AccountLoginInfo;
import com.jalvirex.android.loginlib.data.bean.AccountStatusBean;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.loginlib.data.source.SSORepository;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.framework.support.dialog.TkNormalDialog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceLoginSettingFragment extends SSOBaseFragment implements FaceLoginSettingContract.IView {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_client_name)
    TextView mTvClientName;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.switch_fingerprint)
    Switch mSwitchFingerprint;
    @BindView(R.id.tv_fingerprint_switch_status)
    TextView mTvFingerprintSwitchStatus;
    @BindView(R.id.switch_face)
    Switch mSwitchFace;
    @BindView(R.id.tv_face_switch_status)
    TextView mTvFaceSwitchStatus;
    @BindView(R.id.switch_strong)
    Switch mSwitchStrong;
    @BindView(R.id.tv_strong_switch_status)
    TextView mTvStrongSwitchStatus;

    Unbinder binder;
    private LoginProgressDialog progressDialog;
    /**
     * Set only when the user confirms closing fingerprint login, and kept so onDestroyView can
     * dispose the pending request.
     */
    private SSODisposableSubscriber<JSONObject> fingerprintCloseSubscriber;

    /**
     * This flag is inverted compared with the face and strong flags: true means handle changes
     * normally. Setting it to false makes the listener skip exactly one change and then set it
     * back to true.
     */
    private boolean ignoreFingerprintToggle = true;
    /**
     * When true, the face listener skips the dialog for the next change and resets the flag to
     * false; it is set just before each programmatic toggle of mSwitchFace.
     */
    private boolean ignoreFaceToggle;
    /**
     * Same one-shot skip as ignoreFaceToggle, but for mSwitchStrong.
     */
    private boolean ignoreStrongToggle;

    private FaceLoginSettingContract.IPresenter presenter;
    private String accountType;
    /**
     * Assigned only in initToggleStatus, when a relation account matches acctValue; the
     * fingerprint close request sends whatever value it holds at that moment.
     */
    private String acctType;
    private String acctValue;
    private String password;
    private String clientName;

    /**
     * The bundle is expected to carry "account_type" and "login_type", which initData reads.
     */
    public static FaceLoginSettingFragment createFragment(Bundle bundle) {
        FaceLoginSettingFragment fragment = new FaceLoginSettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter must already be set through setPresenter before the view is created,
        // because it is used here without a null check.
        presenter.attachView(this);
        View view = inflater.inflate(R.layout.login_fragment_face_setting, container, false);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData needs the views bound in onCreateView. Listeners are registered before
        // initViews, so the first sync in initViews already goes through the ignore flags.
        initData();
        setListeners();
        findViews();
        initViews();
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {
        mSwitchFingerprint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // The status hint follows the switch on every change, including skipped
                // programmatic ones, because this runs before the ignore check.
                if(checked){
                    mTvFingerprintSwitchStatus.setVisibility(View.GONE);
                } else {
                    mTvFingerprintSwitchStatus.setVisibility(View.VISIBLE);
                }

                // A false flag marks a programmatic flip: it is consumed here so that syncing
                // neither starts the protocol screen nor shows the close dialog.
                if(!ignoreFingerprintToggle){
                    ignoreFingerprintToggle = true;
                    return;
                }

                // Turning the switch on opens the fingerprint protocol screen directly; turning it
                // off asks for confirmation, and cancelling flips it back.
                if(checked){
                    onFingerprintEnabled();
                } else {
                    showFingerprintCloseDialog();
                }
            }
        });

        mSwitchFace.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if(checked){
                    mTvFaceSwitchStatus.setVisibility(View.GONE);
                } else {
                    mTvFaceSwitchStatus.setVisibility(View.VISIBLE);
                }

                if(ignoreFaceToggle){
                    ignoreFaceToggle = false;
                    return;
                }

                // Face and strong are exclusive: if strong is on, the open dialog warns that
                // strong will be turned off.
                if(checked){
                    if(mSwitchStrong.isChecked()){
                        showFaceOpenDialog(true);
                    } else {
                        showFaceOpenDialog(false);
                    }
                } else {
                    showFaceCloseDialog();
                }
            }
        });

        mSwitchStrong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if(checked){
                    mTvStrongSwitchStatus.setVisibility(View.GONE);
                } else {
                    mTvStrongSwitchStatus.setVisibility(View.VISIBLE);
                }
                if(ignoreStrongToggle){
                    ignoreStrongToggle = false;
                    return;
                }

                if(checked){
                    // If face is on, the strong dialog warns that face login will be turned off.
                    if(mSwitchFace.isChecked()){
                        showStrongFaceDialog(true);
                    } else {
                        showStrongFaceDialog(false);
                    }
                } else {
                    showStrongCloseDialog();
                }
            }
        });
    }

    /**
     * Confirming requests mode 1 (both off) and passes 2 as the mode to restore if the request
     * fails. Cancelling silently re-checks the strong switch.
     */
    private void showStrongCloseDialog(){
        MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
        messageDialogFragment.setCancelVisiable(true);
        messageDialogFragment.setTitle("确定关闭强认证登录？");
        messageDialogFragment.setTitleVisiable(true);
        messageDialogFragment.setOnConfirmClickListener(new BaseDialogFragment.OnConfirmClickListener() {
            @Override
            public void onClickConfirm() {
                presenter.modifyFeaturePwdMode(1, 2);
            }
        });
        messageDialogFragment.setOnCancelClickListener(new BaseDialogFragment.OnCancelClickListener() {
            @Override
            public void onClickCancel() {
                ignoreStrongToggle = true;
                mSwitchStrong.toggle();
            }
        });
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        messageDialogFragment.show(transaction, "strongClose");
    }

    /**
     * closeOther is true when face login is on. Confirming then requests mode 2 directly, with 0
     * as the restore mode, and silently turns face off. Without closeOther, the face protocol
     * screen opens with type 2. The switch stays on until initToggleStatus on resume reads the
     * stored mode again.
     */
    private void showStrongFaceDialog(final boolean closeOther){
        MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
        if(closeOther){
            messageDialogFragment.setContentText("将为您关闭人脸登录");
        }
        messageDialogFragment.setCancelVisiable(true);
        messageDialogFragment.setTitleVisiable(true);
        messageDialogFragment.setTitle("确定开启强认证登录？");
        messageDialogFragment.setOnConfirmClickListener(new BaseDialogFragment.OnConfirmClickListener() {
            @Override
            public void onClickConfirm() {
                if(closeOther){
                    presenter.modifyFeaturePwdMode(2, 0);
                    ignoreFaceToggle = true;
                    mSwitchFace.toggle();
                } else {
                    startFaceProtocol(2);
                }
            }
        });
        messageDialogFragment.setOnCancelClickListener(new BaseDialogFragment.OnCancelClickListener() {
            @Override
            public void onClickCancel() {
                ignoreStrongToggle = true;
                mSwitchStrong.toggle();
            }
        });
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        messageDialogFragment.show(transaction, "strongFace");
    }

    /**
     * Confirming requests mode 1, with 0 (face only) restored on failure. Cancelling silently
     * re-checks the face switch.
     */
    private void showFaceCloseDialog(){
        MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
        messageDialogFragment.setCancelVisiable(true);
        messageDialogFragment.setTitle("确定关闭人脸登录？");
        messageDialogFragment.setTitleVisiable(true);
        messageDialogFragment.setOnConfirmClickListener(new BaseDialogFragment.OnConfirmClickListener() {
            @Override
            public void onClickConfirm() {
                presenter.modifyFeaturePwdMode(1, 0);
            }
        });
        messageDialogFragment.setOnCancelClickListener(new BaseDialogFragment.OnCancelClickListener() {
            @Override
            public void onClickCancel() {
                ignoreFaceToggle = true;
                mSwitchFace.toggle();
            }
        });
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        messageDialogFragment.show(transaction, "faceClose");
    }

    private void onFingerprintEnabled(){
        startFingerprintProtocol();
    }

    private void showFingerprintCloseDialog(){
        // The left button cancels and silently re-checks the switch. The right button calls the
        // repository directly rather than through the presenter, passing "1" and "1" together with
        // the account ids.
        TkNormalDialog dialog = TkNormalDialog.with()
                .setTitleTextVisibility(View.GONE)
                .setContentText("关闭后当前账户无法再使用指纹进行快速登录。是否确认关闭？")
                .setLeftBtnTextOrColor("取消", Color.BLACK)
                .setRightBtnTextOrColor("关闭", 0xFFE14F3C)
                .setOnLeftBtnClickListener(new TkNormalDialog.OnLeftBtnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ignoreFingerprintToggle = false;
                        mSwitchFingerprint.toggle();
                    }
                })
                .setOnRightBtnClickListener(new TkNormalDialog.OnRightBtnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fingerprintCloseSubscriber = new SSODisposableSubscriber<JSONObject>() {
                                    @Override
                                    public void onFailed(NetResultErrorException exception) {
                                        Toast.makeText(getContext(), "关闭指纹登录失败！", Toast.LENGTH_SHORT).show();
                                        // Checked before toggling so that a switch already turned
                                        // back on, for example by an onResume sync, is not flipped
                                        // off again.
                                        if(!mSwitchFingerprint.isChecked()){
                                            ignoreFingerprintToggle = false;
                                            mSwitchFingerprint.toggle();
                                        }
                                    }

                                    @Override
                                    public void onNext(JSONObject jsonObject) {
                                        Toast.makeText(getContext(), "关闭指纹登录成功！", Toast.LENGTH_SHORT).show();
                                    }
                                };
                        SSORepository.getInstance().modifyFeaturePwdMode(acctType, acctValue, "1", "1")
                                .subscribe(fingerprintCloseSubscriber);
                    }
                });
        dialog.show(getChildFragmentManager(), "fingerprintClose");
    }

    private void startFingerprintProtocol(){
        // Passes the saved password along with the account ids; face_login_type is always 0 here.
        Intent intent = new Intent(activity, FingerprintProtocolActivity.class);
        intent.putExtra("accountType", accountType);
        intent.putExtra("acct_type", acctType);
        intent.putExtra("password", password);
        intent.putExtra("acct_value", acctValue);
        intent.putExtra("face_login_type", 0);
        activity.startActivity(intent);
    }

    /**
     * closeOther is true when strong is on. Confirming then requests mode 0 (restoring 2 on
     * failure) and silently turns strong off. Strong is checked again first, since it may have
     * changed while the dialog was open. Without closeOther, the face protocol screen opens with
     * type 0.
     */
    private void showFaceOpenDialog(final boolean closeOther){
        MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
        if(closeOther){
            messageDialogFragment.setContentText("将为您关闭强认证登录");
        }
        messageDialogFragment.setCancelVisiable(true);
        messageDialogFragment.setTitleVisiable(true);
        messageDialogFragment.setTitle("确定开启人脸登录？");
        messageDialogFragment.setOnConfirmClickListener(new BaseDialogFragment.OnConfirmClickListener() {
            @Override
            public void onClickConfirm() {
                if(closeOther){
                    if(mSwitchStrong.isChecked()){
                        presenter.modifyFeaturePwdMode(0, 2);
                        ignoreStrongToggle = true;
                        mSwitchStrong.toggle();
                    }
                } else {
                    startFaceProtocol(0);
                }
            }
        });
        messageDialogFragment.setOnCancelClickListener(new BaseDialogFragment.OnCancelClickListener() {
            @Override
            public void onClickCancel() {
                ignoreFaceToggle = true;
                mSwitchFace.toggle();
            }
        });
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        messageDialogFragment.show(transaction, "openFace");
    }

    /**
     * loginType is the mode being enabled: 0 for face and 2 for strong. Unlike the fingerprint
     * screen, no password is passed.
     */
    private void startFaceProtocol(int loginType){
        Intent intent = new Intent(activity, FaceProtocolActivity.class);
        intent.putExtra("accountType", accountType);
        intent.putExtra("acct_type", acctType);
        intent.putExtra("acct_value", acctValue);
        intent.putExtra("face_login_type", loginType);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Without arguments nothing is loaded and acctValue stays null, so initToggleStatus turns
        // face and strong off.
        Bundle bundle = getArguments();
        if(bundle != null){
            accountType = bundle.getString("account_type");
            String loginType = bundle.getString("login_type");
            // The stored login info is looked up by login type followed by account type, with
            // "trade" as the second argument; for example, "A" and "1" give the key "A1".
            AccountLoginInfo accountLoginInfo = TKLogin.getInstance().getCurrentAccountLoginInfo(loginType + accountType, "trade");
            acctValue = accountLoginInfo.getAcct_value();
            password = accountLoginInfo.getPassword();
            clientName = accountLoginInfo.getClient_name();
            mTvAccount.setText(String.format("资金账户：%s", acctValue));
            mTvClientName.setText(clientName);
            // The presenter receives the acct_type from the stored login info, while this
            // fragment's acctType is filled later from the relation list.
            presenter.initAccountInfo(accountType, accountLoginInfo.getAcct_type(), acctValue);
        }
        // Created even when there are no arguments, so showLoading and closeLoading always have a
        // dialog to use.
        progressDialog = new LoginProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again each time the screen returns, which picks up any change made in the protocol
        // activities started from here.
        initToggleStatus(acctValue);
    }

    /**
     * Brings all three switches in line with stored state without opening any dialog. The
     * presenter also calls this after its relation query succeeds.
     */
    @Override
    public void initToggleStatus(String acctValue) {
        //初始化指纹登录按钮状态
        if(TKLogin.getInstance().isOpenFingerprintLogin(acctValue)){
            // Toggles only on a mismatch, so no change event fires when the state already agrees;
            // the false flag makes the listener skip its fingerprint handling.
            if(!mSwitchFingerprint.isChecked()){
                ignoreFingerprintToggle = false;
                mSwitchFingerprint.toggle();
            }
        } else {
            if(mSwitchFingerprint.isChecked()){
                ignoreFingerprintToggle = false;
                mSwitchFingerprint.toggle();
            }
        }

        //初始化人脸，强认证登录按钮状态
        List<AccountStatusBean> accountStatusBeanList = TKLoginManager.getInstance().getRelationAccount("1");
        // A null or empty account skips the loop and falls through to turning both face and strong
        // off.
        if(!TextUtils.isEmpty(acctValue)){
            // Every relation entry with the same acct_value is checked in turn. The first entry
            // whose feature_info is a non-empty JSON array, and whose FaceHelper mode is 0 or 2
            // with a stored face picture, sets the switches and returns.
            for(AccountStatusBean accountStatusBean : accountStatusBeanList) {
                if(acctValue.equals(accountStatusBean.getAcct_value())){
                    acctType = accountStatusBean.getAcct_type();
                    String featureInfo = accountStatusBean.getFeature_info();
                    if(featureInfo != null){
                        try {
                            JSONArray features = new JSONArray(featureInfo);
                            if(features.length() > 0){
                                int mode = FaceHelper.getInstance().getFaceLoginType(acctType, this.acctValue);
                                boolean hasFace = FaceHelper.getInstance().getFacePicture(acctType, this.acctValue) != null;
                                // Mode 0 with a picture turns face on and strong off; mode 2 with
                                // a picture turns strong on and face off. Any other mode, or a
                                // missing picture, falls through.
                                if(mode == 0 && hasFace){
                                    if(!mSwitchFace.isChecked()){
                                        ignoreFaceToggle = true;
                                        mSwitchFace.toggle();
                                    }
                                    if(mSwitchStrong.isChecked()){
                                        ignoreStrongToggle = true;
                                        mSwitchStrong.toggle();
                                    }
                                    return;
                                } else if(mode == 2 && hasFace){
                                    if(mSwitchFace.isChecked()){
                                        ignoreFaceToggle = true;
                                        mSwitchFace.toggle();
                                    }
                                    if(!mSwitchStrong.isChecked()){
                                        ignoreStrongToggle = true;
                                        mSwitchStrong.toggle();
                                    }
                                    return;
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed feature_info only skips that entry; the loop goes on to
                            // the next one.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Reached when no entry qualified: face and strong are both switched off without opening
        // dialogs.
        if(mSwitchFace.isChecked()){
            ignoreFaceToggle = true;
            mSwitchFace.toggle();
        }

        if(mSwitchStrong.isChecked()){
            ignoreStrongToggle = true;
            mSwitchStrong.toggle();
        }

    }

    @Override
    protected void initViews() {
        // First syncs with local state; the presenter then refreshes the relation list and calls
        // initToggleStatus again on success.
        initToggleStatus(acctValue);
        presenter.queryRelation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After detaching, presenter callbacks that arrive late skip the view via isViewAttached.
        // Disposing the fingerprint subscriber stops its callbacks from touching switches that
        // unbind is about to null.
        presenter.detachView();
        if(fingerprintCloseSubscriber != null){
            fingerprintCloseSubscriber.dispose();
        }
        binder.unbind();
    }

    @Override
    public void setPresenter(FaceLoginSettingContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        activity.finish();
    }

    @Override
    public void showLoading(String msg) {
        if (progressDialog != null) {
            // Shown on the activity's fragment manager rather than the child manager, under the
            // tag "faceLoginSetting".
            progressDialog.show(getActivity().getSupportFragmentManager(),"faceLoginSetting");
        }
    }

    @Override
    public void closeLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called by the presenter when a mode change fails, to put the face and strong switches back
     * to the given mode. Every flip sets its ignore flag first, so no dialog reopens. Any mode
     * other than 0, 1 or 2 leaves the switches unchanged.
     */
    @Override
    public void updateToggle(int mode) {
        if(1 == mode){ // 0：仅开启人脸，2：仅开启强认证，1：都关闭
            if(mSwitchStrong.isChecked()){
                ignoreStrongToggle = true;
                mSwitchStrong.toggle();
            }
            if(mSwitchFace.isChecked()){
                ignoreFaceToggle = true;
                mSwitchFace.toggle();
            }
        } else if(mode == 0){
            if(mSwitchStrong.isChecked()){
                ignoreStrongToggle = true;
                mSwitchStrong.toggle();
            }
            if(!mSwitchFace.isChecked()){
                ignoreFaceToggle = true;
                mSwitchFace.toggle();
            }
        } else if(2 == mode){
            if(!mSwitchStrong.isChecked()){
                ignoreStrongToggle = true;
                mSwitchStrong.toggle();
            }
            if(mSwitchFace.isChecked()){
                ignoreFaceToggle = true;
                mSwitchFace.toggle();
            }
        }
    }

}
