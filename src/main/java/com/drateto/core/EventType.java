/*
 * Collects event codes as String constants in a class that implements SseSerializable. The codes
 * mix digits and letters and are not numbers. "002" and "2" are separate codes, so they must be
 * compared as strings with equals; parsing to int would merge those two and fail on letter codes
 * such as "A11".
 */
package com.drateto.core;

import com.drateto.core.util.SseSerializable;

public class EventType implements SseSerializable {

    /**
     * Declaration order does not follow value order: EVENT_1 sits between EVENT_A25 and EVENT_A26.
     * The listing is not a sorted index.
     */
    public static final String EVENT_324 = "324";

    public static final String EVENT_325 = "325";

    public static final String EVENT_4 = "4";

    public static final String EVENT_41 = "41";

    public static final String EVENT_42 = "42";

    public static final String EVENT_43 = "43";

    public static final String EVENT_5 = "5";

    public static final String EVENT_51 = "51";

    public static final String EVENT_52 = "52";

    public static final String EVENT_53 = "53";

    public static final String EVENT_54 = "54";

    public static final String EVENT_55 = "55";

    public static final String EVENT_56 = "56";

    public static final String EVENT_57 = "57";

    public static final String EVENT_58 = "58";

    /**
     * The letter codes follow the same prefix pattern, with "A" as the start of A11 through A34.
     * "O" and "S" have no longer codes built on them.
     */
    public static final String EVENT_A = "A";

    public static final String EVENT_A11 = "A11";

    public static final String EVENT_A12 = "A12";

    public static final String EVENT_A13 = "A13";

    public static final String EVENT_A14 = "A14";

    public static final String EVENT_A15 = "A15";

    public static final String EVENT_A21 = "A21";

    public static final String EVENT_A22 = "A22";

    public static final String EVENT_A23 = "A23";

    public static final String EVENT_A24 = "A24";

    public static final String EVENT_A25 = "A25";

    public static final String EVENT_1 = "1";

    public static final String EVENT_A26 = "A26";

    public static final String EVENT_A31 = "A31";

    public static final String EVENT_A32 = "A32";

    public static final String EVENT_A33 = "A33";

    public static final String EVENT_A34 = "A34";

    public static final String EVENT_O = "O";

    public static final String EVENT_S = "S";

    public static final String EVENT_112 = "112";

    public static final String EVENT_111 = "111";

    public static final String EVENT_131 = "131";

    public static final String EVENT_121 = "121";

    public static final String EVENT_122 = "122";

    public static final String EVENT_123 = "123";

    public static final String EVENT_124 = "124";

    public static final String EVENT_125 = "125";

    public static final String EVENT_126 = "126";

    public static final String EVENT_127 = "127";

    public static final String EVENT_2 = "2";

    public static final String EVENT_21 = "21";

    /**
     * Only this value has a leading zero. It never equals EVENT_2, even though both read as two.
     */
    public static final String EVENT_002 = "002";//大行情、热门事件



    public static final String EVENT_22 = "22";

    public static final String EVENT_23 = "23";

    public static final String EVENT_24 = "24";

    /**
     * Many values extend shorter ones, for example "3", "31" and "311". A startsWith test on "3"
     * also matches EVENT_31, EVENT_311 and every code through EVENT_325, so use equals to pick out
     * one code.
     */
    public static final String EVENT_3 = "3";

    public static final String EVENT_31 = "31";

    public static final String EVENT_311 = "311";

    public static final String EVENT_312 = "312";

    public static final String EVENT_313 = "313";

    public static final String EVENT_32 = "32";

    public static final String EVENT_321 = "321";

    public static final String EVENT_322 = "322";

    public static final String EVENT_323 = "323";

}
