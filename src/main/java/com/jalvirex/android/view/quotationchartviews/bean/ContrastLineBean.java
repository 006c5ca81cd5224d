/*
 * Describes one comparison line: change percentages, prices, time labels, a visibility flag, a
 * color, the previous close and an effective index. Only the two arrays, the time list, the color
 * and the effective index go through a Parcel. After unparcelling, isNeedShow is back to true,
 * yesterdayClose is 0 and no BasicStockBean field is restored. clone shares the arrays and the
 * list with the original.
 */
package com.jalvirex.android.view.quotationchartviews.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.aqf.bean.BasicStockBean;

import java.util.ArrayList;

/**
 * Description :对比线
 */
public class ContrastLineBean extends BasicStockBean
{	

	private float[] zdf;				// 涨跌幅
	private float[] price;				// 价格
	private ArrayList<String> datas = new ArrayList<>();		// 时间数据
	private boolean isNeedShow = true;		//是否需要显示
	private int lineColor = -1118482;			//默认线的颜色
	private float yesterdayClose;		//昨收
	private int effectiveIndex = 0;

	public static final Parcelable.Creator<ContrastLineBean> CREATOR = new Parcelable.Creator<ContrastLineBean>()
	{
		@Override
		public ContrastLineBean createFromParcel(Parcel source)
		{
			return new ContrastLineBean(source);
		}

		@Override
		public ContrastLineBean[] newArray(int size)
		{
			return new ContrastLineBean[size];
		}
	};

	public ContrastLineBean()
	{
		super();
	}

	/**
	 * The read order must stay identical to writeToParcel's write order. createFloatArray returns
	 * null where a null array was written.
	 */
	public ContrastLineBean(Parcel parcel) {
		super();
		zdf = parcel.createFloatArray();
		price = parcel.createFloatArray();
		// Fills the list already created by the field initializer instead of replacing it.
		parcel.readStringList(getDatas());
		lineColor = parcel.readInt();
		effectiveIndex = parcel.readInt();
	}

	public float getYesterdayClose() {
		return yesterdayClose;
	}

	public void setYesterdayClose(float yesterdayClose) {
		this.yesterdayClose = yesterdayClose;
	}

	public int getLineColor() {
		return lineColor;
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	public boolean isNeedShow() {
		return isNeedShow;
	}

	public void setNeedShow(boolean needShow) {
		isNeedShow = needShow;
	}

	public float[] getZdf() {
		return zdf;
	}

	public void setZdf(float[] zdf) {
		this.zdf = zdf;
	}

	public float[] getPrice() {
		return price;
	}

	public void setPrice(float[] price) {
		this.price = price;
	}

	public ArrayList<String> getDatas() {
		return datas;
	}

	public void setDatas(ArrayList<String> datas) {
		this.datas = datas;
	}

	public int getEffectiveIndex() {
		return effectiveIndex;
	}

	public void setEffectiveIndex(int effectiveIndex) {
		this.effectiveIndex = effectiveIndex;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloatArray(zdf);
		dest.writeFloatArray(price);
		dest.writeStringList(datas);
		dest.writeInt(lineColor);
		dest.writeInt(effectiveIndex);
	}

	@Override
	public ContrastLineBean clone() throws CloneNotSupportedException {
		// The arrays and datas are set to the same instances, so changing an element through the
		// clone also changes the original.
		ContrastLineBean contrastLineBean = (ContrastLineBean) super.clone();
		contrastLineBean.setZdf(zdf);
		contrastLineBean.setPrice(price);
		contrastLineBean.setDatas(datas);
		contrastLineBean.setLineColor(lineColor);
		contrastLineBean.setEffectiveIndex(effectiveIndex);
		return contrastLineBean;
	}
}
