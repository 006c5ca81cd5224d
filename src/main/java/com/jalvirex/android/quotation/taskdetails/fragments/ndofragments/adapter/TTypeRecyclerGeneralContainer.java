/*
 * Binds options T-quote rows to one side of a two-list table. setData, setNdoBean and
 * setEqualNdoPriPositon only store state. newHolder inflates a shared row layout and picks a left
 * or right holder from the isLeft flag given at construction. bindView formats each NDOTTypeBean
 * into nine text views, gives them a fixed width, and colors the text and row background. None of
 * the setters redraws, so the caller sets the data and the highlighted position before the list
 * binds. A click opens StockDetailsFragmentsActivity with the whole list, the clicked index and
 * the underlying stock's market, code and type.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.bean.NDOTTypeBean;
import com.jalvirex.android.quotation.views.twowaylistview.RecyclerListAdapter;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 期权T型报价适配器
 */
public class TTypeRecyclerGeneralContainer extends RecyclerListAdapter.RecyclerGeneralContainer<NDOTTypeBean> {
	private BasicStockBean mNdoBean;                         //标的物
	/**
	 * Assigned only in the constructor; read only in newHolder to choose which holder maps the
	 * columns.
	 */
	private boolean isLeft = true;                           //判断左右列表
	private List<NDOTTypeBean> data;                         //数据源
	/**
	 * -1 matches no row because positions start at 0, so nothing is highlighted until
	 * setEqualNdoPriPositon is called.
	 */
	private int equalNdoPriPositon = -1;                     //与标的物最接近的那一条
	/**
	 * Applied to all nine text columns on every bind; the int cast drops the fraction, e.g. 120.7
	 * becomes 120.
	 */
	private final float itemWidth;

	public TTypeRecyclerGeneralContainer(boolean isLeft, float itemWidth){
		this.isLeft = isLeft;
		this.itemWidth = itemWidth;
	}

	/**
	 * 刷新数据
	 */
	@Override
	public void setData(List<NDOTTypeBean> data){
		// Keeps the caller's list itself rather than a copy, so later changes to it show up at the
		// next bind; nothing is redrawn here. The click handler casts this list to ArrayList, so
		// it must be one.
		this.data = data;
	}

