/*
 * Inflates a collapsible grid module. Its handle view carries the title row, more icon and expand
 * toggle, and its content view carries a GridInScrollView bound to a GridList3Adapter. The
 * constructor runs findViews, initViews and setListeners in that order, and its isNoExpand flag
 * decides whether the expand toggle gets a click listener at all. Data set or appended through the
 * IModule methods goes into one list owned by the module and given to the adapter, followed by
 * notifyDataSetChanged; these data methods do not resize the grid. Taps on grid items and on the
 * more icon are forwarded, with this module, to the optional IModule listeners.
 */
package com.jalvirex.android.quotation.utils.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.utils.modules.adapter.GridList3Adapter;
import com.jalvirex.android.quotation.views.GridInScrollView;
import com.jalvirex.android.quotation.views.HQListExpandableLayout;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

public class GridList3Module implements IModule{

	private final int mType = GRID_LIST_3_TYPE;
	
	private Context mContext;
	
	private View mRootView;
	/**
	 * Caller data kept only for getModuleTag; nothing in this class reads it.
	 */
	private Object mDescripty;
	private String mName;
	private String[] mSubTitleArray;
	/**
	 * Given to the adapter in initViews, then only cleared and refilled in place and never
	 * reassigned, so the adapter keeps the same list object.
	 */
	private ArrayList mDataLsit;
	private GridList3Adapter mAdapter;
	
	private LinearLayout mExpand;
	private ImageView mExpandimg;
	
	private boolean mIsShowTitle;
	private boolean mIsShowData;
	
	/**
	 * Title row inside the handle view; getModuleTitleBar returns it and setModuleTitleShow
	 * toggles it.
	 */
	private LinearLayout mTitleRL;
	private TextView mTitleTextView;
	private HQListExpandableLayout mExpandableListLayout;
	private ImageView mGroupMoreView;
	private TextView mDataNoneTextView;
	private GridInScrollView mGridView;
	
	private OnViewClickListener viewClickListener;
	private OnItemClickListener itemClickListener;

	/**
	 * ModuleFactory passes its showSubNavBar argument here as isNoExpand. Protected, so code
	 * outside this package reaches it only through subclasses or the factory.
	 */
	protected GridList3Module(Context context , String name  , boolean isShowTitle, boolean isNoExpand){
		mName = "";
		mRootView = null;
		mDescripty = null;
		mDataLsit = new ArrayList();
		mSubTitleArray = null;
		mAdapter = null;
		mIsShowTitle = false;
		mIsShowData = false;
		mContext = null;
		viewClickListener = null;
		itemClickListener = null;

		mTitleRL = null;
		mTitleTextView = null;
		mGroupMoreView = null;
		mDataNoneTextView = null;
		mGridView = null;

		this.mContext = context;
		this.mName = name;
		this.mIsShowTitle = isShowTitle;
		
		findViews();
		initViews();
		// Only setListeners receives isNoExpand and the flag is not stored, so the expand
		// behaviour is fixed once construction ends.
		setListeners(isNoExpand);
	}
	
