/*
 * Builds the home screen inside a pull-to-refresh scroll view: a banner, a four-column privilege
 * menu, a member-status tip bar, a strip of up to five stock-selection cards and a paged news
 * list. Loading starts in initData, and pull-down repeats it. The presenter calls back through the
 * IMainPageView methods, while the menu and new-user status are fetched here with RxJava chains
 * whose results are delivered on the main thread. Membership fields from either the VIP callback
 * or the new-user status request are written to static LoginConstant fields and decide which tip
 * is shown. loadMode and newsData are shared between the refresh handlers and onGetNewsInfo, and
 * they decide whether a news page replaces the list or is appended to it. A message dot is kept in
 * step with the push red-dot count.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.jalvirex.framework.util.AppUtil;
import com.android.jalvirex.framework.util.JsonParseUtil;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.jalvirex.zhyw.compoment.beens.BannerBean;
import com.android.jalvirex.zhyw.compoment.beens.HomepageMenuInfo;
import com.android.jalvirex.zhyw.compoment.beens.HomepageMenuItemBean;
import com.android.jalvirex.zhyw.compoment.beens.MenuItemBeen;
import com.android.jalvirex.zhyw.compoment.modules.IMenuModule;
import com.android.jalvirex.zhyw.compoment.modules.MyNetWorkFactory;
import com.android.jalvirex.zhyw.compoment.utils.ChangePxFromDp;
import com.android.thinkive.zhyw.compoment.views.RoundImageView;
import com.android.thinkive.zhyw.compoment.views.TkBanner;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.invest_views.scrolls.InertiaWithRecyclerViewScrollView;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.VipInfoManager;
import com.jalvirex.android.loginlib.data.bean.BaseBean;
import com.jalvirex.android.loginlib.data.bean.UserVipInfoBean;
import com.jalvirex.android.loginlib.helper.LoginConstant;
import com.jalvirex.android.loginlib.helper.MemberStatusHelper;
import com.jalvirex.android.loginlib.helper.NewUserStatusBean;
import com.jalvirex.android.loginlib.listener.VipInfoCallback;
import com.jalvirex.android.rxandmvplib.event.RxBus;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;
import com.jalvirex.android.rxandmvplib.rxnetwork.subscriber.MyDisposableSubscriber;
import com.jalvirex.im.push.TKMessageListener;
import com.jalvirex.im.push.TKNotificationMessage;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.adapter.MainNewsAdapter;
import com.jalvirex.zhyt.android.api.IEquityService;
import com.jalvirex.zhyt.android.base.BaseFragment;
import com.jalvirex.zhyt.android.beans.NewsBean;
import com.jalvirex.zhyt.android.beans.SelectStockBean;
import com.jalvirex.zhyt.android.contracts.IMainPageContract;
import com.jalvirex.zhyt.android.contracts.impl.MainPagePresenterImpl;
import com.jalvirex.zhyt.android.dispatcher.ZHYWDispatcher;
import com.jalvirex.zhyt.android.event.PushEvent;
import com.jalvirex.zhyt.android.factory.ZHYWFactory;
import com.jalvirex.zhyt.android.helper.ConstantHelper;
import com.jalvirex.zhyt.android.helper.MemberJumpHelper;
import com.jalvirex.zhyt.android.manager.ARouteManager;
import com.jalvirex.zhyt.android.searchStock.HygpStockSearchActivity;
import com.jalvirex.zhyt.android.ui.activity.SelectStockDetailsActivity;
import com.jalvirex.zhyt.android.utils.CommonUtils;
import com.jalvirex.zhyt.android.utils.LoginHelper;
import com.jalvirex.zhyt.android.utils.MutualHqUtils;
import com.jalvirex.zhyt.android.utils.TimeUtils;
import com.jalvirex.zhyt.android.views.EquityItemView;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;
import com.jalvirex.zhyt.android.views.TKPullToRefreshScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ModuleManager as "main" so module messages reach onModuleMessage, installed as
 * the VIP info callback in initViews, and attached to the presenter as its view.
 */
