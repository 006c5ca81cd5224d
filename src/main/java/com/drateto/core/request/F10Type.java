/*
 * Collects the endpoint paths for F10 data as string constants, each a leading "/" followed by a
 * lower-case name. Request classes pass them as the api argument of get or getImage. The interface
 * declares no methods, so its fields are implicitly public, static and final. FndDivideEndRequest
 * uses FND_DIVIDEND, FinInfoImageRequest uses FININFO_IMAGE, and F10V2Request's fund value send
 * uses FND_NAV_INDEX. F10V2Request's api-based sends accept any string as the path, not only
 * these.
 */
package com.drateto.core.request;

import com.drateto.core.util.SseSerializable;

/**
 * F10文件类型(api路径)
 */
public interface F10Type extends SseSerializable {

    // 基金api
    public final static String FND_ASSET_CONF = "/fndassetconf";

    public final static String FND_INDUSTRY_PORTFOLIO = "/fndindustryportfolio";

    public final static String FND_STK_PORTFOLIO = "/fndstkportfolio";

    public final static String FND_SHARE_STRU = "/fndsharestru";

    public final static String FND_FINANCE = "/fndfinance";

    /**
     * FndDivideEndRequest sends this path to the "nf" market in all three of its methods.
     */
    public final static String FND_DIVIDEND = "/fnddividend";

    /**
     * The bond paths follow the fund ones; their values share the "/bnd" prefix.
     */
    public final static String BND_BASIC_INFO = "/bndbasicinfo";

    public final static String BND_INTEREST_PAY = "/bndinterestpay";

    public final static String BND_BUYBACKS = "/bndbuybacks";

    public final static String FND_CLASS_INFO = "/fndclassinfo";

    public final static String FND_CLASS_STOCK_PRE = "/fndclassstockpre";

    /**
     * The request path is exactly "fndclassforcast" with a leading slash, not something derived
     * from the field name.
     */
    public final static String FND_CLASS_FORECAST = "/fndclassforcast";

    public final static String FND_CLASS_SUBRED_INFO = "/fndclasssubredinfo";

    public final static String FND_CLASS_MERGE_SPLIT = "/fndclassmergesplit";

    public final static String FND_CLASS_CONVERTED = "/fndclassconverted";

    public final static String FND_CLASS_MASTER_RATE = "/fndclassmasterrate";

    public final static String IMPORTANT_INDEX = "/importantindex";

    public final static String BUSINESS_INFO = "/businessinfo";

    public final static String CHARTS5_BUYS = "/charts5buys";

    public final static String CHARTS5_SELLS = "/charts5sells";

    public final static String EXPT_SKINV_RATING = "/exptskinvrating";

    public final static String EXPT_SKSTATN = "/exptskstatn";

    public final static String COMPANY_INFO = "/companyinfo";

    public final static String SHARE_BONUS = "/sharebonus";

    public final static String COMPANY_MANAGER = "/companymanager";

    public final static String OTS_HOLDER10 = "/otsholder10";

    public final static String NEW_INDEX = "/newindex";

    public final static String SHAREHOLDER10 = "/shareholder10";

    public final static String SHARE_INFO = "/shareinfo";

    public final static String SHAREHOLDER_NUM = "/shareholdernum";

    public final static String PROFIN_MAIN_INDEX = "/profinmainindex";

    public final static String PROINC_STATEMENT_NEW = "/proincstatementnew";

    public final static String PROBAL_SHEET_NEW = "/probalsheetnew";

    public final static String PROCF_STATEMENT_NEW = "/procfstatementnew";

    // 个股公告列表
    public final static String STOCK_BULLETIN_LIST = "/stockbulletinlist";

    // 个股资讯列表
    public final static String STOCK_NEWS_LIST = "/stocknewslist";

    // 研究报告列表
    public final static String STOCK_REPORT_LIST = "/stockreportlist";

    // 个股公告详细
    public final static String STOCK_BULLETIN = "/stockbulletin";

    // 个股资讯详细
    public final static String STOCK_NEWS = "/stocknews";

    // 研究报告详细
    public final static String STOCK_REPORT = "/stockreport";

    // 机构持股
    public final static String IINV_HOLD_CHG = "/iinvholdchg";

    // 披露日期
    public final static String IMPORT_NOTICE_DATE = "/importnoticedate";

    /**
     * Shares the "/importnotice" prefix with IMPORT_NOTICE_DATE above but is a separate path.
     */
    public final static String IMPORT_NOTICE_TITLE = "/importnoticetitle";


    public final static String EXPT_PERFORMANCE = "/exptperformance";

    public final static String MAIN_FINA_DATA_NAS = "/mainfinadatanas";

    public final static String MAIN_FINA_INDEX_NAS = "/mainfinaindexnas";

    public final static String NEWS_INTERACTIVE = "/newsinteractive";

    public final static String PROINDIC_DATA = "/proindicdata";

    public final static String IMPORTANT_NOTICE = "/importantnotice";

    public final static String DIVIDEND = "/dividend";

    public final static String TRADING_DETAIL = "/tradingdetail";

    public final static String FORECAST_YEAR = "/forecastyear";

    public final static String FORECAST_RATING = "/forecastrating";

    public final static String COMPANY_MAIN = "/companymain";

    public final static String CORE_BUSINESS = "/corebusiness";

    public final static String LEADER_POSITION = "/leaderposition";

    /**
     * Same string as MAIN_FINA_DATA_NAS, so the two constants select one path.
     */
    public final static String MAIN_FINA_DATA_NAS_2 = "/mainfinadatanas";

    /**
     * Same string as MAIN_FINA_INDEX_NAS.
     */
    public final static String MAIN_FINA_INDEX_NAS_2 = "/mainfinaindexnas";

    public final static String NEW_SHARE_CHANGE = "/newsharechange";

    public final static String SHARE_CHANGE = "/sharechange";

    public final static String SH_NUMBER = "/shnumber";

    public final static String HOLD_A_SHARE_EUR10 = "/holdashareur10";

    public final static String HOLD_A_SHARE_EUR_NEW10 = "/holdashareurnew10";

    public final static String FUND_SHARE_HOLDING = "/fundshareholding";

    public final static String FININFO_LIST = "/fininfolist";

    public final static String FININFO_DETAIL = "/fininfodetail";

    /**
     * FinInfoImageRequest requests this path with getImage and keeps the returned bytes in a cache
     * keyed by symbol.
     */
    public final static String FININFO_IMAGE = "/fininfoimage";

    public final static String TRADING_DAY = "/tradingday";

    public final static String NEW_SHARE_SCAL = "/newsharescal";

    public final static String SHARE_IPO_DETAIL = "/shareipodetail";

    /**
     * F10V2Request sends this path with Token, Symbol, src and an integer Type, and parses the
     * reply with JsonResponseParser.parseFundValue.
     */
    public final static String FND_NAV_INDEX = "/fndnavindex";

    public final static String FND_BASIC_INFO = "/fndbasicinfo";

    /**
     * FND_NAV is a different path from FND_NAV_INDEX; the fund value request uses the latter.
     */
    public final static String FND_NAV = "/fndnav";
}
