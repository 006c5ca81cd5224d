/*
 * Singleton that answers which permission code a stock code, symbol or market name requires, using
 * the Hong Kong grants and level map held by BasePermission. getPermission sorts codes by their
 * suffix into Hong Kong, futures and other markets. Hong Kong codes go to getHkPermission, which
 * picks among the granted permissions by priority and consults the code repository for dotted
 * codes. Setters fill the level map that the level getters read back, and setLevel also notifies
 * the network layer and the bus. Returned codes are upper case, and null means no permission was
 * found.
 */
package com.drateto.core.permission;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.mitakebus.EventBus2;
import com.drateto.core.mitakebus.BusMessage;
import com.drateto.core.model.HkCodesRepository;
import com.drateto.core.network.NetworkManager;
import com.drateto.core.network.TCPManager;
import com.drateto.core.sqlite.table.HkCodes;
import com.drateto.core.util.StockCatagoryUtil;

import java.util.List;
import java.util.Map;

/**
 * 市场权限
 */
public final class MarketPermission extends BasePermission {
    /**
     * The base constructor grants the defaults, and this starts the fe, gi, czce, dce, cff, shfe
     * and ine levels at 1; shsz is already 1.
     */
    private MarketPermission() {
        super();
        setSseLevel("1");
    }

    /**
     * volatile so that the double-checked locking in getInstance cannot publish a partly built
     * object.
     */
    private static volatile MarketPermission instance;

    public static MarketPermission getInstance() {
        if (instance == null) {
            synchronized (MarketPermission.class) {
                if (instance == null) {
                    instance = new MarketPermission();
                }
            }
        }
        return instance;
    }

    /**
     * 判断是否是香港大盘指数
     *
     * @return boolean
     */
    private boolean isHkIndexCode(String originCode) {
        // An exact, case-sensitive match, so "hsi.hk" is not treated as an index.
        return "HSP.hk".equals(originCode) || "HSC.hk".equals(originCode) || "HSCCI.hk".equals(originCode) ||
               "HSF.hk".equals(originCode) || "HSCEI.hk".equals(originCode) || "HSU.hk".equals(originCode) ||
               "HSI.hk".equals(originCode) || "CSCSHQ.hk".equals(originCode) || "CSCSZQ.hk".equals(originCode);
    }

    /**
     * The first call removes the default hk1 and szhk1 grants and nulls defaultHkCodes, so this
     * happens once per instance. Restricted codes still pass through addCode's IP check. Nested
     * calls lock the same monitor, which Java allows because monitors are reentrant.
     */
    public MarketPermission addHkPermission(String hkCode) {
        synchronized (this) {
            if (this.defaultHkCodes != null) {
                for (String defaultHkCode : this.defaultHkCodes) {
                    removePermission(defaultHkCode);
                }
                this.defaultHkCodes = null;
            }
            addCode(hkCode);
        }
        return this;
    }

    /**
     * A null or empty array is a no-op. Codes are added in order, so the defaults are dropped
     * before the first one is added.
     */
    public synchronized MarketPermission addHkPermissions(String[] hkCodes) {
        if ((hkCodes == null) || (hkCodes.length == 0))
            return this;

        for (String hkCode : hkCodes)
            addHkPermission(hkCode);

        return this;
    }

    public MarketPermission clearHkPermission() {
        clearPermissions();
        return this;
    }

    /**
     * Appends the shszv suffix and upper-cases the result: "600000" becomes "600000SHSZV".
     */
    public String getAddValuePermission(String stockCode) {
        return (stockCode + "shszv").toUpperCase();
    }

    public String getCffLevel() {
        return levels.get("cff");
    }

    public String getCzceLevel() {
        return levels.get("czce");
    }

    public String getDceLevel() {
        return levels.get("dce");
    }

    public String getDefaultPermission() {
        return "l1".toUpperCase();
    }

    /**
     * Only a stored "2" gives the level-2 code; "1", any other value or a missing key gives level
     * 1. With dce set to "2", "dce" returns "DCE2".
     */
    public String getFuturesLevel(String fcode) {
        String level;
        if ("2".equals(levels.get(fcode))) {
            level = fcode + "2";
        } else
            level = fcode + "1";
        return level.toUpperCase();
    }

