/*
 * Models a status response: an error number and message, a list of result entries and a list of
 * names. Each ResultsBean carries twelve status slots plus VIP and token fields, all kept as raw
 * strings. MemberStatusHelper.OpeningModule reads the twelve slots through getS1 to getS12 to
 * decide which module ids are open. Nothing here parses or checks the values; interpretation is
 * left to callers.
 */
package com.jalvirex.android.loginlib.helper;

import java.util.List;

public class NewUserStatusBean {

    private int error_no;
    private String error_info;
    /**
     * Null until set; an entry must be taken out of this list before it can be passed to
     * MemberStatusHelper.OpeningModule, which takes one ResultsBean.
     */
    private List<ResultsBean> results;
    private List<String> dsName;

    public int getError_no() {
        return error_no;
    }

    public void setError_no(int error_no) {
        this.error_no = error_no;
    }

    public String getError_info() {
        return error_info;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public List<String> getDsName() {
        return dsName;
    }

    public void setDsName(List<String> dsName) {
        this.dsName = dsName;
    }

    /**
     * Field names (status1) and accessor names (getS1/setS1) differ, so a mapper that binds by
     * field name and one that binds by getter or setter name would expect different keys for the
     * same value.
     */
    public static class ResultsBean {

        /**
         * Each slot counts as an open module in OpeningModule when it is non-null and non-empty;
         * its content is not otherwise examined.
         */
        private String status1;
        private String status2;
        private String status3;
        private String status4;
        private String status5;
        private String status6;
        private String status7;
        private String status8;
        private String status9;
        private String status10;
        private String status11;
        private String status12;
        /**
         * These values, including day counts such as tryVipDay, stay as strings; any numeric or
         * boolean meaning must be parsed by the caller.
         */
        private String disableVipTry;
        private String token;
        private String tryVipDay;
        private String vip;
        private String vipTry;
        private String strategies;


        public String getStrategies() {
            return strategies;
        }

        public void setStrategies(String strategies) {
            this.strategies = strategies;
        }

        /**
         * Returns status1; the number in each accessor name matches the number of the field it
         * reads or writes.
         */
        public String getS1() {
            return status1;
        }

        public void setS1(String status1) {
            this.status1 = status1;
        }

        public String getS2() {
            return status2;
        }

        public void setS2(String status2) {
            this.status2 = status2;
        }

        public String getS3() {
            return status3;
        }

        public void setS3(String status3) {
            this.status3 = status3;
        }

        public String getS4() {
            return status4;
        }

        public void setS4(String status4) {
            this.status4 = status4;
        }

        public String getS5() {
            return status5;
        }

        public void setS5(String status5) {
            this.status5 = status5;
        }

        public String getS6() {
            return status6;
        }

        public void setS6(String status6) {
            this.status6 = status6;
        }

        public String getS7() {
            return status7;
        }

        public void setS7(String status7) {
            this.status7 = status7;
        }

        public String getS8() {
            return status8;
        }

        public void setS8(String status8) {
            this.status8 = status8;
        }

        public String getS9() {
            return status9;
        }

        public void setS9(String status9) {
            this.status9 = status9;
        }

        public String getS10() {
            return status10;
        }

        public void setS10(String status10) {
            this.status10 = status10;
        }

        public String getS11() {
            return status11;
        }

        public void setS11(String status11) {
            this.status11 = status11;
        }

        public String getS12() {
            return status12;
        }

        public void setS12(String status12) {
            this.status12 = status12;
        }

        public String getDisableVipTry() {
            return disableVipTry;
        }

        public void setDisableVipTry(String disableVipTry) {
            this.disableVipTry = disableVipTry;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getTryVipDay() {
            return tryVipDay;
        }

        public void setTryVipDay(String tryVipDay) {
            this.tryVipDay = tryVipDay;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public String getVipTry() {
            return vipTry;
        }

        public void setVipTry(String vipTry) {
            this.vipTry = vipTry;
        }

        @Override
        public String toString() {
            // The labels use the accessor-style names s1 to s12 rather than the field names,
            // strategies is not printed, and the token value appears as plain text in the output.
            return "ResultsBean{" +
                    "s1='" + status1 + '\'' +
                    ", s2='" + status2 + '\'' +
                    ", s3='" + status3 + '\'' +
                    ", s4='" + status4 + '\'' +
                    ", s5='" + status5 + '\'' +
                    ", s6='" + status6 + '\'' +
                    ", s7='" + status7 + '\'' +
                    ", s8='" + status8 + '\'' +
                    ", s9='" + status9 + '\'' +
                    ", s10='" + status10 + '\'' +
                    ", s11='" + status11 + '\'' +
                    ", s12='" + status12 + '\'' +
                    ", disableVipTry='" + disableVipTry + '\'' +
                    ", token='" + token + '\'' +
                    ", tryVipDay='" + tryVipDay + '\'' +
                    ", vip='" + vip + '\'' +
                    ", vipTry='" + vipTry + '\'' +
                    '}';
        }
    }
}
