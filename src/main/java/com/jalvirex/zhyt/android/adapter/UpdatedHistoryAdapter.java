/*
 * Renders one release-history row per VersionDescBean using the item_update_history layout passed
 * to BaseRvAdapter. convert fills each row with the formatted publish time, the version name and
 * the HTML description.
 */
package com.jalvirex.zhyt.android.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.jalvirex.android.recyclerviewlib.BaseRvAdapter;
import com.jalvirex.android.recyclerviewlib.base.ViewHolder;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.beans.VersionDescBean;
import com.jalvirex.zhyt.android.utils.TimeUtils;

/**
 * description: 版本更新历史适配器
 */
public class UpdatedHistoryAdapter extends BaseRvAdapter<VersionDescBean> {
    private Context context;

    public UpdatedHistoryAdapter(Context context) {
        super(context, R.layout.item_update_history);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, VersionDescBean item, int position) {
        // setText returns the holder, so both calls chain. The version name goes through
        // string_version_name, so the text around it comes from resources.
        holder.setText(R.id.tv_version_time, TimeUtils.getStringDate(item.getPublish_time()))
                .setText(R.id.tv_version_number, formatVersionName(item));
        TextView tvVersionDetails = holder.getView(R.id.tv_version_details);
        // The description is parsed as HTML, so its markup becomes styled text rather than
        // appearing literally.
        tvVersionDetails.setText(Html.fromHtml(item.getDescription()));
    }

    private String formatVersionName(VersionDescBean item) {
        return context.getString(R.string.string_version_name, item.getVersion_name());
    }
}
