/*
 * Builds a titled, collapsible grid module. It inflates one layout, takes the title widgets from
 * the expandable layout's handle view and the grid from its content view, and binds a
 * GridList2Adapter to a list the module owns. The constructor must run findViews, initViews and
 * setListeners in that order, because each step uses views or the adapter set up by the one
 * before. Callers push data through setModuleDataList or appendModuleDataList. Both change that
 * shared list, notify the adapter and then resize the grid from its item views. Taps on grid items
 * and on the title's more icon are forwarded, with this module, to the optional IModule listeners.
 */
package com.jalvirex.android.quotation.utils.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.utils.modules.adapter.GridList2Adapter;
import com.jalvirex.android.quotation.views.HQListExpandableLayout;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

public class GridList2Module implements IModule{
	
	private final int mType = GRID_LIST_1_TYPE;
	
	private Context mContext;
	
	private View mRootView;
	/**
	 * Arbitrary caller data stored by setModuleTag and returned by getModuleTag; the module itself
	 * never reads it.
	 */
	private Object mDescripty;
	private String mName;
	private String[] mSubTitleArray;
	/**
	 * Handed to the adapter in initViews, then only cleared and refilled in place and never
	 * reassigned, so the adapter keeps the same list object.
	 */
	private ArrayList mDataLsit;
	private GridList2Adapter mAdapter;
	
	private LinearLayout mExpand;
	private ImageView mExpandimg;
	
	private boolean mIsShowTitle;
	/**
	 * Last value given to setModuleDataShow; it decides whether the grid or the no-data text is
	 * visible.
	 */
	private boolean mIsShowData;
	
	private RelativeLayout mTitleRL;
	private TextView mTitleTextView;
	/**
	 * Its handle view holds the title row and expand toggle and its content view holds the grid,
	 * so every lookup in findViews except the no-data text goes through it.
	 */
	private HQListExpandableLayout mExpandableListLayout;
	private ImageView mGroupMoreView;
	private TextView mDataNoneTextView;
	private GridView mGridView;
	
	private OnViewClickListener viewClickListener;
	private OnItemClickListener itemClickListener;

	/**
	 * Protected, so code outside this package reaches it only through subclasses or ModuleFactory.
	 * The arguments are stored before the setup steps because initViews reads mName and
	 * mIsShowTitle.
	 */
	protected GridList2Module(Context context , String name  , boolean isShowTitle, boolean isNoExpand){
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
		
		// findViews must come first: initViews calls setText and setVisibility on the found views,
		// and setListeners attaches to them.
		findViews();
		initViews();
		setListeners();
	}
	
	private void findViews(){
		// With a null parent the root element's own layout_ attributes are not turned into
		// LayoutParams here.
		mRootView = LayoutInflater.from(mContext).inflate(R.layout.module_grid_list_2_layout, null);
		
		mExpandableListLayout = (HQListExpandableLayout) mRootView.findViewById(R.id.module_grid_list_2_expandLayout);
		
		// The expand icon, expand button and title widgets sit inside the handle view, so they are
		// looked up there rather than in mRootView.
		mExpandimg=(ImageView) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_expandimg);
		mExpand = (LinearLayout) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_expand);
		
		mTitleRL = (RelativeLayout) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_layout);
		mTitleTextView = (TextView) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_title);
		mGroupMoreView = (ImageView) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_more);
		// Found from the root rather than from the expandable content view.
		mDataNoneTextView = (TextView) mRootView.findViewById(R.id.module_grid_list_2_datanone);
		mGridView = (GridView) mExpandableListLayout.getContentView().findViewById(R.id.module_grid_list_2_gridview);
	}
	
	private void initViews(){
		// The adapter receives mDataLsit while it is still empty; later data arrives by changing
		// that same list.
		mAdapter = new GridList2Adapter(mContext, mDataLsit);
		mGridView.setAdapter(mAdapter);

		// Sending the constructor values through the public setters applies them to the views the
		// same way later calls do.
		setModuleName(mName);
		setModuleTitleShow(mIsShowTitle);
		
	}
	
	private void setListeners(){
		mGroupMoreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onViewClick(v);
			}
		});
		
		mExpand.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The indicator follows the boolean that expandable() returns on each tap: true
				// shows hq_market_expand, false shows hq_market_received.
				if(mExpandableListLayout.expandable()){
					mExpandimg.setImageResource(R.drawable.hq_market_expand);
				}else{
					mExpandimg.setImageResource(R.drawable.hq_market_received);
				}
			}
		});
		
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// GridList2Module.this reaches the module's private onItemClick rather than this
				// listener's method of the same name; the payload is whatever the adapter returns
				// for the tapped position.
				GridList2Module.this.onItemClick(mAdapter.getItem(position));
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
		// An empty list hides the grid and shows the no-data text before the refill; a null list
		// fails here on size().
		if(datalist.size() <= 0){
			setModuleDataShow(false);
		}else{
			setModuleDataShow(true);
		}
		
		// Clear then addAll replaces the content in place. notifyDataSetChanged must follow for
		// the grid to redraw, and the height is recomputed last, from the new item count.
		mDataLsit.clear();
		mDataLsit.addAll(datalist);
		mAdapter.notifyDataSetChanged();
		setListViewHeightBasedOnChildren();
	}

	@Override
	public void appendModuleDataList(ArrayList datalist) {
		// Unlike setModuleDataList this leaves visibility alone, so appending to a module last set
		// to show no data keeps the grid hidden.
		mDataLsit.addAll(datalist);
		mAdapter.notifyDataSetChanged();
		setListViewHeightBasedOnChildren();
	}

	@Override
	public void setModuleTitleShow(boolean isShowTitle) {
		this.mIsShowTitle = isShowTitle;
		
		// GONE takes the title row out of layout entirely, so it uses no space.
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

	/**
	 * Each item view is built fresh from the adapter with no recycled view and measured with
	 * measure(0, 0), which is an unspecified spec. The heights are summed and divided by 3 with
	 * integer division. For example, 6 items of 40 px give 240 and a height of 80, 5 such items
	 * give 66, and no items give 0.
	 */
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
	 * The name is read at click time, so a later setModuleName changes what listeners receive.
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

	@Override
	public void setMoreViewShow(boolean isShow) {

	}
}
