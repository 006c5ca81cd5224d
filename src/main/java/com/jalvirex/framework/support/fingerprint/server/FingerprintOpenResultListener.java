/*
 * Extends the general result handling so that a successful match also sends the system fingerprint
 * ids to the plugin message helper under a caller-set business tag. This is in addition to the
 * fixed key the parent uses.
 */
package com.jalvirex.framework.support.fingerprint.server;

import android.text.TextUtils;

import com.jalvirex.framework.support.message.TkPluginMsgHelper;

import org.json.JSONObject;

/**
 * 指纹开通结果
 * @Description 这里多了一个业务标签(businessTag)，指纹ids也会以该标签为键保存。
 *
 */
public class FingerprintOpenResultListener extends FingerprintResultListener {
    private String businessTag;

    public void setBusinessTag(String businessTag) {
        this.businessTag = businessTag;
    }

    @Override
    public void onAuthenticateSuccess() {
        super.onAuthenticateSuccess();

        // Skipped unless both the tag and the ids snapshot taken by init are non-empty.
        if(!TextUtils.isEmpty(businessTag) && !TextUtils.isEmpty(fingerprintIds)){
            try{
                JSONObject obj = new JSONObject();
                obj.put("key", businessTag);
                obj.put("value", fingerprintIds);
                obj.put("isEncrypt", "1");

                TkPluginMsgHelper.getInstance().call(50042, obj);

            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
