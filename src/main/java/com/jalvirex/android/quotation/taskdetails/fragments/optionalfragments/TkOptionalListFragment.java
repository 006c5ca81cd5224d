/*
 * Shows a watch-list of securities in a RecyclerView under a configurable column header, and fills
 * its rows from a database load, a network refresh and live quote pushes. Group selection and
 * sorting go through showOptionalData and sortShowOptionalData, which hand the work to two
 * Handlers on one background HandlerThread. Their Rx pipelines format each OptionalBean's column
 * texts and colors in makeListFieldData, store the bean in the shared OptionMemoryCacheMgr under a
 * market-plus-code key, and pass only the key list to the adapter on the main thread. Push
 * callbacks look entries up by the same key and redraw just the row holder that is on screen.
 * Scroll state decides both the push subscription and whether background refreshes may replace the
 * adapter's keys.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.util.EncryptUtil;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvirex.android.aqf.actions.GlobalActionBus;
import com.jalvirex.android.aqf.actions.GlobalLoginSuccess;
import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.interfaces.IBaseNotify;
import com.jalvirex.android.aqf.interfaces.ItemClickListener;
import com.jalvirex.android.aqf.interfaces.OptionalFragmentSortInterface;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.event.EventHelper;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.LimitCompositeDisposable;
import com.jalvirex.android.quotation.bases.BaseTkOptionFragment;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.search.StockSearchActivityT;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.adapter.NewOptionListAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.bean.OptionMemoryCache;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.cache.OptionMemoryCacheMgr;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.util.OptionListChangeUtil;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.quotation.views.DividerGridItemDecoration;
import com.jalvirex.android.quotation.views.ExpandableRecyclerView;
import com.jalvirex.android.quotation.views.adapter.BaseQuickAdapter;
import com.jalvirex.android.quotation.views.guideview.GuideView;
import com.jalvirex.android.quotation.views.guideview.GuideViewHelper;
import com.jalvirex.android.quotation.views.guideview.style.AnywhereStyle;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayHeadView;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayHeadBean;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Serves as the presenter's view contract, the header's sort-click callback and the target of
 * visibility notifications. The presenter is created in the constructor and created again in
 * initObject when onDestroy has cleared it. Views are bound in findViews, and the adapter is built
 * in initObject and attached in initViews, so several methods below rely on those steps having run
 * first.
 */
public class TkOptionalListFragment extends BaseTkOptionFragment implements View.OnClickListener, IBaseNotify, ITkOptionalListTaskContract.IOptionalListView, TwoWayHeadView.SortTextClickListener {

    /**
     * Global action name that carries a sorted key list from the sort thread to the listener
     * registered in initObject. It is sent only after the sort pipeline has switched to the main
     * thread.
     */
    private static final String ACTION_START_REFRESH_OPTION_LIST = "ACTION_START_REFRESH_OPTION_LIST";

    /**
     * Row limit for a partial database load. A partial load that returns at least this many rows
     * queues a follow-up full load in reqOptionalDataFromDbAndNet.
     */
    private static final int REQ_OPTION_NUM = 20;

    /**
     * Message codes. The first goes to mHandler for a debounced re-sort. The other two go to
     * UpdateOptionHandler, one for a load capped at REQ_OPTION_NUM rows and one for a full load.
     */
    private static final int SORT_OPTION_MESSAGE_ID = 999;
    private static final int UPDATE_ALL_OPTION_MESSAGE_ID = 10000;
    private static final int UPDATE_OPTION_MESSAGE_ID = 10001;

    /**
     * Parent container, set only by the one-argument factory. selectCustomize skips updating it
     * when it is null.
     */
    private TkOptionalFragment tkOptionalFragment;

    private Dialog mDialog = null;

    /**
     * Monitor taken by makeListFieldData, inside the instance monitor, and by reFreshDataList
     * while it assembles its pipeline.
     */
    final transient Object lock = new Object();

    private TwoWayHeadView itemHeadView;

    private View mOptionalAddRoot;
    private TextView mAddOptionalTipTv;
    private TextView mAddOptionalTipBtTv;
    private RelativeLayout mFastenRootFl;
    private View mFastenActiveRoot;
    private TextView mFrastenActiveTv;
    private ImageView mFrastenActiveImg;
    private View mFastenCCRoot;
    private TextView mFrastenCCImportTv;
    private TextView mFrastenCCTimeTv;


    private View mOptionalFootView;
    private View mOptionalFootRoot;
    private TextView mOptionalFootTv;
    private ImageView mOptionalFootImg;
    private View mOptionalCCRoot;
    private TextView mOptionalCCImportTv;
    private TextView mOptionalCCTimeTv;
    private View mOptionalAddFootLl;
    private View mOptionalAddFootLine;

    private DividerGridItemDecoration decoration;

    /**
     * Column definitions rebuilt by initHeadData. The field is volatile because the sort thread
     * and the computation scheduler read the reference while the main thread may replace it with a
     * newly built list.
     */
    volatile List<com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayHeadBean> headBeans = new ArrayList<>();

    private BaseQuickAdapter quickAdapter;

    /**
     * Last group applied in selectCustomize, returned by getListCustomizeBean.
     */
    private CustomizeBean groupingBean;

    TkOptionalListFragmentPresenter mPresenter;

    /**
     * MD5 of the last parsed header config string. It starts as null, so the first initHeadData
     * call always parses.
     */
    private String mHeadMD5 = null;

    /**
     * Collects push, refresh and load subscriptions. fragmentOnPause calls clear on it, and every
     * pipeline in this class that updates views is added here.
     */
    private LimitCompositeDisposable disposable = new LimitCompositeDisposable();

    private boolean isInitedGuid = false;
    /**
     * Set while hidden; the queued guide idle handler checks it and waits instead of drawing over
     * a paused screen.
     */
    private boolean isFragmentPause = false;
    private boolean isFirst = true;

    int count = 1;

    public static TkOptionalListFragment newInstance() {
        return new TkOptionalListFragment();
    }

    public static TkOptionalListFragment newInstance(TkOptionalFragment fragment) {
        TkOptionalListFragment tkOptionalListFragment = new TkOptionalListFragment();
        tkOptionalListFragment.tkOptionalFragment = fragment;
        return tkOptionalListFragment;
    }

    /**
     * Creates the presenter and subscribes this view during construction, so both newInstance
     * factories return an instance that already has a presenter attached.
     */
    public TkOptionalListFragment() {
        if (mPresenter == null) {
            mPresenter = new TkOptionalListFragmentPresenter();
        }
        mPresenter.subscriber(this);
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_hq_optional_list_layout;
    }

    private boolean isShowGuideView = false;

    @SuppressLint("CheckResult")
    @Override
    public void showGuidView() {
        // Runs only while the global guide flag is false and this instance has not queued the
        // guide yet. The work is deferred with an idle handler on the calling thread's message
        // queue, so it runs once that queue has no pending messages.
        if (!QuotationConfigUtils.OPTIONAL_GUIDE_VIEW_SHOW && !isInitedGuid) {
            Looper.myQueue().addIdleHandler(() -> {
                // Returning true keeps the idle handler registered while the fragment is paused,
                // so the guide is tried again at the next idle moment. Returning false after
                // showing removes it.
                if (!isFragmentPause) {
                    View guidView = LayoutInflater.from(mContext).inflate(R.layout.fragment_optional_quotation_list_guide, (ViewGroup) ((Activity) mContext).getWindow().getDecorView(), false);
                    // Step 1 highlights the group-title view. Tapping the guide image closes and
                    // releases step 1, then builds step 2 over the column header.
                    GuideViewHelper.getInstance().initGuideView((Activity) mContext).alpha(180).addRoundXY(10, 10).addPadding(0).showByGroupID(true).
                            addView(1, mOptionalToolbarClo1Tv, new GuideView.DocRectF(0, 0, -(int) ScreenUtils.dp2px(mContext, 10), 0), new AnywhereStyle(guidView, (int) ScreenUtils.dp2px(mContext, 10), (int) ScreenUtils.dp2px(mContext, 45)))
                            .addChildView(guidView.findViewById(R.id.fragment_optional_quotation_list_guide_img), v -> {
                                GuideViewHelper.getInstance().closeGuideView();
                                GuideViewHelper.getInstance().release();

                                // Step 2 inflates the same guide layout again and swaps in a
                                // second image, so the two steps share one layout.
                                View guidView2 = LayoutInflater.from(mContext).inflate(R.layout.fragment_optional_quotation_list_guide, (ViewGroup) ((Activity) mContext).getWindow().getDecorView(), false);
                                ImageView imgGuide = guidView2.findViewById(R.id.fragment_optional_quotation_list_guide_img);
                                imgGuide.setImageResource(R.drawable.tk_hq_quotation_list_guide_2);
                                GuideViewHelper.getInstance().initGuideView((Activity) mContext).alpha(180).addRoundXY(10, 10).addPadding(0).showByGroupID(true).
                                        addView(2, itemHeadView, new GuideView.DocRectF(0, 0, 0, 0), new AnywhereStyle(guidView2, (int) ScreenUtils.dp2px(mContext, 10), (int) ScreenUtils.dp2px(mContext, 45)))
                                        .addChildView(guidView2.findViewById(R.id.fragment_optional_quotation_list_guide_bt), v1 -> {
                                            GuideViewHelper.getInstance().closeGuideView();
                                            GuideViewHelper.getInstance().release();
                                            // Finishing step 2 sets the in-memory flag and also
                                            // writes it to preferences. Once the flag is true,
                                            // showGuidView no longer queues the guide.
                                            QuotationConfigUtils.OPTIONAL_GUIDE_VIEW_SHOW = true;
                                            PreferencesUtil.putBoolean(mContext, "OPTIONAL_GUIDE_LIST_VIEW_SHOW", true);
                                            isShowGuideView = false;
                                        }).setShow(false).show(2);
                            }).show(1);
                    isInitedGuid = true;
                    isShowGuideView = true;
                    return false;
                } else {
                    return true;
                }
            });
        }
    }

