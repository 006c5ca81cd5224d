/*
 * Holds string stock sub-type codes; the only one defined is SH_KCB, the single letter K.
 */
package com.jalvirex.android.aqf.constants;

public class StockSubType {
  //小类 K表示科创板
  public static final String SH_KCB="K";
}
