/*
 * Models a detail row that shows two values side by side under one title and one boolean remind
 * flag. Each value has a label, an influence coefficient, a remind text, and a validity that is
 * held both as text and as an int rating. The class only stores data: no method computes or checks
 * anything, and every field keeps its Java default (null, 0, 0.0 or false) until its setter runs.
 */
package com.velbedex.quantity_nugget.mvp.model.entity.adapter;

/**
 * Detail row with two parallel slots, suffixed 1 and 2, plus a title and a remind flag. Each value
 * is held both as a double (newNumValue) and as a string (newValue), and the setters never sync
 * one to the other.
 */
public class ContentBean extends BaseDetail {
    /**
     * ratingValidityNumN is written by setRatingValidityNumN and by the int overload of
     * setValidityN; validityN is written only by the String overload.
     */
    private int ratingValidityNum1;
    private int ratingValidityNum2;
    private String label1;
    private String label2;
    private double newNumValue1;
    private double newNumValue2;
    private String newValue1;
    private String newValue2;
    private String influenceCoefficient1;
    private String influenceCoefficient2;
    private String remind1;
    private String remind2;
    private String title;
    /**
     * The boolean remind is separate from the remind1 and remind2 strings; setting one never
     * changes the others.
     */
    private boolean remind;
    private String validity1;
    private String validity2;
    public ContentBean(int itemType) {
        super(itemType);
    }

    public String getInfluenceCoefficient1() {
        return influenceCoefficient1;
    }

    public String getInfluenceCoefficient2() {
        return influenceCoefficient2;
    }

    public String getLabel1() {
        return label1;
    }

    public String getLabel2() {
        return label2;
    }

    public double getNewNumValue1() {
        return newNumValue1;
    }

    public double getNewNumValue2() {
        return newNumValue2;
    }

    public String getNewValue1() {
        return newValue1;
    }

    public String getNewValue2() {
        return newValue2;
    }

    public int getRatingValidityNum1() {
        return ratingValidityNum1;
    }

    public int getRatingValidityNum2() {
        return ratingValidityNum2;
    }

    public String getRemind1() {
        return remind1;
    }

    public String getRemind2() {
        return remind2;
    }

    public String getTitle() {
        return title;
    }

    public String getValidity1() {
        return validity1;
    }

    public String getValidity2() {
        return validity2;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setInfluenceCoefficient1(String influenceCoefficient1) {
        this.influenceCoefficient1 = influenceCoefficient1;
    }

    public void setInfluenceCoefficient2(String influenceCoefficient2) {
        this.influenceCoefficient2 = influenceCoefficient2;
    }

    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public void setNewNumValue1(double newNumValue1) {
        this.newNumValue1 = newNumValue1;
    }

    public void setNewNumValue2(double newNumValue2) {
        this.newNumValue2 = newNumValue2;
    }

    public void setNewValue1(String newValue1) {
        this.newValue1 = newValue1;
    }

    public void setNewValue2(String newValue2) {
        this.newValue2 = newValue2;
    }

    public void setRatingValidityNum1(int ratingValidityNum1) {
        this.ratingValidityNum1 = ratingValidityNum1;
    }

    public void setRatingValidityNum2(int ratingValidityNum2) {
        this.ratingValidityNum2 = ratingValidityNum2;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public void setRemind1(String remind1) {
        this.remind1 = remind1;
    }

    public void setRemind2(String remind2) {
        this.remind2 = remind2;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The int overload stores into ratingValidityNum1 and leaves validity1 untouched. Java picks
     * the overload from the argument's static type: setValidity1(5) sets ratingValidityNum1 to 5
     * while getValidity1 keeps returning the earlier string, and setValidity1("5") does the
     * reverse. A null literal can only match the String overload.
     */
    public void setValidity1(int ratingValidityNum1){
        this.ratingValidityNum1 = ratingValidityNum1;
        setRatingValidityNum1(ratingValidityNum1);
    }

    public void setValidity1(String validity1) {
        this.validity1 = validity1;
    }

    /**
     * Slot 2 splits the same way: an int goes to ratingValidityNum2 through this overload, and a
     * String goes to validity2 through the next one.
     */
    public void setValidity2(int ratingValidityNum2){
        this.ratingValidityNum2 = ratingValidityNum2;
        setRatingValidityNum2(ratingValidityNum2);
    }

    public void setValidity2(String validity2) {
        this.validity2 = validity2;
    }
}
