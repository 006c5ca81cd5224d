/*
 * Shows agreement entries as rows of item_agreement_list, each showing the entry's name, with the
 * divider above the first row hidden; tapping a name routes to the privacy-agreement page through
 * ARouteManager, passing that entry's agreement number in a Bundle.
 */
package com.jalvirex.zhyt.android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.android.recyclerviewlib.BaseRvAdapter;
import com.jalvirex.android.recyclerviewlib.base.ViewHolder;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.beans.AgreementBean;
import com.jalvirex.zhyt.android.manager.ARouteManager;

public class AgreementListAdapter extends BaseRvAdapter<AgreementBean> {

    /**
     * Set once in the constructor and kept so the click handler can give a context to
     * ARouteManager.getInstance.
     */
    private Context mContext;

    public AgreementListAdapter(Context context) {
        super(context, R.layout.item_agreement_list);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, AgreementBean bean, int position) {

        TextView title = holder.getView(R.id.tv_item_agreement_list);
        View line = holder.getView(R.id.view_line);
        // The divider separates a row from the row above it, so position 0 has none.
        line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        title.setText(bean.getAgreement_name());
        title.setOnClickListener(v -> openPrivacyAgreement(bean, v));
    }

    /**
     * 打开隐私协议
     *
     * @param bean
     * @param v
     */
    private void openPrivacyAgreement(AgreementBean bean, View v) {

        // Each click builds a new Bundle from the bean captured at bind time, so the number sent
        // belongs to the tapped row.
        Bundle params = new Bundle();
        params.putString("agreement_no", bean.getAgreement_no());
        ARouteManager.getInstance(mContext).navigate("/activity/privacy_agreement", params);

    }

}