    /**
     * If hk10 is granted, it wins. Otherwise the first granted code in hs order and the first in
     * sz order are found, and the one earlier in permissionCodes is returned. Example: with hkd1
     * (4) and hk1 (5) granted, the hs scan stops at hk1 and the sz scan at hkd1, so the result is
     * HKD1.
     */
    public String getHSHkPermisson() {
        String permisson = null;
        if (permissionIndices.contains(hk10Index)) {
            permisson = "hk10";
        } else {
            int hs = permissionCodes.length;
            for (int i = 0; i < hsHkIndices.length; i++)
                if (permissionIndices.contains(hsHkIndices[i])) {
                    hs = hsHkIndices[i];
                    break;
                }

            int sz = permissionCodes.length;
            for (int i = 0; i < szHkIndices.length; i++)
                if (permissionIndices.contains(szHkIndices[i])) {
                    sz = szHkIndices[i];
                    break;
                }

            int min = Math.min(hs, sz);
            // The array length marks that neither scan found a granted code, which leaves the
            // result null.
            if (min != 0 && min != permissionCodes.length)
                permisson = permissionCodes[min];
        }
        return permisson!=null?permisson.toUpperCase():null;
    }

    /**
     * permissionIndices is sorted, so element 0 is the grant that appears earliest in
     * permissionCodes: with hk1 (5) and szhk1 (6) granted, it returns HK1.
     */
    public synchronized String getHkFirstPermission() {
        int index = permissionIndices.isEmpty() ? -1 : permissionIndices.get(0);
        String permission = index == -1 ? null : permissionCodes[index];
        return normalizeCode(permission);
    }

    public String getHkIndexPermission() {
        String permission = null;
        for (Integer index : indexIndices) {
            if (permissionIndices.contains(index)) {
                permission = normalizeCode(permissionCodes[index]);
                break;
            }
        }
        return permission;
    }

    /**
     * Returns null for an empty market or when no Hong Kong permission is granted. Dotted codes
     * resolve through the index list or the repository: no rows means pure Hong Kong, one row
     * picks by type (HK_INDEX, SHHK, or any other type for the Shenzhen order), and several rows
     * use the combined choice.
     */
    public String getHkPermission(String market) {
        String code = null;
        if (!(TextUtils.isEmpty(market) || permissionIndices.isEmpty())) {
            if (market.contains(".")) {
                if (isHkIndexCode(market)) {
                    code = getHkIndexPermission();
                } else {
                    List<HkCodes> codeses = HkCodesRepository.getInstance().queryCodes(market);
                    if (codeses == null || codeses.isEmpty()) {
                        code = getPureHKPermission();
                    } else if (codeses.size() == 1) {
                        HkCodes hkCode = codeses.get(0);
                        if ("HK_INDEX".equals(hkCode.getType())) {
                            code = getHkIndexPermission();
                        } else if ("SHHK".equals(hkCode.getType()))
                            code = getFirstHsHkPermission();
                        else {
                            code = getFirstSzHkPermission();
                        }
                    } else {
                        code = getHSHkPermisson();
                    }
                }
            } else if (market.equals("HKUA2301")) {
                code = getHSHkPermisson();
            } else {
                //市场且不为指数
                switch (market) {
                    //沪深港通
                    case "SHHGT":

                    case "SZSGT":

                    case "SZHK":
                        //深港通
                    case "HKAHG":

                    //港股通沪+深
                    case "HKGGT":

                    case "HKTong": {
                        code = getHSHkPermisson();
                        break;
                    }
                    //沪深港通+权证
                    case "HKHGT":

                    // These markets need only the base code, which is returned as L1 after
                    // upper-casing.
                    case "HKSGT": {
                        code = "l1";
                        break;
                    }
                    //港股大盘
                    case "HK1400":
                        code = getHkIndexPermission();
                        break;
                    // Any other market name uses the pure Hong Kong order hk10, hka1, hkd1.
                    default: {
                        code = getPureHKPermission();
                    }
                }
            }
        }
        return code == null ? code : code.toUpperCase();
    }

