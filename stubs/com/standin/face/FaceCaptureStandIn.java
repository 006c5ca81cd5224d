/*
 * Stand-in for the face capture SDK (a device SDK, not rebuilt): the IFaceLoginAction that the app
 * registers with TKLogin.registerFaceLoginAction. There is no camera: a capture always "matches",
 * and the flow goes on as after a real capture. business_type 0 opens face login for the account
 * (funcNo 1060 with its password, then FaceHelper.onOpenFaceSuccess with a placeholder photo), 1
 * logs in with the face (FaceHelper.faceLoginSuccess, 1112).
 * The password check of a face login is reported as not available.
 */
package com.standin.face;

import android.widget.Toast;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.loginlib.FaceHelper;
import com.jalvirex.android.loginlib.action.IFaceLoginAction;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.loginlib.data.source.SSORepository;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

import org.json.JSONObject;

public class FaceCaptureStandIn implements IFaceLoginAction {

    @Override
    public void openFace(JSONObject param) {
        SSODisposableSubscriber<JSONObject> report = new SSODisposableSubscriber<JSONObject>() {
            @Override
            public void onFailed(NetResultErrorException e) {
                toast(e.getError_info());
            }

            @Override
            public void onNext(JSONObject result) {
                toast("人脸验证通过");
            }
        };
        if (param.optInt("business_type") == 0) {
            final String acctType = param.optString("acct_type");
            final String acctValue = param.optString("acct_value");
            SSORepository.getInstance().addIdentity(acctType, acctValue, "1", "0", param.optString("id_no"),
                    String.valueOf(param.optInt("face_login_type", 1)), param.optString("password"))
                    .subscribe(new SSODisposableSubscriber<JSONObject>() {
                        @Override
                        public void onFailed(NetResultErrorException e) {
                            toast(e.getError_info());
                        }

                        @Override
                        public void onNext(JSONObject result) {
                            // The "photo" kept for the account is a placeholder: there is no camera.
                            FaceHelper.getInstance().onOpenFaceSuccess("stand-in face".getBytes(), acctType, acctValue);
                            toast("人脸登录已开通");
                        }
                    });
        } else {
            FaceHelper.getInstance().faceLoginSuccess(param).subscribe(report);
        }
    }

    @Override
    public void goPasswordCheck(JSONObject param) {
        toast("人脸核身不可用，请使用密码登录");
    }

    private static void toast(String text) {
        Toast.makeText(JalvirexInitializer.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
