/*
 * Shows a swipeable list of stock detail pages, recycling at most four StockDetailsFragment
 * instances across any number of stocks: list position p is always served by slot p % 4. A custom
 * PagerAdapter adds each slot to the FragmentManager once, rebinds it to a new stock on later
 * visits, and hides rather than removes it when a page leaves the window. onCreate must run
 * getInstanceState, findViews, initData and setListeners in that order, because initData hands the
 * ViewPager to every fragment and the page listener reads the fragment list. The current position
 * is shared through DetailStateCache, StockDetailsHelper and a global action that sets the
 * position to switch to on the next resume.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.jalvirex.framework.util.OrientationChangedHelper;
import com.jalvirex.android.aqf.actions.GlobalActionBus;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.quotation.bases.BaseQuotationActivity;
import com.jalvirex.android.quotation.bases.BaseTkDetailFragment;
import com.jalvirex.android.quotation.bases.IBaseFragment;
import com.jalvirex.android.quotation.taskdetails.activitys.search.StockSearchActivityT;
import com.jalvirex.android.quotation.taskdetails.fragments.detailsfragments.StockDetailsFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.detailsfragments.StockDetailsHelper;
import com.jalvirex.android.quotation.utils.cache.DetailCacheManager;
import com.jalvirex.android.quotation.utils.cache.DetailStateCache;
import com.jalvirex.android.quotation.views.ScrollEnableViewPager;
import com.jalvirex.android.quotation.views.utils.NestedScrollViewManger;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 行情详情界面（ViewPager  +  Fragment .使用android-support-v4 包）
 *
 */

public class StockDetailsFragmentsActivity extends BaseQuotationActivity implements OrientationChangedHelper.OrientationChangedListener {

    /**
     * Slot count for recycled fragments. The pager keeps the current page and at least one
     * neighbour on each side alive, and any three consecutive positions fall into different slots
     * mod 4, so live pages never share a fragment.
     */
    private static final int MAX_DETAIL_FRAGMENT_SIZE = 4;

    private int positionAction         = -1;   //需要显示的Fragment 位置
    /**
     * Position to jump to on the next onResume. It equals positionAction except when the
     * GLOBAL_ACTION_CUR_POSITION_CHANCHED action registered in initData changes it.
     */
    private int chanagedPosition;
    private int viewInPosition         = -1;   //需要显示的页面在Fragment列表中的序号
    private boolean isFirstResume       = true; //是否为第一次显示

    /**
     * Only stored and returned through its accessors; nothing in this class acts on it.
     */
    private boolean isSecondGuideViewAdd = false;

    /**
     * Copy of the incoming stock list. The adapter receives the same ArrayList and empties it in
     * release().
     */
    private ArrayList<BasicStockBean>  stockBeanList;        //展示列表
    /**
     * Holds min(list size, 4) fragments; index i serves every position p with p % 4 == i. The
     * adapter shares this list and empties it in release().
     */
    private List<StockDetailsFragment> mStockDetailsFragments;

    /**
     * Built in initData from the NdoMarket, NdoCode and NdoType extras, with type -1 when absent.
     * Every fragment receives it in instantiateItem.
     */
    private StockFieldBean mNdoBean;

    private ViewPager viewPager;
    private DetailsPagerAdapter mPagerAdapter;

    private ImageView mBackImg = null;
    private ImageView mSearchIv;

    /**
     * Main-looper handler created in initData and nulled in onDestroy. The adapter posts its
     * fragment work through it and skips that work once it is null.
     */
    @SuppressLint("HandlerLeak")
    private Handler   handler;

    // 创建初始化Fragment的数量。
    private int instantiateItemNum=0;

    /**
     * Maps pager position to fragment slot, filled in instantiateItem and never cleared. A key is
     * present once that position has been instantiated at least once; its value is always position
     * % 4.
     */
    private HashMap<Integer, Integer> positionCacheIndexMap = new HashMap<>();