    public String getIneLevel() {
        return levels.get("ine");
    }

    public String getInfoLevel() {
        return levels.get("shsz");
    }

    /**
     * Checks run in order, so a symbol containing cff maps to cff before the futures test. Symbols
     * containing hk map to a permission code after "sz" is stripped, so "szhk5" gives "hk5" and an
     * unknown one gives null. Anything else has shszv removed and is then adjusted by the app info
     * level.
     */
    public String getMarket(String symbol) {
        String market = null;
        if (!TextUtils.isEmpty(symbol)) {
            String sl = symbol.toLowerCase();
            if (sl.contains("hk")) {
                int index = findHkIndex(sl);
                if (index != -1)
                    market = permissionCodes[index];
            } else if (sl.equals("gb") || "l1".equals(sl) || "bk".equals(sl)) {
                market = "pb";
            } else if (sl.equals("shopt")) {
                market = "sh";
            } else if (sl.equals("szopt")) {
                market = "sz";
            } else if (sl.equals("shindex")) {
                market = "shl2";
            } else if (sl.equals("gi") || sl.equals("fe")) {
                market = "gf";
            } else if (sl.contains("cff")) {
                market = "cff";
            } else if (StockCatagoryUtil.futuresCode(sl)) {
                market = "cf";
            } else {
                market = sl.replace("shszv", "");
                if (AppInfo.getInfoLevel().equals("2")) {
                    if (market.equalsIgnoreCase("sh") || market
                            .equalsIgnoreCase("sz")) {
                        market = market + "l2";
                    }
                } else if (AppInfo.getInfoLevel().equals("1")) {
                    if (market.endsWith("l1")) {
                        // Example: "shl1" gives "sh".
                        market = market.replace("l1", "");
                    }
                }
            }
        }

        return market;
    }

    /**
     * Takes the text after the first dot, lower-cased and trimmed, or the whole string if there is
     * no dot: "600000.SH" gives "sh". A null code throws NullPointerException.
     */
    public String getMarketByStockCode(String code) {
        String lowerCode = code.toLowerCase();
        lowerCode = lowerCode.trim();
        int index = lowerCode.indexOf(".");

        String market;
        if (lowerCode.contains(".")) {
            market = lowerCode.substring(index + 1);
        } else {
            market = lowerCode;
        }
        return market;
    }

    /**
     * The suffix after the last dot picks the branch. For hk, the original code, not lower-cased,
     * goes to getHkPermission. Futures suffixes use the level of the part before any underscore.
     * Everything else goes through the option, board and info-level checks.
     */
    public String getPermission(String stockCode) {
        if (TextUtils.isEmpty(stockCode)) return null;

        String symbol = stockCode.toLowerCase();
        symbol = symbol.trim();
        if (symbol.contains(".")) {
            int index = symbol.lastIndexOf(".");
            symbol = symbol.substring(index + 1);
        }
        String permission = null;
        if ("hk".equals(symbol)) {
            permission = getHkPermission(stockCode);
        } else if (StockCatagoryUtil.futuresCode(symbol)) {
            //期货
            permission = getFuturesLevel(getBaseCode(symbol));
        } else {
            // A uk suffix, or any suffix containing dr, is treated as sh.
            if (symbol.equals("uk") || symbol.contains("dr")) {
                symbol = "sh";
            }

            // The option tests look at the whole original code rather than the suffix, and they
            // take precedence over the board and level checks.
            if (StockCatagoryUtil.isHandleShOption(stockCode)) {
                permission = "shopt";
            } else if (StockCatagoryUtil.isHandleSzOption(stockCode)) {
                permission = "szopt";
            } else if (symbol.startsWith("bk")) {
                //板块
                permission = "bk";
            } else if (AppInfo.getInfoLevel().equals("2")) {
                if (symbol.equalsIgnoreCase("sh") || symbol
                        .equalsIgnoreCase("sz")) {
                    permission = symbol + "l2";
                } else
                    permission = symbol;
            } else if (AppInfo.getInfoLevel().equals("1")) {
                if (symbol.equalsIgnoreCase("sh") || symbol
                        .equalsIgnoreCase("sz")) {
                    permission = symbol + "l1";
                } else
                    permission = symbol;
            }
        }
        return permission != null ? permission.toUpperCase() : null;
    }

