/*
 * Builds one list block for a scrolling page: a title bar with an optional left icon and a "more"
 * view, a subtitle row of up to four text columns, a ListInScrollView fed by CalendarListAdapter,
 * and a text shown in place of the list when there is no data. The constructor inflates the
 * layout, looks up the child views, binds the adapter and applies the starting title and subtitle
 * visibility, then wires clicks. Callers push rows through setModuleDataList or
 * appendModuleDataList, which refill the one mDataList object given to the adapter. Clicks on the
 * "more" view and on rows are handed, together with this module, to whichever IModule listener was
 * set last.
 */
package com.jalvirex.android.quotation.utils.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.utils.modules.adapter.CalendarListAdapter;
import com.jalvirex.android.quotation.views.ListInScrollView;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

public class CalendarListModule implements IModule {

    //模块名称
    private String mName = "";
    //模块副标题
    private String[] mSubTitleArray = null;

    //模块视图
    private View mRootView = null;
    //标示
    private Object mDescriptor = null;
    //列表数据
    private ArrayList mDataList = new ArrayList();
    //列表适配器
    private CalendarListAdapter mAdapter = null;
    //是否显示主标题
    private boolean mIsShowTitle = false;
    //是否显示副标题
    private boolean mIsShowSubtitle = false;
    //是否显示列表
    private boolean mIsShowData = false;
    //上下文
    private Context mContext = null;
    //监听
    private OnItemClickListener itemClickListener = null;
    /**
     * Receives "more" clicks; while null, those clicks are dropped in onViewClick.
     */
    private OnViewClickListener viewClickListener = null;
    //标主题视图
    private RelativeLayout mTitleRL = null;
    //副标题视图
    private LinearLayout mSubTitleLL = null;
    //副标题文字部分
    private TextView mSubTitle1 = null;
    /**
     * Subtitle columns two to four; the fourth is written only when four or more texts are given.
     */
    private TextView mSubTitle2 = null;
    private TextView mSubTitle3 = null;
    private TextView mSubTitle4 = null;

    private TextView mTitleTextView = null;
    private ImageView mTitleLeftIcon = null;
    private TextView mGroupMoreView = null;
    //自定义数据展示不到列表视图样式
    private TextView mDataNoneTextView = null;

    /**
     * Hidden by setModuleDataShow(false) while mDataNoneTextView is shown in its place.
     */
    private ListInScrollView mListView = null;

    /**
     * Protected, so instances come from this package or subclasses. The call order matters:
     * findViews must fill every view field before initViews calls setModuleName and the visibility
     * setters, and setListeners needs mGroupMoreView and mListView already found.
     */
    protected CalendarListModule(Context context, String name, boolean isShowTitle,
                                 boolean isShowSubtitle) {
        mContext = context;
        mName = name;
        mIsShowSubtitle = isShowSubtitle;
        mIsShowTitle = isShowTitle;
        findViews();
        initViews();
        setListeners();
    }

    /**
     * 查找控件
     */
    private void findViews() {
        // Inflated with a null parent, so the root gets layout params only when a caller adds
        // getModuleView() to a container.
        mRootView = LayoutInflater.from(mContext).inflate(
                R.layout.module_four_col_list_1_layout, null);

        mTitleRL = (RelativeLayout) mRootView
                .findViewById(R.id.module_four_col_1_title_layout);
        mTitleTextView = (TextView) mRootView
                .findViewById(R.id.module_four_col_1_title);
        mTitleLeftIcon = (ImageView) mRootView
                .findViewById(R.id.module_four_col_1_title_left_icon);
        mGroupMoreView = (TextView) mRootView
                .findViewById(R.id.module_four_col_1_more);
        mListView = (ListInScrollView) mRootView
                .findViewById(R.id.module_four_col_1_listview);
        mSubTitleLL = (LinearLayout) mRootView
                .findViewById(R.id.module_four_col_1_subtitle_layout);
        mSubTitle1 = (TextView) mRootView
                .findViewById(R.id.module_four_col_1_subtitle1);
        mSubTitle2 = (TextView) mRootView
                .findViewById(R.id.module_four_col_1_subtitle2);
        mSubTitle3 = (TextView) mRootView
                .findViewById(R.id.module_four_col_1_subtitle3);
        mSubTitle4 = (TextView) mRootView
                .findViewById(R.id.module_four_col_1_subtitle4);
        mDataNoneTextView = (TextView) mRootView
                .findViewById(R.id.module_four_col_1_datanone);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // The adapter gets mDataList itself, which later data calls clear and refill in place.
        mAdapter = new CalendarListAdapter(mContext, mDataList);
        mListView.setAdapter(mAdapter);

        // Goes through the public setters so the starting state makes the same view changes as
        // later calls.
        setModuleName(mName);
        setModuleTitleShow(mIsShowTitle);
        setModuleSubtitleShow(mIsShowSubtitle);

    }

