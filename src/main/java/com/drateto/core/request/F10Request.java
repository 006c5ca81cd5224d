/*
 * Base for F10 requests that builds the Token, Symbol and src parameter rows. The src value is a
 * static field shared by every instance and set only by the two-argument constructor. It becomes
 * "d" for the listed market codes or an "hk"-suffixed symbol, and "g" otherwise.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.AppInfo;

// f10相关请求
public class F10Request extends Request {

    public static String source;

    public static final String SOURCE_D = "d", SOURCE_G = "g";

    protected String apiVersion2 = "v2";

    public F10Request() {

        super();
    }

    public F10Request(String symbol, String market) {

        // 按市场代码及港股后缀选择src
        source = (market.equals("1100") || market.equals("1131") || market.equals("1132")
                || market.equals("1120") || market.equals("1110") || market.equals("1140")
                || market.equals("1300") || (symbol != null && symbol.endsWith("hk")) ? SOURCE_D
                        : SOURCE_G);
    }

    protected String[][] buildParams(String symbol) {

        String[][] params = {

                {"Token", AppInfo.userNumber},
                {"Symbol", symbol},
                {"src", source},
        };

        return params;
    }

    protected String[][] buildParamsWithSrc(String symbol, String src) {

        // An empty src falls back to the shared static source, which the no-argument constructor
        // leaves as it was.
        if (TextUtils.isEmpty(src)) {
        	
            return buildParams(symbol);
        }

        String[][] params = {

                {"Token", AppInfo.userNumber},
                {"Symbol", symbol},
                {"src", src},
        };

        return params;
    }
}
