/*
 * Permission type keys as string constants; CFF1 and CFF2 remain but are marked deprecated.
 */
package com.drateto.core.util;

/**
 * 权限类型
 */
public interface Permissions extends SseSerializable {

    String HK10 = "hk10";
    String HKD1 = "hkd1";
    String HK1 = "hk1";
    String HK5 = "hk5";
    String SZHK1="szhk1";
    String SZHK5="szhk5";
    String HKAZ = "hkaz";
    String HKDZ = "hkdz";
    String VALUE_2 = "2";

    String HKA1 = "hka1";

    String VALUE_1 = "1";

    @Deprecated
    String CFF2 = "cff2";

    @Deprecated
    String CFF1 = "cff1";
}
