/*
 * Lists stock rows for the value decryption screen and opens the details screen for a tapped row.
 * onBindViewHolder fills each row from a DataBean: name and symbol, a grade label, an optional
 * opportunity or risk tag, report text, two formatted values and a safety margin text colored by
 * sign. The adapter keeps its own list, which setDataList replaces, addDataList appends to and
 * removeDataList shrinks. None of them notifies the RecyclerView itself.
 */
package com.jalvirex.zhyt.android.hqmodule.valueDecryption;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.adapter.DataAdapter;
import com.jalvirex.zhyt.android.helper.ConstantHelper;
import com.jalvirex.zhyt.android.hqmodule.valueDecryption.valueDecryptionDetails.ValueDecryptionDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class ValueDecryptionAdapter extends DataAdapter<List<ValueDecryptionListBean.DataBean>> {

	private Context context;
	/**
	 * The adapter's own list. setDataList copies elements into it, so later changes to the
	 * caller's list do not show.
	 */
	private List<ValueDecryptionListBean.DataBean> dataList = new ArrayList<>();

	public ValueDecryptionAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.value_decryption_item, parent, false);
		holder = new RecyclerViewHolder(itemView);
		return holder;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
		final ValueDecryptionListBean.DataBean dataBean = dataList.get(position);
		viewHolder.nameView.setText(dataBean.getName());
		viewHolder.codeView.setText(dataBean.getSymbol());

		// getGrade must not return null, since equals is called on it.
		String grade = dataBean.getGrade();
		// Grades "1" to "4" set the label and color. Any other grade clears the label.
		if (grade.equals("1")){
			viewHolder.levelView.setText("优秀");
			viewHolder.levelView.setTextColor(Color.parseColor("#FF0000"));
		}else if (grade.equals("2")){
			viewHolder.levelView.setText("良好");
			viewHolder.levelView.setTextColor(Color.parseColor("#FFA500"));
		}else if (grade.equals("3")){
			viewHolder.levelView.setText("一般");
			viewHolder.levelView.setTextColor(Color.parseColor("#409EE1"));
		}else if (grade.equals("4")){
			viewHolder.levelView.setText("较差");
			viewHolder.levelView.setTextColor(Color.parseColor("#61B500"));
		}else {
			viewHolder.levelView.setText("");
		}
		// Hidden first so a recycled row never keeps a tag from its previous item.
		viewHolder.tagView.setVisibility(View.GONE);
		// Grade 3 and unknown grades never get a tag.
		if (grade.equals("1") || grade.equals("2") || grade.equals("4")){
			// finaFactor 1.2 with safeMargin 0.6 gives 机会. finaFactor 0.5 matches neither branch
			// and leaves the tag hidden.
			if (dataBean.getFinaFactor() >= 1 && dataBean.getSafeMargin() >= 0.5){
				viewHolder.tagView.setText("机会");
				viewHolder.tagView.setVisibility(View.VISIBLE);
				viewHolder.tagView.setBackgroundResource(R.drawable.shape_corner_ff2d3b_bg);

			}else if (dataBean.getFinaFactor() < 0 && dataBean.getSafeMargin() <= -0.5){
				viewHolder.tagView.setText("风险");
				viewHolder.tagView.setVisibility(View.VISIBLE);
				viewHolder.tagView.setBackgroundResource(R.drawable.shape_corner_00a50a_bg);
			}
		}

		viewHolder.reportView.setText(dataBean.getEndDateIndexText());
		viewHolder.valueView.setText(ConstantHelper.getFormatTxt(dataBean.getY()));
		viewHolder.moneyView.setText(ConstantHelper.getFormatTxt(dataBean.getClose()));

		String SafeMarginTest = dataBean.getSafeMarginTest();
		// Any text containing a minus sign is drawn green and all others red, the same green and
		// red as the chart views.
		if (SafeMarginTest.contains("-")){
			viewHolder.spaceView.setTextColor(Color.parseColor("#02B311"));
		}else {
			viewHolder.spaceView.setTextColor(Color.parseColor("#FF2525"));
		}
		viewHolder.spaceView.setText(SafeMarginTest);
		// The lambda captures this position's bean, so a click opens the item bound here.
		viewHolder.itemView.setOnClickListener(view -> {
			openDetails(dataBean, view);
		});
	}

	/**
	 * Looks up the eight TextViews once per inflated row so binding does not search the layout
	 * again.
	 */
	private static class RecyclerViewHolder extends RecyclerView.ViewHolder {
		private TextView nameView;
		private TextView codeView;
		private TextView levelView;
		private TextView reportView;
		private TextView valueView;
		private TextView moneyView;
		private TextView spaceView;
		private TextView tagView;

		public RecyclerViewHolder(View itemView) {
			super(itemView);
			nameView = (TextView) itemView.findViewById(R.id.name);
			codeView = (TextView) itemView.findViewById(R.id.code);
			levelView = (TextView) itemView.findViewById(R.id.level);
			reportView = (TextView) itemView.findViewById(R.id.report);
			valueView = (TextView) itemView.findViewById(R.id.value);
			moneyView = (TextView) itemView.findViewById(R.id.money);
			spaceView = (TextView) itemView.findViewById(R.id.space);
			tagView = (TextView) itemView.findViewById(R.id.tag);
		}
	}

	/**
	 * Starts the details activity with the row's name, symbol and exchange as the "title",
	 * "symbol" and "exchange" extras.
	 */
	private void openDetails(ValueDecryptionListBean.DataBean data, View view) {
		Intent intent = new Intent(context, ValueDecryptionDetailsActivity.class);
		intent.putExtra("title", data.getName());
		intent.putExtra("symbol", data.getSymbol());
		intent.putExtra("exchange", data.getExchange());
		context.startActivity(intent);
	}

	@Override
	public int getItemCount() {
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public void setDataList(List<ValueDecryptionListBean.DataBean> datas) {
		// A null list throws from addAll after clear, leaving the adapter empty.
		this.dataList.clear();
		this.dataList.addAll(datas);
	}

	@Override
	public void addDataList(List<ValueDecryptionListBean.DataBean> datas) {
		this.dataList.addAll(datas);
	}

	@Override
	public void removeDataList(int position) {
		// Removes by index; an index outside 0..size-1 throws IndexOutOfBoundsException.
		this.dataList.remove(position);
	}

}
