/*
 * Carries one data row of the two-way list: the row's cell texts in itemDatas, per-cell colours as
 * strings in colors or as ints in colorsInt, a hide flag, and the stock fields inherited from
 * BasicStockBean. The two-list constructor fills the texts and int colours, and the setters fill
 * the rest. writeToParcel and the Parcel constructor, reached through CREATOR, must stay in step
 * field for field.
 */
package com.jalvirex.android.quotation.views.twowaylistview.twowaylist;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.aqf.bean.BasicStockBean;

import java.util.ArrayList;

/**
 * Description : 二维列表自定义用的ITEM数据类  有修改必须要实现Parcelable
 */
public class TwoWayItemBean extends BasicStockBean {
    /**
     * Constructor and setters store the caller's lists by reference, so later changes to those
     * lists show through this bean.
     */
    private ArrayList<String> itemDatas;
    private boolean isHide = false;
    private ArrayList<String> colors;

    //根据int做颜色
    private ArrayList<Integer> colorsInt;

    public TwoWayItemBean() {

    }

    public TwoWayItemBean(ArrayList<String> itemDatas, ArrayList<Integer> colorsInt) {
        this.itemDatas = itemDatas;
        this.colorsInt = colorsInt;
    }

    public ArrayList<String> getColors() {
        return colors;
    }

    public void setColors(ArrayList<String> colors) {
        this.colors = colors;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean isHide) {
        this.isHide = isHide;
    }

    public ArrayList<String> getItemDatas() {
        return itemDatas;
    }

    public void setItemDatas(ArrayList<String> itemDatas) {
        this.itemDatas = itemDatas;
    }

    public ArrayList<Integer> getColorsInt() {
        return colorsInt;
    }

    public void setColorsInt(ArrayList<Integer> colorsInt) {
        this.colorsInt = colorsInt;
    }


    @Override
    public String toString() {
        // Only name, code, type, market, itemDatas and isHide appear in the output; colours and
        // prices are left out.
        return "TwoWayItemBean{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", type='" + type + '\'' +
                ", market='" + market + '\'' +
                ", itemData=" + itemDatas +
                ", isHide=" + isHide +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(market);
        out.writeString(code);
        out.writeInt(type);
        out.writeString(subType);
        out.writeDouble(lastClosePrice);
        out.writeDouble(changeRate);
        out.writeDouble(changeValue);
        // writeStringList marks a null list, and createStringArrayList reads that mark back as
        // null, so a null itemDatas or colors comes back as null.
        out.writeStringList(itemDatas);
        out.writeStringList(colors);
        out.writeByte(isHide ? (byte) 0x01 : (byte) 0x00);
        // writeList tags each Integer with its type, so the reader supplies a class loader that
        // can load Integer.
        out.writeList(colorsInt);
        // The identity fields are written a second time at the end. The constructor reads this
        // tail in the same order, so both sides must keep it together.
        out.writeString(name);
        out.writeString(code);
        out.writeString(market);
        out.writeInt(type);
        out.writeString(subType);
    }

    public static final Parcelable.Creator<TwoWayItemBean> CREATOR = new Parcelable.Creator<TwoWayItemBean>() {
        @Override
        public TwoWayItemBean createFromParcel(Parcel in) {
            return new TwoWayItemBean(in);
        }

        @Override
        public TwoWayItemBean[] newArray(int size) {
            return new TwoWayItemBean[size];
        }
    };

    protected TwoWayItemBean(Parcel in) {
        name = in.readString();
        market = in.readString();
        code = in.readString();
        type = in.readInt();
        subType = in.readString();
        lastClosePrice = in.readDouble();
        changeRate = in.readDouble();
        changeValue = in.readDouble();
        itemDatas = in.createStringArrayList();
        colors = in.createStringArrayList();
        isHide = in.readByte() != 0x00;
        // The list is created before reading, so a null colorsInt comes back as an empty list
        // rather than null.
        colorsInt = new ArrayList<Integer>();
        in.readList(colorsInt, Integer.class.getClassLoader());
        // These reads take the repeated tail and overwrite the name, code, market, type and
        // subType read at the top.
        name = in.readString();
        code = in.readString();
        market = in.readString();
        type = in.readInt();
        subType = in.readString();
    }
}
