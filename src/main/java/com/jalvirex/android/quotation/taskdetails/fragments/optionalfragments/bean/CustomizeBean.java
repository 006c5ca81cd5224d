/*
 * Holds one named group of the user's selected securities and carries it between Android
 * components as a Parcelable. Along with the name it keeps a sort value, a numeric group id,
 * creation date text, a selection flag, a pending edited name and a client-side ordering key. Gson
 * fills the group name from the JSON key "OptionTypeName"; the other fields have no annotation.
 * writeToParcel and the Parcel constructor must keep the same field order. The edited name is not
 * part of that order, so it comes back null after a Parcel round trip.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CustomizeBean implements Parcelable {

    /**
     * Rebuilds instances through the protected Parcel constructor. Android looks this field up by
     * name, so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<CustomizeBean> CREATOR = new Parcelable.Creator<CustomizeBean>() {
        public CustomizeBean createFromParcel(Parcel source) {
            return new CustomizeBean(source);
        }

        public CustomizeBean[] newArray(int size) {
            return new CustomizeBean[size];
        }
    };
    @SerializedName(value = "OptionTypeName")
    private String mCustomizeName; //自选股分组名称
    private int mCustomizeSort; //自选股排序字段
    private int mCustomizeGroupId; //自选股OptionalType类型标示
    private String mCustomizeCreateDate; //自选股分组创建的时间
    private boolean mChecked = false; //标签是否选择true：选择，false：不选择
    private String mNewCustomizeName; //修改自选股分组页面用到的数据
    private String mCustomizeIndex; //用于客户端排序

    public CustomizeBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: name, sort, group id, date,
     * checked flag, index. Changing one side without the other shifts every later value.
     */
    protected CustomizeBean(Parcel in) {
        this.mCustomizeName = in.readString();
        this.mCustomizeSort = in.readInt();
        this.mCustomizeGroupId = in.readInt();
        this.mCustomizeCreateDate = in.readString();
        // The flag travels as an int, 1 for true and 0 for false, so any positive value is read as
        // checked.
        this.mChecked = in.readInt() > 0;
        this.mCustomizeIndex = in.readString();
    }

    /**
     * Leaves sort and group id at 0, date and index null, and the flag false.
     */
    public CustomizeBean(@NonNull String customizeName) {
        this.mCustomizeName = customizeName;
    }

    public CustomizeBean(@NonNull String customizeName, int customizeGroupId, String customizeCreateDate) {
        this.mCustomizeName = customizeName;
        this.mCustomizeGroupId = customizeGroupId;
        this.mCustomizeCreateDate = customizeCreateDate;
    }

    public CustomizeBean(@NonNull String customizeName, int customizeGroupId, String customizeCreateDate, boolean checked) {
        this.mCustomizeName = customizeName;
        this.mCustomizeGroupId = customizeGroupId;
        this.mCustomizeCreateDate = customizeCreateDate;
        this.mChecked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the two ints for sort and group id between the strings, and encodes the boolean as 1
     * or 0 because a Parcel int carries it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mCustomizeName);
        dest.writeInt(this.mCustomizeSort);
        dest.writeInt(this.mCustomizeGroupId);
        dest.writeString(this.mCustomizeCreateDate);
        dest.writeInt(this.mChecked ? 1 : 0);
        dest.writeString(this.mCustomizeIndex);
    }

    public String getCustomizeName() {
        return this.mCustomizeName;
    }

    public void setCustomizeName(String customizeName) {
        this.mCustomizeName = customizeName;
    }

    public int getCustomizeSort() {
        return this.mCustomizeSort;
    }

    public void setCustomizeSort(int customizeSort) {
        this.mCustomizeSort = customizeSort;
    }

    public int getCustomizeGroupId() {
        return this.mCustomizeGroupId;
    }

    public void setCustomizeGroupId(int customizeGroupId) {
        this.mCustomizeGroupId = customizeGroupId;
    }

    public String getCustomizeCreateDate() {
        return this.mCustomizeCreateDate;
    }

    public void setCustomizeCreateDate(String customizeCreateDate) {
        this.mCustomizeCreateDate = customizeCreateDate;
    }

    public boolean isChecked() {
        return this.mChecked;
    }

    public void setChecked(boolean checked) {
        this.mChecked = checked;
    }

    /**
     * Falls back to the stored group name while no edited name is set. With mNewCustomizeName null
     * or "" and the name "A", this returns "A"; after setNewCustomizeName("B") it returns "B".
     */
    public String getNewCustomizeName() {
        return TextUtils.isEmpty(mNewCustomizeName) ? getCustomizeName() : mNewCustomizeName;
    }

    public void setNewCustomizeName(String newCustomizeName) {
        this.mNewCustomizeName = newCustomizeName;
    }

    public String getCustomizeIndex() {
        return mCustomizeIndex;
    }

    public void setCustomizeIndex(String customizeIndex) {
        this.mCustomizeIndex = customizeIndex;
    }
}
