/*
 * Holds shared constants for the request layer: one local error code, the string that marks
 * success, and a set of function numbers stored as strings.
 */
package com.jalvirex.im.push.code.data;

public class APIHelper {
    public static class ErrorNo {
        /**
         * An int, unlike SUCCESS_CODE, which is a String and has to be compared with equals rather
         * than ==.
         */
        public static final int LOCAL_ERROR_CODE = -1001;
        public static final String SUCCESS_CODE = "0";
    }

    public static class FuncNo {
        /**
         * Each value is the digits of its own constant name, kept as a String so it can go into
         * the String-valued parameter maps that the engines send.
         */
        public static final String FUNC_NO_1003630 = "1003630";
        public static final String FUNC_NO_1003640 = "1003640";
        public static final String FUNC_NO_1003642 = "1003642";
        public static final String FUNC_NO_1003643 = "1003643";
        public static final String FUNC_NO_1003647 = "1003647";
        public static final String FUNC_NO_1003650 = "1003650";
        public static final String FUNC_NO_1003651 = "1003651";
        public static final String FUNC_NO_1003656 = "1003656";
        public static final String FUNC_NO_1003631 = "1003631";
        public static final String FUNC_NO_1003633 = "1003633";
        public static final String FUNC_NO_1003644 = "1003644";
        public static final String FUNC_NO_1003635 = "1003635";
        public static final String FUNC_NO_1003634 = "1003634";
        public static final String FUNC_NO_1003638 = "1003638";
        public static final String FUNC_NO_1003639 = "1003639";
        public static final String FUNC_NO_1003636 = "1003636";
    }
}
