/*
 * Copies views from an inflated layout into the fields of a ValueDecryptionDetailsFragment and
 * later clears them. The constructor receives the fragment and the root view, looks up each view
 * by its resource id with Utils.findRequiredViewAsType, and assigns it to the matching field.
 * unbind sets every one of those fields back to null and forgets the fragment. The only state is
 * the target reference, which ties the two calls together: create the binding once the layout
 * exists, call unbind once when the views go away, and a second unbind throws.
 */
package com.jalvirex.zhyt.android.hqmodule.valueDecryption.valueDecryptionDetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.hqmodule.valueDecryption.view.DotLineGraphView;
import com.jalvirex.zhyt.android.views.FiveStarsView;

/**
 * The type parameter lets the same binding accept the fragment or any subclass of it while still
 * writing the fragment's own fields directly. A new field bound here needs a matching null
 * assignment in unbind so the two stay in step.
 */
public class ValueDecryptionDetailsFragment_ViewBinding<T extends ValueDecryptionDetailsFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind reads it as the marker of whether the
     * bindings are still live.
     */
    protected T target;

    /**
     * Must run on the main thread, as the annotation states, and only after source holds the full
     * layout, because each lookup below throws when its id is absent.
     */
    @UiThread
    public ValueDecryptionDetailsFragment_ViewBinding(T target, View source) {
        // The target is stored before any lookup, so if one of them throws, the fields already
        // assigned stay set and this binding still refers to the fragment.
        this.target = target;

        // Each lookup searches source for the id and checks the view against the given class. It
        // throws an IllegalStateException if the view is missing or of another type, and the
        // quoted field description is used only to build that exception's message.
        target.upSpace = Utils.findRequiredViewAsType(source, R.id.up_space, "field 'upSpace'", TextView.class);
        target.closeValue = Utils.findRequiredViewAsType(source, R.id.close_value, "field 'closeValue'", TextView.class);
        target.lookValue = Utils.findRequiredViewAsType(source, R.id.look_value, "field 'lookValue'", TextView.class);
        target.finance = Utils.findRequiredViewAsType(source, R.id.finance, "field 'finance'", TextView.class);
        target.financeTag = Utils.findRequiredViewAsType(source, R.id.finance_tag, "field 'financeTag'", TextView.class);
        // The five rating widgets alternate with five text views, pairing financeStars1 with
        // finance1 and so on up to the fifth pair, each bound to its own id.
        target.financeStars1 = Utils.findRequiredViewAsType(source, R.id.finance_stars1, "field 'financeStars1'", FiveStarsView.class);
        target.finance1 = Utils.findRequiredViewAsType(source, R.id.finance1, "field 'finance1'", TextView.class);
        target.financeStars2 = Utils.findRequiredViewAsType(source, R.id.finance_stars2, "field 'financeStars2'", FiveStarsView.class);
        target.finance2 = Utils.findRequiredViewAsType(source, R.id.finance2, "field 'finance2'", TextView.class);
        target.financeStars3 = Utils.findRequiredViewAsType(source, R.id.finance_stars3, "field 'financeStars3'", FiveStarsView.class);
        target.finance3 = Utils.findRequiredViewAsType(source, R.id.finance3, "field 'finance3'", TextView.class);
        target.financeStars4 = Utils.findRequiredViewAsType(source, R.id.finance_stars4, "field 'financeStars4'", FiveStarsView.class);
        target.finance4 = Utils.findRequiredViewAsType(source, R.id.finance4, "field 'finance4'", TextView.class);
        target.financeStars5 = Utils.findRequiredViewAsType(source, R.id.finance_stars5, "field 'financeStars5'", FiveStarsView.class);
        target.finance5 = Utils.findRequiredViewAsType(source, R.id.finance5, "field 'finance5'", TextView.class);
        target.market = Utils.findRequiredViewAsType(source, R.id.market, "field 'market'", TextView.class);
        target.marketAllValue = Utils.findRequiredViewAsType(source, R.id.market_all_value, "field 'marketAllValue'", TextView.class);
        target.marketFinance = Utils.findRequiredViewAsType(source, R.id.market_finance, "field 'marketFinance'", TextView.class);
        target.marketPrice = Utils.findRequiredViewAsType(source, R.id.market_price, "field 'marketPrice'", TextView.class);
        target.marketLook = Utils.findRequiredViewAsType(source, R.id.market_look, "field 'marketLook'", TextView.class);
        target.marketAllValue1 = Utils.findRequiredViewAsType(source, R.id.market_all_value1, "field 'marketAllValue1'", TextView.class);
        target.marketFace = Utils.findRequiredViewAsType(source, R.id.market_face, "field 'marketFace'", TextView.class);
        // Five groups follow, each with the same shape of an ImageView and four text views: ttm,
        // cash, grow, compete and operate. The cash, grow, compete and operate groups each have
        // their own FiveStarsView before them, while the ttm group is preceded by abilityStar.
        target.abilityStar = Utils.findRequiredViewAsType(source, R.id.ability_star, "field 'abilityStar'", FiveStarsView.class);
        target.ttmQuestion = Utils.findRequiredViewAsType(source, R.id.ttm_question, "field 'ttmQuestion'", ImageView.class);
        target.ttmProfit = Utils.findRequiredViewAsType(source, R.id.ttm_profit, "field 'ttmProfit'", TextView.class);
        target.ttmRank = Utils.findRequiredViewAsType(source, R.id.ttm_rank, "field 'ttmRank'", TextView.class);
        target.ttmAverage = Utils.findRequiredViewAsType(source, R.id.ttm_average, "field 'ttmAverage'", TextView.class);
        target.ttmValue = Utils.findRequiredViewAsType(source, R.id.ttm_value, "field 'ttmValue'", TextView.class);
        target.cashStar = Utils.findRequiredViewAsType(source, R.id.cash_star, "field 'cashStar'", FiveStarsView.class);
        target.cashQuestion = Utils.findRequiredViewAsType(source, R.id.cash_question, "field 'cashQuestion'", ImageView.class);
        target.cashProfit = Utils.findRequiredViewAsType(source, R.id.cash_profit, "field 'cashProfit'", TextView.class);
        target.cashRank = Utils.findRequiredViewAsType(source, R.id.cash_rank, "field 'cashRank'", TextView.class);
        target.cashAverage = Utils.findRequiredViewAsType(source, R.id.cash_average, "field 'cashAverage'", TextView.class);
        target.cashValue = Utils.findRequiredViewAsType(source, R.id.cash_value, "field 'cashValue'", TextView.class);
        target.growStar = Utils.findRequiredViewAsType(source, R.id.grow_star, "field 'growStar'", FiveStarsView.class);
        target.growQuestion = Utils.findRequiredViewAsType(source, R.id.grow_question, "field 'growQuestion'", ImageView.class);
        target.growProfit = Utils.findRequiredViewAsType(source, R.id.grow_profit, "field 'growProfit'", TextView.class);
        target.growRank = Utils.findRequiredViewAsType(source, R.id.grow_rank, "field 'growRank'", TextView.class);
        target.growAverage = Utils.findRequiredViewAsType(source, R.id.grow_average, "field 'growAverage'", TextView.class);
        target.growValue = Utils.findRequiredViewAsType(source, R.id.grow_value, "field 'growValue'", TextView.class);
        target.competeStar = Utils.findRequiredViewAsType(source, R.id.compete_star, "field 'competeStar'", FiveStarsView.class);
        target.competeQuestion = Utils.findRequiredViewAsType(source, R.id.compete_question, "field 'competeQuestion'", ImageView.class);
        target.competeProfit = Utils.findRequiredViewAsType(source, R.id.compete_profit, "field 'competeProfit'", TextView.class);
        target.competeRank = Utils.findRequiredViewAsType(source, R.id.compete_rank, "field 'competeRank'", TextView.class);
        target.competeAverage = Utils.findRequiredViewAsType(source, R.id.compete_average, "field 'competeAverage'", TextView.class);
        target.competeValue = Utils.findRequiredViewAsType(source, R.id.compete_value, "field 'competeValue'", TextView.class);
        target.operateStar = Utils.findRequiredViewAsType(source, R.id.operate_star, "field 'operateStar'", FiveStarsView.class);
        target.operateQuestion = Utils.findRequiredViewAsType(source, R.id.operate_question, "field 'operateQuestion'", ImageView.class);
        target.operateProfit = Utils.findRequiredViewAsType(source, R.id.operate_profit, "field 'operateProfit'", TextView.class);
        target.operateRank = Utils.findRequiredViewAsType(source, R.id.operate_rank, "field 'operateRank'", TextView.class);
        target.operateAverage = Utils.findRequiredViewAsType(source, R.id.operate_average, "field 'operateAverage'", TextView.class);
        target.operateValue = Utils.findRequiredViewAsType(source, R.id.operate_value, "field 'operateValue'", TextView.class);
        // The four gone fields are bound as LinearLayout containers rather than text views, so a
        // layout change that turns any of them into another view type makes its lookup throw.
        target.gone1 = Utils.findRequiredViewAsType(source, R.id.gone_1, "field 'gone1'", LinearLayout.class);
        target.gone2 = Utils.findRequiredViewAsType(source, R.id.gone_2, "field 'gone2'", LinearLayout.class);
        target.gone3 = Utils.findRequiredViewAsType(source, R.id.gone_3, "field 'gone3'", LinearLayout.class);
        target.gone4 = Utils.findRequiredViewAsType(source, R.id.gone_4, "field 'gone4'", LinearLayout.class);
        target.checkStock = Utils.findRequiredViewAsType(source, R.id.check_stock, "field 'checkStock'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", LinearLayout.class);
        // Five DotLineGraphView instances are bound from five distinct ids; the first has no
        // numeric suffix and the rest are numbered 1 to 4, in both the id and the field name.
        target.dotLineGraphView = Utils.findRequiredViewAsType(source, R.id.dot_line_graph_view, "field 'dotLineGraphView'", DotLineGraphView.class);
        target.dotLineGraphView1 = Utils.findRequiredViewAsType(source, R.id.dot_line_graph_view1, "field 'dotLineGraphView1'", DotLineGraphView.class);
        target.dotLineGraphView2 = Utils.findRequiredViewAsType(source, R.id.dot_line_graph_view2, "field 'dotLineGraphView2'", DotLineGraphView.class);
        target.dotLineGraphView3 = Utils.findRequiredViewAsType(source, R.id.dot_line_graph_view3, "field 'dotLineGraphView3'", DotLineGraphView.class);
        target.dotLineGraphView4 = Utils.findRequiredViewAsType(source, R.id.dot_line_graph_view4, "field 'dotLineGraphView4'", DotLineGraphView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local so the check and all the assignments use one reference even
        // though the field itself is cleared at the end.
        T target = this.target;
        // A repeated unbind finds target already null and fails here instead of writing into a
        // fragment this binding no longer holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the fragment's references to views of the old layout, so they
        // can be garbage collected while the fragment object itself is still held. The list
        // mirrors the constructor field for field.
        target.upSpace = null;
        target.closeValue = null;
        target.lookValue = null;
        target.finance = null;
        target.financeTag = null;
        target.financeStars1 = null;
        target.finance1 = null;
        target.financeStars2 = null;
        target.finance2 = null;
        target.financeStars3 = null;
        target.finance3 = null;
        target.financeStars4 = null;
        target.finance4 = null;
        target.financeStars5 = null;
        target.finance5 = null;
        target.market = null;
        target.marketAllValue = null;
        target.marketFinance = null;
        target.marketPrice = null;
        target.marketLook = null;
        target.marketAllValue1 = null;
        target.marketFace = null;
        target.abilityStar = null;
        target.ttmQuestion = null;
        target.ttmProfit = null;
        target.ttmRank = null;
        target.ttmAverage = null;
        target.ttmValue = null;
        target.cashStar = null;
        target.cashQuestion = null;
        target.cashProfit = null;
        target.cashRank = null;
        target.cashAverage = null;
        target.cashValue = null;
        target.growStar = null;
        target.growQuestion = null;
        target.growProfit = null;
        target.growRank = null;
        target.growAverage = null;
        target.growValue = null;
        target.competeStar = null;
        target.competeQuestion = null;
        target.competeProfit = null;
        target.competeRank = null;
        target.competeAverage = null;
        target.competeValue = null;
        target.operateStar = null;
        target.operateQuestion = null;
        target.operateProfit = null;
        target.operateRank = null;
        target.operateAverage = null;
        target.operateValue = null;
        target.gone1 = null;
        target.gone2 = null;
        target.gone3 = null;
        target.gone4 = null;
        target.checkStock = null;
        target.title = null;
        target.content = null;
        target.dialog = null;
        target.dotLineGraphView = null;
        target.dotLineGraphView1 = null;
        target.dotLineGraphView2 = null;
        target.dotLineGraphView3 = null;
        target.dotLineGraphView4 = null;

        // Clearing the reference last is what arms the guard above and lets this binding stop
        // holding the fragment.
        this.target = null;
    }
}
