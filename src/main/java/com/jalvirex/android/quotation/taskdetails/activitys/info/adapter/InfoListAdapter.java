/*
 * Binds InfoBean items to list rows and opens a detail screen when a row is tapped. The list can
 * be replaced with setList, or read and appended to through getList; the caller then calls
 * notifyDataSetChanged. The row layout is picked when a row is inflated, and ViewHolder keeps that
 * row's views in its tag. serviceType, set by the owning screen, decides whether a change-ratio
 * badge shows, how dates are formatted, and which detail type and column label a tap sends.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.info.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.aqf.utils.DateFormantUtil;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.event.EventHelper;
import com.jalvirex.android.quotation.taskdetails.activitys.info.InfoListDetailsActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.InfoBean;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

public class InfoListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<InfoBean> mList;
    private LayoutInflater mInflater;
    /**
     * Starts at 0 until setServiceType is called. Value 1 (with isNeedRatioShow) shows the ratio
     * badge, 3 and 5 use the date-with-time format, and 1, 3 and 5 map to detail types 2, 4 and 6.
     */
    private int serviceType;
    private boolean isNeedRatioShow;
    private boolean isNeedHeadLine;
    private boolean isNeedSummary;

    public InfoListAdapter(Context context,boolean isNeedRatioShow){
        // The two-argument form keeps the first-row top line hidden.
        this(context,isNeedRatioShow,false);
    }
    public InfoListAdapter(Context context,boolean isNeedRatioShow,boolean isNeedHeadLine) {
        mList = new ArrayList<>();
        // Layouts with a summary are used unless setNeedSummary(false) is called.
        isNeedSummary = true;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.isNeedRatioShow = isNeedRatioShow;
        this.isNeedHeadLine = isNeedHeadLine;
    }

    public void setNeedSummary(boolean needSummary) {
        isNeedSummary = needSummary;
    }

    @Override
    public int getCount() {
        // Guards against null because setList stores whatever reference it is given.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final InfoBean info = (InfoBean) getItem(position);
        // The layout is chosen only on inflation. A recycled row keeps the layout picked for the
        // item it was first built for.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if(isNeedSummary) {
                if (TextUtils.isEmpty(info.getSummary())) {
                    convertView = mInflater.inflate(R.layout.fragment_info_list_item_nullsummary, parent, false);
                } else {
                    convertView = mInflater.inflate(R.layout.fragment_info_list_item, parent, false);
                }
            }else{
                convertView = mInflater.inflate(R.layout.fragment_info_list_item_noneedsummary, parent, false);
            }
            // Of these views, only summary is checked for null before it is used below.
            viewHolder.rootLl = convertView.findViewById(R.id.info_list_root_Ll);
            viewHolder.ratioLL = convertView.findViewById(R.id.info_list_ratioll);
            viewHolder.ratio = convertView.findViewById(R.id.info_list_ratiotv);
            viewHolder.stockName = convertView.findViewById(R.id.info_list_name);
            viewHolder.title = convertView.findViewById(R.id.info_list_title_tv);
            viewHolder.summary = convertView.findViewById(R.id.info_list_summary_tv);
            viewHolder.reading = convertView.findViewById(R.id.info_list_readcount_tv);
            viewHolder.media = convertView.findViewById(R.id.info_list_media_tv);
            viewHolder.time = convertView.findViewById(R.id.info_list_publdate_tv);
            viewHolder.line = convertView.findViewById(R.id.info_list_dvr_line);
            viewHolder.topMagLine = convertView.findViewById(R.id.top_marg_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only row 0 shows the top margin line, and only when isNeedHeadLine is set.
        if(position == 0 && isNeedHeadLine){
            viewHolder.topMagLine.setVisibility(View.VISIBLE);
        }else{
            viewHolder.topMagLine.setVisibility(View.GONE);
        }

        //设置涨跌幅
        if (1 == serviceType && isNeedRatioShow) {
            viewHolder.ratioLL.setVisibility(View.VISIBLE);
            viewHolder.stockName.setText(info.getName());
            // The ratio arrives as a fraction and is scaled to percent; for example, "0.0123"
            // becomes 1.23 and is shown as "1.23%".
            double ratio = NumberUtils.parseDouble(info.getRatio())*100;
            // A suspended item shows the suspension text instead of a percentage, but its
            // background still follows the ratio.
            if(info.getIsSuspend() == 1){
                viewHolder.ratio.setText("停牌");
            }else {
                String ratioStr = NumberUtils.format(ratio,2,true);
                viewHolder.ratio.setText(ratioStr+"%");
            }

            // The background is red for a positive ratio, green for a negative one, and grey for
            // exactly zero.
            if (ratio > 0) {
                viewHolder.ratioLL.setBackgroundResource(R.drawable.hq_info_red_bg);
            } else if (ratio < 0) {
                viewHolder.ratioLL.setBackgroundResource(R.drawable.hq_info_green_bg);
            } else {
                viewHolder.ratioLL.setBackgroundResource(R.drawable.hq_info_gary_bg);
            }
        }else{
            viewHolder.ratioLL.setVisibility(View.GONE);
        }

        viewHolder.title.setText(info.getTitle());
        viewHolder.media.setText(info.getMedia());
        viewHolder.reading.setText(info.getBrowsenum());

        if (null != viewHolder.summary) {
            try {
                if (TextUtils.isEmpty(info.getSummary())) {
                    viewHolder.summary.setText("");
                } else {
                    // Runs of whitespace collapse to one space, so line breaks in a summary become
                    // single spaces. Any exception while doing this leaves the summary blank.
                    viewHolder.summary.setText(info.getSummary().replaceAll("\\s+", " "));
                }
            }catch (Exception e){
                viewHolder.summary.setText("");
            }
        }
        // The publish date is preferred, and the update time is used when it is empty.
        String dateUpdate = "";
        if(!TextUtils.isEmpty(info.getInfopubldate())){
            dateUpdate = info.getInfopubldate();
        }else{
            dateUpdate = info.getUpdateTime();
        }

        if(!TextUtils.isEmpty(dateUpdate)){
            String dateShown = dateUpdate;
            // A value ending in "00:00:00" loses that midnight part.
            if(dateShown.endsWith("00:00:00")){
                dateShown = dateShown.replace("00:00:00","");
            }
            viewHolder.time.setText(dateShown);
        }else {
            viewHolder.time.setText("");
        }

        //发布时间转换
        if (5 == serviceType || 3 == serviceType) {
            // This replaces the text set just above. It formats the raw dateUpdate, not the
            // trimmed value.
            viewHolder.time.setText(DateFormantUtil.dateFormatNorHHmm(dateUpdate));
        } else {
            viewHolder.time.setText(DateFormantUtil.dateFormat(dateUpdate));
        }
        // The listener is set again on every bind, so it always refers to the item now in this
        // row.
        convertView.setOnClickListener(v -> {
            String columnType = "";
            Intent intent = new Intent(mContext, InfoListDetailsActivity.class);
            intent.putExtra("id", info.getId());
            intent.putExtra("title", info.getTitle());
            intent.putExtra("media", info.getMedia());
            intent.putExtra("is_message", info.getIs_message());
            intent.putExtra("filepath", info.getFilepath());
            String infopubldate = "";
            if(!TextUtils.isEmpty(info.getInfopubldate())){
                infopubldate = info.getInfopubldate();
            }else{
                infopubldate = info.getUpdateTime();
            }
            intent.putExtra("updateTime",infopubldate);
            // Types 1, 3 and 5 send detail types 2, 4 and 6 with their column labels. Any other
            // type sends no serviceType extra and an empty label.
            if (1 == serviceType) {
                intent.putExtra("serviceType", 2);
                columnType = "新闻";
            } else if (3 == serviceType) {
                intent.putExtra("serviceType", 4);
                columnType = "研报";
            } else if (5 == serviceType) {
                intent.putExtra("serviceType", 6);
                columnType = "公告";
            }
            //跳转新闻详情页面
            mContext.startActivity(intent);

            // Records the open event after the detail screen starts; the stock value is market and
            // code joined with no separator.
            EventHelper.getInstance().setObjID("tk.hq.app.1.100007")
                    .setActionID("tk.hq.app.1.10006")
                    .addEventParamValue("i_stock_info",info.getMarket()+info.getCode())
                    .addEventParamValue("i_new_id", info.getId())
                    .addEventParamValue("i_title", info.getTitle())
                    .addEventParamValue("i_column_type", columnType)
                    .putEvent(1);

        });
        return convertView;
    }

    public void setList(ArrayList<InfoBean> list) {
        // Keeps the caller's list itself, so later appends through getList change the rows this
        // adapter shows.
        mList = list;
    }

    public ArrayList<InfoBean> getList() {
        return mList;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * Caches one row's views. Views that the inflated layout lacks are stored as null.
     */
    public class ViewHolder {
        TextView ratio;
        TextView stockName;
        TextView title;
        TextView summary;
        TextView reading;
        TextView media;
        TextView time;
        View line;
        View ratioLL;
        View rootLl;
        View topMagLine;
    }
}
