/*
 * Collects a symbol, field indices and a permission through chained setters and turns them into
 * name/value header pairs for a quote request. build always puts the Token row first, taken from
 * AppInfo.userNumber, and adds each other row only when its value is set, so a builder with
 * nothing set gives a single row.
 */
package com.drateto.core.util;

import android.text.TextUtils;

import com.drateto.core.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Headers of a quote request on one symbol: Token, Symbol, the requested field indices as Param
 * and the permission as permis.
 */
public class QuoteParamBuilder {
    private String symbol;
    private int[] indices;
    private String permission;

    public static QuoteParamBuilder newBuilder() {
        return new QuoteParamBuilder();
    }

    public QuoteParamBuilder symbol(String symbol) {
        this.symbol = symbol;
        return this;
    }

    public QuoteParamBuilder indices(int[] indices) {
        this.indices = indices;
        return this;
    }

    public QuoteParamBuilder permission(String permission) {
        this.permission = permission;
        return this;
    }

    public String[][] build() {
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"Token", AppInfo.userNumber});
        if (!TextUtils.isEmpty(symbol)) {
            rows.add(new String[]{"Symbol", symbol});
        }
        if (indices != null && indices.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < indices.length; i++) {
                // Joins the indices with commas and no spaces, so {1, 5, 12} becomes "1,5,12". A
                // null or empty array adds no Param row.
                sb.append(i == 0 ? "" : ",").append(indices[i]);
            }
            rows.add(new String[]{"Param", sb.toString()});
        }
        if (!TextUtils.isEmpty(permission)) {
            rows.add(new String[]{"permis", permission});
        }
        return rows.toArray(new String[0][]);
    }
}
