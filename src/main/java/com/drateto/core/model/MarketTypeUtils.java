/*
 * Normalizes and serializes arrays of market-type ids. A single -1 means all markets:
 * normalizeMarketTypes returns it untouched, and both joiners write it as "-1". combineIds joins
 * the first array as given and the second with duplicates removed, then puts "|" between them.
 */
package com.drateto.core.model;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 市场类型帮助工具
 */
public class MarketTypeUtils {

    //归一化
    public static int[] normalizeMarketTypes(int[] orignMarketTypes) {
        // The length test short-circuits, so an empty array skips the index and returns only the
        // default ids; a null array throws.
        if (orignMarketTypes.length == 1 && orignMarketTypes[0] == -1) {
            return orignMarketTypes;
        }

        //默认包含的市场类型
        Set<Integer> marketTypes = new LinkedHashSet<>();
        // A LinkedHashSet keeps insertion order and drops duplicates, so these six defaults always
        // lead the result. Example: input {30, 1} gives {1, 5, 6, 11, 68, 7, 28}.
        marketTypes.add(1);
        marketTypes.add(5);
        marketTypes.add(6);
        marketTypes.add(11);
        marketTypes.add(68);
        marketTypes.add(7);
        for (int marketType : orignMarketTypes) {
            // Only the five listed ids are remapped; all others pass through unchanged.
            switch (marketType) {
                case -5:
                    marketType = 38;
                    break;
                case 30:
                    marketType = 28;
                    break;
                case 26:
                    marketType = 31;
                    break;
                case 27:
                    marketType = 32;
                    break;
                case -42:
                    marketType = 42;
                    break;
                default:
                    break;
            }
            marketTypes.add(marketType);
        }

        int[] result = new int[marketTypes.size()];

        int index = 0;
        for (int m : marketTypes) {
            result[index++] = m;
        }

        return result;
    }

    /**
     * 是否所有市场
     */
    public static boolean isAllMarkets(int[] marketTypes) {
        // Null-safe: null or any array other than exactly {-1} is false.
        return marketTypes != null && marketTypes.length == 1 && marketTypes[0] == -1;
    }

    /**
     * Keeps duplicates and order: {1, 5, 1} gives "1,5,1". An empty array leaves the builder
     * empty, so the substring end becomes -1 and throws.
     */
    private static String joinIds(int[] ids) {
        if (isAllMarkets(ids)) {
            return String.valueOf(-1);
        } else {
            StringBuilder builder = new StringBuilder();
            for (int id : ids) {
                builder.append(id).append(",");
            }

            // Drops the trailing comma written after the last id.
            return builder.substring(0, builder.length() - 1);
        }
    }

    /**
     * Unlike joinIds, null or empty gives "" and duplicates are removed: {1, 5, 1} gives "1,5".
     */
    private static String joinUniqueIds(int[] ids) {
        if (ids == null || ids.length == 0) {
            return "";
        } else if (isAllMarkets(ids)) {
            return String.valueOf(-1);
        } else {
            ids = distinctIds(ids);

            StringBuilder builder = new StringBuilder();
            for (int id : ids) {
                builder.append(id).append(",");
            }
            return builder.substring(0, builder.length() - 1);
        }
    }

    //除去重复
    private static int[] distinctIds(int[] ids) {
        // First occurrence wins, so the original order is kept.
        Set<Integer> codes = new LinkedHashSet<>();
        for (int code : ids) {
            codes.add(code);
        }

        ids = new int[codes.size()];

        int index = 0;
        for (int code : codes) {
            ids[index++] = code;
        }

        return ids;
    }

    /**
     * 将两个市场的类型组合成一个
     */
    public static String combineIds(int[] marketTypes1, int[] marketTypes2) {
        // - Part 1
        String p1 = joinIds(marketTypes1);

        // - Part 2
        String p2 = joinUniqueIds(marketTypes2);

        // Example: ({1, 5}, {-1}) gives "1,5|-1", and ({1}, {}) gives "1|".
        return p1 + "|" + p2;
    }
}
