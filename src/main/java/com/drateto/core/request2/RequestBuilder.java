package com.drateto.core.request2;

import com.drateto.core.AppInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Every builder starts with a "Token" entry taken from AppInfo.userNumber at construction time.
 */
public class RequestBuilder {

    protected HashMap<String, String> params;

    protected RequestBuilder() {
        this.params = new HashMap<>();
        params.put("Token", AppInfo.userNumber);
    }

    /**
     * create a RequestBuilder
     */
    public static RequestBuilder create() {
        return new RequestBuilder();
    }

    /**
     * set param "Symbol"
     */
    public RequestBuilder withSymbol(String symbol) {
        params.put("Symbol", symbol);
        return this;
    }

    /**
     * set an entry param
     */
    public RequestBuilder withEntry(String key, String value) {
        // Keys share one map, so this can overwrite "Token", "Symbol", "src" or "Param".
        params.put(key, value);
        return this;
    }

    /**
     * get a HashMap of the params
     */
    public HashMap<String, String> getParams() {
        // Returns the live map, so changes made by the caller also change this builder.
        return params;
    }

    /**
     * set param "src"
     */
    public RequestBuilder withSource(String src) {
        params.put("src", src);
        return this;
    }

    /**
     * get a 2d string array of the params
     */
    public String[][] toArray() {
        // Row order follows HashMap iteration, not the order the entries were added.
        String[][] array = new String[params.size()][2];
        int i = 0;
        for (Map.Entry<String, String> entry: params.entrySet()) {
            array[i][0] = entry.getKey();
            array[i][1] = entry.getValue();
            i++;
        }
        return array;
    }

    /**
     * set param "Param"
     */
    public RequestBuilder withParam(String param) {
        params.put("Param", param);
        return this;
    }
}
