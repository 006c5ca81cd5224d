/*
 * A list row holder that shows the close, low and up prices of a BandSection, and routes taps on
 * the label view to the holder's own click handling through BaseHolder. setData casts and
 * delegates to bind.
 */
package com.velbedex.quantity_nugget.mvp.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseHolder;
import com.velbedex.quantity_nugget.mvp.model.entity.adapter.BandSection;
import com.velbedex.quantity_nugget.mvp.model.entity.adapter.BaseDetail;
import com.velbedex.witinvest.quantitynugget.R2;

/**
 * 功能描述：委比数据显示时间组数据holder
 */
public class BarginSectionDetailViewHolder extends BaseHolder {

    @BindView(R2.id.tv_close)
    TextView tvClose;
    @BindView(R2.id.tv_low)
    TextView tvLow;
    @BindView(R2.id.tv_up)
    TextView tvUp;
    @BindView(R2.id.tv_label2)
    TextView tvLabel;

    public BarginSectionDetailViewHolder(View itemView) {
        super(itemView);
    }


    /**
     * 绑定数据
     */
    public void bind(BaseDetail data, int position) {
        // Casts without checking, so any BaseDetail that is not a BandSection throws
        // ClassCastException.
        BandSection section = (BandSection) data;
        tvClose.setText(section.getClosePrice());
        tvLow.setText(section.getLowPrice());
        tvUp.setText(section.getUpPrice());
        // The holder is registered as the label's click listener again on every bind. This
        // compiles only because BaseHolder is a View.OnClickListener.
        tvLabel.setOnClickListener(this);
    }

    @Override
    public void setData(Object data, int position) {
        bind((BaseDetail) data, position);
    }
}
