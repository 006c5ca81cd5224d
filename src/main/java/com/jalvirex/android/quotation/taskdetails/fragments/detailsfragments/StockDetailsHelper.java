/*
 * Keeps one shared, lazily created object that records which list position, tag number, market and
 * stock code are selected. Callers write the selection through the setters, read it back anywhere
 * through the same instance, and call reset to clear it to zero and empty values.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.detailsfragments;

public class StockDetailsHelper {

    /**
     * Stays null until the first newInstance call and is never cleared afterwards.
     */
    private static StockDetailsHelper helper;
    //列表选择了第多少个列表项
    private int selectedFragmentPosition;
    //选择了第几个tag
    private int selectedFragmentTagNumber;
    //选择了哪个股票
    private String selectedFragmentCode;
    private String selectedFragmentMarket;

    /**
     * Despite its name, this returns the same object on every call. The null check runs under the
     * class lock, so two threads cannot each create an instance.
     */
    public static StockDetailsHelper newInstance() {
        synchronized (StockDetailsHelper.class) {
            if(helper == null) {
                helper = new StockDetailsHelper();
            }
        }
        return helper;
    }

    public int getSelectedFragmentPosition() {
        return selectedFragmentPosition;
    }

    public void setSelectedFragmentPosition(int selectedFragmentPosition) {
        this.selectedFragmentPosition = selectedFragmentPosition;
    }

    public int getSelectedFragmentTagNumber() {
        return selectedFragmentTagNumber;
    }

    public void setSelectedFragmentTagNumber(int selectedFragmentTagNumber) {
        this.selectedFragmentTagNumber = selectedFragmentTagNumber;
    }

    public String getSelectedFragmentCode() {
        return selectedFragmentCode;
    }

    public String getSelectedFragmentMarketCode(){
        // Joins market and code with no separator, for example "SH" + "600000" gives "SH600000".
        // Before any set or reset, both fields are null and Java string concatenation yields
        // "nullnull".
        return selectedFragmentMarket + selectedFragmentCode;
    }

    /**
     * The parameters are market then code, the reverse of the order in which the fields are
     * assigned.
     */
    public void setSelectedFragmentMarketCode(String market,String code) {
        this.selectedFragmentCode = code;
        this.selectedFragmentMarket = market;
    }

    /**
     * Strings are reset to empty rather than null, so the combined market code no longer contains
     * "null".
     */
    public void reset() {
        selectedFragmentPosition = 0;
        selectedFragmentTagNumber = 0;
        selectedFragmentCode = "";
        selectedFragmentMarket = "";
    }
}
