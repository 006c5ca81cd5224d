/*
 * Holds the user's VIP info and strategy beans in one process-wide instance, so every caller
 * shares the same copies.
 */
package com.jalvirex.android.loginlib;

import com.jalvirex.android.loginlib.data.bean.UserStrategies;
import com.jalvirex.android.loginlib.data.bean.UserVipInfoBean;

public class VipInfoManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile VipInfoManager instance;

    private UserVipInfoBean userVipInfoBean;
    private UserStrategies  userStrategies;

    private VipInfoManager() {
    }

    public static VipInfoManager getInstance() {
        if (null == instance) {
            synchronized (VipInfoManager.class) {
                if (null == instance) {
                    instance = new VipInfoManager();
                }
            }
        }
        return instance;
    }

    public UserVipInfoBean getUserVipInfoBean() {
        // Creates an empty bean on first access, so this getter and getUserStrategies never return
        // null.
        if(null == userVipInfoBean){
            userVipInfoBean = new UserVipInfoBean();
        }
        return userVipInfoBean;
    }

    public UserStrategies getUserStrategies() {
        if(null == userStrategies){
            userStrategies = new UserStrategies();
        }
        return userStrategies;
    }

}
