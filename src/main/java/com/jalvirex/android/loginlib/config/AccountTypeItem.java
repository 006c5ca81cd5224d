/*
 * Mutable pair of an account type's name and value, with no validation; both start null.
 */
package com.jalvirex.android.loginlib.config;

public class AccountTypeItem {

    private String typeName;
    private String typeValue;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }
}
