/*
 * Builds a collapsible three-column list module. It inflates one layout whose
 * HQListExpandableLayout carries the title bar in its handle view and the subtitle row, list and
 * no-data text in its content view. The constructor must run findViews, initViews and setListeners
 * in that order, because each later step uses the views found before it. Data given to
 * setModuleDataList or appendModuleDataList is copied into mDataLsit, the list the
 * ThreeColList1Adapter was built on, and the adapter is then notified. Clicks on the more button
 * and on list items go to the registered listeners, along with this module.
 */
package com.jalvirex.android.quotation.utils.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.utils.modules.adapter.ThreeColList1Adapter;
import com.jalvirex.android.quotation.views.HQListExpandableLayout;
import com.jalvirex.android.quotation.views.ListInScrollView;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

public class ThreeColList1Module implements IModule {

    /**
     * Fixed type code returned by getModuleType. It differs from the 1002 that ThreeColList2Module
     * returns.
     */
    private final int mType = 1001;

    private View mRootView = null;

    private HQListExpandableLayout mExpandableListLayout;
    private LinearLayout mExpand;
    private ImageView mExpandimg;
    private String mName = "";
    private String[] mSubTitleArray = null;
    private Object mDescripty = null;
    /**
     * The same instance is handed to the adapter in initViews. After that it is only cleared and
     * refilled, never reassigned, and notifyDataSetChanged follows each change.
     */
    private ArrayList mDataLsit = new ArrayList();

    private ThreeColList1Adapter mAdapter = null;
    private boolean mIsShowTitle = false;
    private boolean mIsShowSubtitle = false;
    private boolean mIsShowData = false;
    private Context mContext = null;

    private OnItemClickListener itemClickListener = null;
    private OnViewClickListener viewClickListener = null;

    private LinearLayout mTitleRL = null;
    private LinearLayout mSubTitleLL = null;
    private TextView mSubTitle1 = null;
    private TextView mSubTitle2 = null;
    private TextView mSubTitle3 = null;
    private TextView mTitleTextView = null;
    private ImageView mGroupMoreView = null;
    private TextView mDataNoneTextView = null;
    private ListInScrollView mListView = null;


    /**
     * The view lookups run before initViews, because initViews and its setters write to those
     * views. Passing false for either flag hides that row with GONE.
     */
    protected ThreeColList1Module(Context context, String name, boolean isShowTitle, boolean isShowSubtitle) {
        mContext = context;

        mName = name;
        mIsShowSubtitle = isShowSubtitle;
        mIsShowTitle = isShowTitle;
        findViews();
        initViews();
        setListeners();
    }