    /**
     * Returns the first granted code among hk10, hka1 and hkd1, in that order, or null.
     */
    public String getPureHKPermission() {
        String permission = null;
        for (int i = 0; i < pureHkIndices.length; i++)
            if (permissionIndices.contains(pureHkIndices[i])) {
                permission = normalizeCode(permissionCodes[pureHkIndices[i]]);
                break;
            }
        return permission;
    }

    public String getShfeLevel() {
        return levels.get("shfe");
    }

    public MarketPermission removeHkPermission(String hkCode) {
        removePermission(hkCode);
        return this;
    }

    /**
     * Unlike putLevel, any non-empty value is stored. A value containing 1 becomes "1"; this is
     * checked first, so "12" gives "1". A value containing 2 becomes "2", and anything else is
     * kept as given.
     */
    public MarketPermission setCffLevel(String level) {
        if (!TextUtils.isEmpty(level)) {
            if (level.contains("1")) {
                levels.put("cff", "1");
            } else if (level.contains("2"))
                levels.put("cff", "2");
            else levels.put("cff", level);
        }
        return this;
    }

    public MarketPermission setCzceLevel(String level) {
        putLevel("czce", level);
        return this;
    }

    public MarketPermission setDceLevel(String level) {
        putLevel("dce", level);
        return this;
    }

    public MarketPermission setFeLevel(String level) {
        putLevel("fe", level);
        return this;
    }

    public MarketPermission setGILevel(String level) {
        putLevel("gi", level);
        return this;
    }

    public MarketPermission setIneLevel(String level) {
        putLevel("ine", level);
        return this;
    }

    public MarketPermission setLevel(int level) {
        return setLevel("" + level);
    }

    /**
     * Acts only on "1" or "2" that differs from the current shsz level, so repeating a level posts
     * nothing. The level is stored first, so it stays changed even if a later step throws; the
     * exception is only logged.
     */
    public MarketPermission setLevel(String level) {
        if (!TextUtils.isEmpty(level) && !level.equals(getInfoLevel()) && level
                .matches("[1-2]{1}")) {
            try {
                levels.put("shsz", level);
                NetworkManager.getInstance().changeLevel();
                L.i("AppInfo", "AppInfo:setLevel: [level]=" + level);
                EventBus2.getInstance().post(new BusMessage(6, ""), TCPManager.class);
            } catch (Exception e) {
                L.printStackTrace(e);
            }
        }
        return this;
    }

    public MarketPermission setShfeLevel(String level) {
        putLevel("shfe", level);
        return this;
    }

    /**
     * Sets all seven non-shsz level keys to the same value. Anything but a single 1 or 2 is
     * ignored.
     */
    public MarketPermission setSseLevel(String level) {
        if (!TextUtils.isEmpty(level) && level.matches("[1-2]{1}")) {
            levels.put("fe", level);
            levels.put("gi", level);
            levels.put("czce", level);
            levels.put("dce", level);
            levels.put("cff", level);
            levels.put("shfe", level);
            levels.put("ine", level);
        }
        return this;
    }

    /**
     * Returns the first granted code in ascending index order that is not hkd1. If hkd1 is the
     * only grant, the loop ends with it still assigned: {hkd1, hk1} gives HK1, while {hkd1} gives
     * HKD1.
     */
    public String takeHkFirstPermission() {
        String permission = null;
        synchronized (this) {
            if (permissionIndices.isEmpty()) return null;

            for (int i = 0; i < permissionIndices.size(); i++) {
                permission = permissionCodes[permissionIndices.get(i)];
                if (!"hkd1".equals(permission)) {
                    break;
                }
            }

        }
        return normalizeCode(permission);
    }
}
