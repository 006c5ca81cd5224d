/*
 * Holds the constants shared by quotation screens. These are the string keys used to persist chart
 * settings such as the index chart, K-line type, moving averages and indicator switches, the
 * integer indices of the chart radio-group tabs, and the price-adjustment modes. Only constants
 * are declared here, with no logic.
 */
package com.jalvirex.android.quotation.activities;

public interface QuotationSetting {
    String  OPTIONAL_INDEX_CHART="optional_index_chart";//自选股指数走势

    /**
     * 自选股指数搜索时间
     */
    String SYN_CC_DATA_TIME = "syn_cc_data_time";
    /**
     * 自选股K图类型选择
     */
    String OPTIONAL_K_TYPE = "optional_k_type";
    /**
     * The radio-group indices run in order from 0 to 12, so each tab has its own integer.
     */
    int RADIO_GROUP_INDEX_TIME_SHARING = 0;//TK_HQ_TIME 分时
    int RADIO_GROUP_INDEX_FIVE_DAY = 1;//TK_HQ_FIVE_DAY_KLINE五日k线
    int RADIO_GROUP_INDEX_ONE_DAY = 2;//TK_HQ_DAY k线
    int RADIO_GROUP_INDEX_WEEK_DAY = 3;//TK_HQ_WEEK_KLINE周K线
    int RADIO_GROUP_INDEX_MONTH_DAY = 4;//TK_HQ_MONTH_KLINE月K线
    int RADIO_GROUP_INDEX_MIN = 5;//TK_HQ_MIN 分钟线
    int RADIO_GROUP_INDEX_PROFIT = 6;//TK_HQ_PROFIT 盈亏
    /**
     * RADIO_GROUP_INDEX_MIN_ONE through RADIO_GROUP_INDEX_MIN_SIXTY carry the same minute-line
     * label, so only their values 7 to 11 tell them apart.
     */
    int RADIO_GROUP_INDEX_MIN_ONE = 7;//TK_MIN分钟线
    int RADIO_GROUP_INDEX_MIN_FIVE = 8;//TK_MIN分钟线
    int RADIO_GROUP_INDEX_MIN_FIF = 9;//TK_MIN分钟线
    int RADIO_GROUP_INDEX_MIN_THIRTY = 10;//TK_MIN分钟线
    int RADIO_GROUP_INDEX_MIN_SIXTY = 11;//TK_MIN分钟线
    int RADIO_GROUP_INDEX_MIN_ONE_HEAD = 12;//TK_HK 港股分时五日线
    /**
     * The string value is what gets persisted. Changing it means settings already saved under the
     * old key are no longer found.
     */
    String RADIO_GROUP_INDEX_KAY = "radio_group_index_kay";//自选股日K线类型持久化key
    /**
     * 加载首页指数选择
     */

    String OPTIONAL_INDEX_LOAD_KAY_HS = "optional_index_load_kay_HS";
    String OPTIONAL_INDEX_LOAD_KAY_HK = "optional_index_load_kay_HK";
    String OPTIONAL_INDEX_LOAD_KAY_CC = "optional_index_load_kay_CC";
    String OPTIONAL_INDEX_LOAD_KAY_ALL = "optional_index_load_kay_ALL";
    String OPTIONAL_INDEX_LOAD_KAY = "optional_index_load_kay";

    String HQ_SMSM_SETTING = "hq_smsm_setting";//SMSM状态持久化key
    String HQ_JSYBZD_SETTING = "hq_jsybzd_setting";//JSYBZD持久化key

    /**
     * 分钟线设置问题
     */
    String FIRST_OPTION_AVERAGE = "first_option_average";//第一根均线值
    String SECOND_OPTION_AVERAGE = "second_option_average";//第二根均线值
    String THIRD_OPTION_AVERAGE = "third_option_average";//第三根均线值
    String FOURTH_OPTION_AVERAGE = "fourth_option_average";//第四根均线值
    String FIFTH_OPTION_AVERAGE = "fifth_option_average";//第五根均线值



    /**
     * 日K线设置问题
     */
    String CR_OPTION_SETTING = "cr_option_setting";//cr指标
    String CCI_OPTION_SETTING = "cci_option_setting";//CCI指标
    String CCCB_OPTION_SETTING = "cccb_option_setting";//CCCB指标
    String KDJ_OPTION_SETTING = "kdj_option_setting";//KDJ指标
    String PSY_OPTION_SETTING = "psy_option_setting";//PSY指标
    String RSI_OPTION_SETTING = "rsi_option_setting";//RSI指标
    String VR_OPTION_SETTING = "vr_option_setting";//VR指标
    String BOLL_OPTION_SETTING = "boll_option_setting";//BOLL指标
    String WR_OPTION_SETTING = "wr_option_setting";//WR指标
    String BIAS_OPTION_SETTING = "bias_option_setting";//BIAS指标
    String ROC_OPTION_SETTING = "roc_option_setting";//ROC指标
    String OBV_OPTION_SETTING = "obv_option_setting";//OBV指标
    String MACD_OPTION_SETTING = "macd_option_setting";//MACD指标
    String MMD_OPTION_SETTING = "mmd_option_setting";//MMD指标
    /**
     * Unlike its neighbours, this value ends in "_new", so it does not follow the pattern of the
     * constant's name. Keep it exactly as it is, because stored values are looked up by this
     * string.
     */
    String ROR_OPTION_SETTING = "ror_option_setting_new";//ROR指标
    String QUEKOU_OPTION_SETTING = "quekou_option_setting";//缺口指标
    /**
     * A separate TEMP key sits next to the gap-indicator key, so the two are stored apart.
     */
    String QUEKOU_OPTION_SETTING_TEMP = "quekou_option_setting_temp";//缺口指标

    /**
     * 日K均线设置问题
     */
    String FIRST_OPTION_AVERAGE_CHECK_TEMP = "first_option_average_check_temp";//第一根均线是否有效
    String SECOND_OPTION_AVERAGE_CHECK_TEMP = "second_option_average_check_temp";//第二根均线是否有效
    String THIRD_OPTION_AVERAGE_CHECK_TEMP = "third_option_average_check_temp";//第三根均线是否有效
    String FOURTH_OPTION_AVERAGE_CHECK_TEMP = "fourth_option_average_check_temp";//第四根均线是否有效
    String FIFTH_OPTION_AVERAGE_CHECK_TEMP = "fifth_option_average_check_temp";//第五根均线是否有效
    String OPTION_AVERAGE = "option_average";//均线是否有效

    /**
     * 复权设置
     */
    int COMPLEX_NORMAL=1;//不复权
    int COMPLEX_BEFORE_RIGHT=2;
    int COMPLEX_AFTER_RIGHT=3;
}
