/*
 * Turns membership data into the shared set LoginConstant.openingModules, storing each open slot
 * as its index in decimal text, "1" through "12". RootOpeningModule rebuilds the set from a
 * UserVipInfoBean: it clears it first and then adds one id for each non-empty slot. OpeningModule
 * only adds ids from a NewUserStatusBean.ResultsBean, whose getS1 to getS12 return its status1 to
 * status12 fields. Because of this, calling RootOpeningModule after OpeningModule discards what
 * OpeningModule added, while calling it before keeps both results.
 */
package com.jalvirex.android.loginlib.helper;

import com.jalvirex.android.loginlib.data.bean.UserVipInfoBean;

public class MemberStatusHelper {

    /**
     * 记录已开通的功能模块
     */
    public static void OpeningModule(NewUserStatusBean.ResultsBean memberPrivilege) {
        // A field counts as open when it is non-null and non-empty, whatever its text, even "0".
        // Ids are only added here; a login's VIP info (RootOpeningModule) starts the set afresh.
        // The set drops repeated ids.
        if (memberPrivilege.getS1() != null && !memberPrivilege.getS1().isEmpty()) {
            // The id is the slot number as text; "1" and "10" are distinct strings, so the set
            // never confuses them.
            LoginConstant.openingModules.add("1");
        }

        if (memberPrivilege.getS2() != null && !memberPrivilege.getS2().isEmpty()) {
            LoginConstant.openingModules.add("2");
        }

        if (memberPrivilege.getS3() != null && !memberPrivilege.getS3().isEmpty()) {
            LoginConstant.openingModules.add("3");
        }

        if (memberPrivilege.getS4() != null && !memberPrivilege.getS4().isEmpty()) {
            LoginConstant.openingModules.add("4");
        }

        if (memberPrivilege.getS5() != null && !memberPrivilege.getS5().isEmpty()) {
            LoginConstant.openingModules.add("5");
        }

        if (memberPrivilege.getS6() != null && !memberPrivilege.getS6().isEmpty()) {
            LoginConstant.openingModules.add("6");
        }

        if (memberPrivilege.getS7() != null && !memberPrivilege.getS7().isEmpty()) {
            LoginConstant.openingModules.add("7");
        }

        if (memberPrivilege.getS8() != null && !memberPrivilege.getS8().isEmpty()) {
            LoginConstant.openingModules.add("8");
        }

        if (memberPrivilege.getS9() != null && !memberPrivilege.getS9().isEmpty()) {
            LoginConstant.openingModules.add("9");
        }

        if (memberPrivilege.getS10() != null && !memberPrivilege.getS10().isEmpty()) {
            LoginConstant.openingModules.add("10");
        }

        if (memberPrivilege.getS11() != null && !memberPrivilege.getS11().isEmpty()) {
            LoginConstant.openingModules.add("11");
        }

        if (memberPrivilege.getS12() != null && !memberPrivilege.getS12().isEmpty()) {
            LoginConstant.openingModules.add("12");
        }

    }


    /**
     * 根据VIP信息记录已开通的功能模块
     */
    public static void RootOpeningModule(UserVipInfoBean memberPrivilege) {
        // Clearing first means the set holds only this VIP info's slots; for example, if only
        // slots 3 and 10 are non-empty, the set ends as {"3", "10"} whatever it held before.
        LoginConstant.openingModules.clear();
        // Unlike OpeningModule there is no null check, so every getS1 to getS12 must return a
        // non-null string here; empty text leaves the id out, and any other text, even "0", adds
        // it.
        if (!memberPrivilege.getS1().isEmpty()) {
            LoginConstant.openingModules.add("1");
        }

        if (!memberPrivilege.getS2().isEmpty()) {
            LoginConstant.openingModules.add("2");
        }

        if (!memberPrivilege.getS3().isEmpty()) {
            LoginConstant.openingModules.add("3");
        }

        if (!memberPrivilege.getS4().isEmpty()) {
            LoginConstant.openingModules.add("4");
        }

        if (!memberPrivilege.getS5().isEmpty()) {
            LoginConstant.openingModules.add("5");
        }

        if (!memberPrivilege.getS6().isEmpty()) {
            LoginConstant.openingModules.add("6");
        }

        if (!memberPrivilege.getS7().isEmpty()) {
            LoginConstant.openingModules.add("7");
        }

        if (!memberPrivilege.getS8().isEmpty()) {
            LoginConstant.openingModules.add("8");
        }

        if (!memberPrivilege.getS9().isEmpty()) {
            LoginConstant.openingModules.add("9");
        }

        if (!memberPrivilege.getS10().isEmpty()) {
            LoginConstant.openingModules.add("10");
        }

        if (!memberPrivilege.getS11().isEmpty()) {
            LoginConstant.openingModules.add("11");
        }

        if (!memberPrivilege.getS12().isEmpty()) {
            LoginConstant.openingModules.add("12");
        }
    }

}
