/*
 * Hosts the stock detail info tab as four child pages kept in a fixed array: index 0 is a
 * profit/loss page and indexes 1 to 3 are limited info lists, each created with its own kind
 * value. The three radio buttons select pages 1 to 3. showProfitLossFragment hides the buttons and
 * disclaimer and shows page 0, while showInfoFragment shows them again and returns to the last
 * info page. Stock data, view type, data refresh, visibility, release and destroy calls are passed
 * to every child that is a BaseTkDetailFragment. Resume, pause and refresh go only to the page
 * currently shown.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.utils.FragmentUtil;
import com.jalvirex.android.quotation.bases.BaseTkDetailFragment;
import com.jalvirex.android.quotation.bases.IBaseFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.BaseStockInfoFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.LimitedInfoListFragment;
import com.jalvirex.android.quotation.views.LineRadioButton;
import com.jalvirex.android.tk_hq_quotation.R;

/**
 * 个股详情---信息fragment：索引0为盈亏页，其余为按按钮切换的资讯列表
 */
public class NDOInfoFragment extends BaseStockInfoFragment implements View.OnClickListener,
	INDOInfoShowFragment
{
	private static final String TAG = "NDO_INFO_FRAGMENT";
	private RadioGroup mRadioGroup;
	private LineRadioButton mLineRadioButtonFir;
	private LineRadioButton mLineRadioButtonSec;
	private LineRadioButton mLineRadioButtonThird;
	private LinearLayout mMzsm;//免责声明
	/**
	 * Children indexed 0 to 3, filled by initObject. showFragment casts entries to Fragment, so
	 * each one must also be a Fragment.
	 */
	private IBaseFragment[] iBasicFragments;
	protected View root = null;
	private View mSplitLine;
	/**
	 * Last info page shown (1 to 3), which showInfoFragment goes back to. Page 0 is never stored
	 * here.
	 */
	private int mLastIndex;
	private int tagNumber = 0;
	/**
	 * -1 means no page has been shown yet. Resume, pause and refresh check it is within the array
	 * before using it.
	 */
	private int currentIndex = -1;

	/**
	 * 实例化股票详情的fragment
	 */
	public static NDOInfoFragment newInstance(int tagNumber)
	{
		NDOInfoFragment instance = new NDOInfoFragment();
		instance.tagNumber = tagNumber;
		return instance;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
		@Nullable Bundle savedInstanceState)
	{
		// Inflate only once; if the view is created again, the same root and its child views are
		// returned.
		if(root == null)
		{
			root = super.onCreateView(inflater, container, savedInstanceState);
		}
		// Setup is posted, so it runs after this method returns. findViews must come first because
		// initViews and setListeners use the found views. initObject must run before initViews
		// because showFragment needs the array.
		JalvirexInitializer.getInstance().getHandler().post(() -> {
			findViews();
			initObject();
			initData();
			initViews();
			setListeners();
		});
		// Set before the posted setup runs, so forwarded calls can arrive while the array is still
		// null; each forwarding method checks for that.
		isCreated = true;
		return root;
	}

	@Override
	protected void findViews()
	{
		mRadioGroup = (RadioGroup) root.findViewById(R.id.fragment_hq_ndo_infoParent_rg);
		mLineRadioButtonFir = (LineRadioButton) root.findViewById(R.id.fragment_hq_ndo_infoParent_fir_rg);
		mLineRadioButtonSec = (LineRadioButton) root.findViewById(R.id.fragment_hq_ndo_infoParent_sec_rg);
		mLineRadioButtonThird = (LineRadioButton) root.findViewById(R.id.fragment_hq_ndo_infoParent_thir_rg);
		mMzsm = (LinearLayout) root.findViewById(R.id.fragment_info_MZSM);
	}

	@Override
	protected void initData()
	{

	}

	@Override
	public int getCreateViewId()
	{
		return R.layout.fragment_hq_ndo_info_layout;
	}

	@Override
	public void initObject()
	{
		super.initObject();
		// Only empty slots are filled, so when the view is rebuilt the existing child instances
		// and their manager tags are kept.
		if(iBasicFragments == null)
		{
			iBasicFragments = new IBaseFragment[4];
		}
		if(iBasicFragments[0] == null)
		{
			iBasicFragments[0] = NDOInfoProfitLossFragment.newInstance(basicStockBean);
		}
		if(iBasicFragments[1] == null)
		{
			iBasicFragments[1] = LimitedInfoListFragment.newInstance(basicStockBean,1);
		}
		if(iBasicFragments[2] == null)
		{
			iBasicFragments[2] = LimitedInfoListFragment.newInstance(basicStockBean,5);
		}
		if(iBasicFragments[3] == null)
		{
			iBasicFragments[3] = LimitedInfoListFragment.newInstance(basicStockBean,3);
		}
		// Each setup resets to the first info page, matching the first button that setListeners
		// checks.
		mLastIndex = 1;
	}

	@Override
	public void setStockData(BasicStockBean pBasicStockBean, int showPanKouType)
	{
		super.setStockData(pBasicStockBean, showPanKouType);
		// Children created earlier keep the bean passed to newInstance, so new stock data has to
		// be pushed to each of them here.
		if(iBasicFragments != null && iBasicFragments.length > 0)
		{
			for(IBaseFragment iBaseFragment : iBasicFragments)
			{
				if(iBaseFragment != null && iBaseFragment instanceof BaseTkDetailFragment)
				{
					((BaseTkDetailFragment) iBaseFragment).setStockData(pBasicStockBean, showPanKouType);
				}
			}
		}
	}

	@Override
	public void updateFragmentView(int showType)
	{
		super.updateFragmentView(showType);
		if (isCreated)
		{
			if (iBasicFragments != null && iBasicFragments.length > 0)
			{
				for (IBaseFragment fragment : iBasicFragments)
				{
					if (fragment != null && fragment instanceof BaseTkDetailFragment)
					{
						((BaseTkDetailFragment) fragment).updateFragmentView(showType);
					}
				}
			}
		}
	}

	@Override
	public void updateFragmentViewData(int refreshKind)
	{
		super.updateFragmentViewData(refreshKind);
		if(isCreated)
		{
			if (iBasicFragments != null && iBasicFragments.length > 0)
			{
				for(IBaseFragment fragment : iBasicFragments)
				{
					if (fragment instanceof BaseTkDetailFragment)
					{
						((BaseTkDetailFragment) fragment).updateFragmentViewData(refreshKind);
					}
				}
			}
		}
	}

	@Override
	public void setFragmentViewVisible(boolean isVisible, int pRefreshKind)
	{
		super.setFragmentViewVisible(isVisible, pRefreshKind);
		if(isCreated)
		{
			if (iBasicFragments != null && iBasicFragments.length > 0)
			{
				for (IBaseFragment fragment : iBasicFragments)
				{
					if (fragment instanceof BaseTkDetailFragment)
					{
						((BaseTkDetailFragment) fragment).setFragmentViewVisible(isVisible, pRefreshKind);
					}
				}
			}
		}
	}

	@Override
	public void fragmentOnResume()
	{
		// Only the visible page is resumed; hidden pages stay paused.
		if(iBasicFragments != null && iBasicFragments.length > 0)
		{
			if(currentIndex >= 0 && currentIndex < iBasicFragments.length)
			{
				if(iBasicFragments[currentIndex] != null)
				{
					iBasicFragments[currentIndex].fragmentOnResume();
				}
			}
		}
	}

	@Override
	public void fragmentOnPause()
	{
		if(iBasicFragments != null && iBasicFragments.length > 0)
		{
			if(currentIndex >= 0 && currentIndex < iBasicFragments.length)
			{
				if(iBasicFragments[currentIndex] != null)
				{
					iBasicFragments[currentIndex].fragmentOnPause();
				}
			}
		}
	}

	@Override
	public void fragmentViewRelease(int pRefreshKind)
	{
		super.fragmentViewRelease(pRefreshKind);
		if(isCreated)
		{
			if(iBasicFragments != null && iBasicFragments.length > 0)
			{
				for(IBaseFragment iBaseFragment : iBasicFragments)
				{
					if(iBaseFragment instanceof BaseTkDetailFragment)
					{
						((BaseTkDetailFragment)iBaseFragment).fragmentViewRelease(pRefreshKind);
					}
				}
			}
		}
	}

	@Override
	public void fragmentViewOnDestroy()
	{
		super.fragmentViewOnDestroy();
		// Buttons are released even when setup never ran; children are destroyed only after
		// creation.
		if (mLineRadioButtonFir != null)
		{
			mLineRadioButtonFir.release();
		}
		if(mLineRadioButtonSec != null)
		{
			mLineRadioButtonSec.release();
		}
		if(mLineRadioButtonThird != null)
		{
			mLineRadioButtonThird.release();
		}
		if(isCreated)
		{
			if(iBasicFragments != null && iBasicFragments.length > 0)
			{
				for(IBaseFragment iBaseFragment : iBasicFragments)
				{
					if(iBaseFragment instanceof BaseTkDetailFragment)
					{
						((BaseTkDetailFragment) iBaseFragment).fragmentViewOnDestroy();
					}
				}
			}
		}
	}

	@Override
	protected void setListeners()
	{
		mLineRadioButtonFir.setOnClickListener(this);
		mLineRadioButtonSec.setOnClickListener(this);
		mLineRadioButtonThird.setOnClickListener(this);
		//默认选中第一个按钮
		mLineRadioButtonFir.setChecked(true);
	}

	@Override
	protected void initViews()
	{
		//默认显示盈亏
		showProfitLossFragment();
	}

	@Override
	public void onRefresh()
	{
		super.onRefresh();
		if(iBasicFragments != null && iBasicFragments.length > 0)
		{
			if(currentIndex >= 0 && currentIndex < iBasicFragments.length && iBasicFragments[currentIndex] != null)
			{
				iBasicFragments[currentIndex].onRefresh();
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// Button order maps to pages 1 to 3; page 0 is reached only through
		// showProfitLossFragment.
		int id = v.getId();
		if (id == R.id.fragment_hq_ndo_infoParent_fir_rg)
		{
			showFragment(1);
		}
		else if (id == R.id.fragment_hq_ndo_infoParent_sec_rg)
		{
			showFragment(2);
		}
		else if (id == R.id.fragment_hq_ndo_infoParent_thir_rg)
		{
			showFragment(3);
		}
	}

	/**
	 * 显示盈亏的fragment
	 */
	@Override
	public void showProfitLossFragment()
	{
		/**
		 * 隐藏一些按钮
		 */
		if(mRadioGroup != null)
		{
            // The buttons switch info pages, so they are hidden while the profit/loss page is
            // showing.
            mRadioGroup.setVisibility(View.GONE);
        }
		showFragment(0);
		if (mMzsm != null)
		{
			mMzsm.setVisibility(View.GONE);
		}
	}

	@Override
	public void showInfoFragment()
	{
        // Example: the user views page 3, then the profit/loss page (mLastIndex stays 3), so this
        // calls showFragment(3).
        showFragment(mLastIndex);
        if(mRadioGroup != null)
		{
			mRadioGroup.setVisibility(View.VISIBLE);
		}
		if (mMzsm != null)
		{
			mMzsm.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showFragment(int pIndex)
	{
		// Calls made before initObject, or with an index past the array, do nothing.
		if(iBasicFragments != null && iBasicFragments.length > pIndex)
		{
			// Showing the page that is already current starts no transaction, but mLastIndex is
			// still updated below.
			if (currentIndex != pIndex)
			{
				FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
				// The old page is hidden and the new one shown in one transaction. Example:
				// currentIndex 0 and pIndex 2 hide page 0, add page 2 under tag NDO_INFO_FRAGMENT2
				// if it is not there yet, show and commit it, then set currentIndex and mLastIndex
				// to 2.
				if (currentIndex >= 0 && iBasicFragments[currentIndex] != null)
				{
					fragmentTransaction.hide((Fragment) iBasicFragments[currentIndex]);
				}
				// If the slot is empty, the transaction is never committed and currentIndex keeps
				// its old value.
				if (iBasicFragments[pIndex] != null)
				{
					showFragment(fragmentTransaction, (Fragment) iBasicFragments[pIndex], pIndex);
				}
			}
			if(pIndex != 0)
			{
				mLastIndex = pIndex;//盈亏页不记为上次显示的资讯页
			}
		}
	}

	private void showFragment(FragmentTransaction pFragmentTransaction, Fragment pFragment,int index)
	{
		// The tag TAG plus index names each child in the child fragment manager. A page is added
		// the first time FragmentUtil does not find its tag, and after that it is only shown.
		if(!FragmentUtil.isAddToManager(getChildFragmentManager(),TAG+index))
		{
			pFragmentTransaction.add(R.id.fragment_hq_ndo_infoParent_content_fl, pFragment, TAG+index);
		}
		pFragmentTransaction.show(pFragment).commit();
		// Set only after commit. Android commits run later, so the page becomes visible after this
		// method returns.
		currentIndex = index;
	}

}