    private void findViews() {
        // Inflated without a parent, so the view is not attached anywhere. Callers get it from
        // getModuleView and add it themselves.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.module_three_col_list_1_layout, null);
        mExpandableListLayout = (HQListExpandableLayout)mRootView.findViewById(R.id.module_three_col_1_expand);
        // The title bar widgets are searched only inside the handle view, and the list widgets
        // only inside the content view.
        mTitleRL = (LinearLayout) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_layout);
        mExpandimg = (ImageView)mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_expandimg);
        mTitleTextView = (TextView) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_title);
        mExpand = (LinearLayout)mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_expand);
        mGroupMoreView = (ImageView) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_more);

        mListView = (ListInScrollView) mExpandableListLayout.getContentView().findViewById(R.id.module_three_col_1_listview);
        mListView.setDrive(false);
        mSubTitleLL = (LinearLayout) mExpandableListLayout.getContentView().findViewById(R.id.module_three_col_1_subtitle_layout);
        mSubTitle1 = (TextView) mExpandableListLayout.getContentView().findViewById(R.id.module_three_col_1_subtitle1);
        mSubTitle2 = (TextView) mExpandableListLayout.getContentView().findViewById(R.id.module_three_col_1_subtitle2);
        mSubTitle3 = (TextView) mExpandableListLayout.getContentView().findViewById(R.id.module_three_col_1_subtitle3);
        mDataNoneTextView =(TextView) mExpandableListLayout.getContentView().findViewById(R.id.module_three_col_1_datanone);
    }

    private void initViews() {
        // Applying the name and the show flags through the public setters keeps the fields and the
        // view visibility in step from the start.
        mAdapter = new ThreeColList1Adapter(mContext, mDataLsit);
        mListView.setAdapter(mAdapter);
        setModuleName(mName);
        setModuleTitleShow(mIsShowTitle);
        setModuleSubtitleShow(mIsShowSubtitle);
    }

    private void setListeners() {
        // Each click calls expandable() on the layout and picks the arrow icon from the boolean it
        // returns: true shows hq_market_expand and false shows hq_market_received.
        mExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mExpandableListLayout.expandable()){
                    mExpandimg.setImageResource(R.drawable.hq_market_expand);
                }else {
                    mExpandimg.setImageResource(R.drawable.hq_market_received);
                }
            }
        });
        mGroupMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClick(view);
            }
        });
        // Only the clicked item object is forwarded. The view and position are dropped.
        mListView.setOnItemClickListener(new ListInScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object obj) {
                if (mAdapter != null) {
                    ThreeColList1Module.this.onItemClick(obj);
                }
            }
        });
    }

    @Override
    public View getModuleView() {
        return mRootView;
    }

    @Override
    public Object getModuleTag() {
        return mDescripty;
    }

    @Override
    public BaseAdapter getModuleAdapter() {
        return mAdapter;
    }

    @Override
    public View getModuleTitleBar(){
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

    /**
     * Stores the name and shows it in the title. onViewClick later reports this stored name to the
     * listener.
     */
    @Override
    public void setModuleName(String name) {
        mName = name;
        mTitleTextView.setText(mName);
    }

    @Override
    public void setModuleName(String name, int textColor) {
        mName = name;
        mTitleTextView.setText(mName);
        mTitleTextView.setTextColor(textColor);
    }

    @Override
    public void setModuleTag(Object descripty) {
        mDescripty = descripty;
    }

    /**
     * A null list throws on size(). An empty list shows the no-data text and hides the list. For
     * example, passing 0 items makes mDataNoneTextView VISIBLE and mListView GONE, and passing 3
     * items does the reverse. Visibility is set first, then the contents are replaced.
     */
    @Override
    public void setModuleDataList(ArrayList list) {
        if(list.size()<=0){
            setModuleDataShow(false);
        }else{
            setModuleDataShow(true);
        }
        mDataLsit.clear();
        mDataLsit.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void appendModuleDataList(ArrayList list) {
        mDataLsit.addAll(list);
        mAdapter.notifyDataSetChanged();
    }
    @Override
    public int getModuleType() {
        return mType;
    }

    /**
     * GONE removes the title bar from the layout entirely rather than leaving blank space.
     */
    @Override
    public void setModuleTitleShow(boolean isShowTitle) {
        mIsShowTitle = isShowTitle;
        if (mIsShowTitle) {
            mTitleRL.setVisibility(View.VISIBLE);
        } else {
            mTitleRL.setVisibility(View.GONE);
        }
    }

    @Override
    public void setModuleSubtitleShow(boolean isShowSubtitle) {
        mIsShowSubtitle = isShowSubtitle;

        if (mIsShowSubtitle) {
            mSubTitleLL.setVisibility(View.VISIBLE);
        } else {
            mSubTitleLL.setVisibility(View.GONE);
        }
    }

    /**
     * The no-data text and the list are always shown one at a time: whenever one is VISIBLE, the
     * other is GONE.
     */
    @Override
    public void setModuleDataShow(boolean isShowData) {
        mIsShowData = isShowData;
        if (mIsShowData) {
            mDataNoneTextView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            mDataNoneTextView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    /**
     * With three or more strings, the subtitle row is made visible and the first three fill the
     * columns; any extra strings are not displayed. With two strings, the texts and visibility
     * stay as they were. In either case the array is stored, so getModuleSubTitleContent returns
     * exactly what was passed.
     */
    @Override
    public void setModuleSubTitleContent(String... subTitle) {
        if (subTitle.length >= 3) {
            setModuleSubtitleShow(true);
            mSubTitle1.setText(subTitle[0]);
            mSubTitle2.setText(subTitle[1]);
            mSubTitle3.setText(subTitle[2]);
        }
        mSubTitleArray = subTitle;
    }
    @Override
    public void setMoreListButtonShow(boolean isshow) {
        if (isshow) {
            mGroupMoreView.setVisibility(View.VISIBLE);
        } else {
            mGroupMoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMoreViewShow(boolean show) {
    }

    /**
     * Sets the title bar background and the title text color together.
     */
    public void setModuleTitleColor(int bgcolor,int textcolor){
        mTitleRL.setBackgroundColor(bgcolor);
        mTitleTextView.setTextColor(textcolor);
    }

    /**
     * Applies one background to the subtitle row and one text color to all three columns.
     */
    public void setModuleSubTitleColor(int bgcolor,int textcolor){
        mSubTitleLL.setBackgroundColor(bgcolor);
        mSubTitle1.setTextColor(textcolor);
        mSubTitle2.setTextColor(textcolor);
        mSubTitle3.setTextColor(textcolor);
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
     * Reports this module, the clicked view and the current module name. Nothing happens if no
     * listener is set.
     */
    private void onViewClick(View view) {
        if (viewClickListener != null) {
            viewClickListener.onViewClick(this, view, mName);
        }
    }

    /**
     * Passes along the item object the list reported. Nothing happens if no listener is set.
     */
    private void onItemClick(Object item) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(this, item);
        }
    }

    @Override
    public void setExpandGroupListener(OnExpandGroupListener listener) {
       //不用监听
    }

    public void setModuleListViewBackground(int bgcolor){
        mListView.setBackgroundColor(bgcolor);
    }


}
