/*
 * Holds one option row of the T-quote table: price, change, leverage, premium, holding and volume
 * figures alongside the inherited name, code, market and type, with plain getters and setters. It
 * crosses activity boundaries as a Parcelable, as when the adapter sends the whole row list to the
 * detail screen, and it also declares Serializable. The Parcel constructor and writeToParcel form
 * a pair that must handle the same fields in the same order with the same primitive types.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.aqf.bean.BasicStockBean;

import java.io.Serializable;

/**
 * 期权T型报价bean
 */
public class NDOTTypeBean extends BasicStockBean implements Parcelable,Serializable{
	private float innerValue;                                  //内涵价值
	private float timeValue;                                   //时间价值
	private float realVirtualValue;                            //实际值
	private float realLeverage;                                //最实际杠杆
	private float leverage;                                    //杠杆
	private float premiumRate;                                 //溢价率
	private float realDegree;                                  //最实际虚实"虚实"
	private float gap;                                         //差额
	private float position;                                    //持仓
	private float masterHand;                                  //整手
	private float total;                                       //总手
	private float upDownPercentage;                            //最新涨跌幅
	private float upDownAmount;                                //最新涨跌额
	private float currentPrice;                                //单子价格 用于买卖小窗口
	private float latestPrice;                                 //最新价
	private float buy1;                                        //买一价
	private float sell1;                                       //卖一价
	/**
	 * The only double among the leading price fields; it is parcelled with writeDouble and
	 * readDouble, so changing its type means changing both parcel methods.
	 */
	private double settleAccounts;                             //昨收
	private float presentQuantity;                             //持仓量
	private float exercisePrice;                               //行权价 期权T型报价则取行权价 其他页面无该字段
	private String exerciseDay;                                //行权日期
	private long tradeVolume;                                  //成交量
	private float fictitiousness;                              //虚实度
	private long buyVolume1;
	private long sellVolume1;
	private String status;                                     //状态
	private double openPri;
	private double yesPri;
	/**
	 * An int, kept separate from the String exerciseDay; the adapter uses neither.
	 */
	private int expireDate;
	private double highPri;
	private double lowPri;

	public NDOTTypeBean(){

	}

	/**
	 * Public, unlike NDOProfitBean's constructor, so callers can rebuild a bean from a Parcel
	 * directly, and CREATOR calls it too. Of the inherited fields, only name, code, market and
	 * type are restored, so any other inherited value is not carried across.
	 */
	public NDOTTypeBean(Parcel parcel){
		this.name = parcel.readString();
		this.code = parcel.readString();
		this.market = parcel.readString();
		this.type = parcel.readInt();
		this.innerValue = parcel.readFloat();
		this.timeValue = parcel.readFloat();
		this.realVirtualValue = parcel.readFloat();
		this.realLeverage = parcel.readFloat();
		this.leverage = parcel.readFloat();
		this.premiumRate = parcel.readFloat();
		this.realDegree = parcel.readFloat();
		this.gap = parcel.readFloat();
		this.position = parcel.readFloat();
		this.masterHand = parcel.readFloat();
		this.total = parcel.readFloat();
		this.upDownPercentage = parcel.readFloat();
		this.upDownAmount = parcel.readFloat();
		this.currentPrice = parcel.readFloat();
		this.latestPrice = parcel.readFloat();
		this.buy1 = parcel.readFloat();
		this.sell1 = parcel.readFloat();
		// A double read between floats; reading it with readFloat would shift every field after
		// it.
		this.settleAccounts = parcel.readDouble();
		this.presentQuantity = parcel.readFloat();
		this.exercisePrice = parcel.readFloat();
		// readString gives back null when writeToParcel wrote a null exerciseDay, and the same
		// holds for status.
		this.exerciseDay = parcel.readString();
		this.tradeVolume = parcel.readLong();
		this.fictitiousness = parcel.readFloat();
		this.buyVolume1 =parcel.readLong();
		this.sellVolume1 = parcel.readLong();
		this.status = parcel.readString();
		this.openPri = parcel.readDouble();
		this.yesPri = parcel.readDouble();
		this.expireDate = parcel.readInt();
		this.highPri = parcel.readDouble();
		this.lowPri = parcel.readDouble();
	}

