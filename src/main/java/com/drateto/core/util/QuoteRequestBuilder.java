/*
 * Collects the parameters of a quote request into a map, then exports them as key/value rows. The
 * constructor seeds a fixed Token entry. The symbol setters fill Symbol and permis and record
 * code, suffix and market, looking permission and market up in the MarketPermission singleton.
 * toParamArray clears and drops the map, so it has to be the last call on a builder.
 */
package com.drateto.core.util;

import android.text.TextUtils;

import com.drateto.core.permission.MarketPermission;

import java.util.HashMap;
import java.util.Map;

public class QuoteRequestBuilder {
    /**
     * HashMap iteration order is not fixed, so rows from toParamArray come out in no set order.
     */
    private HashMap<String, String> params = new HashMap<>();

    private String version = "v1";
    private String token;
    private String market;
    private String suffix;
    private String code;

    public QuoteRequestBuilder() {
        params.put("Token", "DratetoWeb");
    }

    /**
     * Only stores the field read by getToken; the Token request parameter keeps the value set in
     * the constructor.
     */
    public QuoteRequestBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    //多个代码用逗号分隔
    public QuoteRequestBuilder setSymbols(String codes, String suffix) {
        this.code = codes;
        // Removes everything from the first dot on in each code, so "600000.sh,000001.sz" becomes
        // "600000,000001".
        String[] codeArray = codes.split(",");
        StringBuilder sb = new StringBuilder();
        int codeArrayLength = codeArray.length;
        if (codeArray != null && codeArrayLength > 0) {
            for (int i = 0; i < codeArrayLength; i++) {
                int dotIndex = codeArray[i].indexOf(".");
                sb.append(dotIndex >= 0 ? codeArray[i].substring(0, dotIndex) : codeArray[i]);
                if (i < (codeArrayLength - 1)) {
                    sb.append(",");
                }
            }
        }

        // The uppercased suffix is the lookup key for both market and permission, while the suffix
        // field keeps the caller's case.
        String _suffix = suffix.toUpperCase();
        String _market = MarketPermission.getInstance().getMarket(_suffix);
        this.market = _market;

        this.suffix = suffix;

        params.put("Symbol", sb.toString());
        String _permission = MarketPermission.getInstance().getPermission(_suffix);
        params.put("permis", _permission);
        return this;
    }

    public String getToken() {
        return token;
    }

    public QuoteRequestBuilder setParam(String param) {
        params.put("Param", param);
        return this;
    }

    public String getVersion() {
        return version;
    }

    public QuoteRequestBuilder setSymbol(String singleCode) {
        this.code = singleCode;
        String[] codeArray = singleCode.split("\\.");
        // Codes without a dot only set code; market, suffix and parameters stay untouched. Unlike
        // setSymbols, the market here is looked up from the permission, not from the suffix.
        if (codeArray != null && codeArray.length > 1) {
            String _permission = MarketPermission.getInstance().getPermission(singleCode);
            String _market = MarketPermission.getInstance().getMarket(_permission);
            this.market = _market;

            this.suffix = codeArray[1];

            params.put("Symbol", codeArray[0]);
            params.put("permis", _permission);
        }
        return this;
    }

    public String getSuffix() {
        return suffix;
    }

    public QuoteRequestBuilder setSingleSymbol(String singleCode) {
        if (!TextUtils.isEmpty(singleCode)) {
            this.code = singleCode;

            //设置后缀
            String suffixCode = this.getExchangeCode(singleCode);
            this.suffix = suffixCode;


            //设置market
            String _permission = MarketPermission.getInstance().getPermission("." + suffixCode);
            String _market = MarketPermission.getInstance().getMarket(_permission);
            this.market = _market;

            params.put("permis", _permission);

            params.put("Symbol", singleCode);
        }

        return this;
    }


    public String getCode() {
        return code;
    }

    public String getMarket2() {
        return this.market;
    }

    /**
     * Case-insensitive prefix match, so "GI01" gives "gi".
     */
    public String getExchangeCode(String input) {
        String lowerCaseStr = input.toLowerCase();
        if (lowerCaseStr.startsWith("gi")) {
            return "gi";
        } else if (lowerCaseStr.startsWith("fe")) {
            return "fe";
        } else {
            return null;
        }
    }


    public String[][] toParamArray() {
        String[][] result = new String[params.size()][2];
        int i = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            result[i][0] = entry.getKey();
            result[i][1] = entry.getValue();
            i++;
        }
        // After this, later calls that write params, and a second export, throw
        // NullPointerException because params is null.
        params.clear();
        params = null;
        return result;
    }
}
