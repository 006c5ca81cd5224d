/*
 * Shows a checkable list of customize entries in a dialog and keeps each row's checked state in a
 * map keyed by entry name. setNewData seeds the map from the beans' own flags. A row click flips
 * the map value and the bean flag, then rebinds every row. convert reads the map to set the
 * checkbox, the bean flag and the text color, so the map decides what each row shows.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.quotation.views.adapter.BaseQuickAdapter;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.HashMap;
import java.util.List;

public class CustomizeDialogListAdapter extends BaseQuickAdapter<CustomizeBean, CustomizeDialogListAdapter.DialogViewHolder> {
    /**
     * Checked state keyed by getCustomizeName(), not by position, so items with the same name
     * share one state. setNewData adds to this map but never clears it, so entries for names from
     * earlier data stay.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<String, Boolean> booleanHashMap = new HashMap<>();

    public CustomizeDialogListAdapter(int layoutResId, @Nullable Context context) {
        super(layoutResId, context);
        // Clicks are handled inside the adapter, so a toggle needs no outside listener.
        setOnItemClickListener(new DialogOnItemClickListener());
    }

    @Override
    protected void convert(DialogViewHolder helper, CustomizeBean item) {
        helper.nameTv.setText(item.getCustomizeName());

        boolean isChecked;

        // A name with no map entry counts as unchecked, for example an item added without going
        // through setNewData.
        if (booleanHashMap.get(item.getCustomizeName()) == null) {
            isChecked = false;
        } else {
            isChecked = booleanHashMap.get(item.getCustomizeName());
        }


        helper.checkBox.setChecked(isChecked);

        // Writes the map value back onto the bean, so the bean's flag matches the checkbox after
        // every bind.
        if (isChecked) {
            item.setChecked(true);
            helper.nameTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_color));
        } else {
            item.setChecked(false);
            helper.nameTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
        }

    }

    /**
     * Seeds the map from each bean's own isChecked() before any click. With a null list the map is
     * left unchanged.
     */
    @Override
    public void setNewData(@Nullable List<CustomizeBean> data) {
        super.setNewData(data);
        if (data != null) {
            for (CustomizeBean customizeBean : data) {
                // If two beans share a name, the later one's flag wins for both.
                booleanHashMap.put(customizeBean.getCustomizeName(), customizeBean.isChecked());
            }
        }
    }

    @Override
    protected CustomizeDialogListAdapter.DialogViewHolder createBaseViewHolder(ViewGroup parent, int layout) {
        return new DialogViewHolder(getItemView(layout, parent));
    }

    /**
     * Private, but DialogOnItemClickListener can reach it because it is nested in this class.
     */
    private HashMap<String, Boolean> getBooleanHashMap() {
        return booleanHashMap;
    }

    static class DialogViewHolder extends BaseViewHolder {

        private TextView nameTv;
        private CheckBox checkBox;

        DialogViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.activity_dialog_optional_group_item_name);
            checkBox = itemView.findViewById(R.id.activity_dialog_optional_group_item_box);
        }
    }

    /**
     * Toggles the clicked row: a missing entry becomes true, and true and false swap. The cast
     * only holds for a CustomizeDialogListAdapter.
     */
    static class DialogOnItemClickListener implements BaseQuickAdapter.OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            CustomizeBean dataBean = (CustomizeBean) adapter.getData().get(position);
            HashMap<String, Boolean> booleanHashMap = ((CustomizeDialogListAdapter) adapter).getBooleanHashMap();
            if (booleanHashMap.get(dataBean.getCustomizeName()) == null) {
                booleanHashMap.put(dataBean.getCustomizeName(), true);
                dataBean.setChecked(true);
            } else {
                if (booleanHashMap.get(dataBean.getCustomizeName())) {
                    booleanHashMap.put(dataBean.getCustomizeName(), false);
                    dataBean.setChecked(false);
                } else {
                    booleanHashMap.put(dataBean.getCustomizeName(), true);
                    dataBean.setChecked(true);
                }
            }
            // Rebinds all rows so convert repaints the checkbox and text color from the updated
            // map.
            adapter.notifyDataSetChanged();
        }
    }
}
