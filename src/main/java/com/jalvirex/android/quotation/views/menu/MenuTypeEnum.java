/*
 * String keys naming menu actions: stock tools, buy and sell orders, margin trading, reverse repo,
 * lightning orders, option settings and share targets. It is a plain class of constants rather
 * than a Java enum, so keys are matched as strings and case matters; values mix snake case, camel
 * case and upper-case suffixes. Many actions have an UN_ counterpart whose value inserts "un_",
 * named in the comments as the unavailable form of the same item.
 */
package com.jalvirex.android.quotation.views.menu;

/**
 * Each field is a compile-time constant String, so code that uses one inlines its value and must
 * be rebuilt when a value changes here.
 */
public class MenuTypeEnum {
    /**
     * menu 无事件
     */
    public static final String MENU_NULL = "menu_null";
    /**
     * 加自选
     */
    public static final String MENU_ADD_OPTIONAL = "menu_add_optional";
    /**
     * 不可加自选
     */
    public static final String MENU_UN_ADD_OPTIONAL = "menu_un_add_optional";
    /**
     * 删自选
     */
    public static final String MENU_DELETE_OPTIONAL = "menu_delete_optional";
    /**
     * menu 股票诊断
     */
    public static final String MENU_STOCK_DIAGNOSIS = "menu_stock_diagnosis";
    /**
     * menu 股票对比
     */
    public static final String MENU_STOCK_CONTRAST = "menu_stock_contrast";
    /**
     * The menu Stock warn.
     */
    public static final String MENU_STOCK_WARN = "menu_stock_warn";
    /**
     * The menu Stock smart warn.
     */
    public static final String MENU_STOCK_SMART_WARN = "menu_stock_smart_warn";
    /**
     * menu 股票分享
     */
    public static final String MENU_STOCK_SHARE = "menu_stock_share";
    /**
     * menu 自选分组管理
     */
    public static final String MENU_EDIT_OPTIONAL_CLASS = "menu_edit_optional_class";
    /**
     * These five values keep upper-case suffixes, so a lower-cased comparison would not match
     * them.
     */
    public static final String MENU_STOCK_LSHK = "menu_stock_LSHK";
    public static final String MENU_STOCK_RZZJ = "menu_stock_RZZJ";
    public static final String MENU_STOCK_ZNZG = "menu_stock_ZNZG";
    public static final String MENU_STOCK_CMFB = "menu_stock_CMFB";
    public static final String MENU_STOCK_XSKX = "menu_stock_XSKX";
    /**
     * menu 买股票
     */
    public static final String MENU_BUY_STOCK = "menu_buy_stock";
    /**
     * menu 卖股票
     */
    public static final String MENU_SELL_STOCK = "menu_sell_stock";

    /**
     * 不可买股票
     */
    public static final String MENU_UN_BUY_STOCK = "menu_un_buy_stock";
    /**
     * 不可卖股票
     */
    public static final String MENU_UN_SELL_STOCK = "menu_un_sell_stock";
    /**
     * menu 买三板股
     */
    public static final String MENU_BUY_THREE_STOCK = "menu_buy_threeStock";
    /**
     * menu 卖三板股
     */
    public static final String MENU_SELL_THREE_STOCK = "menu_sell_threeStock";
    /**
     * 不可买三板股
     */
    public static final String MENU_UN_BUY_THREE_STOCK = "menu_un_buy_threeStock";
    /**
     * 不可卖三板股
     */
    public static final String MENU_UN_SELL_THREE_STOCK = "menu_un_sell_threeStock";
    /**
     * menu 买融资融券
     */
    public static final String MENU_BUY_FINANCING_STOCK = "menu_buy_financingStock";
    /**
     * menu 卖融资融券
     */
    public static final String MENU_SELL_FINANCING_STOCK = "menu_sell_financingStock";
    /**
     * 不可买融资融券
     */
    public static final String MENU_UN_BUY_FINANCING_STOCK = "menu_un_buy_financingStock";
    /**
     * 不可卖融资融券
     */
    public static final String MENU_UN_SELL_FINANCING_STOCK = "menu_un_sell_financingStock";
    /**
     * menu 三板股普通交易买入 // 挂单买
     */
    public static final String MENU_THREE_LIMIT_BUY = "menu_three_limit_buy";
    /**
     * menu 三板股普通交易卖出 // 挂单卖
     */
    public static final String MENU_THREE_LIMIT_SELL = "menu_three_limit_sell";
    /**
     * menu 三板股协议交易买入
     */
    public static final String MENU_THREE_CONFIRMATION_BUY = "menu_three_confirmation_buy";
    /**
     * menu 三板股协议交易卖出
     */
    public static final String MENU_THREE_CONFIRMATION_SELL = "menu_three_confirmation_sell";
    /**
     * menu 三板股报价成交买入
     */
    public static final String MENU_THREE_PRICING_BUY = "menu_three_pricing_buy";
    /**
     * menu 三板股报价成交卖出
     */
    public static final String MENU_THREE_PRICING_SELL = "menu_three_pricing_sell";
    /**
     * menu 三板股互认成交买入
     */
    public static final String MENU_THREE_MUTUAL_CONFIRM_BUY = "menu_three_mutualConfirm_buy";
    /**
     * menu 三板股互认成交卖出
     */
    public static final String MENU_THREE_MUTUAL_CONFIRM_SELL = "menu_three_mutualConfirm_sell";
    /**
     * menu 切换到普通交易
     */
    public static final String MENU_CHANGE_TO_NORMAL = "menu_change_to_normal";
    /**
     * menu 切换到融资融券交易
     */
    public static final String MENU_CHANGE_TO_FINANCING = "menu_change_to_financing";
    /**
     * menu 三板股取消委托
     */
    public static final String MENU_CANCEL_TRADE = "menu_cancel_trade";
    /**
     * 不可用三板股取消委托
     */
    public static final String MENU_UN_CANCEL_TRADE = "menu_un_cancel_trade";

