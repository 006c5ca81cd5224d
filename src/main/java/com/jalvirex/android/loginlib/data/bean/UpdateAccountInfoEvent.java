/*
 * Carries one accountInfo String in a public field with no accessors.
 */
package com.jalvirex.android.loginlib.data.bean;

/**
 * @Description: 更新本地账户列表事件
 */

public class UpdateAccountInfoEvent {

   public String accountInfo;
}