	/**
	 * 绑定数据源
	 *
	 * @param holder   数据持有者
	 * @param position 当前位置
	 */
	@SuppressLint("SetTextI18n")
	@Override
	public void bindView(RecyclerListAdapter.RecyclerGeneralHolder holder , int position){
		// Null or empty data binds nothing. Otherwise position is used unchecked, so it must be
		// below getCount().
		if(ObjectUtil.isEmpty(data)){
			return;
		}
		NDOTTypeBean ndoTTypeBean = data.get(position);               //T型报价数据
		float upDownPercentage = ndoTTypeBean.getUpDownPercentage();  //涨跌幅度
		// premiumRate is multiplied by 100 before formatting to four decimals, e.g. 0.0123 becomes
		// 1.23.
		String yjl = NumberUtils.format(ndoTTypeBean.getPremiumRate() * 100, 4, true);

		RecyclerGeneralHolder rvHolder = (RecyclerGeneralHolder)holder;
		rvHolder.getZSGGL().setText(NumberUtils.format(ndoTTypeBean.getRealLeverage() , 2, true));
		rvHolder.getGGL().setText(NumberUtils.format(ndoTTypeBean.getLeverage() , 2, true));
		// When the formatter yields "-0.0000", "0.0000%" is shown instead, so a zero rate carries
		// no minus sign.
		rvHolder.getYJL().setText("-0.0000".equals(yjl) ? "0.0000%" : yjl + "%");

		// gap is shown with no decimals; holding and trade volume go through formatToChineseCount
		// rather than a fixed decimal count.
		rvHolder.getCC().setText(NumberUtils.format(ndoTTypeBean.getGap(), 0, true));
		rvHolder.getCCZ().setText(NumberUtils.formatToChineseCount(ndoTTypeBean.getPosition()));

		rvHolder.getZS().setText(NumberUtils.formatToChineseCount(ndoTTypeBean.getTradeVolume()));
		// Same times-100 step as the premium rate, with two decimals: 0.0523 gives 5.23%.
		rvHolder.getZF().setText(NumberUtils.format(upDownPercentage * 100, 2, true) + "%");
		// Change amount and latest price are formatted by the row's inherited type, not by a fixed
		// decimal count.
		rvHolder.getZD().setText(NumberUtils.format(ndoTTypeBean.getUpDownAmount(), ndoTTypeBean.getType()));
		rvHolder.getXJ().setText(NumberUtils.format(ndoTTypeBean.getLatestPrice(), ndoTTypeBean.getType()));

		rvHolder.getZSGGL().getLayoutParams().width = (int)itemWidth;
		rvHolder.getGGL().getLayoutParams().width = (int)itemWidth;
		rvHolder.getYJL().getLayoutParams().width = (int)itemWidth;
		rvHolder.getCC().getLayoutParams().width = (int)itemWidth;
		rvHolder.getCCZ().getLayoutParams().width = (int)itemWidth;
		rvHolder.getZS().getLayoutParams().width = (int)itemWidth;
		rvHolder.getZF().getLayoutParams().width = (int)itemWidth;
		rvHolder.getZD().getLayoutParams().width = (int)itemWidth;
		rvHolder.getXJ().getLayoutParams().width = (int)itemWidth;

		// Each branch sets all three colors, so a recycled holder never keeps the previous row's
		// color; zero change uses the neutral color.
		if(upDownPercentage > 0){
			rvHolder.mZF.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
			rvHolder.mZD.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
			rvHolder.mXJ.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
		}else if(upDownPercentage < 0){
			rvHolder.mZF.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
			rvHolder.mZD.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
			rvHolder.mXJ.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
		}else{
			rvHolder.mZF.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
			rvHolder.mZD.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
			rvHolder.mXJ.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
		}

		// The highlighted row gets the theme background, a visible top line and its own
		// bottom-line color. Every other row hides the top line and restores the divider color, so
		// a recycled holder does not carry the highlight over.
		if(equalNdoPriPositon == position){
			rvHolder.mLl.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_layout_background));
			rvHolder.mEqualTopLine.setVisibility(View.VISIBLE);
			rvHolder.mEqualBottomLine.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_ndo_t_equal_pri_line_bg));
		}else{
			rvHolder.mEqualTopLine.setVisibility(View.GONE);
			rvHolder.mEqualBottomLine.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_divide_line));
			// Outside the highlight, the sign of realVirtualValue picks the row tint. Positive and
			// negative use two hard-coded colors that do not follow the skin, and zero uses the
			// skin's theme background.
			if(ndoTTypeBean.getRealVirtualValue() > 0){
				rvHolder.mLl.setBackgroundColor(Color.parseColor("#19DE4B39"));
			}else if(ndoTTypeBean.getRealVirtualValue() < 0){
				rvHolder.mLl.setBackgroundColor(Color.parseColor("#1946A32D"));
			}else{
				rvHolder.mLl.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_layout_background));
			}
		}
	}

	/**
	 * 获取数据源总数
	 */
	@Override
	public int getCount(){
		// Null data counts as zero rows, matching the early return in bindView.
		return data == null ? 0 : data.size();
	}

	/**
	 * 获取视图持有者
	 */
	@Override
	public RecyclerListAdapter.RecyclerGeneralHolder newHolder(ViewGroup parent , int viewType){
		// Both sides inflate the same row layout; only the holder's view-to-field mapping differs.
		// attachToRoot is false because the list attaches the row itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_ndo_t_type_offer_list_layout_item , parent , false);
		if(isLeft){
			return new LeftRecyclerGeneralHolder(view);
		}else{
			return new RightRecyclerGeneralHolder(view);
		}
	}

	/**
	 * 点击事件
	 *
	 * @param view 当前视图
	 * @param position 当前位置
	 */
	@Override
	public void onItemClickListener(View view , int position){
		// The detail screen receives the full list and the clicked index, not a single bean.
		Intent intent = new Intent(view.getContext() , StockDetailsFragmentsActivity.class);
		intent.putExtra("StockListIndex" , position);
		// The cast requires data to be an ArrayList; any other List type throws ClassCastException
		// here.
		intent.putParcelableArrayListExtra("StockList" , (ArrayList<? extends Parcelable>)data);
		// If setNdoBean was never called, market, code and type are all sent as empty strings.
		intent.putExtra("NdoMarket" , mNdoBean == null ? "" : mNdoBean.getMarket());
		intent.putExtra("NdoCode" , mNdoBean == null ? "" : mNdoBean.getCode());
		intent.putExtra("NdoType" , mNdoBean == null ? "" : (Serializable) mNdoBean.getType());
		// NEW_TASK lets startActivity work when the view's context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		view.getContext().startActivity(intent);
	}

	/**
	 * 设置与标的最接近的那一条数据
	 */
	public void setEqualNdoPriPositon(int equalNdoPriPositon){
		// Only stored; the highlight moves when the affected rows are next bound.
		this.equalNdoPriPositon = equalNdoPriPositon;
	}

	/**
	 * 设置标的物信息
	 *
	 * @param ndoBean 当前标的物
	 */
	public void setNdoBean(BasicStockBean ndoBean){
		// Read only by the click handler, to fill the underlying stock extras.
		mNdoBean = ndoBean;
	}

	/**
	 * Holds the nine text views, the row container and the two highlight lines. Subclasses fill
	 * these fields from the row layout, and bindView reads them both through the getters and
	 * directly.
	 */
	private abstract class RecyclerGeneralHolder extends RecyclerListAdapter.RecyclerGeneralHolder{
		protected TextView mZSGGL;
		protected TextView mGGL;
		protected TextView mYJL;
		protected TextView mCC;
		protected TextView mCCZ;
		protected TextView mZS;
		protected TextView mZF;
		protected TextView mZD;
		protected TextView mXJ;
		protected LinearLayout mLl;

		protected View mEqualTopLine;                   //与标的物价格最接近数据的顶部线
		protected View mEqualBottomLine;                //与标的物价格最接近数据的底部线

		public RecyclerGeneralHolder(View itemView){
			super(itemView);
		}

		public TextView getZSGGL(){
			return mZSGGL;
		}

		public TextView getGGL(){
			return mGGL;
		}

		public TextView getYJL(){
			return mYJL;
		}

		public TextView getCC(){
			return mCC;
		}

		public TextView getCCZ(){
			return mCCZ;
		}

		public TextView getZS(){
			return mZS;
		}

		public TextView getZF(){
			return mZF;
		}

		public TextView getZD(){
			return mZD;
		}

		public TextView getXJ(){
			return mXJ;
		}
	}

	/**
	 * 左边视图的holder
	 */
	private class LeftRecyclerGeneralHolder extends RecyclerGeneralHolder{
		/**
		 * Maps tv1 through tv9 in order to the nine fields.
		 */
		public LeftRecyclerGeneralHolder(View view){
			super(view);
			mZSGGL = rootView.findViewById(R.id.fragment_ndo_t_type_offer_list_item_tv1);
			mGGL = rootView.findViewById(R.id.fragment_ndo_t_type_offer_list_item_tv2);
			mCC = rootView.findViewById(R.id.fragment_ndo_t_type_offer_list_item_tv3);
			mCCZ = rootView.findViewById(R.id.fragment_ndo_t_type_offer_list_item_tv4);
			mZS = rootView.findViewById(R.id.fragment_ndo_t_type_offer_list_item_tv5);
			mYJL = rootView.findViewById(R.id.fragment_ndo_t_type_offer_list_item_tv6);
			mZF = rootView.findViewById(R.id.fragment_ndo_t_type_offer_list_item_tv7);
			mZD = rootView.findViewById(R.id.fragment_ndo_t_type_offer_list_item_tv8);
			mXJ = rootView.findViewById(R.id.fragment_ndo_t_type_offer_list_item_tv9);
			mLl = rootView.findViewById(R.id.fragment_ndo_t_type_offer_list_item_ll);
			mEqualTopLine = rootView.findViewById(R.id.fragment_ndo_t_type_offer_list_item_top_line);
			mEqualBottomLine = rootView.findViewById(R.id.fragment_ndo_t_type_offer_list_item_bottom_line);
		}
	}

	/**
	 * 右边视图的holder
	 */
	private class RightRecyclerGeneralHolder extends RecyclerGeneralHolder{
		/**
		 * Uses the left holder's IDs in reverse: what the left holder puts in tv1 goes to tv9
		 * here, and so on. tv5 holds mZS in both, and the container and lines use identical IDs.
		 */
		public RightRecyclerGeneralHolder(View view){
			super(view);
			mZSGGL = rootView.findViewById(R.id.fragment_ndo_t_type_offer_list_item_tv9);
			mGGL = rootView.findViewById(R.id.fragment_ndo_t_type_offer_list_item_tv8);
			mCC = rootView.findViewById(R.id.fragment_ndo_t_type_offer_list_item_tv7);
			mCCZ = rootView.findViewById(R.id.fragment_ndo_t_type_offer_list_item_tv6);
			mZS = rootView.findViewById(R.id.fragment_ndo_t_type_offer_list_item_tv5);
			mYJL = rootView.findViewById(R.id.fragment_ndo_t_type_offer_list_item_tv4);
			mZF = rootView.findViewById(R.id.fragment_ndo_t_type_offer_list_item_tv3);
			mZD = rootView.findViewById(R.id.fragment_ndo_t_type_offer_list_item_tv2);
			mXJ = rootView.findViewById(R.id.fragment_ndo_t_type_offer_list_item_tv1);
			mLl = rootView.findViewById(R.id.fragment_ndo_t_type_offer_list_item_ll);
			mEqualTopLine = rootView.findViewById(R.id.fragment_ndo_t_type_offer_list_item_top_line);
			mEqualBottomLine = rootView.findViewById(R.id.fragment_ndo_t_type_offer_list_item_bottom_line);
		}
	}
}
