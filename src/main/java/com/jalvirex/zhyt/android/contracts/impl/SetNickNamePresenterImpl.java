/*
 * Checks the nickname the view supplies and, if it passes, sends it as a JSON nick_name to the sso
 * module under message number 920. When the module calls back, an app-wide message 99920 is sent
 * and the view is told the change succeeded. A nickname that fails the check or cannot be put into
 * JSON produces a failure result instead.
 */
package com.jalvirex.zhyt.android.contracts.impl;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.zhyt.android.contracts.ISetNickNameContract;

import org.json.JSONException;
import org.json.JSONObject;

public class SetNickNamePresenterImpl extends BasePresenter<ISetNickNameContract.SetNickNameView> implements ISetNickNameContract.SetNickNamePresenter {
    public SetNickNamePresenterImpl() {
        super();
    }



    @Override
    public void doCheckNickName() {
        ISetNickNameContract.SetNickNameView setNickNameView = getMvpView();
        String nickName = setNickNameView.onGetNickName();
        if(!isLetterDigitOrChinese(nickName)) {
            setNickNameView.onUpdateResult(false, "请输入大小写字母或汉字");
        } else {
            doModifyNickName(nickName);
        }
    }


    /**
     * The name does not match what the check does: it accepts one or more ASCII letters or CJK
     * ideographs in the range U+4E00 to U+9FA5. Digits and the empty string are rejected.
     */
    public boolean isLetterDigitOrChinese(String str) {
        String regex = "^[a-zA-Z\u4E00-\u9FA5]+$";
        return str.matches(regex);
    }

    @Override
    public void doModifyNickName(String nickName) {
        JSONObject json = new JSONObject();
        try {
            json.put("nick_name", nickName);
            ModuleMessage msg = new ModuleMessage();
            msg.setMsgNo("920");
            msg.setToModule("sso");
            msg.setParam(json.toString());
            // The module manager passes its result string to this callback.
            msg.setModuleCallback(this::onModifyNickNameResult);
            ModuleManager.getInstance().sendModuleMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error reports failure, and no message is sent.
            getMvpView().onUpdateResult(false, "修改失败");
        }

    }

    private void onModifyNickNameResult(String result) {
        MessageManager messageManager = MessageManager.getInstance();
        // The result string is not read, so any callback is treated as success and broadcast with
        // an empty JSON payload.
        AppMessage message = new AppMessage(99920, new JSONObject());
        messageManager.sendMessage(message);
        getMvpView().onUpdateResult(true, "修改成功");

    }


}
