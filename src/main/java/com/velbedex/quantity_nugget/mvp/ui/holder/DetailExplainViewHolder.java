package com.velbedex.quantity_nugget.mvp.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseHolder;
import com.velbedex.quantity_nugget.mvp.model.entity.adapter.BaseDetail;
import com.velbedex.quantity_nugget.mvp.model.entity.adapter.ExplainBean;
import com.velbedex.witinvest.quantitynugget.R2;

/**
 * 底部说明
 */
public class DetailExplainViewHolder extends BaseHolder {

    @BindView(R2.id.tv_number)
    TextView tvNumber;
    @BindView(R2.id.tv_content)
    TextView tvContent;

    public DetailExplainViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * detail must be an ExplainBean, or the cast throws ClassCastException. An empty or null label
     * clears tvNumber, so no text from an earlier bind stays on a recycled row.
     */
    public void bindDetail(BaseDetail detail, int position) {
        ExplainBean bean = (ExplainBean) detail;
        tvNumber.setText(bean.getLabel());
    }

    @Override
    public void setData(Object data, int position) {
        bindDetail((BaseDetail) data, position);
    }
}
