/*
 * Maps the device manufacturer reported by Build.MANUFACTURER to one of five brand codes, with 0
 * for anything it does not recognise.
 */
package com.jalvirex.im.push.code.utils;

import android.os.Build;

public class PhoneBandUtils {
    static final int BRAND_UNKNOWN = 0x000;
    static final int BRAND_XIAOMI  = 0x001;
    static final int BRAND_HUAWEI  = 0x002;
    static final int BRAND_VIVO    = 0x003;
    static final int BRAND_OPPO    = 0x004;
    static final int BRAND_MEIZU   = 0x005;

    final static int getBrandCode(){
        // Lowercasing first makes the match ignore case, so any capitalisation of a listed name
        // matches. Other spellings or sub-brands fall to BRAND_UNKNOWN.
        String brand = Build.MANUFACTURER.toLowerCase();
        LogUtils.d("PhoneBandUtils","Build.MANUFACTURER:"+brand);
        switch (brand) {
            case "xiaomi":
                return BRAND_XIAOMI;
            case "huawei":
                return BRAND_HUAWEI;
            case "vivo":
                return BRAND_VIVO;
            case "oppo":
                return BRAND_OPPO;
            case "meizu":
                return BRAND_MEIZU;
            default:
                return BRAND_UNKNOWN;
        }
    }


}
