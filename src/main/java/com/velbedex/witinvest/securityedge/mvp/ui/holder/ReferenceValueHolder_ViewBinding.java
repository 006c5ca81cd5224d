/*
 * Connects fourteen TextView fields of a ReferenceValueHolder to views found by id under a source
 * view, and later releases them. The constructor looks up each view with Butter Knife's
 * Utils.findRequiredViewAsType and assigns it straight into the holder's fields. unbind then nulls
 * those same fields and the stored target. The order is fixed: construct first, then call unbind
 * at most once, because a second call throws.
 */
package com.velbedex.witinvest.securityedge.mvp.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbedex.witinvest.securityedge.R;

public class ReferenceValueHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private ReferenceValueHolder target;

  @UiThread
  public ReferenceValueHolder_ViewBinding(ReferenceValueHolder target, View source) {
    // Kept so unbind can reach the same holder later without the caller passing it in again.
    this.target = target;

    // The quoted string names the field in the error thrown when the id is absent or the view is
    // not a TextView. A layout without tv_finance_score therefore fails here at binding time
    // rather than at first use.
    target.tvFinanceScore = Utils.findRequiredViewAsType(source, R.id.tv_finance_score, "field 'tvFinanceScore'", TextView.class);
    target.tvSprofit = Utils.findRequiredViewAsType(source, R.id.tv_sprofit, "field 'tvSprofit'", TextView.class);
    target.tvByNow = Utils.findRequiredViewAsType(source, R.id.tv_by_now, "field 'tvByNow'", TextView.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
    target.tvCompete = Utils.findRequiredViewAsType(source, R.id.tv_compete, "field 'tvCompete'", TextView.class);
    target.tvOperation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    target.tvMarketPremium = Utils.findRequiredViewAsType(source, R.id.tv_market_premium, "field 'tvMarketPremium'", TextView.class);
    target.tvMarketPremiumLabel = Utils.findRequiredViewAsType(source, R.id.tv_market_premium_label, "field 'tvMarketPremiumLabel'", TextView.class);
    target.tvComValuation = Utils.findRequiredViewAsType(source, R.id.tv_com_valuation, "field 'tvComValuation'", TextView.class);
    target.tvFinanceScore2 = Utils.findRequiredViewAsType(source, R.id.tv_finance_score2, "field 'tvFinanceScore2'", TextView.class);
    target.tvMarketPremium2 = Utils.findRequiredViewAsType(source, R.id.tv_market_premium2, "field 'tvMarketPremium2'", TextView.class);
    target.tvReferenceValue = Utils.findRequiredViewAsType(source, R.id.tv_reference_value, "field 'tvReferenceValue'", TextView.class);
    target.tvComValuation2 = Utils.findRequiredViewAsType(source, R.id.tv_com_valuation2, "field 'tvComValuation2'", TextView.class);
    target.tvSurplusRate = Utils.findRequiredViewAsType(source, R.id.tv_surplus_rate, "field 'tvSurplusRate'", TextView.class);
  }

  /**
   * CallSuper means any subclass that overrides unbind must still call this version, or the fields
   * stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before clearing the field, so the assignments below still reach
    // the holder.
    ReferenceValueHolder target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference means the holder no longer keeps these views reachable once
    // unbound.
    target.tvFinanceScore = null;
    target.tvSprofit = null;
    target.tvByNow = null;
    target.tvGroup = null;
    target.tvCompete = null;
    target.tvOperation = null;
    target.tvMarketPremium = null;
    target.tvMarketPremiumLabel = null;
    target.tvComValuation = null;
    target.tvFinanceScore2 = null;
    target.tvMarketPremium2 = null;
    target.tvReferenceValue = null;
    target.tvComValuation2 = null;
    target.tvSurplusRate = null;
  }
}
