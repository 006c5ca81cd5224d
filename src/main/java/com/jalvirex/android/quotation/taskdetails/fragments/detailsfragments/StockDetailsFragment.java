/*
 * Hosts one security's detail page: a pull-to-refresh scroll view holding quote panel, chart and
 * info child fragments, plus a header with badge tags, a bottom trade menu and a bottom index
 * ticker. onCreateView runs initObject and setStockName, then, at once or after delayMillis,
 * initViews, initFragments, setListeners and initData. Quote data comes in three ways: presenter
 * callbacks, push calls forwarded to the chart or panel child, and EventBus messages filtered by
 * market, code and tagNumber. The badge fields, isKCB, isPh and isFinancingStock are state shared
 * between these paths, and they decide which tags show and when the menu is rebuilt.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.detailsfragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.android.thinkive.framework.compatible.ListenerController;
import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.network.NetworkManager;
import com.drateto.core.response.QuoteResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalvirex.android.aqf.actions.GlobalActionBus;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.MenuBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.bean.message.DetailPanKouInfoMessage;
import com.jalvirex.android.aqf.utils.DLOG;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.FragmentUtil;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.StringUtils;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.quotation.bases.BaseTkDetailFragment;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.StockChartFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.detailsfragments.controller.StockDetailsFragmentController;
import com.jalvirex.android.quotation.taskdetails.fragments.detailsfragments.util.DetailIndexChartPopUtil;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.NDOInfoFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.StockNewPanKouFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.zhyth5Infos.detailsInfo.StockInfosFragmentZhyt;
import com.jalvirex.android.quotation.taskdetails.views.DetailNestedScrollView;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.utils.ShareManager;
import com.jalvirex.android.quotation.utils.cache.DetailStateCache;
import com.jalvirex.android.quotation.views.RollTextView;
import com.jalvirex.android.quotation.views.ScrollEnableViewPager;
import com.jalvirex.android.quotation.views.menu.MenuCreateIUtil;
import com.jalvirex.android.quotation.views.utils.NestedScrollViewManger;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.chart.interfaces.IPushDataCallBack;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Serves as popup dismiss listener, view side of the presenter contract, index popup selection
 * listener and bottom menu click target, so the presenter, the controller, the popups and the menu
 * all call back into this one instance.
 */
