/*
 * Fills one list row with two side-by-side metrics from a ContentBean: a title, labels,
 * coefficient and latest-value texts, a star bar per side, and a colour on each latest value
 * chosen by its sign. setData is the entry point. It casts the item to BaseDetail and hands it to
 * bindDetail, which writes every bound view on each call, so a recycled row carries nothing over
 * when the item is a ContentBean. The help icons and the label click handling are both switched
 * from isRemind.
 */
package com.velbedex.quantity_nugget.mvp.ui.holder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseHolder;
import com.jess.arms.integration.AppManager;
import com.velbedex.quantity_nugget.mvp.model.entity.adapter.BaseDetail;
import com.velbedex.quantity_nugget.mvp.model.entity.adapter.ContentBean;
import com.velbedex.witinvest.quantitynugget.R;
import com.velbedex.witinvest.quantitynugget.R2;

/**
 * 收益率
 */
public class DataReturnViewHolder extends BaseHolder {

    /**
     * Filled in by DataReturnViewHolder_ViewBinding; every view field is null before binding and
     * again after unbind.
     */
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_label1)
    TextView tvLabel1;
    @BindView(R2.id.tv_label2)
    TextView tvLabel2;
    @BindView(R2.id.tv_ic1)
    TextView tvIc1;
    @BindView(R2.id.tv_ic2)
    TextView tvIc2;
    @BindView(R2.id.tv_new_value1)
    TextView tvNewValue1;
    @BindView(R2.id.tv_new_value2)
    TextView tvNewValue2;
    @BindView(R2.id.iv_requestion1)
    ImageView ivRequestion1;
    @BindView(R2.id.iv_requestion2)
    ImageView ivRequestion2;
    /**
     * Label containers are typed as plain View because only click handling is used on them.
     */
    @BindView(R2.id.ll_label1)
    View llLabel1;
    @BindView(R2.id.ll_label2)
    View llLabel2;
    @BindView(R2.id.rating_bar1)
    AppCompatRatingBar rbValidity1;
    @BindView(R2.id.rating_bar2)
    AppCompatRatingBar rbValidity2;

    public DataReturnViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Any BaseDetail other than ContentBean, including null, leaves every view as it was.
     */
    public void bindDetail(BaseDetail detail, int position) {
        if (detail instanceof ContentBean) {
            ContentBean bean = (ContentBean) detail;
            tvTitle.setText(bean.getTitle());
            tvLabel1.setText(bean.getLabel1());
            tvLabel2.setText(bean.getLabel2());
            tvIc1.setText(bean.getInfluenceCoefficient1());
            tvIc2.setText(bean.getInfluenceCoefficient2());
            tvNewValue1.setText(bean.getNewValue1());
            tvNewValue2.setText(bean.getNewValue2());
            // Both help icons follow the same isRemind flag; GONE also gives up their layout
            // space.
            ivRequestion1.setVisibility(bean.isRemind() ? View.VISIBLE : View.GONE);
            ivRequestion2.setVisibility(bean.isRemind() ? View.VISIBLE : View.GONE);
            if (bean.isRemind()) {
                // this is passed as the click listener, so the holder itself, through BaseHolder,
                // handles taps on either label.
                llLabel1.setOnClickListener(this);
                llLabel2.setOnClickListener(this);
            } else {
                llLabel1.setOnClickListener(null);
                llLabel2.setOnClickListener(null);
                // setOnClickListener(this) on an earlier bind made the view clickable, and
                // clearing the listener does not undo that; without setClickable(false) a recycled
                // row would still take taps.
                llLabel1.setClickable(false);
                llLabel2.setClickable(false);
            }
            // One number sets both the star count and the rating, so 3 gives a bar of three stars
            // rated 3.
            int numStars1 = bean.getRatingValidityNum1();
            rbValidity1.setNumStars(numStars1);
            rbValidity1.setRating(numStars1);

            int numStars2 = bean.getRatingValidityNum2();
            rbValidity2.setNumStars(numStars2);
            rbValidity2.setRating(numStars2);

            // Colour follows the sign of getNewNumValue1, not the text from getNewValue1: below
            // zero is green, above zero is red, and exactly zero is grey.
            double newNumValue1 = bean.getNewNumValue1();
            if (newNumValue1 < 0) {
                // Colours are resolved against the activity AppManager reports as current, so a
                // bind relies on AppManager having one.
                tvNewValue1.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_green));
            } else if (newNumValue1 > 0) {
                tvNewValue1.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red));
            } else {
                tvNewValue1.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_grey));
            }

            // The second value gets the same three-way choice, e.g. -1.2 is green, 0.0 grey and
            // 3.4 red.
            double newNumValue2 = bean.getNewNumValue2();
            if (newNumValue2 < 0) {
                tvNewValue2.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_green));
            } else if (newNumValue2 > 0) {
                tvNewValue2.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red));
            } else {
                tvNewValue2.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_grey));
            }

        }

    }

    @Override
    public void setData(Object data, int position) {
        // An item that is not a BaseDetail throws ClassCastException here; null passes the cast
        // and is then ignored by bindDetail.
        bindDetail((BaseDetail) data, position);
    }
}
