package com.drateto.core.util;

import java.util.Collection;

/**
 * 一些常用的工具方法
 */
public class CommonUtil2 {

    /**
     * 按0.75的负载因子计算所需容量
     *
     * @param dp 元素个数
     * @return 容量
     */
    public static int adjustForDensity(int dp) {
        // Example: 6 elements give 6 / 0.75 + 1 = 9, which keeps the count under the load factor
        // so no resize happens on fill.
        return (int) (dp / .75f + 1);
    }

    /**
     * 判断集合是否为空
     *
     * @param collection 集合
     * @return true 集合为空
     */
    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

}
