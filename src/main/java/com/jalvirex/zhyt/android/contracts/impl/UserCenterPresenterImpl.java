/*
 * Handles user-center actions. Loading user info sends message 913 with action 4 to the sso
 * module, asking for login type 2 and account type C. The callback parses the reply into a
 * UserInfoBean and gives the view a nickname and an avatar URL. Logout, sharing and feedback each
 * call one helper: the login helper, a share dialog, or a route to the feedback activity.
 */
package com.jalvirex.zhyt.android.contracts.impl;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.jalvirex.framework.util.JsonParseUtil;
import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.zhyt.android.beans.UserInfoBean;
import com.jalvirex.zhyt.android.contracts.IUserCenterContract;
import com.jalvirex.zhyt.android.dialog.ShareDialog;
import com.jalvirex.zhyt.android.manager.ARouteManager;
import com.jalvirex.zhyt.android.utils.LoginHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterPresenterImpl extends BasePresenter<IUserCenterContract.UserCenterView> implements IUserCenterContract.UserCenterPresenter {

    public UserCenterPresenterImpl() {
        super();
    }

    @Override
    public void doLoadUserInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("login_type", "2");
            json.put("account_type", "C");
            ModuleMessage msg = new ModuleMessage();
            msg.setMsgNo("913");
            msg.setToModule("sso");
            msg.setAction(4);
            msg.setParam(json.toString());
            msg.setModuleCallback(this::onUserInfoResult);
            ModuleManager.getInstance().sendModuleMessage(msg);
        } catch (JSONException e) {
            // A JSON error is only printed, and the view receives nothing.
            e.printStackTrace();
        }
    }

    private void onUserInfoResult(String result) {
        // The reply can arrive after the view has detached; in that case it is dropped rather than
        // passed to a missing view.
        if(isViewAttached()) {
            UserInfoBean userInfoBean = JsonParseUtil.parseJsonToObject(result, UserInfoBean.class);
            String nickName = userInfoBean.getNick_name();
            getMvpView().onLoadNickName(nickName);
            String headerFileURL = ConfigManager.getInstance().getAddressConfigValue("ZHYW_FILE_URL");
            // The configured ZHYW_FILE_URL base and the userpic_min path are joined with no
            // separator added, so one of them must supply the slash.
            String headerURL = headerFileURL + userInfoBean.getUserpic_min();
            getMvpView().onShowUserHeadImg(headerURL);
        }
    }

    @Override
    public void doLogout() {
        // The 2 and C arguments match the login_type and account_type used in doLoadUserInfo.
        LoginHelper.getInstance().startUUMSlogout("user_center", "2", "C", null);
    }


   @Override
    public void doOpenShare() {
        // The dialog is bound to the current activity taken from JalvirexInitializer.
        ShareDialog dialog = new ShareDialog(JalvirexInitializer.getInstance().getCurActivity());
        dialog.show();
    }

    @Override
    public void doOpenFeedback() {
        ARouteManager.getInstance(JalvirexInitializer.getInstance().getContext())
                .navigate("/activity/feedback");
    }
}
