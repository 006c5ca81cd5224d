/*
 * Builds a four-column list block: a title bar with a "more" view, a subtitle row of up to four
 * header texts, a ListInScrollView fed by FourColList1Adapter, and a text that replaces the list
 * when there is no data. The constructor inflates the layout, finds the child views, binds the
 * adapter, applies the starting title and subtitle visibility and then attaches click handlers,
 * each step relying on the views found before it. Data calls refill the single mDataLsit object
 * handed to the adapter. Extra public setters recolour the title and subtitle rows, and clicks are
 * passed with this module to the listeners set through IModule.
 */
package com.jalvirex.android.quotation.utils.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.utils.modules.adapter.FourColList1Adapter;
import com.jalvirex.android.quotation.views.ListInScrollView;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

public class FourColList1Module implements IModule {

	//模块名称
	private String mName = "";

	//模块副标题
	private String[] mSubTitleArray = null;

	//模块类型
	private final int mType = 1003;

	//模块视图
	private View mRootView = null;
	//标示
	private Object mDescripty = null;
	//列表数据
	private ArrayList mDataLsit = new ArrayList();
	//列表适配器
	private FourColList1Adapter mAdapter = null;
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
	 * Receives "more" clicks; while null, onViewClick drops them.
	 */
	private OnViewClickListener viewClickListener = null;

	//标主题视图
	private RelativeLayout mTitleRL = null;
	//副标题视图
	private LinearLayout mSubTitleLL = null;
	//副标题文字部分
	private TextView mSubTitle1 = null;
	private TextView mSubTitle2 = null;
	private TextView mSubTitle3 = null;
	private TextView mSubTitle4 = null;

	private TextView mTitleTextView = null;
	private TextView mGroupMoreView = null;
	//自定义数据展示不到列表视图样式
	private TextView mDataNoneTextView = null;

	/**
	 * Shown or hidden opposite mDataNoneTextView by setModuleDataShow.
	 */
	private ListInScrollView mListView = null;

	/**
	 * findViews must run first, since initViews and setListeners use the view fields it fills.
	 */
	protected FourColList1Module(final Context context, final String name, final boolean isShowTitle, final boolean isShowSubtitle) {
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
		// A null parent means the root has no layout params until a caller attaches
		// getModuleView().
		mRootView = LayoutInflater.from(mContext).inflate(
				R.layout.module_four_col_list_1_layout, null);

		mTitleRL = (RelativeLayout) mRootView
				.findViewById(R.id.module_four_col_1_title_layout);
		mTitleTextView = (TextView) mRootView
				.findViewById(R.id.module_four_col_1_title);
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
		// mDataLsit is passed here once; later updates mutate this same object instead of
		// replacing it.
		mAdapter = new FourColList1Adapter(mContext, mDataLsit);
		mListView.setAdapter(mAdapter);

		// The public setters are reused so the starting state matches later calls.
		setModuleName(mName);
		setModuleTitleShow(mIsShowTitle);
		setModuleSubtitleShow(mIsShowSubtitle);

	}

