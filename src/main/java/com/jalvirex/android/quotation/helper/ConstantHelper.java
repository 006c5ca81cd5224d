/*
 * Holds one shared, mutable static string, typeFilter, which starts as null.
 */
package com.jalvirex.android.quotation.helper;

public class ConstantHelper {
    public static String typeFilter;
}
