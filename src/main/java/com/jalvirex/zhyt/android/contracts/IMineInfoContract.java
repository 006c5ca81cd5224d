/*
 * Pairs the personal info screen with its presenter. The view shows the avatar, name and phone,
 * and receives a boolean upload result. The presenter loads the user, uploads an image from a file
 * path given with a Context, and handles account and phone-password actions.
 */
package com.jalvirex.zhyt.android.contracts;

import android.content.Context;

import com.jalvirex.android.rxandmvplib.mvp.IMvpView;

/**
 * 个人信息
 */

public interface IMineInfoContract {
    interface MineInfoView extends IMvpView{
        void onShowUserHeadImg(String headUrl);

        /**
         * 更新图片的状态
         * @param flag
         */
        void onUploadImageState(boolean flag);

        void onShowUserName(String userName);

        void onShowUserPhone(String phone);

    }

    interface MineInfoPresenter{
        /**
         * 账户管理
         */
        void doAccountMag();

        /**
         * 加载用户信息（头像...）
         */
        void doLoadUserInfo();

        /**
         * 上传图片
         */
        void doUploadImage(Context mCurrentActivity,String path);

        void doCanclePhonePw();

        void doSetPhonePw();
    }
}
