/*
 * Shows one explain row of the detail list by casting the SeDetailAdapterModel it is given to
 * ExplainModel. The model's value, close price, reference price, date and quarter then go into
 * five text views. setData, the entry point from the base holder, hands straight to bindModel.
 */
package com.velbedex.witinvest.securityedge.mvp.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseHolder;
import com.velbedex.witinvest.securityedge.R2;
import com.velbedex.witinvest.securityedge.mvp.model.entity.adapter.ExplainModel;
import com.velbedex.witinvest.securityedge.mvp.model.entity.adapter.SeDetailAdapterModel;

public class DetailExplainViewHolder extends BaseHolder<SeDetailAdapterModel> {
  public DetailExplainViewHolder(View itemView) {
    super(itemView);
  }

  @BindView(R2.id.tv_number)
  TextView tvNumber;
  @BindView(R2.id.tv_close_price)
  TextView tvClosePrice;
  @BindView(R2.id.tv_re_value)
  TextView tvReValue;
  @BindView(R2.id.tv_quarter)
  TextView tvQuarter;
  @BindView(R2.id.tv_date)
  TextView tvDate;

  public void bindModel(SeDetailAdapterModel model, int position) {
    // The cast throws ClassCastException for any other model type, so the adapter must pair this
    // holder only with ExplainModel items.
    ExplainModel explainModel = (ExplainModel) model;
    String number = explainModel.getValue();

    String closePrice = explainModel.getClosePrice();
    String reValue = explainModel.getReferencePrice();
    String date = explainModel.getDate();
    String quarter = explainModel.getQuarter();

    // A null or empty value clears the view, so no text from an earlier bind stays on a recycled
    // row.
    tvNumber.setText(number);

    tvClosePrice.setText(closePrice);

    tvReValue.setText(reValue);

    tvDate.setText(date);

    tvQuarter.setText(quarter);
  }

  /**
   * position is passed along but bindModel does not read it.
   */
  @Override public void setData(SeDetailAdapterModel data, int position) {
    bindModel(data, position);
  }
}
