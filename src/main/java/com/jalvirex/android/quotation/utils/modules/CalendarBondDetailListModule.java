/*
 * Builds a list section from a four-column layout with a title bar, a subtitle row, a list view
 * and an empty-data text. The list is backed by CalendarBondDetailListAdapter over the module's
 * own mDataList. setModuleDataList replaces the rows and switches between the list and the empty
 * text, while appendModuleDataList adds rows without touching visibility. Clicks on the "more"
 * view and on list items go to the registered listeners together with this module.
 */
package com.jalvirex.android.quotation.utils.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.utils.modules.adapter.CalendarBondDetailListAdapter;
import com.jalvirex.android.quotation.views.ListInScrollView;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

public class CalendarBondDetailListModule implements IModule {

    /**
     * Shown in the title view and passed to the view-click listener.
     */
    private String mName = "";
    private Object mDescriptor = null;
    /**
     * The same list object is handed to the adapter and only changed in place with clear/addAll,
     * so the adapter sees every change after notifyDataSetChanged.
     */
    private ArrayList mDataList = new ArrayList();
    /**
     * Holds the array last passed to setModuleSubTitleContent, even one too short to display.
     */
    private String[] mSubTitleArray = null;

    private CalendarBondDetailListAdapter mAdapter = null;
    private boolean mIsShowTitle = false;
    private boolean mIsShowSubtitle = false;
    private boolean mIsShowData = false;

    private Context mContext = null;
    private OnItemClickListener itemClickListener = null;
    private OnViewClickListener viewClickListener = null;

    private View mRootView = null;
    private RelativeLayout mTitleRL = null;
    private LinearLayout mSubTitleLL = null;
    private TextView mSubTitle1 = null;
    private TextView mSubTitle2 = null;
    private TextView mSubTitle3 = null;
    private TextView mSubTitle4 = null;
    private TextView mTitleTextView = null;
    private TextView mGroupMoreView = null;
    private TextView mDataNoneTextView = null;
    private ListInScrollView mListView = null;

    /**
     * Order matters: findViews must fill the view fields before initViews writes to them, and
     * listeners attach last.
     */
    protected CalendarBondDetailListModule(Context context, String name, boolean isShowTitle, boolean isShowSubtitle) {
        mContext = context;
        mName = name;
        mIsShowSubtitle = isShowSubtitle;
        mIsShowTitle = isShowTitle;
        findViews();
        initViews();
        setListeners();
    }

    private void findViews() {
        // Inflated without a parent; getModuleView hands this root to the caller to attach.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.module_four_col_list_1_layout, null);
        mTitleRL = (RelativeLayout) mRootView.findViewById(R.id.module_four_col_1_title_layout);
        mTitleTextView = (TextView) mRootView.findViewById(R.id.module_four_col_1_title);
        mGroupMoreView = (TextView) mRootView.findViewById(R.id.module_four_col_1_more);
        mListView = (ListInScrollView) mRootView.findViewById(R.id.module_four_col_1_listview);
        mSubTitleLL = (LinearLayout) mRootView.findViewById(R.id.module_four_col_1_subtitle_layout);
        mSubTitle1 = (TextView) mRootView.findViewById(R.id.module_four_col_1_subtitle1);
        mSubTitle2 = (TextView) mRootView.findViewById(R.id.module_four_col_1_subtitle2);
        mSubTitle3 = (TextView) mRootView.findViewById(R.id.module_four_col_1_subtitle3);
        mSubTitle4 = (TextView) mRootView.findViewById(R.id.module_four_col_1_subtitle4);
        mDataNoneTextView = (TextView) mRootView.findViewById(R.id.module_four_col_1_datanone);
    }

    private void initViews() {
        mAdapter = new CalendarBondDetailListAdapter(mContext, mDataList);
        mListView.setAdapter(mAdapter);
        // Reapplies the constructor values to the views through the public setters.
        setModuleName(mName);
        setModuleTitleShow(mIsShowTitle);
        setModuleSubtitleShow(mIsShowSubtitle);
    }

    private void setListeners() {
        mGroupMoreView.setOnClickListener(v -> onViewClick(v));
        // Position and view are ignored; only the item reaches the listener.
        mListView.setOnItemClickListener((view, position, item) -> onItemClick(item));
    }


    @Override
    public View getModuleView() {
        return mRootView;
    }

    @Override
    public Object getModuleTag() {
        return mDescriptor;
    }