	@Override
	public void writeToParcel(Parcel dest , int flags){
		// Writes the four inherited fields, then all 31 own fields in declaration order; the
		// Parcel constructor must stay in step.
		dest.writeString(this.name);
		dest.writeString(this.code);
		dest.writeString(this.market);
		dest.writeInt(this.type);
		dest.writeFloat(this.innerValue);
		dest.writeFloat(this.timeValue);
		dest.writeFloat(this.realVirtualValue);
		dest.writeFloat(this.realLeverage);
		dest.writeFloat(this.leverage);
		dest.writeFloat(this.premiumRate);
		dest.writeFloat(this.realDegree);
		dest.writeFloat(this.gap);
		dest.writeFloat(this.position);
		dest.writeFloat(this.masterHand);
		dest.writeFloat(this.total);
		dest.writeFloat(this.upDownPercentage);
		dest.writeFloat(this.upDownAmount);
		dest.writeFloat(this.currentPrice);
		dest.writeFloat(this.latestPrice);
		dest.writeFloat(this.buy1);
		dest.writeFloat(this.sell1);
		dest.writeDouble(this.settleAccounts);
		dest.writeFloat(this.presentQuantity);
		dest.writeFloat(this.exercisePrice);
		dest.writeString(this.exerciseDay);
		dest.writeLong(this.tradeVolume);
		dest.writeFloat(this.fictitiousness);
		dest.writeLong(this.buyVolume1);
		dest.writeLong(this.sellVolume1);
		dest.writeString(this.status);
		dest.writeDouble(this.openPri);
		dest.writeDouble(this.yesPri);
		dest.writeInt(this.expireDate);
		dest.writeDouble(this.highPri);
		dest.writeDouble(this.lowPri);
	}

	@Override
	public int describeContents(){
		return 2;
	}

	/**
	 * Parcel readers such as getParcelableArrayListExtra rebuild each bean through the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<NDOTTypeBean> CREATOR = new Parcelable.Creator<NDOTTypeBean>(){
		@Override
		public NDOTTypeBean createFromParcel(Parcel parcel){
			return new NDOTTypeBean(parcel);
		}

		@Override
		public NDOTTypeBean[] newArray(int size){
			return new NDOTTypeBean[size];
		}
	};

	public String getExerciseDay(){
		return exerciseDay;
	}

	public void setExerciseDay(String exerciseDay){
		this.exerciseDay = exerciseDay;
	}

	public float getExercisePrice(){
		return exercisePrice;
	}

	public void setExercisePrice(float exercisePrice){
		this.exercisePrice = exercisePrice;
	}

	public float getPresentQuantity(){
		return presentQuantity;
	}

	public void setPresentQuantity(float presentQuantity){
		this.presentQuantity = presentQuantity;
	}

	public float getInnerValue(){
		return innerValue;
	}

	public void setInnerValue(float innerValue){
		this.innerValue = innerValue;
	}

	public float getTimeValue(){
		return timeValue;
	}

	public void setTimeValue(float timeValue){
		this.timeValue = timeValue;
	}

	/**
	 * bindView uses only the sign: positive and negative tint the row, and zero keeps the theme
	 * background.
	 */
	public float getRealVirtualValue(){
		return realVirtualValue;
	}

	public void setRealVirtualValue(float realVirtualValue){
		this.realVirtualValue = realVirtualValue;
	}

	/**
	 * Shown with two decimals in bindView, as is leverage.
	 */
	public float getRealLeverage(){
		return realLeverage;
	}

	public void setRealLeverage(float realLeverage){
		this.realLeverage = realLeverage;
	}

	public float getLeverage(){
		return leverage;
	}

	public void setLeverage(float leverage){
		this.leverage = leverage;
	}

	/**
	 * bindView multiplies this by 100 and formats it to four decimals for the percent column.
	 */
	public float getPremiumRate(){
		return premiumRate;
	}

