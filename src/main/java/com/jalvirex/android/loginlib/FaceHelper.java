/*
 * Handles face-recognition login: it decides per account whether face login is open and which
 * check follows a face match, caches the face photo on local storage, and passes login requests to
 * the IFaceLoginAction registered with TKLogin. An account counts as open only when its
 * relation-account entry has a non-empty feature_info JSON array and a photo file exists in the
 * app files directory. That file is named from the cornerstone mobile number plus account type and
 * value. onOpenFaceSuccess writes the photo and getFacePicture reads it back, so both must build
 * the same file name. getInstance returns one lazily created instance.
 */
package com.jalvirex.android.loginlib;

import android.support.annotation.IntDef;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.ThreadManager;
import com.android.thinkive.framework.util.FileUtil;
import com.jalvirex.android.loginlib.action.IFaceLoginAction;
import com.jalvirex.android.loginlib.action.IFaceLoginResultAction;
import com.jalvirex.android.loginlib.data.bean.AccountStatusBean;
import com.jalvirex.android.loginlib.data.source.SSORepository;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import io.reactivex.Flowable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与人脸识别登录相关的操作
 */

public class FaceHelper implements IFaceLoginResultAction{

    /**
     * Limits annotated ints to the three FACE_TYPE constants at compile time. Because of SOURCE
     * retention, the check leaves nothing in the class files.
     */
    @IntDef({FACE_TYPE_VERIFY ,FACE_TYPE_DEFAULT, FACE_TYPE_PASSWORD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FaceLoginType {
    }

    /**
     * 生物核身登录
     */
    public static final int FACE_TYPE_VERIFY = 0;

    /**
     * 默认类型，未找到核身方式时使用
     */
    public static final int FACE_TYPE_DEFAULT = 1;

    /**
     * 密码核身登录
     */
    public static final int FACE_TYPE_PASSWORD = 2;

    public static FaceHelper getInstance() {
        return Holder.INSTANCE;
    }

    private FaceHelper () {

    }


    /**
     * Picks the next step from the stored mode of the account named in the result. Verify mode
     * returns the repository's identity-verify stream. Password mode asks the registered face
     * login action to show a password check and then, like the default mode, returns a stream of
     * one empty JSONObject.
     */
    @Override
    public Flowable<JSONObject> faceLoginSuccess (JSONObject jsonObject) {
        String acct_type = jsonObject.optString("acct_type", "");
        String acct_value = jsonObject.optString("acct_value", "");
        int faceType = getFaceLoginType(acct_type, acct_value);
        if (faceType == FACE_TYPE_VERIFY) {
            String account_type = jsonObject.optString("account_type", "");
            jsonObject.optString("id_no", "");
            return SSORepository.getInstance().identityVerify(account_type, acct_type, acct_value, "0", "0", "4");
        } else if (faceType == FACE_TYPE_PASSWORD) {
            IFaceLoginAction faceLoginAction = TKLogin.getInstance().getFaceLoginAction();
            if (faceLoginAction != null) {
                faceLoginAction.goPasswordCheck(jsonObject);
            }
        }
        return Flowable.just(new JSONObject());
    }

    /**
     * 指定账户是否已经开启了人脸识别登录（需本地存在人脸照片）
     */
    public boolean hasOpenFaceLogin (String acctType, String acctValue) {
        // The photo is checked first, so an account with no cached picture is reported closed
        // whatever its server data says.
        File facePicture = getFacePicture(acctType, acctValue);
        if (facePicture == null) {
            return false;
        }
        List<AccountStatusBean> accounts = TKLoginManager.getInstance().getRelationAccount("1", acctType);
        if (accounts != null) {

            for (AccountStatusBean account : accounts) {
                String feature_info = account.getFeature_info();
                if (feature_info != null) {
                    try {
                        JSONArray featureInfoArray = new JSONArray(feature_info);
                        // A malformed feature_info is logged and the loop moves on. Only an entry
                        // that matches both type and value and has at least one feature counts.
                        if (featureInfoArray.length() > 0 && account.getAcct_type().equals(acctType)
                            && account.getAcct_value().equals(acctValue)){
                            return true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

        }
        return false;
    }

    /**
     * 是否有任一关联账户开启了人脸识别登录且本地存在人脸照片
     */
    public boolean hasOpenFaceLogin () {
        // Runs the same test as the two-argument overload, but over every relation account
        // returned for "1" rather than for one type. It stops at the first account that has both
        // features and a photo.
        List<AccountStatusBean> accounts = TKLoginManager.getInstance().getRelationAccount("1");
        if (accounts != null) {

            for (AccountStatusBean account : accounts) {
                String feature_info = account.getFeature_info();
                if (feature_info != null) {
                    try {
                        JSONArray featureInfoArray = new JSONArray(feature_info);
                        if (featureInfoArray.length() > 0 &&
                            getFacePicture(account.getAcct_type(), account.getAcct_value()) != null){
                            return true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

        }
        return false;
    }

    /**
     * Returns the first relation account that passes the same test as hasOpenFaceLogin(), or null
     * when none does or the list is null.
     */
    public AccountStatusBean getFaceAccountInfo () {
        List<AccountStatusBean> accounts = TKLoginManager.getInstance().getRelationAccount("1");
        if (accounts != null) {

            for (AccountStatusBean account : accounts) {
                String feature_info = account.getFeature_info();
                if (feature_info != null) {
                    try {
                        JSONArray featureInfoArray = new JSONArray(feature_info);
                        if (featureInfoArray.length() > 0 &&
                            getFacePicture(account.getAcct_type(), account.getAcct_value()) != null){
                            return account;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

        }
        return null;
    }

    /**
     * 开启人脸识别登录 拼装Json对象并且交由应用层启动服务
     * @param businessType 业务类型
     * @param password 密码核身返回的密码字符串
     */
    public void startFaceLogin (int businessType, String accountType, String acctType,
                                String acctValue, String idNo, String clientName,
                                int faceLoginType, String password) {
        // These keys are what the face login action receives. A null password is sent as an empty
        // string.
        JSONObject param = new JSONObject();
        try {
            param.put("account_type", accountType);
            param.put("acct_type", acctType);
            param.put("acct_value", acctValue);
            param.put("client_name", clientName);
            param.put("id_no", idNo);
            param.put("business_type", businessType);
            param.put("face_login_type", faceLoginType);
            param.put("password", password == null ? "" : password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With no face login action registered, the request is dropped and no callback follows.
        if (TKLogin.getInstance().getFaceLoginAction() != null) {
            TKLogin.getInstance().getFaceLoginAction().openFace(param);
        }
    }


    /**
     * Reads feature_pwd_mode from the first element of the matching account's feature_info and
     * returns it as an int; for example, [{"feature_pwd_mode":"2"}] yields 2, FACE_TYPE_PASSWORD.
     * A missing or non-numeric mode makes parseInt throw; this is logged and the search goes on
     * with the next account. FACE_TYPE_DEFAULT is returned when no account gives a number, and a
     * parsed number is returned as is, without being compared to the three constants.
     */
    @FaceLoginType
    public int getFaceLoginType (String acct_type, String acct_value) {
        List<AccountStatusBean> accounts = TKLoginManager.getInstance().getRelationAccount("1", acct_type);
        if (accounts != null) {
            for (AccountStatusBean account : accounts) {
                String feature_info = account.getFeature_info();
                // A null acct_value matches no account, so the default type is returned.
                if (acct_value != null &&
                        acct_value.equals(account.getAcct_value()) &&
                        feature_info != null){
                    try {
                        JSONArray featureInfoArray = new JSONArray(feature_info);
                        if (featureInfoArray.length() > 0) {
                            JSONObject jsonObject = featureInfoArray.getJSONObject(0);
                            String feature_pwd_mode = jsonObject.optString("feature_pwd_mode");
                            try {
                                return Integer.parseInt(feature_pwd_mode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return FACE_TYPE_DEFAULT;
    }

    /**
     * 开通成功后调用，缓存人脸照片并发送通知
     */
    public void onOpenFaceSuccess (byte[] data, String acType, String acValue) {

        //这里将人像数据缓存到本地
        String mobile = TKLoginManager.getInstance().getCornerstoneInfo().getMobile();
        // The mobile number is read on the calling thread, while the file is written on a
        // ThreadManager thread. The RxBus event is posted as soon as the task is submitted, not
        // when the write finishes.
        ThreadManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // Name parts are joined with no separators: mobile M, type "1" and value "23" give
                // sso_face_picture_data_M123.jpg, which getFacePicture must rebuild exactly.
                FileUtil.writeFile(new File(JalvirexInitializer.getInstance()
                        .getContext()
                        .getFilesDir(), "sso_face_picture_data_" + mobile + acType + acValue + ".jpg"), new ByteArrayInputStream(data),
                        false);
            }
        });

        RxBus.get().post(new FaceLogin());

    }

    /**
     * 获取本地缓存的人脸照片，不存在时返回null
     */
    public File getFacePicture (String acctType, String acctValue) {
        // The name depends on the current cornerstone mobile, so a photo saved under another
        // mobile number is not found.
        String mobile = TKLoginManager.getInstance().getCornerstoneInfo().getMobile();
        File file = new File(JalvirexInitializer.getInstance().getContext().getFilesDir(),
                "sso_face_picture_data_" + mobile + acctType + acctValue + ".jpg");
        if (FileUtil.isFileExists(file.getAbsolutePath())) {
            return file;
        }
        return null;
    }

    /**
     * Creation waits until the first getInstance call, and the JVM's class initialization makes
     * that creation thread-safe.
     */
    private static final class Holder {
        private static final FaceHelper INSTANCE = new FaceHelper();
    }

    /**
     * Empty event posted on RxBus after a face is opened; subscribers react to its type alone.
     */
    public static class FaceLogin {

    }

}
