/*
 * Supplies an equity screen with user name and head image, purchase info, privilege info, VIP
 * status and new-user status. The constructor builds two network clients once: equityService
 * through ZHYWFactory and loginApi through SSONetworkFactory. User info does not use either
 * client. It is requested from the sso module with a ModuleMessage, and the module's string reply
 * comes back to showUserInfo. The four network handlers observe on the Android main thread, and
 * every handler that touches the view first checks isViewAttached(). Results are forwarded only
 * when error_no is 0, or, for VIP status, when the result list is not empty.
 */
package com.jalvirex.zhyt.android.contracts.impl;

import android.widget.Toast;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.jalvirex.framework.util.JsonParseUtil;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.mob.MobSDK;
import com.jalvirex.android.loginlib.TKLoginManager;
import com.jalvirex.android.loginlib.data.api.LoginApi;
import com.jalvirex.android.loginlib.data.bean.BaseBean;
import com.jalvirex.android.loginlib.data.factory.SSONetworkFactory;
import com.jalvirex.android.loginlib.helper.NewUserStatusBean;
import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;
import com.jalvirex.android.rxandmvplib.rxnetwork.subscriber.MyDisposableSubscriber;
import com.jalvirex.zhyt.android.api.IEquityService;
import com.jalvirex.zhyt.android.beans.PrivilegesInfoBean;
import com.jalvirex.zhyt.android.beans.PurchaseInfoBean;
import com.jalvirex.zhyt.android.beans.UserInfoBean;
import com.jalvirex.zhyt.android.contracts.IEquityContract;
import com.jalvirex.zhyt.android.factory.ZHYWFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class EquityPresenterImpl extends BasePresenter<IEquityContract.EquityView> implements IEquityContract.EquityPresenter {

    private IEquityService equityService;
    private LoginApi loginApi;

    /**
     * Each presenter instance creates and keeps its own two service clients here.
     */
    public EquityPresenterImpl() {
        equityService = new NetWorkBuilder()
                .setNetFactory(new ZHYWFactory())
                .create(IEquityService.class);

        loginApi = new NetWorkBuilder().setNetFactory(new SSONetworkFactory()).create(LoginApi.class);
    }
    @Override
    public void doLoadUserInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The parameters travel as a JSON string in the message param. The put calls are the
            // only source of the JSONException caught below.
            jsonObject.put("login_type", "2");
            jsonObject.put("account_type", "C");
            ModuleMessage message = new ModuleMessage();
            message.setMsgNo("913");
            message.setToModule("sso");
            message.setAction(4);
            message.setParam(jsonObject.toString());
            // The module answers asynchronously through this callback with a string. That string
            // is handed to showUserInfo, which checks attachment itself because no scheduler is
            // applied on this path.
            message.setModuleCallback((data) -> {
                this.showUserInfo(data);
            });
            ModuleManager.getInstance().sendModuleMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showUserInfo(String object) {
        if (isViewAttached()) {
            UserInfoBean userInfoBean = JsonParseUtil.parseJsonToObject(object, UserInfoBean.class);
            getMvpView().onShowUserName(userInfoBean.getNick_name());
            // The image URL is plain string concatenation of the ZHYW_FILE_URL config value and
            // the small picture path, so prefix P and path a.png give Pa.png with no separator
            // added.
            getMvpView().onShowUserHeadImg(ConfigManager.getInstance().getAddressConfigValue("ZHYW_FILE_URL") + userInfoBean.getUserpic_min());
        }
    }

    @Override
    public void doShowPurchaseInfo() {
        equityService.getPurchaseInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(new MyDisposableSubscriber<PurchaseInfoBean>() {
            @Override
            public void onFailed(NetResultErrorException error) {
                if (isViewAttached()) {
                }
            }

            @Override
            public void onNext(PurchaseInfoBean resultBean) {
                if (isViewAttached()) {
                    // Only error_no 0 reaches the view, and then only the results part of the
                    // bean.
                    if (resultBean.getError_no() == 0) {
                        getMvpView().onShowPurchaseInfo(resultBean.getResults());
                    }
                }
            }
        });
    }

    @Override
    public void doShowPrivilegesInfo() {
        equityService.getPrivilegesInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(new MyDisposableSubscriber<PrivilegesInfoBean>() {
            @Override
            public void onFailed(NetResultErrorException error) {
                if (isViewAttached()) {
                    // The toast uses the global application context rather than the view, so it
                    // still needs the attachment check above to avoid showing after the screen is
                    // gone.
                    Toast.makeText(MobSDK.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(PrivilegesInfoBean resultBean) {
                if (isViewAttached()) {
                    if (resultBean.getError_no() == 0) {
                        getMvpView().onShowPrivilegesInfo(resultBean.getResults());
                    }
                }
            }
        });
    }

    @Override
    public void doGetVipStatus() {
        // The mobile number from the current login's account info is the only argument of the VIP
        // query.
        String mobile = TKLoginManager.getInstance().getCornerstoneInfo().getMobile();
        loginApi.getVipStatus(mobile).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyDisposableSubscriber<BaseBean>() {
            @Override
            public void onFailed(NetResultErrorException error) {
            }

            @Override
            public void onNext(BaseBean baseBean) {
                // Only the first entry of the result list is used. An empty list means the view
                // gets nothing.
                if (isViewAttached() && !baseBean.getResults().isEmpty()) {
                    BaseBean.ResultsBean resultsBean = (BaseBean.ResultsBean)baseBean.getResults().get(0);
                    getMvpView().onRefreshVipStatus(resultsBean);
                }
            }
        });
    }

    @Override
    public void doNewUserStatus() {
        // The token stored under real_token in preferences is read when this call is made, so a
        // token refreshed earlier is picked up.
        equityService.getNewUserStatus(PreferencesUtil.getString(MobSDK.getContext(),"real_token")).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyDisposableSubscriber<NewUserStatusBean>() {
            @Override
            public void onFailed(NetResultErrorException error) {
                if (isViewAttached()) {
                    Toast.makeText(MobSDK.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(NewUserStatusBean baseBean) {
                if (isViewAttached() && baseBean.getError_no() == 0) {
                    getMvpView().onNewUserStatus(baseBean.getResults());
                }
            }
        });
    }
}
