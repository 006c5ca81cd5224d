/*
 * Shows one stock-selection strategy passed in as the "data" argument: its headline figures, three
 * recent picks as tappable cards, and a paged list of picks that sits under vagueLayout until the
 * strategy is unlocked. A presenter loads list pages and reports the pick count back through
 * onGetStockSelectionInfo. hasUnlocked is set by a user-status request, by the static
 * LoginConstant.isVip flag checked in onResume, or by a module message that repeats the status
 * request. Each of these paths rebuilds the list, so later page requests carry the new state. The
 * fragment registers as a module in onCreate and unregisters in onDestroy.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.jalvirex.zhyw.compoment.utils.ChangePxFromDp;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.helper.LoginConstant;
import com.jalvirex.android.loginlib.helper.NewUserStatusBean;
import com.jalvirex.android.loginlib.util.JsonUtil;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;
import com.jalvirex.android.rxandmvplib.rxnetwork.subscriber.MyDisposableSubscriber;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.adapter.DataAdapter;
import com.jalvirex.zhyt.android.adapter.HistoryStockAdapter;
import com.jalvirex.zhyt.android.api.IEquityService;
import com.jalvirex.zhyt.android.base.BaseFragment;
import com.jalvirex.zhyt.android.beans.SelectStockBean;
import com.jalvirex.zhyt.android.contracts.ISelectStockDeatailsContract;
import com.jalvirex.zhyt.android.contracts.impl.SelectStockDetailsPresenterImpl;
import com.jalvirex.zhyt.android.factory.ZHYWFactory;
import com.jalvirex.zhyt.android.helper.ConstantHelper;
import com.jalvirex.zhyt.android.ui.activity.SelectStockDetailsListActivity;
import com.jalvirex.zhyt.android.utils.LoginHelper;
import com.jalvirex.zhyt.android.utils.MutualHqUtils;
import com.jalvirex.zhyt.android.utils.TimeUtils;
import com.jalvirex.zhyt.android.views.PayPopupWindow;
import com.jalvirex.zhyt.android.views.RefreshLoadMorePlusSmallView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectStockDetailsFragment extends BaseFragment implements View.OnClickListener, IModule, ISelectStockDeatailsContract.ISelectStockDetailsView {
    @BindView(R.id.success_rate)
    TextView successRate;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.avg_profit)
    TextView avgProfit;
    @BindView(R.id.brief_introduction)
    TextView briefIntroduction;
    @BindView(R.id.item_layout)
    LinearLayout itemLayout;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.more_stock_selection)
    LinearLayout moreStockSelection;
    @BindView(R.id.one_month)
    TextView oneMonth;
    @BindView(R.id.vague_layout)
    ScrollView vagueLayout;
    @BindView(R.id.iv_vague)
    LinearLayout ivVague;


    /**
     * Replaced by setupStockList on each call and handed to the presenter with every page request.
     */
    private RefreshLoadMorePlusSmallView listView;
    private DataAdapter adapter;
    /**
     * Trade date as yyyy-MM-dd, set by setupStockList and used for the count label and the list
     * activity's extras.
     */
    private String currentDate;
    /**
     * Pick count from the presenter; it stays null until the first result arrives, and the more
     * button does nothing useful until then.
     */
    private String stockCount;
    private SelectStockBean.DataBean dataBean;
    private SelectStockDetailsPresenterImpl presenter;
    private PayPopupWindow payPopupWindow;
    /**
     * Read when each list page is requested, so a change only affects requests made after it.
     */
    private boolean hasUnlocked = false;
    /**
     * Kept so a repeated status request can cancel the previous one and onDestroy can cancel the
     * last.
     */
    private MyDisposableSubscriber<NewUserStatusBean> userStatusSubscriber;

    @Override
    protected void initBeforeViews() {
        // The null check creates and attaches the presenter once, even if this method runs again.
        if (this.presenter == null) {
            this.presenter = new SelectStockDetailsPresenterImpl(this.getContext());
            this.presenter.attachView(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering under this name lets module messages reach onModuleMessage; onDestroy
        // removes the module under the same name.
        ModuleManager.getInstance().registerModule(this, "select_stock_details");
    }

    private void setupStockList() {
        String tradeDate = dataBean.getTradeDate();
        // Expects eight digits in the form YYYYMMDD, which become YYYY-MM-DD; a shorter value
        // throws StringIndexOutOfBoundsException.
        this.currentDate = tradeDate.substring(0, 4) + "-" + tradeDate.substring(4, 6) + "-" + tradeDate.substring(6, 8);

        // Clears any earlier list so repeated calls replace it instead of stacking lists in the
        // frame.
        fl.removeAllViews();
        listView = (RefreshLoadMorePlusSmallView) LayoutInflater.from(getContext())
                .inflate(R.layout.list_layout_samll, null);

        adapter = new HistoryStockAdapter(getContext());
        listView.setmAdapter(adapter);

        fl.addView(listView);

        // Each page request gets the strategy code added, plus currentDate and hasUnlocked as they
        // stand at that moment.
        listView.setOnGetDataListener(new RefreshLoadMorePlusSmallView.OnGetDataListener() {
            @Override
            public void onGetData(Map<String, String> map, String type) {
                map.put("code", dataBean.getCode());
                presenter.doGetStockSelectionInfo(map, type, listView, currentDate, hasUnlocked);
            }
        });
    }

    @Override
    protected void initData() {
        // The argument must hold a SelectStockBean.DataBean; if it is missing, the next line
        // throws NullPointerException.
        dataBean = (SelectStockBean.DataBean) getArguments().getSerializable("data");
        successRate.setText(dataBean.getSuccessRateTest());
        avgProfit.setText(dataBean.getAvgProfitTest());
        oneMonth.setText(dataBean.getProfitTest());
        briefIntroduction.setText("简介：" + dataBean.getIntro());

        // The three top picks are added to itemLayout in this order; the list below is built
        // later, once the status request succeeds.
        addHistoryItem(dataBean.getTop1());
        addHistoryItem(dataBean.getTop2());
        addHistoryItem(dataBean.getTop3());
        doNewUserStatus();

        moreStockSelection.setOnClickListener(this);
        ivVague.setOnClickListener(this);
    }

    public void doNewUserStatus() {
        // Disposes any earlier request so only the latest response updates the views.
        if (userStatusSubscriber != null) {
            userStatusSubscriber.dispose();
        }
        // The token saved under real_token is sent with the request, and results come back on the
        // main thread because onNext changes views.
        NetWorkBuilder netWorkBuilder = new NetWorkBuilder();
        netWorkBuilder.setNetFactory(new ZHYWFactory())
                .create(IEquityService.class)
                .getNewUserStatus(PreferencesUtil.getString(getContext(), "real_token"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(userStatusSubscriber = new MyDisposableSubscriber<NewUserStatusBean>() {
                    @Override
                    public void onNext(NewUserStatusBean newUserStatusBean) {
                        // Only a zero error_no counts as success; any other value changes nothing,
                        // and the stock list is not built.
                        if (newUserStatusBean.getError_no() == 0) {
                            // Only the first result is read, and its strategies string loses its
                            // first and last characters before JSON parsing, e.g. [{"A":1}]
                            // becomes {"A":1}.
                            String strategies = newUserStatusBean.getResults().get(0).getStrategies();
                            if (null != strategies && !strategies.isEmpty()) {
                                String result = strategies.substring(1, strategies.length() - 1);
                                Map<String, Object> map = JsonUtil.analyzeJSONMap(result);

                                // unlock when this strategy has a positive count for a logged-in user
                                Iterator iter = map.keySet().iterator();
                                while (iter.hasNext()) {
                                    String key = (String) iter.next();
                                    Log.e("MyTag", dataBean.getCode() + "---------" + key + "---------" + map.get(key));
                                    if (dataBean.getCode().equals(key)) {
                                        // The value is turned to text and then parsed, so that
                                        // text must parse as an int; unlocking also needs TKLogin
                                        // to report a login, and the loop stops at the first
                                        // match.
                                        if (Integer.parseInt(map.get(key) + "") > 0 && TKLogin.getInstance().isLogin("2", "C")) {
                                            hasUnlocked = true;
                                            vagueLayout.setVisibility(View.GONE);
                                            break;
                                        }
                                    }
                                }
                            }

                            // Runs on every zero error_no response, locked or not, so the list is
                            // built with hasUnlocked as just decided.
                            setupStockList();
                        }
                    }

                    @Override
                    public void onFailed(NetResultErrorException e) {
                        // A failure only shows the message; the list is not built in this case.
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds one pick card: hold-period label, name, pick date formatted as MM-dd from the
     * timestamp, and profit text colored by its sign. Inflating against itemLayout without
     * attaching gives the card LinearLayout params, and it is appended at the end.
     */
    private void addHistoryItem(SelectStockBean.DataBean.Top1Bean bean) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.history_select_stock_layout, itemLayout, false);
        //线性布局的参数为LayoutParams

        TextView stockName = (TextView) layout.findViewById(R.id.stock_name);
        TextView enterTime = (TextView) layout.findViewById(R.id.enter_time);
        TextView increaseRate = (TextView) layout.findViewById(R.id.increase_rate);
        TextView days = (TextView) layout.findViewById(R.id.days);
        days.setText(bean.getHoldPeriod() + "日涨幅");
        stockName.setText(bean.getName());
        enterTime.setText(TimeUtils.timeStamp2Date(String.valueOf(bean.getDateStamp()), "MM-dd") + "入选");
        // Negative profit takes the first color; zero and positive take the second.
        if (bean.getProfit() < 0) {
            increaseRate.setTextColor(Color.parseColor("#02B311"));
        } else {
            increaseRate.setTextColor(Color.parseColor("#FF2525"));
        }
        increaseRate.setText(bean.getProfitTest());
        LinearLayout.LayoutParams params = null;
        // Zero width with weight 1 splits the row evenly among the cards, and each card gets a
        // 10dp right margin.
        params = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT);

        params.rightMargin = ChangePxFromDp.dp2px(getContext(), 10);
        params.weight = 1.0f;
        layout.setLayoutParams(params);
        // Tapping opens the stock page for this pick, passing its symbol and exchange as
        // stock_code and market.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> paramsTrans = new HashMap<>();
                paramsTrans.put("stock_code", bean.getSymbol());
                paramsTrans.put("market", bean.getExchange());


                JSONObject msgObject = new JSONObject(paramsTrans);

                MutualHqUtils.startStockPage("userEquity", msgObject);
            }
        });

        itemLayout.addView(layout);
    }

    /**
     * Same as the Top1Bean version, for the second pick.
     */
    private void addHistoryItem(SelectStockBean.DataBean.Top2Bean bean) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.history_select_stock_layout, itemLayout, false);
        //线性布局的参数为LayoutParams

        TextView stockName = (TextView) layout.findViewById(R.id.stock_name);
        TextView enterTime = (TextView) layout.findViewById(R.id.enter_time);
        TextView increaseRate = (TextView) layout.findViewById(R.id.increase_rate);
        TextView days = (TextView) layout.findViewById(R.id.days);
        days.setText(bean.getHoldPeriod() + "日涨幅");
        stockName.setText(bean.getName());
        enterTime.setText(TimeUtils.timeStamp2Date(String.valueOf(bean.getDateStamp()), "MM-dd") + "入选");
        if (bean.getProfit() < 0) {
            increaseRate.setTextColor(Color.parseColor("#02B311"));
        } else {
            increaseRate.setTextColor(Color.parseColor("#FF2525"));
        }
        increaseRate.setText(bean.getProfitTest());
        LinearLayout.LayoutParams params = null;
        params = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = ChangePxFromDp.dp2px(getContext(), 10);
        params.weight = 1.0f;
        layout.setLayoutParams(params);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> paramsTrans = new HashMap<>();
                paramsTrans.put("stock_code", bean.getSymbol());
                paramsTrans.put("market", bean.getExchange());


                JSONObject msgObject = new JSONObject(paramsTrans);

                MutualHqUtils.startStockPage("userEquity", msgObject);
            }
        });

        itemLayout.addView(layout);
    }

    /**
     * Same as the other two versions, except that no width, weight or margin is set, so this card
     * keeps the params it got from inflation.
     */
    private void addHistoryItem(SelectStockBean.DataBean.Top3Bean bean) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.history_select_stock_layout, itemLayout, false);
        //线性布局的参数为LayoutParams

        TextView stockName = (TextView) layout.findViewById(R.id.stock_name);
        TextView enterTime = (TextView) layout.findViewById(R.id.enter_time);
        TextView increaseRate = (TextView) layout.findViewById(R.id.increase_rate);
        TextView days = (TextView) layout.findViewById(R.id.days);
        days.setText(bean.getHoldPeriod() + "日涨幅");
        stockName.setText(bean.getName());
        enterTime.setText(TimeUtils.timeStamp2Date(String.valueOf(bean.getDateStamp()), "MM-dd") + "入选");
        if (bean.getProfit() < 0) {
            increaseRate.setTextColor(Color.parseColor("#02B311"));
        } else {
            increaseRate.setTextColor(Color.parseColor("#FF2525"));
        }
        increaseRate.setText(bean.getProfitTest());
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> paramsTrans = new HashMap<>();
                paramsTrans.put("stock_code", bean.getSymbol());
                paramsTrans.put("market", bean.getExchange());


                JSONObject msgObject = new JSONObject(paramsTrans);

                MutualHqUtils.startStockPage("userEquity", msgObject);
            }
        });
        itemLayout.addView(layout);
    }

    @Override
    protected int getLayoutId() {
        return (R.layout.select_stock_details);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the subscriber stops a pending status response from reaching onNext after
        // destruction.
        if (presenter != null)
            presenter.detachView();
        if (userStatusSubscriber != null)
            userStatusSubscriber.dispose();
        ModuleManager.getInstance().unRegisterModule("select_stock_details");
    }

    @Override
    public String onMessageReceive(AppMessage appMessage) {
        // Direct app messages are not handled; only module messages in onModuleMessage act.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static flag is reset before use, so it is acted on once; the list is then rebuilt so
        // later requests carry hasUnlocked set to true.
        if (LoginConstant.isVip) {
            LoginConstant.isVip = false;
            hasUnlocked = true;
            vagueLayout.setVisibility(View.GONE);
            setupStockList();

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the cover asks a logged-out user to log in; a logged-in user whose list is
            // still locked gets the payment popup.
            case R.id.iv_vague:
                if (!TKLogin.getInstance().isLogin("2", "C")) {
                    LoginHelper.getInstance().checkLogin("1", null);
                } else {
                    if(!hasUnlocked)
                        doUnlock();
                }
                break;
            case R.id.more_stock_selection:
                // The list activity needs the pick count, so it opens only after
                // onGetStockSelectionInfo has run; before that a toast is shown.
                if (stockCount != null) {
                    Intent intent = new Intent(getContext(), SelectStockDetailsListActivity.class);
                    intent.putExtra("code", dataBean.getCode());
                    intent.putExtra("currentTime", currentDate);
                    intent.putExtra("currentCount", stockCount);

                    getContext().startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void doUnlock() {
        // The strategy code goes into the static LoginConstant.phoneNumber and to the popup, which
        // is anchored at the cover and also kept in ConstantHelper.payPopup.
        LoginConstant.phoneNumber = dataBean.getCode();
        payPopupWindow = new PayPopupWindow(this.getActivity(), LoginConstant.phoneNumber, "3");
        payPopupWindow.showPopupWindow(ivVague);
        ConstantHelper.payPopup = payPopupWindow;
    }

    @Override
    public void onGetStockSelectionInfo(String count) {
        // Called by the presenter; the label shows the trade date followed by the count, and
        // storing the count lets the more button open the list.
        stockCount = count;
        time.setText(currentDate + "入选（" + count + "只）");
    }

    @Override
    public void onFailure(Throwable t) {

    }

    @Override
    public void onModuleMessage(ModuleMessage moduleMessage) {
        String msgNo = moduleMessage.getMsgNo();
        // Messages without a number are ignored.
        if (TextUtils.isEmpty(msgNo)) {
            return;
        }
        String paramStr = moduleMessage.getParam();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(paramStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        switch (msgNo) {
            // Message 902 repeats the status request, which may unlock the list and always
            // rebuilds it on success.
            case "902":
                doNewUserStatus();
                break;
            default:
                break;
        }
    }
}
