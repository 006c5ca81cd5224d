/*
 * Binds each alert group, with its name, code and list of alert entries, to a row made of a
 * checkbox and four value fields. checkMap holds the checked state by row position. It is reset to
 * all unchecked whenever the data is replaced or rows are deleted, so positions stay in line with
 * the list. A checkbox click updates the map and reports through the callback whether all rows are
 * checked. setCheckMapALL sets every row at once, and getCheckEarlyWarnBeans maps the checked
 * positions back to items. Warn types "1" and "2" fill the two price fields, and "3" and "4" fill
 * the two percentage fields.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.bean.EarlyWarnBean;
import com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.bean.EarlyWarnBeans;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EarlyManagerAdapter extends BaseAdapter {

    /**
     * Null until the first setNewData, and while it is null getCount reports 0.
     */
    private ArrayList<EarlyWarnBeans> earlyWarnBeanses;
    private Context mContext;
    /**
     * Reassigned on every getView call, so it only refers to the row currently being bound.
     */
    private EarlyViewHolder earlyViewHolder = null;
    /**
     * Keyed by row position, from 0 to size-1. getView unboxes the entry for each position, so
     * every row must have an entry or a NullPointerException follows.
     */
    private Map<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();
    private EarlyManagerAdapterCheckCallBack earlyManagerAdapterCheckCallBack;

    public EarlyManagerAdapter(Context context) {

        this.mContext = context;
    }

    public EarlyManagerAdapterCheckCallBack getEarlyManagerAdapterCheckCallBack() {
        return earlyManagerAdapterCheckCallBack;
    }

    public void setEarlyManagerAdapterCheckCallBack(EarlyManagerAdapterCheckCallBack earlyManagerAdapterCheckCallBack) {
        this.earlyManagerAdapterCheckCallBack = earlyManagerAdapterCheckCallBack;
    }

    /**
     * Sets every position to the same value and redraws the list. Unlike a checkbox click, it does
     * not call the callback.
     */
    public void setCheckMapALL(boolean isCheckAll) {
        for (int i = 0; i < (earlyWarnBeanses == null ? 0 : earlyWarnBeanses.size()); i++) {

            checkMap.put(i, isCheckAll);

        }
        notifyDataSetChanged();
    }

    /**
     * 获得选中项
     *
     * @return
     */
    public ArrayList<EarlyWarnBeans> getCheckEarlyWarnBeans() {
        // Results follow the map's key iteration order, which a HashMap does not promise to match
        // row order.
        ArrayList<EarlyWarnBeans> earlyWarnBeansesss = new ArrayList<EarlyWarnBeans>();
        for (Integer key : checkMap.keySet()) {
            if (checkMap.get(key)) {
                earlyWarnBeansesss.add(earlyWarnBeanses.get(key.intValue()));
            }
        }
        return earlyWarnBeansesss;
    }

    /**
     * A null argument is ignored and the current rows and checks stay as they are.
     */
    public void setNewData(ArrayList<EarlyWarnBeans> earlyWarnBeans) {
        if (earlyWarnBeans != null) {
            this.earlyWarnBeanses = (ArrayList<EarlyWarnBeans>) earlyWarnBeans.clone();
            // Every row starts unchecked.
            checkMap.clear();
            for (int i = 0; i < (earlyWarnBeanses == null ? 0 : earlyWarnBeanses.size()); i++) {
                checkMap.put(i, false);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Removes each given item from the rows, matching by equals. For each item, remove drops only
     * the first equal entry.
     */
    public void delUpdata(ArrayList<EarlyWarnBeans> beans) {
        if (beans != null && beans.size() != 0) {
            for (EarlyWarnBeans earlyWarnBeans : beans) {
                if(earlyWarnBeanses.contains(earlyWarnBeans)){
                    earlyWarnBeanses.remove(earlyWarnBeans);
                }
            }
            // Removing rows shifts positions, so all checks are reset. For example, with rows A, B
            // and C and B checked, deleting B leaves A at 0 and C at 1, both unchecked.
            checkMap.clear();
            for (int i = 0; i < (earlyWarnBeanses == null ? 0 : earlyWarnBeanses.size()); i++) {
                checkMap.put(i, false);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return earlyWarnBeanses == null ? 0 : earlyWarnBeanses.size();
    }

    @Override
    public Object getItem(int position) {
        return earlyWarnBeanses == null ? null : earlyWarnBeanses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is simply its position.
        return position;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated, and its view lookups are cached in a holder stored as the
        // view's tag. Recycled views take the holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_earlemannager_adapter_item, parent, false);
            earlyViewHolder = new EarlyViewHolder();
            earlyViewHolder.mCheck = (CheckBox) convertView.findViewById(R.id.activity_earlymanager_item_checkbox);
            earlyViewHolder.mName = (TextView) convertView.findViewById(R.id.activity_earlymanager_item_name);
            earlyViewHolder.mCode = (TextView) convertView.findViewById(R.id.activity_earlymanager_item_code);
            earlyViewHolder.upPrice = (TextView) convertView.findViewById(R.id.activity_earlymanager_item_upprice);
            earlyViewHolder.downPrice = (TextView) convertView.findViewById(R.id.activity_earlymanager_item_downprice);
            earlyViewHolder.upChange = (TextView) convertView.findViewById(R.id.activity_earlymanager_item_upchange);
            earlyViewHolder.downChange = (TextView) convertView.findViewById(R.id.activity_earlymanager_item_downchange);
            convertView.setTag(earlyViewHolder);
        } else {
            earlyViewHolder = (EarlyViewHolder) convertView.getTag();
        }
        //checkbox点击事件
        earlyViewHolder.mCheck.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Runs after the checkbox has toggled itself, so isChecked already holds
                        // the new state. The listener is set again on every bind, so position
                        // always names the row this view currently shows.
                        if (((CheckBox) v).isChecked()) {
                            checkMap.put(position, true);
                        } else {
                            checkMap.put(position, false);
                        }
                        if (earlyManagerAdapterCheckCallBack != null) {
                            earlyManagerAdapterCheckCallBack.isCheckAll(isCheckAll(checkMap));
                        }

                    }
                });

        // Recycled views keep the previous row's tick, so the state is restored from the map.
        // setChecked does not fire the click listener.
        earlyViewHolder.mCheck.setChecked((boolean) checkMap.get(position));
        earlyViewHolder.mName.setText(earlyWarnBeanses.get(position).getName());
        earlyViewHolder.mCode.setText(earlyWarnBeanses.get(position).getCode());

        List<EarlyWarnBean> earlyWarnBeanList = earlyWarnBeanses.get(position).getEarlyWarnBeanList();
        // All four fields are reset to "--" first, because a recycled view still holds the last
        // row's values. Types missing from the list keep "--", and a later entry of the same type
        // overwrites an earlier one.
        earlyViewHolder.upPrice.setText("--");
        earlyViewHolder.downPrice.setText("--");
        earlyViewHolder.upChange.setText("--");
        earlyViewHolder.downChange.setText("--");
        if (earlyWarnBeanList.size() > 0) {
            for (int i = 0; i < earlyWarnBeanList.size(); ++i) {
                EarlyWarnBean earlyWarnBean = earlyWarnBeanList.get(i);
                String warnType = earlyWarnBean.getWarnType();
                // warnType must be non-null, since a switch on a null String throws. Types other
                // than "1" to "4" are skipped.
                switch (warnType) {
                    case "1":
                        if(!TextUtils.isEmpty(earlyWarnBean.getWarnValue())){
                            try{
                                // Prices are formatted by the bean's type. A value that fails to
                                // parse is logged, and the field keeps "--".
                                earlyViewHolder.upPrice.setText(NumberUtils.format(Double.parseDouble(earlyWarnBean.getWarnValue()), earlyWarnBean.getType()));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else{
                            earlyViewHolder.upPrice.setText("--");
                        }

                        break;
                    // Same handling as type 1, but it fills downPrice.
                    case "2":
                        if(!TextUtils.isEmpty(earlyWarnBean.getWarnValue())){
                            try{
                                earlyViewHolder.downPrice.setText(NumberUtils.format(Double.parseDouble(earlyWarnBean.getWarnValue()), earlyWarnBean.getType()));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else{
                            earlyViewHolder.downPrice.setText("--");
                        }
                        break;
                    case "3":
                        if(!TextUtils.isEmpty(earlyWarnBean.getWarnValue())){
                            try{
                                // The value is formatted to two decimals with a trailing "%". The
                                // text is set before the colour, so if the configured colour
                                // string fails to parse, the text stays and only the colour change
                                // is lost.
                                earlyViewHolder.upChange.setText(NumberUtils.format(Double.parseDouble(earlyWarnBean.getWarnValue()), 2,false) + "%");
                                earlyViewHolder.upChange.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else{
                            earlyViewHolder.upChange.setText("--");
                        }

                        break;
                    case "4":
                        if(!TextUtils.isEmpty(earlyWarnBean.getWarnValue())){
                            try{
                                // Same as type 3, but it fills downChange and uses the configured
                                // down colour.
                                earlyViewHolder.downChange.setText(NumberUtils.format(Double.parseDouble(earlyWarnBean.getWarnValue()), 2,false) + "%");
                                earlyViewHolder.downChange.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else{
                            earlyViewHolder.downChange.setText("--");
                        }
                        break;
                }
            }
        }

        // The background is taken from the skin resources on every bind, so a theme change shows
        // up the next time a row is redrawn.
        ViewCompat.setBackground(convertView, SkinCompatResources.getInstance().getDrawable(R.drawable.theme_blue_selector_list_item_gray));
        return convertView;
    }

    /**
     * Returns false at the first unchecked entry, and true when none are unchecked, including when
     * the map is empty.
     */
    private boolean isCheckAll(Map<Integer, Boolean> checkMap) {
        Set<Map.Entry<Integer, Boolean>> entries = checkMap.entrySet();
        boolean ischeckAll = true;
        for (Map.Entry<Integer, Boolean> entry : entries) {
            if (!entry.getValue()) {
                ischeckAll = false;
                break;
            }
        }
        return ischeckAll;
    }

    public class EarlyViewHolder {
        private CheckBox mCheck;
        private TextView mName;
        private TextView mCode;
        private TextView upPrice;
        private TextView downPrice;
        private TextView upChange;
        private TextView downChange;
    }

    /**
     * Returns the adapter's own list rather than a copy, and it is null before setNewData.
     * EarlyManagerActivity.reFreshUi reads its size.
     */
    public ArrayList<EarlyWarnBeans> getEarlyWarnBeanses() {
        return earlyWarnBeanses;
    }

    /**
     * 全选 取消 回调
     */
    public interface EarlyManagerAdapterCheckCallBack {
        /**
         * Receives true when every row's checkbox is checked and false otherwise.
         * EarlyManagerActivity implements this.
         */
        void isCheckAll(boolean isCheckAll);
    }
}
