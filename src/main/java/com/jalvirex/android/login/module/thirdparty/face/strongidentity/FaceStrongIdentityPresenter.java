/*
 * Runs the two-step sign-in behind the face strong-identity screen. It first runs an identity
 * check on the stored account and id, and on success an account login with the password read from
 * the view. The account fields come from initAccountInfo, which the fragment calls with its
 * arguments. Every callback checks isViewAttached before touching the view, so replies that arrive
 * after detachView are dropped.
 */
package com.jalvirex.android.login.module.thirdparty.face.strongidentity;

import com.jalvirex.android.login.mvp.BasePresenter;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.loginlib.data.source.SSORepository;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 人脸强身份Presenter
 */
public class FaceStrongIdentityPresenter extends BasePresenter<FaceStrongIdentityContract.IView> implements FaceStrongIdentityContract.IPresenter {

    /**
     * Used only by getPasswordCheckData; submit never sends it.
     */
    private String accountType;
    private String acctType;
    private String acctValue;
    private String idNo;

    @Override
    public void initAccountInfo(String accountType, String acctType, String acctValue, String idNo) {
        this.accountType = accountType;
        this.acctType = acctType;
        this.acctValue = acctValue;
        this.idNo = idNo;
    }

    @Override
    public void submit() {
        // The loading dialog stays up across both requests; each failure path and the final
        // success close it.
        getView().releaseError();
        getView().showLoading("正在登录...");

        // No password is sent here; it is read only after this check succeeds.
        SSORepository.getInstance().checkIdentity(acctType, acctValue, "0", "0", idNo)
                .subscribe(new SSODisposableSubscriber<JSONObject>() {
                    @Override
                    public void onFailed(NetResultErrorException resultErrorException) {
                        if (isViewAttached()) {
                            getView().closeLoading();
                            int error_no = resultErrorException.getError_no();
                            // Two codes open the password-verification dialog instead of the
                            // inline error: -110629 with type 0 and -131017 with type 1. Any other
                            // code shows its error_info under the field.
                            if (error_no == -110629) {
                                // 交易密码已变更
                                getView().showTimeout(0);
                            } else if (error_no == -131017) {
                                // 距上次密码验证已超过3个月
                                getView().showTimeout(1);
                            } else {
                                getView().showError(resultErrorException.getError_info());
                            }
                        }
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (isViewAttached()) {
                            // 验证身份信息成功 帐号登录
                            SSORepository.getInstance().accountLogin(acctValue, getView().getPassword(), acctType)
                                    .subscribe(new SSODisposableSubscriber<JSONObject>() {
                                        @Override
                                        public void onFailed(NetResultErrorException resultErrorException) {
                                            if (isViewAttached()) {
                                                getView().closeLoading();
                                                getView().showError(resultErrorException.getError_info());
                                            }
                                        }

                                        @Override
                                        public void onNext(JSONObject jsonObject) {
                                            if (isViewAttached()) {
                                                getView().closeLoading();
                                                getView().showToast("登录成功");
                                                // Closing the page ends the flow; nothing from the
                                                // login response body is used.
                                                getView().closePage();
                                            }
                                        }
                                    });

                        }
                    }
                });

    }

    @Override
    public JSONObject getPasswordCheckData() {
        // Holds the three fields the face password screen receives. With Android's org.json a null
        // value removes the key, so fields left null because initAccountInfo never ran are simply
        // absent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account_type", accountType);
            jsonObject.put("acct_type", acctType);
            jsonObject.put("acct_value", acctValue);
        } catch (JSONException e) {
            // Only a failed put lands here, and the partly filled object is still returned.
            e.printStackTrace();
        }
        return jsonObject;
    }


}
