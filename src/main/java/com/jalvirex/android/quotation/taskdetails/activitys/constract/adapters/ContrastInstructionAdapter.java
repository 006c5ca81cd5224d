/*
 * Backs a legend list in which each ContrastInstrBean shows as a colored dot followed by "name
 * value". Per-position flags in checkMap mark lines as hidden: a false entry paints the dot with
 * mHideColor, while a true or absent entry uses the bean's own color. hideLine and showLine write
 * the flag and redraw.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.constract.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.quotation.views.RoundView;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.quotationchartviews.bean.ContrastInstrBean;

import java.util.ArrayList;
import java.util.HashMap;

public class ContrastInstructionAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ContrastInstrBean> mBeans = new ArrayList<>();
    private int mHideColor = 0xFFCCCCCC;//需要隐藏的显示颜色

    /**
     * Keyed by list position, not by bean, so flags outlast setData and apply to whatever bean
     * later sits at that position.
     */
    private HashMap<Integer, Boolean> checkMap;//是否选中对应线条


    public ContrastInstructionAdapter(Context context){
        checkMap = new HashMap<>();
        mContext = context;
    }


    /**
     * A null list is ignored and the current rows stay; otherwise the list is copied into mBeans.
     */
    public void setData(ArrayList<ContrastInstrBean> beans){
        if(beans!=null){
            mBeans.clear();
            mBeans.addAll(beans);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call; convertView is never reused.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contrast_instruction,null);
        RoundView roundView = convertView.findViewById(R.id.item_contrast_instruction_color);
        TextView contrastSymbol = convertView.findViewById(R.id.item_contrast_instruction_name);

        // containsKey is checked first because unboxing a missing Boolean from get would throw.
        if(checkMap.containsKey(position)&&!checkMap.get(position)) {
            roundView.setRoundColor(mHideColor);
        }else {
            roundView.setRoundColor(mBeans.get(position).getColor());
        }

        contrastSymbol.setText(mBeans.get(position).getName()+" "+mBeans.get(position).getValue());
        return convertView;
    }

    public void hideLine(int position) {
        checkMap.put(position, false);
        notifyDataSetChanged();
    }

    public void showLine(int position) {
        checkMap.put(position, true);
        notifyDataSetChanged();
    }

}
