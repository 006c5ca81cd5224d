/*
 * Backs the face login settings screen: it stores the account ids passed to initAccountInfo and
 * runs two SSORepository requests, reporting results through the view interface. initAccountInfo
 * must be called before modifyFeaturePwdMode, or the request is sent with null ids. The callbacks
 * check isViewAttached, so results arriving after the fragment detaches in onDestroyView are
 * dropped.
 */
package com.jalvirex.android.login.module.thirdparty.face.setting;

import com.jalvirex.android.login.mvp.BasePresenter;
import com.jalvirex.android.loginlib.data.bean.AccountStatusBean;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.loginlib.data.source.SSORepository;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

import java.util.List;

import org.json.JSONObject;

public class FaceLoginSettingPresenter extends BasePresenter<FaceLoginSettingContract.IView> implements FaceLoginSettingContract.IPresenter {

    private String accountType;
    private String acctType;
    private String acctValue;

    /**
     * mode is the new face/strong mode, sent as a string after the fixed "0". toggleMode is the
     * mode the switches return to if the request fails; for example, closing strong sends 1 and
     * restores 2.
     */
    @Override
    public void modifyFeaturePwdMode(final int mode, final int toggleMode) {
        // Called without an attachment check, so this must run while the view is attached.
        getView().showLoading("正在加载中...");
        SSORepository.getInstance().modifyFeaturePwdMode(acctType, acctValue, "0", String.valueOf(mode))
                .subscribe(new SSODisposableSubscriber<JSONObject>() {
                    @Override
                    public void onFailed(NetResultErrorException exception) {
                        if(isViewAttached()){
                            getView().showToast(exception.getError_info());
                            getView().updateToggle(toggleMode);
                            getView().closeLoading();
                        }
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // On success the switches, already flipped by the user or the dialog, are
                        // left as they are; only the loading dialog closes.
                        if(isViewAttached()){
                            getView().closeLoading();
                        }
                    }
                });
    }

    @Override
    public void initAccountInfo(String accountType, String acctType, String acctValue) {
        this.accountType = accountType;
        this.acctType = acctType;
        this.acctValue = acctValue;
    }

    /**
     * The returned list is not passed to the view. On success the view reads the relation accounts
     * again in initToggleStatus, using the acctValue stored by initAccountInfo.
     */
    @Override
    public void queryRelation() {
        getView().showLoading("正在加载中...");
        SSORepository.getInstance().queryAccountList("", "1")
                .subscribe(new SSODisposableSubscriber<List<AccountStatusBean>>() {
                    @Override
                    public void onFailed(NetResultErrorException exception) {
                        if(isViewAttached()){
                            getView().closeLoading();
                            getView().showToast(exception.getError_info());
                        }
                    }

                    @Override
                    public void onNext(List<AccountStatusBean> accountStatusBeen) {
                        if(isViewAttached()){
                            getView().closeLoading();
                            getView().initToggleStatus(acctValue);
                        }
                    }
                });
    }
}
