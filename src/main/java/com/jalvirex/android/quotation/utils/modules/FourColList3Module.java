/*
 * Builds a collapsible list module whose inflated layout has a handle, holding a title bar with
 * expand and "more" buttons, and a content part, holding a subtitle row, the list and an
 * empty-data message. The constructor finds the views first, then binds the adapter and applies
 * the initial name and visibility, then wires the listeners, because each step uses views the
 * earlier one assigned. Rows enter through setModuleDataList or appendModuleDataList and go into
 * the one list shared with the adapter, which is then told to redraw. Clicks on the expand button,
 * the more button and the list rows go to the optional listeners, with this module as the source.
 */
package com.jalvirex.android.quotation.utils.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.utils.modules.adapter.FourColList1Adapter;
import com.jalvirex.android.quotation.views.HQListExpandableLayout;
import com.jalvirex.android.quotation.views.ListInScrollView;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

/**
 * 可展开的3列或4列列表类型
 */
public class FourColList3Module implements IModule{
	/**
	 * Fixed type code that getModuleType returns. Every instance reports 1001.
	 */
	private final int mType = 1001;
	private View 				mRootView 			= null;
	private String 				mName 				= "";
	private Object 				mDescripty			= null;
	/**
	 * This is the same list object that is handed to the adapter in initViews. It is only cleared
	 * and refilled, never reassigned, so the adapter always reads the current rows.
	 */
	private ArrayList 			mDataLsit 			= new ArrayList();
	private FourColList1Adapter mAdapter 			= null;
	private String[] 			mSubTitleArray 		= null;
	private boolean 			mIsShowTitle 		= false;
	private boolean 			mIsShowSubtitle 	= false;
	private boolean 			mIsShowData 		= false;
	private Context 			mContext 			= null;
	private OnItemClickListener itemClickListener 	= null;
	private OnViewClickListener viewClickListener	= null;
	private OnExpandGroupListener viewExpandListener = null;
	private LinearLayout 		mTitleRL 			= null;
	private LinearLayout 		mSubTitleLL			= null;
	private LinearLayout		mSubTitleLine		= null;
	private TextView 			mSubTitle1			= null;
	private TextView 			mSubTitle2			= null;
	private TextView 			mSubTitle3			= null;
	private TextView 			mSubTitle4			= null;
	private TextView 			mTitleTextView 		= null;
	private ImageView 			mGroupMoreView 		= null;
	private TextView 			mDataNoneTextView 	= null;
	private HQListExpandableLayout  mExpandableListLayout = null;
	private ImageView 			mExpandimg 			= null;
	private LinearLayout 		mExpand 			= null;
    private ListInScrollView    mListView           = null;

	/**
	 * The three calls must stay in this order. initViews and setListeners dereference views that
	 * findViews assigns, so running them earlier would throw a NullPointerException.
	 */
	protected FourColList3Module (Context context, String name, boolean isShowTitle, boolean isShowSubtitle){
		this.mContext = context;
		this.mName = name;
		this.mIsShowSubtitle = isShowSubtitle;
		this.mIsShowTitle = isShowTitle;
		findViews();
		initViews();
		setListeners();
	}
	
