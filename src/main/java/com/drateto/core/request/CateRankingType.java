package com.drateto.core.request;

/**
 * 排行榜代碼介面
 */
public interface CateRankingType {

    /**
     * 排行榜API
     */
    String cateRankingApi = "/cateranking";

    /**
     * 排行榜API (rev)
     */
    String revCateRankingApi = "/revcateranking";

    /**
     * 全部股票代碼
     */
    String allStocksCode = "allstocks";

    /**
     * 滬深代碼
     */
    String shszCode = "SHSZ1001";

    /**
     * 上證指數
     */
    String shaIndexCode = "SHAIndex";

    /**
     * 深證指數
     */
    String sheIndexCode = "SHEIndex";

    /**
     * 創業板代碼
     */
    String startupCode = "Startup";

    /**
     * 中小板代碼
     */
    String middleSmallCode = "MiddleNSmall";

    /**
     * 上證A股、 深證A股代碼
     */
    String shaSheACode = "SHASHEA";

    /**
     * 上證A股代碼
     */
    String shaACode = "SHAA";

    /**
     * 上證B股代碼
     */
    String shaBCode = "SHAB";

    /**
     * 深證A股代碼
     */
    String sheACode = "SHEA";

    /**
     * 深證B股代碼
     */
    String sheBCode = "SHEB";

    /**
     * 上證期權
     */
    String shaOptionCode = "SHAOption";

    /**
     * 港股藍籌代碼
     */
    String hkBlueCode = "HKBlue";

    /**
     * 港股紅籌指數代碼
     */
    String hkRedIndexCode = "HKRedIndex";

    /**
     * 港股國企股代碼
     */
    String hkNationComCode = "HKNationCom";

    /**
     * 港股國企指數代碼
     */
    String hkNationComIndexCode = "HKNationComIndex";

    /**
     * 港股創業板代碼
     */
    String hkStartupCode = "HKStartup";

    /**
     * 港股窩輪代碼
     */
    String hkWarrantCode = "HKWarrant";
}
