/*
 * ListView adapter that shows one trade per row with its time, price and volume. getView reuses a
 * ViewHolder stored as the tag of a recycled row, resets the texts to "--", and then fills them
 * from the bean at that position. The price color comes from comparing the price with
 * yesterdayPrice after both are formatted with the type code, and the volume color comes from the
 * bean's buy or sell flag. Both setters are read when a row is bound, so rows bound earlier keep
 * the old values until they are redrawn.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.aqf.bean.TransactionDetailsBean;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 成交明细
 */
public class DealDetailsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;

	private List<TransactionDetailsBean> transactionDetailsBeans;
	/**
	 * -1 marks "not set"; price coloring happens only when the formatted value is above zero.
	 */
	private double yesterdayPrice = -1;
	/**
	 * Compared with the bean's getFlag to color the volume.
	 */
	private static final int BUY = 0,SELL = 1;
    /**
     * Format code passed to NumberUtils.format for prices; 0 until setType is called.
     */
    private int type;

	public final class ViewHolder {
		TextView timeTv;
		TextView nowTv;
		TextView volumeTv;
	}

	/**
	 * Holder of the row being bound right now; the show helpers read this shared field, so they
	 * only work inside getView after it is assigned.
	 */
	private ViewHolder mItemView = null;

	public DealDetailsAdapter(Activity context) {

		mInflater = LayoutInflater.from(context);
		transactionDetailsBeans = new ArrayList<>();
	}

	public DealDetailsAdapter(Activity context, List<TransactionDetailsBean> transactionDetailsBeans) {

		mInflater = LayoutInflater.from(context);
		this.transactionDetailsBeans = transactionDetailsBeans;
	}

	@Override
	public int getCount() {
		// A null list, which only the second constructor can give, counts as empty.
		return null == transactionDetailsBeans ? 0 : transactionDetailsBeans.size();
	}

	@Override
	public Object getItem(int i) {
		return null == transactionDetailsBeans ? null : transactionDetailsBeans.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row inflates its layout and stores its holder as the tag, and a recycled row takes
		// its holder back from the tag.
		if (convertView == null) {
			mItemView = new ViewHolder();
			convertView = mInflater.inflate(R.layout.fragment_fenshi_deal_details_item, parent, false);
			mItemView.timeTv = (TextView) convertView.findViewById(R.id.tv_time);
			mItemView.nowTv = (TextView) convertView.findViewById(R.id.tv_price);
			mItemView.volumeTv = (TextView) convertView.findViewById(R.id.tv_volume);
			convertView.setTag(mItemView);
		} else {
			mItemView = (ViewHolder) convertView.getTag();
		}

		// 默认数据
		mItemView.timeTv.setText("--");
		mItemView.nowTv.setText("--");
		mItemView.volumeTv.setText("--");

		int dataSize = getCount();
		// Guards against positions outside the list, leaving those rows at "--".
		if (dataSize > 0 && position < dataSize) {
			final TransactionDetailsBean transactionDetailsBean = (TransactionDetailsBean)getItem(position);
			if (null != transactionDetailsBean) {
				showPriceValueColor(transactionDetailsBean);
				showTime(transactionDetailsBean);
				showVolume(transactionDetailsBean);
			}
		}
		return convertView;
	}

	private void showTime(TransactionDetailsBean transactionDetailsBean){
		int time = transactionDetailsBean.getMinute();
		mItemView.timeTv.setText( DateUtils.getTimeByMinute(time));
	}

	private void showPriceValueColor(TransactionDetailsBean transactionDetailsBean){
		double price =transactionDetailsBean.getPrice();
		// Both values are rounded through the same format, so prices that look equal on screen get
		// the neutral color.
		double priceTemp = NumberUtils.parseDouble(NumberUtils.format(price,type));
		double yesterdayPriceTemp = NumberUtils.parseDouble(NumberUtils.format(yesterdayPrice,type));
		mItemView.nowTv.setText(NumberUtils.format(price,type));
		// When there is no usable reference price the text color is not set, so the row keeps the
		// color its view already had.
		if(yesterdayPriceTemp>0){
			if (priceTemp > yesterdayPriceTemp) {
				mItemView.nowTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
			} else if (priceTemp < yesterdayPriceTemp) {
				mItemView.nowTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
			} else {
				mItemView.nowTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
			}
		}
	}

	private void showVolume(TransactionDetailsBean transactionDetailsBean){
		long volume = transactionDetailsBean.getNum();
		int flag = transactionDetailsBean.getFlag();
		String volumeStr = NumberUtils.formatToChineseCountNoStr(volume, "--");
		// Zero volume is always neutral whatever the flag is, and flags other than BUY or SELL are
		// neutral too.
		if (volume==0) {
			mItemView.volumeTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
		}else if(flag == BUY){
			mItemView.volumeTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
		}else if(flag == SELL){
			mItemView.volumeTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
		}else{
			mItemView.volumeTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
		}
		mItemView.volumeTv.setText(volumeStr);
	}
	/**
	 * The update runs later on the framework handler, and synchronized only covers posting it. A
	 * null list is ignored. Otherwise the held list is cleared and refilled in place, so a list
	 * passed to the second constructor is changed, and the list view showing it is notified.
	 */
	public synchronized void setDateUpdate(List<TransactionDetailsBean> transactionDetailsBeans) {
		JalvirexInitializer.getInstance().getHandler().post(() -> {
			if (transactionDetailsBeans != null) {
				// Both branches end with the same contents; the empty check only skips the clear.
				if (this.transactionDetailsBeans.isEmpty()) {
					this.transactionDetailsBeans.addAll(transactionDetailsBeans);
				} else {
					this.transactionDetailsBeans.clear();
					this.transactionDetailsBeans.addAll(transactionDetailsBeans);
				}
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * Read at bind time; rows already drawn change only when they are rebound.
	 */
	public void setYesterdayPrice( double yesterdayPrice) {
		this.yesterdayPrice = yesterdayPrice;
	}

    public void setType(int type) {
        this.type = type;
    }
}