	private void findViews(){
		// With a null parent the root element's layout_ attributes are not applied as LayoutParams
		// at this point.
		mRootView = LayoutInflater.from(mContext).inflate(R.layout.module_grid_list_3_layout, null);
		
		mExpandableListLayout = (HQListExpandableLayout) mRootView.findViewById(R.id.module_grid_list_3_expandLayout);
		
		// The expand icon, expand button and title widgets belong to the handle view, so they are
		// searched there.
		mExpandimg=(ImageView) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_expandimg);
		mExpand = (LinearLayout) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_expand);
		
		mTitleRL = (LinearLayout) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_layout);
		mTitleTextView = (TextView) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_title);
		mGroupMoreView = (ImageView) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_more);
		mDataNoneTextView = (TextView) mRootView.findViewById(R.id.module_grid_list_3_datanone);
		// The grid lives in the content view, while the no-data text above is found from the root.
		mGridView = (GridInScrollView) mExpandableListLayout.getContentView().findViewById(R.id.module_grid_list_2_gridview);
	}
	
	private void initViews(){
		// The adapter receives mDataLsit while it is still empty; data arrives later by changing
		// that list.
		mAdapter = new GridList3Adapter(mContext, mDataLsit);
		mGridView.setAdapter(mAdapter);

		// Going through the public setters applies the constructor values to the views the same
		// way later calls do.
		setModuleName(mName);
		setModuleTitleShow(mIsShowTitle);
	}
	
	private void setListeners(boolean isNoExpand){
		mGroupMoreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onViewClick(v);
			}
		});
		
		// With isNoExpand true no listener is set, so tapping the expand button runs none of this
		// code and the indicator image is never swapped.
		if(!isNoExpand) {
			mExpand.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The indicator follows the boolean expandable() returns on each tap: true
					// shows hq_market_expand, false shows hq_market_received.
					if(mExpandableListLayout.expandable()){
						mExpandimg.setImageResource(R.drawable.hq_market_expand);
					}else{
						mExpandimg.setImageResource(R.drawable.hq_market_received);
					}
				}
			});
		}
		
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The qualified call reaches the module's private onItemClick rather than this
				// listener's own method; the payload is whatever the adapter returns for that
				// position.
				GridList3Module.this.onItemClick(mAdapter.getItem(position));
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
		this.mDescripty = tag;
	}

	@Override
	public void setModuleDataList(ArrayList datalist) {
		// An empty list hides the grid and shows the no-data text; a null list fails here on
		// size().
		if(datalist.size() <= 0){
			setModuleDataShow(false);
		}else{
			setModuleDataShow(true);
		}
		
		// Replaces the content in place so the adapter's list stays the same object; the adapter
		// must then be notified for the grid to redraw.
		mDataLsit.clear();
		mDataLsit.addAll(datalist);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void appendModuleDataList(ArrayList datalist) {
		// Visibility is not changed here, so appending after an empty setModuleDataList leaves the
		// grid hidden.
		mDataLsit.addAll(datalist);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void setModuleTitleShow(boolean isShowTitle) {
		this.mIsShowTitle = isShowTitle;
		
		// GONE takes the title row out of layout, so it takes no space.
		if(mIsShowTitle){
			mTitleRL.setVisibility(View.VISIBLE);
		}else{
			mTitleRL.setVisibility(View.GONE);
		}
	}

	@Override
	public void setModuleDataShow(boolean isShowData) {
		this.mIsShowData = isShowData;
		if(mIsShowData){
			mDataNoneTextView.setVisibility(View.GONE);
			mGridView.setVisibility(View.VISIBLE);
		}else{
			mDataNoneTextView.setVisibility(View.VISIBLE);
			mGridView.setVisibility(View.GONE);
		}
	}

	@Override
	public void setMoreViewShow(boolean isShow) {
		// The null checks cover the case where findViews found no more icon in the handle view.
		if(isShow){
			if(mGroupMoreView!=null){
				mGroupMoreView.setVisibility(View.VISIBLE);
			}
		}else{
			if(mGroupMoreView!=null){
				mGroupMoreView.setVisibility(View.GONE);
			}
		}
	}

	private void setListViewHeightBasedOnChildren() {
		if (mAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View listItem = mAdapter.getView(i, null, mGridView);
			listItem.measure(0, 0);
			//计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = mGridView.getLayoutParams();
		params.height = totalHeight/3;
		mGridView.setLayoutParams(params);
		mTitleRL.requestFocus();  
	}

	@Override
	@Deprecated
	public void setModuleSubtitleShow(boolean isShowSubtitle) {
		
	}

	@Override
	public void setModuleSubTitleContent(String... subcontent) {
		this.mSubTitleArray = subcontent;
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public void setOnViewClickListener(OnViewClickListener listener) {
		this.viewClickListener = listener;
	}
	
	/**
	 * The listener is optional; with none set, the tap is dropped.
	 */
	private void onItemClick(Object data){
		if(itemClickListener != null){
			itemClickListener.onItemClick(this, data);
		}
	}
	
	/**
	 * mName is read at click time, so renaming the module changes what listeners receive.
	 */
	private void onViewClick(View view){
		if(viewClickListener != null){
			viewClickListener.onViewClick(this, view, mName);
		}
	}

	@Override
	public int getModuleType() {
		return mType;
	}

	@Override
	public void setExpandGroupListener(OnExpandGroupListener listener) {
		
	}

    @Override
    public void setMoreListButtonShow(boolean isShow) {

    }

}
