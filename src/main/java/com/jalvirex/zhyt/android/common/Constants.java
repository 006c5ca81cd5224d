/*
 * Keeps numeric type codes, storage keys and one configuration value in one place. Every field
 * except UPLOAD_MODEL_CONFIG is a compile-time constant that callers inline. UPLOAD_MODEL_CONFIG
 * is read from ConfigManager once, when the interface is first initialized, so a later change to
 * that setting is not seen through this field.
 */
package com.jalvirex.zhyt.android.common;

import com.android.thinkive.framework.config.ConfigManager;

/**
 * 通用模块常量：例如Key、Code
 */
public interface Constants {

    // 类型值
    int VALUE_100 = 100;
    /**
     * The codes run 100, 102, 103 and 1000; no constant here holds 101.
     */
    int VALUE_102 = 102;
    int VALUE_103 = 103;
    int VALUE_1000 = 1000;

    // 存储上次安装版本号 的key
    String LAST_INSTALL_VERSION_KEY = "last_install_version";
    String LAUNCH_AD_JSON_KEY = "json_object_launch_ad";

    //Key----------------------------------------
    //昵称
    String NICK_NAME_KEY = "nick_name";
    //缓存默认功能Key
    String CACHE_DEFAULT_MODULE_KEY = "cache_default_module";
    //协议列表编号
    String AGREEMENT_NO_KEY = "agreement_no";
    //隐私协议
    String PRIVACY_AGREEMENT_KEY = "privacyagreement";
    //主题皮肤
    String THEME_TYPE_STATE_KEY = "STATE_THEME_TYPE";
    //是否申请头像
    String APPLY_PROFILE_PICTURE_KEY = "apply_profile_picture";

    //app切换到后台开始计时
    String APP_START_TIMER_KEY = "appstrat_timer";

    //模块配置信息url
    String MODULE_INFO_URL_KEY = "module_info_url_name";

    //协议更新是否成功
    String UPDATE_AGREEMENT_SUCCESS_KEY = "update_agreement_is_success";

    //上传图片方式
    String UPLOAD_MODEL_CONFIG = ConfigManager.getInstance().getSystemConfigValue(
            "upload_model", "1");

}
