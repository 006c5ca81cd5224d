/*
 * Shows a fixed explanatory table in a RecyclerView, with one row for each entry of the
 * StockChangeInfo string array, plus a back button that finishes the host activity. initObject
 * loads the rows and caches two row colors from the skin resources. initViews creates the adapter
 * and registers this fragment as its convert callback, and initData then hands the rows to that
 * adapter, so initViews must run before initData. convert splits each row into pipe-separated
 * fields that fill two columns and choose the row's background and alignment.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.stockchage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.views.DividerGridItemDecoration;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.quotation.views.adapter.SimpleListAdapter;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.ArrayList;
import java.util.Collections;

public class StockChangeInfoFragment extends BaseTkHqFragment implements View.OnClickListener,
        BackPressInterface, SimpleListAdapter.ConvertCallBack<String, BaseViewHolder> {

    private ImageView mBackIv;
    private RecyclerView mRecyclerView;

    private ArrayList<String> mContentList;
    private SimpleListAdapter<String, BaseViewHolder> mListAdapter;

    /**
     * Colors for rows whose third field is "1" and for rows whose third field is anything other
     * than "1" or "-1". They are read once here instead of on every bind.
     */
    private int mSingleItemBackGroundColor;
    private int mDoubleItemBackGroundColor;

    @Override
    public int obtainLayoutId() {
        return R.layout.tk_hq_stock_change_info_fragment_layout;
    }

    @Override
    public void initObject() {
        mContentList = new ArrayList<>();
        Collections.addAll(mContentList, mContext.getResources().
                getStringArray(R.array.StockChangeInfo));
        mSingleItemBackGroundColor = SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_window_background);
        mDoubleItemBackGroundColor = SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_layout_background);
    }

    @Override
    protected void findViews() {
        mBackIv = (ImageView) root.findViewById(R.id.tk_hq_stock_change_info_back_img);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.tk_hq_stock_change_info_rv);
    }

    @Override
    protected void setListeners() {
        mBackIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mListAdapter.setNewData(mContentList);
    }

    @Override
    protected void initViews() {
        mListAdapter = new SimpleListAdapter<>(R.layout.tk_hq_stock_change_info_fragment_item, mContext);
        mListAdapter.setConvertCallBack(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        DividerGridItemDecoration  decoration = new DividerGridItemDecoration (mContext);
        // The divider stops 15dp short of the right edge, converted to pixels. A divider is also
        // drawn under the last row.
        decoration.setPaddingRight((int)ScreenUtils.dp2px(mContext, 15));
        decoration.setLastItemDraw(true);
        mRecyclerView.addItemDecoration(decoration);
        mListAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void fragmentOnPause() {

    }

    @Override
    public void fragmentOnResume() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public boolean onBackPressed(Activity activity) {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Closing assumes mContext is the host Activity, because it is cast before finish is
        // called.
        if (v.getId() == R.id.tk_hq_stock_change_info_back_img && mContext != null) {
            ((Activity)mContext).finish();
        }
    }

    @SuppressLint("CutPasteId")
    @Override
    public void convert(BaseViewHolder helper, String item) {
        // The row needs at least three fields separated by "|", or the content[2] read throws. For
        // example "A|B%%|1" gives "A" in column one, "B%" in column two, and the cached single-row
        // color.
        String[] content = item.split("\\|");
        TextView textView = (TextView)helper.itemView.
                findViewById(R.id.tk_hq_stock_change_info_item_col2);
        helper.setText(R.id.tk_hq_stock_change_info_item_col1, content[0]);
        textView.setText(content[1].replaceAll("%%", "%"));
        // A "-1" flag marks a row that gets the layout background color, read fresh on each bind,
        // and centered text in column two.
        if ("-1".equals(content[2])) {
            helper.itemView.setBackgroundColor(
                    SkinCompatResources.getInstance().getColor(R.color.tk_hq_ndo_t_price_layout_bg));
            textView.setGravity(Gravity.CENTER);
        } else {
            // Ordinary rows align column two vertically and take one of the two cached colors
            // depending on whether the flag is "1".
            textView.setGravity(Gravity.CENTER_VERTICAL);
            if ("1".equals(content[2])) {
                helper.itemView.setBackgroundColor(mSingleItemBackGroundColor);
            } else {
                helper.itemView.setBackgroundColor(mDoubleItemBackGroundColor);
            }
        }
    }

    @Override
    public BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
}
