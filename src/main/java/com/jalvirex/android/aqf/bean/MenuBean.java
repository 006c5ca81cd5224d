/*
 * Describes one menu entry (title, image, text colour, badge flag and icon, event identifiers).
 * The entry can travel between Android components as a Parcelable, be stored through Java
 * serialization, or be duplicated with clone. Identity depends on menuEnum alone, because equals
 * and hashCode ignore every other field, so two beans with the same menuEnum count as one in sets
 * and maps. writeToParcel and the Parcel constructor, reached through CREATOR, must keep the same
 * field order. newNullMune builds a filler entry with empty display text.
 */
package com.jalvirex.android.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MenuBean implements Parcelable, Serializable, Cloneable {
    private String beanName;
    private String menuTitle;
    private String menuImage;
    /**
     * equals and hashCode are based on this field; it starts as an empty string rather than null.
     */
    private String menuEnum = "";
    /**
     * Still parcelled in its own slot, so removing it means changing writeToParcel and the Parcel
     * constructor together.
     */
    @Deprecated
    private String beanKey;
    private boolean needShowPoint = false;
    private String textColor = "";
    private String evenObjectID;
    private String actionID;
    private String pointIconName;

    /**
     * Leaves beanName, title, image, beanKey, the event IDs and pointIconName null. Only menuEnum
     * and textColor start as empty strings.
     */
    public MenuBean() {
    }

    /**
     * Passing null here makes menuEnum null. In that case equals matches only other beans whose
     * menuEnum is null, and hashCode returns 0.
     */
    public MenuBean(String menuEnum) {
        super();
        this.menuEnum = menuEnum;
    }

    /**
     * Returns a new placeholder whose beanName and menuEnum are both item_99 and whose display
     * strings are empty, so it equals any other bean with that menuEnum. Its event IDs and
     * pointIconName stay null.
     */
    public static MenuBean newNullMune() {
        MenuBean bean = new MenuBean();
        bean.setBeanName("item_99");
        bean.setMenuEnum("item_99");
        bean.setTextColor("");
        bean.setMenuImage("");
        bean.setMenuTitle("");
        bean.setNeedShowPoint(false);

        return bean;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public boolean isNeedShowPoint() {
        return needShowPoint;
    }

    public void setNeedShowPoint(boolean needShowPoint) {
        this.needShowPoint = needShowPoint;
    }

    public String getBeanName() {
        return beanName;
    }

    public void setBeanName(String beanName) {
        this.beanName = beanName;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public String getMenuImage() {
        return menuImage;
    }

    public void setMenuImage(String menuImage) {
        this.menuImage = menuImage;
    }

    public String getMenuEnum() {
        return menuEnum;
    }

    public void setMenuEnum(String menuEnum) {
        this.menuEnum = menuEnum;
    }

    @Deprecated
    public String getBeanKey() {
        return beanKey;
    }

    @Deprecated
    public void setBeanKey(String beanKey) {
        this.beanKey = beanKey;
    }

    public String getEvenObjectID() {
        return evenObjectID;
    }

    public void setEvenObjectID(String evenObjectID) {
        this.evenObjectID = evenObjectID;
    }

    /**
     * Reads the actionID field, even though the accessor name differs from the field name.
     */
    public String getEvenActionID() {
        return actionID;
    }

    public void setEvenActionID(String actionID) {
        this.actionID = actionID;
    }

    public String getPointIconName() {
        return pointIconName;
    }

    public void setPointIconName(String pointIconName) {
        this.pointIconName = pointIconName;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof rejects null, and it lets a subclass instance compare equal to a MenuBean
        // that has the same menuEnum.
        if (!(other instanceof MenuBean)) {
            return false;
        }
        String otherEnum = ((MenuBean) other).getMenuEnum();
        return this.menuEnum == null ? otherEnum == null : this.menuEnum.equals(otherEnum);
    }

    @Override
    public int hashCode() {
        return this.menuEnum == null ? 0 : this.menuEnum.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pointIconName);
        dest.writeString(this.beanName);
        dest.writeString(this.menuTitle);
        dest.writeString(this.menuImage);
        dest.writeString(this.menuEnum);
        dest.writeString(this.beanKey);
        // The flag is written as one byte, 1 or 0, and the Parcel constructor reads any non-zero
        // byte as true.
        dest.writeByte(this.needShowPoint ? (byte) 1 : (byte) 0);
        dest.writeString(this.textColor);
        dest.writeString(this.evenObjectID);
        dest.writeString(this.actionID);
    }

    /**
     * Reads in exactly the order writeToParcel writes, starting with pointIconName. Reordering
     * only one side shifts every later value.
     */
    protected MenuBean(Parcel in) {
        this.pointIconName = in.readString();
        this.beanName = in.readString();
        this.menuTitle = in.readString();
        this.menuImage = in.readString();
        this.menuEnum = in.readString();
        this.beanKey = in.readString();
        this.needShowPoint = in.readByte() != 0;
        this.textColor = in.readString();
        this.evenObjectID = in.readString();
        this.actionID = in.readString();
    }

    public static final Parcelable.Creator<MenuBean> CREATOR = new Parcelable.Creator<MenuBean>() {
        @Override
        public MenuBean createFromParcel(Parcel source) {
            return new MenuBean(source);
        }

        @Override
        public MenuBean[] newArray(int size) {
            return new MenuBean[size];
        }
    };

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy: the new bean holds the same String references, so it
        // equals the original because both share one menuEnum.
        return super.clone();
    }
}