    public void closeGuideView() {
        // Acts only after the guide was actually shown. Clearing isInitedGuid lets the next
        // showGuidView call queue it again, because the completion flag stays false until step 2
        // is finished.
        if (isShowGuideView) {
            isInitedGuid = false;
            GuideViewHelper.getInstance().closeGuideView();
            GuideViewHelper.getInstance().release();
        }
    }

    /**
     * Static, so the current sort order and sort field are shared by every instance and outlive a
     * single fragment. Sort field -1 with order 0 is the unsorted state that setLastClickNormal
     * restores.
     */
    private static int mSortOrder = 0;
    private static int mSortBy = -1;

    /**
     * One background thread serves both mHandler (re-sort) and mUpdateOptionHandler (database
     * loads). Their messages run one at a time in queue order, so a sort and a load never overlap
     * on this thread. onDestroy quits it.
     */
    private HandlerThread mSortOptionThread;
    private Handler mHandler;
    private UpdateOptionHandler mUpdateOptionHandler;
    private OptionListChangeUtil optionListChangeUtil;

    @Override
    public void initObject() {
        // onDestroy nulls the presenter, so an instance that is set up again recreates and
        // resubscribes it here.
        if (mPresenter == null) {
            mPresenter = new TkOptionalListFragmentPresenter();
            mPresenter.subscriber(this);
        }

        // HandlerThread.getLooper returns null for a thread that was never started, so the thread
        // is started before any handler is built on its looper.
        if (mSortOptionThread == null) {
            mSortOptionThread = new HandlerThread("SortOptionThread");
            mSortOptionThread.start();
        }

        if (mHandler == null) {
            mHandler = new Handler(mSortOptionThread.getLooper()) {
                @Override public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    // A re-sort runs here, off the main thread. The presenter sorts its memory
                    // list, each bean gets fresh column texts, and beans not yet in the shared
                    // cache are stored with their current price as olderPrice.
                    if (msg.what == SORT_OPTION_MESSAGE_ID) {
                        Flowable.just(0).
                                flatMap(aLong -> {
                                    List<OptionalBean> optionalBeans = mPresenter.sortFromMemoryCacheOptionalList();
                                    ArrayList<OptionalBean> list = new ArrayList<>(optionalBeans);
                                    ArrayList<String> listKey = new ArrayList<>();
                                    for (OptionalBean optionalBean : list) {
                                        // Column formatting is skipped until initHeadData has
                                        // produced at least one head; rows then keep whatever item
                                        // data they already had.
                                        if (!ObjectUtil.isEmpty(headBeans)) {
                                            makeListFieldData(optionalBean, headBeans);
                                        }
                                        String key = optionalBean.getMarket() + optionalBean.getCode();
                                        OptionMemoryCache optionMemoryCache = OptionMemoryCacheMgr.getInstance().getCache(key);
                                        // Existing cache entries are left untouched on this path.
                                        // A re-sort therefore never replaces a cached bean that
                                        // push updates may already have changed; it only reorders
                                        // keys.
                                        if (!OptionMemoryCacheMgr.getInstance().containsKey(key)) {
                                            optionMemoryCache.optionalBean = optionalBean;
                                            optionMemoryCache.olderPrice = optionalBean.getNow();
                                            OptionMemoryCacheMgr.getInstance().addCache(key, optionMemoryCache);
                                        }
                                        listKey.add(key);
                                    }
                                    return Flowable.just(listKey);
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(listKey -> {
                                            // The key list goes to the main-thread listener
                                            // registered below. Errors from the sort are
                                            // swallowed, so a failed sort leaves the list as it
                                            // was.
                                            GlobalActionBus.getInstance().sendGlobalAction(ACTION_START_REFRESH_OPTION_LIST, listKey);
                                        },
                                        throwable -> {
                                        });
                    }
                }
            };
        }

        // Built on the same background thread as mHandler. The thread check repeats here because
        // showOptionalData can also create this handler lazily.
        if (mUpdateOptionHandler == null) {
            if (mSortOptionThread == null) {
                mSortOptionThread = new HandlerThread("SortOptionThread");
                mSortOptionThread.start();
            }
            mUpdateOptionHandler = new UpdateOptionHandler(mSortOptionThread.getLooper());
        }
        // The divider is inset 15dp from the left edge.
        decoration = new DividerGridItemDecoration(mContext);
        decoration.setPaddingLeft((int) ScreenUtils.dp2px(mContext, 15));

        // The adapter is given the header view and the recycler view and takes the footer inflated
        // in findViews, so findViews must run before this method.
        mOptionListAdapter = new NewOptionListAdapter(mContext, itemHeadView);
        mOptionListAdapter.setRecyclerView(mOptionalRecycleView);
        mOptionListAdapter.setPresenter(mPresenter);
        mOptionListAdapter.addFooterView(mOptionalFootView);


        // Main-thread side of a re-sort. It updates the empty state and editor visibility, swaps
        // in the keys, refreshes the footer, starts a network refresh, and 1500 ms later
        // re-subscribes pushes for the rows visible then. A failure in the first part is
        // swallowed, but the delayed subscribe is still scheduled.
        GlobalActionBus.getInstance().registerGlobalAction(ACTION_START_REFRESH_OPTION_LIST, new GlobalActionBus.OnActionListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onAction(String action, Object data) {
                try {
                    ArrayList<String> listKey = (ArrayList<String>) data;
                    showOptionalData(mOptionalType, listKey.size());
                    mOptionListAdapter.setDatas(listKey);
                    mOptionListAdapter.notifyDataSetChanged();
                    notifyFooterChanged();
                    mPresenter.sendOptionListNetRequest(mOptionalType);
                } catch (Exception e) {
                }
                JalvirexInitializer.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendOptionListSubRequest();
                    }
                }, 1500);
            }
        });

        // Paired with the unregister at the start of onDestroy.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(resumeReceiver, new IntentFilter("ACTION_OPTIONAL_RESUME"));
    }

    private BroadcastReceiver resumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignored until the base class reports the view as created. A "delete" action type
            // only reloads the current group and refreshes the phone and position labels. Any
            // other action type runs the full resume path, which also reloads the group list and
            // re-subscribes pushes.
            if (intent.getAction() != null && intent.getAction().equals("ACTION_OPTIONAL_RESUME") && isCreate) {
                if ("delete".equals(intent.getStringExtra("actionType"))) {
                    if (mPresenter != null) {
                        showOptionalData(mOptionalType, mCustomizeName);
                    }
                    checkPhoneStatus();
                } else {
                    fragmentOnResume();
                }
            }
        }
    };

    private SmartRefreshLayout mOptionalRefreshView;
    private ExpandableRecyclerView mOptionalRecycleView;
    private NewOptionListAdapter mOptionListAdapter;
    private TextView mOptionalToolbarClo1Tv;
    private TextView mOptionalCancelTv; // 取消排序按钮

    /**
     * Static current group type and name. They are read by the footers, dialogs and settings
     * launch. refreshCustomName and selectCustomize overwrite them, which affects every instance.
     */
    public static OptionalType mOptionalType = OptionalType.ALL;
    public static String mCustomizeName = "我的自选";//当前的自选分组名称
    private OptionalFragmentSortInterface mSortInterface;

    @Override
    protected void findViews() {
        // Binds two sets of footer views. One is a fixed panel from the fragment layout (mFasten*
        // and mFrasten* fields), shown by closeFooter. The other is a footer row inflated here
        // (mOptional* fields), added to the adapter in initObject and shown by showFooter. The
        // fixed panel starts hidden.
        if (root != null) {
            mOptionalRefreshView = root.findViewById(R.id.hq_optional_toolbar_refresh);
            mOptionalRefreshView.setEnableLoadMore(false);
            mOptionalRecycleView = root.findViewById(R.id.hq_optional_refreshList_rfl);
            mOptionalToolbarClo1Tv = root.findViewById(R.id.hq_optional_toolbar_clo1_tv);
            itemHeadView = root.findViewById(R.id.hq_optional_toolbar_item_head_view);
            mOptionalAddRoot = root.findViewById(R.id.hq_optional_addOptional_root_rl);
            mAddOptionalTipTv = root.findViewById(R.id.hq_optional_addOptional_tip_tv);
            mAddOptionalTipBtTv = root.findViewById(R.id.hq_optional_addOptional_tip_bt_tv);

            mFastenRootFl = root.findViewById(R.id.fragement_optional_listfooter_fl);
            mFastenRootFl.setVisibility(View.GONE);
            mFastenActiveRoot = root.findViewById(R.id.fragement_optional_listfooter_active_ll);
            mFrastenActiveTv = root.findViewById(R.id.fragement_optional_listfooter_tv_active);
            mFrastenActiveImg = root.findViewById(R.id.fragement_optional_listfooter_img_active);
            mFastenCCRoot = root.findViewById(R.id.fragement_optional_listfooter_import_cc_ll);
            mFrastenCCImportTv = root.findViewById(R.id.fragement_optional_listfooter_import_cc_tv);
            mFrastenCCTimeTv = root.findViewById(R.id.fragement_optional_listfooter_import_cc_time_tv);


            mOptionalCancelTv = root.findViewById(R.id.hq_optional_cancel_sort_tv);

            // Inflated without a parent because the adapter attaches it as a footer row.
            mOptionalFootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_optional_list_footer, null);
            mOptionalFootRoot = mOptionalFootView.findViewById(R.id.fragement_optional_listfooter_active_phone_ll);
            mOptionalFootTv = mOptionalFootView.findViewById(R.id.fragement_optional_listfooter_tv_active);
            mOptionalFootImg = mOptionalFootView.findViewById(R.id.fragement_optional_listfooter_img_active);
            mOptionalCCRoot = mOptionalFootView.findViewById(R.id.fragement_optional_listfooter_import_cc_ll);
            mOptionalCCImportTv = mOptionalFootView.findViewById(R.id.fragement_optional_listfooter_import_cc_tv);
            mOptionalCCTimeTv = mOptionalFootView.findViewById(R.id.fragement_optional_listfooter_import_cc_time_tv);
            mOptionalAddFootLl = mOptionalFootView.findViewById(R.id.fragement_optional_listfooter_add_option_ll);
            mOptionalAddFootLine = mOptionalFootView.findViewById(R.id.fragement_optional_listfooter_split_line);

            mOptionalRecycleView.setNestedScrollingEnabled(true);
            mOptionalRecycleView.setHasFixedSize(false);
            // Every item animation duration is set to zero and change animations are turned off.
            // notifyItemChanged from frequent quote updates then redraws rows in place instead of
            // cross-fading.
            RecyclerView.ItemAnimator itemAnimator = mOptionalRecycleView.getItemAnimator();
            if (itemAnimator != null) {
                itemAnimator.setAddDuration(0);
                itemAnimator.setChangeDuration(0);
                itemAnimator.setMoveDuration(0);
                itemAnimator.setRemoveDuration(0);
            }
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false); //去除动画
            }
        }
    }

    /**
     * 手动刷新接口
     */
    private OnRefreshListener externalListener;

    /**
     * Always installs a wrapper that runs startRefresh before the external listener. setListeners
     * calls this again with the stored listener, so a listener given before the view existed is
     * attached at that point.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.externalListener = listener;
        if (mOptionalRefreshView != null) {
            mOptionalRefreshView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    startRefresh();
                    if (externalListener != null) {
                        externalListener.onRefresh(refreshLayout);
                    }
                }
            });
        }
    }

    /**
     * Asks OptionListChangeUtil for the keys to subscribe within the visible adapter range, then
     * replaces the presenter's push subscription with them. A null or empty result leaves the
     * current subscription in place. It uses optionListChangeUtil and the LinearLayoutManager set
     * in initViews, so it must not run before initViews.
     */
    final void sendOptionListSubRequest() {
        LinearLayoutManager manager = (LinearLayoutManager) mOptionalRecycleView.getLayoutManager();
        ArrayList<String> visibleKeyList = optionListChangeUtil.makeCurrentVisibleAndChangedList(manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition());
        if (visibleKeyList != null && visibleKeyList.size() > 0) {
            if (mPresenter != null) {
                // Cancelling first keeps only the newest set of subscribed keys alive.
                mPresenter.cancelSubscribeRequest();
                mPresenter.sendOptionListSubRequest(visibleKeyList);
            }
        }
    }

    /**
     * Time of the last handled idle state. Idle events within 200 ms of it are ignored.
     */
    private long oldScrollStateTime = 0;

    @Override
    protected void setListeners() {
        setOnRefreshListener(externalListener);
        mAddOptionalTipBtTv.setOnClickListener(this);
        mFastenActiveRoot.setOnClickListener(this);
        mOptionalFootRoot.setOnClickListener(this);
        mOptionalCancelTv.setOnClickListener(this);
        mOptionalToolbarClo1Tv.setOnClickListener(this);
        mOptionalRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Example: an idle event 150 ms after the last handled one is dropped, while one
                // 250 ms after resubscribes and turns auto refresh back on. The timestamp is only
                // updated when an idle event is handled.
                if (System.currentTimeMillis() - oldScrollStateTime > 200) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //滚动停止了
                        sendOptionListSubRequest();
                        // Turning auto refresh back on lets reFreshDataList swap adapter keys
                        // again.
                        mPresenter.setEnableAutoRefresh(true);
                        oldScrollStateTime = System.currentTimeMillis();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only scroll steps with dy above 10 px cancel pushes, clear the change tracker
                // and pause auto refresh. Smaller or opposite-direction steps leave them running.
                if (dy > 10) {
                    mPresenter.cancelSubscribeRequest();
                    optionListChangeUtil.clear();
                    mPresenter.setEnableAutoRefresh(false);
                }
            }
        });
        mFrastenCCImportTv.setOnClickListener(this);
        mOptionalCCImportTv.setOnClickListener(this);
        itemHeadView.setSortTextClickListener(this);
        mOptionalAddFootLl.setOnClickListener(this);

        // After a skin change, the presenter's memory data goes through reFreshDataList again.
        // makeListFieldData then reads the gray color from the new skin resources and the up and
        // down colors from the config.
        GlobalActionBus.getInstance().registerGlobalAction("GLOBAL_ACTION_AI_CHANCGE_SKIN_SUCCESS", new GlobalActionBus.OnActionListener() {
            @Override
            public void onAction(String action, Object data) {
                reFreshDataList(Flowable.just(mPresenter.getMemoryDatas()));
            }
        });
    }

    @Override
    protected void initData() {
        // The header is parsed before the first refresh so that rows formatted afterwards have
        // columns to fill.
        initHeadData();
        startRefresh();
    }

    @Override
    protected void initViews() {
        // Linear layout manager with 4 px of extra layout space. sendOptionListSubRequest casts
        // the manager back to LinearLayoutManager to read the visible range.
        mOptionalRecycleView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }

            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 4;
            }
        });
        // No divider is drawn under the last item.
        decoration.setLastItemDraw(false);
        mOptionalRecycleView.addItemDecoration(decoration);
        mOptionalRecycleView.setItemViewCacheSize(6); //缓存viewhold的个数，如果继承RecycleAdapter会在复用的时候调用bindview，重新绑数据。
        ((SimpleItemAnimator) mOptionalRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        mOptionalRecycleView.setAdapter(mOptionListAdapter);


        // Created only here. initHeadData, sendOptionListSubRequest, the scroll listener,
        // fragmentOnPause and the push handlers all dereference it.
        optionListChangeUtil = new OptionListChangeUtil(mOptionListAdapter);


        // The adapter reports whether its footer row should be shown. True calls showFooter, which
        // hides the fixed panel. False calls closeFooter, which shows the fixed panel and hides
        // the row's blocks, so only one set of footer controls is visible.
        mOptionListAdapter.setOnFooterChanagedListener(new NewOptionListAdapter.OnFooterChanagedListener() {
            @Override public void onChanaged(boolean isClose) {
                if (isClose) {
                    showFooter();
                } else {
                    closeFooter();
                }
            }
        });
    }

    /**
     * Rebinds the last adapter position, where the footer row sits, after
     * setNeedShowFooter(false). After 50 ms it lets the adapter recompute its footer state through
     * the initializer's handler.
     */
    public void notifyFooterChanged() {
        if (mOptionListAdapter != null) {
            mOptionListAdapter.setNeedShowFooter(false);
            mOptionListAdapter.notifyItemChanged(mOptionListAdapter.getItemCount() - 1);
            JalvirexInitializer.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mOptionListAdapter.notifyFooterChanged();
                }
            }, 50);
        }
    }

    /**
     * CC groups show the position-import block with the last sync time. Every other group shows
     * the phone-verification block.
     */
    private void showFooter() {
        mFastenRootFl.setVisibility(View.GONE);
        mOptionalAddFootLine.setVisibility(View.VISIBLE);
        if (mOptionalType != OptionalType.CC) {
            mOptionalFootRoot.setVisibility(View.VISIBLE);
            mOptionalCCRoot.setVisibility(View.GONE);
        } else {
            mOptionalFootRoot.setVisibility(View.GONE);
            mOptionalCCRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For CC, the fixed import block appears only when the adapter count is above 1, meaning at
     * least one row besides the footer.
     */
    private void closeFooter() {
        mFastenRootFl.setVisibility(View.VISIBLE);
        mOptionalFootRoot.setVisibility(View.GONE);
        mOptionalCCRoot.setVisibility(View.GONE);
        mOptionalAddFootLine.setVisibility(View.GONE);

        if (mOptionalType != OptionalType.CC) {
            mFastenActiveRoot.setVisibility(View.VISIBLE);
            mFastenCCRoot.setVisibility(View.GONE);
        } else {
            mFastenActiveRoot.setVisibility(View.GONE);
            if (mOptionListAdapter.getItemCount() <= 1) {
                mFastenCCRoot.setVisibility(View.GONE);
            } else {
                mFastenCCRoot.setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void fragmentOnResume() {
        // The header config is parsed again first, so rows loaded by showOptionalData use the
        // current columns. The final push request targets whatever rows are visible at this
        // moment.
        isFragmentPause = false;
        initHeadData();
        if (mPresenter != null) {
            //绘制自选分组信息
            mPresenter.loadCustomizeList();
            showOptionalData(mOptionalType, mCustomizeName);
            mPresenter.onResume();
        }
        checkPhoneStatus();
        sendOptionListSubRequest();
    }

    @Override
    public void fragmentOnPause() {
        // Stops pushes, clears the change tracker, clears pending Rx work and closes an unfinished
        // guide. The guide can then be queued again on the next showGuidView.
        isFragmentPause = true;
        if (mPresenter != null) {
            mPresenter.onPause();
            mPresenter.cancelSubscribeRequest();
            optionListChangeUtil.clear();
        }
        disposable.clear();
        closeGuideView();
    }

    /**
     * 初始化head数据
     */
    private void initHeadData() {
        // The config string is a '|'-separated list of 'id:show:sort:name' entries. Example:
        // "1:1:0:A|2:0:1:B" yields head 1, shown and not sortable, named A, and head 2, hidden and
        // sortable, named B. Each entry needs four ':' parts, or the index access throws.
        if (mContext != null) {
            String tableHeads = QuotationConfigUtils.sOptionalListFieldStr;
            String newHeadMD5 = EncryptUtil.encryptToMD5(tableHeads);
            // The header is rebuilt only when the digest changes, when no digest is stored yet, or
            // when hashing gives an empty result. Repeated resumes with the same config leave the
            // columns alone.
            if (TextUtils.isEmpty(mHeadMD5) || TextUtils.isEmpty(newHeadMD5) || (!newHeadMD5.equals(mHeadMD5))) {
                mHeadMD5 = newHeadMD5;
                List<com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayHeadBean> newHeadBeans = new ArrayList<>();
                String[] split = tableHeads.split("\\|");
                for (String splitItem : split) {
                    String[] split1 = splitItem.split(":");
                    boolean show = "1".equals(split1[1]);
                    boolean sort = "1".equals(split1[2]);
                    newHeadBeans.add(new com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayHeadBean(NumberUtils.parseInt(split1[0]), show, sort, split1[3]));
                }
                // A whole new list is assigned, so background readers of the volatile field see
                // either the old or the new columns, never a list being filled.
                headBeans = newHeadBeans;

                float itemWidth = ScreenUtils.dp2pxTwoTextWidth(mContext, 115, 3);

                if (itemHeadView != null) {
                    itemHeadView.setItemWidth(itemWidth);
                    itemHeadView.setSortClickNormal();
                    itemHeadView.setTextViews(headBeans);
                }

                // Uses the tracker created in initViews, so that must run before this method.
                optionListChangeUtil.setHeadBeans(headBeans);
            }
        }
    }

    /**
     * 检查手机状态
     */
    @SuppressLint("SetTextI18n")
    private void checkPhoneStatus() {
        // Returns early without a context. An exception from the external login-phone call is
        // printed and treated as not logged in.
        if (mContext == null) return;
        String loginTelephone = null;
        try {
            loginTelephone = TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(loginTelephone)) {
            // 如果没有登录过
            if (mFrastenActiveImg != null) {
                mFrastenActiveImg.setVisibility(View.VISIBLE);
            }
            if (mFastenActiveRoot != null && mFrastenActiveTv != null) {
                mFrastenActiveTv.setText("验证手机号码 多终端同步自选股");
            }
        } else {
            // 有缓存
            if (mFrastenActiveImg != null) {
                mFrastenActiveImg.setVisibility(View.GONE);
            }
            // Masking runs only for 11-character numbers. The first part evaluates to substring(0,
            // 3), so characters 0–2 are kept, 3–6 become "****" and 7–10 are kept. A logged-in
            // number of any other length leaves the previous text.
            if (mFastenActiveRoot != null && mFrastenActiveTv != null && loginTelephone.length() == 11) {
                mFrastenActiveTv.setText("您已绑定手机号" + loginTelephone.substring(0, loginTelephone.length() - loginTelephone.substring(3).length()) + "****" + loginTelephone.substring(7));
            }
        }

        // The same text and icon rule is applied to the inflated footer row, so both footers
        // agree.
        if (TextUtils.isEmpty(loginTelephone)) {
            // 如果没有登录过
            if (mOptionalFootImg != null) {
                mOptionalFootImg.setVisibility(View.VISIBLE);
            }
            if (mOptionalFootView != null && mOptionalFootTv != null) {
                mOptionalFootTv.setText("验证手机号码 多终端同步自选股");
            }
        } else {
            // 有缓存
            if (mOptionalFootImg != null) {
                mOptionalFootImg.setVisibility(View.GONE);
            }
            if (mOptionalFootView != null && mOptionalFootTv != null && loginTelephone.length() == 11) {
                mOptionalFootTv.setText("您已绑定手机号" + loginTelephone.substring(0, loginTelephone.length() - loginTelephone.substring(3).length()) + "****" + loginTelephone.substring(7));
            }
        }

        // The last position-import time comes from preferences. An empty value hides the fixed
        // import block and shows "--" as the time in both footers.
        String synCCTIme = PreferencesUtil.getString(mContext, "syn_cc_data_time", "");
        if (TextUtils.isEmpty(synCCTIme)) {
            // 没有导入过持仓
            if (mFastenCCRoot != null) {
                mFastenCCRoot.setVisibility(View.GONE);
            }
        }

        if (mOptionalCCTimeTv != null) {
            mOptionalCCTimeTv.setText("上次导入 " + (TextUtils.isEmpty(synCCTIme) ? "--" : synCCTIme));
        }
        if (mFrastenCCTimeTv != null) {
            mFrastenCCTimeTv.setText("上次导入 " + (TextUtils.isEmpty(synCCTIme) ? "--" : synCCTIme));
        }
    }

    /**
     * 处理推送的行情数据，更新对应条目
     */
    @Override
    public void onRefreshSdPushListView(int pushType, @NonNull JSONObject data) {
        // The push object is copied through its string form, so the put below changes only the
        // copy. NUL characters are stripped from the code before lookup, and any exception ends
        // the method silently.
        String mStockCode = null;
        try {
            String dataStr = data.toString();
            JSONObject jsonObject = new JSONObject(dataStr);
            mStockCode = jsonObject.optString("mStockCode").replace("\0", "");

            String key = mStockCode;
            OptionMemoryCache optionMemoryCache = OptionMemoryCacheMgr.getInstance().getCache(key);
            // When no bean is cached under the pushed code as given, every other adapter key that
            // contains it gets its own update, with mStockCode rewritten to that key. Example: a
            // push for "123" with keys "AA123" and "BB123" in the adapter triggers two updates.
            if (optionMemoryCache.optionalBean == null) {
                ArrayList<String> stringList = mOptionListAdapter.getDatas();
                for (int i = 0; i < stringList.size(); i++) {
                    String keyTemp = stringList.get(i);
                    if (!keyTemp.equals(key) && keyTemp.contains(mStockCode)) {
                        try {
                            jsonObject.put("mStockCode", keyTemp);
                        } catch (Exception e) {
                        }
                        refreshSdPushListView(pushType, jsonObject);
                    }
                }
            } else {
                refreshSdPushListView(pushType, jsonObject);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Redraws only a row whose holder is attached right now. A negative position means the key is
     * not in the adapter, and findViewHolderForAdapterPosition returns null for rows not laid out,
     * so off-screen rows are skipped here.
     */
    public void updateItem(String key, OptionMemoryCache optionMemoryCache) {
        if (optionMemoryCache.optionalBean != null) {
            if (mOptionListAdapter != null) {
                int indexPosition = mOptionListAdapter.getPosition(key);
                if (indexPosition >= 0) {
                    NewOptionListAdapter.OptionItemHolder holdView = (NewOptionListAdapter.OptionItemHolder) mOptionalRecycleView.findViewHolderForAdapterPosition(indexPosition);
                    if (holdView != null) {
                        mOptionListAdapter.updateItemView(holdView, optionMemoryCache.optionalBean);
                        mOptionListAdapter.showItemAnimal(holdView, optionMemoryCache);
                    }
                }
            }
        }
    }

    /**
     * OptionListChangeUtil builds the merged cache entry, and the result is delivered on the UI
     * scheduler. Entries without a bean or with an empty key are dropped before the row update.
     */
    public void refreshSdPushListView(int pushType, @NonNull JSONObject data) {
        disposable.add(optionListChangeUtil.makeSdPushNewData(pushType, data)
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<OptionMemoryCache>() {
                    @Override
                    public void accept(OptionMemoryCache optionMemoryCache) throws Exception {
                        if (optionMemoryCache.optionalBean == null) return;
                        String key = optionMemoryCache.optionalBean.getMarket() + optionMemoryCache.optionalBean.getCode();

                        if (TextUtils.isEmpty(key)) return;

                        updateItem(key, optionMemoryCache);
                    }
                }));
    }

    @Override
    public void onRefreshSzyPushListView(QuoteItem item, ArrayList<OrderQuantityItem> bidArr, ArrayList<OrderQuantityItem> ofrArr) {
        // The symbol is split on its dot into code and market, and the key puts the upper-cased
        // market first. Example: "123.ab" becomes "AB123". Symbols that do not split into exactly
        // two parts are ignored.
        String[] itemSplitStr = item.symbol.split("\\.");
        if (itemSplitStr.length == 2) {
            String key = itemSplitStr[1].toUpperCase() + itemSplitStr[0];
            if (TextUtils.isEmpty(key)) return;
            disposable.add(optionListChangeUtil.refreshSzyPushDatas(key, item)
                    .observeOn(SchedulerProvider.getInstance().ui())
                    .subscribe(new Consumer<OptionMemoryCache>() {
                        @Override
                        public void accept(OptionMemoryCache optionMemoryCache) throws Exception {
                            String key = optionMemoryCache.optionalBean.getMarket() + optionMemoryCache.optionalBean.getCode();
                            if (TextUtils.isEmpty(key)) return;
                            updateItem(key, optionMemoryCache);
                        }
                    }));
        }
    }


    /**
     * 显示自选股数据
     */
    @SuppressLint("CheckResult")
    @Override
    public void showOptionalData(OptionalType optionalType, String customizeName) {
        // Updates the static state, the presenter, the adapter and the update handler, then queues
        // a full database load on the background thread. The fixed footer height is 100dp for CC
        // and 45dp for every other group.
        mOptionalType = optionalType;
        mPresenter.setOptionalType(optionalType, customizeName);
        mOptionListAdapter.setShowingType(optionalType, customizeName);
        mCustomizeName = customizeName;
        // The update handler may not exist yet if this runs before initObject, so it is created
        // here on the shared thread.
        if (mUpdateOptionHandler == null) {
            if (mSortOptionThread == null) {
                mSortOptionThread = new HandlerThread("SortOptionThread");
                mSortOptionThread.start();
            }
            mUpdateOptionHandler = new UpdateOptionHandler(mSortOptionThread.getLooper());
        }
        mUpdateOptionHandler.setType(optionalType, customizeName);
        mUpdateOptionHandler.sendEmptyMessage(UPDATE_ALL_OPTION_MESSAGE_ID);


        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFastenRootFl.getLayoutParams();

        if (mOptionalType != OptionalType.CC) {
            layoutParams.height = (int) ScreenUtils.dp2px(mContext, 45);
        } else {
            layoutParams.height = (int) ScreenUtils.dp2px(mContext, 100);
        }
    }

    /**
     * Runs database loads on the sort thread with the type and name stored by setType. A message
     * handled after a later setType uses the newer values.
     */
    class UpdateOptionHandler extends Handler {
        private OptionalType optionalType;
        private String customizeName;

        public UpdateOptionHandler(Looper looper) {
            super(looper);
        }

        public void setType(OptionalType optionalType, String customizeName) {
            this.optionalType = optionalType;
            this.customizeName = customizeName;
        }

        @Override public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_OPTION_MESSAGE_ID:
                    reqOptionalDataFromDbAndNet(optionalType, customizeName, REQ_OPTION_NUM);
                    break;
                case UPDATE_ALL_OPTION_MESSAGE_ID:
                    reqOptionalDataFromDbAndNet(optionalType, customizeName);
                    break;
            }
        }
    }

    @Override
    public void sortShowOptionalData() {
        // Debounces re-sorts: each call drops any pending sort message and schedules a new one 150
        // ms later. Example: three calls 50 ms apart lead to one sort, 150 ms after the last call.
        if (mHandler != null) {
            mHandler.removeMessages(SORT_OPTION_MESSAGE_ID);
            mHandler.sendEmptyMessageDelayed(SORT_OPTION_MESSAGE_ID, 150);
        }
    }

    /**
     * 显示自选股数据
     *
     * @param optionalType
     * @param size
     */
    @SuppressLint("CheckResult")
    public void showOptionalData(OptionalType optionalType, int size) {
        // A size of 0 switches to the empty add panel. The editor entry is offered only for non-CC
        // groups that have rows and sort order 0. Example: 5 rows with sort order 1 hides it.
        mOptionalType = optionalType;
        changeAddRootState(optionalType, size == 0); //调整界面状态
        if (optionalType != OptionalType.CC) {
            if (mSortInterface != null && size > 0 && getSortOrder() == 0) { //非默认排序的时候,隐藏change
                mSortInterface.showEditor(true);
            } else if (mSortInterface != null) {
                mSortInterface.showEditor(false);
            }
        } else {
            if (mSortInterface != null) {
                mSortInterface.showEditor(false);
            }
        }
    }

    /**
     * 检测是否需要隐藏change区域
     */
    @Override
    public void checkOptionSize() {
        // The adapter count includes the footer row, so 1 is treated as empty and anything above 1
        // as having rows.
        changeAddRootState(mOptionalType, mOptionListAdapter.getItemCount() == 1); //调整界面状态
        if (mOptionalType != OptionalType.CC) {
            if (mSortInterface != null && mOptionListAdapter.getItemCount() > 1 && getSortOrder() == 0) { //非默认排序的时候,隐藏change
                mSortInterface.showEditor(true);
            } else if (mSortInterface != null) {
                mSortInterface.showEditor(false);
            }
        } else {
            if (mSortInterface != null) {
                mSortInterface.showEditor(false);
            }
        }
    }

    /**
     * Opens the settings fragment inside OthersListShowInfoActivity with the current group and a
     * start position. FLAG_ACTIVITY_NEW_TASK is set because starting an activity from a
     * non-Activity context requires it.
     */
    @Override
    public void showMangerListFragment(int startPlace) {
        if (mContext != null) {
            Intent intent = new Intent(mContext, OthersListShowInfoActivity.class);
            intent.putExtra("isShowTitle", false);
            intent.putExtra("fragmentPath", TkOptionalSettingFragment.class.getName());
            intent.putExtra("OptionalType", mOptionalType);
            intent.putExtra("customizeName", mCustomizeName);
            intent.putExtra("position", startPlace);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 添加自选股的地方
        if (id == R.id.hq_optional_addOptional_tip_bt_tv) { //点击添加自选股
            // The empty-panel button opens the search screen for normal groups and the external
            // position import for CC, so its meaning follows the current group type.
            if (getOptionalType() != OptionalType.CC) {
                Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), StockSearchActivityT.class); //进入搜索界面，搜索需要添加的股票
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                JalvirexInitializer.getInstance().getContext().startActivity(intent);
                EventHelper.getInstance().setActionID("tk.hq.app.2.11004").setObjID("tk.hq.app.2.101011").addEventParamValue("i_obj_id", "tk.hq.app.2.101011").putEvent(1);
            } else {//我的持仓 去导入
                TransactionJumpHelper.getInstance().getExternalInteraction().toSynCCData();
            }
        } else if (id == R.id.fragement_optional_listfooter_active_ll || id == R.id.fragement_optional_listfooter_active_phone_ll) {
            // 激活手机
            activatePhone();
            // Besides the login step, the phone rows log an analytics event here, and
            // activatePhone logs one as well.
            EventHelper.getInstance().setActionID("tk.hq.app.2.11004").setObjID("tk.hq.app.2.101019").addEventParamValue("i_obj_id", "tk.hq.app.2.101019").putEvent(1);
        } else if (id == R.id.hq_optional_cancel_sort_tv) {//取消排序
            // Cancel-sort restores default order, re-sorts and hides its own button.
            changeSortNormal();
            closeSortCancelButton();
        } else if (id == R.id.hq_optional_toolbar_clo1_tv) {
            //显示自选分组弹窗
            showOptionalGroup(new ArrayList<>());
            //初始化选择框信息
            if (mPresenter != null)
                mPresenter.loadCustomizeList();
        } else if (id == R.id.fragement_optional_listfooter_import_cc_tv) {
            // The import link exists in both footers and goes straight to the external position
            // import.
            TransactionJumpHelper.getInstance().getExternalInteraction().toSynCCData();
        } else if (id == R.id.fragement_optional_listfooter_add_option_ll) {
            Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), StockSearchActivityT.class); //进入搜索界面，搜索需要添加的股票
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JalvirexInitializer.getInstance().getContext().startActivity(intent);
        }
    }

    /**
     * These accessors read and write the static sort state that is passed to the presenter's sort
     * call.
     */
    @Override
    public int getSortOrder() {
        return mSortOrder;
    }

    @Override
    public void setSortOrder(int order) {
        mSortOrder = order;
    }

    @Override
    public void setSortBy(int sortBy) {
        mSortBy = sortBy;
    }


    @Override
    public int getSortBy() {
        return mSortBy;
    }

    /**
     * 排序按钮点击监听
     *
     * @param v
     * @param position
     * @param twoWayHeadBean
     * @param clickStatus
     */
    @Override
    public void sortOnClick(View v, int position, com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayHeadBean twoWayHeadBean, int clickStatus) {
        // clickStatus becomes the sort order, where 0 means unsorted. Each header ID maps to a
        // fixed sort-field code for the presenter, and with order 0 every case resets the field to
        // -1. Example: header ID 3 with clickStatus 1 gives sortBy 9 and shows the cancel button.
        mSortOrder = clickStatus;
        switch (twoWayHeadBean.getHeadID()) {
            case 1:
                if (mSortOrder != 0) {
                    mSortBy = 3;
                } else {
                    mSortBy = -1;
                }
                break;

            case 2:
                if (mSortOrder != 0) {
                    mSortBy = 0;
                } else {
                    mSortBy = -1;
                }
                break;
            case 3:
                if (mSortOrder != 0) {
                    mSortBy = 9;
                } else {
                    mSortBy = -1;
                }
                break;
            case 4:
                if (mSortOrder != 0) {
                    mSortBy = 10;
                } else {
                    mSortBy = -1;
                }
                break;
            case 5:
                if (mSortOrder != 0) {
                    mSortBy = 11;
                } else {
                    mSortBy = -1;
                }
                break;
            case 6:
                if (mSortOrder != 0) {
                    mSortBy = 12;
                } else {
                    mSortBy = -1;
                }
                break;
            case 7:
                if (mSortOrder != 0) {
                    mSortBy = 13;
                } else {
                    mSortBy = -1;
                }
                break;
            case 8:
                if (mSortOrder != 0) {
                    mSortBy = 14;
                } else {
                    mSortBy = -1;
                }
                break;
            case 9:
                if (mSortOrder != 0) {
                    mSortBy = 5;
                } else {
                    mSortBy = -1;
                }
                break;
            case 10:
                if (mSortOrder != 0) {
                    mSortBy = 6;
                } else {
                    mSortBy = -1;
                }
                break;
            case 11:
                if (mSortOrder != 0) {
                    mSortBy = 7;
                } else {
                    mSortBy = -1;
                }
                break;
            case 12:
                if (mSortOrder != 0) {
                    mSortBy = 8;
                } else {
                    mSortBy = -1;
                }
                break;
            case 13:
                if (mSortOrder != 0) {
                    mSortBy = 15;
                } else {
                    mSortBy = -1;
                }
                break;
            case 14:
                if (mSortOrder != 0) {
                    mSortBy = 16;
                } else {
                    mSortBy = -1;
                }
                break;
            default:
                if (mSortOrder != 0) {
                    mSortBy = -1;
                } else {
                    mSortBy = -1;
                }
                break;
        }

        // Sorting uses the presenter's own group type rather than the static field.
        mPresenter.sort(mPresenter.getOptionalType(), mSortOrder, mSortBy);

        if (mSortOrder != 0) {
            showSortCancelButton();
        } else {
            closeSortCancelButton();
        }
    }

    /**
     * Users who already have a login phone only log the analytics event. The others are sent to
     * login with no extra parameters.
     */
    private void activatePhone() {
        // 验证手机号码 实际上是点击调到登录的地步
        String loginTelephone = TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone();
        if (TextUtils.isEmpty(loginTelephone)) {
            TransactionJumpHelper.getInstance().getExternalInteraction().toLogin(null, null);
        }
        EventHelper.getInstance().setObjID("tk.hq.app.2.101019").setActionID("tk.hq.app.2.11004").addEventParamValue("i_obj_id", "tk.hq.app.2.101019").putEvent(1);
    }

    /**
     * EventBus delivers this on the main thread after registration in onStart. Group IDs 0–4 map
     * to ALL, HS, HK, CC and OTHER, and anything else maps to ALL. A non-empty new name takes the
     * place of the stored name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCustomName(@io.reactivex.annotations.NonNull CustomizeBean customizeBean) {
        if (ObjectUtil.isNUll(customizeBean)) return;
        switch (customizeBean.getCustomizeGroupId()) {
            case 0:
                mOptionalType = OptionalType.ALL;
                break;
            case 1:
                mOptionalType = OptionalType.HS;
                break;
            case 2:
                mOptionalType = OptionalType.HK;
                break;
            case 3:
                mOptionalType = OptionalType.CC;
                break;
            case 4:
                mOptionalType = OptionalType.OTHER;
                break;
            default:
                mOptionalType = OptionalType.ALL;
                break;
        }
        mCustomizeName = TextUtils.isEmpty(customizeBean.getNewCustomizeName()) ? customizeBean.getCustomizeName() : customizeBean.getNewCustomizeName();

        // Any name other than the default group name is recorded in the global group-type string
        // as name|OTHER value.
        if (!"我的自选".equals(mCustomizeName)) {
            QuotationConfigUtils.sOptionalGroupType = mCustomizeName + "|" + OptionalType.OTHER.getValue();
        } else {
            switch (mCustomizeName) {
                case "沪深":
                    QuotationConfigUtils.sOptionalGroupType = "我的自选|" + OptionalType.HS.getValue();
                    break;
                case "港股":
                    QuotationConfigUtils.sOptionalGroupType = "我的自选|" + OptionalType.HK.getValue();
                    break;
                case "我的持仓":
                    QuotationConfigUtils.sOptionalGroupType = "我的自选|" + OptionalType.CC.getValue();
                    break;
                default:
                    QuotationConfigUtils.sOptionalGroupType = "我的自选|" + OptionalType.ALL.getValue();
                    break;
            }
        }
        // Only the title and presenter are updated here. Unlike selectCustomize, this does not
        // reload the list.
        if (mOptionalToolbarClo1Tv != null)
            mOptionalToolbarClo1Tv.setText(mCustomizeName);

        if (mPresenter != null)
            mPresenter.setOptionalType(mOptionalType, mCustomizeName);
    }

    @Override
    public void startRefresh() {
        // Sends the network request, then at once schedules the pull-to-refresh indicator to
        // finish after 500 ms as a success, without waiting for the request.
        onRefresh();
        stopRefresh();
    }

    @Override
    public void stopRefresh() {
        if (mOptionalRefreshView != null)
            mOptionalRefreshView.finishRefresh(500, true);
    }

    @Override
    public void changeSortNormal() {
        // Resets to sort field -1 and order 0, clears the header arrow, then re-sorts with those
        // values.
        setLastClickNormal();
        mPresenter.sort(mPresenter.getOptionalType(), getSortOrder(), getSortBy());
    }

    @Override
    public void setLastClickNormal() {
        setSortBy(-1);
        setSortOrder(0);
        if (itemHeadView != null)
            itemHeadView.setLastClickNormal();
    }

    @Override
    public OptionalType getOptionalType() {
        return mOptionalType;
    }

    @Override
    public void showSortCancelButton() {
        if (mOptionalCancelTv != null)
            mOptionalCancelTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeSortCancelButton() {
        if (mOptionalCancelTv != null)
            mOptionalCancelTv.setVisibility(View.GONE);
    }

    @Override
    public void showOptionalGroup(List<CustomizeBean> customizeBeans) {
        // Only one dialog at a time: a showing dialog makes this a no-op. onClick passes an empty
        // list, and refreshOptionalGroup later fills the dialog through quickAdapter, which the
        // last callback captures. Cancel drops that adapter reference.
        if (mDialog == null || !mDialog.isShowing()) {
            mDialog = null;
            mDialog = DialogUtils.showOptionalGroupingDialog(getContext(), "取消", "我的自选分组", "管理", v -> {
                quickAdapter = null;
                DialogUtils.closeDialog(mDialog);
                mDialog = null;
            }, v -> {
                //管理
                showMangerListFragment(2);
                DialogUtils.closeDialog(mDialog);
                mDialog = null;
            }, v -> {
                //添加自选分组
                if (TextUtils.isEmpty(TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone())) {
                    // Creating a group needs a login phone. Without one, login is started, and a
                    // one-shot callback, released on its first run, opens the add dialog after
                    // login succeeds.
                    TransactionJumpHelper.getInstance().getExternalInteraction().toLogin(new String[]{"tk_hq_create_group_key"}, new String[]{"tk_hq_create_group"});
                    GlobalLoginSuccess.getInstance().setLoginSuccessCallBack(() -> {
                        GlobalLoginSuccess.getInstance().releaseLoginSuccessCallBack();
                        if (mPresenter != null) {
                            GlobalLoginSuccess.getInstance().setLoginPhone(true);
                            mPresenter.showAddCustomize();
                        }
                    });
                } else {
                    mPresenter.showAddCustomize();
                }
            }, new ItemClickListener() {
                @Override
                public <T> void onItemClickListener(T t, View view, int type) {
                    CustomizeBean customizeBean = (CustomizeBean) t;
                    selectCustomize(customizeBean);
                }
            }, (adapter, dialog) -> quickAdapter = adapter, customizeBeans);
        }
    }

    @Override
    public void refreshOptionalGroup(List<CustomizeBean> groupFromDb) {
        // With the dialog open, its data is replaced and the list scrolls so the checked group is
        // at the top. With no open dialog, each checked group is applied through selectCustomize;
        // if several are checked, the last one in list order takes effect.
        if (quickAdapter != null && mDialog != null && mDialog.isShowing()) {
            quickAdapter.replaceData(groupFromDb);
            for (int i = 0; i < groupFromDb.size(); i++) {
                if (groupFromDb.get(i).isChecked()) {
                    RecyclerView rv = quickAdapter.getRecyclerView();
                    rv.scrollToPosition(i);
                    LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
                    lm.scrollToPositionWithOffset(i, 0);
                }
            }
        } else {
            for (int i = 0; i < groupFromDb.size(); i++) {
                CustomizeBean customizeBean = groupFromDb.get(i);
                if (customizeBean.isChecked()) {
                    selectCustomize(customizeBean);
                }
            }
        }
    }

    @Override
    public void selectCustomize(CustomizeBean customizeBean) {
        // Maps the group ID to a type, passes the group to the parent fragment when there is one,
        // reloads the list, updates the title, records "name|groupId" in the global group-type
        // string and closes the dialog. For OTHER groups the group index is saved to preferences
        // first, with "" for a null index.
        if (ObjectUtil.isNUll(customizeBean)) return;
        groupingBean = customizeBean;
        OptionalType optionalType;
        switch (customizeBean.getCustomizeGroupId()) {
            case 0:
                optionalType = OptionalType.ALL;
                break;
            case 1:
                optionalType = OptionalType.HS;
                break;
            case 2:
                optionalType = OptionalType.HK;
                break;
            case 3:
                optionalType = OptionalType.CC;
                break;
            case 4:
                optionalType = OptionalType.OTHER;
                break;
            default:
                optionalType = OptionalType.ALL;
                break;
        }
        if (tkOptionalFragment != null) {
            if (optionalType == OptionalType.OTHER) {
                PreferencesUtil.putString(mContext, "optional_index_load_kay", customizeBean.getCustomizeIndex() == null ? "" : customizeBean.getCustomizeIndex());
            }
            tkOptionalFragment.setCustomizeBean(customizeBean);
            tkOptionalFragment.setOptionalShowType(optionalType);
            tkOptionalFragment.onUpdateHeadIndex();
        }

        mCustomizeName = customizeBean.getCustomizeName();

        showOptionalData(optionalType, mCustomizeName);
        if (mOptionalToolbarClo1Tv != null)
            mOptionalToolbarClo1Tv.setText(mCustomizeName);

        QuotationConfigUtils.sOptionalGroupType = customizeBean.getCustomizeName() + "|" + customizeBean.getCustomizeGroupId();
        DialogUtils.closeDialog(mDialog);
        mDialog = null;
    }

    @Override
    public void setOnRefreshData(List<OptionalBean> beans) {
        // Each refreshed bean gets its own pipeline that merges it into the cache and redraws its
        // row if it is visible. A null list does nothing.
        if (beans != null) {
            for (OptionalBean optionalBean : beans) {
                disposable.add(optionListChangeUtil.makeNewData(optionalBean)
                        .observeOn(SchedulerProvider.getInstance().ui())
                        .subscribe(new Consumer<OptionMemoryCache>() {
                            @Override
                            public void accept(OptionMemoryCache optionMemoryCache) throws Exception {
                                String key = optionMemoryCache.optionalBean.getMarket() + optionMemoryCache.optionalBean.getCode();
                                if (TextUtils.isEmpty(key)) return;

                                updateItem(key, optionMemoryCache);
                            }
                        }));
            }
        }
    }

    @Override
    public int getListCount() {
        // The count includes the footer row added in initObject, and it is 0 before the adapter
        // exists.
        if (mOptionListAdapter != null)
            return mOptionListAdapter.getItemCount();
        return 0;
    }


    @Override public void setVisible(int postion, int visible) {

    }

    public void makeListFieldData(OptionalBean optionalBean) {
        // Formats against the current volatile headBeans reference.
        makeListFieldData(optionalBean, headBeans);
    }

    final void makeListFieldData(OptionalBean optionalBean, List<com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayHeadBean> headBeans1) {
        // Locks both this and lock, because the sort thread, the computation scheduler and other
        // callers may format beans at the same time.
        synchronized (this) {
            synchronized (lock) {
                if (optionalBean != null) {
                    ArrayList<String> listFieldData = new ArrayList<>();
                    ArrayList<Integer> listColor = new ArrayList<>();
                    double close = optionalBean.getLastClosePrice();
                    int grayColor = SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color);
                    int cmpClose;
                    // The price color comes from the sign of the change value: up color when
                    // positive, down color when negative, gray at zero.
                    double now = optionalBean.getChangeValue();
                    if (now > 0) {
                        cmpClose = QuotationConfigUtils.sPriceUpColorInt;
                    } else if (now < 0) {
                        cmpClose = QuotationConfigUtils.sPriceDownColorInt;
                    } else {
                        cmpClose = grayColor;
                    }
                    for (int i = 0; i < headBeans1.size(); i++) {
                        // When getIsSuspend is "0" and the type is not a board per
                        // StockTypeUtils.isBk, every head, shown or not, gets "--" in gray.
                        // Otherwise hidden heads and unmatched names add nothing, so the list
                        // length equals the number of shown, recognised heads.
                        if ("0".equals(optionalBean.getIsSuspend()) && !StockTypeUtils.isBk(optionalBean.getType())) { //停牌且不是板块的股票不显示值
                            listFieldData.add("--");
                            listColor.add(grayColor);
                        } else {
                            com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayHeadBean headBean = headBeans1.get(i);
                            if (headBean.getNeedShow()) {
                                switch (headBean.getHeadName()) {
                                    case "市净率":
                                        listFieldData.add(NumberUtils.format(optionalBean.getSjl(), 2, false));
                                        listColor.add(grayColor);
                                        break;
                                    case "市盈(动)":
                                        listFieldData.add(NumberUtils.format(optionalBean.getPgr(), 2, false));
                                        listColor.add(grayColor);
                                        break;
                                    case "最新":
                                        listFieldData.add(NumberUtils.format(optionalBean.getNow(), optionalBean.getType()));
                                        listColor.add(cmpClose);
                                        break;
                                    case "昨收":
                                        listFieldData.add(NumberUtils.format(optionalBean.getLastClosePrice(), optionalBean.getType()));
                                        listColor.add(grayColor);
                                        break;
                                    case "最高":
                                        listFieldData.add(NumberUtils.format(optionalBean.getHeightPrice(), optionalBean.getType()));
                                        // High and low are colored against last close. Example:
                                        // with close 10.00, a high of 10.50 is up-colored and a
                                        // low of 10.00 is gray.
                                        listColor.add(optionalBean.getHeightPrice() > close ? QuotationConfigUtils.sPriceUpColorInt : optionalBean.getHeightPrice() == close ? grayColor : QuotationConfigUtils.sPriceDownColorInt);
                                        break;
                                    case "最低":
                                        listFieldData.add(NumberUtils.format(optionalBean.getLowPrice(), optionalBean.getType()));
                                        listColor.add(optionalBean.getLowPrice() > close ? QuotationConfigUtils.sPriceUpColorInt : optionalBean.getLowPrice() == close ? grayColor : QuotationConfigUtils.sPriceDownColorInt);
                                        break;
                                    case "涨幅":
                                        // Ratios are stored as fractions. Example: 0.0123 shows as
                                        // "1.23%".
                                        listFieldData.add(NumberUtils.format(optionalBean.getChangeRatio() * 100, 2, false) + "%");
                                        listColor.add(cmpClose);
                                        break;
                                    case "涨跌":
                                        listFieldData.add(NumberUtils.format(optionalBean.getChangeValue(), optionalBean.getType()));
                                        listColor.add(cmpClose);
                                        break;
                                    case "成交量":
                                        listFieldData.add(NumberUtils.formatToChineseCount(optionalBean.getVolume())); //单位更变
                                        listColor.add(grayColor);
                                        break;
                                    case "成交额":
                                        listFieldData.add(NumberUtils.formatToChineseTurnover(optionalBean.getTurnover())); //单位更变
                                        listColor.add(grayColor);
                                        break;
                                    case "振幅":
                                        listFieldData.add(NumberUtils.format(optionalBean.getFlux() * 100, 2, false) + "%");
                                        listColor.add(grayColor);
                                        break;
                                    case "换手":
                                        // Example: a stored value of 1.5 shows as "1.50%" for
                                        // these types and as "150.00%" for the rest.
                                        if (StockTypeUtils.isGGT(optionalBean.getType())) { //南向北向不乘以100
                                            listFieldData.add(NumberUtils.format(optionalBean.getHsl(), 2, false) + "%");
                                        } else {
                                            listFieldData.add(NumberUtils.format(optionalBean.getHsl() * 100, 2, false) + "%");
                                        }
                                        listColor.add(grayColor);
                                        break;
                                    case "量比":
                                        listFieldData.add(NumberUtils.format(optionalBean.getVolRate(), 2, false));
                                        listColor.add(grayColor);
                                        break;
                                    case "委比":
                                        listFieldData.add(NumberUtils.format(optionalBean.getWb() * 100, 2, false) + "%");
                                        if (optionalBean.getWb() > 0) {
                                            listColor.add(QuotationConfigUtils.sPriceUpColorInt);
                                        } else if (optionalBean.getWb() < 0) {
                                            listColor.add(QuotationConfigUtils.sPriceDownColorInt);
                                        } else {
                                            listColor.add(grayColor);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                    // Texts and colors are stored on the bean as parallel lists for the adapter to
                    // read.
                    optionalBean.setItemData(listFieldData);
                    optionalBean.setColorsInt(listColor);
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void reFreshDataList(Flowable<List<OptionalBean>> flowable) {
        // Formatting and cache writes run on the computation scheduler. Unlike the load paths,
        // every bean here replaces its cache entry's bean, while olderPrice is kept. The lock is
        // held only while the pipeline is assembled, not while it runs.
        synchronized (lock) {
            disposable.add(flowable.observeOn(SchedulerProvider.getInstance().computation()).flatMap(new Function<List<OptionalBean>, Flowable<ArrayList<String>>>() {
                        @Override
                        public Flowable<ArrayList<String>> apply(List<OptionalBean> optionalBeans) throws Exception {
                            ArrayList<OptionalBean> list = new ArrayList<OptionalBean>(optionalBeans);
                            ArrayList<String> listKey = new ArrayList<>();
                            for (OptionalBean optionalBean : list) {
                                if (!ObjectUtil.isEmpty(headBeans)) {
                                    makeListFieldData(optionalBean, headBeans);
                                }
                                String key = optionalBean.getMarket() + optionalBean.getCode();
                                OptionMemoryCache optionMemoryCache = OptionMemoryCacheMgr.getInstance().getCache(key);
                                optionMemoryCache.optionalBean = optionalBean;
                                OptionMemoryCacheMgr.getInstance().addCache(key, optionMemoryCache);
                                listKey.add(key);
                            }
                            return Flowable.just(listKey);
                        }
                    })
                    .observeOn(SchedulerProvider.getInstance().ui())
                    .subscribe(new Consumer<ArrayList<String>>() {
                                   @Override
                                   public void accept(ArrayList<String> listKey) throws Exception {
                                       // While auto refresh is off (set in onScrolled), the new
                                       // keys are not applied. The list keeps its current keys
                                       // until a later refresh.
                                       if (mPresenter.isEnableAutoRefresh()) {
                                           mOptionListAdapter.setDatas(listKey);
                                           mOptionListAdapter.notifyDataSetChanged();
                                       }
                                   }
                               },
                            throwable -> {
                            }));
        }
    }

    @Override
    public void reFreshAllDataList(Flowable<List<OptionalBean>> flowable) {

    }

    private void reqOptionalDataFromDbAndNet(OptionalType optionalType, String customizeName) {
        // A limit of -1, which the follow-up check below treats as no limit.
        reqOptionalDataFromDbAndNet(optionalType, customizeName, -1);
    }

    @SuppressLint("CheckResult")
    private void reqOptionalDataFromDbAndNet(OptionalType optionalType, String customizeName, int limitNum) {
        // The database result is formatted on the thread where the presenter's Flowable emits, and
        // only new keys are cached. On the main thread it then updates the empty state, swaps the
        // keys, refreshes the footer, starts a network refresh and schedules a push subscription
        // 1500 ms later.
        disposable.add(mPresenter.getOptionalDbList(optionalType, customizeName, limitNum).
                flatMap(new Function<List<OptionalBean>, Flowable<ArrayList<String>>>() {
                    @Override
                    public Flowable<ArrayList<String>> apply(List<OptionalBean> optionalBeans) throws Exception {
                        ArrayList<OptionalBean> list = new ArrayList<OptionalBean>(optionalBeans);
                        ArrayList<String> listKey = new ArrayList<>();
                        for (OptionalBean optionalBean : list) {
                            if (!ObjectUtil.isEmpty(headBeans)) {
                                makeListFieldData(optionalBean, headBeans);
                            }
                            String key = optionalBean.getMarket() + optionalBean.getCode();
                            OptionMemoryCache optionMemoryCache = OptionMemoryCacheMgr.getInstance().getCache(key);
                            if (!OptionMemoryCacheMgr.getInstance().containsKey(key)) {
                                optionMemoryCache.optionalBean = optionalBean;
                                optionMemoryCache.olderPrice = optionalBean.getNow();
                                OptionMemoryCacheMgr.getInstance().addCache(key, optionMemoryCache);
                            }
                            listKey.add(key);
                        }
                        return Flowable.just(listKey);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<String>>() {
                    @Override
                    public void accept(ArrayList<String> optionalBeans) throws Exception {
                        showOptionalData(optionalType, optionalBeans.size());
                        mOptionListAdapter.setDatas(optionalBeans);
                        mOptionListAdapter.notifyDataSetChanged();
                        notifyFooterChanged();
                        mPresenter.sendOptionListNetRequest(optionalType);
                        JalvirexInitializer.getInstance().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendOptionListSubRequest();
                            }
                        }, 1500);
                        // Example: a limited load that returns 20 rows queues a full load 500 ms
                        // later, while one that returns 12 means the group is already complete.
                        if (limitNum > 0 && optionalBeans.size() >= REQ_OPTION_NUM) {
                            mUpdateOptionHandler.sendEmptyMessageDelayed(UPDATE_ALL_OPTION_MESSAGE_ID, 500);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }

                }));
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh and startRefresh only ask the presenter for fresh network data. The rows
        // change later through the presenter's callbacks.
        mPresenter.sendOptionListNetRequest(mOptionalType);
    }

    @Override
    public void notify(boolean visible) {
        // Host visibility maps onto pause and resume, but only after the view has been created.
        if (isCreate) {
            if (!visible) {
                fragmentOnPause();
            } else {
                fragmentOnResume();
            }
        }
    }

    @SuppressLint("CheckResult")
    private void checkOptionalListSize() {
        // An empty group resets sorting and hides the cancel button. Errors are ignored.
        disposable.add(mPresenter.getOptionalListSize().observeOn(SchedulerProvider.getInstance().ui()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (integer == 0) {
                    changeSortNormal();
                    closeSortCancelButton();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));

    }

    /**
     * 根据自选状态改变添加自选框的显示状态
     *
     * @param type
     * @param show
     */
    private void changeAddRootState(OptionalType type, boolean show) {
        // show means the group has no rows. The add panel then takes the list's place, its texts
        // depend on CC, the fixed footer is reset through closeDefaultFooter, and the header's
        // horizontal offset returns to the start.
        if (show) {
            if (mOptionalAddRoot != null) {
                mOptionalAddRoot.setVisibility(View.VISIBLE);
            }

            if (type == OptionalType.CC) {
                mAddOptionalTipTv.setText(getContext().getResources().getString(R.string.tk_hq_import_positions_description));
                mAddOptionalTipBtTv.setText(getContext().getResources().getString(R.string.tk_hq_import_positions));
            } else {
                mAddOptionalTipTv.setText(getContext().getResources().getString(R.string.tk_hq_push_down_add_options));
                mAddOptionalTipBtTv.setText(getContext().getResources().getString(R.string.tk_hq_add_options));
            }

            if (mOptionalRefreshView != null) {
                mOptionalRefreshView.setVisibility(View.GONE);
            }
            closeDefaultFooter();
            if (itemHeadView != null) {
                itemHeadView.setScrolledX(0);
                itemHeadView.scrollTo(1, 0);
            }
        } else {
            if (mOptionalAddRoot != null) {
                mOptionalAddRoot.setVisibility(View.GONE);
            }
            if (mOptionalRefreshView != null) {
                mOptionalRefreshView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setOptionalSortInterface(OptionalFragmentSortInterface sortInterface) {
        mSortInterface = sortInterface;
    }


    /**
     * 关闭无内容的时候的footer
     */
    private void closeDefaultFooter() {
        // For normal groups the fixed panel shows only the phone block. For CC the whole panel is
        // hidden.
        if (mOptionalType != OptionalType.CC) {
            mFastenRootFl.setVisibility(View.VISIBLE);
            mFastenActiveRoot.setVisibility(View.VISIBLE);
            mFastenCCRoot.setVisibility(View.GONE);
        } else {
            mFastenRootFl.setVisibility(View.GONE);
            mFastenActiveRoot.setVisibility(View.GONE);
            mFastenCCRoot.setVisibility(View.GONE);
        }
    }

    public CustomizeBean getListCustomizeBean() {
        return groupingBean;
    }

    @Override
    public void onStart() {
        // onStart can run many times, and EventBus rejects a second registration of the same
        // subscriber, so registration is guarded.
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Releases the receiver, the presenter, EventBus and both global actions, then quits the
        // background looper, which drops any pending sort or load messages. The fields are nulled
        // so initObject rebuilds the thread, the handlers and the presenter if this instance is
        // set up again.
        if (resumeReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(resumeReceiver);
        }
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter.unSubscribe();
        }
        EventBus.getDefault().unregister(this);
        GlobalActionBus.getInstance().unRegisterGlobalAction(ACTION_START_REFRESH_OPTION_LIST);
        GlobalActionBus.getInstance().unRegisterGlobalAction("GLOBAL_ACTION_AI_CHANCGE_SKIN_SUCCESS");

        if (mSortOptionThread != null) {
            mSortOptionThread.quit();
        }
        mSortOptionThread = null;
        mHandler = null;
        mUpdateOptionHandler = null;
        mPresenter = null;
    }

}