    // 国债逆回购
    /**
     * menu 国债逆回购 买入
     */
    public static final String MENU_NDO_ORDER = "menu_ndo_order";
    /**
     * menu 国债逆回购 不可买
     */
    public static final String MENU_NDO_UN_ORDER = "menu_ndo_un_order";

    /**
     * menu 即时诊断单元
     */
    public static final String IMMEDIATE_DIAGNOSIS_UNIT = "immediate_diagnosis_unit";
    // 闪电下单
    /**
     * menu 闪电买入
     */
    public static final String MENU_SHAN_BUY = "menu_shan_buy";
    /**
     * menu 闪电撤单
     */
    public static final String MENU_SHAN_CANCEL = "menu_shan_cancel";
    /**
     * menu 不可用闪电买入
     */
    public static final String MENU_UN_SHAN_BUY = "menu_un_shan_buy";
    /**
     * menu 不可用闪电撤单
     */
    public static final String MENU_UN_SHAN_CANCEL = "menu_un_shan_cancel";

    /**
     * menu 闪电卖出
     */
    public static final String MENU_SHAN_SELL = "menu_shan_sell";
    /**
     * menu 不可用闪电卖出
     */
    public static final String MENU_UN_SHAN_SELL = "menu_un_shan_sell";
    /**
     * menu 期权详情设置
     */
    public static final String MENU_OPTION_DETAIL_SET = "menu_option_detail_set";
    /**
     * 融资买入
     */
    public static final String MENU_FINANCING_BUY = "menu_financing_buy";
    /**
     * 买券还券
     */
    public static final String MENU_COUPONS_BUY = "menu_coupons_buy";
    /**
     * 卖券还款
     */
    public static final String MENU_COUPON_PAYMENTS_SELL = "menu_coupon_payments_sell";
    /**
     * 担保品买入
     */
    public static final String MENU_GUARANTEE_BUY = "menu_guarantee_buy";
    /**
     * 担保品卖出
     */
    public static final String MENU_GUARANTEE_SELL = "menu_guarantee_sell";
    /**
     * 融券卖出
     */
    public static final String MENU_SECURITIES_SELL = "menu_securities_sell";

    /**
     * 微信  朋友圈
     */
    public static final String SHARE_MENU_WE_ZONE = "shareMenuWeZone";
    /**
     * 微信  朋友
     */
    public static final String SHARE_MENU_WE_CHAT = "shareMenuWeChat";
    /**
     * QQ空间
     */
    public static final String SHARE_MENUQ_ZONE = "shareMenuQZone";
    /**
     * QQ好友
     */
    public static final String SHARE_MENUQQ = "shareMenuQQ";
    /**
     * 微博
     */
    public static final String SHARE_MENU_WEI_BO = "shareMenuWeiBo";

    /**
     * menu 更多
     */
    public static final String MENU_MORE = "menu_more";
}