	/**
	 * 设置监听事件
	 */
	private void setListeners() {
		mGroupMoreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onViewClick(v);
			}
		});
		mListView.setOnItemClickListener(new ListInScrollView.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position, Object data) {
				// Qualified because an unqualified onItemClick inside this anonymous class
				// resolves to its own three-argument method and hides the outer one-argument
				// handler; the position is discarded.
				FourColList1Module.this.onItemClick(data);
			}
		});
	}

	@Override
	public View getModuleView() {
		return mRootView;
	}

	@Override
	public int getModuleType() {
		// mType is final, so this is always 1003.
		return mType;
	}

	@Override
	public Object getModuleTag() {
		// Null until setModuleTag is called.
		return mDescripty;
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
	public void setModuleName(final String name) {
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
	public void setModuleTag(Object descripty) {
		mDescripty = descripty;
	}

	@Override
	public void setModuleDataList(final ArrayList list) {
		// An empty list shows the empty text and hides the list; a null list throws before any
		// field changes.
		if (list.size() <= 0) {
			setModuleDataShow(false);
		}else {
			setModuleDataShow(true);
		}
		// Clear and refill keep the adapter's list object the same.
		mDataLsit.clear();
		mDataLsit.addAll(list);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void appendModuleDataList(final ArrayList list) {
		// List and empty-text visibility stay as the last setModuleDataList call set them.
		mDataLsit.addAll(list);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void setModuleTitleShow(final boolean isShow) {
		this.mIsShowTitle = isShow;
		if (mIsShowTitle) {
			mTitleRL.setVisibility(View.VISIBLE);
		} else {
			mTitleRL.setVisibility(View.GONE);
		}
	}

	@Override
	public void setModuleSubtitleShow(final boolean isShow) {
		mIsShowSubtitle = isShow;
		if (mIsShowSubtitle) {
			mSubTitleLL.setVisibility(View.VISIBLE);
		} else {
			mSubTitleLL.setVisibility(View.GONE);
		}
	}

	@Override
	public void setModuleDataShow(final boolean isShow) {
		this.mIsShowData = isShow;
		// Exactly one of the empty text and the list is visible after this call.
		if (mIsShowData) {
			mDataNoneTextView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		} else {
			mDataNoneTextView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}

	@Override
	public void setModuleSubTitleContent(final String... content) {
		// Under three texts, no view or subtitle visibility changes. With three, column four keeps
		// its old text. With six, four columns are filled and the rest are only stored.
		if (content.length >= 3) {
			setModuleSubtitleShow(true);
			mSubTitle1.setText(content[0]);
			mSubTitle2.setText(content[1]);
			mSubTitle3.setText(content[2]);
			if (content.length > 3) {
				mSubTitle4.setText(content[3]);
			}
		}
		// Stored whatever the length, so the getter can return an array that was never shown.
		this.mSubTitleArray = content;
	}

	/**
	 * Empty body: the "more" view is driven only by setMoreListButtonShow here.
	 */
	@Override
	public void setMoreViewShow(boolean isShow) {

	}

	@Override
	public void setMoreListButtonShow(final boolean isShow) {
		if (isShow) {
			mGroupMoreView.setVisibility(View.VISIBLE);
		} else {
			mGroupMoreView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置标题颜色
	 *
	 * @param backgroundColor
	 * @param textColor
	 */
	public void setModuleTitleColor(final int backgroundColor, final int textColor) {
		// Colours only the title bar and its text; the "more" view keeps its own colour.
		mTitleRL.setBackgroundColor(backgroundColor);
		mTitleTextView.setTextColor(textColor);
	}

	/**
	 * 设置副标题颜色
	 *
	 * @param backgroundColor
	 * @param textColor
	 */
	public void setModuleSubTitleColor(final int backgroundColor, final int textColor) {
		// All four subtitle views are recoloured, even when only three texts were set.
		mSubTitleLL.setBackgroundColor(backgroundColor);
		mSubTitle1.setTextColor(textColor);
		mSubTitle2.setTextColor(textColor);
		mSubTitle3.setTextColor(textColor);
		mSubTitle4.setTextColor(textColor);
	}

	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public void setOnViewClickListener(final OnViewClickListener listener) {
		viewClickListener = listener;
	}

	/**
	 * Empty body: the listener is discarded.
	 */
	@Override
	public void setExpandGroupListener(OnExpandGroupListener listener) {

	}

	//点击事件处理
	private void onViewClick(final View view) {
		if (viewClickListener != null) {
			// mName is read at click time, so renames reach the listener.
			viewClickListener.onViewClick(this, view, mName);
		}
	}

	/**
	 * 列表点击事件的处理
	 *
	 * @param data
	 */
	private void onItemClick(final Object data) {
		if (itemClickListener != null) {
			itemClickListener.onItemClick(this, data);
		}
	}

	/**
	 * 设置模块listview的背景色
	 * @param color
	 */
    public void setModuleListViewBackground(int color) {
		// Affects only the list view, not the empty-text view shown in its place.
		mListView.setBackgroundColor(color);
    }


}