    @Override
    public void onOrientationChanged(boolean isportrait,int rotation){
        // Launches the horizontal detail screen only when the listener reports isportrait true
        // together with rotation 0. Nothing happens if the current page has no fragment yet.
        if(isportrait && rotation == 0){//竖屏
            StockDetailsFragment fragment = getCurrentShowFragment();
            if (fragment != null){
                Intent intent = new Intent(this,StockDetailsHorizontalFragmentActivity.class);
                intent.putExtra("stockName", fragment.getName());
                intent.putExtra("stockMarket", fragment.getMarket());
                intent.putExtra("stockCode", fragment.getCode());
                intent.putExtra("stockType", fragment.getType());
                intent.putExtra("serviceType", fragment.getServiceType());
                intent.putExtra("subType", fragment.getSubType());
                // Forwards the original StockList extra rather than stockBeanList, so the new
                // screen gets null if this screen loaded its list from DetailStateCache.
                intent.putExtra("StockList", getIntent().getParcelableArrayListExtra("StockList"));
                startActivity(intent);
            }
        }
    }

    /**
     * Returns null until the pager has instantiated positionAction. Otherwise it returns the slot
     * recorded for that position.
     */
    public StockDetailsFragment getCurrentShowFragment() {
        if (mStockDetailsFragments != null){
            if (positionCacheIndexMap.containsKey(positionAction)){
                int index = positionCacheIndexMap.get(positionAction);
                return mStockDetailsFragments.get(index);
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quntations_detial_wrap);
        // Restoring state first sets positionAction, so initData keeps the saved page instead of
        // reading the StockListIndex extra.
        getInstanceState(savedInstanceState);
        findViews();
        initData();
        initViews();
        setListeners();
    }

    @Override
    protected void findViews() {
        viewPager = (ViewPager) findViewById(R.id.tkhq_quntation_detial_wrap_frame);
        mSearchIv = (ImageView) findViewById(R.id.tkhq_quntation_detial_wrap_search);
        mBackImg  = (ImageView) findViewById(R.id.tkhq_quntation_detial_wrap_back);

    }

    //退出时，关闭当前选中Fragement 指标选择弹窗
    @Override
    public void finish() {
        // Sends the module message with action 4 and number 115 to tradeDispatcher, the same
        // message sent when a page settles in onPageScrolled.
        ModuleMessage moduleMessage = new ModuleMessage();
        moduleMessage.setAction(4);
        moduleMessage.setMsgNo("115");
        moduleMessage.setToModule("tradeDispatcher");
        moduleMessage.setFromModule("self_stock");
        ModuleManager.getInstance().sendModuleMessage(moduleMessage);

        // The primary item is assigned in a posted runnable, so it can still be null if finish
        // runs before the first page has been made primary. The cast assumes every primary item is
        // a StockDetailsFragment.
        if (viewPager != null && mPagerAdapter != null && mPagerAdapter.mCurrentPrimaryItem != null) {
            ((StockDetailsFragment)mPagerAdapter.mCurrentPrimaryItem).hideIndexChartPop();
        }
        super.finish();
    }

    @Override
    protected void setListeners() {

        mBackImg.setOnClickListener(view->finish());
        mSearchIv.setOnClickListener(view->startActivity(new Intent(this, StockSearchActivityT.class)));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Picks the slot for the page being scrolled. A positionOffset of exactly 0 means
                // the page is settled, and an offset of 1 sets the other scroll state.
                StockDetailsFragment mFragment     = mStockDetailsFragments.get(position % MAX_DETAIL_FRAGMENT_SIZE);
                if(positionOffset == 0){
                    ModuleMessage moduleMessage = new ModuleMessage();
                    moduleMessage.setAction(4);
                    moduleMessage.setMsgNo("115");
                    moduleMessage.setToModule("tradeDispatcher");
                    moduleMessage.setFromModule("self_stock");
                    ModuleManager.getInstance().sendModuleMessage(moduleMessage);

                    if(mFragment != null){
                        mFragment.setScrollState(2);
                    }
                }else if(positionOffset == 1){
                    if(mFragment != null){
                        mFragment.setScrollState(1);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Both fields move together here, so a later onResume schedules no delayed switch
                // for a swipe the user made.
                StockDetailsFragmentsActivity.this.positionAction = position;
                chanagedPosition = positionAction;
                if (mStockDetailsFragments != null && positionCacheIndexMap.containsKey(position)){
                    int index = positionCacheIndexMap.get(position);
                    mStockDetailsFragments.get(index).onCurrentPageLoading(position);
                    // The cache key is market plus code concatenated. For example, market "SH" and
                    // code "600000" give "SH600000", and that key maps to the newly selected
                    // position.
                    String cachePositionKey = mStockDetailsFragments.get(index).getStockMarket() + mStockDetailsFragments.get(index).getStockCode();
                    DetailStateCache.getInstance().putCurPagePosition(cachePositionKey,positionAction);
                }
                GlobalActionBus.getInstance().sendGlobalAction("ACTION_TIMER_SHARE_POP_CLOSE");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        OrientationChangedHelper.getInstance().registerRotationListener(this);

        // The first resume is skipped because initData has just bound the pages. Later resumes
        // refresh the slot for positionAction; the bounds check covers lists with fewer than four
        // stocks.
        if (!isFirstResume){
            int index = positionAction % MAX_DETAIL_FRAGMENT_SIZE;
            if (index>=0 && index<mStockDetailsFragments.size()){
                mStockDetailsFragments.get(index).refresh(true);
            }
        }
        isFirstResume = false;
        // Happens when the global action changed chanagedPosition while this screen was in the
        // background. The switch waits 1700 ms, posted on the framework handler.
        if (chanagedPosition != positionAction){
            JalvirexInitializer.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchToPosition(chanagedPosition);
                }
            },1700);
        }
    }
    @Override
    protected void onPause() {
        // Any exception from super.onPause is discarded so the rotation listener is still
        // unregistered.
        try{
            super.onPause();
        }catch (Exception e){

        }
        OrientationChangedHelper.getInstance().unRegisterRotationListener(this);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initData() {
        handler = new Handler(Looper.getMainLooper());

        Intent intent = getIntent();
        if (intent == null) return;

        // Still -1 only when no saved state was restored; otherwise the restored position wins
        // over the intent extra.
        if (positionAction == -1) {
            positionAction = intent.getIntExtra("StockListIndex", 0);
        }
        chanagedPosition = positionAction;
        ArrayList<BasicStockBean> list = intent.getParcelableArrayListExtra("StockList");
        // Falls back to the list kept in DetailStateCache when the intent carries none.
        if(list == null){
            list = DetailStateCache.getInstance().getDetailListDatas();
        }
        this.mNdoBean = new StockFieldBean();
        mNdoBean.setMarket(intent.getStringExtra("NdoMarket"));
        mNdoBean.setStockCode(intent.getStringExtra("NdoCode"));
        mNdoBean.setType(intent.getIntExtra("NdoType", -1));

        mStockDetailsFragments = new ArrayList<>();

        // An empty or missing list finishes the screen. In that case no adapter is created and the
        // fragment list stays empty.
        if (list == null || list.size() == 0) {
            finish();
        } else {
            stockBeanList = new ArrayList<>(list);
            int selListSize = stockBeanList.size();
            if(selListSize >= MAX_DETAIL_FRAGMENT_SIZE)
                selListSize = MAX_DETAIL_FRAGMENT_SIZE;
            // Trace for a list of 10 stocks opened at index 6: selListSize becomes 4, the selected
            // slot is 6 % 4 = 2, and slot 2 tries the prebuilt fragment from DetailCacheManager.
            // Slots 0, 1 and 3 are created fresh.
            int selectedFragmentPosition = positionAction % MAX_DETAIL_FRAGMENT_SIZE;
            for (int i = 0; i < selListSize; i++) {
                StockDetailsFragment fragment;
                if(selectedFragmentPosition == i){
                    fragment = DetailCacheManager.getInstance().bindDetail(this);
                    if(fragment == null){
                        fragment = StockDetailsFragment.newInstance(i);
                    }
                    fragment.setTagNumber(i);
                    // Whichever way the selected slot's fragment was obtained, it gets its tag
                    // number set and cache mode turned off.
                    fragment.setCacheMode(false);
                }else{
                    fragment = StockDetailsFragment.newInstance(i);
                }
                fragment.setViewPager(viewPager);
                mStockDetailsFragments.add(fragment);
            }
            // Uses selListSize, not 4, as the divisor. For example, 3 stocks opened at index 2
            // give viewInPosition 2, while 10 stocks at index 6 also give 2. instantiateItem
            // switches on this value.
            viewInPosition = positionAction % selListSize;
            mPagerAdapter = new DetailsPagerAdapter(this, getSupportFragmentManager(), stockBeanList, mStockDetailsFragments);
            viewPager.setOffscreenPageLimit(0);
            viewPager.setAdapter(mPagerAdapter);
            // Jumping straight to positionAction makes the pager instantiate that page and its
            // neighbours, rather than starting at position 0.
            viewPager.setCurrentItem(positionAction);
            mPagerAdapter.notifyDataSetChanged();

            // The posted value is cast to int, so the action must carry an Integer. It only
            // updates chanagedPosition; onResume performs the switch.
            GlobalActionBus.getInstance().registerGlobalAction("GLOBAL_ACTION_CUR_POSITION_CHANCHED", (key, t) -> chanagedPosition = (int)t);
        }

    }

    public void switchToPosition(int position){
        // Does nothing before findViews has run.
        if (viewPager != null) viewPager.setCurrentItem(position);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the position is saved. The list and fragments are rebuilt from the intent in
        // initData.
        outState.putInt("positionAction", positionAction);
    }

    private void getInstanceState(Bundle savedIns) {
        if (savedIns != null) {
            positionAction = savedIns.getInt("positionAction");
            chanagedPosition = positionAction;
        }
    }

    // 子Fragment 进行注销消息操作.
    private class DetailsPagerAdapter extends PagerAdapter {

        private BaseQuotationActivity mActivity;
        private FragmentManager      mFragmentManager;
        private FragmentTransaction  mCurTransaction        = null;
        /**
         * The fragment last made primary in setPrimaryItem. finish() reads it to close that
         * fragment's index chart popup.
         */
        private Fragment             mCurrentPrimaryItem     = null;

        private List<BasicStockBean>       stockBeanList;
        private List<StockDetailsFragment> stockDetailsFragments;

        /**
         * The lists are kept by reference, so the adapter and the activity see the same lists.
         */
        public DetailsPagerAdapter(BaseQuotationActivity activity,
                                   FragmentManager fManager, List<BasicStockBean> stockBeanList, List<StockDetailsFragment> stockDetailsFragments) {
            mActivity = activity;
            mFragmentManager = fManager;
            this.stockBeanList = stockBeanList;
            this.stockDetailsFragments = stockDetailsFragments;
        }

        /**
         * Clearing the shared lists also empties the activity's fragment list. That is why
         * onDestroy calls unOnAttach before release.
         */
        public void release() {
            mActivity = null;
            if(stockBeanList != null ){
                stockBeanList.clear();
                stockBeanList = null;
            }
            if(stockDetailsFragments != null){
                stockDetailsFragments.clear();
                stockDetailsFragments = null;
            }
            if(mCurrentPrimaryItem != null)
                mCurrentPrimaryItem = null;
        }

        /**
         * The page count is the number of stocks, not the number of fragments, so many positions
         * share one slot.
         */
        public int getCount() {
            return stockBeanList == null ? 0 : stockBeanList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Matches by the fragment's root view, which the FragmentManager creates after the
            // transaction from finishUpdate is committed.
            return ((Fragment) o).getView() == view;
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            super.startUpdate(container);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Rebinds the recycled slot to the stock at this position and stamps the slot number
            // as its tag.
            BasicStockBean mCurBaseStockBean = stockBeanList.get(position);
            int tagNumber = position % MAX_DETAIL_FRAGMENT_SIZE;
            StockDetailsFragment fragment = stockDetailsFragments.get(tagNumber);
            fragment.setStockData(mCurBaseStockBean, tagNumber);
            fragment.setNdoBean(mNdoBean);
            if(fragment.getFragmentActivity() == null){
                fragment.setFragmentActivity(mActivity);
            }
            //记录，动态加载之前的Fragment
            positionCacheIndexMap.put(position, tagNumber);
            // Chooses the initial delay and visibility from the slot of the page the screen opened
            // on. Slots next to it get a 400 ms delay and start hidden; when viewInPosition is 0
            // or 1 the opening slot starts visible.
            switch (viewInPosition) {
                case 0: //0
                    if (tagNumber == 1) {
                        fragment.setDelayMillis(400);
                        fragment.setFragmentViewVisible(false, tagNumber);
                    } else {
                        fragment.setDelayMillis(0);
                        fragment.setFragmentViewVisible(true, tagNumber);
                    }
                    break;
                case 1: // 1
                    if (tagNumber == 0 || tagNumber == 2) {
                        fragment.setDelayMillis(400);
                        fragment.setFragmentViewVisible(false, tagNumber);
                    } else {
                        fragment.setDelayMillis(0);
                        fragment.setFragmentViewVisible(true, tagNumber);
                    }
                    break;
                case 2:
                    if (tagNumber == 3 || tagNumber == 1) {
                        fragment.setDelayMillis(400);
                        fragment.setFragmentViewVisible(false, tagNumber);
                    } else {
                        fragment.setDelayMillis(0);
                        fragment.setFragmentViewVisible(false, tagNumber);
                    }
                    break;
                case 3:
                    if (tagNumber == 2) {
                        fragment.setDelayMillis(400);
                        fragment.setFragmentViewVisible(false, tagNumber);
                    } else {
                        fragment.setDelayMillis(0);
                        fragment.setFragmentViewVisible(false, tagNumber);
                    }
                    break;
                default:
                    fragment.setDelayMillis(0);
                    fragment.setFragmentViewVisible(true, tagNumber);
                    break;
            }
            //设置股票市场标识+代码
            String mStockMarket = fragment.getStockMarket();
            String mStockCode = fragment.getStockCode();
            String cachePositionKey = mStockMarket+mStockCode;
            //设置股票市场标识+代码的新的缓存Key的位置
            DetailStateCache.getInstance().putCurPagePosition(cachePositionKey,position);

            // 如果Fragment 没有添加
            if (!fragment.isAdded()) {
                //我们在这里进行实例化，但是在setPrimaryItem中进行显示。
                if(instantiateItemNum==0){
                    fragment.setDelayMillis(0);
                }else  if(instantiateItemNum==1){
                    fragment.setDelayMillis(400);
                } else if(instantiateItemNum ==2 ){
                    fragment.setDelayMillis(900);
                } else{
                    instantiateItemNum=2;
                }
                instantiateItemNum++;
                if (mCurTransaction == null) {
                    mCurTransaction = mFragmentManager.beginTransaction();
                }
                // The transaction is only queued here and committed in finishUpdate, so several
                // adds from one populate pass go out in one commit. The tag carries the slot
                // number.
                mCurTransaction.add(container.getId(), fragment, "DETAIL_TAG" + tagNumber);
            }
            else if(null != handler){
                // An already-added slot is being reused for another stock, so its views and data
                // are refreshed on the main looper after this pass.
                handler.post(() -> {
                    fragment.updateFragmentView(tagNumber);
                    fragment.updateFragmentViewData(tagNumber);
                });

            }
            return fragment;
        }

        /**
         * The fragment is never removed from the FragmentManager. It is only hidden and its
         * pending messages cleared, so the slot can be rebound later without a new add.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position,@NonNull Object o) {
            if(null != handler){
                handler.post(() -> {
                    StockDetailsFragment detailsFragment = (StockDetailsFragment) o;
                    detailsFragment.setFragmentViewVisible(false, detailsFragment.getTagNumber());
                    detailsFragment.reMoveAllMessages();
                });
            }
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            super.finishUpdate(container);
            if (mCurTransaction != null) {
                // commitAllowingStateLoss lets adds made after onSaveInstanceState go through
                // instead of throwing. Such a transaction may not be kept in saved state.
                mCurTransaction.commitAllowingStateLoss();
                mCurTransaction = null;
            }
        }

        /**
         * ViewPager calls this on every layout pass. The posted identity check means the pause,
         * resume and helper updates run only when the primary page really changes.
         */
        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object o) {
            if(null != handler){
                handler.post(() -> {
                    Fragment fragment = (Fragment) o;
                    if (fragment != mCurrentPrimaryItem) {
                        if (mCurrentPrimaryItem != null) {
                            if(mCurrentPrimaryItem instanceof StockDetailsFragment){
                                StockDetailsFragment fragmentpause = (StockDetailsFragment) mCurrentPrimaryItem;
                                // The previous page and, through toPause, its whole child tree are
                                // paused. Its messages are cleared and it is hidden before the new
                                // page is shown.
                                fragmentpause.fragmentOnPause();
                                toPause(fragmentpause);
                            }
                            BaseTkDetailFragment baseTkDetailFragment = (BaseTkDetailFragment) mCurrentPrimaryItem;
                            int tagNumber = baseTkDetailFragment.getTagNumber();
                            baseTkDetailFragment.reMoveAllMessages();
                            baseTkDetailFragment.setFragmentViewVisible(false, tagNumber);
                        }
                        BaseTkDetailFragment baseTkDetailFragment = (BaseTkDetailFragment) fragment;
                        baseTkDetailFragment.setFragmentViewVisible(true, baseTkDetailFragment.getTagNumber());
                        // Looked up by position in the shared list. The StockDetailsHelper updates
                        // below record the selected market and code, the slot (position % 4) and
                        // the raw position.
                        BasicStockBean mCurBaseStockBean = stockBeanList.get(position);

                        if(mCurBaseStockBean != null)
                            StockDetailsHelper.newInstance().setSelectedFragmentMarketCode(mCurBaseStockBean.getMarket(),mCurBaseStockBean.getCode());
                        StockDetailsHelper.newInstance().setSelectedFragmentTagNumber(position % MAX_DETAIL_FRAGMENT_SIZE);
                        StockDetailsHelper.newInstance().setSelectedFragmentPosition(position);

                        if (fragment instanceof StockDetailsFragment) {
                            StockDetailsFragment detailsFragment = (StockDetailsFragment) fragment;
                            // Resume callbacks go out only when the fragment already has child
                            // fragments. A page whose children are not yet built is only made
                            // visible.
                            if (detailsFragment.getChildFragmentSize() > 0) {
                                detailsFragment.fragmentOnResume();
                                toResume(detailsFragment);
                            }
                        }

                        // Assigned last so the next call compares against the page that was just
                        // shown.
                        mCurrentPrimaryItem = fragment;
                    }
                });
            }

        }
    }

