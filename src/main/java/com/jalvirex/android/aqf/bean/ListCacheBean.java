/*
 * Holds one row of cached list data for a stock: it extends BasicStockBean with three preformatted
 * price strings, fifteen generic cache columns and four bookkeeping strings for update date,
 * update time, selection type and group. The object passes between Android components as a
 * Parcelable: writeToParcel flattens the inherited identity and price fields and then this class's
 * own strings, and the Parcel constructor, reached through CREATOR, reads them back in the same
 * order. The no-argument constructor sets the cache and bookkeeping strings to empty text, and the
 * rest of the class is plain getters and setters.
 */
package com.jalvirex.android.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ListCacheBean extends BasicStockBean
{

	/**
	 * Text forms of the inherited numeric lastClosePrice, changeRate and changeValue. Nothing in
	 * this class derives them from the doubles, so callers keep each pair in step through the
	 * setters.
	 */
	protected String lastClosePriceStr;
	protected String changeRateStr;
	protected String changeValueStr;

	/**
	 * Untyped text slots whose meaning is set by whoever fills them. Each one is parcelled, so
	 * adding a column means adding it to both writeToParcel and the Parcel constructor at the same
	 * position.
	 */
	protected String cacheCol1;// 缓存字段1
	protected String cacheCol2;// 缓存字段2
	protected String cacheCol3;// 缓存字段3
	protected String cacheCol4;// 缓存字段4
	protected String cacheCol5;// 缓存字段5
	protected String cacheCol6;// 缓存字段6
	protected String cacheCol7;// 缓存字段7
	protected String cacheCol8;// 缓存字段8
	protected String cacheCol9;// 缓存字段9
	protected String cacheCol10;// 缓存字段10
	protected String cacheCol11;// 缓存字段11
	protected String cacheCol12;// 缓存字段12
	protected String cacheCol13;// 缓存字段13
	protected String cacheCol14;// 缓存字段14
	protected String cacheCol15;// 缓存字段15

	protected String updateDate;// 数据缓存更新日期
	protected String updateTime;// 数据缓存更新时间
	protected String selectType;// 数据缓存类别
	protected String groupIndex;// 数据按组存储

	/**
	 * Sets every cache and bookkeeping string to empty text, so readers can call string methods on
	 * them without a null check. The three price strings are not set here and stay null until
	 * assigned.
	 */
	public ListCacheBean()
	{
		super();
		cacheCol1 = "";
		cacheCol2 = "";
		cacheCol3 = "";
		cacheCol4 = "";
		cacheCol5 = "";
		cacheCol6 = "";
		cacheCol7 = "";
		cacheCol8 = "";
		cacheCol9 = "";
		cacheCol10 = "";
		cacheCol11 = "";
		cacheCol12 = "";
		cacheCol13 = "";
		cacheCol14 = "";
		cacheCol15 = "";
		updateDate = "";
		updateTime = "";
		selectType = "";
		groupIndex = "";
	}

	/**
	 * Rebuilds a bean by reading values strictly in the order writeToParcel wrote them: eight
	 * inherited fields (name, market, code, type as an int, subType, then three doubles), the
	 * fifteen cache columns, the four bookkeeping strings and finally the three price strings. A
	 * Parcel carries no field names, so a mismatch in order or type shifts every later value. A
	 * string written as null comes back as null, not as empty text.
	 */
	protected ListCacheBean(Parcel in)
	{
		this.name = in.readString();
		this.market = in.readString();
		this.code = in.readString();
		this.type = in.readInt();
		this.subType = in.readString();
		this.lastClosePrice = in.readDouble();
		this.changeRate = in.readDouble();
		this.changeValue = in.readDouble();
		this.cacheCol1 = in.readString();
		this.cacheCol2 = in.readString();
		this.cacheCol3 = in.readString();
		this.cacheCol4 = in.readString();
		this.cacheCol5 = in.readString();
		this.cacheCol6 = in.readString();
		this.cacheCol7 = in.readString();
		this.cacheCol8 = in.readString();
		this.cacheCol9 = in.readString();
		this.cacheCol10 = in.readString();
		this.cacheCol11 = in.readString();
		this.cacheCol12 = in.readString();
		this.cacheCol13 = in.readString();
		this.cacheCol14 = in.readString();
		this.cacheCol15 = in.readString();
		this.updateDate = in.readString();
		this.updateTime = in.readString();
		this.selectType = in.readString();
		this.groupIndex = in.readString();
		this.lastClosePriceStr = in.readString();
		this.changeRateStr = in.readString();
		this.changeValueStr = in.readString();
	}

	/**
	 * Writes the inherited fields itself instead of delegating to the superclass, so the whole
	 * layout is defined here. The int and the doubles use typed writes, and everything else is
	 * written as a string.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// 保存
		dest.writeString(this.name);
		dest.writeString(this.market);
		dest.writeString(this.code);
		dest.writeInt(this.type);
		dest.writeString(this.subType);
		dest.writeDouble(this.lastClosePrice);
		dest.writeDouble(this.changeRate);
		dest.writeDouble(this.changeValue);
		dest.writeString(this.cacheCol1);
		dest.writeString(this.cacheCol2);
		dest.writeString(this.cacheCol3);
		dest.writeString(this.cacheCol4);
		dest.writeString(this.cacheCol5);
		dest.writeString(this.cacheCol6);
		dest.writeString(this.cacheCol7);
		dest.writeString(this.cacheCol8);
		dest.writeString(this.cacheCol9);
		dest.writeString(this.cacheCol10);
		dest.writeString(this.cacheCol11);
		dest.writeString(this.cacheCol12);
		dest.writeString(this.cacheCol13);
		dest.writeString(this.cacheCol14);
		dest.writeString(this.cacheCol15);
		dest.writeString(this.updateDate);
		dest.writeString(this.updateTime);
		dest.writeString(this.selectType);
		dest.writeString(this.groupIndex);
		// The price strings go last, after groupIndex, even though they are declared first, and
		// the Parcel constructor reads them from the same position.
		dest.writeString(this.lastClosePriceStr);
		dest.writeString(this.changeRateStr);
		dest.writeString(this.changeValueStr);

	}

	/**
	 * Android finds this static field by name and uses it to build instances from a Parcel and to
	 * allocate typed arrays for parcelled arrays.
	 */
	public static final Parcelable.Creator<ListCacheBean> CREATOR = new Parcelable.Creator<ListCacheBean>() {
		@Override
		public ListCacheBean createFromParcel(Parcel source)
		{
			return new ListCacheBean(source);
		}

		@Override
		public ListCacheBean[] newArray(int size)
		{
			return new ListCacheBean[size];
		}
	};

	@Override
	public int describeContents()
	{
		// Zero means the flattened contents hold no file descriptors.
		return 0;
	}

	public String getCacheCol1()
	{
		return cacheCol1;
	}

	public void setCacheCol1(String cacheCol1)
	{
		this.cacheCol1 = cacheCol1;
	}

	public String getCacheCol2()
	{
		return cacheCol2;
	}

	public void setCacheCol2(String cacheCol2)
	{
		this.cacheCol2 = cacheCol2;
	}

	public String getCacheCol3()
	{
		return cacheCol3;
	}

	public void setCacheCol3(String cacheCol3)
	{
		this.cacheCol3 = cacheCol3;
	}

	public String getCacheCol4()
	{
		return cacheCol4;
	}

	public void setCacheCol4(String cacheCol4)
	{
		this.cacheCol4 = cacheCol4;
	}

	public String getCacheCol5()
	{
		return cacheCol5;
	}

	public void setCacheCol5(String cacheCol5)
	{
		this.cacheCol5 = cacheCol5;
	}

	public String getCacheCol6()
	{
		return cacheCol6;
	}

	public void setCacheCol6(String cacheCol6)
	{
		this.cacheCol6 = cacheCol6;
	}

	public String getCacheCol7()
	{
		return cacheCol7;
	}

	public void setCacheCol7(String cacheCol7)
	{
		this.cacheCol7 = cacheCol7;
	}

	public String getCacheCol8()
	{
		return cacheCol8;
	}

	public void setCacheCol8(String cacheCol8)
	{
		this.cacheCol8 = cacheCol8;
	}

	public String getCacheCol9()
	{
		return cacheCol9;
	}

	public void setCacheCol9(String cacheCol9)
	{
		this.cacheCol9 = cacheCol9;
	}

	public String getCacheCol10()
	{
		return cacheCol10;
	}

	public void setCacheCol10(String cacheCol10)
	{
		this.cacheCol10 = cacheCol10;
	}

	public String getCacheCol11()
	{
		return cacheCol11;
	}

	public void setCacheCol11(String cacheCol11)
	{
		this.cacheCol11 = cacheCol11;
	}

	public String getCacheCol12()
	{
		return cacheCol12;
	}

	public void setCacheCol12(String cacheCol12)
	{
		this.cacheCol12 = cacheCol12;
	}

	public String getCacheCol13()
	{
		return cacheCol13;
	}

	public void setCacheCol13(String cacheCol13)
	{
		this.cacheCol13 = cacheCol13;
	}

	public String getCacheCol14()
	{
		return cacheCol14;
	}

	public void setCacheCol14(String cacheCol14)
	{
		this.cacheCol14 = cacheCol14;
	}

	public String getCacheCol15()
	{
		return cacheCol15;
	}

	public void setCacheCol15(String cacheCol15)
	{
		this.cacheCol15 = cacheCol15;
	}

	public String getUpdateDate()
	{
		return updateDate;
	}

	public void setUpdateDate(String updateDate)
	{
		this.updateDate = updateDate;
	}

	public String getUpdateTime()
	{
		return updateTime;
	}

	public void setUpdateTime(String updateTime)
	{
		this.updateTime = updateTime;
	}

	public String getSelectType()
	{
		return selectType;
	}

	public void setSelectType(String selectType)
	{
		this.selectType = selectType;
	}

	public String getGroupIndex()
	{
		return groupIndex;
	}

	public void setGroupIndex(String groupIndex)
	{
		this.groupIndex = groupIndex;
	}

	public String getLastClosePriceStr()
	{
		return lastClosePriceStr;
	}

	public void setLastClosePriceStr(String lastClosePriceStr)
	{
		this.lastClosePriceStr = lastClosePriceStr;
	}

	public String getChangeRateStr()
	{
		return changeRateStr;
	}

	public void setChangeRateStr(String changeRateStr)
	{
		this.changeRateStr = changeRateStr;
	}

	public String getChangeValueStr()
	{
		return changeValueStr;
	}

	public void setChangeValueStr(String changeValueStr)
	{
		this.changeValueStr = changeValueStr;
	}

	@Override
	public String toString()
	{
		// Debug text covering the identity fields, only the first four cache columns and the
		// bookkeeping strings. The price fields and the other cache columns are left out.
		return "*** --ListCacheBean-- **** : " + "name " + this.name + " code " + this.code + " market " + this.market
				+ " type " + this.type + " cacheCol1 " + this.cacheCol1 + " cacheCol2 " + this.cacheCol2 + " cacheCol3 "
				+ this.cacheCol3 + " cacheCol4 " + this.cacheCol4 + " updateDate " + this.updateDate + " updateTime "
				+ this.updateTime + " selectType " + this.selectType + " groupIndex " + this.groupIndex;
	}
}
