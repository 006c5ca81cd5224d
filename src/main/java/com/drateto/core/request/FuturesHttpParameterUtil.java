/*
 * Builder that collects futures query settings through chained setters and turns them into a URL
 * path, a version string and a header-style parameter array. The permission for code, looked up
 * through MarketPermission, drives both the path prefix in getApi and the permis entry in
 * getCommand. getCommand maps the exchange extracted from code to a request symbol using the five
 * entries put in marketCodes by the constructor. setApi and setCode should be called before the
 * getters, since getApi, getVersion and getCommand all read those fields.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.util.CodeUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Instances hold mutable state and every setter returns this, so one instance is meant to be
 * configured and then read by the getters.
 */
public class FuturesHttpParameterUtil {
    /**
     * Log tag used by getApi when it prints the final path.
     */
    private final String tag = FuturesHttpParameterUtil.class.getSimpleName();

    private String api;
    private String code;
    private String begin;
    private String end;
    private String select;
    private String order;
    private String period;
    /**
     * Extra key/value pairs appended by getCommand; stays null until the first setCommand call.
     */
    private HashMap<String, String> commands;
    /**
     * Maps a lowercase exchange key to the value sent as Symbol in getCommand.
     */
    private HashMap<String, String> marketCodes = new HashMap<>();

    public FuturesHttpParameterUtil setApi(String api) {
        this.api = api;
        return this;
    }

    public FuturesHttpParameterUtil setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * Lazily creates the map; setting the same key twice keeps only the last value.
     */
    public FuturesHttpParameterUtil setCommand(String key, String value) {
        if (commands == null) {
            commands = new HashMap<String, String>();
        }

        commands.put(key, value);
        return this;
    }

    public FuturesHttpParameterUtil setBegin(String begin) {
        this.begin = begin;
        return this;
    }

    public FuturesHttpParameterUtil setEnd(String end) {
        this.end = end;
        return this;
    }

    public FuturesHttpParameterUtil setSelect(String select) {
        this.select = select;
        return this;
    }

    public FuturesHttpParameterUtil setOrder(String order) {
        this.order = order;
        return this;
    }


    /**
     * Fills marketCodes for five exchange keys; an exchange outside these keys makes
     * marketCodes.get return null, so Symbol is sent as null.
     */
    public FuturesHttpParameterUtil() {
        marketCodes.put("cff", "getcff");
        marketCodes.put("dce", "getdce");
        marketCodes.put("czce", "getczce");
        marketCodes.put("shfe", "getshfe");
        marketCodes.put("ine", "getine");
    }

    public FuturesHttpParameterUtil setPeriod(String period) {
        this.period = period;
        return this;
    }

    /**
     * Resolves code to a permission and then that permission to a market, both through the
     * MarketPermission singleton.
     */
    public String getMarket() {
        String permission = MarketPermission.getInstance().getPermission(code);
        return MarketPermission.getInstance().getMarket(permission);
    }

    /**
     * Builds "/" + lowercased permission + api + "/" + symbol + "?" + query; for example with api
     * "/trd2", begin "1" and period "5" the tail is "/trd2/<symbol>?begin=1&period=5".
     */
    public String getApi() {
        StringBuilder buf = new StringBuilder();
        // The permission string is lowercased before use, and api is appended right after it
        // without a separator, so api is expected to start with "/".
        buf.append("/").append(MarketPermission.getInstance().getPermission(code).toLowerCase()).append(api);

        //merge param to symbol
        String symbol = CodeUtil.extractCode(code);
        // CodeUtil.extractCode reduces the full code to the symbol segment placed after the api
        // path.
        buf.append("/").append(symbol);

        //merge url params
        buf.append("?");
        // Each non-empty setting adds "key=value&" in a fixed order: begin, end, select, order,
        // period; null and empty values are skipped alike.
        if (!TextUtils.isEmpty(begin)) {
            buf.append("begin=").append(begin).append("&");
        }

        if (!TextUtils.isEmpty(end)) {
            buf.append("end=").append(end).append("&");
        }

        if (!TextUtils.isEmpty(select)) {
            buf.append("select=").append(select).append("&");
        }

        if (!TextUtils.isEmpty(order)) {
            buf.append("order=").append(order).append("&");
        }

        if (!TextUtils.isEmpty(period)) {
            buf.append("period=").append(period).append("&");
        }

        // Every appended parameter ends in "&", and with no parameters the string ends in "?", so
        // trimming one trailing character covers both cases.
        String ret = buf.toString();
        if (ret.endsWith("&") || ret.endsWith("?")) {
            ret = ret.substring(0, ret.length() - 1);
        }

        L.i(tag, "FuturesHttpParameterUtil:getApi: []= " + ret);
        return ret;
    }

    /**
     * Only an api of exactly "/trd2" selects "v1"; every other value gives "v2". api must be set
     * first, since equals is called on it.
     */
    public String getVersion() {
        if (api.equals("/trd2")) {
            return "v1";
        } else {
            return "v2";
        }
    }

    /**
     * Returns Token, Symbol and permis first, then one pair per setCommand entry.
     */
    public String[][] getCommand() {
        String permission = MarketPermission.getInstance().getPermission(code);
        // The exchange key taken from code selects the Symbol value through marketCodes.
        String exchange = CodeUtil.extractFuturesExchange(code);
        String[][] base = new String[][]{
                {"Token", AppInfo.userNumber},
                {"Symbol", marketCodes.get(exchange)},
                {"permis", permission}
        };
        // With no setCommand calls the three base pairs are returned as they are.
        if (commands == null) {
            return base;
        }
        // Arrays.copyOf grows the array with null slots after the base pairs, which the loop then
        // fills.
        String[][] ret = Arrays.copyOf(base, base.length + commands.size());
        int i = base.length;
        // Entries follow HashMap iteration order, not the order setCommand was called in.
        for (Map.Entry<String, String> entry : commands.entrySet()) {
            ret[i++] = new String[]{entry.getKey(), entry.getValue()};
        }
        return ret;
    }
}
