/*
 * Builds a grid module from its own layout, with a title bar, a grid and an empty-data message.
 * The constructor finds the views, then binds an adapter to the module's own row list and applies
 * the name and title flag, then wires grid item clicks. Each time rows are replaced or appended,
 * they are copied into that shared list, the adapter is notified, and the grid's layout height is
 * set from the measured item heights. Tapping a cell looks up the item at that position in the
 * adapter and forwards it to the optional item listener.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.utils.modules.adapter.GridList1Adapter;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

/**
 * 网格列表类型
 */
public class GridList1Module implements IModule{
	/**
	 * Fixed type code that getModuleType returns. Every instance reports 5001.
	 */
	private final int mType = 5001;
	private View 				mRootView 			= null;
	private String 				mName 				= "";
	private Object 				mDescripty			= null;
	private ArrayList 			mDataLsit 			= new ArrayList();
	private GridList1Adapter	mAdapter 			= null;
	private String[] 			mSubTitleArray 		= null;
	private boolean 			mIsShowTitle 		= false;
	private boolean 			mIsShowData 		= false;
	private Context 			mContext 			= null;
	private OnItemClickListener itemClickListener 	= null;
	private RelativeLayout 		mTitleRL 			= null;
	private TextView 			mTitleTextView 		= null;
	private ImageView 			mGroupMoreView 		= null;
	private TextView 			mDataNoneTextView 	= null;
    private GridView            mGridView           = null;

	/**
	 * The view lookup, adapter setup and listener wiring must run in this order, because each step
	 * dereferences views that findViews assigns.
	 */
	protected GridList1Module (Context context, String name, boolean isShowTitle, boolean isShowSubtitle){
		this.mContext = context;
		this.mName = name;
		this.mIsShowTitle = isShowTitle;
		findViews();
		initViews();
		setListener();
	}
	
	private void findViews() {
		mRootView = LayoutInflater.from(mContext).inflate(
				R.layout.module_grid_list_1_layout, null);
		mTitleRL = (RelativeLayout) mRootView.findViewById(R.id.module_grid_list_1_title_layout);
		mTitleTextView = (TextView) mRootView.findViewById(R.id.module_grid_list_1_title);
		mGroupMoreView = (ImageView) mRootView.findViewById(R.id.module_grid_list_1_more);
		mDataNoneTextView = (TextView) mRootView.findViewById(R.id.module_grid_list_1_datanone); 
		mGridView = (GridView) mRootView.findViewById(R.id.module_grid_list_1_gridview); 
	}

	private void initViews() {
		// The adapter receives mDataLsit itself. The data setters keep that same object and only
		// change its contents.
		mAdapter = new GridList1Adapter(mContext, mDataLsit);
        mGridView.setAdapter(mAdapter);
		setModuleName(mName);
		setModuleTitleShow(mIsShowTitle);
	}
	
	private void setListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is mapped through the adapter's getItem, so the listener receives
                // the row's data object rather than the cell view.
                GridList1Module.this.onItemClick(mAdapter.getItem(position));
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
		// arrayList must not be null. An empty list hides the grid and shows the empty-data text,
		// and any other list does the reverse.
		if (arrayList.size() <= 0) {
			setModuleDataShow(false);
		}else {
			setModuleDataShow(true);
		}
		mDataLsit.clear();
		mDataLsit.addAll(arrayList);		
		mAdapter.notifyDataSetChanged();
        // The height is recomputed after each replacement, so the grid's layout height follows the
        // new item count.
        setListViewHeightBasedOnChildren();
	}
	
	@Override
	public void appendModuleDataList(ArrayList arrayList) {
		mDataLsit.addAll(arrayList);
		mAdapter.notifyDataSetChanged();
        // Appending also recomputes the height, but it leaves the data and empty-text visibility
        // as it was.
        setListViewHeightBasedOnChildren();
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
	@Deprecated
	public void setModuleSubtitleShow(boolean isShowSubtitle) { 
	} 

	@Override
	public void setModuleDataShow(boolean isShowData) {
		this.mIsShowData = isShowData;
		if (mIsShowData) {
			mDataNoneTextView.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
		}else {
			mDataNoneTextView.setVisibility(View.VISIBLE);
            mGridView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setModuleSubTitleContent(String... subTitleContent) { 
		 // The array is only stored for getModuleSubTitleContent. No view in this module displays
		 // it.
		 mSubTitleArray = subTitleContent;
	}
	
	@Override
	public void setMoreListButtonShow(boolean isShow) {
	}
	
	@Override
	public void setMoreViewShow(boolean isShow) {
	}
	
	/**
	 * 设置列表行点击事件
	 */
	@Override
	public void setOnItemClickListener(OnItemClickListener itemListener) {
		this.itemClickListener = itemListener;
	}
	
	@Override
	@Deprecated
	public void setOnViewClickListener(OnViewClickListener viewListener) {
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
	}

    /**
     * Each item view is built fresh with no recycled view and measured with unspecified width and
     * height. The summed heights are then divided by the item count and multiplied by the number of
     * grid rows, so three items of 120 px in one row give 360 / 3 * 1 = 120 px.
     */
    private void setListViewHeightBasedOnChildren() {
        // mAdapter is null only before initViews has run.
        if (mAdapter == null) return;

        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View listItem = mAdapter.getView(i, null, mGridView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = mGridView.getLayoutParams();

        // getNumColumns can report a value below 1 before the grid has been laid out. Clamping to
        // 1 keeps the row count from dividing by zero or going negative.
        int columns = Math.max(1, mGridView.getNumColumns());
        // This is ceiling division, so a partly filled last row still counts. For example, 7 items
        // in 3 columns give (7 + 2) / 3 = 3 rows.
        int rows = (mAdapter.getCount() + columns - 1) / columns;
        // The average item height is truncated by integer division before it is multiplied by the
        // rows. For example, 7 items measuring 700 px in all, in 3 rows, give 700 / 7 * 3 = 300
        // px. With no items, the total is 0 and the divisor becomes 3, so the height is 0.
        params.height = totalHeight / (mAdapter.getCount() == 0 ? 3 : mAdapter.getCount()) * rows;
        // Setting the params again is what makes the grid request a new layout with the changed
        // height. Editing the height field alone does not.
        mGridView.setLayoutParams(params);
    }
}
