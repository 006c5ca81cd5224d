/*
 * Mutable holder for one row's display values: a bitmap, a tag string and tag color, a background
 * flag, an icon direction number and a list of ItemData entries, with accessors that only store
 * and return them.
 */
package com.jalvirex.android.quotation.views.FifthGear;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class RowItemData {
	
    private Bitmap bitmap;

	private String tagStr;

	/**
	 * Starts at -1 and keeps that value until setTagColor is called.
	 */
	private int tagColor = -1;

    private boolean needBgColor = false;

	/**
	 * Null until setItemDataList is called; the getter returns this same list object, so edits
	 * through it change the row.
	 */
	private ArrayList<ItemData> itemDataList;

    private int iconDeirection = 0;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public ArrayList<ItemData> getItemDataList() {
		return itemDataList;
	}

	public void setItemDataList(ArrayList<ItemData> itemDataList) {
		this.itemDataList = itemDataList;
	}

	public String getTagStr() {
		return tagStr;
	}

	public void setTagStr(String tagStr) {
		this.tagStr = tagStr;
	}

	public int getTagColor() {
		return tagColor;
	}

	public void setTagColor(int tagColor) {
		this.tagColor = tagColor;
	}

	public boolean isNeedBgColor() {
		return needBgColor;
	}

	public void setNeedBgColor(boolean needBgColor) {
		this.needBgColor = needBgColor;
	}

    public void setIconDeirection( int iconDeirection ){
	    this.iconDeirection = iconDeirection;
    }

    public int getIconDeirection(){
	    return iconDeirection;
    }
}
