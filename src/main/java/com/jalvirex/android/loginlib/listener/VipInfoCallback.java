/*
 * One-method listener interface that receives a UserVipInfoBean and returns nothing.
 */
package com.jalvirex.android.loginlib.listener;

import com.jalvirex.android.loginlib.data.bean.UserVipInfoBean;

public interface VipInfoCallback {
    void onGetVipInfo(UserVipInfoBean vipInfoBean);
}
