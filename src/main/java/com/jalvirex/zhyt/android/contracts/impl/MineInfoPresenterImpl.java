/*
 * Drives the "mine" page: it shows the user's name, phone and avatar, uploads a new avatar, and
 * sends several account actions to the "sso" module. Profile loading mirrors the main page. A
 * module message "913" is sent, and the callback showUserInfo parses the reply and fills the view.
 * Uploading has three stages. doUploadImage first gets a token through toTokenFlowable.
 * uploadAvatarFile then sends the file, caches the bitmap, tells sso about the new picture and
 * shows it. Avatar URLs in both flows are formed the same way, from the ZHYW_FILE_URL address
 * config plus a relative path. The password and account-management methods send messages and do
 * not wait for any reply.
 */
package com.jalvirex.zhyt.android.contracts.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.jalvirex.framework.util.JsonParseUtil;
import com.jalvirex.android.loginlib.TKLoginManager;
import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;
import com.jalvirex.android.rxandmvplib.rxnetwork.subscriber.MyDisposableSubscriber;
import com.jalvirex.zhyt.android.api.IMineInfoService;
import com.jalvirex.zhyt.android.beans.UploadImageBean;
import com.jalvirex.zhyt.android.beans.UserInfoBean;
import com.jalvirex.zhyt.android.contracts.IMineInfoContract;
import com.jalvirex.zhyt.android.factory.ZHYWFileFactory;
import com.jalvirex.zhyt.android.request.RequestUploadFileHelper;
import com.jalvirex.zhyt.android.utils.BitmapUtil;
import com.jalvirex.zhyt.android.utils.CommonUtils;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineInfoPresenterImpl extends BasePresenter<IMineInfoContract.MineInfoView> implements IMineInfoContract.MineInfoPresenter {

    /**
     * Built once with ZHYWFileFactory and used only to request upload tokens.
     */
    private IMineInfoService mineInfoService;

    public MineInfoPresenterImpl() {
        mineInfoService = new NetWorkBuilder().setNetFactory(new ZHYWFileFactory()).create(IMineInfoService.class);
    }

    @Override
    public void doLoadUserInfo() {
        // The profile comes back asynchronously through the callback below, not as a return value.
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("login_type", "2");
            jsonParam.put("account_type", "C");
            ModuleMessage moduleMessage = new ModuleMessage();
            moduleMessage.setMsgNo("913");
            moduleMessage.setToModule("sso");
            moduleMessage.setAction(4);
            moduleMessage.setParam(jsonParam.toString());
            moduleMessage.setModuleCallback(s -> showUserInfo(s));
            ModuleManager.getInstance().sendModuleMessage(moduleMessage);
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply is parsed only while a view is attached. The avatar URL is the ZHYW_FILE_URL
     * config value followed by userpic_min, so base "B/" and "a.png" give "B/a.png".
     */
    private void showUserInfo(String result) {
        if(isViewAttached()) {
            UserInfoBean userInfo = JsonParseUtil.parseJsonToObject(result, UserInfoBean.class);
            getMvpView().onShowUserName(userInfo.getNick_name());
            getMvpView().onShowUserPhone(userInfo.getMobile());
            String baseUrl = ConfigManager.getInstance().getAddressConfigValue("ZHYW_FILE_URL");
            getMvpView().onShowUserHeadImg(baseUrl + userInfo.getUserpic_min());
        }
    }

    @Override
    public void doUploadImage(Context context, final String bitmapPath) {
        // Uses request type "1" (the main page uses "2"). If the token step fails, the view gets
        // onUploadImageState(false) and no upload starts.
        mineInfoService.applyUploadToken("1", "apply_profile_picture")
                .flatMap(jsonObject -> toTokenFlowable(jsonObject))
                .subscribe(new MyDisposableSubscriber<String>() {
                    @Override
                    public void onFailed(NetResultErrorException e) {
                        if(isViewAttached()) {
                            getMvpView().onUploadImageState(false);
                        }
                    }

                    @Override
                    public void onNext(String token) {
                        uploadAvatarFile(bitmapPath, token);
                    }
                });
    }

    /**
     * 获取Token
     */
    private static Flowable<String> toTokenFlowable(JSONObject jsonObject) throws Exception {
        // Returns results[0].token. An absent array, an empty array or a blank token throws, which
        // turns into onFailed further down the chain.
        JSONArray jsonArray = jsonObject.optJSONArray("results");
        String token = "";
        if(jsonArray != null && jsonArray.length() > 0) {
            try {
                token = jsonArray.getJSONObject(0).optString("token");
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }
        if(TextUtils.isEmpty(token)) {
            throw new RuntimeException("请求token异常");
        }
        return Flowable.just(token);
    }

    /**
     * 上传头像
     */
    private void uploadAvatarFile(String filePath, String token) {
        // The helper takes a list, so the single path is wrapped in one. The client id comes from
        // the login manager's cornerstone info.
        final List<String> bitmapPaths = new ArrayList<>();
        bitmapPaths.add(filePath);
        String clientId = TKLoginManager.getInstance().getCornerstoneInfo().getClient_id();
        RequestUploadFileHelper.getInstance().requestUploadFile(bitmapPaths, token, clientId, new RequestUploadFileHelper.RequestCallBack<List<UploadImageBean>>() {
            @Override
            public void onSuccess(List<UploadImageBean> imageBeanList) {
                if(isViewAttached()) {
                    // An empty or null result list skips the cache, sso and image updates, but
                    // upload state true is still reported.
                    if(imageBeanList != null && imageBeanList.size() > 0) {
                        UploadImageBean imageBean = imageBeanList.get(0);
                        //保存头像缓存
                        Bitmap bitmap = BitmapFactory.decodeFile(bitmapPaths.get(0));
                        // The local file is decoded again and cached under the server's file_path.
                        // The same file_path and upload_id are then sent to sso, and the view
                        // shows ZHYW_FILE_URL + file_path.
                        BitmapUtil.savBitmapCache(bitmap, imageBean.getFile_path());
                        //更新图片sso
                        CommonUtils.sendMessageUpdateSSo(imageBean.getFile_path(), imageBean.getUpload_id());
                        String baseUrl = ConfigManager.getInstance().getAddressConfigValue("ZHYW_FILE_URL");
                        getMvpView().onShowUserHeadImg(baseUrl + imageBean.getFile_path());
                    }
                    getMvpView().onUploadImageState(true);
                }
            }

            @Override
            public void onError(String err) {
                if(isViewAttached()) {
                    // A failed upload reports false, just as a failed token request does.
                    getMvpView().onUploadImageState(false);
                }
            }
        });
    }

    /**
     * 设置手机密码
     */
    @Override
    public void doSetPhonePw() {
        // Sends message "914" with an empty JSON parameter and no action or callback, so the
        // caller gets no result.
        ModuleMessage moduleMessage = new ModuleMessage();
        moduleMessage.setToModule("sso");
        moduleMessage.setMsgNo("914");
        JSONObject jsonParam = new JSONObject();
        moduleMessage.setParam(jsonParam.toString());
        ModuleManager.getInstance().sendModuleMessage(moduleMessage);
    }

    /**
     * 取消手机密码
     */
    @Override
    public void doCanclePhonePw() {
        // Everything is inside the try, so if adding "action" throws, message "904" is never sent.
        try {
            ModuleMessage moduleMessage = new ModuleMessage();
            moduleMessage.setToModule("sso");
            moduleMessage.setMsgNo("904");

            JSONObject jsonParam = new JSONObject();
            jsonParam.put("action", "1");
            moduleMessage.setParam(jsonParam.toString());
            ModuleManager.getInstance().sendModuleMessage(moduleMessage);
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 账户管理
     */
    @Override
    public void doAccountMag() {
        // Only the put is guarded here. If it throws, message "915" is still sent, with whatever
        // the JSON object holds at that point.
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("mgr_type", "1");
        } catch(JSONException e) {
            e.printStackTrace();
        }

        ModuleMessage moduleMessage = new ModuleMessage();
        moduleMessage.setMsgNo("915");
        moduleMessage.setToModule("sso");
        moduleMessage.setAction(4);
        moduleMessage.setParam(jsonParam.toString());
        ModuleManager.getInstance().sendModuleMessage(moduleMessage);
    }
}
