/*
 * Builds a three-column list module without collapsing. A header row of three clickable column
 * cells, each with a text and an image, sits over a ListInScrollView backed by
 * ThreeColList2Adapter. As in the other module, the constructor finds the views, then initializes
 * them, then attaches listeners. Data is copied into mDataLsit before the adapter is notified.
 * Header cell clicks and item clicks are forwarded to the registered listeners. Several IModule
 * members return fixed values or do nothing here, and getters expose some header views and the
 * list to callers.
 */
package com.jalvirex.android.quotation.utils.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.utils.modules.adapter.ThreeColList2Adapter;
import com.jalvirex.android.quotation.views.ListInScrollView;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

public class ThreeColList2Module implements IModule {

	/**
	 * Fixed type code returned by getModuleType, distinct from ThreeColList1Module's 1001.
	 */
	private final int mType = 1002;
	private View mRootView = null;
	private LinearLayout mTitleLL;
	private TextView mTitle1, mTitle2, mTitle3;
	private ImageView mImg1, mImg2, mImg3;
	private ListInScrollView mListView = null;
	private LinearLayout mLL1, mLL2, mLL3;

	private Object mDescripty = null;

	/**
	 * Given to the adapter once in initViews, then only cleared and refilled before each
	 * notifyDataSetChanged.
	 */
	private ArrayList mDataLsit = new ArrayList();
	private ThreeColList2Adapter mAdapter = null;

	private Context mContext = null;
	private boolean mIsShowTitle = false;
	private boolean mIsShowData = false;
	private OnViewClickListener viewClickListener = null;
	private OnItemClickListener itemClickListener = null;
	long starttime;

	/**
	 * Takes no name or subtitle flag, since the title and name setters in this class do nothing.
	 */
	protected ThreeColList2Module(Context context, boolean isShowTitle) {
		mContext = context;
		mIsShowTitle = isShowTitle;
		
		findViews();
		initViews();
		setListeners();
	}

	private void findViews() {
		mRootView = LayoutInflater.from(mContext).inflate(R.layout.module_three_col_list_2_layout, null);
		// Every view is looked up directly under the root, because this layout has no expandable
		// handle or content split.
		mTitleLL = (LinearLayout) mRootView.findViewById(R.id.module_three_col_2_title_layout);
		mListView = (ListInScrollView) mRootView.findViewById(R.id.module_three_col_2_listview);

		mTitle1 = (TextView) mRootView.findViewById(R.id.module_three_col_2_title_col1_tv);
		mTitle2 = (TextView) mRootView.findViewById(R.id.module_three_col_2_title_col2_tv);
		mTitle3 = (TextView) mRootView.findViewById(R.id.module_three_col_2_title_col3_tv);
		
		mImg1 = (ImageView) mRootView.findViewById(R.id.module_three_col_2_title_col1_img);
		mImg2 = (ImageView) mRootView.findViewById(R.id.module_three_col_2_title_col2_img);
		mImg3 = (ImageView) mRootView.findViewById(R.id.module_three_col_2_title_col3_img);
		
		mLL1 = (LinearLayout) mRootView.findViewById(R.id.module_three_col_2_title_col1_ll);
		mLL2 = (LinearLayout) mRootView.findViewById(R.id.module_three_col_2_title_col2_ll);
		mLL3 = (LinearLayout) mRootView.findViewById(R.id.module_three_col_2_title_col3_ll);
	}

	private void initViews() {
		
		mAdapter = new ThreeColList2Adapter(mContext, mDataLsit);
		mListView.setAdapter(mAdapter);
		
		setModuleTitleShow(mIsShowTitle);
	}

	private void setListeners() {
		
		// The listener receives the clicked cell itself (mLL1, mLL2 or mLL3), so it can compare
		// that against these cells to tell the columns apart.
		mLL1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onViewClick(v);
			}
		});
		
		mLL2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onViewClick(v);
			}
		});

		mLL3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onViewClick(v);
			}
		});
		
		// Only the item object is forwarded. The view and position are dropped.
		mListView.setOnItemClickListener(new ListInScrollView.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position, Object obj) {
				ThreeColList2Module.this.onItemClick(obj);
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
	public View getModuleTitleBar() {
		// There is no separate title bar, so callers get null.
		return null;
	}

	@Override
	public String getModuleName() {
		return null;
	}

	@Override
	public String[] getModuleSubTitleContent() {
		// Returns a new empty array rather than the strings passed to setModuleSubTitleContent.
		return new String[0];
	}

	@Override
	public void setModuleName(String name) {
	}

	@Override
	public void setModuleName(String name, int textColor) {
	}

	@Override
	public void setModuleTag(Object descripty) {
		mDescripty = descripty;
	}

	/**
	 * A null list throws on size(). An empty list only hides the list view, because this layout
	 * has no no-data text.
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
	public void setModuleTitleShow(boolean isShowTitle) {
		if (isShowTitle) {
			mTitleLL.setVisibility(View.VISIBLE);
		} else {
			mTitleLL.setVisibility(View.GONE);
		}
	}

	@Override
	public void setModuleSubtitleShow(boolean isShowSubtitle) {
		
	}

	@Override
	public void setModuleDataShow(boolean isShowData) {
		mIsShowData = isShowData;
		if (mIsShowData) {
			mListView.setVisibility(View.VISIBLE);
		} else {
			mListView.setVisibility(View.GONE);
		}
	}

	/**
	 * The strings fill the three header column labels only when at least three are given. The
	 * setModuleSubtitleShow call has an empty body in this class, and nothing is stored.
	 */
	@Override
	public void setModuleSubTitleContent(String... subTitle) {
		if (subTitle.length >= 3) {
			setModuleSubtitleShow(true);
			mTitle1.setText(subTitle[0]);
			mTitle2.setText(subTitle[1]);
			mTitle3.setText(subTitle[2]);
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

	/**
	 * Passes null as the name, because this module keeps none.
	 */
	private void onViewClick(View view) {
		if (viewClickListener != null) {
			viewClickListener.onViewClick(this, view, null);
		}
	}
	
	private void onItemClick(Object item) {
		if (itemClickListener != null) {
			itemClickListener.onItemClick(this, item);
		}
	}

	public void setModuleTitleColor(int bgcolor,int textcolor){
		mTitleLL.setBackgroundColor(bgcolor);
	}
	public void setModuleSubTitleColor(int bgcolor,int textcolor){
		mTitle1.setTextColor(textcolor);
		mTitle2.setTextColor(textcolor);
		mTitle3.setTextColor(textcolor);
	}
	public void setModuleListViewBackground(int bgcolor){
		mListView.setBackgroundColor(bgcolor);
	}

	/**
	 * The header images, third title, and list view are exposed so callers can change them
	 * directly.
	 */
	public ImageView getImg3() {
		return mImg3;
	}


	public ImageView getImg1() {
		return mImg1;
	}


	public ImageView getImg2() {
		return mImg2;
	}

	public TextView getTitle3() {
		return mTitle3;
	}

	public ListInScrollView getListView() {
		return mListView;
	}

	@Override
	public int getModuleType() {
		return mType;
	}

	@Override
	public void setMoreListButtonShow(boolean isshow) {
		
	}

	@Override
	public void setExpandGroupListener(OnExpandGroupListener listener) {
		
	}

	@Override
	public void setMoreViewShow(boolean show) {
		
	}

}
