/*
 * Carries a named entry with sort order, group id, creation date, a checked flag, an index and a
 * separately editable new name. Gson fills the name from the OptionTypeName key. The bean can be
 * sent as a Parcel, and writeToParcel and the Parcel constructor use the same field order. The new
 * name is not parceled.
 */
package com.jalvirex.android.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CustomizeBean implements Parcelable {
    /**
     * Gson reads this field from the JSON key OptionTypeName. The other fields keep their own
     * names.
     */
    @SerializedName("OptionTypeName")
    private String mCustomizeName;
    private int mCustomizeSort;
    private int mCustomizeGroupId;
    private String mCustomizeCreateDate;
    private boolean mChecked = false;
    /**
     * Not written to the parcel, so a parceled copy has no new name and getNewCustomizeName falls
     * back to the stored name.
     */
    private String mNewCustomizeName;
    private String mCustomizeIndex;
    /**
     * Android finds this static CREATOR to rebuild the bean from a Parcel.
     */
    public static final Creator<CustomizeBean> CREATOR = new Creator<CustomizeBean>() {
        @Override
        public CustomizeBean createFromParcel(Parcel in) {
            return new CustomizeBean(in);
        }

        @Override
        public CustomizeBean[] newArray(int size) {
            return new CustomizeBean[size];
        }
    };

    public CustomizeBean() {

    }

    /**
     * Reads in the same order writeToParcel writes: name, sort, group id, date, checked, index.
     * Reordering one side alone shifts every later value.
     */
    protected CustomizeBean(Parcel in) {
        mCustomizeName = in.readString();
        mCustomizeSort = in.readInt();
        mCustomizeGroupId = in.readInt();
        mCustomizeCreateDate = in.readString();
        // Checked travels as 1 or 0. Any positive int reads back as true.
        mChecked = in.readInt() > 0;
        mCustomizeIndex = in.readString();
    }

    public CustomizeBean(@NonNull String customizeName) {
        mCustomizeName = customizeName;
    }

    public CustomizeBean(@NonNull String customizeName, int customizeGroupId, String customizeCreateDate) {
        mCustomizeName = customizeName;
        mCustomizeGroupId = customizeGroupId;
        mCustomizeCreateDate = customizeCreateDate;
    }

    public CustomizeBean(@NonNull String customizeName, int customizeGroupId, String customizeCreateDate, boolean checked) {
        mCustomizeName = customizeName;
        mCustomizeGroupId = customizeGroupId;
        mCustomizeCreateDate = customizeCreateDate;
        mChecked = checked;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCustomizeName);
        dest.writeInt(mCustomizeSort);
        dest.writeInt(mCustomizeGroupId);
        dest.writeString(mCustomizeCreateDate);
        dest.writeInt(mChecked ? 1 : 0);
        dest.writeString(mCustomizeIndex);
    }

    public String getCustomizeName() {
        return mCustomizeName;
    }

    public void setCustomizeName(String customizeName) {
        mCustomizeName = customizeName;
    }

    public int getCustomizeSort() {
        return mCustomizeSort;
    }

    public void setCustomizeSort(int customizeSort) {
        mCustomizeSort = customizeSort;
    }

    public int getCustomizeGroupId() {
        return mCustomizeGroupId;
    }

    public void setCustomizeGroupId(int customizeGroupId) {
        mCustomizeGroupId = customizeGroupId;
    }

    public String getCustomizeCreateDate() {
        return mCustomizeCreateDate;
    }

    public void setCustomizeCreateDate(String customizeCreateDate) {
        mCustomizeCreateDate = customizeCreateDate;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public String getNewCustomizeName() {
        // Returns the edited name when it is non-empty, else the stored name. Example: with a new
        // name of "" or null, the result is getCustomizeName().
        return TextUtils.isEmpty(mNewCustomizeName) ? getCustomizeName() : mNewCustomizeName;
    }

    public void setNewCustomizeName(String newCustomizeName) {
        mNewCustomizeName = newCustomizeName;
    }


    public String getCustomizeIndex() {
        return mCustomizeIndex;
    }

    public void setCustomizeIndex(String customizeIndex) {
        mCustomizeIndex = customizeIndex;
    }
}
