/*
 * Backs a two-column list. The labels in the first column come from a string-array resource, and
 * the values in the second column come from a list the caller passes in. setColsData loads both
 * columns, then drops every row whose value is an empty string from both lists at the same index,
 * so the two columns stay aligned. The row count follows the second column.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;
import java.util.Collections;

public class FinanceListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<String> mColList_1;
    private ArrayList<String> mColList_2;
    private Context mContext;

    public FinanceListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mColList_1 = new ArrayList<>();
        mColList_2 = new ArrayList<>();
    }


    @Override
    public int getCount() {
        // getView reads both lists at the same position, so the label array must have at least as
        // many entries as the value list. Otherwise binding a row throws.
        return mColList_2 == null ? 0 : mColList_2.size();
    }

    @Override
    public Object getItem(int position) {
        return mColList_2 == null ? null : mColList_2.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder itemView;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_finance_table_list, parent, false);
            itemView = new ViewHolder();
            itemView.tvCol1 = (TextView) convertView.findViewById(R.id.tv_finance_table_col1);
            itemView.tvCol2 = (TextView) convertView.findViewById(R.id.tv_finance_table_col2);

            convertView.setTag(itemView);
        } else {
            itemView = (ViewHolder) convertView.getTag();
        }
        String col1Value = mColList_1.get(position);
        String col2Value = mColList_2.get(position);


        itemView.tvCol1.setText(col1Value);
        itemView.tvCol2.setText(col2Value);
        return convertView;
    }

    /**
     * arrayListID must name a string-array resource. col2List is kept by reference and not copied,
     * so clearData's removals also change the caller's list.
     */
    public void setColsData(int arrayListID,ArrayList<String> col2List) {

        // The old labels are cleared first, so a second call replaces them instead of adding to
        // them.
        if (mColList_1.size() != 0) {
            mColList_1.clear();
        }

        Collections.addAll(mColList_1, mContext.getResources().getStringArray(arrayListID));
        mColList_2 = col2List;
        clearData();
    }

    /**
     * Example: labels [A, B, C] and values ["1", "", "3"]. At i=1 the empty value is found, both
     * lists lose index 1, and i-- makes the next pass read the new index 1, which is "3". The
     * result is [A, C] and ["1", "3"]. A null value is kept, because "".equals(null) is false.
     */
    private void clearData() {
        for (int i = 0; i < mColList_2.size(); i++) {
            if ("".equals(mColList_2.get(i))) {
                mColList_2.remove(i);
                mColList_1.remove(i);
                i--;
            }
        }
        // Notifies here, so one setColsData call redraws the list.
        notifyDataSetChanged();
    }


    private class ViewHolder{
        TextView tvCol1,tvCol2;
    }

}
