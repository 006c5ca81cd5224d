/*
 * Fills one row of the detail list from a ReferenceValueModel. Five score views get a color chosen
 * from an integer score through UiHelper.setColorByValue, and ten string values go into their text
 * views. Finance score, market premium and comValuation are each written into two views. Colors
 * are set before any text, and whether or not the text is empty.
 */
package com.velbedex.witinvest.securityedge.mvp.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseHolder;
import com.velbedex.witinvest.commonres.utils.UiHelper;
import com.velbedex.witinvest.securityedge.R2;
import com.velbedex.witinvest.securityedge.mvp.model.entity.adapter.ReferenceValueModel;
import com.velbedex.witinvest.securityedge.mvp.model.entity.adapter.SeDetailAdapterModel;

public class ReferenceValueHolder extends BaseHolder<SeDetailAdapterModel> {
  @BindView(R2.id.tv_finance_score)
  TextView tvFinanceScore;
  @BindView(R2.id.tv_sprofit)
  TextView tvSprofit;
  @BindView(R2.id.tv_by_now)
  TextView tvByNow;
  @BindView(R2.id.tv_group)
  TextView tvGroup;
  @BindView(R2.id.tv_compete)
  TextView tvCompete;
  @BindView(R2.id.tv_operation)
  TextView tvOperation;
  @BindView(R2.id.tv_market_premium)
  TextView tvMarketPremium;
  @BindView(R2.id.tv_com_valuation)
  TextView tvComValuation;
  @BindView(R2.id.tv_reference_value)
  TextView tvReferenceValue;
  @BindView(R2.id.tv_surplus_rate)
  TextView tvSurplusRate;
  @BindView(R2.id.tv_finance_score2)
  TextView tvFinanceScore2;
  @BindView(R2.id.tv_market_premium2)
  TextView tvMarketPremium2;
  @BindView(R2.id.tv_com_valuation2)
  TextView tvComValuation2;
  @BindView(R2.id.tv_market_premium_label)
  TextView tvMarketPremiumLabel;

  public ReferenceValueHolder(View itemView) {
    super(itemView);
  }

  public void bindModel(SeDetailAdapterModel model, int position) {
    // Any model other than ReferenceValueModel makes this cast throw ClassCastException, so the
    // adapter must give this holder only that type.
    ReferenceValueModel referenceValueModel = (ReferenceValueModel) model;
    String financeScore = referenceValueModel.getFinanceScore();
    String sprofitScore = referenceValueModel.getSprofitScore();
    String byNowScore = referenceValueModel.getByNowScore();
    String groupScore = referenceValueModel.getGroupScore();
    String competeScore = referenceValueModel.getCompeteScore();
    String operationScore = referenceValueModel.getOperationScore();
    String marketPremium = referenceValueModel.getMarketPremium();
    String comValuation = referenceValueModel.getComValuation();
    String referenceValue = referenceValueModel.getReferenceValue();
    String surplusRate = referenceValueModel.getSurplusRate();

    // Each color comes from a separate integer getter, not from the string shown, so a view's
    // color and its text are read from different model values.
    UiHelper.setColorByValue(referenceValueModel.getSprofitScoreInt(), tvSprofit);
    UiHelper.setColorByValue(referenceValueModel.getByNowScoreInt(), tvByNow);
    UiHelper.setColorByValue(referenceValueModel.getGroupInt(), tvGroup);
    UiHelper.setColorByValue(referenceValueModel.getCompeteInt(), tvCompete);
    UiHelper.setColorByValue(referenceValueModel.getOperationInt(), tvOperation);

    // Each value is written only when it is non-null and non-empty; otherwise the view keeps
    // whatever text it already held, from the layout or from an earlier bind of a recycled row.
    if (!TextUtils.isEmpty(financeScore)) {
      tvFinanceScore.setText(financeScore);
      tvFinanceScore2.setText(financeScore);
    }

    if (!TextUtils.isEmpty(sprofitScore)) {
      tvSprofit.setText(sprofitScore);
    }

    if (!TextUtils.isEmpty(byNowScore)) {
      tvByNow.setText(byNowScore);
    }

    if (!TextUtils.isEmpty(groupScore)) {
      tvGroup.setText(groupScore);
    }

    if (!TextUtils.isEmpty(competeScore)) {
      tvCompete.setText(competeScore);
    }

    if (!TextUtils.isEmpty(operationScore)) {
      tvOperation.setText(operationScore);
    }

    // The same market premium goes to both tvMarketPremium and tvMarketPremium2, so the two match
    // after any non-empty bind.
    if (!TextUtils.isEmpty(marketPremium)) {
      tvMarketPremium.setText(marketPremium);
      tvMarketPremium2.setText(marketPremium);
    }

    if (!TextUtils.isEmpty(comValuation)) {
      tvComValuation.setText(comValuation);
      tvComValuation2.setText(comValuation);
    }

    if (!TextUtils.isEmpty(referenceValue)) {
      tvReferenceValue.setText(referenceValue);
    }

    if (!TextUtils.isEmpty(surplusRate)) {
      tvSurplusRate.setText(surplusRate);
    }
  }

  /**
   * setData is the base holder's entry point; position reaches bindModel but is not used there.
   */
  @Override public void setData(SeDetailAdapterModel data, int position) {
    bindModel(data, position);
  }
}
