/*
 * Backs a legend list built from a map of ContrastLineBean, showing only beans whose isNeedShow is
 * true. Every row shows the bean's line color and name plus its price at one shared index, so the
 * whole legend reflects one chart position. A zero price shows "--" and any failure while filling
 * a row shows just "-".
 */
package com.jalvirex.android.quotation.taskdetails.activitys.constract.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.quotation.views.RoundView;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.quotationchartviews.bean.ContrastLineBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class ContrastInstructionRealAdapter extends BaseAdapter {
    private Context mContext;
    private HashMap<String, ContrastLineBean> mBeans = new HashMap<>();
    private ArrayList<ContrastLineBean> showData = new ArrayList<>();
    private int mHideColor = 0xFFCCCCCC;//需要隐藏的显示颜色
    /**
     * The slot read from each bean's price array; set only by showData.
     */
    private int index;

    public ContrastInstructionRealAdapter(Context context){
        mContext = context;
    }


    /**
     * Keeps the caller's map itself rather than a copy, and rebuilds showData in HashMap iteration
     * order, which is not the order the caller inserted. A null map is ignored and the previous
     * rows stay.
     */
    public void showData(HashMap<String, ContrastLineBean> beans, int index){
        if(beans!=null){

            this.index = index;

            mBeans = beans;

            Set<String> keys = mBeans.keySet();

            showData.clear();
            for (String key : keys) {
                ContrastLineBean value = mBeans.get(key);

                if(mBeans.get(key).isNeedShow()){
                    showData.add(mBeans.get(key));
                }
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return showData.size();
    }

    @Override
    public Object getItem(int position) {
        return showData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call; convertView is never reused.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contrast_instruction,null);

        try {
            RoundView roundView = convertView.findViewById(R.id.item_contrast_instruction_color);
            roundView.setRoundColor(showData.get(position).getLineColor());

            TextView contrastSymbol = convertView.findViewById(R.id.item_contrast_instruction_name);
            // If index is past the end of the price array, or the array is null, this throws and
            // the catch runs; for example, index 3 on a three-price array gives "-".
            float f = showData.get(position).getPrice()[index];

            // A price of exactly zero is treated as no data.
            if(f==0){
                contrastSymbol.setText(showData.get(position).getName() + " "+"--");
            }else {
                contrastSymbol.setText(showData.get(position).getName() + " " + NumberUtils.format(showData.get(position).getPrice()[index], 2, true));
            }

        }catch (Exception e){
            // The fallback keeps the line color but drops the name, showing only "-".
            RoundView roundView = convertView.findViewById(R.id.item_contrast_instruction_color);
            roundView.setRoundColor(showData.get(position).getLineColor());

            TextView contrastSymbol = convertView.findViewById(R.id.item_contrast_instruction_name);

            contrastSymbol.setText("-");
        }

        return convertView;
    }

}