	private void findViews() {
		// With a null parent, the root's own layout attributes from the XML are not turned into
		// layout params. The caller that adds getModuleView to a container supplies them.
		mRootView = LayoutInflater.from(mContext).inflate(
				R.layout.module_three_col_list_1_layout, null);
		
		mExpandableListLayout = (HQListExpandableLayout) mRootView.findViewById(R.id.module_three_col_1_expand);
		// The title, arrow, expand and more views are searched only inside the expandable layout's
		// handle view. The list, subtitle and empty-text views below are searched only inside its
		// content view.
		mTitleRL = (LinearLayout) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_layout);
		mExpandimg = (ImageView) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_expandimg); 
		mTitleTextView = (TextView) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_title);
		mExpand = (LinearLayout) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_expand);
		mGroupMoreView = (ImageView) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_more);
        
		mListView = (ListInScrollView) mExpandableListLayout.getContentView().findViewById(R.id.module_three_col_1_listview);
		mSubTitleLL = (LinearLayout) mExpandableListLayout.getContentView().findViewById(R.id.module_three_col_1_subtitle_layout);
		mSubTitle1 = (TextView) mExpandableListLayout.getContentView().findViewById(R.id.module_three_col_1_subtitle1);
		mSubTitle2 = (TextView) mExpandableListLayout.getContentView().findViewById(R.id.module_three_col_1_subtitle2);
		mSubTitle3 = (TextView) mExpandableListLayout.getContentView().findViewById(R.id.module_three_col_1_subtitle3);
		mSubTitle4 = (TextView) mExpandableListLayout.getContentView().findViewById(R.id.module_three_col_1_subtitle4);
		mDataNoneTextView = (TextView) mExpandableListLayout.getContentView().findViewById(R.id.module_three_col_1_datanone); 
	}

	private void initViews() {
		// The adapter receives mDataLsit itself rather than a copy, which is why the data setters
		// change that list in place.
		mAdapter = new FourColList1Adapter(mContext, mDataLsit);
		mListView.setAdapter(mAdapter);
		// These calls apply the constructor arguments to views that now exist. They go through the
		// public setters, so the stored fields and the views start out in agreement.
		setModuleName(mName);
		setModuleTitleShow(mIsShowTitle);
		setModuleSubtitleShow(mIsShowSubtitle);
	}
	
	private void setListeners() {
		mExpand.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The boolean returned by expandable() picks the arrow icon. The same value is
				// then passed unchanged to the expand listener as isExpanded.
				boolean expandable = mExpandableListLayout.expandable();
				if (expandable) {
					mExpandimg.setImageResource(R.drawable.hq_market_expand);
				}else {
					mExpandimg.setImageResource(R.drawable.hq_market_received);
				}
				onExpandGroup(expandable);
			}
		});
		
		mGroupMoreView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onViewClick(v);
			}
		});
		
		mListView.setOnItemClickListener(new ListInScrollView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object info) {
                // Only the info object supplied by ListInScrollView is forwarded. The clicked view
                // and the position are not passed on.
                if (mAdapter != null) {
                    FourColList3Module.this.onItemClick(info);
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
	public int getModuleType() {
		return mType;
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
		this.mTitleTextView.setText(mName);
	}
	
	@Override
	public void setModuleName(String name, int textColor) {
		this.mName = name;
		this.mTitleTextView.setText(mName);
		this.mTitleTextView.setTextColor(textColor);
	}

	@Override
	public void setModuleTag(Object tag) {
		this.mDescripty = tag;
	}
	
	@Override
	public void setModuleDataList(ArrayList arrayList) {
		// arrayList must not be null. An empty list swaps the list view for the empty-data text,
		// and any other list shows the list and hides that text.
		if (arrayList.size() <= 0) {
			setModuleDataShow(false);
		}else {
			setModuleDataShow(true);
		}
		// Rows are copied into the shared list rather than storing the caller's reference. Later
		// changes to the caller's list therefore do not reach the module until it is set again.
		mDataLsit.clear();
		mDataLsit.addAll(arrayList);		
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void appendModuleDataList(ArrayList arrayList) {
		// New rows go after the existing ones. The data and empty-text visibility last set by
		// setModuleDataList or setModuleDataShow is left as it was.
		mDataLsit.addAll(arrayList);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void setModuleTitleShow(boolean isShowTitle) {
		this.mIsShowTitle = isShowTitle;
		if (mIsShowTitle) {
			mTitleRL.setVisibility(View.VISIBLE);
		}else {
			mTitleRL.setVisibility(View.GONE);
		}
	}

	@Override
	public void setModuleSubtitleShow(boolean isShowSubtitle) {
		this.mIsShowSubtitle = isShowSubtitle;
		if (mIsShowSubtitle) {
			mSubTitleLL.setVisibility(View.VISIBLE);
		}else {
			mSubTitleLL.setVisibility(View.GONE);
		}
	} 

	@Override
	public void setModuleDataShow(boolean isShowData) {
		this.mIsShowData = isShowData;
		// The empty-data text and the list are always given opposite visibilities.
		if (mIsShowData) {
			mDataNoneTextView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
		}else {
			mDataNoneTextView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setModuleSubTitleContent(String... subTitleContent) { 
		 // With fewer than three entries no view changes, but the array is still stored. With
		 // three or more, the first three fill the subtitle columns, and exactly four also shows
		 // and fills the fourth. For example {"Name","Price","Change"} sets three columns.
		 if (subTitleContent.length >= 3) {
			 // Accepted content forces the subtitle row visible, whatever isShowSubtitle the
			 // constructor was given.
			 setModuleSubtitleShow(true);
			mSubTitle1.setText(subTitleContent[0]);
			mSubTitle2.setText(subTitleContent[1]);
			mSubTitle3.setText(subTitleContent[2]);
			if (subTitleContent.length == 4) {
				mSubTitle4.setVisibility(View.VISIBLE);
				mSubTitle4.setText(subTitleContent[3]);
			}
			
		}
		// The varargs array itself is stored and later returned as-is by getModuleSubTitleContent.
		mSubTitleArray = subTitleContent;
	}
	
	@Override
	public void setMoreListButtonShow(boolean isShow) {
		if (isShow) {
			mGroupMoreView.setVisibility(View.VISIBLE);
		}else {
			mGroupMoreView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setMoreViewShow(boolean isShow) {
	}
	
	/**
	 * 设置列表标题的颜色
	 * @param bgColor
	 * @param textColor
	 */
	public void setModuleTitleColor(int bgColor, int textColor) {
		mTitleRL.setBackgroundColor(bgColor);
		mTitleTextView.setTextColor(textColor);
	}
	
	/**
	 * 设置列表第二行标题的颜色
	 * @param bgColor
	 * @param textColor
	 */
	public void setModuleSubTitleColor(int bgColor, int textColor) {
		mSubTitleLL.setBackgroundColor(bgColor);
		mSubTitle1.setTextColor(textColor);
		mSubTitle2.setTextColor(textColor);
		mSubTitle3.setTextColor(textColor);
	}
	
	/**
	 * 设置列表行点击事件
	 */
	@Override
	public void setOnItemClickListener(OnItemClickListener itemListener) {
		this.itemClickListener = itemListener;
	}
	
	/**
	 * 设置更多视图按钮的点击事件
	 * @param viewListener
	 */
	@Override
	public void setOnViewClickListener(OnViewClickListener viewListener) {
		this.viewClickListener = viewListener;
	}
	
	/**
	 * 调用更多视图的按钮点击事件  OnViewClick(IModule module,View view, String moduleId)
	 */
	private void onViewClick(View view) {
		if (viewClickListener != null) {
			// The third argument is the current mName. A later setModuleName call therefore
			// changes the id that listeners receive.
			viewClickListener.onViewClick(this, view, mName);
		}
	}
	
	/**
	 * 调用列表行点击接口事件  onItemClick(IModule module, Object info)
	 */
	private void onItemClick(Object object) {
		if (itemClickListener != null) {
			itemClickListener.onItemClick(this, object);
		}
	}
	
	@Override
	public void setExpandGroupListener(OnExpandGroupListener listener) {
		this.viewExpandListener = listener;
	}
	
	/**
	 * 调用更多视图的展开点击事件接口事件
	 */
	private void onExpandGroup(boolean isExpanded) {
		if (viewExpandListener != null) {
			// The isExpanded value is the one read from expandable() in the expand button's click
			// handler, and mName goes along as the id.
			viewExpandListener.onExpandClick(this, isExpanded, mName);
		}
	}
	
	/**
	 * 设置列表的背景色
	 * @param color
	 */
	public void setModuleListViewBackground(int color) {
		mListView.setBackgroundColor(color);
	}
}
