/*
 * Collects the route path for each activity screen as a String constant, and every value begins
 * with /activity/. Since these are compile-time constants, they are inlined into calling code, so
 * a changed path only reaches classes recompiled against this interface.
 */
package com.jalvirex.zhyt.android.common;

/**
 * What sets each constant apart is the last path segment, so a new route needs a segment not
 * already used here.
 */
public interface AppUri {

    /**
     * 个人信息
     */
    String MINE_INFO_URI = "/activity/activity_mine_info";

    /**
     * 用户中心
     */
    String USER_CENTER_URI = "/activity/user_center";

    /**
     * 个人权益中心
     */
    String USER_EQUITY_URI = "/activity/user_equity";

    /**
     * 选股列表
     */
    String SELECT_STOCK_LIST_URI = "/activity/select_stock_list";

    /**
     * 所有功能
     */
    String ALL_FUNCTION_URI = "/activity/all_function";

    /**
     * 用户海报
     */
    String USER_POSTER_URI = "/activity/user_poster";

    /**
     * 系统设置
     */
    String SYSTEM_SET_URI = "/activity/system_set";

    /**
     * 通用网页
     */
    String COMMON_WEB_URI = "/activity/common_web";

    /**
     * 修改昵称
     */
    String MODIFY_NICK_NAME_URI= "/activity/modify_nack_name";

    /**
     * 默认功能设置
     */
    String DEFAULT_MODULE_URI = "/activity/default_module";

    /**
     * 关于我们
     */
    String ABOUT_US_URI = "/activity/about_us" ;

    /**
     * 相关协议列表
     */
    String PRIVACY_AGREEMENT_LIST_URI = "/activity/privacy_agreement_list" ;

    /**
     * 隐私协议
     */
    String PRIVACY_AGREEMENT_URI = "/activity/privacy_agreement";

    /**
     * 版本信息
     */
    String VERSION_INFO_URI = "/activity/version_info" ;

    /**
     * 程序信息
     */
    String RUN_INFO_URI = "/activity/run_info" ;

    /**
     * 版本说明
     */
    String VERSION_DESC_URI = "/activity/version_desc" ;

    /**
     * 启动引导页
     */
    String NAVIGATION_URI = "/activity/navigation" ;

    /**
     * 我要反馈
     */
    String FEEDBACK_URI = "/activity/feedback" ;
    
    /**
     * Distinct from FEEDBACK_URI above; the two paths differ only by the me_ prefix in the last
     * segment.
     */
    String ME_FEEDBACK_URI = "/activity/me_feedback" ;

}
