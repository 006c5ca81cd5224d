/*
 * Classifies server error codes by a linear search over the fixed passwordErrorCodes list.
 */
package com.jalvirex.android.login.tool;

/**
 * 登录界面数据格式化等操作
 */
public class LoginDataHelper {

    public static final int[] passwordErrorCodes = new int[]{
            -110629,
            -110609,
            -110702,
            -300100100,
            -300100101,
            -303100100,
            -303100101,
            -30010010,
            -30010008,
            -30310010,
            -110604,
            -110305,

    };

    /**
     * 判断密码错误
     */
    public static boolean isPasswordError(int errorCode){
        for(int code : passwordErrorCodes){
            if(code == errorCode){
                return true;
            }
        }
        return false;
    }
}
