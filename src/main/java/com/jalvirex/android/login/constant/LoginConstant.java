/*
 * String keys and values for passing login-page settings between screens, such as which page to
 * show, its title and tip, the confirm button text, the phone number and SMS details.
 */
package com.jalvirex.android.login.constant;

public class LoginConstant {

    /**
     * Key whose value is one of the pageType* constants below; each constant selects the page that
     * the flow displays.
     */
    public static final String pageType = "page_type";            // 页面类型
    public static final String pageTypePhone = "page_type_phone";            // 输入手机号
    public static final String pageTypeSms = "page_type_sms";              // 输入验证码
    public static final String pageTypeReset = "page_type_reset";            // 重置密码
    public static final String pageTypeRegister = "page_type_register";            // 注册
    public static final String pageTypeSetPassword = "page_type_set_password";    // 设置密码
    public static final String pageTypeFinish = "page_type_finish";            // 完成
    public static final String pageTypeModifyPassword = "page_type_modify_password";    //修改密码
    public static final String pageTypeThirdLoginBinding = "page_type_third_login_binding";    //第三方登录绑定

    public static final String pageTitle = "page_title";            // 页面标题
    public static final String pageTip = "page_tip";            // 页面提示信息
    /**
     * The value is spelled "page_confirbtn_text", so any sender or reader must use this exact
     * string.
     */
    public static final String pageConfirmBtnText = "page_confirbtn_text";

    /**
     * The reset-password Intent built in TKLoginHelper uses the same literal "phone_num" for the
     * mobile number.
     */
    public static final String phoneNum = "phone_num";            // 手机号码
    public static final String smsType = "sms_type";            // 验证码类型
    public static final String smsLogId = "sms_log_id";            // 发送验证码的流水号

    public static final String pageNoModifyPhone = "page_no_modify_phone";    //不显示修改手机号按钮
    public static final String pageOldPassword = "page_old_password";    //旧密码
}
