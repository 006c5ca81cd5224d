/*
 * Abstract header row of a grouped quote list: it serves as the expandable group whose children
 * are IQuoteListItemEntity rows. Its view type is headType (900 unless a constructor sets
 * another), and listServerType ties the group to the request that filled it. Children live in the
 * inherited mSubItems list, which setListItemBeans refills in place. Parcel support writes and
 * reads the same six values in the same order, and the class declares no CREATOR, so its protected
 * Parcel constructor is meant for subclasses.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.quotation.views.adapter.entity.AbstractExpandableItem;
import com.jalvirex.android.quotation.views.adapter.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Function  ：行情--List 基类Head
 */

public abstract class BaseQuoteListHeadBean extends AbstractExpandableItem<IQuoteListItemEntity> implements Parcelable, MultiItemEntity {
    //头部类型
    private int headType = 900;
    //服务类型
    private int listServerType;

    //是否显示空
    private boolean isEmpty = false;
    //是否展开
    private boolean isDefExpand = true;

    public BaseQuoteListHeadBean(int headType) {
        this.headType = headType;
    }

    public BaseQuoteListHeadBean(int headType, int listServerType) {
        this.headType = headType;
        this.listServerType = listServerType;
    }


    /**
     * Reads headType, listServerType, isEmpty, the expandable flag, the child list and
     * isDefExpand, in the exact order writeToParcel writes them. Reordering either side shifts
     * every later value.
     */
    protected BaseQuoteListHeadBean(Parcel in) {
        headType = in.readInt();
        listServerType = in.readInt();
        isEmpty = in.readByte() != 0;
        mExpandable = in.readByte() != 0;
        // A fresh list is created because readList appends into an existing list rather than
        // creating one.
        mSubItems = new ArrayList<>();
        // 读取顺序与 writeToParcel 的写入顺序一致
        in.readList(mSubItems, IQuoteListItemEntity.class.getClassLoader());
        isDefExpand = in.readByte() != 0;
    }


    public ArrayList<IQuoteListItemEntity> getListItemBeans() {
        // The cast holds when mSubItems was created here (in setListItemBeans or the Parcel
        // constructor). If no children were ever set it returns null.
        return (ArrayList<IQuoteListItemEntity>) mSubItems;
    }

    public void setListItemBeans(List listItemBeans) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        // Copies the given items into the existing list instead of keeping the caller's list, so
        // later changes to the argument do not affect this header. A null argument makes addAll
        // throw.
        mSubItems.clear();
        mSubItems.addAll(listItemBeans);
    }

    /**
     * 添加子item
     *
     * @param iQuoteListItemEntity
     */
    public void addListItemBean(IQuoteListItemEntity iQuoteListItemEntity) {
        addSubItem(iQuoteListItemEntity);
    }

    /**
     * 返回头部类型
     *
     * @return
     */
    @Override
    public int getItemType() {
        return headType;
    }

    /**
     * The inherited add methods are marked deprecated here, but they still delegate unchanged to
     * the parent.
     */
    @Deprecated
    @Override
    public void addSubItem(IQuoteListItemEntity subItem) {
        super.addSubItem(subItem);
    }

    @Deprecated
    @Override
    public void addSubItem(int position, IQuoteListItemEntity subItem) {
        super.addSubItem(position, subItem);
    }

    /**
     * Level 0 marks this as a top-level group.
     */
    @Override
    public int getLevel() {
        return 0;
    }


    /**
     * 是否显示空
     *
     * @return true 是空不显示items  false正常显示
     */
    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public boolean isDefExpand() {
        return isDefExpand;
    }

    public void setDefExpand(boolean defExpand) {
        isDefExpand = defExpand;
    }


    @Override
    public int describeContents() {
        // Return the contents' kinds of special Parcelable objects in this content,
        // The association returns 0, return 1 when it is a FileDescriptor.
        // 这里的内容来描述Parcelable内对象的类别，一般返回0 若含有文件类型则返回1
        return 0;
    }


    /**
     * 序列化与反序列该对象
     *
     * @param dest
     * @param flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay identical to the Parcel constructor's read order.
        dest.writeInt(headType);
        dest.writeInt(listServerType);
        dest.writeByte((byte) (isEmpty ? 1 : 0));
        dest.writeByte((byte) (mExpandable ? 1 : 0));
        dest.writeList(mSubItems);
        dest.writeByte((byte) (isDefExpand ? 1 : 0));
    }

    public int getListServerType() {
        return listServerType;
    }

    public void setListServerType(int listServerType) {
        this.listServerType = listServerType;
    }

    public int getHeadType() {
        return headType;
    }

    public void setHeadType(int headType) {
        this.headType = headType;
    }

}
