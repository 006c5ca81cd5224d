/*
 * Classifies securities by a numeric type code, usually received as a decimal string, and derives
 * display decisions from those classes. Most String overloads return false for empty or
 * non-numeric input, convert with type2int, and then apply the same membership test as their int
 * overload. A few, such as isA, isB and isWarrant, call Integer.parseInt directly, while the
 * third-board listing checks catch parse failures instead. getStockInfoType folds type codes into
 * the INT_ information categories, and isChangeInfoType compares a requested category against that
 * result. Composite checks such as isNeedPopIndexChart, isLevel2Show and getDecimalLength combine
 * the single-class predicates, and several codes belong to more than one class.
 */
package com.jalvirex.android.aqf.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class StockTypeUtils {

    /**
     * Futures information category; with the INT_ constants below it forms the value set that
     * getStockInfoType returns and isChangeInfoType switches on.
     */
    public static final int INT_FUTURES = 8;
    private static final String TAG = "zk_StockTypeUtils_";
    /**
     * Market abbreviations; of these, GEM, NASD, MAIN, ETS and HKIX are the ones isHKByMarket
     * accepts.
     */
    public static final String SH = "SH";
    public static final String SZ = "SZ";
    public static final String HK = "HK";
    public static final String AB = "AB";
    public static final String BK = "BK";
    public static final String GEM = "GEM";
    public static final String NASD = "NASD";
    public static final String MAIN = "MAIN";
    public static final String ETS = "ETS";
    /**
     * 深港通
     */
    public static final String SK = "SK";
    /**
     * 恒生指数
     */
    public static final String HKIX = "HKIX";

    /**
     * Matches the whole string as an optional minus followed by digits, with no length bound, so
     * "99999999999" passes here yet overflows int in type2int, which then returns 9.
     */
    private static Pattern pattern = Pattern.compile("-?[0-9]+[0-9]*");//正则表达式用来判断是否是纯数字

    public static final int INT_BOUND = 1;
    public static final int INT_FUND = 2;
    public static final int INT_INDEX = 3;
    public static final int INT_HK_INDEX = 6;
    public static final int INT_GGT = 4;
    public static final int INT_HK = 7;
    public static final int INT_AB = 5;
    public static final int INT_THERE_BAN = 9;
    public static final int INT_NDO = 10;
    public static final int INI_HG = 12;
    public static final int INT_BK = 11;



    /**
     * 是否是科创板的股票
     * @param code 要判断的股票的类型
     * @param market 股票的市场
     * @return true:科创板 false：是其他板
     */
    public static boolean isKCB(String code ,String market){
        // Converts through type2int before delegating; the int overload returns true exactly when
        // market equals "K", and calling equals on the literal makes a null market give false
        // instead of throwing.
        return  isKCB(StockTypeUtils.type2int(code),market);
    }


    /**
     * 是否是科创板的股票
     * @param type 要判断的股票的类型
     * @param market 股票的市场
     * @return true:科创板 false：是其他板
     */
    public static boolean isKCB(int type ,String market){
        return "K".equals(market);
    }

    /**
     * 判断一个成分股是不是板块
     */
    public static boolean isBk(final String typeStr) {
        // Empty and non-numeric strings return false before type2int runs, so it only sees digit
        // strings here; the other guarded String overloads repeat this pattern.
        if (VerifyUtils.isEmptyStr(typeStr)) {
            return false;
        }
        if (!isNumeric(typeStr)) {
            return false;
        }
        return isBk(StockTypeUtils.type2int(typeStr));
    }

    /**
     * 判断一个成分股是不是三板成分股
     */
    public static boolean isThird(final String typeStr) {
        if (VerifyUtils.isEmptyStr(typeStr)) {
            return false;
        }
        if (!isNumeric(typeStr)) {
            return false;
        }
        return isThird(StockTypeUtils.type2int(typeStr));
    }

    /**
     * 判断是否是A股
     */
    public static boolean isA(String typeStr) {
        if (VerifyUtils.isEmptyStr(typeStr)) {
            return false;
        }
        // Parsed without the isNumeric guard, so a non-empty non-numeric string such as "A" throws
        // NumberFormatException to the caller.
        int type = Integer.parseInt(typeStr);
        return 0 == type || 9 == type || 18 == type || 2 == type;
    }

    /**
     * 判断是否是否是B股
     */
    public static boolean isB(String typeStr) {
        if (VerifyUtils.isEmptyStr(typeStr)) {
            return false;
        }
        // Same unguarded parse as isA: non-numeric text throws rather than returning false.
        int type = Integer.parseInt(typeStr);
        return 1 == type || 10 == type;
    }

    /**
     * 是否是AB股
     */
    public static boolean isAB(String typeStr) {
        if (VerifyUtils.isEmptyStr(typeStr)) {
            return false;
        }
        if (!isNumeric(typeStr)) {
            return false;
        }
        return isAB(StockTypeUtils.type2int(typeStr));
    }

    /**
     * 是否是港股
     */
    public static boolean isHK(final String typeStr) {
        if (VerifyUtils.isEmptyStr(typeStr)) {
            return false;
        }

        if (!isNumeric(typeStr)) {
            return false;
        }
        int type = StockTypeUtils.type2int(typeStr);

        // Hong Kong codes are 100 through 106; 100 also counts as a bond in isbond and 103 as a
        // fund in isfound.
        return type == 106 || 101 == type || 103 == type
                || 102 == type || 100 == type || 105 == type || 104 == type;
    }

    public static boolean isHKIndex(final String typeStr) {
        if (VerifyUtils.isEmptyStr(typeStr)) {
            return false;
        }
        if (!isNumeric(typeStr)) {
            return false;
        }
        return isHKIndex(StockTypeUtils.type2int(typeStr));
    }

    public static boolean isHKByMarket(String market) {
        if (VerifyUtils.isEmptyStr(market)) {
            return false;
        }
        // Compared case-insensitively, so "main" and "Main" both return true.
        if (GEM.equalsIgnoreCase(market) || NASD.equalsIgnoreCase(market)
                || MAIN.equalsIgnoreCase(market) || ETS.equalsIgnoreCase(market)||HKIX.equalsIgnoreCase(market)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是港通
     */
    public static boolean isGGT(final String typeStr) {
        if (VerifyUtils.isEmptyStr(typeStr)) {
            return false;
        }
        if (!isNumeric(typeStr)) {
            return false;
        }
        int type = StockTypeUtils.type2int(typeStr);
        // Connect codes are 99 and 98; isGGT_H accepts only 99 and isGGT_S only 98.
        return  99 == type || 98 == type;
    }

    /**
     * 是否是港通沪股通
     */
    public static boolean isGGT_H(final String typeStr){
        if (VerifyUtils.isEmptyStr(typeStr)) {
            return false;
        }
        if (!isNumeric(typeStr)) {
            return false;
        }
        int type = StockTypeUtils.type2int(typeStr);
        return  99 == type ;
    }

    /**
     * 是否是港通深股通
     */
    public static boolean isGGT_S(final String typeStr){
        if (VerifyUtils.isEmptyStr(typeStr)) {
            return false;
        }
        if (!isNumeric(typeStr)) {
            return false;
        }
        int type = StockTypeUtils.type2int(typeStr);
        return  98 == type ;
    }

    /**
     * 是否是债券
     */
    public static boolean isbond(final String typeStr) {
        if (VerifyUtils.isEmptyStr(typeStr)) {
            return false;
        }
        if (!isNumeric(typeStr)) {
            return false;
        }
        int type = StockTypeUtils.type2int(typeStr);
        // Code 100 overlaps with isHK; 24 and 30 are also repo codes in isHG, and 23 and 27
        // convertibles in isKzz.
        return 14 == type || 6 == type || 26 == type || 25 == type || 27 == type || 30 == type
                || 22 == type || 21 == type || 23 == type || 24 == type || 100 == type;
    }

    /**
     * 是否是扩基
     */
    public static boolean isfound(final String typeStr) {
        if (VerifyUtils.isEmptyStr(typeStr)) {
            return false;
        }
        if (!isNumeric(typeStr)) {
            return false;
        }
        int type = StockTypeUtils.type2int(typeStr);
        // Code 103 is also a Hong Kong code in isHK.
        return  3 == type || 4 == type || 11 == type|| 12 == type|| 19 == type|| 20 == type || 103 == type;
    }

    /**
     * 是否是指数
     */
    public static boolean isNDO(final String typeStr) {
        if (VerifyUtils.isEmptyStr(typeStr)) {
            return false;
        }
        if (!isNumeric(typeStr)) {
            return false;
        }
        int type = StockTypeUtils.type2int(typeStr);
        return  type == 60 || type == 62 || type == 61;
    }

    /**
     * 是否是期货
     */
    public static boolean isQH(final String typeStr) {
        if (VerifyUtils.isEmptyStr(typeStr)) {
            return false;
        }
        if (!isNumeric(typeStr)) {
            return false;
        }
        int type = StockTypeUtils.type2int(typeStr);
        // Futures codes are 67 through 70 plus 771, the same set getStockInfoType maps to
        // INT_FUTURES.
        return  type == 69 || type == 68 || type == 67 || type == 70||type== 771;
    }

    /**
     * 是否是权证
     */
    public static boolean isWarrant(final String typeStr) {
        if (VerifyUtils.isEmptyStr(typeStr)) {
            return false;
        }
        // Unguarded parse: non-numeric input throws NumberFormatException.
        int type = Integer.parseInt(typeStr);
        return 5 == type || 13 == type;
    }

    /**
     * 是否是指数
     */
    public static boolean isIndex(final String typeStr) {
        if (VerifyUtils.isEmptyStr(typeStr)) {
            return false;
        }
        if (!isNumeric(typeStr)) {
            return false;
        }
        int type = StockTypeUtils.type2int(typeStr);
        // Code 106 is the Hong Kong index, which isSZIndex leaves out; 42 is also a three-board
        // code in isThird.
        return 7 == type || 15 == type || type == 106 || type == 42;
    }

    public static boolean isSZIndex(final String typeStr) {
        if (VerifyUtils.isEmptyStr(typeStr)) {
            return false;
        }
        if (!isNumeric(typeStr)) {
            return false;
        }
        return isSZIndex(StockTypeUtils.type2int(typeStr));
    }
    /**
     * 是否是退市整理
     */
    public static boolean isDelisting(final String typeStr){
        if (VerifyUtils.isEmptyStr(typeStr)) {
            return false;
        }
        if (!isNumeric(typeStr)) {
            return false;
        }
        int type = StockTypeUtils.type2int(typeStr);
        // Delisting codes are 64 and 65.
        return  64 == type || 65 == type ;
    }

    /**
     * 判断是否是新三板挂牌
     */
    public static boolean isThirdListed(final String typeStr) {
        // Any parse failure, including null or empty input, is caught here and reported as false
        // rather than going through type2int's fallback to 9.
        try {
            int type = Integer.parseInt(typeStr);
            return isThirdListed(type);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断是否是新三板改板退市
     */
    public static boolean isThirdTwoNetworksDeListed(final String typeStr) {
        try {
            int type = Integer.parseInt(typeStr);
            return isThirdTwoNetworksDeListed(type);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断是否是新三板板块
     */
    public static boolean isNewThirdBoard(String typeStr) {
        try {
            int type = Integer.parseInt(typeStr);
            return isNewThirdBoard(type);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isThreeBoard(final String typeStr) {
        if (VerifyUtils.isEmptyStr(typeStr)) {
            return false;
        }
        if (!isNumeric(typeStr)) {
            return false;
        }
        return isThreeBoard(StockTypeUtils.type2int(typeStr));
    }

    public static boolean isNumeric(final String string) {
        // Pattern.matcher throws NullPointerException on null, so the String overloads call this
        // only after their emptiness check.
        return pattern.matcher(string).matches();
    }

    public static int type2int(final String typeStr) {
        // Null or empty input falls back to 9, which isA treats as an A-share code.
        if (TextUtils.isEmpty(typeStr)) {
            return 9;
        }
        int type = 9;
        try {
            // Unparsable input prints the stack trace and keeps the fallback 9; for example "abc"
            // gives 9 and "-3" gives -3.
            type = Integer.parseInt(typeStr);
        }catch (Exception e){
            e.printStackTrace();
        }
        return type;
    }

    /**
     * 判断资讯类型是否与股票类型不匹配
     *
     * @param type     股票类型
     * @param infoType 资讯类型
     */
    public static boolean isChangeInfoType(int type, int infoType) {
        // Returns true when infoType is not accepted for the type's category. Example: type 99
        // maps to INT_GGT, so infoType 4 returns false and any other value true; type 101 maps to
        // INT_HK, which accepts 6 or 7.
        switch (getStockInfoType(type)) {
            case INT_BOUND:
            case INT_FUND:
            case INT_INDEX:
            case INT_AB:
            case INT_THERE_BAN:
                return infoType != 5 && infoType != 1 && infoType != 2 && infoType != 3 && infoType != 9;
            case INT_GGT:
                return infoType != 4;
            case INT_HK_INDEX:
            case INT_HK://其他港
                return infoType != 6 && infoType != 7;
            case INT_FUTURES:
                return infoType != 8;
            case INT_NDO:
                return infoType != 10;
            // Of the categories getStockInfoType returns, only INT_BK lands here, so every
            // infoType counts as mismatched for code 71.
            default:
                return true;
        }
    }

    /**
     * 将股票类型映射为资讯类型
     */
    public static int getStockInfoType(int type) {
        // Starting at INT_AB means codes absent from the switch, such as 5, 13 or 200, also map to
        // INT_AB.
        int infoType = INT_AB;
        switch (type) {
            case 0:
            case 1:
            case 2:
                infoType = INT_AB;
                break;
            case 3:
            case 4:
                infoType = INT_FUND;
                break;
            case 6:
            case 14:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 30:
                infoType = INT_BOUND;
                break;
            case 7:
            case 15:
            // Code 42 maps to the index category here even though isThird also includes it.
            case 42:
                infoType = INT_INDEX;
                break;
            case 8:
            case 9:
            case 10:
            case 16:
            case 18:
                infoType = INT_AB;
                break;
            case 11:
            case 12:
            case 19:
            case 20:
                infoType = INT_FUND;
                break;
            case 17:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
                infoType = INT_THERE_BAN;
                break;
            case 60:
            case 61:
            case 62:
                infoType = INT_NDO;
                break;
            case 64:
            case 65:
            case 66:
                infoType = INT_AB;
                break;
            case 771:
            case 67:
            case 68:
            case 69:
            case 70:
                infoType = INT_FUTURES;
                break;
            case 71:
                infoType =INT_BK;
                break;
            case 98:
            case 99:
                infoType =INT_GGT;
                break;
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                infoType =INT_HK;
                break;
            case 106://恒生指数
                infoType = INT_HK_INDEX;
                break;
            default:
                break;
        }
        return infoType;
    }

    /**
     * 股票是否为A股
     */
    public static boolean isA(final int type) {
        return 0 == type || 9 == type || 18 == type || 2 == type;
    }
    /**
     * 股票是否属于AB股
     */
    public static boolean isAB(final int type) {
        // Covers 0 through 30 except 17, 28 and 29, plus 64 to 66, so funds, bonds and mainland
        // indexes count as well.
        return 0 == type || 1 == type || 2 == type || 3 == type
                || 4 == type
                || 5 == type
                || 6 == type
                || 7 == type
                || 8 == type
                || 9 == type
                || 10 == type
                || 11 == type
                || 12 == type
                || 13 == type
                || 14 == type
                || 15 == type
                || 16 == type
                || 18 == type
                || 19 == type
                || 20 == type
                || 21 == type
                || 22 == type
                || 23 == type
                || 24 == type
                || 25 == type
                || 26 == type
                || 27 == type
                || 30 == type
                || 64 == type
                || 65 == type
                || 66 == type;
    }

    /**
     * 是否是B股
     */
    public static boolean isB(int type) {
        return 1 == type || 10 == type;
    }

    /**
     * 判断一个成分股是不是板块
     */
    public static boolean isBk(final int type) {
        return type == 71;
    }

    /**
     * 是否是退市整理
     */
    public static boolean isDelisting(final int type){
        return  64 == type || 65 == type;
    }

    /**
     * 是否是港通
     */
    public static boolean isGGT(final int type) {
        return  99 == type || 98 == type;
    }

    /**
     * 是否是港通沪股通
     */
    public static boolean isGGT_H(final int type){
        return  99 == type ;
    }

    /**
     * 是否是港通深股通
     */
    public static boolean isGGT_S(final int type){
        return  98 == type ;
    }

    /**
     * 是否是回购
     */
    public static boolean isHG(final int type) {
        // Both repo codes are also bond codes in isbond.
        return  type == 24 ||  type == 30;
    }

    /**
     * 是否是港股
     */
    public static boolean isHK(final int type) {
        return type == 106 || 101 == type|| 103 == type|| 102 == type
                || 100 == type || 105 ==type || 104 ==type ;
    }

    /**
     * 是否是恒生指数
     */
    public static boolean isHKIndex(final int type){
        return type == 106;
    }

    /**
     * 股票是否是指数
     * 7,15,106,42为指数
     * 106 为恒生指数（港股指数）
     */
    public static boolean isIndex(final int type) {
        return 7 == type || 15 == type
                || type == 106 || type == 42;
    }

    public static boolean isSZIndex(final int type){
        // Same set as isIndex minus the Hong Kong index 106.
        return 7 == type || 15 == type  || type == 42;
    }

    /**
     * 是否是可转债
     */
    public static boolean isKzz(final int type) {
        return type == 23 || type == 27;
    }

    public static boolean isNDO(final int type) {
        return type == 60 || type == 62 || type == 61;
    }

    /**
     * 是否是期货
     */
    public static boolean isQH(final int type) {
        return type == 69 || type == 68 || type == 67|| type == 70||type == 771;
    }

    /**
     * 是否是扩基
     */
    public static boolean isfound(final int type) {
        return  3 == type || 4 == type || 11 == type|| 12 == type|| 19 == type|| 20 == type||103 == type;
    }

    /**
     * 是否是债券
     */
    public static boolean isbond(final int type) {
        return 14 == type || 6 == type || 26 == type || 25 == type || 27 == type || 30 == type
                || 22 == type|| 21 == type|| 23 == type|| 24 == type||100 == type;
    }

    /**
     * 判断一个成分股是不是三板成分股
     */
    public static boolean isThird(final int type) {
        // Third-board codes are 17 and 31 through 42, the same set as isThreeBoard.
        return type == 17||31 == type
                || 32 == type
                || 33 == type
                || 34 == type
                || 35 == type
                || 36 == type
                || 37 == type
                || 38 == type
                || 39 == type
                || 40 == type
                || 41 == type
                || 42 == type
                ;

    }

    /**
     * 判断是否是新三板挂牌
     */
    public static boolean isThirdListed(int type) {
        // Listed subset: 17 and 31 through 38.
        return 31 == type
                || 32 == type
                || 33 == type
                || 34 == type
                || 35 == type
                || 36 == type
                || 37 == type
                || 38 == type
                || type == 17;
    }

    /**
     * 判断是否是新三板改板退市
     */
    public static boolean isThirdTwoNetworksDeListed(int type) {
        return 40 == type
                || 41 == type;
    }

    /**
     * 判断是否是新三板板块
     */
    public static boolean isNewThirdBoard(int type) {
        // Codes 31 through 39; unlike isThirdListed it includes 39 and leaves out 17.
        return 31 == type
                || 32 == type
                || 33 == type
                || 34 == type
                || 35 == type
                || 36 == type
                || 37 == type
                || 38 == type
                || 39 == type;
    }

    /**
     * 是否是三板
     */
    public static boolean isThreeBoard(int type) {
        return 17 == type
                ||31 == type
                || 32 == type
                || 33 == type
                || 34 == type
                || 35 == type
                || 36 == type
                || 37 == type
                || 38 == type
                || 39 == type
                || 40 == type
                || 41 == type
                || 42 == type
                ;
    }

    /**
     * 是否需要显示详细信息字段
     */
    public static boolean isNeedShowInfo(String str) {
        if (VerifyUtils.isEmptyStr(str)) {
            return false;
        }
        if (!isNumeric(str)) {
            return false;
        }
        int type = StockTypeUtils.type2int(str);
        // Shows details for A and B share codes (0, 1, 2, 9, 10, 18), Hong Kong codes 100 to 106
        // and Connect codes 98 and 99.
        return  type == 0|| type == 1||type == 2  || type == 9 || type == 10 ||type==18|| type == 106
                || 101 == type || 103 == type || 102 == type || 100 == type
                || 105 == type || 104 == type || type == 99|| type == 98;
    }

    /**
     * 是否需要弹出指数图
     */
    public static boolean isNeedPopIndexChart(String typeStr) {
        // True unless the type is HK, Connect, index, three-board or NDO; a non-numeric string
        // fails every inner check and so yields true.
        return !(isHK(typeStr)
                || isGGT(typeStr)
                || isIndex(typeStr)
                || isThird(typeStr)
                 ||isNDO(typeStr));
    }

    public static boolean isNeedPopIndexChart(int type) {
        return !(isHK(type)
                || isGGT(type)
                || isIndex(type)
                || isThird(type)
                 ||isNDO(type));
    }

    /**
     * 是否需要指数对比
     */
    public static boolean isNeedIndexContrast(String typeStr) {
        // Example: "0" gives true, while "103" gives false because it is both a Hong Kong and a
        // fund code.
        return !(isHK(typeStr) || isGGT(typeStr)
                || isfound(typeStr)
                || isThird(typeStr)
                || isNDO(typeStr)
                 || isbond(typeStr));
    }
    public static boolean isNeedIndexContrast(int type) {
        return !(isHK(type) || isGGT(type)
                || isfound(type)
                || isThird(type)
                          || isNDO(type)
                 || isbond(type));
    }
    /**
     * 是否显示十档
     */
    public static boolean isLevel2Show(String typeStr) {
        // The static flag level2IsReg must be true first; when it is false, && short-circuits and
        // none of the type checks run.
        return QuotationConfigUtils.level2IsReg//必须展示
                && !isIndex(typeStr)//非指数
                && !isHK(typeStr)//非港股
                && !isGGT(typeStr)//非港股通
                && !isQH(typeStr)//非期货
                && !isNDO(typeStr)
                && !isBk(typeStr)//非板块
                && !isThird(typeStr);//非三板

    }


    public static boolean isLevel2Show(int type) {
        return QuotationConfigUtils.level2IsReg//必须展示
                && !isIndex(type)//非指数
                && !isHK(type)//非港股
                && !isGGT(type)//非港股通
                && !isQH(type)//非期货
                && !isBk(type)//非板块
                && !isNDO(type)
                && !isThird(type);//非三板

    }

    /**
     * 是否需要显示 Level2 行情
     */
    public static boolean isNeedShowLV2(int type) {
        // Same exclusions as isLevel2Show, without the registration flag.
        return !isIndex(type)//非指数
                && !isHK(type)//非港股
                && !isGGT(type)//非港股通
                && !isQH(type)//非期货
                && !isNDO(type)
                && !isBk(type)
                && !isThird(type);//非三板
    }

    public static boolean isNeedShowLV2(String typeStr) {
        return !isIndex(typeStr)//非指数
                && !isHK(typeStr)//非港股
                && !isGGT(typeStr)//非港股通
                && !isQH(typeStr)//非期货
                && !isNDO(typeStr)
                && !isBk(typeStr)
                && !isThird(typeStr);//非三板
    }

    /**
     * 回购
     */
    public static boolean isHG(final String typeStr) {
        if (VerifyUtils.isEmptyStr(typeStr)) {
            return false;
        }
        if (!isNumeric(typeStr)) {
            return false;
        }
        int type = StockTypeUtils.type2int(typeStr);
        return  type == 24 ||  type == 30;
    }

    /**
     * 是否是可转债
     */
    public static boolean isKzz(final String typeStr) {
        if (VerifyUtils.isEmptyStr(typeStr)) {
            return false;
        }
        if (!isNumeric(typeStr)) {
            return false;
        }
        int type = StockTypeUtils.type2int(typeStr);
        return type == 23 || type == 27;
    }


    /**
     * 国债逆回购，上海以"1318"开头，深圳以"204"开头
     */
    public static boolean isGZNHG(int type, String typeStr) {
        // Needs a bond type and a matching code prefix; for example type 30 with "131810" gives
        // true, while type 0 with the same code gives false.
        return StockTypeUtils.isbond(type) && matchCode(typeStr);
    }

    /**
     * 国债逆回购，上海以"1318"开头，深圳以"204"开头
     */
    private static boolean matchCode(String code) {
        // Null or empty codes give false before startsWith is reached.
        return !TextUtils.isEmpty(code) && (code.startsWith("1318") || code.startsWith("204"));
    }

    /**
     * 判断是否是基金、A股或退市整理
     */
    public static boolean isShan(String stockType) {
        // Non-numeric input fails isfound and then reaches isA's unguarded parse, which throws
        // NumberFormatException.
        return isfound(stockType) || isA(stockType) || isDelisting(stockType);
    }

    /**
     * 判断是否是基金、A股或退市整理
     */
    public static boolean isShan(int stockType) {
        return isfound(stockType) || isA(stockType) || isDelisting(stockType);
    }

    public static int getDecimalLength(String stockType){
       // Checks run in order and the first match wins. Examples: "101" gives 3 through isHK, "30"
       // gives 3 as a repo, "60" gives 4 as NDO, and "0" or unparsable text (which type2int turns
       // into 9) gives 2.
       if(isHK(stockType)
               ||isGGT(stockType)
               ||isfound(stockType)
               ||10 == type2int(stockType)//B股
               ||30 == type2int(stockType)//国债回购
               ||6 == type2int(stockType)
               ||21 == type2int(stockType)
               ||22 == type2int(stockType)
               ||23 == type2int(stockType)
               ||24 == type2int(stockType)
           ){
           return 3;
       } else if(isNDO(stockType)){
           return 4;
       }
        return 2;
    }
}