    @Override
    public BaseAdapter getModuleAdapter() {
        return mAdapter;
    }

    @Override
    public View getModuleTitleBar() {
        return mTitleRL;
    }

    @Override
    public String getModuleName() {
        return mName;
    }

    @Override
    public String[] getModuleSubTitleContent() {
        return mSubTitleArray;
    }

    @Override
    public void setModuleName(String name) {
        mName = name;
        mTitleTextView.setText(mName);
    }

    @Override
    public void setModuleName(String name, int color) {
        mName = name;
        mTitleTextView.setText(mName);
        mTitleTextView.setTextColor(color);
    }

    @Override
    public void setModuleTag(Object descriptor) {
        mDescriptor = descriptor;
    }

    @Override
    public void setModuleDataList(ArrayList dataList) {
        // An empty list hides the list and shows the empty text; any rows show the list. Entries
        // are copied into mDataList, so later changes to the passed list are not seen.
        if (dataList.size() <= 0) {
            setModuleDataShow(false);
        } else {
            setModuleDataShow(true);
        }
        mDataList.clear();
        mDataList.addAll(dataList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void appendModuleDataList(ArrayList dataList) {
        // Visibility is left as it is: appending to a module in the empty state keeps the list
        // hidden until setModuleDataList gets data.
        mDataList.addAll(dataList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setModuleTitleShow(boolean isShow) {
        mIsShowTitle = isShow;
        if (mIsShowTitle) {
            mTitleRL.setVisibility(View.VISIBLE);
        } else {
            mTitleRL.setVisibility(View.GONE);
        }
    }

    @Override
    public void setModuleSubtitleShow(boolean isShow) {
        mIsShowSubtitle = isShow;
        if (mIsShowSubtitle) {
            mSubTitleLL.setVisibility(View.VISIBLE);
        } else {
            mSubTitleLL.setVisibility(View.GONE);
        }
    }

    @Override
    public void setModuleDataShow(boolean isShow) {
        mIsShowData = isShow;
        if (mIsShowData) {
            mDataNoneTextView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            mDataNoneTextView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setModuleSubTitleContent(String... titleArray) {
        // Fewer than three titles change no views. With three, the first three are filled and the
        // fourth keeps its old text; with four or more, four are filled and extras are dropped.
        // For example, ("A","B","C") leaves mSubTitle4 unchanged.
        if (titleArray.length >= 3) {
            setModuleSubtitleShow(true);
            mSubTitle1.setText(titleArray[0]);
            mSubTitle2.setText(titleArray[1]);
            mSubTitle3.setText(titleArray[2]);
            if (titleArray.length >= 4) {
                mSubTitle4.setText(titleArray[3]);
            }
        }
        mSubTitleArray = titleArray;
    }

    @Override
    public void setMoreListButtonShow(boolean isShow) {
        if (isShow) {
            mGroupMoreView.setVisibility(View.VISIBLE);
        } else {
            mGroupMoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMoreViewShow(boolean isShow) {

    }

    @Override
    public void setExpandGroupListener(OnExpandGroupListener groupListener) {

    }

    /**
     * Colours are packed ARGB ints, applied to the title bar and title text.
     */
    public void setModuleTitleColor(int backgroundColor, int titleTxtColor) {
        mTitleRL.setBackgroundColor(backgroundColor);
        mTitleTextView.setTextColor(titleTxtColor);
    }

    /**
     * One text colour is applied to all four subtitle columns.
     */
    public void setModuleSubTitleColor(int backgroundColor, int titleTxtColor) {
        mSubTitleLL.setBackgroundColor(backgroundColor);
        mSubTitle1.setTextColor(titleTxtColor);
        mSubTitle2.setTextColor(titleTxtColor);
        mSubTitle3.setTextColor(titleTxtColor);
        mSubTitle4.setTextColor(titleTxtColor);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void setOnViewClickListener(OnViewClickListener listener) {
        viewClickListener = listener;
    }

    /**
     * Passing mName lets one listener tell modules apart.
     */
    private void onViewClick(View v) {
        if (viewClickListener != null) {
            viewClickListener.onViewClick(this, v, mName);
        }
    }

    private void onItemClick(Object item) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(this, item);
        }
    }

    public void setModuleListViewBackground(int color) {
        mListView.setBackgroundColor(color);
    }

    /**
     * Every instance returns this same fixed code.
     */
    @Override
    public int getModuleType() {
        return 1007;
    }
}
