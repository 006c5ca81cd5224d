/*
 * Hosts one panel of a stock detail page that swaps child fragments in a single container, hiding
 * the current child before showing the next. initObject picks the set from the security type: for
 * an index or sector (isIndex or isBk) it builds three LimitedConstituentStocksListFragment
 * children picked by a radio group and hides the tab bar; otherwise it builds four children
 * (MoneyMapFragment, two StockTenFragmentZhyt and BriefIntroFragment) picked by tab.
 * onActivityCreated runs initObject, initData, initViews and setListeners in that order, so the
 * child array exists before initViews shows the first slot. currentIndex holds the shown slot and
 * is shared by every switch. Paging lifecycle calls from the host are passed on to children that
 * implement FragmentSlidingLifeCycle.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.zhyth5Infos.detailsInfo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.interfaces.FragmentSlidingLifeCycle;
import com.jalvirex.android.aqf.utils.FragmentUtil;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.bases.IBaseFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.BaseStockInfoFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.IStockInfoContract;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.LimitedConstituentStocksListFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.StockInfosFragmentPresenter;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.StockTenFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.briefintro.BriefIntroFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.view.HqTabLayout;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.money.MoneyMapFragment;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

/**
 * 单个信息fragment(内部切换展示的fragment)
 */
public class StockInfosFragmentZhyt extends BaseStockInfoFragment implements TabLayout.OnTabSelectedListener,
                                                                           View.OnClickListener,
                                                                           RadioGroup.OnCheckedChangeListener,
                                                                           IStockInfoContract.IStockInfoView {

    /**
     * Prefix joined with the slot index to form each child's manager tag, e.g. "INFO_FRAGMENT2"
     * for slot 2; showFragment checks this tag to decide whether the child must be added.
     */
    private static final String TAG = "INFO_FRAGMENT";
    private View mContainer;
    private RadioGroup mRadioGroupIndex;
    private ImageView mTabRightArrow;
    private StockInfosFragmentPresenter presenter;
    private HqTabLayout mTabLayout;
    private View mMZSM;
    private RadioButton mRadioButtonZf;
    private RadioButton mRadioButtonDf;
    private RadioButton mRadioButtonHf;
    /**
     * Type flags, recomputed from mTypeInt on each initObject call.
     */
    private boolean isFound     = false;
    private boolean isBond      = false;//可转债
    private boolean isThirdListed = false;  //是否为三板
    private boolean isA         = false;
    private boolean isGGT       = false;
    private View    mLineRb;
    private RelativeLayout mTabRl;
    /**
     * Result of presenter.isNeedShowZDH; for an index or sector it decides whether the divider,
     * radio group and container are shown.
     */
    private boolean isShowConstituent = false;
    /**
     * Slot now shown, or -1 when none; showFragment skips a request for this same slot and hides
     * this slot's child before showing another.
     */
    private int     currentIndex      = -1;
    /**
     * Set only by the int newInstance; handed to each StockTenFragmentZhyt built in initObject.
     */
    private int     tagNumber         = 0;
    /**
     * Children by slot: length 3 for an index or sector, 4 otherwise. Set to null in
     * fragmentViewOnDestroy, so the next initObject builds a fresh array.
     */
    private IBaseFragment[]    iBasicFragments;
    /**
     * Tab titles; position i in this list opens iBasicFragments[i].
     */
    private ArrayList<String> mTabsStrList = new ArrayList<>();

    /**
     * Stores the bean in the inherited field; initObject later hands it to every child it creates.
     */
    public static StockInfosFragmentZhyt newInstance(BasicStockBean basicStockBean) {
        StockInfosFragmentZhyt fragment = new StockInfosFragmentZhyt();
        fragment.basicStockBean = basicStockBean;
        return fragment;
    }

    /**
     * Leaves basicStockBean unset, so children built from this instance receive whatever that
     * field holds when initObject runs.
     */
    public static StockInfosFragmentZhyt newInstance(int fragmentIndex){
        StockInfosFragmentZhyt fragment = new StockInfosFragmentZhyt();
        fragment.tagNumber = fragmentIndex;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is reused when the view is recreated, so the base inflation runs once;
        // findViews still runs every time to rebind fields, and isCreated lets the update methods
        // reach the children.
        if (root == null) {
            root = super.onCreateView(inflater,container,savedInstanceState);
        }
        findViews();
        isCreated = true;
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters: initObject needs the views bound in onCreateView, and initViews needs the
        // array initObject fills.
        super.onActivityCreated(savedInstanceState);
        initObject();
        initData();
        initViews();
        setListeners();
    }

    /**
     * 根据业务不同返回布局跳转的id
     */
    @Override
    public int getCreateViewId() {
        // Layout resource for this panel.
        return R.layout.fragment_infos_layout_new;
    }

    @Override
    protected void findViews() {
        // With a null root no field is bound and earlier bindings stay in place.
        if(root != null){
            mRadioGroupIndex = (RadioGroup) root.findViewById(R.id.fragment_infos_radiogroup_index);
            mRadioButtonZf = (RadioButton) root.findViewById(R.id.fragment_infos_radio_left);
            mRadioButtonDf = (RadioButton) root.findViewById(R.id.fragment_infos_radio_cent);
            mRadioButtonHf = (RadioButton) root.findViewById(R.id.fragment_infos_radio_right);
            mTabLayout = (HqTabLayout) root.findViewById(R.id.fragment_infos_new_tabs);
            mTabRl = (RelativeLayout) root.findViewById(R.id.fragment_infos_new_tabs_rl);
            mTabRightArrow = (ImageView) root.findViewById(R.id.fragment_infos_new_tabs_right_arrow);
            mMZSM = root.findViewById(R.id.fragment_info_MZSM);
            mLineRb = root.findViewById(R.id.fragment_infos_radio_line);
            mContainer = root.findViewById(R.id.fragment_infos_container);
        }
    }

    @Override
    public void initObject() {
        super.initObject();
        // The presenter is made and subscribed once, so repeated initObject calls never subscribe
        // twice; fragmentViewOnDestroy unsubscribes it.
        if (presenter == null) {
            presenter = new StockInfosFragmentPresenter();
            presenter.subscriber(this);
        }
        isFound = StockTypeUtils.isfound(mTypeInt);
        isBond = StockTypeUtils.isbond(mTypeInt);
        isThirdListed = StockTypeUtils.isThird(mTypeInt);
        isA = StockTypeUtils.isA(mTypeInt);
        isGGT = StockTypeUtils.isGGT(mTypeInt);
        isShowConstituent = presenter.isNeedShowZDH(mMarket, mCode, mTypeInt);
        // isIndex and isBk come from the base class; this branch uses the radio group instead of
        // tabs.
        if (isIndex || isBk ) {
            if (mTabRl != null) {
                mTabRl.setVisibility(View.GONE);
            }

            // Divider, radio group and container are toggled together through
            // setIndexConstStockVisibility.
            if(isShowConstituent){
                setIndexConstStockVisibility(View.VISIBLE);
            }else {
                setIndexConstStockVisibility(View.GONE);
            }

            // Only null slots are filled, so children already built survive a second initObject
            // call.
            if (iBasicFragments == null) {
                iBasicFragments = new IBaseFragment[3];
            }
            if (iBasicFragments[0] == null) {
                // The last argument picks the list variant: 1 and 2 here, and 4 or 3 for slot 2
                // depending on the HK check below.
                iBasicFragments[0] = LimitedConstituentStocksListFragment.newInstance(this, basicStockBean, 1);
            }
            if (iBasicFragments[1] == null) {
                iBasicFragments[1] = LimitedConstituentStocksListFragment.newInstance(this, basicStockBean, 2);
            }
            //根据股票类型判断香港还是沪深
            if (StockTypeUtils.isHK(this.mType)) {
                // This check uses mType, while the flags above use mTypeInt.
                if (iBasicFragments[2] == null) {
                    iBasicFragments[2] = LimitedConstituentStocksListFragment.newInstance(this, basicStockBean, 4);
                }
            } else {
                if (iBasicFragments[2] == null) {
                    iBasicFragments[2] = LimitedConstituentStocksListFragment.newInstance(this, basicStockBean, 3);
                }
            }


        } else {
            // Ordinary stock: tab bar shown and radio group hidden.
            if (mTabRl != null) {
                mTabRl.setVisibility(View.VISIBLE);
            }
            if (mRadioGroupIndex != null) {
                mRadioGroupIndex.setVisibility(View.GONE);
            }
            //股票详情界面tab栏
            mTabsStrList.clear();
            // Title order must match the slot order below, because onTabSelected passes the tab
            // position straight to showFragment.
            mTabsStrList.add("资金");
            mTabsStrList.add("公告");
            mTabsStrList.add("研报");
            mTabsStrList.add("简况");

            if (iBasicFragments == null) {
                iBasicFragments = new IBaseFragment[4];
            }
            if (iBasicFragments[0] == null) {
                iBasicFragments[0] = MoneyMapFragment.newInstance(basicStockBean);   //股票资金
            }
            if (iBasicFragments[1] == null) {
                iBasicFragments[1] = StockTenFragmentZhyt.newInstance(basicStockBean,tagNumber,1);
            }
            if (iBasicFragments[2] == null) {
                iBasicFragments[2] = StockTenFragmentZhyt.newInstance(basicStockBean,tagNumber,2);
            }
            if (iBasicFragments[3] == null) {
                iBasicFragments[3] = BriefIntroFragment.newInstance(basicStockBean);
            }
            // With the four titles above, size is 4, so the arrow starts hidden; the scroll
            // listener updates it afterwards.
            if (mTabsStrList.size() > 4) {
                mTabRightArrow.setVisibility(View.VISIBLE);
            } else {
                mTabRightArrow.setVisibility(View.GONE);
            }
            mTabLayout.setTabs(mTabsStrList);
        }
    }

    @Override
    public void setIndexConstStockVisibility(int par) {
        // Null checks let this run before findViews has bound the views.
        if (mLineRb != null) {
            mLineRb.setVisibility(par);
        }
        if (mRadioGroupIndex != null) {
            mRadioGroupIndex.setVisibility(par);
        }
        if (mContainer != null) {
            mContainer.setVisibility(par);
        }
    }

    @Override
    protected void setListeners() {
        // Listeners are attached only once initObject has created the presenter.
        if (presenter != null) {
            mRadioGroupIndex.setOnCheckedChangeListener(this);
            mTabLayout.addOnTabSelectedListener(this);
            // 还能向右滚动时显示右侧箭头
            mTabLayout.setScrollViewListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (mTabLayout.canScrollHorizontally(1)) {
                    mTabRightArrow.setVisibility(View.VISIBLE);
                } else {
                    mTabRightArrow.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected void initData() {
        // Labels are set only for an index or sector; the third button's text depends on isHK.
        if (isIndex || isBk) {
            //根据股票类型判断是香港还是沪深,二者显示不同的文字
            mRadioButtonZf.setText(mActivity.getResources().getString(R.string.tk_hq_info_zf));
            mRadioButtonDf.setText(mActivity.getResources().getString(R.string.tk_hq_info_df));
            if (isHK) {
                mRadioButtonHf.setText(mActivity.getResources().getString(R.string.tk_hq_info_cje));
            } else {
                mRadioButtonHf.setText(mActivity.getResources().getString(R.string.tk_hq_info_hsl));
            }

        }

    }

    @Override
    public void onClick(View v) {
        // Maps five ids to slots 0–4; showFragment ignores any slot past the array end, e.g. slot
        // 4 when the array has 4 entries.
        int radioId = v.getId();
        if (radioId == R.id.fragment_infos_radio_fir) {
            showFragment(0);
        } else if (radioId == R.id.fragment_infos_radio_sec) {
            showFragment(1);
        } else if (radioId == R.id.fragment_infos_radio_thr) {
            showFragment(2);
        } else if (radioId == R.id.fragment_infos_radio_for) {
            showFragment(3);
        } else if (radioId == R.id.fragment_infos_radio_fif) {
            showFragment(4);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio ids map to slots 0–2 of the three-entry index array.
        if (checkedId == R.id.fragment_infos_radio_left) {
            showIndexCheck(0);
        } else if (checkedId == R.id.fragment_infos_radio_cent) {
            showIndexCheck(1);
        } else if (checkedId == R.id.fragment_infos_radio_right) {
            showIndexCheck(2);
        }
    }

    @Override
    public void showFragment(int index) {
        // Indexes outside the array are ignored, e.g. tab position 3 while only the three index
        // slots exist. Asking for the slot already shown, or a switch after state is saved, does
        // nothing.
        if (iBasicFragments != null && iBasicFragments.length > index) {
            // The outgoing child is hidden in the same transaction and passed to
            // removeChildFragment, while the incoming one later goes to addChildFragment, keeping
            // the two calls paired.
            if (currentIndex != index && !isStateSaved()) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                if (currentIndex >= 0 && iBasicFragments[currentIndex] != null) {
                    transaction.hide((Fragment) iBasicFragments[currentIndex]);
                    removeChildFragment(iBasicFragments[currentIndex]);
                }
                if (iBasicFragments[index] != null) {
                    showFragment(transaction, (Fragment) iBasicFragments[index], index);
                }
            }
        }
    }

    @Override
    public void showFragment(FragmentTransaction transaction, Fragment fragment, int index) {
        // Adds the child only when its tag is not yet in the child manager, so switching back to a
        // slot does not add it twice.
        if (!FragmentUtil.isAddToManager(getChildFragmentManager(), TAG + index)) {
            transaction.add(R.id.fragment_infos_container, fragment, TAG + index);
        }
        // If state was saved meanwhile, the transaction is never committed and currentIndex keeps
        // its old value.
        if (isStateSaved()) {
            return;
        }
        // currentIndex is updated right after commit is called, so the next switch compares
        // against the new slot.
        transaction.show(fragment).commit();
        addChildFragment((IBaseFragment) fragment);
        currentIndex = index;
    }

    @Override
    public void showIndexCheck(int index) {
        // Radio selections use the same switch path as tabs.
        showFragment(index);
    }

    @Override
    protected void initViews() {
        // Restores the previous slot after a view rebuild: e.g. lastIndex 2, currentIndex reset to
        // -1, then showFragment(2) passes the same-slot guard and has no child to hide first.
        if (iBasicFragments != null) {
            int lastIndex = currentIndex;
            currentIndex = -1;
            if (lastIndex != -1) {
                showFragment(lastIndex);
            } else {
                showFragment(0);
            }
        }
    }

    @Override
    public void onCurrentPageLoading(int pageIndex){
        // Page index goes only to children that are StockTenFragment instances.
        if(iBasicFragments ==null){
            return;
        }
        int fragmentLength = iBasicFragments.length ;
        for(int i = 0 ; i<fragmentLength; i++){
            if(iBasicFragments[i] instanceof StockTenFragment){
                ((StockTenFragment) iBasicFragments[i]).onCurrentPageLoading(pageIndex);
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void setStockData(BasicStockBean basicStockBean, int pos) {
        // Unlike the update methods below, this forwarding does not wait for isCreated, so a new
        // bean reaches built children even before the view exists.
        super.setStockData(basicStockBean, pos);
        if (iBasicFragments != null) {
            int fragmentLength = iBasicFragments.length;
            if (fragmentLength > 0) {
                for (int i = 0; i < fragmentLength; i++) {
                    if (iBasicFragments[i] instanceof FragmentSlidingLifeCycle) {
                        ((FragmentSlidingLifeCycle) iBasicFragments[i]).setStockData(basicStockBean, pos);
                    }
                }
            }
        }
    }

    @Override
    public void updateFragmentView(int pos) {
        super.updateFragmentView(pos);
        // Forwarding waits for isCreated, so calls made before onCreateView do not reach the
        // children.
        if (isCreated && iBasicFragments != null) {
            int fragmentLength = iBasicFragments.length;
            if (fragmentLength > 0) {
                for (int i = 0; i < fragmentLength; i++) {
                    if (iBasicFragments[i] instanceof FragmentSlidingLifeCycle) {
                        ((FragmentSlidingLifeCycle) iBasicFragments[i]).updateFragmentView(pos);
                    }
                }
            }
        }
    }

    @Override
    public void updateFragmentViewData(int pos) {
        super.updateFragmentViewData(pos);
        // Same isCreated gate and forwarding as updateFragmentView.
        if (isCreated && iBasicFragments != null) {
            int fragmentLength = iBasicFragments.length;
            if (fragmentLength > 0) {
                for (int i = 0; i < fragmentLength; i++) {
                    if (iBasicFragments[i] instanceof FragmentSlidingLifeCycle) {
                        ((FragmentSlidingLifeCycle) iBasicFragments[i]).updateFragmentViewData(pos);
                    }
                }
            }
        }
    }

    @Override
    public void setFragmentViewVisible(boolean isVisible, int pos) {
        super.setFragmentViewVisible(isVisible, pos);
        // Visibility changes reach every child that implements FragmentSlidingLifeCycle, shown or
        // hidden.
        if (isCreated && iBasicFragments != null) {
            int fragmentLength = iBasicFragments.length;
            if (fragmentLength > 0) {
                for (int i = 0; i < fragmentLength; i++) {
                    if (iBasicFragments[i] instanceof FragmentSlidingLifeCycle) {
                        ((FragmentSlidingLifeCycle) iBasicFragments[i]).setFragmentViewVisible(isVisible, pos);
                    }
                }
            }
        }
    }

    @Override
    public void fragmentOnResume() {
        // Resume is not passed on to the children.
        super.fragmentOnResume();
    }

    @Override
    public void fragmentOnPause() {
        // Pause is not passed on to the children.
        super.fragmentOnPause();
    }

    @Override
    public void fragmentViewRelease(int pos) {
        super.fragmentViewRelease(pos);
        // Release is passed on only after the view has been created.
        if (isCreated && iBasicFragments != null) {
            int fragmentLength = iBasicFragments.length;
            if (fragmentLength > 0) {
                for (int i = 0; i < fragmentLength; i++) {
                    if (iBasicFragments[i] instanceof FragmentSlidingLifeCycle) {
                        ((FragmentSlidingLifeCycle) iBasicFragments[i]).fragmentViewRelease(pos);
                    }
                }
            }
        }
    }

    @Override
    public void fragmentViewOnDestroy() {
        // Teardown order: unsubscribe the presenter, run base teardown, remove the tab listener,
        // destroy each child, then clear the array so initObject rebuilds it.
        if (presenter != null) {
            presenter.unSubscribe();
        }
        super.fragmentViewOnDestroy();
        if (presenter != null) {
            if (mTabLayout != null) {
                mTabLayout.removeOnTabSelectedListener(this);
            }
        }

        if (isCreated && iBasicFragments != null) {
            int fragmentLength = iBasicFragments.length;
            if (fragmentLength > 0) {
                for (int i = 0; i < fragmentLength; i++) {
                    if (iBasicFragments[i] instanceof FragmentSlidingLifeCycle) {
                        ((FragmentSlidingLifeCycle) iBasicFragments[i]).fragmentViewOnDestroy();
                    }
                }
            }
        }

        // Clearing the array makes later forwarding calls do nothing until initObject runs again.
        iBasicFragments = null;
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Shows the slot for the tab, then refreshes that child; the length check keeps a position
        // past the array end from being indexed.
        int position = tab.getPosition();
        showFragment(position);
        if (iBasicFragments != null && iBasicFragments.length > position) {
            IBaseFragment iBaseFragment = iBasicFragments[position];
            if (iBaseFragment != null) {
                iBaseFragment.onRefresh();
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

}