	public void setPremiumRate(float premiumRate){
		this.premiumRate = premiumRate;
	}

	public float getRealDegree(){
		return realDegree;
	}

	public void setRealDegree(float realDegree){
		this.realDegree = realDegree;
	}

	/**
	 * Shown by bindView with no decimals.
	 */
	public float getGap(){
		return gap;
	}

	public void setGap(float gap){
		this.gap = gap;
	}

	/**
	 * A float, while tradeVolume is a long, but bindView formats both with formatToChineseCount.
	 */
	public float getPosition(){
		return position;
	}

	public void setPosition(float position){
		this.position = position;
	}

	public float getMasterHand(){
		return masterHand;
	}

	public void setMasterHand(float masterHand){
		this.masterHand = masterHand;
	}

	public float getTotal(){
		return total;
	}

	public void setTotal(float total){
		this.total = total;
	}

	/**
	 * bindView multiplies this by 100 for the percent text and uses its sign to pick the up, down
	 * or neutral color for three columns.
	 */
	public float getUpDownPercentage(){
		return upDownPercentage;
	}

	public void setUpDownPercentage(float upDownPercentage){
		this.upDownPercentage = upDownPercentage;
	}

	/**
	 * Formatted in bindView using the inherited type, like latestPrice.
	 */
	public float getUpDownAmount(){
		return upDownAmount;
	}

	public void setUpDownAmount(float upDownAmount){
		this.upDownAmount = upDownAmount;
	}

	public float getCurrentPrice(){
		return currentPrice;
	}

	public void setCurrentPrice(float currentPrice){
		this.currentPrice = currentPrice;
	}

	public float getLatestPrice(){
		return latestPrice;
	}

	public void setLatestPrice(float latestPrice){
		this.latestPrice = latestPrice;
	}

	public float getBuy1(){
		return buy1;
	}

	public void setBuy1(float buy1){
		this.buy1 = buy1;
	}

	public float getSell1(){
		return sell1;
	}

	public void setSell1(float sell1){
		this.sell1 = sell1;
	}

	public double getSettleAccounts(){
		return settleAccounts;
	}

	public void setSettleAccounts(double settleAccounts){
		this.settleAccounts = settleAccounts;
	}

	/**
	 * Parcelled with writeLong and readLong, between exerciseDay and fictitiousness.
	 */
	public long getTradeVolume(){
		return tradeVolume;
	}

	public void setTradeVolume(long tradeVolume){
		this.tradeVolume = tradeVolume;
	}

	public float getFictitiousness(){
		return fictitiousness;
	}

	public void setFictitiousness(float fictitiousness){
		this.fictitiousness = fictitiousness;
	}

	public long getBuyVolume1(){
		return buyVolume1;
	}

	public void setBuyVolume1(long buyVolume1){
		this.buyVolume1 = buyVolume1;
	}

	public long getSellVolume1(){
		return sellVolume1;
	}

	public void setSellVolume1(long sellVolume1){
		this.sellVolume1 = sellVolume1;
	}

	public String getStatus(){
		return status;
	}

	public void setStatus(String status){
		this.status = status;
	}

	/**
	 * openPri, yesPri, highPri and lowPri are doubles at the end of the parcel, with expireDate
	 * between the pairs; both parcel methods fix that order.
	 */
	public double getOpenPri(){
		return openPri;
	}

	public void setOpenPri(double openPri){
		this.openPri = openPri;
	}

	public double getYesPri(){
		return yesPri;
	}

	public void setYesPri(double yesPri){
		this.yesPri = yesPri;
	}

	public int getExpireDate(){
		return expireDate;
	}

	public void setExpireDate(int expireDate){
		this.expireDate = expireDate;
	}

	public double getHighPri(){
		return highPri;
	}

	public void setHighPri(double highPri){
		this.highPri = highPri;
	}

	public double getLowPri(){
		return lowPri;
	}

	public void setLowPri(double lowPri){
		this.lowPri = lowPri;
	}
}