public class StockDetailsFragment extends BaseTkDetailFragment implements
    PopupWindow.OnDismissListener,
    StockDetailsFragmentTaskContract.FragmentView,
    DetailIndexChartPopUtil.ChangeSelectIndexListen,
    MenuCreateIUtil.MenuClickCallBack {

  private final String TAG = "StockDetailsFragment";
  /**
   * Child tags get tagNumber appended, for example PANKOU_TAG with tagNumber 3 gives
   * "PANKOU_TAG3". This lets initFragments ask FragmentUtil.isAddToManager whether this page's
   * child is already added.
   */
  private static final String PANKOU_TAG = "PANKOU_TAG";
  private static final String CHART_TAG = "CHART_TAG";
  private static final String INFO_TAG = "INFO_TAG";
  private static final String LEVEL2_TAG = "LEVEL2_TAG";
  /**
   * Public field. The build hands it to mScrollView through setRefreshView, and enableOtherFlag
   * turns its pull-to-refresh on and off.
   */
  public SmartRefreshLayout mRefreshView = null;
  public DetailNestedScrollView mScrollView = null;
  private TextView mTitleView, mSubTitleView, priceTv, upDownTv, ratioTv, nameTv;
  private ImageView mBMIndexIcon;
  private StockDetailsFragmentController mController;
  private StockDetailsPresenter mFragmentPresenter;
  private LinearLayout mBottomMenuRootLl, mRltitletop;
  private View mBtMenuChartRl;
  private TextView mTag0, mTag1, mTag2, mTag3, mTag4;
  private PopupWindow mSharePop, mIndexChartPop;
  private ViewPager viewPager;
  private PopupWindow mRongBuyWindow = null, mRongSellWindow = null;
  private PopupWindow mThirdBuyWindow = null, mThirdSellWindow = null;
  private View bottomMenuViews;//底部下单按钮集合
  /**
   * -1 means no StockFieldBean has been read yet. showSMTFerrariLogo sets it from getLrState, and
   * values 1 to 3 show badge 0. isSMTStock treats every value other than 0 and -1 as true.
   */
  private int marginTradMarkType = -1;
  /**
   * Text of the visible badges, or an empty string when a badge is hidden. showTipIndexDialog does
   * nothing when all four are empty or null.
   */
  private String mTag0Str, mTag1Str, mTag2Str, mTag3Str;
  /**
   * buy and sell arrive through setBuy and setSell, and limitUp and limitDown through
   * showGetTimeSuccess. All four are formatted with mTypeInt when initBottomMenu caches the menu
   * data.
   */
  private double buy, sell, limitUp, limitDown;
  /**
   * Last price, change and change percent strings from the most recent matching
   * DetailPanKouInfoMessage. getNowPrice returns nowStr.
   */
  private String nowStr, upStr, percentStr;

  private RollTextView mRollText = null;
  private TextView mRlTopNowtv = null;
  private TextView mRlTopUpAmountTv = null;
  private TextView mRlTopUpPercentTv = null;

  private PopupWindow mPopupWindow;
  /**
   * Holds whether the last badge update saw a margin state from 1 to 3. A flip in either direction
   * rebuilds the bottom menu, and while it is false isNormalTrade returns true.
   */
  private boolean  isFinancingStock = false;

  /**
   * Child sections. Each stays null until lazyInitFragment creates it, and it is set back to null
   * when the info type changes or the page is destroyed.
   */
  private BaseTkDetailFragment fragmentPanKou = null;
  private BaseTkDetailFragment fragmentChart = null;
  private BaseTkDetailFragment fragmentInfo = null;

  //上次ViewPager滑动位置的临时变量
  private int scrollState = 2;
  /**
   * Info type the current children were built for. When StockTypeUtils.getStockInfoType(mTypeInt)
   * differs from it, initFragments tears the old children down.
   */
  private int mStockInfoTempType = 0;//使用这个变量判断F10类型
  //指数icon是否展示
  private boolean mIndexPopisShowing = false;
  private String useInfoVersion = "1";
  /**
   * The 60 to 62 branch of lazyInitFragment passes this to the panel child, so it must be set
   * before that branch runs for the child to receive it.
   */
  private StockFieldBean mNdoBean;
  //延时多久加载fragment和view
  private int delayMillis = 0;

  /**
   * Sets only tagNumber. The children are built later by initFragments during onCreateView.
   */
  public static StockDetailsFragment newInstance(int tagNumber) {
    StockDetailsFragment fragment = new StockDetailsFragment();
    fragment.tagNumber = tagNumber;
    return fragment;
  }

  /**
   * Builds the children right away for ndoType through lazyInitFragment, which also hands them to
   * addChildFragment, before the fragment is attached.
   */
  public static StockDetailsFragment newInstance(int tagNumber, int ndoType) {
    StockDetailsFragment fragment = new StockDetailsFragment();
    fragment.tagNumber = tagNumber;
    fragment.lazyInitFragment(ndoType);
    return fragment;
  }

  /**
   * With cacheMode true, onCreateView skips the scroll view cache and the whole view and child
   * build. preLoading or later calls then do that work.
   */
  public static StockDetailsFragment newInstance(int tagNumber, boolean cacheMode) {
    StockDetailsFragment fragment = new StockDetailsFragment();
    fragment.tagNumber = tagNumber;
    fragment.isCacheMode = cacheMode;
    return fragment;
  }

  public static StockDetailsFragment newInstance(Bundle mBundle, int tagNumber) {
    StockDetailsFragment fragment = new StockDetailsFragment();
    fragment.setArguments(mBundle);
    fragment.tagNumber = tagNumber;
    return fragment;
  }

  /**
   * Same as the bundle variant, but the view and child build in onCreateView is posted after
   * delayMillis.
   */
  public static StockDetailsFragment newInstance(Bundle mBundle, int delayMillis, int tagNumber) {
    StockDetailsFragment fragment = new StockDetailsFragment();
    fragment.setArguments(mBundle);
    fragment.tagNumber = tagNumber;
    fragment.delayMillis = delayMillis;
    return fragment;
  }


  private void initChildFragment(int type) {

    if (fragmentInfo == null) {
      fragmentInfo = StockInfosFragmentZhyt.newInstance(type);
    }

    if (fragmentPanKou == null) {
      fragmentPanKou = StockNewPanKouFragment.newInstance(type);
    }
    if (fragmentChart == null) {
      fragmentChart = StockChartFragment.newInstance(type);
    }
  }

  @Override
  @SuppressLint("InflateParams")
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // root is kept across view recreation, so findViews runs only on the first inflation. Later
    // calls reuse the same view tree and references.
    if (root == null) {
      root = super.onCreateView(inflater, container, savedInstanceState);
      findViews();
    }

    initObject();
    setStockName();//设置标题
    // With no context the fragment is detached. The build and all three global action
    // registrations below are then skipped, and only the bare root is returned.
    if(getContext() == null){
      //异常
      return root;
    }
    if (!isCacheMode) {
      // The scroll view is registered with NestedScrollViewManger under tagNumber before any
      // children are added.
      setScrollViewCache();
      // The order matters. initViews builds the bottom menu, initFragments adds the children that
      // the chart cast below needs, setListeners uses the controller that initObject made, and
      // initData starts the bottom index request.
      if (delayMillis == 0) {
        initViews();//初始化view
        initFragments();//初始化数据
        setListeners();
        initData();//加载数据
        isCreated = true;
        mScrollView.setStockChartFragment((StockChartFragment) fragmentChart);
        mScrollView.setRefreshView(mRefreshView);
        mScrollView.setViewPager(viewPager);
      } else {
        // The posted build checks getContext again because the fragment can detach during the
        // delay. In that case the page stays unbuilt and isCreated stays false.
        JalvirexInitializer.getInstance().getHandler().postDelayed(() -> {
          if(getContext() != null){
            initViews();//初始化view
            initFragments();//初始化数据
            setListeners();
            initData();//加载数据
            isCreated = true;
            mScrollView.setStockChartFragment((StockChartFragment) fragmentChart);
            mScrollView.setRefreshView(mRefreshView);
            mScrollView.setViewPager(viewPager);
          }

        }, delayMillis);
      }
    }

    // These two global actions turn pager swiping and pull-to-refresh off and on together.
    // fragmentViewOnDestroy unregisters them by name.
    GlobalActionBus.getInstance()
        .registerGlobalAction("GLOBAL_ACTION_STOCK_DETAIL_VIEWEVENT_INVALID", (action, object) -> {
          enableOtherFlag(false);
        });
    GlobalActionBus.getInstance()
        .registerGlobalAction("GLOBAL_ACTION_STOCK_DETAIL_VIEWEVENT_ENABLE", (action, object) -> {
          enableOtherFlag(true);

        });

    // The action name is per security: market "SH" and code "000001" give
    // ACTION_CLICK_HISTORY_POP_SHOW_SH000001. The handler scrolls to 4 dp below the panel child's
    // bottom and then unregisters itself, so it fires at most once until onCreateView registers it
    // again.
    String curMarketCode = getMarket() + getCode();
    GlobalActionBus.getInstance()
        .registerGlobalAction("ACTION_CLICK_HISTORY_POP_SHOW_" + curMarketCode, (action, object) -> {
          if (fragmentPanKou != null) {
            int bottom = ((StockNewPanKouFragment) fragmentPanKou).getRootView().getBottom();
            mScrollView.scrollTo(0, bottom + (int)ScreenUtil.dpToPx(getContext(), 4));
          }
          GlobalActionBus.getInstance().unRegisterGlobalAction("ACTION_CLICK_HISTORY_POP_SHOW_" + curMarketCode);
        });
    return root;
  }

  /**
   * Horizontal swiping is toggled only when the pager is a ScrollEnableViewPager. Any other
   * ViewPager keeps its behaviour, and the refresh view is still toggled.
   */
  private void enableOtherFlag(boolean enable) {
    if (this.viewPager != null && this.viewPager instanceof ScrollEnableViewPager) {
      ((ScrollEnableViewPager) this.viewPager).enableHorScroll(enable);
    }
    if (this.mRefreshView != null) {
      this.mRefreshView.setEnableRefresh(enable);
    }
  }


  @Override
  public int getCreateViewId() {
    return R.layout.fragment_detials_wrap;
  }

  private void setScrollViewCache() {
    if (mScrollView != null) {
      NestedScrollViewManger.getInstance().putNestedScrollView(tagNumber, mScrollView);
    }
  }

  /**
   * Forwards to the chart child. Does nothing before the chart exists.
   */
  public void reFreshChartView(int serviceType, int tag) {
    if (fragmentChart != null) {
      ((StockChartFragment) fragmentChart).reFreshView(serviceType, tag);
    }
  }

  /**
   * Only the info child is told which page is loading.
   */
  @Override
  public void onCurrentPageLoading(int pageNumber) {
    if (fragmentInfo != null) {
      fragmentInfo.onCurrentPageLoading(pageNumber);
    }
  }

  @SuppressLint("InflateParams")
  @Override
  protected void findViews() {
    // Does nothing when root is null. All ids below belong to the layout returned by
    // getCreateViewId.
    if (root != null) {
      mRefreshView = root.findViewById(R.id.tkhq_quntation_detial_wrap_scroll);
      //不能加载更多
      mRefreshView.setEnableLoadMore(false);
      mScrollView = root.findViewById(R.id.pull_to_refresh_scroll);
      mBottomMenuRootLl = root.findViewById(R.id.tkhq_quntation_detial_wrap_bottombar_ll_test);

      mTitleView = root.findViewById(R.id.tkhq_quntation_detial_wrap_title);
      mSubTitleView = root.findViewById(R.id.tkhq_quntation_detial_wrap_sub_title);
      //顶行标题
      mRltitletop = root.findViewById(R.id.tkhq_rl_title_detail_wrap_top);
      mRollText = root.findViewById(R.id.tkhq_quntation_detial_wrap_rolltext);
      mRlTopNowtv = root.findViewById(R.id.tkhq_rl_title_detail_wrap_pankou_now);
      mRlTopUpAmountTv = root.findViewById(R.id.tkhq_rl_title_detail_wrap_pankou_up);
      mRlTopUpPercentTv = root.findViewById(R.id.tkhq_rl_title_detail_wrap_pankou_uppercent);

      mTag0 = root.findViewById(R.id.tkhq_rl_title_detail_wrap_tag0);
      mTag1 = root.findViewById(R.id.tkhq_rl_title_detail_wrap_tag1);
      mTag2 = root.findViewById(R.id.tkhq_rl_title_detail_wrap_tag2);
      mTag3 = root.findViewById(R.id.tkhq_rl_title_detail_wrap_tag3);
      mTag4 = root.findViewById(R.id.tkhq_rl_title_detail_wrap_tag4);
      //底部指数栏
      nameTv = root.findViewById(R.id.tkhq_quntation_detial_wrap_bottombar_indexName_tv);

      priceTv = root.findViewById(R.id.tkhq_quntation_detial_wrap_bottombar_indexPrice_tv);

      upDownTv = root.findViewById(R.id.tkhq_quntation_detial_wrap_bottombar_indexUpDown_tv);

      ratioTv = root.findViewById(R.id.tkhq_quntation_detial_wrap_bottombar_indexRatio_tv);

      mBtMenuChartRl = root.findViewById(R.id.tkhq_quntation_detial_wrap_bottombar_showIndexChart_ll);
      //改变三角图片
      mBMIndexIcon = root.findViewById(R.id.tkhq_quntation_detial_wrap_bottombar_indexChange_img);
    }
  }

  @SuppressLint("CheckResult")
  @Override
  public void initBottomMenu(boolean isRefresh, boolean canTrade) {

    // The menu cannot be built without its container or an activity, so the call returns without
    // caching anything.
    if (mBottomMenuRootLl == null || mActivity == null) {
      return;
    }

    // The trade values for this security are cached in DetailStateCache before any rebuild, so the
    // cache is updated even when the menu view stays the same.
    String curCode = getStockMarket() + getStockCode();

    DetailStateCache.getInstance().putMenuEventDatas(
            curCode,
            isNormalTrade(),
            getNowPrice(),
            getLimitUp(),
            getLimtDown(),
            getBuy(),
            getSell());

    // With isRefresh the menu is rebuilt using the stored isCanTrade, and canTrade is ignored.
    // Otherwise the menu is rebuilt only when canTrade differs from isCanTrade, which is then
    // updated. For example, isCanTrade false and a call of (false, true) sets it to true and
    // replaces the menu.
    if (isRefresh) {
      // The old menu view is removed before the new one is added, so the bar holds a single menu.
      mBottomMenuRootLl.removeView(bottomMenuViews);
      bottomMenuViews = MenuCreateIUtil.getBottomMenu(mActivity, isCanTrade, mTypeInt,
              mCode, isNormalTrade(), isHaveAddOptional(), isSMTStock(), isKCB, this);
      mBottomMenuRootLl.addView(bottomMenuViews);
    } else {
      if (this.isCanTrade != canTrade) {
        this.isCanTrade = canTrade;
        mBottomMenuRootLl.removeView(bottomMenuViews);
        bottomMenuViews = MenuCreateIUtil.getBottomMenu(mActivity, canTrade, mTypeInt,
                mCode, isNormalTrade(), isHaveAddOptional(), isSMTStock(), isKCB, this);
        mBottomMenuRootLl.addView(bottomMenuViews);
      }
    }
  }

  /**
   * 底部菜单监听
   *
   * @param menuBean
   * @param view
   */
  @Override
  public void onMenuClick(MenuBean menuBean, View view) {
    // The controller handles menu actions. Clicks are dropped once fragmentViewOnDestroy has
    // cleared it.
    if (mController != null) {
      mController.menuClick(menuBean, view);
    }
  }

  /**
   * 所有监听setListeners
   */
  @Override
  protected void setListeners() {
    // Views are registered with the controller under ids 999, 103 and LISTENER_ID_1. Among the
    // badges only mTag0 to mTag2 are registered, together with the chart bar and both titles.
    if (mController != null) {
      mController.register(999, mRefreshView);
      mController.register(103, mScrollView);
      mController.register(ListenerController.LISTENER_ID_1, mBtMenuChartRl);
      mController.register(ListenerController.LISTENER_ID_1, mTag0);
      mController.register(ListenerController.LISTENER_ID_1, mTag1);
      mController.register(ListenerController.LISTENER_ID_1, mTag2);

      mController.register(ListenerController.LISTENER_ID_1, mTitleView);
      mController.register(ListenerController.LISTENER_ID_1,
          mSubTitleView);
    }
  }

  /**
   * 初始化数据
   */
  @Override
  public void initObject() {
    // The presenter survives view recreation. The first call creates and subscribes it, and later
    // calls only call initOther. The controller is replaced on every call, using the current
    // context.
    if (mFragmentPresenter == null) {
      mFragmentPresenter = new StockDetailsPresenter();
      mFragmentPresenter.subscriber(this);
    } else {
      mFragmentPresenter.initOther();
    }
    mController = new StockDetailsFragmentController(getContext(), this);
  }

  /**
   * Lets a cached page build its presenter, title and children ahead of time, without initViews,
   * listeners or initData.
   */
  @Override
  public void preLoading() {
    if(getContext() != null){
      initObject();
      setStockName();//设置标题
      initFragments();
    }
  }

  /**
   * On NDO pages the subtitle text is left to showNdoSubTitle. Otherwise it shows the code, with
   * the market in front when mTypeInt is 71, so market "SZ" and code "000001" give "SZ000001".
   */
  private void setStockName() {
    if (mSubTitleView != null) {
      if (isNDO) {
        if (mSubTitleView.getVisibility() != View.VISIBLE) {
          mSubTitleView.setVisibility(View.VISIBLE);
        }
        mTag4.setVisibility(View.GONE);
      } else {
        if (mSubTitleView.getVisibility() != View.VISIBLE) {
          mSubTitleView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mCode)) {
          mSubTitleView.setText(mTypeInt == 71 ? mMarket + mCode : mCode);
        }
        // Badge 4 shows only when isKCB and isPh both hold. checkIsTradeTime keeps isPh current.
        if (isKCB && this.isPh) {
          mTag4.setVisibility(View.VISIBLE);
        } else {
          mTag4.setVisibility(View.GONE);
        }
      }
    }

    // An empty name leaves the title unchanged, while the literal text "null" is shown as "--".
    if (mTitleView != null && !TextUtils.isEmpty(mName)) {
      if ("null".equals(mName)) {
        mTitleView.setText("--");
      } else {
        mTitleView.setText(mName);
      }
    }
  }

  @Override
  protected void initData() {
    // Resets the bottom index selection before loadInfo sends the index request.
    if (mFragmentPresenter != null) {
      mFragmentPresenter.resetBottomIndexSelect();
    }
    loadInfo();

  }

  @SuppressLint("SetTextI18n")
  @Override
  protected void initViews() {
    mRollText.setAnimationHeight((int)ScreenUtil.dpToPx(getContext(), 22));
    // The bottom index bar shows only when the presenter reports that it is needed. After that the
    // bottom menu is built with the current isCanTrade.
    if (mFragmentPresenter != null && mFragmentPresenter.isNeedBottomIndexView()) {
      if (mBtMenuChartRl.getVisibility() != View.VISIBLE) {
        mBtMenuChartRl.setVisibility(View.VISIBLE);
      }
    } else {
      if (mBtMenuChartRl.getVisibility() != View.GONE) {
        mBtMenuChartRl.setVisibility(View.GONE);
      }
    }
    initBottomMenu(true, isCanTrade);
  }

  /**
   * Both switch paths just rebuild the menu, which reads isNormalTrade and isSMTStock itself.
   */
  @Override
  public void changeBuyToSmt() {
    initBottomMenu(true, isCanTrade);
  }

  @Override
  public void changeSmtToBuy() {
    initBottomMenu(true, isCanTrade);
  }


  /**
   * 公告跑马灯
   *
   * @param isScrolled
   */

  @Override
  public void onScrollChanged(boolean isScrolled) {
    if (mRollText != null) {
      mRollText.move(isScrolled);
    }
  }

  @Override
  public Activity getFragmentActivity() {
    return mActivity;
  }

  @Override
  public int getServiceType() {
    // Returns 0 before the chart child exists.
    return fragmentChart == null ? 0 : fragmentChart.getServiceType();

  }

  @Override
  public void setFragmentActivity(Activity activity) {
    mActivity = activity;
  }

  @Override
  public void showGetTimeSuccess(BaseFieldBean baseFieldBean) {
    // Any exception in here, for example from a null mName, leads to showGetTimeError, which hides
    // the header row.
    try {
      if (mRltitletop.getVisibility() == View.INVISIBLE) {
        mRltitletop.setVisibility(View.VISIBLE);
      }
      if (baseFieldBean instanceof StockFieldBean) {
        StockFieldBean stockdetail = (StockFieldBean) baseFieldBean;
        // The limits are refreshed from every StockFieldBean update, and getLimitUp and
        // getLimtDown format them later.
        limitUp = stockdetail.getLimitUpPri();
        limitDown = stockdetail.getLimitDownPri();
        showSMTFerrariLogo(baseFieldBean);
        // The title changes only when the bean has a non-empty name that differs from the current
        // one.
        if (!mName.equals(stockdetail.getStockName())
            && !StringUtils.isEmptyAsString(stockdetail.getStockName())) {
          mName = stockdetail.getStockName();
          setStockName();
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
      showGetTimeError();
    }

  }

  @Override
  public void showGetTimeError() {
    // INVISIBLE rather than GONE keeps the row's space in the layout.
    mRltitletop.setVisibility(View.INVISIBLE);
  }

  //懒初始化，按股票类型创建盘口、图表、F10子页面
  private void lazyInitFragment(int ndoType) {
    // After the switch, all three fields go to addChildFragment even when some are null, as
    // happens for types 771 and 67 to 70.
    switch (ndoType) {
      //这些类型不创建子页面
      case 771:
      case 67:
      case 68:
      case 69:
      case 70:
        break;
      // Types 60 to 62 get an NDOInfoFragment. The chart's click callback calls
      // showProfitLossFragment for clicked type 6 and showInfoFragment for any other type, and
      // does nothing while the info child is null.
      case 60:
      case 61:
      case 62:
        // A new chart receives the callback through newInstance. An existing chart receives it
        // through setClickItemCallBack and is then rebound to this tagNumber with cache mode off.
        if (fragmentChart == null) {
          fragmentChart = StockChartFragment.newInstance(tagNumber
                  , clickedType -> {
                    if (fragmentInfo != null) {
                      if (clickedType == 6) {
                        ((NDOInfoFragment) fragmentInfo).showProfitLossFragment();
                      } else {
                        ((NDOInfoFragment) fragmentInfo).showInfoFragment();
                      }
                    }
                  });
        } else {
          ((StockChartFragment) fragmentChart).setClickItemCallBack(clickedType -> {
            if (fragmentInfo != null) {
              if (clickedType == 6) {
                ((NDOInfoFragment) fragmentInfo).showProfitLossFragment();
              } else {
                ((NDOInfoFragment) fragmentInfo).showInfoFragment();
              }
            }
          });
        }
        ((StockChartFragment) fragmentChart).setStockDetailsFragment(this);
        fragmentChart.setTagNumber(tagNumber);
        fragmentChart.setCacheMode(false);
        // The callback casts fragmentInfo to NDOInfoFragment. That cast holds when the info child
        // is created in this branch.
        if (fragmentInfo == null) {
          fragmentInfo = NDOInfoFragment.newInstance(tagNumber);
        }
        if (fragmentPanKou == null) {
          // The panel child gets mNdoBean at creation, or through setNdoBean when it is reused.
          fragmentPanKou = StockNewPanKouFragment.newInstance(tagNumber,mNdoBean);
        } else {
          fragmentPanKou.setTagNumber(tagNumber);
          fragmentPanKou.setCacheMode(false);
          ((StockNewPanKouFragment)fragmentPanKou).setNdoBean(mNdoBean);
        }
        break;
      // These types build the same three child classes as the default branch, in a different
      // order.
      case 17:
      case 31:
      case 32:
      case 33:
      case 34:
      case 35:
      case 36:
      case 37:
      case 38:
      case 39:
      case 40:
      case 41:
        if (fragmentPanKou == null) {
          fragmentPanKou = StockNewPanKouFragment.newInstance(tagNumber);
        } else {
          fragmentPanKou.setTagNumber(tagNumber);
          fragmentPanKou.setCacheMode(false);
        }
        if (fragmentChart == null) {
          fragmentChart = StockChartFragment.newInstance(tagNumber, this);
        } else {
          ((StockChartFragment) fragmentChart).setStockDetailsFragment(this);
          fragmentChart.setTagNumber(tagNumber);
          fragmentChart.setCacheMode(false);
        }
        if (fragmentInfo == null) {
          fragmentInfo = StockInfosFragmentZhyt.newInstance(tagNumber);
        }
        break;
      // Reused children are rebound to this tagNumber with cache mode off. New children are
      // created with tagNumber.
      default:
        if (fragmentInfo == null) {
          fragmentInfo = StockInfosFragmentZhyt.newInstance(tagNumber);
        }
        if (fragmentPanKou == null) {
          fragmentPanKou = StockNewPanKouFragment.newInstance(tagNumber);
        } else {
          fragmentPanKou.setTagNumber(tagNumber);
          fragmentPanKou.setCacheMode(false);
        }
        if (fragmentChart == null) {
          fragmentChart = StockChartFragment.newInstance(tagNumber, this);
        } else {
          ((StockChartFragment) fragmentChart).setStockDetailsFragment(this);
          fragmentChart.setTagNumber(tagNumber);
          fragmentChart.setCacheMode(false);
        }
        break;
    }

    addChildFragment(fragmentPanKou);
    addChildFragment(fragmentChart);
    addChildFragment(fragmentInfo);

  }

  /**
   * 每次加载子Fragment,现进行子类类型判断
   */
  public void initFragments() {
    int stockInfoType = StockTypeUtils.getStockInfoType(mTypeInt);
    FragmentTransaction mTransaction = null;
    // For example, going from type 0 to type 3 drops the panel and info children but keeps the
    // chart. Going from 3 to 10 drops the chart as well.
    if (stockInfoType != mStockInfoTempType) {
      if(getContext() != null){
        // A null context means the fragment is detached. Nothing is removed and mStockInfoTempType
        // is left as it was, so the next call tries again.
        mTransaction = getChildFragmentManager().beginTransaction();
        //数据类型变化，清空旧的fragment
        if (fragmentPanKou != null) {
          //删除重复的fragment需要销毁view
          if (FragmentUtil.isAddToManager(getChildFragmentManager(), PANKOU_TAG + tagNumber)) {
            mTransaction.remove(fragmentPanKou);
          }
          fragmentPanKou.fragmentViewRelease(tagNumber);
          fragmentPanKou = null;
        }
        if (stockInfoType == 10 || mStockInfoTempType == 10) {
          if (fragmentChart != null) {
            //删除重复的fragment需要销毁view
            if (FragmentUtil.isAddToManager(getChildFragmentManager(), CHART_TAG + tagNumber)) {
              mTransaction.remove(fragmentChart);
            }
            fragmentChart.fragmentViewRelease(tagNumber);
            fragmentChart = null;
          }
        }
        if (fragmentInfo != null) {
          //删除重复的fragment需要销毁view
          if (FragmentUtil.isAddToManager(getChildFragmentManager(), INFO_TAG+tagNumber)) {
            mTransaction.remove(fragmentInfo);
          }
          fragmentInfo.fragmentViewRelease(tagNumber);
          fragmentInfo = null;
        }
        // Recorded before the commit so that later calls compare against the new type.
        mStockInfoTempType = stockInfoType;
        if (mTransaction != null) {
          // The removals are committed on their own, and the adds below start a new transaction.
          mTransaction.commitAllowingStateLoss();
          mTransaction = null;
        }
      }
    }
    // lazyInitFragment runs only when the panel or chart is missing, and it keeps any child that
    // still exists.
    if (fragmentPanKou == null || fragmentChart == null) {
      lazyInitFragment(mTypeInt);
    }

    if (fragmentPanKou != null) {
      fragmentPanKou.setStockData(basicStockBean, tagNumber);
      // Every child that is not yet added goes into one shared transaction, which is created on
      // the first add.
      if (!fragmentPanKou.isAdded()) {
        if (mTransaction == null) {
          mTransaction = getChildFragmentManager().beginTransaction();
        }
        mTransaction.add(R.id.hq_pull_to_refresh_scrollview_content_de, fragmentPanKou, PANKOU_TAG+tagNumber);

      }
      // The visibility is passed on whether or not the child was just added.
      fragmentPanKou.setFragmentViewVisible(isVisible, tagNumber);
    }

    if (fragmentChart != null) {

      fragmentChart.setStockData(basicStockBean, tagNumber);
      if (!fragmentChart.isAdded()) {
        if (mTransaction == null) {
          mTransaction = getChildFragmentManager().beginTransaction();
        }
        mTransaction.add(R.id.hq_pull_to_refresh_scrollview_content_chart, fragmentChart,CHART_TAG+tagNumber);
      }
      fragmentChart.setFragmentViewVisible(isVisible, tagNumber);
    }

    if (fragmentInfo != null) {
      fragmentInfo.setStockData(basicStockBean, tagNumber);
      if (!fragmentInfo.isAdded()) {
        if (mTransaction == null) {
          mTransaction = getChildFragmentManager().beginTransaction();
        }
        mTransaction.add(R.id.hq_pull_to_refresh_scrollview_content_info, fragmentInfo,INFO_TAG+tagNumber);
      }
      fragmentInfo.setFragmentViewVisible(isVisible, tagNumber);
    }
    // Commits allowing state loss and then runs the pending transactions at once. Exceptions from
    // either call are swallowed, and the reference is cleared in both cases.
    if (mTransaction != null) {
      try {
        mTransaction.commitAllowingStateLoss();
        getChildFragmentManager().executePendingTransactions();
      }catch (Exception e){

      }

      mTransaction = null;
    }

  }


    /**
     * EventBus calls this on the main thread, only between onStart and onStop. A message applies
     * only when its market code matches mMarket plus mCode, ignoring case, and its tagNumber
     * matches. Empty values leave the header text as it was but still overwrite nowStr, upStr and
     * percentStr.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void showABPanInfo(final DetailPanKouInfoMessage message) {
        //只处理与当前fragment tagNumber一致的消息
        DLOG.i("XX  showABPanInfo tagNumber =   " + tagNumber + "  message  tagNumber =   " + message.getTagNumber() + "   this  class  = " + this);
        if ((mMarket + mCode).equalsIgnoreCase(message.getMarketCode()) && tagNumber == message.getTagNumber()) {
            BaseFieldBean fieldBean = message.getFieldBean();
            nowStr = message.getCurPri();
            upStr = message.getChange();
            percentStr = message.getChangePer();
            if (!TextUtils.isEmpty(nowStr) && mRlTopNowtv != null) {
                mRlTopNowtv.setText(nowStr);
            }
            if (!TextUtils.isEmpty(upStr) && mRlTopUpAmountTv != null) {
                mRlTopUpAmountTv.setText(upStr);
            }
            if (!TextUtils.isEmpty(percentStr) && mRlTopUpPercentTv != null) {
                mRlTopUpPercentTv.setText(percentStr);
            }
            // A non-null field bean refreshes the limits, badges and title. On NDO pages a
            // StockFieldBean also updates the expiry subtitle.
            if(fieldBean != null){
                showGetTimeSuccess(fieldBean);
                if(isNDO && fieldBean instanceof StockFieldBean){
                    showNdoSubTitle((StockFieldBean) fieldBean);
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void showNdoSubTitle(StockFieldBean stockFieldBean){
        // An expire date of 0 leaves the subtitle unchanged. Otherwise the date is formatted by
        // DateUtils.getFormatTimeTypeOne and shown with the leave day count.
        if (mSubTitleView != null && stockFieldBean.getExpireDate() != 0) {
            String expireDate = DateUtils.getFormatTimeTypeOne("" + stockFieldBean.getExpireDate());
            mSubTitleView.setText(expireDate + " 到期  剩余" + stockFieldBean.getLeaveDay() + "天");
        }
    }

  @SuppressLint("SetTextI18n")
  private void showSMTFerrariLogo(BaseFieldBean baseFieldBean) {
    String gzfcStr = "";
    String transferType = "";
    String cdrStateStr = "";
    String subType;
    StockFieldBean stockdetail = null;
    if (baseFieldBean instanceof StockFieldBean) {
      stockdetail = (StockFieldBean) baseFieldBean;
      // The parsed value decides badge 0 below, where 1, 2 and 3 count as margin states.
      marginTradMarkType = NumberUtils.parseInt(stockdetail.getLrState());
      gzfcStr = ((StockFieldBean) baseFieldBean).getGzfc();
      transferType = ((StockFieldBean) baseFieldBean).getTransferType();
      cdrStateStr = ((StockFieldBean) baseFieldBean).getCdrState();
      subType = ((StockFieldBean) baseFieldBean).getSubType();
      isKCB = StockTypeUtils.isKCB(mTypeInt, subType);
    }
    //融资状态
    if (mTag0 != null) {
      // The menu is rebuilt only when the financing state flips. A state of 0 followed by 2
      // rebuilds once, and a second 2 does not rebuild.
      switch (marginTradMarkType) {
        case 1:
        case 2:
        case 3:
          mTag0.setVisibility(View.VISIBLE);
          mTag0Str = "融";
          //如果之前是非融资状态，需要重新刷新底部菜单
          if(!isFinancingStock){
            isFinancingStock = true;
            initBottomMenu(true, isCanTrade);
          }
          break;
        default:
          mTag0.setVisibility(View.GONE);
          mTag0Str = "";
          //如果之前是融资状态，需要重新刷新底部菜单
          if(isFinancingStock){
            isFinancingStock = false;
            initBottomMenu(true, isCanTrade);
          }
          break;
      }
    }
    //第二个角标：港股通、港股、创业板、状态、科创板
    if (StockTypeUtils.isGGT(mType)) {
      if (mTag1 != null) {
        mTag1.setVisibility(View.VISIBLE);
      }
      if (StockTypeUtils.isGGT_H(mType)) {
        if (mTag1 != null) {
          mTag1.setText("沪港");
          mTag1Str = "沪港";
        }
      }
      if (StockTypeUtils.isGGT_S(mType)) {
        if (mTag1 != null) {
          mTag1.setText("深港");
          mTag1Str = "深港";
        }
      }
    } else if (StockTypeUtils.isHK(mType)) {
      //港股，角标第二位展示 HK
      if (mTag1 != null) {
        mTag1.setVisibility(View.VISIBLE);
        mTag1.setText("HK");
        mTag1Str = "HK";
      }
    }else if (mTypeInt == 18) {
      if (mTag1 != null) {
        mTag1.setVisibility(View.VISIBLE);
        mTag1.setText("创");
        mTag1Str = "创";
      }
    } else if ("3".equals(gzfcStr)) {
      if (mTag1 != null) {
        mTag1.setVisibility(View.VISIBLE);
        mTag1.setText(mActivity.getResources().getString(R.string.tk_hq_details_trade_status_jx));
        mTag1Str = mActivity.getResources().getString(R.string.tk_hq_details_trade_status_jx);
      }
    } else if ("2".equals(gzfcStr)) {
      if (mTag1 != null) {
        mTag1.setVisibility(View.VISIBLE);
        mTag1.setText(mActivity.getResources().getString(R.string.tk_hq_details_trade_status_cx));
        mTag1Str = mActivity.getResources().getString(R.string.tk_hq_details_trade_status_cx);
      }
    } else if ("1".equals(gzfcStr)) {
      if (mTag1 != null) {
        mTag1.setVisibility(View.VISIBLE);
        mTag1.setText(mActivity.getResources().getString(R.string.tk_hq_details_trade_status_jc));
        mTag1Str = mActivity.getResources().getString(R.string.tk_hq_details_trade_status_jc);
      }
    } else if (isKCB) {
      if (mTag1 != null) {
        //科创板
        mTag1.setVisibility(View.VISIBLE);
        mTag1.setText(mActivity.getResources().getString(R.string.tk_hq_details_trade_status_kcb));
        mTag1Str = mActivity.getResources().getString(R.string.tk_hq_details_trade_status_kcb);
      }
    } else {
      if (mTag1 != null) {
        //无
        mTag1.setVisibility(View.GONE);
        mTag1Str = "";
      }
    }
    //按转让类型 M、C、B 显示第三个角标
    if ("M".equalsIgnoreCase(transferType)) {
      if (mTag2 != null) {
        mTag2.setVisibility(View.VISIBLE);
        mTag2.setText(mActivity.getResources().getString(R.string.tk_hq_details_trade_status_zs));
        mTag2Str = mActivity.getResources().getString(R.string.tk_hq_details_trade_status_zs);
      }
    } else if ("C".equalsIgnoreCase(transferType)) {
      if (mTag2 != null) {
        mTag2.setVisibility(View.VISIBLE);
        mTag2.setText(mActivity.getResources().getString(R.string.tk_hq_details_trade_status_jj));
        mTag2Str = mActivity.getResources().getString(R.string.tk_hq_details_trade_status_jj);
      }
    } else if ("B".equalsIgnoreCase(transferType)) {
      if (mTag2 != null) {
        mTag2.setVisibility(View.VISIBLE);
        mTag2.setText(mActivity.getResources().getString(R.string.tk_hq_details_trade_status_lxjj));
        mTag2Str = mActivity.getResources().getString(R.string.tk_hq_details_trade_status_lxjj);
      }
    } else {
      if (mTag2 != null) {
        mTag2.setVisibility(View.GONE);
        mTag2Str = "";
      }
    }
    //cdr等标志
    if (mTag3 != null) {
      // Joining with an empty string turns a null state into "null". That value falls to the
      // default and hides badge 3 instead of throwing in the switch.
      switch ("" + cdrStateStr) {
        case "1":
          mTag3.setVisibility(View.VISIBLE);
          mTag3Str = mActivity.getResources().getString(R.string.tk_hq_details_trade_status_cq);
          mTag3.setText(mTag3Str);
          break;
        case "2":
          mTag3.setVisibility(View.VISIBLE);
          mTag3Str = mActivity.getResources().getString(R.string.tk_hq_details_trade_status_cdr);
          mTag3.setText(mTag3Str);
          break;
        case "3":
          mTag3.setVisibility(View.VISIBLE);
          mTag3Str = mActivity.getResources().getString(R.string.tk_hq_details_trade_status_hlt);
          mTag3.setText(mTag3Str);
          break;
        default:
          mTag3.setVisibility(View.GONE);
          mTag3Str = "";
          break;
      }
    }
    // The bean's source date drives the isPh check. For a bean that is not a StockFieldBean, isPh
    // keeps its earlier value.
    if (stockdetail != null) {
      checkIsTradeTime(stockdetail.getSourceDate());
    }
    // setStockName runs last, so badge 4 uses the isKCB and isPh values just set.
    setStockName();
  }


  @SuppressLint("SetTextI18n")
  @Override
  public void pushIndexQuotes(final String stockCode, final JSONObject quotes) {
    // The update runs as a task posted to handler. Change and ratio come from the pushed "now"
    // price and the stored previous close. For example, now 3050 and prec 3000 give change 50 and
    // changePer about 0.0167, while a prec of 0 or less leaves both at 0. optDouble returns NaN
    // when "now" is missing.
    handler.post(() -> {
      try {
        LinkedHashMap<String, StockFieldBean> mDates = mFragmentPresenter.getIndexBottomData();
        if (!ObjectUtil.isEmpty(mDates)) {
          StockFieldBean stockFieldBean = mDates.get(stockCode);
          if (stockFieldBean != null) {
            double curPri = quotes.optDouble("now");
            double yestPri = stockFieldBean.getPrec();
            double change = 0;
            double changePer = 0;
            if (yestPri > 0) {
              change = curPri - yestPri;
              changePer = change / yestPri;
            }
            stockFieldBean.setCurPri(curPri);
            stockFieldBean.setChange(change);
            stockFieldBean.setChangePer(changePer);
          }

          // When the index bar does not scroll, only a push for the selected index code redraws
          // it. A code missing from the map passes null, which shows the placeholder.
          if (!mFragmentPresenter.isNeedIndexScroll()) {
            if (stockCode.equalsIgnoreCase(mFragmentPresenter.getIndexStockMarket() + mFragmentPresenter.getIndexStockCode())) {
              moveNextFlipper(stockFieldBean);
            }
          }
        }
      } catch (Exception e) {
        // Any failure, for example from a null presenter or an empty code, is only printed.
        e.printStackTrace();
      }
    });
  }

  /**
   * 底部跑马灯展示所有指数
   *
   * @param stockFieldBean
   */
  @SuppressLint("SetTextI18n")
  @Override
  public void moveNextFlipper(StockFieldBean stockFieldBean) {
    boolean isRealData = true; //是否有数据
    // A null bean is replaced by a placeholder index chosen from mMarket and mTypeInt, and its
    // values are shown as "--" further down.
    if (stockFieldBean == null) {
      stockFieldBean = new StockFieldBean();
      if ("SH".equalsIgnoreCase(mMarket)) {
        stockFieldBean.setStockName("上证指数");
        stockFieldBean.setType(15);
      } else if (mTypeInt == 18) {
        stockFieldBean.setStockName("创业板指");
        stockFieldBean.setType(7);

      } else {
        stockFieldBean.setStockName("深证成指");
        stockFieldBean.setType(7);
      }
      isRealData = false;
    }
    int type = stockFieldBean.getType();
    double prec = stockFieldBean.getPrec();
    double change = stockFieldBean.getChange();
    double curpri = stockFieldBean.getCurPri();
    double changePer = stockFieldBean.getChangePer();
    nameTv.setText(stockFieldBean.getStockName());
    priceTv.setText(NumberUtils.format(curpri, type));
    upDownTv.setText(NumberUtils.format(change, type));
    // The colour follows the sign of changePer, and only a positive ratio gets a "+". The ratio is
    // multiplied by 100 before formatting, so 0.0123 is passed as 1.23.
    if (changePer > 0) {
      priceTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
      upDownTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
      ratioTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
      //后缀加百分号
      ratioTv.setText("+" + NumberUtils.format(changePer * 100, 2, true)+"%");
    } else if (changePer == 0) {
      priceTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
      upDownTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
      ratioTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
      ratioTv.setText(NumberUtils.format(changePer * 100, 2, true)+"%");
    } else {
      priceTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
      upDownTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
      ratioTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
      ratioTv.setText(NumberUtils.format(changePer * 100, 2, true)+"%");
    }
    if (!isRealData) {
      //异常数据
      priceTv.setText("--");
      upDownTv.setText("--");
      ratioTv.setText("--");
    }
    // The presenter keeps the previous close of the bean just shown.
    mFragmentPresenter.setIndexStockYestClose(prec);
  }

  /**
   * The push accessors here delegate to the chart child when it implements IPushDataCallBack.
   * Otherwise they return null.
   */
  @Override
  public TimeSharingBean getTimeShareBean() {
    if (fragmentChart != null) {
      if (fragmentChart instanceof IPushDataCallBack) {
        return ((IPushDataCallBack) fragmentChart).getTimeShareBean();
      }
    } else {
      return null;
    }
    return null;
  }

  @Override
  public DealDetailsBean getDealBean() {
    if (fragmentChart != null) {
      if (fragmentChart instanceof IPushDataCallBack) {
        return ((IPushDataCallBack) fragmentChart).getDealBean();
      }
    } else {
      return null;
    }
    return null;
  }

  @Override
  public DealDetailsBean getDetailsBean() {
    if (fragmentChart != null) {
      if (fragmentChart instanceof IPushDataCallBack) {
        return ((IPushDataCallBack) fragmentChart).getDetailsBean();
      }
    } else {
      return null;
    }
    return null;
  }

  @Override
  public SimpleChartView getPushSimpleChartView() {
    if (fragmentChart != null) {
      if (fragmentChart instanceof IPushDataCallBack) {
        return ((IPushDataCallBack) fragmentChart).getPushSimpleChartView();
      }
    } else {
      return null;
    }
    return null;
  }

  /**
   * Forwarded only to a chart child that implements IPushDataCallBack, and dropped otherwise.
   */
  @Override
  public void showDetailsData(int tag, DealDetailsBean dealBean) {
    if (fragmentChart != null) {
      if (fragmentChart instanceof IPushDataCallBack) {
        ((IPushDataCallBack) fragmentChart).showDetailsData(tag, dealBean);
      }
    }
  }

  @Override
  public void updateDetailsUi(int waitNum) {
    if (fragmentChart != null) {
      if (fragmentChart instanceof IPushDataCallBack) {
        ((IPushDataCallBack) fragmentChart).updateDetailsUi(waitNum);
      }
    }
  }

  /**
   * The panel-side accessors delegate to fragmentPanKou when it implements IPushDataCallBack.
   * Otherwise they return null or 0.
   */
  @Override
  public BaseFieldBean getBaseFieldBean() {
    if (fragmentPanKou != null) {
      if (fragmentPanKou instanceof IPushDataCallBack) {
        return ((IPushDataCallBack) fragmentPanKou).getBaseFieldBean();
      }
    } else {
      return null;
    }
    return null;
  }

  @Override
  public void showPanKouData(int code, BaseFieldBean baseFieldBean) {
    if (fragmentPanKou != null) {
      if (fragmentPanKou instanceof IPushDataCallBack) {
        ((IPushDataCallBack) fragmentPanKou).showPanKouData(code, baseFieldBean);
      }
    }
  }


  @Override
  public void showServiceTime(int serviceType, String timeStr) {
    //科创板，且 serviceType 为 10011 时校验交易时间
    if (isKCB &&  serviceType == 10011) {
      checkIsTradeTime(timeStr);
    }
  }

  /**
   * Expects a string with a space before "HH:mm". isPh is true when the hour is 15 and
   * the minute is from 5 to 29. For example 15:10 and 15:20 give true, while 15:02, 15:45 and
   * 16:20 give false. A string with no space or no colon throws, and the catch leaves isPh and tag 4
   * unchanged. An empty string clears both.
   */
  private void checkIsTradeTime(String timeStr){
    if (!StringUtils.isEmptyAsString(timeStr)) {
      try {
        //格式 yyyy-MM-dd HH:mm:ss
        String[] times = timeStr.split(" ");
        String[] detailTime = times[1].split(":");
        String hh = detailTime[0];
        String mm = detailTime[1];
        int hourInt = NumberUtils.parseInt(hh);
        int mInt = NumberUtils.parseInt(mm);
        // 05 is an octal literal equal to 5.
        isPh = hourInt == 15 && mInt >= 05 && mInt < 30;
        // isPh is set for every page, but badge 4 shows only on isKCB pages.
        if(isKCB && isPh){
          //显示盘后
          mTag4.setVisibility(View.VISIBLE);
        }else{
          mTag4.setVisibility(View.GONE);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      isPh = false;
      mTag4.setVisibility(View.GONE);
    }
  }


  @Override
  public double getLastPrice() {
    if (fragmentPanKou != null) {
      if (fragmentPanKou instanceof IPushDataCallBack) {
        return ((IPushDataCallBack) fragmentPanKou).getLastPrice();
      }
    } else {
      return 0;
    }
    return 0;
  }

  /**
   * Returns 0 when no chart child exists or the chart does not implement IPushDataCallBack.
   */
  @Override
  public int getPushServiceType() {
    if (fragmentChart != null) {
      if (fragmentChart instanceof IPushDataCallBack) {
        return ((IPushDataCallBack) fragmentChart).getPushServiceType();
      }
    }
    return 0;
  }

  @Override
  public void onChartRefresh() {
    if (fragmentChart != null) {
      if (fragmentChart instanceof IPushDataCallBack) {
        ((IPushDataCallBack) fragmentChart).onChartRefresh();
      }
    }
  }

  @Override
  public Boolean isHaveAddOptional() {
    // Returns false before the presenter exists. Otherwise the presenter checks this market and
    // code against the group named by the fixed string.
    if (mFragmentPresenter == null) {
      return false;
    }
    return mFragmentPresenter.isAddedOptional(mMarket, mCode, "我的自选");
  }

  //添加数据
  public void loadInfo() {
    // isQQQH pages hide the header row and send no bottom index request.
    if (isQQQH) {
      if (mRltitletop != null) {
        mRltitletop.setVisibility(View.INVISIBLE);
      }
    } else {
      if (mFragmentPresenter != null) {
        mFragmentPresenter.sendBottomIndexRequest();
      }
    }
  }


  /**
   * Fragment 刷新接口--页面重新展示
   */
  @Override
  public void refresh(boolean isFragmentNet) {
    // With isFragmentNet, all children and the index data reload. In every case the refresh
    // indicator finishes after 500 ms with success true.
    if (isFragmentNet) {
      if (fragmentPanKou != null) {
        fragmentPanKou.onRefresh();
      }
      if (fragmentChart != null) {
        fragmentChart.onRefresh();
      }
      if (fragmentInfo != null) {
        fragmentInfo.onRefresh();
      }
      loadInfo();
    }
    if (mRefreshView != null) {
      mRefreshView.finishRefresh(500, true);
    }
  }


  @Override
  public void fragmentOnResume() {
    super.fragmentOnResume();
    DLOG.i(" ==========  detail   fragment OnResume    =============:code:" + mCode);
    if (mFragmentPresenter != null) {
      mFragmentPresenter.onResume();
      // When the index bar does not scroll, resuming resets the selection and redraws the bar from
      // the cached index map. A missing entry shows the placeholder.
      if (!mFragmentPresenter.isNeedIndexScroll()) {
        mFragmentPresenter.resetBottomIndexSelect();
        moveNextFlipper(mFragmentPresenter.getIndexBottomData().get(mFragmentPresenter.getIndexStockMarket() + mFragmentPresenter.getIndexStockCode()));
      }
    }
  }

  @Override
  public void fragmentOnPause() {
    super.fragmentOnPause();
    DLOG.i(" ==========  detail   fragment OnPause    =============:code:" + mCode);
    if (mFragmentPresenter != null) {
      mFragmentPresenter.onPause();
    }
    // Pausing also runs onDismiss, which restores the window dim, the index arrow and page
    // swiping.
    onDismiss();
  }

  @Override
  public int getScrollState() {
    return scrollState;
  }

  @Override
  public void setScrollState(int scrollState) {
    this.scrollState = scrollState;
  }

  @Override
  public Handler getHandler() {
    return handler;
  }


  @Override
  public void release() {
    // Delegates to fragmentViewRelease with this page's own tagNumber.
    fragmentViewRelease(tagNumber);
  }


  @Override
  public int getMarginTradMarkType() {
    return marginTradMarkType;
  }

  @Override
  public String getStockCode() {
    return mCode;
  }

  @Override
  public String getStockMarket() {
    return mMarket;
  }

  @Override
  public String getSzyStockMarket() {
    return mSzyMarket;
  }


  @Override
  public String getStockType() {
    return mType;
  }

  @Override
  public int getTarNumber() {
    return tagNumber;
  }

  @Override
  public String getStockName() {
    return mName;
  }

  /**
   * This and the lifecycle calls below apply to this fragment first and then to the panel, info
   * and chart children in that order, skipping any that are null.
   */
  @Override
  public void setStockData(BasicStockBean b, int tag) {
    super.setStockData(b, tag);

    if (fragmentPanKou != null) {
      fragmentPanKou.setStockData(b, tag);
    }
    if (fragmentInfo != null) {
      fragmentInfo.setStockData(b, tag);
    }
    if (fragmentChart != null) {
      fragmentChart.setStockData(b, tag);
    }
  }

  @Override
  public void updateFragmentView(int tag) {
    super.updateFragmentView(tag);
    if (fragmentPanKou != null) {
      fragmentPanKou.updateFragmentView(tag);
    }
    if (fragmentInfo != null) {
      fragmentInfo.updateFragmentView(tag);
    }
    if (fragmentChart != null) {
      fragmentChart.updateFragmentView(tag);
    }
  }

  @Override
  public void updateFragmentViewData(int tag) {
    super.updateFragmentViewData(tag);
    if (fragmentPanKou != null) {
      fragmentPanKou.updateFragmentViewData(tag);
    }
    if (fragmentInfo != null) {
      fragmentInfo.updateFragmentViewData(tag);
    }
    if (fragmentChart != null) {
      fragmentChart.updateFragmentViewData(tag);
    }
  }

  @Override
  public void setFragmentViewVisible(boolean isVisible, int tag) {
    super.setFragmentViewVisible(isVisible, tag);
    if (fragmentPanKou != null) {
      fragmentPanKou.setFragmentViewVisible(isVisible, tag);
    }
    if (fragmentInfo != null) {
      fragmentInfo.setFragmentViewVisible(isVisible, tag);
    }
    if (fragmentChart != null) {
      fragmentChart.setFragmentViewVisible(isVisible, tag);
    }
  }

  @Override
  public void fragmentViewRelease(int tag) {
    super.fragmentViewRelease(tag);
    // The presenter is released before the children. The child references are kept, so a later
    // initFragments can reuse them.
    if (mFragmentPresenter != null) {
      mFragmentPresenter.onRelease();
    }

    if (fragmentPanKou != null) {
      fragmentPanKou.fragmentViewRelease(tag);
    }
    if (fragmentInfo != null) {
      fragmentInfo.fragmentViewRelease(tag);
    }
    if (fragmentChart != null) {
      fragmentChart.fragmentViewRelease(tag);
    }
  }

  @Override
  public void fragmentViewOnDestroy() {
    // Drops all children, the activity and the presenter, releases the controller and the shared
    // index popup helper, and unregisters the three global actions by name. getMarket and getCode
    // must still return the values used in onCreateView for the per-security action to match.
    super.fragmentViewOnDestroy();
    if (mFragmentPresenter != null) {
      mFragmentPresenter.onDestroy();// 取消订阅
      mFragmentPresenter.unSubscribe();
    }
    fragmentPanKou = null;
    fragmentChart = null;
    fragmentInfo = null;
    mActivity = null;
    mFragmentPresenter = null;
    if (mController != null) {
      mController.release();
      mController = null;
    }
    DetailIndexChartPopUtil.getInstance().release();
    GlobalActionBus.getInstance().unRegisterGlobalAction("GLOBAL_ACTION_STOCK_DETAIL_VIEWEVENT_INVALID");
    GlobalActionBus.getInstance().unRegisterGlobalAction("GLOBAL_ACTION_STOCK_DETAIL_VIEWEVENT_ENABLE");
    String curMarketCode = getMarket() + getCode();
    GlobalActionBus.getInstance().unRegisterGlobalAction("ACTION_CLICK_HISTORY_POP_SHOW_" + curMarketCode);
  }


  @Override
  public void showMoreOperate(View view) {
    if (mActivity == null) {
      return;
    }
    // initPopupWindow builds a new popup on every call, so it uses the current isKCB, isSMTStock
    // and isNormalTrade values. The window is dimmed to 0.6 alpha until onDismiss restores it.
    hideMoreOperate();
    initPopupWindow(mActivity);
    mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
    mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    params.alpha = 0.6f;
    mActivity.getWindow().setAttributes(params);
  }

  /**
   * 指数跳转点击
   *
   * @param view
   */

  @Override
  public void showIndexChart(View view) {
    //下拉指数
    if (mIndexChartPop == null) {
      // The popup is created once. It is anchored at the bottom menu when one exists, otherwise at
      // the menu bar, and receives the selected index's market plus code. The cast requires the
      // host activity to be a StockDetailsFragmentsActivity.
      mIndexChartPop = DialogUtils.getDetailIndexChartPop(mActivity);
    }
    DetailIndexChartPopUtil.getInstance().showPop(mIndexChartPop,
        bottomMenuViews == null ? mBottomMenuRootLl : bottomMenuViews, this,
        mFragmentPresenter.getIndexStockMarket() + mFragmentPresenter.getIndexStockCode());
    mIndexChartPop.setOnDismissListener(this);
    if (mActivity != null) {
      // 打开指数弹框后, 禁用页面左右滑动
      ((StockDetailsFragmentsActivity) mActivity).enableScrollPage(false);
    }
    mIndexPopisShowing = true;
    // The arrow flips down while the popup is open, and onDismiss flips it back up.
    mBMIndexIcon.setImageResource(R.drawable.tk_hq_triangle_down);
  }

  /**
   * 从控制器里面过来
   *
   * @param view
   */

  @Override
  public void showRongBuy(View view) {
    if (mActivity == null) {
      return;
    }
    // Closes the more popup and both Rong popups before showing this one. The popup itself is
    // created once and reused.
    hideMoreOperate();
    hideRongBuy();
    hideRongSell();
    initRongBuyPopupWindow(mActivity);
    mRongBuyWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
    mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    params.alpha = 0.6f;
    mActivity.getWindow().setAttributes(params);
  }

  @Override
  public void push(QuoteItem item, ArrayList<OrderQuantityItem> bArr, ArrayList<OrderQuantityItem> sArr) {
    // Quote pushes go only to a chart child that implements NetworkManager.IPush. Other children
    // never see them.
    if (fragmentChart instanceof NetworkManager.IPush){
      ((NetworkManager.IPush) fragmentChart).push(item, bArr, sArr);
    }
  }

  @Override
  public void pushHttp(QuoteResponse r) {
    if (fragmentChart instanceof NetworkManager.IPush){
      ((NetworkManager.IPush) fragmentChart).pushHttp(r);
    }
  }

  /**
   * 从控制器里面过来
   */
  @Override
  public void showSharePop() {
    // Created once and anchored at the bottom menu bar. Its dismissal also runs onDismiss.
    if (mSharePop == null) {
      mSharePop = DialogUtils.getSharePop(mActivity, ShareManager.getInstance(), true);
      mSharePop.setOnDismissListener(this);
    }
    ShareManager.getInstance().showSharePopupWindow(mSharePop, mActivity, mBottomMenuRootLl);
  }

  @Override
  public void showRongSell(View view) {
    if (mActivity == null) {
      return;
    }
    hideMoreOperate();
    hideRongBuy();
    hideRongSell();

    initRongSellPopupWindow(mActivity);
    mRongSellWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
    mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    params.alpha = 0.6f;
    mActivity.getWindow().setAttributes(params);
  }

  @Override
  public void showThirdBuy(View view) {
    if (mActivity == null) {
      return;
    }
    // Closes the more popup and both Third popups before showing this one, dimming the window like
    // the other order popups.
    hideMoreOperate();
    hideThirdBuy();
    hideThirdSell();

    initThirdBuyPopupWindow(mActivity);
    mThirdBuyWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
    mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    params.alpha = 0.6f;
    mActivity.getWindow().setAttributes(params);
  }

  @Override
  public void showThirdSell(View view) {
    if (mActivity == null) {
      return;
    }
    hideMoreOperate();
    hideThirdBuy();
    hideThirdSell();

    initThirdSellPopupWindow(mActivity);

    mThirdSellWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
    mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    params.alpha = 0.6f;
    mActivity.getWindow().setAttributes(params);
  }


  /**
   * Held so that a tap while the dialog is showing does not open a second one. The dialog's close
   * callback clears it.
   */
  private Dialog mDialog = null;

  @Override
  public void showTipIndexDialog() {
    if (TextUtils.isEmpty(getTag0Str()) && TextUtils.isEmpty(getTag1Str()) && TextUtils
        .isEmpty(getTag2Str()) && TextUtils.isEmpty(getTag3Str())) {
      return;
    }
    if (mDialog == null || !mDialog.isShowing()) {
      mDialog = DialogUtils.showMarkTipDialog(getContext(), (View v) -> {
        DialogUtils.closeDialog(mDialog);
        mDialog = null;
      }, getTag0Str(), getTag1Str(), getTag2Str(), getTag3Str());
    }
  }

  @Override
  public void hideThirdBuy() {
    if (mThirdBuyWindow != null && mThirdBuyWindow.isShowing()) {
      mThirdBuyWindow.dismiss();
    }
  }

  @Override
  public void hideThirdSell() {
    if (mThirdSellWindow != null && mThirdSellWindow.isShowing()) {
      mThirdSellWindow.dismiss();
    }
  }

  private boolean isSMTStock() {
    // Equal to testing marginTradMarkType directly. -1 (never set) and 0 give false, and 1 to 3 or
    // any other parsed value give true.
    if (getMarginTradMarkType() != 0 && marginTradMarkType != -1) {
      return true;
    }
    return false;
  }

  @Override
  public void hideMoreOperate() {
    if (mPopupWindow != null && mPopupWindow.isShowing()) {
      mPopupWindow.dismiss();
    }
  }

  @Override
  public void hideIndexChartPop() {
    if (mIndexChartPop != null && mIndexChartPop.isShowing()) {
      mIndexChartPop.dismiss();
    }
  }

  @Override
  public void hideRongBuy() {
    if (mRongBuyWindow != null && mRongBuyWindow.isShowing()) {
      mRongBuyWindow.dismiss();
    }
  }

  @Override
  public void hideRongSell() {
    if (mRongSellWindow != null && mRongSellWindow.isShowing()) {
      mRongSellWindow.dismiss();
    }
  }

  @Override
  public void changeOptionalState(boolean optional) {
    // The flag is ignored, because the rebuilt menu reads isHaveAddOptional itself.
    initBottomMenu(true, isCanTrade);
  }

  /**
   * 初始化融资卖出弹窗
   */
  private void initRongSellPopupWindow(final Context context) {
    // Created once and reused. Later calls keep the first popup.
    if (context != null && mRongSellWindow == null) {
      mRongSellWindow = DialogUtils.getRongSellMorePop(context, this);
      mRongSellWindow.setOnDismissListener(this);
    }
  }


  /**
   * 初始化融资买入弹窗
   */
  private void initRongBuyPopupWindow(Context context) {
    if (context != null && mRongBuyWindow == null) {
      mRongBuyWindow = DialogUtils.getRongBuyMorePop(context, this);
      mRongBuyWindow.setOnDismissListener(this);
    }
  }

  /**
   * 初始化卖出更多弹窗
   */
  private void initThirdSellPopupWindow(Context context) {
    // mTypeInt is passed in when the popup is created. A later type change does not rebuild it,
    // because the field is already set.
    if (context != null && mThirdSellWindow == null) {
      mThirdSellWindow = DialogUtils.getThirdSellMorePop(context, mTypeInt, this);
      mThirdSellWindow.setOnDismissListener(this);
    }
  }

  /**
   * 初始化买入更多弹窗
   */
  private void initThirdBuyPopupWindow(Context context) {
    if (context != null && mThirdBuyWindow == null) {
      mThirdBuyWindow = DialogUtils.getThirdBuyMorePop(context, mTypeInt, this);
      mThirdBuyWindow.setOnDismissListener(this);
    }
  }


  /**
   * 初始化更多操作弹窗
   */
  private void initPopupWindow(Context context) {
    if (context != null) {
      mPopupWindow = DialogUtils
          .getDetailMorePop(context, mTypeInt, isKCB, isSMTStock(), isNormalTrade(),false, this);
      mPopupWindow.setOnDismissListener(this);
    }
  }

  @Override
  public boolean isNormalTrade() {
    //非融资标的直接视为普通交易，否则取本地保存的选择
    if (mActivity == null || !isFinancingStock) {
      return true;
    }
    // Defaults to true when nothing has been stored under the key.
    return PreferencesUtil.getBoolean(mActivity,
        "TK_HQ_IS_UN_FINANCING_TRADE_TYPE", true);
  }

  @Override
  public void setNormalTrade(boolean normalTrade) {
    // Stored under one fixed preference key, so every detail page reads the same choice. Ignored
    // when there is no activity.
    if (mActivity != null) {
      PreferencesUtil.putBoolean(mActivity,
          "TK_HQ_IS_UN_FINANCING_TRADE_TYPE", normalTrade);
    }
  }

  @Override
  public void postRefresh(boolean isClearMap) {
    // isClearMap is ignored. The posted refresh(false) only finishes the refresh indicator.
    if (handler != null) {
      handler.post(() -> refresh(false));
    }
  }

  @Override
  public void onDismiss() {
    // Shared by every popup here and by fragmentOnPause. With an activity attached it restores
    // full alpha and clears the dim. The arrow and page swiping are handled only while the index
    // popup flag is set.
    if (mActivity != null) {
      WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
      params.alpha = 1.0f;
      mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      mActivity.getWindow().setAttributes(params);
      if (mIndexPopisShowing) {
        mBMIndexIcon.setImageResource(R.drawable.tk_hq_triangle_up);
        DetailIndexChartPopUtil.getInstance().dismissPop(mIndexChartPop);
        // 关闭指数弹框后, 恢复页面左右滑动
        ((StockDetailsFragmentsActivity) mActivity).enableScrollPage(true);
      }
    }
  }

  @Override
  public void changeSelectIndexCall(StockFieldBean stockFieldBean) {
    // Records the chosen index in the presenter so later pushes and resumes target it. The bar
    // redraws at once when it does not scroll.
    if (mFragmentPresenter != null) {
      mFragmentPresenter.setIndexStockCode(stockFieldBean.getStockCode());
      mFragmentPresenter.setIndexStockMarket(stockFieldBean.getMarket());
      mFragmentPresenter.setIndexStockYestClose(stockFieldBean.getPrec());
      if (!mFragmentPresenter.isNeedIndexScroll()) {
        moveNextFlipper(stockFieldBean);
      }
    }
  }


  /**
   * Takes effect only when set before onCreateView runs.
   */
  public void setDelayMillis(int delayMillis) {
    this.delayMillis = delayMillis;
  }

  @Override
  public String getNowPrice() {
    return nowStr;
  }

  @Override
  public String getBuy() {
    // Formatted with mTypeInt as the type argument. The value is 0 until setBuy is called.
    return NumberUtils.format(buy, mTypeInt);
  }

  @Override
  public String getSell() {
    return NumberUtils.format(sell, mTypeInt);
  }

  public void setBuy(double buy) {
    this.buy = buy;
  }

  public void setSell(double sell) {
    this.sell = sell;
  }

  @Override
  public String getLimitUp() {
    // limitUp is 0 until a StockFieldBean reaches showGetTimeSuccess.
    return NumberUtils.format(limitUp, mTypeInt);
  }

  @Override
  public String getLimtDown() {
    return NumberUtils.format(limitDown, mTypeInt);
  }

  @Override
  public String getTag0Str() {
    return mTag0Str;
  }

  @Override
  public String getTag1Str() {
    return mTag1Str;
  }

  @Override
  public String getTag2Str() {
    return mTag2Str;
  }

  @Override
  public String getTag3Str() {
    return mTag3Str;
  }

  @Override
  public void onStart() {
    super.onStart();
    // EventBus registration follows onStart and onStop, so showABPanInfo receives nothing while
    // the fragment is stopped.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  public void setNdoBean(StockFieldBean ndoBean) {
    this.mNdoBean = ndoBean;
  }

  public NestedScrollView getScrollView(){
    return this.mScrollView;
  }

  /**
   * Replaces the reference without a transaction. initFragments adds the child later if it is not
   * yet added.
   */
  public void setFragmentPanKou(BaseTkDetailFragment fragmentPanKou) {
    this.fragmentPanKou = fragmentPanKou;
  }

  public void setFragmentChart(BaseTkDetailFragment fragmentChart) {
    this.fragmentChart = fragmentChart;
  }

  /**
   * Must be set before the build for mScrollView.setViewPager and for enableOtherFlag to toggle
   * swiping.
   */
  public void setViewPager(ViewPager viewPager) {
    this.viewPager = viewPager;
  }

  @Override
  public String getKcbFlag() {
    // Follows isKCB as set by showSMTFerrariLogo.
    if(isKCB){
      return "K";
    }
    return "";
  }

  @Override
  public String getTradeStatus() {
    // Follows isPh as last set by checkIsTradeTime.
    if(isPh){
      return "I";
    }
    return "";
  }
}