    /**
     * 设置监听事件
     */
    private void setListeners() {
        mGroupMoreView.setOnClickListener(v -> onViewClick(v));
        // The row position is discarded; only the row's data object is forwarded.
        mListView.setOnItemClickListener((view, position, data) -> onItemClick(data));
    }

    @Override
    public View getModuleView() {
        return mRootView;
    }

    @Override
    public int getModuleType() {
        // Fixed type code; FourColList1Module returns 1003 while inflating the same layout.
        return 1006;
    }

    @Override
    public Object getModuleTag() {
        // Null until setModuleTag is called.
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
        this.mName = name;
        mTitleTextView.setText(mName);
    }

    @Override
    public void setModuleName(String name, int color) {
        this.mName = name;
        mTitleTextView.setText(mName);
        mTitleTextView.setTextColor(color);
    }

    @Override
    public void setModuleTag(Object tag) {
        mDescriptor = tag;
    }

    @Override
    public void setModuleDataList(ArrayList list) {
        // A list size can't be negative, so the empty-text view is chosen only for an empty list;
        // a null list throws here before any field changes.
        if (list.size() <= 0) {
            setModuleDataShow(false);
        } else {
            setModuleDataShow(true);
        }
        // Cleared and refilled rather than reassigned, because this is the object passed to the
        // adapter's constructor.
        mDataList.clear();
        mDataList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void appendModuleDataList(ArrayList list) {
        // The list and empty-text visibility is left as the last setModuleDataList call set it.
        mDataList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setModuleTitleShow(boolean isShow) {
        this.mIsShowTitle = isShow;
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
        this.mIsShowData = isShow;
        // The empty text and the list are switched opposite to each other, so exactly one of them
        // is visible after this call.
        if (mIsShowData) {
            mDataNoneTextView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            mDataNoneTextView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setModuleSubTitleContent(String... content) {
        // Fewer than three texts change no view and leave the subtitle visibility as it was. With
        // three, columns one to three are set and column four keeps its old text. With five, four
        // columns are filled and the fifth string is only stored.
        if (content.length >= 3) {
            setModuleSubtitleShow(true);
            mSubTitle1.setText(content[0]);
            mSubTitle2.setText(content[1]);
            mSubTitle3.setText(content[2]);
            if (content.length > 3) {
                mSubTitle4.setText(content[3]);
            }
        }
        // Stored for every length, including arrays too short to display.
        this.mSubTitleArray = content;
    }

    @Override
    public void setMoreListButtonShow(boolean isShow) {
        if (isShow) {
            mGroupMoreView.setVisibility(View.VISIBLE);
        } else {
            mGroupMoreView.setVisibility(View.GONE);
        }
    }

    public void isNeedTitleLeftIcon(boolean isNeed) {
        // Guarded because findViewById returns null when the inflated layout has no view with that
        // id.
        if (mTitleLeftIcon != null) {
            mTitleLeftIcon.setVisibility(isNeed ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void setOnViewClickListener(OnViewClickListener listener) {
        viewClickListener = listener;
    }

    //点击事件处理
    private void onViewClick(View view) {
        if (viewClickListener != null) {
            // Reads mName at click time, so a later setModuleName changes what the listener
            // receives.
            viewClickListener.onViewClick(this, view, mName);
        }
    }

    /**
     * 列表点击事件的处理
     *
     * @param data
     */
    private void onItemClick(Object data) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(this, data);
        }
    }

    /**
     * Empty body: the listener is not kept, so this module never sends expand-group events.
     */
    @Override
    public void setExpandGroupListener(OnExpandGroupListener listener) {
    }

    @Override
    public void setMoreViewShow(boolean isShow) {
    }

    /**
     * 设置模块listview的背景色
     * @param color
     */
    public void setModuleListViewBackground(int color) {
        // Colours only the list view, not the title, subtitle or empty-text views.
        mListView.setBackgroundColor(color);
    }

}
