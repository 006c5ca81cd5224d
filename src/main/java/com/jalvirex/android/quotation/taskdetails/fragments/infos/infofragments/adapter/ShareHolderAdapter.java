/*
 * Shows the rows of a shareholder table, one row per bean, each with a name, a proportion and a
 * change. Every value is trimmed before display. The proportion goes through NumberUtils.format
 * and gets a percent sign. Rows are recycled through a view holder kept in each row's tag. A null
 * list reads as an empty adapter.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.ShareHolderBean;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

/**
 * 最新十大流通股东adapter
 */
public class ShareHolderAdapter extends BaseAdapter {


    private LayoutInflater mInflater = null;

    /**
     * Holds only the holder of the row being bound. Each getView call overwrites it, so no other
     * method can rely on its value.
     */
    private ViewHolder mItemView = null;

    /**
     * Set by the second constructor or by setDataList. A null value makes getCount return 0.
     */
    private ArrayList<ShareHolderBean> tenList = null;

    public ShareHolderAdapter(Activity context) {
        this.mInflater = LayoutInflater.from(context);
    }


    public ShareHolderAdapter(Activity context, ArrayList<ShareHolderBean> tenList) {
        this.mInflater = LayoutInflater.from(context);
        this.tenList = tenList;
    }

    @Override
    public int getCount() {
        return tenList == null ? 0 : tenList.size();
    }

    @Override
    public Object getItem(int position) {
        return tenList == null ? null : tenList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no recycled row, a new row is inflated and its holder is stored in the tag.
        // Otherwise the holder comes back from the reused row's tag.
        if (convertView == null) {
            mItemView = new ViewHolder();
            convertView = mInflater.inflate(R.layout.fragment_info_share_holder_item, parent, false);
            mItemView.nameTv = convertView.findViewById(R.id.share_holder_name);
            mItemView.proportionTv = convertView.findViewById(R.id.share_holder_proportion);
            mItemView.changeTv = convertView.findViewById(R.id.share_holder_change);

            convertView.setTag(mItemView);
        } else {
            mItemView = (ViewHolder) convertView.getTag();
        }

        // Each field is trimmed before display. An empty field clears the reused view's earlier
        // text.
        ShareHolderBean bean = tenList.get(position);

        /** 股东目录 */
        if (!TextUtils.isEmpty(bean.getNameOfShareholder())) {
            // TextUtils.isEmpty is checked before trimming, so a value of only spaces passes and
            // displays as empty text.
            mItemView.nameTv.setText(bean.getNameOfShareholder().trim());
        } else {
            mItemView.nameTv.setText("");
        }

        /** 占股比例 */
        if (!TextUtils.isEmpty(bean.getProportionOfShareholders())) {
            // The trimmed string is passed to NumberUtils.format with the arguments 2 and true,
            // and "%" is appended to the result. An empty value skips formatting, so no lone "%"
            // is shown.
            mItemView.proportionTv.setText(NumberUtils.format(bean.getProportionOfShareholders().trim(),2,true)+"%");
        } else {
            mItemView.proportionTv.setText("");
        }

        /** 增减 */
        if (!TextUtils.isEmpty(bean.getChange())) {
            mItemView.changeTv.setText(bean.getChange().trim());
        } else {
            mItemView.changeTv.setText("");
        }

        return convertView;
    }


    /**
     * Keeps the three text views of one inflated row, so recycled rows skip findViewById.
     */
    public final class ViewHolder {
        TextView nameTv;
        TextView proportionTv;
        TextView changeTv;
    }

    /**
     * Replaces the reference without notifying. Rows refresh only after the caller notifies the
     * adapter.
     */
    public void setDataList(ArrayList<ShareHolderBean> tenList) {
        this.tenList = tenList;
    }

}