public class MainPageFragment extends BaseFragment implements View.OnClickListener, IModule, VipInfoCallback,
IMainPageContract.IMainPageView {
    /**
     * Wraps the stock-selection cards; hidden when a response has no items.
     */
    private HorizontalScrollView horizontalScrollView;
    /**
     * Parent of the menu rows; showHomepageMenu clears and rebuilds it on every menu response.
     */
    LinearLayout itemLayout;
    /**
     * Inflated child layout that holds every view not bound by ButterKnife; initViews adds it into
     * the scroll content.
     */
    private View contentView;
    TkBanner banner;
    //特权项icon地址
    private String fileUrl;

    /**
     * Member tip bar. The status methods show or hide it, and initViews also publishes it through
     * LoginConstant.chatLayout.
     */
    RelativeLayout memberBtnLayout;
    RelativeLayout sevenLayout;
    TextView sevenNote;
    TextView sevenCheckDetails;
    TextView sevenGetVip;
    TextView homepageNote;
    /**
     * Data key passed to banner.requestData, both on first load and on pull-down.
     */
    public final static String bannerType = "banner";

    /**
     * Bound by ButterKnife; its refreshable view is the InertiaWithRecyclerViewScrollView that
     * receives contentView.
     */
    @BindView(R.id.tprsv_homepage_scroll)
    TKPullToRefreshScrollView mScrollView;
    private InertiaWithRecyclerViewScrollView scrollContent;
    @BindView(R.id.iv_message)
    ImageView mIvMessage;
    @BindView(R.id.iv_homepage_usercenter)
    CircleImageView mIvUserCenter;
    @BindView(R.id.ll_homepage_lookout)
    LinearLayout mLlLookout;
    @BindView(R.id.ll_homepage_search)
    LinearLayout mLlSearche;
    @BindView(R.id.customer_service)
    LinearLayout customerService;
    private MainPagePresenterImpl presenter;
    private RecyclerView newsRecyclerView;
    private MainNewsAdapter newsAdapter;

    /**
     * Last news response received. Pull-up adds one to its getPer_page() value to choose the next
     * page number.
     */
    private NewsBean.DataBeanX newsData;
    /**
     * modeRefresh and modeLoadMore are the two values loadMode takes: refresh replaces the adapter
     * list, load-more appends to it.
     */
    private int modeRefresh = 1;
    private int modeLoadMore = 2;
    private int loadMode = modeRefresh;
    private RoundImageView diagnosisButton;
    private LinearLayout moreStockSelection;
    private LinearLayout stockSelectionContainer;
    /**
     * Full list from the last stock-selection response; the "more" button checks it, while only
     * the first five are drawn.
     */
    private List<SelectStockBean.DataBean> stockSelectionList;
    /**
     * RxBus subscription for PushEvent, disposed in onDestroyView.
     */
    private Disposable pushEventDisposable;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration under "main" is what routes ModuleMessage instances to onModuleMessage.
        ModuleManager.getInstance().registerModule(this, "main");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initBeforeViews() {
        // Created only once, so views rebuilt later keep the same presenter and its attached view.
        if (presenter == null) {
            presenter = new MainPagePresenterImpl(getContext());
            presenter.attachView(this);
        }
    }

    @Override
    protected void initData() {
        // First load: banner, news page "1" and stock selection with arguments 1 and 10. Pull-down
        // repeats the same three requests.
        banner.requestData(bannerType, "SOCKET");
        presenter.doLoadNewsInfo("1");
        presenter.doGetStockSelectionInfo(1, 10);
        fileUrl = ConfigManager.getInstance().getAddressConfigValue("ZHYW_FILE_URL");

        // Default tip shown before any membership data arrives; onGetVipInfo or
        // handleNewUserStatus may replace it later.
        showOpenMemberTip();
    }

    @Override
    public void onGetVipInfo(UserVipInfoBean vipInfoBean) {
        // The callback may run after the fragment is detached; with no activity there is nothing
        // to update, so it returns early.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hidden first; each branch below shows it again. If no branch matches, the bar
                // stays hidden.
                memberBtnLayout.setVisibility(View.GONE);
                String vip = vipInfoBean.getVip();
                String userId = vipInfoBean.getUserId();//用户ID
                String vipTry = vipInfoBean.getVipTry();
                String maxRetryCount = vipInfoBean.getTryVipDay();//试用天数
                String defaultMode = vipInfoBean.getDisableVipTry();
                // Each of the four fields must be an integer string. Integer.parseInt throws
                // NumberFormatException otherwise, which ends the runnable before LoginConstant is
                // written.
                int loginType = Integer.parseInt(vip);
                int loginStatus = Integer.parseInt(vipTry);
                int maxTryCount = Integer.parseInt(maxRetryCount);
                // 是否禁用试用
                int disabledTryingOut = Integer.parseInt(defaultMode);
                // Static fields shared with other code; onRefreshVipStatus later derives
                // loginStatus from maxRetryCount.
                LoginConstant.accountId = userId;
                LoginConstant.loginType = loginType;
                LoginConstant.loginStatus = loginStatus;
                LoginConstant.maxRetryCount = maxTryCount;
                LoginConstant.defaultMode = disabledTryingOut;
                // Fetches the menu grid again after the membership fields change.
                doShowPrivilegesInfo();
                //用户体验会员中
                if (loginStatus >= 1 && loginStatus <= 3) {
                    showVipDaysNote(loginStatus);
                } else if (loginStatus == 0) {
                    showTodayVipNote();
                } else if (loginType >= 1 && loginType <= 3) {
                    showVipDaysNote(loginType);
                } else if (loginType == 0) {
                    showTodayVipNote();
                } else if (loginStatus == -1 && loginType < 3 && defaultMode.equals("0")) {
                    //待领取会员权益
                    showPendingPrivilegeTip();
                } else if (loginType == -1 && loginStatus < 3) {
                    //未开通会员
                    showOpenMemberTip();
                }
            }
        });
    }

    /**
     * Calls LoginConstant.setSurplusVipNoteStr() and splits the template on "###". The word for
     * "today" goes in red between two grey halves. The template must contain "###", or split[1] is
     * out of range.
     */
    private void showTodayVipNote() {
        memberBtnLayout.setVisibility(View.VISIBLE);
        LoginConstant.setSurplusVipNoteStr();
        String[] split = LoginConstant.surplusVipNoteStr.split("###");
        /**
         * 设置前半部文本
         */
        String textBefore = "<font color = \"#4A4A4A\">" + split[0] + "</font>";
        /**
         * 设置天数文本
         */
        textBefore += "<font color = \"#DB4637\">" + "今天" + "</font>";
        /**
         * 设置后半部分文本
         */
        textBefore += "<font color = \"#4A4A4A\">" + split[1] + "</font>";
        // Html.fromHtml turns the font tags into coloured spans.
        homepageNote.setText(Html.fromHtml(textBefore));
    }

    /**
     * Same as showTodayVipNote but puts the day count in red. For vip 2 the text is the grey first
     * half, a red "2", then the grey second half. The template comes from
     * setSurplusVipNoteStr(vip).
     */
    private void showVipDaysNote(int vip) {
        memberBtnLayout.setVisibility(View.VISIBLE);
        LoginConstant.setSurplusVipNoteStr(vip);
        String[] split = LoginConstant.surplusVipNoteStr.split("###");
        /**
         * 设置前半部文本
         */
        String textBefore = "<font color = \"#4A4A4A\">" + split[0] + "</font>";
        /**
         * 设置天数文本
         */
        textBefore += "<font color = \"#DB4637\">" + vip + "</font>";
        /**
         * 设置后半部分文本
         */
        textBefore += "<font color = \"#4A4A4A\">" + split[1] + "</font>";
        homepageNote.setText(Html.fromHtml(textBefore));
    }

    @Override
    protected void initViews() {
        // Inflated with no parent, so the root element's layout_ attributes are not applied; the
        // view is then added to scrollContent below.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_homepage_child,
                null, false);
        contentView.findViewById(R.id.mv_homepage_menuview);
        itemLayout = contentView.findViewById(R.id.item_layout);
        banner = contentView.findViewById(R.id.tb_homepage_banner);
        newsRecyclerView = contentView.findViewById(R.id.rcv_main_page_news);
        memberBtnLayout = contentView.findViewById(R.id.img_is_member_btn);
        sevenLayout = contentView.findViewById(R.id.rl_seven);
        sevenNote = contentView.findViewById(R.id.homepage_seven_note);
        sevenCheckDetails = contentView.findViewById(R.id.seven_check_details);
        sevenGetVip = contentView.findViewById(R.id.seven_get_vip);
        homepageNote = contentView.findViewById(R.id.homepage_note);
        diagnosisButton = contentView.findViewById(R.id.btn_diagnosis_stock);
        moreStockSelection = contentView.findViewById(R.id.more_stock_selection);
        stockSelectionContainer = contentView.findViewById(R.id.item_stock_selection);
        horizontalScrollView = contentView.findViewById(R.id.horizontal_scrollView);
        // Opens stock search with the typeFilter and tagName extras; the search activity reads
        // their meaning.
        diagnosisButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), HygpStockSearchActivity.class);
                intent.putExtra("typeFilter", "0:2:9:18");
                intent.putExtra("tagName", "立即诊股");
                startActivity(intent);
            }
        });
        // The inner scroll view of the pull-to-refresh wrapper; contentView becomes its child.
        scrollContent = (InertiaWithRecyclerViewScrollView) mScrollView.getRefreshableView();
        scrollContent.addView(contentView);
        // Enables pull-up, which pages the news list through onPullUpToRefresh.
        mScrollView.setPullLoadEnabled(true);
        newsAdapter = new MainNewsAdapter(getContext());

        newsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        newsRecyclerView.setAdapter(newsAdapter);
        memberBtnLayout.setOnClickListener(this);
        sevenCheckDetails.setOnClickListener(this);
        sevenGetVip.setOnClickListener(this);
        customerService.setOnClickListener(this);
        // Installs this fragment as the callback, so onGetVipInfo receives later VIP info.
        VipInfoManager.getInstance().getUserVipInfoBean().setVipInfoCallback(this);
        LoginConstant.chatLayout = memberBtnLayout;
        // Initial menu fetch; showHomepageMenu fills itemLayout when the response arrives.
        doShowPrivilegesInfo();
        moreStockSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty list shows a "no data" toast instead of opening the list screen.
                if (stockSelectionList == null || stockSelectionList.size() <= 0) {
                    Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                } else {
                    ARouteManager.getInstance(getContext()).navigate("/activity/select_stock_list");
                }
            }
        });
    }

    @Override
    protected void setListeners() {
        scrollContent.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v,
                        scrollX, scrollY, oldScrollX, oldScrollY));
        // Pull-down reloads what initData loads, and also requests the new-user status and
        // rechecks the red dot. loadMode returns to refresh so the next news page replaces the
        // list.
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<InertiaWithRecyclerViewScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
                banner.requestData(bannerType, "SOCKET");
                presenter.doLoadNewsInfo("1");
                presenter.doGetStockSelectionInfo(1, 10);
                doNewUserStatus();
                setIvMessageState(TKPush.getInstance().getRedDot() > 0);
                loadMode = modeRefresh;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
                // With no earlier response there is no page number to advance from, so nothing is
                // requested.
                if (newsData != null) {
                    int currentPage = newsData.getPer_page();
                    // For example, a getPer_page() value of 3 requests page "4", and the response
                    // is appended.
                    presenter.doLoadNewsInfo(String.valueOf(currentPage + 1));
                    loadMode = modeLoadMore;
                }
            }
        });

        // Each banner click is passed to the dispatcher along with the ad entry.
        banner.setTkOnBannerListener((TkBanner.TkOnBannerListener<BannerBean.AdInfo>) this::onBannerClick);


        // Any arriving push shows the dot at once, without checking the red-dot count.
        TKPush.getInstance().addMessageListener(new TKMessageListener() {
            @Override
            public void onMessageReceived(TKNotificationMessage tkNotificationMessage) {
                setIvMessageState(true);
            }
        });
        // PushEvents posted on RxBus reset the dot from TKPush's red-dot count, so it can turn off
        // as well as on.
        pushEventDisposable = RxBus.get().toFlowable(PushEvent.class).subscribe(new Consumer<PushEvent>() {
            @Override
            public void accept(PushEvent pushEvent) throws Exception {
                setIvMessageState(TKPush.getInstance().getRedDot() > 0);
            }
        });
    }

    private void onBannerClick(BannerBean.AdInfo adInfo, int index) {
        ZHYWDispatcher.getInstance().onBannerDispach(getContext(), adInfo);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            setIvMessageState(TKPush.getInstance().getRedDot() > 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        setIvMessageState(TKPush.getInstance().getRedDot() > 0);
        loadMode = modeRefresh;
        presenter.doLoadNewsInfo("1");
    }

    @Override
    public void onDestroyView() {
        // Disposed and nulled so PushEvents stop reaching a view that has been destroyed.
        if (pushEventDisposable != null) {
            pushEventDisposable.dispose();
            pushEventDisposable = null;
        }
        super.onDestroyView();
    }

    /**
     * Posts to the UI thread because push callbacks can arrive on other threads; does nothing when
     * the fragment has no activity or is not added.
     */
    public void setIvMessageState(boolean hasMessage) {
        if (getActivity() != null && isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mIvMessage.setVisibility(hasMessage ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    @Override
    public void onModuleMessage(ModuleMessage moduleMessage) {
        // Messages with an empty number are ignored.
        String msgNo = moduleMessage.getMsgNo();
        if (TextUtils.isEmpty(msgNo)) {
            return;
        }
        // The param is parsed only to check it; invalid JSON prints a stack trace and the switch
        // still runs.
        String param = moduleMessage.getParam();
        try {
            new JSONObject(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (msgNo) {
            // "902" asks the presenter for user info; "905" clears the stored real_token and shows
            // the open-member tip. Other numbers do nothing.
            case "902":
                presenter.doGetUserInfo();
                break;
            case "905":
                PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), "real_token", "");
                showOpenMemberTip();
                break;
        }
    }

    /**
     * Fixed text inviting the user to open membership; used on first load, when logged out, and
     * after message "905".
     */
    private void showOpenMemberTip() {
        memberBtnLayout.setVisibility(View.VISIBLE);
        homepageNote.setText("开通会员服务 尊享专属特权");
    }

    /**
     * Fixed text saying one user privilege is waiting to be claimed.
     */
    private void showPendingPrivilegeTip() {
        memberBtnLayout.setVisibility(View.VISIBLE);
        homepageNote.setText("您有1项用户特权待领取");
    }

    @OnClick({R.id.iv_homepage_usercenter, R.id.ll_homepage_lookout, R.id.rl_message_but,
            R.id.tv_navigation})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_message_but:
                CommonUtils.startPushMainActivity();
                break;
            case R.id.ll_homepage_lookout:
                MutualHqUtils.startStockSearchPage(getActivity());
                break;
            case R.id.iv_homepage_usercenter:
                ARouteManager.getInstance(getContext()).navigate("/activity/user_center");
                break;
            case R.id.tv_navigation:
                ARouteManager.getInstance(getContext()).navigate("/activity/navigation");
                break;
        }
    }

    @Override
    public void onGetNewsInfo(NewsBean.DataBeanX data) {
        newsData = data;
        List<NewsBean.DataBeanX.DataBean> newsList = data.getData();
        if (newsList != null && newsList.size() > 0) {
            if (loadMode == modeRefresh) {
                //首条类型为2时，在前面插入日期项
                if (newsList.get(0).getType() == 2) {
                    NewsBean.DataBeanX.DataBean dateItem = new NewsBean.DataBeanX.DataBean();
                    dateItem.setType(1);
                    dateItem.setDatetime(TimeUtils.getStringDate(Long.valueOf(newsList.get(0).getDatestamp()) * 1000));
                    newsList.add(0, dateItem);
                }
                newsAdapter.setDataList(newsList);
            } else {
                // Load-more pages are appended with no date header.
                newsAdapter.getDataList().addAll(newsList);
            }
            newsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshComplete() {
        refreshComplete();
    }

    @Override
    public void onRefreshVipStatus(BaseBean.ResultsBean resultsBean) {
        Toast.makeText(getContext(), resultsBean.getMsg(), Toast.LENGTH_SHORT).show();
        if (resultsBean.getCode().equals("200")) {
            //登陆状态=最大天数-1
            LoginConstant.loginStatus = LoginConstant.maxRetryCount - 1;
        }
    }


    @Override
    public void onShowStockSelectionInfo(SelectStockBean stockSelection) {
        // Cleared first so repeated refreshes do not stack cards.
        stockSelectionContainer.removeAllViews();
        stockSelectionList = stockSelection.getData();
        if (stockSelectionList == null || stockSelectionList.size() == 0) {
            horizontalScrollView.setVisibility(View.GONE);
            return;
        }
        horizontalScrollView.setVisibility(View.VISIBLE);
        List<SelectStockBean.DataBean> list;
        // Shows at most five cards. With eight items, subList(0, 5) is a view of the stored list,
        // not a copy.
        if (stockSelectionList.size() <= 5) {
            list = stockSelectionList;
        } else {
            list = stockSelectionList.subList(0, 5);
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            SelectStockBean.DataBean dataBean = list.get(i);
            LinearLayout inflate = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_select_stock_layout, stockSelectionContainer, false);
            TextView dkTrend = inflate.findViewById(R.id.dk_trend);
            TextView shortLine = inflate.findViewById(R.id.short_line);
            TextView shortFace = inflate.findViewById(R.id.short_face);
            TextView days = inflate.findViewById(R.id.days);
            TextView stockName = inflate.findViewById(R.id.stock_name);
            TextView enterTime = inflate.findViewById(R.id.enter_time);
            TextView increaseRate = inflate.findViewById(R.id.increase_rate);
            dkTrend.setText(dataBean.getStrategyName());
            String tags = dataBean.getTags();
            // "a,b" puts the first tag in shortLine, styled by its horizon, and the second in
            // shortFace, styled by its analysis type; any third tag is ignored. A single tag hides
            // shortFace and styles shortLine by whichever of the seven values it matches.
            // Unmatched tags keep the layout's default background.
            if (tags.contains(",")) {
                String[] split = tags.split(",");
                shortLine.setText(split[0]);
                if(split[0].equals("短线")) {
                    shortLine.setBackgroundResource(R.drawable.shape_select_corner_bg);
                }else if(split[0].equals("中线")) {
                    shortLine.setBackgroundResource(R.drawable.shape_select2_corner_bg);
                }else if(split[0].equals("长线")) {
                    shortLine.setBackgroundResource(R.drawable.shape_select3_corner_bg);
                }

                shortFace.setVisibility(View.VISIBLE);
                shortFace.setText(split[1]);
                if(split[1].equals("基本面")) {
                    shortFace.setBackgroundResource(R.drawable.shape_select1_corner_bg);
                }else if(split[1].equals("资金面")) {
                    shortFace.setBackgroundResource(R.drawable.shape_select4_corner_bg);
                }else if(split[1].equals("技术面")) {
                    shortFace.setBackgroundResource(R.drawable.shape_select6_corner_bg);
                }else if(split[1].equals("情绪面")) {
                    shortFace.setBackgroundResource(R.drawable.shape_select5_corner_bg);
                }

            } else {
                shortFace.setVisibility(View.GONE);
                shortLine.setText(tags);
                if(tags.equals("短线")) {
                    shortLine.setBackgroundResource(R.drawable.shape_select_corner_bg);
                }else if(tags.equals("中线")) {
                    shortLine.setBackgroundResource(R.drawable.shape_select2_corner_bg);
                }else if(tags.equals("长线")) {
                    shortLine.setBackgroundResource(R.drawable.shape_select3_corner_bg);
                }else if(tags.equals("基本面")) {
                    shortLine.setBackgroundResource(R.drawable.shape_select1_corner_bg);
                }else if(tags.equals("资金面")) {
                    shortLine.setBackgroundResource(R.drawable.shape_select4_corner_bg);
                }else if(tags.equals("技术面")) {
                    shortLine.setBackgroundResource(R.drawable.shape_select6_corner_bg);
                }else if(tags.equals("情绪面")) {
                    shortLine.setBackgroundResource(R.drawable.shape_select5_corner_bg);
                }
            }
            // Each card shows its strategy's top1 entry: holding period, name, entry date and
            // profit.
            SelectStockBean.DataBean.Top1Bean top1 = dataBean.getTop1();
            days.setText(top1.getHoldPeriod() + "日涨幅");
            String name = top1.getName();
            stockName.setText(name);
            String dateStamp = String.valueOf(top1.getDateStamp());
            // The timestamp is formatted as month-day by TimeUtils.
            String dateStampStr = TimeUtils.timeStamp2Date(dateStamp, "MM-dd");
            enterTime.setText(dateStampStr + "入选");
            double profit = top1.getProfit();
            // Negative profit is drawn green; zero and positive are drawn red.
            if (profit < 0) {
                increaseRate.setTextColor(Color.parseColor("#02B311"));
            } else {
                increaseRate.setTextColor(Color.parseColor("#FF2525"));
            }
            String profitTest = top1.getProfitTest();
            increaseRate.setText(profitTest);
            // Every card except the last gets a fixed width of 120dp and a 15dp right margin; -2
            // is WRAP_CONTENT for height. The last card keeps the parameters from its XML.
            if (i < size - 1) {
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ChangePxFromDp.dp2px(getContext(), 120), -2);
                linearLayoutParams.rightMargin = ChangePxFromDp.dp2px(getContext(), 15);
                inflate.setLayoutParams(linearLayoutParams);
            }
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), SelectStockDetailsActivity.class);
                    // The bean is passed whole as the "data" extra, which needs an Intent.putExtra
                    // overload it fits.
                    intent.putExtra("data", dataBean);
                    startActivity(intent);
                }
            });
            stockSelectionContainer.addView(inflate);
        }

    }

    public void doNewUserStatus() {
        // Requests status with the stored real_token and handles the result on the main thread.
        // error_no 0 goes to handleNewUserStatus, other codes are ignored silently, and failures
        // toast their message.
        new NetWorkBuilder()
                .setNetFactory(new ZHYWFactory())
                .create(IEquityService.class)
                .getNewUserStatus(PreferencesUtil.getString(getContext(), "real_token"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyDisposableSubscriber<NewUserStatusBean>() {
                    @Override
                    public void onNext(NewUserStatusBean resultsBean) {
                        int errorNo = resultsBean.getError_no();
                        if (errorNo == 0) {
                            handleNewUserStatus(resultsBean.getResults());
                        }
                    }

                    @Override
                    public void onFailed(NetResultErrorException error) {
                        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fetches the menu on an IO thread and delivers it on the main thread. map turns each group
     * except "_home" into a header entry with viewType 1 and the group name, followed by the items
     * parsed from its menu_info JSON. A null results field gives an empty list, which clears the
     * grid.
     */
    public synchronized void doShowPrivilegesInfo() {

        new NetWorkBuilder()
                .setNetFactory(new MyNetWorkFactory("SOCKET"))
                .create(IMenuModule.class)
                .getHomepageMeun("1", "", AppUtil.getPackageName(getActivity()), String.valueOf(AppUtil.getVersionCode(getActivity())))
                .subscribeOn(Schedulers.io())
                .map(new Function<HomepageMenuItemBean, List<HomepageMenuInfo>>() {

                    @Override
                    public List<HomepageMenuInfo> apply(HomepageMenuItemBean homepageMenuItemBean) throws Exception {
                        if (homepageMenuItemBean.getResults() == null) {
                            return new ArrayList<>();
                        }
                        List<HomepageMenuInfo> homepageMenuInfos = new ArrayList<>();
                        for (MenuItemBeen menuInfo : homepageMenuItemBean.getResults()) {
                            String menu_info = menuInfo.getMenu_info();
                            if ("_home".equals(menuInfo.getMenu_group_no())) {
                                continue;
                            }
                            HomepageMenuInfo groupMenuInfo = new HomepageMenuInfo();
                            groupMenuInfo.setViewType(1);
                            groupMenuInfo.setMenu_group_name(menuInfo.getMenu_group_name());
                            List<HomepageMenuInfo> menuInfoList = JsonParseUtil.paseJsonToList(menu_info, HomepageMenuInfo.class);
                            homepageMenuInfos.add(groupMenuInfo);
                            homepageMenuInfos.addAll(menuInfoList);
                        }
                        return homepageMenuInfos;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyDisposableSubscriber<List<HomepageMenuInfo>>() {
                    @Override
                    public void onNext(List<HomepageMenuInfo> homepageMenuInfos) {
                        for (HomepageMenuInfo homepageMenuInfo : homepageMenuInfos) {
                            // Logs every entry, with fileUrl prefixed to its icon and poster
                            // paths.
                            Log.e("MyTag", "menu_name：" + homepageMenuInfo.getMenu_name() + "，menu_code：" + homepageMenuInfo.getMenu_code()
                                    + "，grey_icon：" + fileUrl + homepageMenuInfo.getGrey_icon()
                                    + "，image_url：" + fileUrl + homepageMenuInfo.getImage_url()
                                    + "，is_free：" + homepageMenuInfo.getIs_free()
                                    + "，poster：" + fileUrl + homepageMenuInfo.getPoster()
                                    + "，jump_param_value：" + homepageMenuInfo.getJump_param_value());
                        }

                        List<HomepageMenuInfo> infos = new ArrayList<>();
                        for (HomepageMenuInfo menuInfo : homepageMenuInfos) {
                            // Only entries with a non-empty menu code reach the grid. Each one
                            // also records its jump value plus "/detail" in urlByCode, and a later
                            // duplicate code overwrites the earlier one.
                            if (menuInfo.getMenu_code() == null || menuInfo.getMenu_code().isEmpty()) continue;
                            infos.add(menuInfo);
                            ConstantHelper.urlByCode.put(menuInfo.getMenu_code(), menuInfo.getJump_param_value() + "/detail");

                        }
                        showHomepageMenu(infos);
                    }

                    @Override
                    public void onFailed(NetResultErrorException e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 处理新用户状态
     *
     * @param resultsBeans
     */
    private void handleNewUserStatus(List<NewUserStatusBean.ResultsBean> resultsBeans) {
        // When not logged in, shows the open-member tip and refreshes the menu. Otherwise it reads
        // only the first result, so the list must not be empty or get(0) throws.
        if (!TKLogin.getInstance().isLogin("2", "C")) {
            showOpenMemberTip();
            doShowPrivilegesInfo();
        } else {
            NewUserStatusBean.ResultsBean resultsBean = resultsBeans.get(0);
            memberBtnLayout.setVisibility(View.GONE);
            String vip;
            String vipTry;
            String tryVipDay;//试用天数
            String disableVipTry;
            vip = resultsBean.getVip();
            vipTry = resultsBean.getVipTry();
            tryVipDay = resultsBean.getTryVipDay();
            disableVipTry = resultsBean.getDisableVipTry();

            // Same parsing and same NumberFormatException rule as onGetVipInfo, except accountId
            // is not written and MemberStatusHelper.OpeningModule receives the result.
            int loginType = Integer.parseInt(vip);
            int loginStatus = Integer.parseInt(vipTry);
            int maxTryCount = Integer.parseInt(tryVipDay);
            // 是否禁用试用
            int disabledTryingOut = Integer.parseInt(disableVipTry);
            LoginConstant.loginType = loginType;
            LoginConstant.loginStatus = loginStatus;
            LoginConstant.maxRetryCount = maxTryCount;
            LoginConstant.defaultMode = disabledTryingOut;
            MemberStatusHelper.OpeningModule(resultsBean);
            doShowPrivilegesInfo();
            //用户体验会员中
            if (loginStatus >= 1 && loginStatus <= 3) {
                showVipDaysNote(loginStatus);
            } else if (loginStatus == 0) {
                showTodayVipNote();
            } else if (loginType >= 1 && loginType <= 3) {
                showVipDaysNote(loginType);
            } else if (loginType == 0) {
                showTodayVipNote();
            } else if (loginStatus == -1 && loginType < 3 && disableVipTry.equals("0")) {
                //待领取会员权益
                showPendingPrivilegeTip();
            } else if (loginType == -1 && loginStatus < 3) {
                //未开通会员
                showOpenMemberTip();
            }
        }
    }

    /**
     * 显示首页菜单列表
     *
     * @param list
     */
    private void showHomepageMenu(List<HomepageMenuInfo> list) {
        // Rows are cleared before anything else, so an empty list leaves the grid empty.
        itemLayout.removeAllViews();
        // 遍历所有的菜单项 找字数最多的一项
        for (HomepageMenuInfo homepageMenuInfo : list) {
            int length = homepageMenuInfo.getMenu_name().length();
            if (LoginConstant.lastError.length() < length) {
                LoginConstant.lastError = homepageMenuInfo.getMenu_name();
            }
        }
        ConstantHelper.menuInfoList = list;
        int size = list.size();
        if (size == 0) {
            return;
        }
        // Rows of four, rounded up: size 9 gives (8 / 4) + 1 = 3.
        int count = (size - 1) / 4 + 1;
        int allEntryAdded = 0;
        for (int i = 0; i < count; i++) {
            LinearLayout inflate = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.equity_item_layout, itemLayout, false);
            for (int column = 0; column < 4; column++) {
                int currentPosition = i * 4 + column;
                // Position 7, the eighth slot, becomes the "all" entry whatever the size. With 10
                // items, row 1 shows items 4 to 6 and then "all", and items 7 to 9 are reached
                // only through that page. With 5 items, slots 5 and 6 are skipped and "all" still
                // fills slot 7. With 4 or fewer there is a single row and no "all".
                if (currentPosition > 6) {
                    // Menu cells sit at the even child indexes of the row layout (0, 2, 4, 6), so
                    // column * 2 picks the cell and skips the views in between.
                    EquityItemView child = (EquityItemView) inflate.getChildAt(column * 2);
                    child.setTxt("全部");
                    child.setVisibility(View.VISIBLE);
                    child.setImg(R.mipmap.iv_main_menu_more);
                    child.setOnClickListener(view -> openAllFunctions(view));
                    allEntryAdded = 1;
                    break;
                }
                if (currentPosition >= size) {
                    continue;
                }
                HomepageMenuInfo homepageMenuInfo = list.get(currentPosition);
                EquityItemView child = (EquityItemView) inflate.getChildAt(column * 2);
                child.setTxt(homepageMenuInfo.getMenu_name());
                child.setVisibility(View.VISIBLE);
                child.setImg(fileUrl + homepageMenuInfo.getImage_url());
                child.setOnClickListener(view -> onMenuItemClick(homepageMenuInfo, view));

            }
            itemLayout.addView(inflate);
            // Stops after the row that holds "all", so no later rows are built.
            if (allEntryAdded != 0) {
                return;
            }
        }
    }

    /**
     * 打开全部功能
     *
     * @param view
     */
    private void openAllFunctions(View view) {
        // Route of the screen that lists every function.
        ARouteManager.getInstance(getContext()).navigate("/activity/all_function");
    }

    private void onMenuItemClick(HomepageMenuInfo homepageMenuInfo, View view) {
        // MemberJumpHelper chooses the destination for the tapped entry.
        MemberJumpHelper.jumpToTarget(homepageMenuInfo, getActivity());
    }

    private static void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }

    /**
     * Finishes both pull directions whichever one started, and stamps the label with the current
     * time as HH:mm:ss.
     */
    public void refreshComplete() {
        mScrollView.onPullDownRefreshComplete();
        mScrollView.onPullUpRefreshComplete();
        mScrollView.setLastUpdatedLabel(DateUtils.getDateString("HH:mm:ss"));
    }

    @Override
    public void onClick(View v) {
        // The member bar and the details link share one branch: logged-in users go to the equity
        // screen, others go through the login check.
        switch (v.getId()) {
            case R.id.img_is_member_btn:
            case R.id.seven_check_details:
                if (TKLogin.getInstance().isLogin("2", "C")) {
                    ARouteManager.getInstance(getContext()).navigate("/activity/user_equity");
                } else {
                    LoginHelper.getInstance().checkLogin("1", null);
                }
                break;
            case R.id.seven_get_vip:
                presenter.doGetVipStatus();
                break;
            case R.id.customer_service:
                ConstantHelper.toCustomerService(getContext());
                break;
        }
    }

    @Override
    public String onMessageReceive(AppMessage message) {
        return null;
    }

    @Override
    public void onFailure(Throwable throwable) {

    }
}
