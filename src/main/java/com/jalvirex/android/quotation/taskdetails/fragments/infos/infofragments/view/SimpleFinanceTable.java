/*
 * Frame that inflates a table layout with a title, a kind label and a ListView body, and exposes
 * setters for the text and the adapter. The views are bound once at construction; setViews tags
 * the body list with the current title text.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirex.android.tk_hq_quotation.R;

public class SimpleFinanceTable extends FrameLayout {

    private Context mContext;
    private LinearLayout mLlTable;
    private TextView mTvTableTitle;
    private TextView mTvTableKind;
    private ListView mLvTableBody;

    public SimpleFinanceTable(Context context) {
        this(context, null);
    }

    public SimpleFinanceTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleFinanceTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The layout is inflated with no parent, so its root's XML layout parameters are not applied;
     * addView then gives it this FrameLayout's default parameters.
     */
    private void initViews(Context context) {
        //加载xml
        mLlTable = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fragment_info_simple_finance_table, null);
        //添加进父容器View进.
        addView(mLlTable);
        //挂载xml中的View
        findViewById();
    }

    /**
     * 挂载View
     */
    private void findViewById() {
        // The views are looked up inside the inflated layout only, so these ids must exist in
        // fragment_info_simple_finance_table.
        mTvTableTitle = (TextView) mLlTable.findViewById(R.id.tv_simpleTableTitle);
        mTvTableKind = (TextView) mLlTable.findViewById(R.id.tv_tableKind);
        mLvTableBody = (ListView) mLlTable.findViewById(R.id.lv_tableBody);
        mLvTableBody.setDivider(null);
    }

    /**
     * 设置表格标题
     *
     * @param title 表格标题
     */
    public void setTableTitle(String title) {
        mTvTableTitle.setText(title);
    }

    /**
     * Treats the int as a string resource id, not as text.
     */
    public void setTableTitle(int titleId) {
        mTvTableTitle.setText(titleId);
    }

    /**
     * 设置表格类型
     *
     * @param kind 表格类型
     */
    public void setTableKind(String kind) {
        mTvTableKind.setText(kind);
    }

    public void setTableKind(int kindId) {
        mTvTableKind.setText(kindId);
    }

    /**
     * 将表格标题设置为内容列表的tag
     *
     * @param context 上下文
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setViews(Context context) {
        if (mLvTableBody == null) return;
        // Stores the title text as it is at this call, so call setTableTitle first; a later title
        // change does not update the tag.
        mLvTableBody.setTag(mTvTableTitle.getText().toString());
    }

    public LinearLayout getSimpleFinanceTableLinearLayout() {
        return mLlTable;
    }

    public ListView getTableBodyListView() {
        return mLvTableBody;
    }

    public void setAdapter(BaseAdapter adapter) {
        // Passing null here is forwarded to the ListView unchanged.
        if (mLvTableBody != null) {
            mLvTableBody.setAdapter(adapter);
        }
    }
}
