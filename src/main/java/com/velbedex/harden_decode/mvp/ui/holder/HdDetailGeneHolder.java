/*
 * Displays one UpStopGeneModel row. The holder's sixteen TextViews are filled in from the ids in
 * the @BindView annotations. BaseHolder's setData entry point forwards each item to bindGene.
 * bindGene copies the gene text, three labels, three counts and three dates into their views, and
 * formats six numeric scope values as percentages through MathUtils.scaleDoubeBy2. The 1, 2 and 3
 * suffix on every field pairs that view with the model getter of the same suffix, so each suffix
 * forms one column of the row.
 */
package com.velbedex.harden_decode.mvp.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseHolder;
import com.velbedex.harden_decode.R;
import com.velbedex.harden_decode.mvp.model.entity.adapter.DetailAdapterModel;
import com.velbedex.harden_decode.mvp.model.entity.adapter.UpStopGeneModel;
import com.velbedex.witinvest.commonsdk.utils.MathUtils;

public class HdDetailGeneHolder extends BaseHolder {
    /**
     * Each field is assigned by HdDetailGeneHolder_ViewBinding from the id named here, so the id
     * must exist in the row layout and be a TextView.
     */
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_label3)
    TextView tvLabel3;
    @BindView(R.id.tv_count1)
    TextView tvCount1;
    @BindView(R.id.tv_count2)
    TextView tvCount2;
    @BindView(R.id.tv_count3)
    TextView tvCount3;
    @BindView(R.id.tv_day1)
    TextView tvDay1;
    @BindView(R.id.tv_day2)
    TextView tvDay2;
    @BindView(R.id.tv_day3)
    TextView tvDay3;
    @BindView(R.id.tv_up_section1)
    TextView tvUpSection1;
    @BindView(R.id.tv_up_section2)
    TextView tvUpSection2;
    @BindView(R.id.tv_up_section3)
    TextView tvUpSection3;
    @BindView(R.id.tv_morrow_up1)
    TextView tvMorrowUp1;
    @BindView(R.id.tv_morrow_up2)
    TextView tvMorrowUp2;
    @BindView(R.id.tv_morrow_up3)
    TextView tvMorrowUp3;

    public HdDetailGeneHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(Object data, int position) {
        // The adapter must hand this holder only UpStopGeneModel items; both this cast and the one
        // in bindGene throw ClassCastException for any other type.
        bindGene((DetailAdapterModel) data, position);
    }

    /**
     * Callable directly with a DetailAdapterModel that is really an UpStopGeneModel; the position
     * argument is not used.
     */
    public void bindGene(DetailAdapterModel detailAdapterModel, int position) {
        UpStopGeneModel geneModel = (UpStopGeneModel) detailAdapterModel;
        // Text fields are written only when non-empty; TextUtils.isEmpty treats null and an empty
        // string alike, so neither reaches setText.
        if (!TextUtils.isEmpty(geneModel.getGene())) {
            tvNumber.setText(geneModel.getGene());
        }
        if (!TextUtils.isEmpty(geneModel.getLabel1())) {
            tvLabel1.setText(geneModel.getLabel1());
        }
        if (!TextUtils.isEmpty(geneModel.getLabel2())) {
            tvLabel2.setText(geneModel.getLabel2());
        }
        if (!TextUtils.isEmpty(geneModel.getLabel3())) {
            tvLabel3.setText(geneModel.getLabel3());
        }
        // Counts are always written through String.valueOf, so a zero count still shows as 0
        // rather than being skipped.
        tvCount1.setText(String.valueOf(geneModel.getCount1()));
        tvCount2.setText(String.valueOf(geneModel.getCount2()));
        tvCount3.setText(String.valueOf(geneModel.getCount3()));
        if (!TextUtils.isEmpty(geneModel.getDate1())) {
            tvDay1.setText(geneModel.getDate1());
        }
        if (!TextUtils.isEmpty(geneModel.getDate2())) {
            tvDay2.setText(geneModel.getDate2());
        }
        if (!TextUtils.isEmpty(geneModel.getDate3())) {
            tvDay3.setText(geneModel.getDate3());
        }
        // The today scopes go to the up-section views and the yestoday scopes to the morrow-up
        // views, each passed through MathUtils.scaleDoubeBy2 and suffixed with a percent sign; no
        // text color is set in this holder.
        tvUpSection1.setText(MathUtils.scaleDoubeBy2(geneModel.getTodayUpScope1()) + "%");
        tvUpSection2.setText(MathUtils.scaleDoubeBy2(geneModel.getTodayUpScope2()) + "%");
        tvUpSection3.setText(MathUtils.scaleDoubeBy2(geneModel.getTodayUpScope3()) + "%");
        tvMorrowUp1.setText(MathUtils.scaleDoubeBy2(geneModel.getYestodayUpScope1()) + "%");
        tvMorrowUp2.setText(MathUtils.scaleDoubeBy2(geneModel.getYestodayUpScope2()) + "%");
        tvMorrowUp3.setText(MathUtils.scaleDoubeBy2(geneModel.getYestodayUpScope3()) + "%");
    }
}
