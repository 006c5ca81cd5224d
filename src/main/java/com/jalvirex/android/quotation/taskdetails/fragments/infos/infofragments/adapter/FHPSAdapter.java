/*
 * Feeds a list view with one row per bean, showing three text fields from that bean. Each row is
 * inflated once and then reused: its view holder is stored in the row's tag, so a recycled row
 * skips the view lookups. The list comes from the second constructor or from setDataList, and a
 * null list reads as an empty adapter.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.FHPSBean;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

public class FHPSAdapter extends BaseAdapter {


    private LayoutInflater mInflater = null;

    /**
     * A null list makes getCount return 0 and getItem return null, so the list view asks for no
     * rows.
     */
    private ArrayList<FHPSBean> tenList = null;

    public FHPSAdapter(Activity context) {
        this.mInflater = LayoutInflater.from(context);
    }


    public FHPSAdapter(Activity context, ArrayList<FHPSBean> tenList) {
        this.mInflater = LayoutInflater.from(context);
        this.tenList = tenList;
    }

    @Override
    public int getCount() {
        return tenList == null ? 0 : tenList.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list makes ArrayList.get throw; the null check covers only the
        // missing list.
        return tenList == null ? null : tenList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means the list view has no row to recycle. The row is inflated and
        // its holder is attached as the tag, so later calls with this view can take the holder
        // from the tag.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.fragment_info_fhps_item, parent, false);
            holder.ndTv = (TextView) convertView.findViewById(R.id.tv_nd);
            holder.faTv = (TextView) convertView.findViewById(R.id.tv_fa);
            holder.cqrTv = (TextView) convertView.findViewById(R.id.tv_cqr);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each field is set only when it is non-empty. An empty field clears the text, so a reused
        // view does not keep whatever text it showed before.
        FHPSBean bean = tenList.get(position);

        /** 年度 */
        if (!TextUtils.isEmpty(bean.getNd())) {
            holder.ndTv.setText(bean.getNd());
        } else {
            holder.ndTv.setText("");
        }

        /** 方案 */
        if (!TextUtils.isEmpty(bean.getFa())) {
            holder.faTv.setText(bean.getFa());
        } else {
            holder.faTv.setText("");
        }

        /** 除权日 */
        if (!TextUtils.isEmpty(bean.getCqr())) {
            holder.cqrTv.setText(bean.getCqr());
        } else {
            holder.cqrTv.setText("");
        }


        return convertView;
    }

    /**
     * Keeps the three text views of one inflated row, so a rebind only sets their text.
     */
    public final class ViewHolder {
        TextView ndTv;
        TextView faTv;
        TextView cqrTv;
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged. Rows show the new list
     * after the caller notifies the adapter or the list view redraws.
     */
    public void setDataList(ArrayList<FHPSBean> tenList) {
        this.tenList = tenList;
    }

}
