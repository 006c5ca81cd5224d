/*
 * The presenter changes or checks the nickname. The view both supplies the entered nickname
 * through onGetNickName and receives the update result with a message.
 */
package com.jalvirex.zhyt.android.contracts;

import com.jalvirex.android.rxandmvplib.mvp.IMvpView;

public interface ISetNickNameContract {

    interface SetNickNameView extends IMvpView {
        /**
         * 获取昵称
         * @return
         */
        String onGetNickName();

        void onUpdateResult(boolean isSuc, String msg);
    }

    interface SetNickNamePresenter{
        void doModifyNickName(String nickName);

        void doCheckNickName();
    }
}