    public int getPositionAction() {
          return positionAction;
    }

    /**
     * fragment detroy
     */
    private void unOnAttach(){
        // Runs over the shared fragment list, which is still filled only while the adapter's
        // release() has not yet run.
        for (StockDetailsFragment item : mStockDetailsFragments){
            item.fragmentViewOnDestroy();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued runnables and nulling the handler stops the adapter's posted
        // instantiate, destroy and primary-item work from touching fragments after destruction.
        if(null != handler){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        unOnAttach();
        StockDetailsHelper.newInstance().reset();
        if(stockBeanList != null){
            stockBeanList = null;
        }
        if(mPagerAdapter != null){
            mPagerAdapter.release();
            mPagerAdapter = null;
        }
        //销毁Touch管理器
        NestedScrollViewManger.getInstance().release();
        // Clears the shared stock list and page positions in DetailStateCache, so a later screen
        // with no StockList extra finds no fallback list. Of the four global actions unregistered
        // below, only the position action is registered in this class.
        DetailStateCache.getInstance().clearCache();
        GlobalActionBus.getInstance().unRegisterGlobalAction("GLOBAL_ACTION_HIDE_CHART_CROSSLINE");
        GlobalActionBus.getInstance().unRegisterGlobalAction("GLOBAL_ACTION_AI_CHANCGE_SKIN_SUCCESS");
        GlobalActionBus.getInstance().unRegisterGlobalAction("GLOBAL_ACTION_SWITCH_WUDANG_AREA_SUCCESS");
        GlobalActionBus.getInstance().unRegisterGlobalAction("GLOBAL_ACTION_CUR_POSITION_CHANCHED");
    }

    /**
     * 显示第二个引导层
     * @return bool
     */
    public boolean isSecondGuideViewAdd() {
        return isSecondGuideViewAdd;
    }
    public void setSecondGuideViewAdd(boolean secondGuideViewAdd) {
        isSecondGuideViewAdd = secondGuideViewAdd;
    }

    /**
     * 设置ViewPager是否可横向滑动
     * @param scroll
     */
    public void enableScrollPage(boolean scroll){
        // The cast requires the layout's pager view to be a ScrollEnableViewPager.
        if(viewPager != null){
            ((ScrollEnableViewPager)viewPager).enableHorScroll(scroll);
        }
    }

    /**
     * Depth-first: each child gets fragmentOnResume before its own children, and recursion goes
     * only through children that are BaseTkDetailFragment.
     */
    private void toResume(BaseTkDetailFragment baseTkDetailFragment){
        List<IBaseFragment> list = baseTkDetailFragment.getChildFragments();
        for(IBaseFragment baseFragment:list){
            baseFragment.fragmentOnResume();
            if(baseFragment instanceof BaseTkDetailFragment){
                toResume((BaseTkDetailFragment) baseFragment);
            }
        }
    }

    /**
     * Mirrors toResume: each child is paused before its descendants, with the same depth-first
     * order and recursion only through BaseTkDetailFragment children.
     */
    private void toPause(BaseTkDetailFragment baseTkDetailFragment){
        List<IBaseFragment> list = baseTkDetailFragment.getChildFragments();
        for(IBaseFragment baseFragment:list){
            baseFragment.fragmentOnPause();
            if(baseFragment instanceof BaseTkDetailFragment){
                toPause((BaseTkDetailFragment) baseFragment);
            }
        }
    }

}
