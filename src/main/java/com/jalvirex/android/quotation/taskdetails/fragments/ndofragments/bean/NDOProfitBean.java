/*
 * Carries a stock's price, profit and profit ratio on top of the BasicStockBean fields. It crosses
 * an Android Parcel by writing seven inherited fields and then its own three.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.aqf.bean.BasicStockBean;

public class NDOProfitBean extends BasicStockBean{
	private double price;
	private double profit;
	private double profitRatio;

	public NDOProfitBean(){

	}

	/**
	 * Reached only through CREATOR. It reads in exactly the order writeToParcel writes, so a new
	 * field must go at the same place in both or every later value is read from the wrong bytes.
	 */
	private NDOProfitBean(Parcel source){
		this.name = source.readString();
		this.code = source.readString();
		this.market = source.readString();
		this.type= source.readInt();
		this.lastClosePrice = source.readDouble();
		this.changeRate = source.readDouble();
		this.changeValue = source.readDouble();
		this.price = source.readDouble();
		this.profit = source.readDouble();
		this.profitRatio = source.readDouble();
	}

	public double getPrice(){
		return price;
	}

	public void setPrice(double price){
		this.price = price;
	}

	public double getProfit(){
		return profit;
	}

	public void setProfit(double profit){
		this.profit = profit;
	}

	public double getProfitRatio(){
		return profitRatio;
	}

	public void setProfitRatio(double profitRatio){
		this.profitRatio = profitRatio;
	}

	@Override
	public int describeContents(){
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest , int flags){
		// Inherited name, code and market as strings, type as an int, then seven doubles; the
		// private constructor reads them back in this order.
		dest.writeString(this.name);
		dest.writeString(this.code);
		dest.writeString(this.market);
		dest.writeInt(this.type);
		dest.writeDouble(this.lastClosePrice);
		dest.writeDouble(this.changeRate);
		dest.writeDouble(this.changeValue);
		dest.writeDouble(this.price);
		dest.writeDouble(this.profit);
		dest.writeDouble(this.profitRatio);
	}

	public static final Parcelable.Creator<NDOProfitBean> CREATOR = new Parcelable.Creator<NDOProfitBean>(){

		@Override
		public NDOProfitBean createFromParcel(Parcel source){
			return new NDOProfitBean(source);
		}

		@Override
		public NDOProfitBean[] newArray(int size){
			return new NDOProfitBean[size];
		}
	};
}
