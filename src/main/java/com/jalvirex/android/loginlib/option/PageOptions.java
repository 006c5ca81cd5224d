/*
 * Holds the page's account configuration: a list of supported account types and an AcctTypeOption
 * with three lists of account entries, for fund, credit and option accounts.
 * OptionHelper.setXmlPageOptions sets the supported list and replaces each account list whose
 * group has children. Until then the supported list is null and the three account lists are empty.
 */
package com.jalvirex.android.loginlib.option;

import com.jalvirex.android.loginlib.config.AccountTypeItem;

import java.util.ArrayList;
import java.util.List;

public class PageOptions {
    /**
     * Null until setSupportAccountTypes runs; readers must handle null before setXmlPageOptions
     * has been called.
     */
    private List<AccountTypeItem> supportAccountTypes;

    public List<AccountTypeItem> getSupportAccountTypes() {
        return supportAccountTypes;
    }

    public void setSupportAccountTypes(List<AccountTypeItem> supportAccountTypes) {
        this.supportAccountTypes = supportAccountTypes;
    }

    /**
     * Initialised here and never reassigned, since the class has no setter for it, so the getter
     * returns this same instance.
     */
    private AcctTypeOption acctTypeOption = new AcctTypeOption();


    /**
     * A fallback object would not be stored, so changes made to it would be lost; with the field
     * initialised above, the stored instance is returned.
     */
    public AcctTypeOption getAcctTypeOption() {
        return acctTypeOption != null ? acctTypeOption : new AcctTypeOption();
    }

    public static class AcctTypeOption {
        /**
         * Start empty rather than null, so readers can iterate before any config is applied.
         */
        private List<AcctTypeInfo> fundAcctTypes = new ArrayList<>();
        private List<AcctTypeInfo> creditAcctTypes = new ArrayList<>();
        private List<AcctTypeInfo> optionAcctTypes = new ArrayList<>();

        public List<AcctTypeInfo> getFundAcctTypes() {
            return fundAcctTypes;
        }

        /**
         * Stores the caller's list reference without copying, so later changes to that list show
         * through here.
         */
        public void setFundAcctTypes(List<AcctTypeInfo> fundAcctTypes) {
            this.fundAcctTypes = fundAcctTypes;
        }

        public List<AcctTypeInfo> getCreditAcctTypes() {
            return creditAcctTypes;
        }

        public void setCreditAcctTypes(List<AcctTypeInfo> creditAcctTypes) {
            this.creditAcctTypes = creditAcctTypes;
        }

        public List<AcctTypeInfo> getOptionAcctTypes() {
            return optionAcctTypes;
        }

        public void setOptionAcctTypes(List<AcctTypeInfo> optionAcctTypes) {
            this.optionAcctTypes = optionAcctTypes;
        }


        /**
         * Pairs an account type code, taken from a config child's value, with display text, taken
         * from the child's name.
         */
        public static class AcctTypeInfo {
            private String acctType;
            private String description;

            public AcctTypeInfo(String acctType, String description) {
                this.acctType = acctType;
                this.description = description;
            }

            public String getAcctType() {
                return acctType;
            }

            public void setAcctType(String acctType) {
                this.acctType = acctType;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

        }
    }
}
