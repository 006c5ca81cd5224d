/*
 * Hosts the stock info tab, where a row of line buttons switches one child fragment at a time
 * inside a shared container; for indices and boards a three-button radio group does this instead.
 * initObject picks a layout from the stock kind and fills a five-slot array of children.
 * showFragment hides the current child and adds or shows the chosen one under a tag built from its
 * slot. currentIndex records which slot is on screen. Paging lifecycle calls from the host are
 * passed on to each child that implements FragmentSlidingLifeCycle, and fragmentViewOnDestroy
 * drops the array.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.interfaces.FragmentSlidingLifeCycle;
import com.jalvirex.android.aqf.utils.FragmentUtil;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.bases.IBaseFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.money.MoneyMapFragment;
import com.jalvirex.android.quotation.views.LineRadioButton;
import com.jalvirex.android.tk_hq_quotation.R;

/**
 * Acts as the view side of IStockInfoContract so the presenter can subscribe to it, while the
 * click and checked-change listeners route taps to slots.
 */
public class StockInfosFragment extends BaseStockInfoFragment implements View.OnClickListener ,
        RadioGroup.OnCheckedChangeListener,
        IStockInfoContract.IStockInfoView{



    /**
     * Frame that holds whichever child is shown; it is hidden together with the index radio group
     * when no constituent lists apply.
     */
    private View mContainer;

    private RadioGroup mRadioGroup;
    //大盘指数等RadioGroup
    private RadioGroup mRadioGroupIndex;
    //大盘指数等RadioGroup的RadioButton
    private RadioButton mRadioButtonZf;
    private RadioButton mRadioButtonDf;
    private RadioButton mRadioButtonHf;
    private LineRadioButton mLineRadioButtonFir;
    private LineRadioButton mLineRadioButtonSec;
    private LineRadioButton mLineRadioButtonThr;
    private LineRadioButton mLineRadioButtonFor;
    private LineRadioButton mLineRadioButtonFif;
    //指数成分股RadioGroup的辅助线View
    private View mLineRb;
    /**
     * Made visible in both non-index layouts and left untouched for indices and boards.
     */
    private View mMZSM;

    //判断是否基金、债券、三板等
    private boolean isFound = false;
    private boolean isBond = false;
    private boolean isThirdListed = false;
    /**
     * Set from the presenter, but only read in the index or board branch, to show or hide the
     * leader lists.
     */
    private boolean isShowConstituent = false;

    //存储Fragment的数组
    private IBaseFragment [] iBasicFragments ;

    /**
     * Created once in initObject and kept across view rebuilds; setListeners does nothing while it
     * is null.
     */
    private StockInfosFragmentPresenter presenter;

    /**
     * Slot now on screen, or -1 when none is; showFragment skips a request for this same slot.
     */
    private int currentIndex = -1;

    /**
     * Prefix of each child's tag in the child manager, so slot 2 is added as INFO_FRAGMENT2 and
     * found again by that tag.
     */
    private static final String TAG =  "INFO_FRAGMENT";

    /**
     * Passed to the StockTenFragment in slot 4; it stays 0 unless the int factory is used.
     */
    private int tagNumber = 0 ;

    public static StockInfosFragment newInstance(BasicStockBean basicStockBean) {

        StockInfosFragment fragment = new StockInfosFragment();
        fragment.basicStockBean = basicStockBean ;
        return fragment;
    }

    /**
     * Sets only tagNumber; basicStockBean is not assigned here, unlike the other factory.
     */
    public static StockInfosFragment newInstance(int tagNumber) {

        StockInfosFragment fragment = new StockInfosFragment();
        fragment.tagNumber = tagNumber ;
        return fragment;
    }


    /**
     * Inflates through the superclass only the first time, so a rebuilt view reuses the same root;
     * findViews runs on every call, and isCreated gates the lifecycle forwarding below.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (root == null) {
            root = super.onCreateView(inflater, container, savedInstanceState);
        }
        findViews();
        isCreated = true;
        return root;
    }

    /**
     * Order matters: initObject creates the presenter and fills the slots, initData labels the
     * index buttons, initViews shows a slot, and setListeners needs both the presenter and the
     * buttons found earlier.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initObject();
        initData();
        initViews();
        setListeners();
    }


    @Override
    public int getCreateViewId() {
        return R.layout.fragment_infos_layout ;
    }


    /**
     * Does nothing without a root, leaving every view field null; the later setup steps guard most
     * of these fields with null checks.
     */
    @Override
    protected void findViews() {
        if (root != null ){
            mRadioGroup= root.findViewById(R.id.fragment_infos_radiogroup);
            mLineRadioButtonFir = root.findViewById(R.id.fragment_infos_radio_fir);
            mLineRadioButtonSec = root.findViewById(R.id.fragment_infos_radio_sec);
            mLineRadioButtonThr= root.findViewById(R.id.fragment_infos_radio_thr);
            mLineRadioButtonFor= root.findViewById(R.id.fragment_infos_radio_for);
            mLineRadioButtonFif= root.findViewById(R.id.fragment_infos_radio_fif);


            mRadioGroupIndex= root.findViewById(R.id.fragment_infos_radiogroup_index);
            mRadioButtonZf= root.findViewById(R.id.fragment_infos_radio_left);
            mRadioButtonDf= root.findViewById(R.id.fragment_infos_radio_cent);
            mRadioButtonHf= root.findViewById(R.id.fragment_infos_radio_right);

            mMZSM = root.findViewById(R.id.fragment_info_MZSM);

            mLineRb = root.findViewById(R.id.fragment_infos_radio_line);
            mContainer = root.findViewById(R.id.fragment_infos_container);
        }
    }

    /**
     * Fills only empty slots, so children survive a view rebuild for as long as the array is kept.
     */
    @Override
    public void initObject() {
        super.initObject();
        if (presenter == null) {
            presenter = new StockInfosFragmentPresenter();
            presenter.subscriber(this);
        }

        isFound = StockTypeUtils.isfound(mTypeInt);
        isBond = StockTypeUtils.isbond(mTypeInt);
        isThirdListed = StockTypeUtils.isThird(mTypeInt);
        // Asks the presenter whether this market and code list leader stocks; the answer is used
        // only in the index and board branch.
        isShowConstituent = presenter.isNeedShowZDH(mMarket,mCode,mTypeInt);

        // Indices and boards hide the line buttons and use the three-button group instead, whose
        // left, centre and right buttons map to slots 0, 1 and 2.
        if (isIndex || isBk) {
            if (mRadioGroup != null){
                mRadioGroup.setVisibility(View.GONE);
            }
            if (isShowConstituent) {
                setIndexConstStockVisibility(View.VISIBLE);
            }else {
                setIndexConstStockVisibility(View.GONE);
            }

            if (iBasicFragments == null) {
                iBasicFragments = new IBaseFragment[5];
            }

            if (iBasicFragments[0] == null) {//领涨股票
                iBasicFragments[0] = LimitedConstituentStocksListFragment.newInstance(this,
                        basicStockBean, 1);
            }

            if (iBasicFragments[1] == null) {//领跌股票
                iBasicFragments[1] = LimitedConstituentStocksListFragment.newInstance(this,
                        basicStockBean, 2);
            }

            // Slot 2 gets list type 4 for Hong Kong and 3 otherwise, matching the right-button
            // label chosen in initData.
            if (StockTypeUtils.isHK(mType)) {//成交额最大股票
                if (iBasicFragments[2] == null) {
                    iBasicFragments[2] = LimitedConstituentStocksListFragment.newInstance(this,
                            basicStockBean, 4);
                }
            }else {//换手率最大股票
                if (iBasicFragments[2] == null) {
                    iBasicFragments[2] = LimitedConstituentStocksListFragment.newInstance(this,
                            basicStockBean, 3);
                }
            }
            // Set to null on every pass, so any children kept here from an earlier layout are
            // dropped.
            iBasicFragments[3] = null ;
            iBasicFragments[4] = null ;
        }else {
            if (mRadioGroup != null){
                mRadioGroup.setVisibility(View.VISIBLE);
            }
            if (mRadioGroupIndex != null){
                mRadioGroupIndex.setVisibility(View.GONE);
            }
            if (mLineRadioButtonFir != null){
                // The first line button gets its icon in both non-index layouts, even where it is
                // then hidden.
                mLineRadioButtonFir.setShowIcon(true);
            }
            // The five line buttons always map to slots 0 to 4 by position in onClick. In this
            // layout the first button is hidden and slot 0 stays empty.
            if (isThirdListed){
                if (iBasicFragments == null) {
                    iBasicFragments = new IBaseFragment[5];
                }
                if (mLineRadioButtonFir != null){
                    mLineRadioButtonFir.setVisibility(View.GONE);
                }
                if (mLineRadioButtonSec != null){
                    mLineRadioButtonSec.setVisibility(View.VISIBLE);
                    // Checked here because slot 1 is the slot initViews shows first for
                    // third-listed stocks.
                    mLineRadioButtonSec.setChecked(true);
                }
                if (mLineRadioButtonThr != null){
                    mLineRadioButtonThr.setVisibility(View.VISIBLE);
                }
                if (mLineRadioButtonFor != null){
                    mLineRadioButtonFor.setVisibility(View.VISIBLE);
                }
                if (mLineRadioButtonFif != null){
                    mLineRadioButtonFif.setVisibility(View.VISIBLE);
                }
                // Forced empty, so a tap routed to slot 0 returns at once in showFragment.
                iBasicFragments[0] = null ;
                if (iBasicFragments[1] == null) {
                    iBasicFragments[1] = LimitedInfoListFragment.newInstance(basicStockBean,1);
                }
                if (iBasicFragments[2] == null) {
                    iBasicFragments[2] = LimitedInfoListFragment.newInstance(basicStockBean,5);
                }
                if (iBasicFragments[3] == null) {
                    iBasicFragments[3] = LimitedInfoListFragment.newInstance(basicStockBean,3);
                }
                if (iBasicFragments[4] == null) {
                    iBasicFragments[4] = StockTenFragment.newInstance(basicStockBean, tagNumber, 1);
                }

                if (mMZSM != null){
                    mMZSM.setVisibility(View.VISIBLE);
                }
            }else {
                if (mLineRadioButtonFir != null){
                    mLineRadioButtonFir.setVisibility(View.VISIBLE);
                }
                if (mLineRadioButtonSec != null){
                    mLineRadioButtonSec.setVisibility(View.VISIBLE);
                }
                if (mLineRadioButtonThr != null){
                    mLineRadioButtonThr.setVisibility(View.VISIBLE);
                }
                if (mLineRadioButtonFor != null){
                    mLineRadioButtonFor.setVisibility(View.VISIBLE);
                }
                if (mLineRadioButtonFif != null){
                    mLineRadioButtonFif.setVisibility(View.VISIBLE);
                }
                // Same slots 1 to 4 as the third-listed layout, plus the money-flow map in slot 0.
                if (iBasicFragments == null) {
                    iBasicFragments = new IBaseFragment[5];
                }

                if (iBasicFragments[0] == null) {//资金流向
                    iBasicFragments[0] = MoneyMapFragment.newInstance(basicStockBean);
                }

                if (iBasicFragments[1] == null) {
                    iBasicFragments[1] = LimitedInfoListFragment.newInstance(basicStockBean,1);
                }

                if (iBasicFragments[2] == null) {
                    iBasicFragments[2] = LimitedInfoListFragment.newInstance(basicStockBean,5);
                }

                if (iBasicFragments[3] == null) {
                    iBasicFragments[3] = LimitedInfoListFragment.newInstance(basicStockBean,3);
                }

                if (iBasicFragments[4] == null) {
                    iBasicFragments[4] = StockTenFragment.newInstance(basicStockBean, tagNumber, 1);
                }

                if (mMZSM != null){
                    mMZSM.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //设置领涨领跌成交额 显示隐藏
    @Override
    public void setIndexConstStockVisibility(int visibility){
        // Hides the container as well, so with no leader lists nothing from the children is
        // visible.
        if (mLineRb != null){
            mLineRb.setVisibility(visibility);
        }
        if (mRadioGroupIndex != null){
            mRadioGroupIndex.setVisibility(visibility);
        }
        if (mContainer != null){
            mContainer.setVisibility(visibility);
        }
    }

    /**
     * Registers listeners only once a presenter exists; all five line buttons share onClick, even
     * the hidden ones.
     */
    @Override
    protected void setListeners() {
        if (presenter != null){
            mLineRadioButtonFir.setOnClickListener(this);
            mLineRadioButtonSec.setOnClickListener(this);
            mLineRadioButtonThr.setOnClickListener(this);
            mLineRadioButtonFor.setOnClickListener(this);
            mLineRadioButtonFif.setOnClickListener(this);

            mRadioGroupIndex.setOnCheckedChangeListener(this);
        }

    }

    /**
     * Labels the index buttons; the right one names turnover amount when isHK holds and turnover
     * rate otherwise, in line with the list put in slot 2.
     */
    @Override
    protected void initData() {
        if (isIndex || isBk) {
            mRadioButtonZf.setText(mActivity.getResources().getString(R.string.tk_hq_info_zf));
            mRadioButtonDf.setText(mActivity.getResources().getString(R.string.tk_hq_info_df));
            if (isHK) {
                mRadioButtonHf.setText(mActivity.getResources().getString(R.string.tk_hq_info_cje));
            }else {
                mRadioButtonHf.setText(mActivity.getResources().getString(R.string.tk_hq_info_hsl));
            }
        }
    }

    /**
     * Maps each line button to its slot by position; showFragment ignores a tap on the slot
     * already shown or on an empty slot.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fragment_infos_radio_fir){
            showFragment(0);
        }else if (id == R.id.fragment_infos_radio_sec){
            showFragment(1);
        }else if (id == R.id.fragment_infos_radio_thr){
            showFragment(2);
        }else if (id == R.id.fragment_infos_radio_for){
            showFragment(3);
        }else if (id == R.id.fragment_infos_radio_fif){
            showFragment(4);
        }
    }

    /**
     * In index mode the left, centre and right buttons open slots 0, 1 and 2: the gainer, loser,
     * and amount or turnover-rate lists.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.fragment_infos_radio_left){
            showIndexCheck(0);
        }else if (checkedId == R.id.fragment_infos_radio_cent){
            showIndexCheck(1);
        }else if(checkedId == R.id.fragment_infos_radio_right){
            showIndexCheck(2);
        }
    }

    //显示Fragment
    @Override
    public void showFragment(int index){
        // A missing array or an index past the last slot is ignored.
        if (iBasicFragments == null || iBasicFragments.length <= index){
            return;
        }
        if (currentIndex == index) {
            return;
        }
        // An empty slot, or a switch after state is saved, keeps the current child on screen.
        if (iBasicFragments[index] == null || isStateSaved()) {
            return;
        }
        // Hides and unregisters the current child in the same transaction that shows the new one,
        // so only one child is visible. Example: with currentIndex 0, choosing slot 3 hides slot
        // 0, adds or shows slot 3, and sets currentIndex to 3.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Also covers a current slot that a layout change has cleared.
        if (currentIndex >= 0 && iBasicFragments[currentIndex] != null) {
            fragmentTransaction.hide((Fragment) iBasicFragments[currentIndex]);
            removeChildFragment(iBasicFragments[currentIndex]);
        }
        // Slots 3 and 4 are empty for index and BK, and slot 0 is empty for third-listed stocks.
        if (iBasicFragments[index] != null){
            showFragment(fragmentTransaction, (Fragment) iBasicFragments[index],index);
        }
    }

    @Override
    public void showFragment(FragmentTransaction fragmentTransaction,Fragment fragment,int index) {
        // Adds the child only when no fragment with its tag is in the child manager, so returning
        // to a slot reuses the earlier instance instead of adding a second one.
        if (!FragmentUtil.isAddToManager(getChildFragmentManager(),TAG + index)) {
            //如果Fragment没有加到fragmentManager里
            fragmentTransaction.add(R.id.fragment_infos_container, fragment, TAG + index);
        }

        // Returning here leaves the transaction uncommitted and currentIndex at its old value.
        if (isStateSaved()) {
            return;
        }

        fragmentTransaction.show(fragment).commit();
        // Registered with the base class after the commit; removeChildFragment undoes this when
        // the slot is hidden.
        addChildFragment((IBaseFragment) fragment);
        currentIndex = index ;
    }

    @Override
    public void showIndexCheck(int index) {
        showFragment(index);
    }

    /**
     * Restores the slot that was last shown if there is one, otherwise the first visible slot. Nothing is shown
     * when the slots were never built.
     */
    @Override
    protected void initViews() {
        if (iBasicFragments != null) {
            int lastIndex = currentIndex;
            // Reset so the same-slot guard in showFragment does not skip re-showing the saved slot
            // after a view rebuild; for example, lastIndex 3 becomes a fresh showFragment(3).
            currentIndex = -1;
            if (lastIndex != -1){
                showFragment(lastIndex);
            }else {
                showFragment(isThirdListed ? 1 : 0);
            }
        }

    }


    /**
     * Forwards only to StockTenFragment children, which sit in slot 4 of the non-index layouts;
     * index and board stocks have none.
     */
    @Override
    public void onCurrentPageLoading(int position) {
        if (iBasicFragments == null) {
            return;
        }
        for (IBaseFragment iBasicFragment:iBasicFragments
             ) {
            if (iBasicFragment instanceof StockTenFragment) {
                ((StockTenFragment) iBasicFragment).onCurrentPageLoading(position);
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    /**
     * Passes new data to each non-null child that implements FragmentSlidingLifeCycle; unlike the
     * forwarders below, it does not wait for isCreated.
     */
    @Override
    public void setStockData(BasicStockBean basicStockBean, int isCurrentPager) {
        super.setStockData(basicStockBean, isCurrentPager);
        if (iBasicFragments != null && iBasicFragments.length > 0) {
            for (IBaseFragment iBaseFragment:iBasicFragments
                    ) {
                if (iBaseFragment != null && iBaseFragment instanceof FragmentSlidingLifeCycle){
                    ((FragmentSlidingLifeCycle) iBaseFragment).setStockData(basicStockBean,isCurrentPager);
                }
            }
        }
    }

    /**
     * Forwarded to children only after onCreateView has run once.
     */
    @Override
    public void updateFragmentView(int isCurrentPager) {
        super.updateFragmentView(isCurrentPager);
        if (isCreated) {
            if (iBasicFragments != null && iBasicFragments.length > 0) {
                for (IBaseFragment iBaseFragment : iBasicFragments
                        ) {
                    if (iBaseFragment != null && iBaseFragment instanceof FragmentSlidingLifeCycle) {
                        ((FragmentSlidingLifeCycle) iBaseFragment).updateFragmentView(isCurrentPager);
                    }
                }
            }
        }
    }

    @Override
    public void updateFragmentViewData(int isCurrentPager) {
        super.updateFragmentViewData(isCurrentPager);
        if (isCreated) {
            if (iBasicFragments != null && iBasicFragments.length > 0) {
                for (IBaseFragment iBaseFragment : iBasicFragments
                        ) {
                    if (iBaseFragment != null && iBaseFragment instanceof FragmentSlidingLifeCycle) {
                        ((FragmentSlidingLifeCycle) iBaseFragment).updateFragmentViewData(isCurrentPager);
                    }
                }
            }
        }
    }

    /**
     * Children get the same visibility flag and page marker as this fragment.
     */
    @Override
    public void setFragmentViewVisible(boolean isVisible, int isCurrentPager) {
        super.setFragmentViewVisible(isVisible, isCurrentPager);
        if (isCreated) {
            if (iBasicFragments != null && iBasicFragments.length > 0) {
                for (IBaseFragment iBaseFragment : iBasicFragments
                        ) {
                    if (iBaseFragment != null && iBaseFragment instanceof FragmentSlidingLifeCycle) {
                        ((FragmentSlidingLifeCycle) iBaseFragment).setFragmentViewVisible(isVisible,isCurrentPager);
                    }
                }
            }
        }
    }

    @Override
    public void fragmentOnResume() {
        super.fragmentOnResume();
    }

    @Override
    public void fragmentOnPause() {
        super.fragmentOnPause();
    }

    /**
     * Release is passed to every lifecycle child, not only to the one on screen.
     */
    @Override
    public void fragmentViewRelease(int isCurrentPager) {
        super.fragmentViewRelease(isCurrentPager);
        if (isCreated) {
            if (iBasicFragments != null && iBasicFragments.length > 0) {
                for (IBaseFragment iBaseFragment : iBasicFragments
                        ) {
                    if (iBaseFragment != null && iBaseFragment instanceof FragmentSlidingLifeCycle) {
                        ((FragmentSlidingLifeCycle) iBaseFragment).fragmentViewRelease(isCurrentPager);
                    }
                }
            }
        }
    }

    /**
     * Unsubscribes the presenter before the base teardown, then releases and drops the line
     * buttons and tells each lifecycle child to destroy.
     */
    @Override
    public void fragmentViewOnDestroy() {
        if (presenter != null) {
            presenter.unSubscribe();
        }
        super.fragmentViewOnDestroy();
        if (mLineRadioButtonFir != null){
            mLineRadioButtonFir.release();
            mLineRadioButtonFir = null ;
        }
        if (mLineRadioButtonSec != null){
            mLineRadioButtonSec.release();
            mLineRadioButtonSec = null ;
        }
        if (mLineRadioButtonThr != null){
            mLineRadioButtonThr.release();
            mLineRadioButtonThr = null ;
        }
        if (mLineRadioButtonFor != null){
            mLineRadioButtonFor.release();
            mLineRadioButtonFor = null ;
        }
        if (mLineRadioButtonFif != null){
            mLineRadioButtonFif.release();
            mLineRadioButtonFif = null ;
        }
        if (isCreated) {
            if (iBasicFragments != null && iBasicFragments.length > 0) {
                for (IBaseFragment iBaseFragment : iBasicFragments
                        ) {
                    if (iBaseFragment != null && iBaseFragment instanceof FragmentSlidingLifeCycle) {
                        ((FragmentSlidingLifeCycle) iBaseFragment).fragmentViewOnDestroy();
                    }
                }
            }
        }
        // Cleared last, so the loop above still reaches the children and the next initObject
        // builds fresh ones.
        iBasicFragments = null ;
    }


}
