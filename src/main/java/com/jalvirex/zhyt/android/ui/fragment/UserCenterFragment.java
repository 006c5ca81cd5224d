/*
 * Runs the user-center screen: it shows the avatar and nickname and handles taps on hotline,
 * settings, logout, feedback, share, equity and online-service entries. A presenter is created and
 * attached in initBeforeViews and detached in onDestroy. The logged-in or placeholder state is
 * redrawn by updataUserData, which is called from initData, from every resume while added, on app
 * message 99920, on module message "905", and 200 ms after module message "902". The fragment
 * registers with ModuleManager under "user_center" in onCreate and unregisters under the same name
 * in onDestroy. A hotline tap requests CALL_PHONE with code 102, and MPermissions routes the
 * result back to onCallPhoneGraunt or onCallPhoneDenied.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseFragment;
import com.jalvirex.zhyt.android.base.GlideImageLoader;
import com.jalvirex.zhyt.android.contracts.IUserCenterContract;
import com.jalvirex.zhyt.android.contracts.impl.UserCenterPresenterImpl;
import com.jalvirex.zhyt.android.dialog.BaseDialog;
import com.jalvirex.zhyt.android.dialog.ClearCacheDialog;
import com.jalvirex.zhyt.android.helper.ConstantHelper;
import com.jalvirex.zhyt.android.manager.ARouteManager;
import com.jalvirex.zhyt.android.utils.AntiShake;
import com.jalvirex.zhyt.android.utils.CommonUtils;
import com.jalvirex.zhyt.android.utils.LoginHelper;
import com.jalvirex.zhyt.android.utils.PermissionsUtils;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserCenterFragment extends BaseFragment implements IModule, IUserCenterContract.UserCenterView {

    @BindView(R.id.civ_user_center)
    CircleImageView mCircleImageView;
    @BindView(R.id.tv_user_center_nickname)
    TextView mTvNickName;

    @BindView(R.id.ll_user_center_arrow_mine)
    LinearLayout mLlArrowMine;
    @BindView(R.id.tv_user_center_hotline)
    TextView mTvHotLine;
    @BindView(R.id.tv_user_center_setting)
    TextView mTvSetting;
    @BindView(R.id.tv_user_center_logout)
    TextView mTvLogout;
    @BindView(R.id.iv_user_back)
    ImageView mIvUserBack;

    @BindView(R.id.tv_user_center_equity)
    TextView tvUserCenterEquity;
    @BindView(R.id.tv_user_center_online)
    TextView tvUserCenterOnline;

    /**
     * Null until initBeforeViews runs; updataUserData and the click handlers call it without a
     * null check, so they depend on that method having run first.
     */
    private UserCenterPresenterImpl presenter;

    /**
     * Created in initViews and consulted by onClick with the tapped view id before any action
     * runs.
     */
    private AntiShake antiShake;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onDestroy unregisters this exact name, so the two strings must stay identical.
        ModuleManager.getInstance().registerModule(this, "user_center");
    }

    @Override
    protected void initViews() {

        antiShake = new AntiShake();
    }

    @Override
    protected void initBeforeViews() {
        // If this runs again, the existing presenter is kept, so the view is never attached to a
        // second presenter.
        if(presenter == null){
            presenter = new UserCenterPresenterImpl();
            presenter.attachView(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    @Override
    public void onResume() {
        super.onResume();
        // updataUserData writes to bound views, so the refresh is skipped while the fragment is
        // not attached to an activity.
        if(isAdded()){
            updataUserData();
        }
    }

    @Override
    protected void initData() {
        updataUserData();
    }

    @OnClick({R.id.tv_user_center_hotline, R.id.tv_user_center_logout, R.id.tv_user_center_setting,
              R.id.tv_user_feedback, R.id.ll_share, R.id.ll_user_center_arrow_mine,
               R.id.tv_user_center_equity, R.id.tv_user_center_online})
    public void onClick(View v) {
        // When check reports the id as a repeat tap, the click is dropped. This sits on top of
        // ButterKnife's own debouncing listener.
        if (antiShake.check(v.getId()))
            //防抖
            return;
        switch (v.getId()) {
            case R.id.ll_user_center_arrow_mine:
                //导航我的信息
                navigateMineInfo();
                break;
            case R.id.tv_user_center_hotline:
                //拨打电话
                requestCallPhone();
                break;
            case R.id.tv_user_center_setting:
                //系统设置
                ARouteManager.getInstance(getContext()).navigate("/activity/system_set");
                break;
            case R.id.tv_user_center_logout:
                //用户退出
                ClearCacheDialog dialog = new ClearCacheDialog(getActivity());

                // Only onSure acts, by asking the presenter to log out; cancelling leaves
                // everything unchanged.
                dialog.setData("是否确定退出").setChooseListener(new BaseDialog.OnChooseListener() {
                    @Override
                    public void onSure() {
                        presenter.doLogout();
                    }

                    @Override
                    public void onCancle() {

                    }
                }).show();
                // Called after show(), so it acts on the dialog that is already displayed.
                dialog.setVisibility(View.GONE);
                break;
            case R.id.tv_user_feedback:
                presenter.doOpenFeedback();
                break;
            case R.id.ll_share:
                presenter.doOpenShare();
                break;
            case R.id.tv_user_center_equity:
                navigateEquity();
                break;
            case R.id.tv_user_center_online:
                ConstantHelper.toCustomerService(getContext());
                break;
            default:
                break;

        }
    }

    /**
     * Only a phone login opens the info page. Otherwise LoginHelper.checkLogin gets "1" with no
     * callback, so nothing here resumes the navigation afterwards.
     */
    private void navigateMineInfo(){
        if (TKLogin.getInstance().isPhoneLogin()) {
            ARouteManager.getInstance(getContext()).navigate("/activity/activity_mine_info");
        } else {
            LoginHelper.getInstance().checkLogin("1", null);
        }
    }

    /**
     * Uses the same isLogin("2", "C") test as updataUserData, so the equity page opens exactly
     * when the logout button is shown.
     */
    private void navigateEquity(){
        if (TKLogin.getInstance().isLogin("2", "C")) {
            ARouteManager.getInstance(getContext()).navigate("/activity/user_equity");
        } else {
            LoginHelper.getInstance().checkLogin("1", null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // MPermissions dispatches first, through UserCenterFragment$$PermissionProxy, and only
        // then does the base class see the result.
        MPermissions.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void requestCallPhone(){
        // 102 must match the proxy's switch and the annotation values on the two handlers below.
        MPermissions.requestPermissions(this, 102,
                Manifest.permission.CALL_PHONE);
    }

    @PermissionGrant(102)
    public void onCallPhoneGraunt(){
        CommonUtils.openTelPage();
    }

    @PermissionDenied(102)
    public void onCallPhoneDenied(){
        // Denial only shows a dialog telling the user to enable dialing in system settings; no new
        // request is made here.
        PermissionsUtils.showRequestPermissionDialog(getActivity(),
                "您未允许开启拨号权限,请在手机设置中打开相关设置!");
    }

    @Override
    public void onLoadNickName(String nickName) {
        mTvNickName.setText(nickName);
    }

    @Override
    public void onFailure(Throwable e) {

    }

    @Override
    public void onShowUserHeadImg(String headImg) {
        // The head image string is passed as given to GlideImageLoader, which loads it into the
        // circular avatar.
        GlideImageLoader.getInstance().setImageView(getActivity(),mCircleImageView,headImg);
    }

    @Override
    public void updataUserData() {
        // When logged in, this shows the back icon and logout entry and asks the presenter for the
        // profile, which is reported back through onLoadNickName and onShowUserHeadImg. Otherwise
        // the tip text and default avatar overwrite whatever a previous user left, and both
        // controls are hidden.
        if(TKLogin.getInstance().isLogin("2", "C")){
            mIvUserBack.setVisibility(View.VISIBLE);
            mTvLogout.setVisibility(View.VISIBLE);
            presenter.doLoadUserInfo();
        }else{
            mTvNickName.setText(R.string.string_user_center_tip);
            mCircleImageView.setImageResource(R.mipmap.icon_header);
            mTvLogout.setVisibility(View.GONE);
            mIvUserBack.setVisibility(View.GONE);
        }
    }
    @Override
    public String onMessageReceive(AppMessage appMessage) {
        int msgId = appMessage.getMsgId();
        // Every other message id is ignored, and the method always returns null.
        if(msgId == 99920){//登录成功更新用户资料
            updataUserData();
        }
        return null;
    }
    @Override
    public void onModuleMessage(ModuleMessage msg) {
        String msgNo = msg.getMsgNo();
        // A switch on a null String throws NullPointerException, so null or empty message numbers
        // are filtered out first.
        if(!TextUtils.isEmpty(msgNo)) {
            switch (msgNo) {
                case "902":
                    // "902" does the same refresh as "905", because initData calls updataUserData,
                    // but only after the delay.
                    refreshDataDelayed();
                    break;
                case "905"://更新用户资料
                    updataUserData();
                    break;
            }
        }
    }

    /**
     * Posts to the framework's shared handler, and after 200 ms the Runnable calls initData on
     * this fragment.
     */
    private void refreshDataDelayed(){
        //延时200ms后刷新
        JalvirexInitializer.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        },200);
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter so its callbacks stop reaching this view, then drops the
        // "user_center" registration made in onCreate.
        super.onDestroy();
        if(presenter != null){
            presenter.detachView();
        }
        ModuleManager.getInstance().unRegisterModule("user_center");
    }
}
