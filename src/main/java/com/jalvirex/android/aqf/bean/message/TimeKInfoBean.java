/*
 * Holds the display state of one chart point: a tag to find it by, a show flag read according to
 * showType, a field bean and a crosshair flag. The defaults are isShow false and showType 1. It
 * passes through Parcel with writeToParcel and the Parcel constructor using the same order: tag,
 * show byte, field bean, show type.
 */
package com.jalvirex.android.aqf.bean.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;

public final class TimeKInfoBean implements Parcelable {
    //定义该数据的序列号 ，保持唯一，便于查找
    private int tagNumber;
    //用于标记该点是否显示 参考 isShow 根据SHOWTYPE 的类型取用
    private boolean isShow = false;
    //字段信息
    private BaseFieldBean fieldBean;
    //记录显示的类型
    private int showType = 1;
    //是否显示十字线
    private boolean isShowCrossLine;

    /**
     * Leaves tagNumber at 0, fieldBean null, isShow false, showType 1 and the crosshair flag
     * false.
     */
    public TimeKInfoBean() {
    }

    public TimeKInfoBean(int tagNumber, boolean isShow, BaseFieldBean fieldBean, int showType, boolean isShowCrossLine) {
        this.tagNumber = tagNumber;
        this.isShow = isShow;
        this.fieldBean = fieldBean;
        this.showType = showType;
        this.isShowCrossLine = isShowCrossLine;
    }

    /**
     * Reads in the order writeToParcel writes; isShow is true for any non-zero byte, not only for
     * 1.
     */
    protected TimeKInfoBean(Parcel in) {
        tagNumber = in.readInt();
        isShow = in.readByte() != 0;
        fieldBean = in.readParcelable(BaseFieldBean.class.getClassLoader());
        showType = in.readInt();
    }

    public void setShowCrossLine(boolean showCrossLine) {
        isShowCrossLine = showCrossLine;
    }

    public boolean isShowCrossLine() {
        return isShowCrossLine;
    }

    public int getTagNumber() {
        return tagNumber;
    }

    public void setTagNumber(int tagNumber) {
        this.tagNumber = tagNumber;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public BaseFieldBean getFieldBean() {
        return fieldBean;
    }

    public void setFieldBean(BaseFieldBean fieldBean) {
        this.fieldBean = fieldBean;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public static final Creator<TimeKInfoBean> CREATOR = new Creator<TimeKInfoBean>() {
        @Override
        public TimeKInfoBean createFromParcel(Parcel in) {
            return new TimeKInfoBean(in);
        }

        @Override
        public TimeKInfoBean[] newArray(int size) {
            return new TimeKInfoBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(tagNumber);
        // The boolean is stored as one byte, 1 or 0, which the reader's != 0 test turns back into
        // the flag.
        parcel.writeByte((byte) (isShow ? 1 : 0));
        // The flags given to writeToParcel are passed on to the nested bean.
        parcel.writeParcelable(fieldBean, i);
        parcel.writeInt(showType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
