/*
 * Offers two rows, user agreement and privacy agreement, and opens the chosen one by sending a
 * message to the "sso" module instead of showing it here. onViewClicked maps each row to a type
 * string, and openUserProtocol wraps that string in the JSON parameter of a ModuleMessage.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议列表页面：用户协议、隐私协议
 */

public class PrivacyAgreementListFragmentNew extends BaseFragment {

    @BindView(R.id.user_agreement)
    RelativeLayout userAgreement;
    @BindView(R.id.privacy_agreement)
    RelativeLayout privacyAgreement;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pricacy_agreement_list_new;
    }

    @OnClick({R.id.privacy_agreement, R.id.user_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.privacy_agreement://隐私协议
                // The privacy row passes "4" and the user row "1"; the string goes unchanged into
                // param.type.
                openUserProtocol("4");
                break;
            case R.id.user_agreement://用户协议
                openUserProtocol("1");
                break;
        }
    }

    private void openUserProtocol(String type) {
        // Builds {"toPage":"userProtocol","param":{"type":type}}, so "4" yields
        // {"toPage":"userProtocol","param":{"type":"4"}}; on a JSONException the message is still
        // sent with whatever was added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("toPage", "userProtocol");

            JSONObject j = new JSONObject();
            j.put("type", type);
            jsonObject.put("param", j);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        /**
         * 通过sso模块打开协议页面
         */
        ModuleMessage msg = new ModuleMessage();
        msg.setMsgNo("950");
        msg.setParam(jsonObject.toString());
        msg.setToModule("sso");
        msg.setAction(4);
        ModuleManager.getInstance().sendModuleMessage(msg);
    }
}
