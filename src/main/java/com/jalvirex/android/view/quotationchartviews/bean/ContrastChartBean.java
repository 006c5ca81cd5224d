/*
 * Holds comparison-chart data on top of the stock detail chart fields: the axis date labels, an
 * insertion-ordered map of comparison lines, and the main chart's high and low price. Parcelling
 * writes the inherited fields first and then this class's own, in a fixed order. The Parcel
 * constructor reads them back in that same order, so the two lists must change together. clone
 * gives the copy its own dates list but the same lines map.
 */
package com.jalvirex.android.view.quotationchartviews.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.view.chart.viewbeans.Histogram;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Description :对比图数据<br/>
 */
public class ContrastChartBean extends StockDetailChartBean implements Cloneable
{
	
	private ArrayList<String> dates = new ArrayList<>();				//刻度值
	/**
	 * LinkedHashMap keeps lines in the order they were put, which is also the order writeMap
	 * writes them and readMap puts them back.
	 */
	private LinkedHashMap<String, ContrastLineBean> lines = new LinkedHashMap<>();
	private float maxPrice;			//主图表最高价
	private float miniPrice;		//主图表最低价

	/**
	 * Android calls CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
	 * them.
	 */
	public static final Parcelable.Creator<ContrastChartBean> CREATOR = new Parcelable.Creator<ContrastChartBean>()
	{
		@Override
		public ContrastChartBean createFromParcel(Parcel source)
		{
			return new ContrastChartBean(source);
		}

		@Override
		public ContrastChartBean[] newArray(int size)
		{
			return new ContrastChartBean[size];
		}
	};

	public ContrastChartBean()
	{
		super();

	}

	public ContrastChartBean(Parcel parcel)
	{
		super();
		name = parcel.readString();
		code = parcel.readString();
		market = parcel.readString();
		type = parcel.readInt();
		nowPrice = parcel.readDouble();
		averagePrice = parcel.readFloat();
		date = parcel.readString();
		volume = parcel.readFloat();
		yesterday = parcel.readDouble();
		YMaxPrice = parcel.readFloat();
		YMinPrice = parcel.readFloat();
		YMaxTurnover = parcel.readFloat();
		YMinTurnover = parcel.readFloat();
		// The class loaders let the Parcel rebuild the HistogramBean items here and the
		// ContrastLineBean map values below as their own types.
		parcel.readList(turnovers, Histogram.HistogramBean.class.getClassLoader());
		parcel.readStringList(leftScale);
		parcel.readStringList(rightScale);
		parcel.readStringList(bottomScale);
		parcel.readStringList(dates);
		parcel.readMap(lines, ContrastLineBean.class.getClassLoader());
		maxPrice = parcel.readFloat();
		miniPrice = parcel.readFloat();
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(name);
		dest.writeString(code);
		dest.writeString(market);
		dest.writeInt(type);
		dest.writeDouble(nowPrice);
		dest.writeFloat(averagePrice);
		dest.writeString(date);
		dest.writeFloat(volume);
		dest.writeDouble(yesterday);
		dest.writeFloat(YMaxPrice);
		dest.writeFloat(YMinPrice);
		dest.writeFloat(YMaxTurnover);
		dest.writeFloat(YMinTurnover);
		dest.writeList(turnovers);
		dest.writeStringList(leftScale);
		dest.writeStringList(rightScale);
		dest.writeStringList(bottomScale);
		dest.writeStringList(dates);
		dest.writeMap(lines);
		dest.writeFloat(maxPrice);
		dest.writeFloat(miniPrice);
	}

	public ArrayList<String> getDates() {
		return dates;
	}

	public void setDates(ArrayList<String> dates) {
		this.dates = dates;
	}

	public LinkedHashMap<String, ContrastLineBean> getLines() {
		return lines;
	}

	public void setLines(LinkedHashMap<String, ContrastLineBean> lines) {
		this.lines = lines;
	}

	public float getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(float maxPrice) {
		this.maxPrice = maxPrice;
	}

	public float getMiniPrice() {
		return miniPrice;
	}

	public void setMiniPrice(float miniPrice) {
		this.miniPrice = miniPrice;
	}

	@Override
	public ContrastChartBean clone() throws CloneNotSupportedException {
		ContrastChartBean contrastChartBean = (ContrastChartBean) super.clone();
		ArrayList<String> list = new ArrayList<>();
		list.addAll(dates);
		contrastChartBean.setDates(list);
		contrastChartBean.setLines(lines);
		contrastChartBean.setMaxPrice(maxPrice);
		contrastChartBean.setMiniPrice(miniPrice);
		return contrastChartBean;
	}
}
