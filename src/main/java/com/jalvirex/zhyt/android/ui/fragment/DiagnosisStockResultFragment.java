/*
 * Shows a diagnosis report for one stock, read from the "code" argument. At start-up it sends
 * seven presenter requests keyed by that symbol, and each reply comes back through one of the
 * on... view callbacks, which fills one section of the layout. Three of those replies (history
 * chart, history text, median values) are joined by boolean flags: whichever arrives last builds
 * the PE/PB valuation text and opens the PE tab. Module and tactics buttons write shared static
 * state into ConstantHelper before jumping to another screen. The stubTacticsMode flag, together
 * with ConstantHelper.visibleFlag, decides which list onResume reloads on return.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.jalvirex.zhyw.compoment.beens.HomepageMenuInfo;
import com.android.jalvirex.zhyw.compoment.utils.ChangePxFromDp;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.helper.LoginConstant;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseFragment;
import com.jalvirex.zhyt.android.beans.DiagnosisHistoryShowBean;
import com.jalvirex.zhyt.android.beans.DiagnosisHistoryTxtBean;
import com.jalvirex.zhyt.android.beans.DiagnosisOneShowBean;
import com.jalvirex.zhyt.android.beans.DiagnosisSharesBean;
import com.jalvirex.zhyt.android.beans.DiagnosisTraitBean;
import com.jalvirex.zhyt.android.beans.StubTacticsBean;
import com.jalvirex.zhyt.android.contracts.IDiagnosisStockResultContract;
import com.jalvirex.zhyt.android.contracts.impl.DiagnosisStockResultPresenterImpl;
import com.jalvirex.zhyt.android.helper.ConstantHelper;
import com.jalvirex.zhyt.android.helper.MemberJumpHelper;
import com.jalvirex.zhyt.android.manager.ARouteManager;
import com.jalvirex.zhyt.android.utils.LoadingSimpleUtil;
import com.jalvirex.zhyt.android.utils.TimeUtils;
import com.jalvirex.zhyt.android.views.FiveStarsView;
import com.jalvirex.zhyt.android.views.StockBrokenLineView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view and as the click listener for the two valuation tab rows; every
 * other click handler is an anonymous class made while binding data.
 */
public class DiagnosisStockResultFragment extends BaseFragment implements View.OnClickListener, IDiagnosisStockResultContract.IDiagnosisStockResultView {

    @BindView(R.id.update_time)
    TextView updateTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_high)
    TextView tvHigh;
    @BindView(R.id.tv_low)
    TextView tvLow;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    /**
     * stars1 and stars2 are filled from the trait reply; stars3 is filled from the history-text
     * reply.
     */
    @BindView(R.id.stars1)
    FiveStarsView stars1;
    @BindView(R.id.stars2)
    FiveStarsView stars2;
    @BindView(R.id.stars3)
    FiveStarsView stars3;
    @BindView(R.id.peTTM_tv)
    TextView peTTMTv;
    @BindView(R.id.pbMRQ_tv)
    TextView pbMRQTv;
    @BindView(R.id.peTTM_line)
    View peTTMLine;
    @BindView(R.id.pbMRQ_line)
    View pbMRQLine;
    @BindView(R.id.peTTM_ll)
    LinearLayout peTTMLl;
    @BindView(R.id.pbMRQ_ll)
    LinearLayout pbMRQLl;
    @BindView(R.id.ttm_fl)
    FrameLayout ttmFl;
    @BindView(R.id.mrq_fl)
    FrameLayout mrqFl;
    @BindView(R.id.stock_broken_ttm_line)
    StockBrokenLineView stockBrokenTtmLine;
    @BindView(R.id.stock_broken_mrq_line)
    StockBrokenLineView stockBrokenMrqLine;

    @BindView(R.id.valuation_content)
    TextView valuationContent;
    @BindView(R.id.up_count)
    TextView upCount;
    @BindView(R.id.up3_count)
    TextView up3Count;
    @BindView(R.id.up5_count)
    TextView up5Count;

    @BindView(R.id.down_count)
    TextView downCount;
    @BindView(R.id.down3_count)
    TextView down3Count;
    @BindView(R.id.down5_count)
    TextView down5Count;

    /**
     * These next-day views keep their layout text color unless the matching numeric change is
     * negative; then they are recolored to #02B311 in onGetDiagnosisStockTrait.
     */
    @BindView(R.id.up_next_day)
    TextView upNextDay;
    @BindView(R.id.up3_next_day)
    TextView up3NextDay;
    @BindView(R.id.up5_next_day)
    TextView up5NextDay;

    @BindView(R.id.down_next_day)
    TextView downNextDay;
    @BindView(R.id.down3_next_day)
    TextView down3NextDay;
    @BindView(R.id.down5_next_day)
    TextView down5NextDay;

    @BindView(R.id.up_chance)
    TextView upChance;
    @BindView(R.id.down_chance)
    TextView downChance;
    @BindView(R.id.up_run_chance)
    TextView upRunChance;
    @BindView(R.id.down_run_chance)
    TextView downRunChance;
    @BindView(R.id.avg_up_run_chance)
    TextView avgUpRunChance;
    @BindView(R.id.avg_down_run_chance)
    TextView avgDownRunChance;
    @BindView(R.id.short_evaluate)
    TextView shortEvaluate;
    @BindView(R.id.long_evaluate)
    TextView longEvaluate;
    @BindView(R.id.short_grade)
    TextView shortGrade;
    @BindView(R.id.long_grade)
    TextView longGrade;
    @BindView(R.id.short_surpass)
    TextView shortSurpass;
    @BindView(R.id.long_surpass)
    TextView longSurpass;
    @BindView(R.id.short_btn)
    TextView shortBtn;
    @BindView(R.id.long_btn)
    TextView longBtn;
    @BindView(R.id.bar)
    View bar;
    @BindView(R.id.bar1)
    View bar1;
    /**
     * This twelve-cell grid (four rows of three) and the four grade views below it are written
     * only when the trait's rank is not 1.
     */
    @BindView(R.id.tv_dia1_1)
    TextView tvDia11;
    @BindView(R.id.tv_dia1_2)
    TextView tvDia12;
    @BindView(R.id.tv_dia1_3)
    TextView tvDia13;
    @BindView(R.id.tv_dia2_1)
    TextView tvDia21;
    @BindView(R.id.tv_dia2_2)
    TextView tvDia22;
    @BindView(R.id.tv_dia2_3)
    TextView tvDia23;
    @BindView(R.id.tv_dia3_1)
    TextView tvDia31;
    @BindView(R.id.tv_dia3_2)
    TextView tvDia32;
    @BindView(R.id.tv_dia3_3)
    TextView tvDia33;
    @BindView(R.id.tv_dia4_1)
    TextView tvDia41;
    @BindView(R.id.tv_dia4_2)
    TextView tvDia42;
    @BindView(R.id.tv_dia4_3)
    TextView tvDia43;
    @BindView(R.id.dia_short_line_ll)
    LinearLayout diaShortLineLl;
    @BindView(R.id.dia_long_line_ll)
    LinearLayout diaLongLineLl;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.profit_grade)
    TextView profitGrade;
    @BindView(R.id.growth_grade)
    TextView growthGrade;
    @BindView(R.id.flow_grade)
    TextView flowGrade;
    @BindView(R.id.risk_grade)
    TextView riskGrade;
    @BindView(R.id.performance_layout)
    LinearLayout performanceLayout;

    /**
     * Symbol from the fragment arguments, sent as the "symbol" parameter of every request.
     */
    private String stockCode;
    private SimpleDateFormat dateFormat;
    /**
     * HTML for the two valuation tabs. Written only by buildValuationText and shown by
     * showPeTtmTab or showPbMrqTab.
     */
    private String peValuationHtml;
    private String pbValuationHtml;
    private LoadingSimpleUtil loadingUtil;
    private DiagnosisStockResultPresenterImpl presenter;
    /**
     * Read from preferences in initData and again in onResume, so a reload uses whatever token is
     * stored at that moment.
     */
    private String realToken;
    /**
     * Overwritten for each module item in onGetDiagnosisStockResult, so it holds the exchange of
     * the last item; click handlers copy it into ConstantHelper.exchange.
     */
    private String exchange = "";
    /**
     * Base address that is put in front of a menu's poster path when the poster screen is opened.
     */
    private String fileUrl;

    // the valuation tabs are shown once all three requests have returned
    private boolean historyShowLoaded = false;
    private boolean historyTxtLoaded = false;
    private boolean findOneLoaded = false;
    /**
     * Reply data kept until the three-way join completes, because buildValuationText needs both of
     * these at once.
     */
    private DiagnosisHistoryTxtBean.DataBean  historyTxtData;
    private DiagnosisOneShowBean.DataBean oneShowData;
    // whether the last jump came from a tactics button; onResume refreshes the matching data
    private boolean stubTacticsMode = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initBeforeViews() {
        // The null guard creates the presenter and loading helper only once, even if this hook
        // runs again. initData depends on both objects existing.
        if (presenter == null) {
            loadingUtil = new LoadingSimpleUtil(getActivity(), "数据加载中");
            presenter = new DiagnosisStockResultPresenterImpl(getContext(), loadingUtil);
            presenter.attachView(this);
        }
    }

    @Override
    protected void initData() {
        // Requires arguments holding "code"; getArguments() returning null would throw here.
        stockCode = getArguments().getString("code");
        fileUrl = ConfigManager.getInstance().getAddressConfigValue("ZHYW_FILE_URL");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        peTTMLl.setOnClickListener(this);
        pbMRQLl.setOnClickListener(this);
        // The loading indicator shown here is dismissed at the end of onGetDiagnosisStockTrait, or
        // switched to a message by onGetDiagnosisStockTraitNoData.
        loadingUtil.showLoading();
        realToken = PreferencesUtil.getString(getContext(), "real_token");
        requestData();
    }

    private void requestData() {
        // One map is shared by all requests that take parameters; onGetDiagnosisTime's request is
        // the only one without it.
        Map<String, String> traitParam = new HashMap<>();
        traitParam.put("symbol", stockCode);
        presenter.doGetDiagnosisStockTrait(traitParam);
        presenter.doGetDiagnosisStockResult(traitParam, realToken, "1");
        presenter.doGetStubTactics(traitParam, realToken, "1");
        presenter.doGetHistoryShow(traitParam);
        presenter.doGetFindOne(traitParam);
        presenter.doGetHistoryTxt(traitParam);
        presenter.doGetDiagnosisTime();

    }

    @Override
    public void onGetDiagnosisStockResult(DiagnosisSharesBean bean) {
        // A null reply and an empty list are handled the same way: the whole module area is hidden
        // and nothing is inflated.
        if (bean == null) {
            contentLl.setVisibility(View.GONE);
            return;
        }
        // Old item views are cleared first, because onResume can call this again and would
        // otherwise stack duplicate cards.
        contentLl.removeAllViews();
        List<DiagnosisSharesBean.DataBean> data = bean.getData();
        int viewSize = data.size();
        if (viewSize == 0) {
            contentLl.setVisibility(View.GONE);
            return;
        }
        // The 20dp top margin goes only on items after the first (see the i != 0 check). One
        // params object is shared by all of those items.
        int topMargin = ChangePxFromDp.dp2px(getContext(), 20);
        ViewGroup.LayoutParams lParams = new LinearLayout.
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(lParams);
        params.topMargin = topMargin;

        for (int i = 0; i < viewSize; i++) {
            DiagnosisSharesBean.DataBean item = data.get(i);
            // Also stored in the static ConstantHelper.exchange, so after the loop both hold the
            // last item's exchange.
            exchange = item.getExchange();
            ConstantHelper.exchange = exchange;
            LinearLayout itemLayout = (LinearLayout) LayoutInflater.
                    from(getContext()).inflate(R.layout.diagnosis_stock_result_item, contentLl, false);
            if (i != 0) {
                itemLayout.setLayoutParams(params);
            }
            // Backgrounds and button images cycle through three styles by index: items 0, 3, 6 get
            // style 1; items 1, 4 get style 2; items 2, 5 get style 3.
            int mode = i % 3;
            if (mode == 0) {
                itemLayout.setBackgroundResource(R.drawable.dia_color1_corner_bg);
            } else if (mode == 1) {
                itemLayout.setBackgroundResource(R.drawable.dia_color2_corner_bg);
            } else if (mode == 2) {
                itemLayout.setBackgroundResource(R.drawable.dia_color3_corner_bg);
            }

            TextView name = (TextView) itemLayout.findViewById(R.id.name);
            TextView content = (TextView) itemLayout.findViewById(R.id.content);
            ImageView imgBtn = (ImageView) itemLayout.findViewById(R.id.img_btn);
            //设置btn背景图片
            if (mode == 0) {
                imgBtn.setImageResource(R.mipmap.dia_yellow);
            } else if (mode == 1) {
                imgBtn.setImageResource(R.mipmap.dia_red);
            } else if (mode == 2) {
                imgBtn.setImageResource(R.mipmap.dia_blue);
            }
            final LinearLayout btn = (LinearLayout) itemLayout.findViewById(R.id.btn);

            name.setText(item.getModule());
            // The message is rendered as HTML markup, not as plain text.
            content.setText(Html.fromHtml(item.getMessage()));
            // Captured as final so both click handlers below can use this item's type after the
            // loop has moved on.
            final String type = item.getType();

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing stubTacticsMode means onResume will reload this module list, not
                    // the tactics list, once ConstantHelper.visibleFlag is set.
                    stubTacticsMode = false;
                    ConstantHelper.setPosterParamToNull();
                    ConstantHelper.exchange = exchange;
                    ConstantHelper.posterParam = type;
                    ConstantHelper.enabledFlag = true;
                    MemberJumpHelper.jumpToTarget(ConstantHelper.posterParam, getActivity());
                }
            });
            // Because && binds tighter than ||, this reads as (loginType < 0 and loginStatus < 0
            // and the type has no module) or not logged in for ("2", "C"). The image button is
            // only ever made visible here; otherwise it keeps its layout visibility.
            if (LoginConstant.loginType < 0 && LoginConstant.loginStatus < 0 && !MemberJumpHelper.haveMod(type)
                    || !TKLogin.getInstance().isLogin("2", "C")) {

                imgBtn.setVisibility(View.VISIBLE);
                imgBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every menu whose code equals this item's type triggers a navigation.
                        // Before navigating, the menu's name, poster URL and id are copied into
                        // LoginConstant's appName, userName and phoneNumber fields. If no menu
                        // matches, the click does nothing.
                        List<HomepageMenuInfo> phoneMenuInfoList = ConstantHelper.menuInfoList;
                        for (HomepageMenuInfo menu : phoneMenuInfoList) {
                            if (type.equals(menu.getMenu_code())) {
                                stubTacticsMode = false;
                                ConstantHelper.setPosterParamToNull();
                                ConstantHelper.exchange = exchange;
                                ConstantHelper.posterParam = type;
                                // Unlike the card's main button, this path sets enabledFlag to
                                // false before opening the poster route.
                                ConstantHelper.enabledFlag = false;
                                LoginConstant.appName = menu.getMenu_name();
                                LoginConstant.userName = fileUrl + menu.getPoster();
                                LoginConstant.phoneNumber = menu.getMenu_id();
                                ARouteManager.getInstance(getContext())
                                        .navigate("/activity/user_poster");
                            }
                        }
                    }
                });
            }
            contentLl.addView(itemLayout);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // visibleFlag is static, shared state set elsewhere. It is cleared after one reload, so
        // each time it is set it triggers at most one refresh.
        if (ConstantHelper.visibleFlag) {
            Map<String, String> traitParam = new HashMap<>();
            traitParam.put("symbol", stockCode);
            realToken = PreferencesUtil.getString(getContext(), "real_token");
            // stubTacticsMode is set by the last button pressed: tactics buttons set it to true
            // and module buttons set it to false. That choice decides which list is fetched again.
            if (!stubTacticsMode) {
                presenter.doGetDiagnosisStockResult(traitParam, realToken, "1");
            } else {
                presenter.doGetStubTactics(traitParam, realToken, "1");
            }
            ConstantHelper.visibleFlag = false;
        }
    }

    @Override
    public void onGetDiagnosisStockTrait(DiagnosisTraitBean bean) {
        // The name and symbol are also stored in ConstantHelper statics before being shown.
        DiagnosisTraitBean.DataBean data = bean.getData();
        ConstantHelper.title = data.getName();
        ConstantHelper.symbol = data.getSymbol();
        tvName.setText(ConstantHelper.title);
        tvCode.setText(ConstantHelper.symbol);
        tvPrice.setText(data.getNowPrice());
        tvHigh.setText(data.getTopPrice());
        tvLow.setText(data.getLowPrice());
        tvYear.setText(data.getF1() );
        stars1.setFillStarsNum(data.getStartYj());
        stars2.setFillStarsNum(data.getStartGx());

        // A rank of 1 hides the whole performance block. The grid and grade values are then left
        // unwritten.
        if (data.getRank() == 1) {
            performanceLayout.setVisibility(View.GONE);
        } else {
            tvDia11.setText(data.getF1GrossprofitMarginTest());
            tvDia12.setText(data.getF1RoeWaaTest());
            tvDia13.setText(data.getF1RoeDtTest());
            tvDia21.setText(data.getF1TrYoyTest());
            tvDia22.setText(data.getF1NetprofitYoyTest());
            tvDia23.setText(data.getF1DtNetprofitYoyTest());
            tvDia31.setText(data.getF1SalescashToOrTest());
            tvDia32.setText(data.getF1OcfToOrTest());
            tvDia33.setText(data.getF1OcfToOpincomeTest());
            tvDia41.setText(data.getF1InterestdebtToEqtTest());
            tvDia42.setText(data.getF1ArToTheimiTest());
            tvDia43.setText(data.getF1GwToTheimiTest());
            // Color is set before text for each grade; setGradeColor picks the color from the same
            // string that is shown.
            setGradeColor(data.getProfitGradeTest(), profitGrade);
            setGradeColor(data.getGrowthGradeTest(), growthGrade);
            setGradeColor(data.getFlowGradeTest(), flowGrade);
            setGradeColor(data.getRiskGradeTest(), riskGrade);
            profitGrade.setText(data.getProfitGradeTest());
            growthGrade.setText(data.getGrowthGradeTest());
            flowGrade.setText(data.getFlowGradeTest());
            riskGrade.setText(data.getRiskGradeTest());
        }

        // The counts are shown with the suffix "次" appended after the raw value.
        upCount.setText(data.getLimitUp() + "次");
        up5Count.setText(data.getLimitUp5() + "次");
        up3Count.setText(data.getLimitUp3()+ "次");

        downCount.setText(data.getLimitDown() + "次");
        down5Count.setText(data.getLimitDown5() + "次");
        down3Count.setText(data.getLimitDown3() + "次");

        // Each check compares the numeric value, while the text set afterwards comes from a
        // separate preformatted getter. For example, getPctChg() = -1.2 recolors upNextDay, and
        // positive or zero values keep the layout's color.
        if (data.getPctChg() < 0) {
            upNextDay.setTextColor(Color.parseColor("#02B311"));
        }
        if (data.getPctChg5() < 0) {
            up5NextDay.setTextColor(Color.parseColor("#02B311"));
        }
        if (data.getPctChg3() < 0) {
            up3NextDay.setTextColor(Color.parseColor("#02B311"));
        }

        if (data.getPctChgDown() < 0) {
            downNextDay.setTextColor(Color.parseColor("#02B311"));
        }
        if (data.getPctChgDown5() < 0) {
            down5NextDay.setTextColor(Color.parseColor("#02B311"));
        }
        if (data.getPctChgDown3() < 0) {
            down3NextDay.setTextColor(Color.parseColor("#02B311"));
        }
        upNextDay.setText(data.getPctChgTest());
        up5NextDay.setText(data.getPctChg5Test());
        up3NextDay.setText(data.getPctChg3Test());
        downNextDay.setText(data.getPctChgDownTest());
        down5NextDay.setText(data.getPctChgDown5Test());
        down3NextDay.setText(data.getPctChgDown3Test());

        upChance.setText(data.getUpSpaceHyUpTest());
        downChance.setText(data.getUpSpaceHyDownTest());
        upRunChance.setText(data.getUpPlateTest());
        downRunChance.setText(data.getDownPlateTest());

        if (data.getUpAvgPlate() < 0) {
            avgUpRunChance.setTextColor(Color.parseColor("#02B311"));
        }
        if (data.getDownAvgPlate() < 0) {
            avgDownRunChance.setTextColor(Color.parseColor("#02B311"));
        }
        avgUpRunChance.setText(data.getUpAvgPlateTest());
        avgDownRunChance.setText(data.getDownAvgPlateTest());
        // This is the only callback that dismisses the loading indicator shown in initData.
        loadingUtil.dismissLoading();
    }

    @Override
    public void onGetDiagnosisStockTraitNoData(String msg) {
        // With no trait data, the loading helper switches to showing the message instead of being
        // dismissed.
        loadingUtil.onlyShowTxt(msg);
    }

    @Override
    public void onFailure(Throwable e) {

    }

    /**
     * Maps four fixed grade labels to four colors; any other string gets #4A4A4A. txt must be
     * non-null, since equals is called on it.
     */
    private void setGradeColor(String txt, TextView view) {
        if (txt.equals("优秀")) {
            view.setTextColor(Color.parseColor("#FF2525"));
        } else if (txt.equals("良好")) {
            view.setTextColor(Color.parseColor("#FF9061"));
        } else if (txt.equals("一般")) {
            view.setTextColor(Color.parseColor("#2D8DED"));
        } else if (txt.equals("较差")) {
            view.setTextColor(Color.parseColor("#02B311"));
        } else {
            view.setTextColor(Color.parseColor("#4A4A4A"));
        }
    }

    @Override
    public void onGetStubTactics(StubTacticsBean bean) {
        // A null reply hides both the short-line and long-line rows.
        if (bean == null) {
            diaShortLineLl.setVisibility(View.GONE);
            diaLongLineLl.setVisibility(View.GONE);
            return;
        }
        List<StubTacticsBean.DataBean> data = bean.getData();
        // Both rows are also hidden when the list is empty, or when its first entry is null and
        // there is no usable second one. For example, [null] and [null, null] hide both rows,
        // while [null, x] and [x] continue.
        if (data.isEmpty() || (data.get(0) == null && (data.size() < 2 || data.get(1) == null))) {
            diaShortLineLl.setVisibility(View.GONE);
            diaLongLineLl.setVisibility(View.GONE);
            return;
        }
        // Both buttons start with a "no data" toast. The loop replaces that handler only for a
        // type found in the list, so a missing type keeps the toast.
        shortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
            }
        });
        longBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
            }
        });

        // Null entries are skipped, and only types "2" (the short row) and "1" (the long row) are
        // shown; any other type is ignored. When several entries share a type, the last one wins.
        for (final StubTacticsBean.DataBean dataBean: data) {
            if (dataBean == null) {
                continue;
            }
            String grade = dataBean.getGrade();
            String surpass = dataBean.getSurpass();
            String evaluate = dataBean.getEvaluate();
            if (dataBean.getType().equals("2")) {
                // Only the two known evaluation labels change the color. Any other label keeps the
                // view's current color, which may be left over from an earlier reload.
                if (evaluate.equals("看多")) {
                    shortEvaluate.setTextColor(Color.parseColor("#E50E0E"));
                }
                if (evaluate.equals("看空")) {
                    shortEvaluate.setTextColor(Color.parseColor("#02B311"));
                }
                shortEvaluate.setText(evaluate);
                shortGrade.setText(grade);
                shortSurpass.setText(surpass);

                shortBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Setting stubTacticsMode to true makes onResume refetch the tactics list
                        // rather than the module list.
                        stubTacticsMode = true;
                        ConstantHelper.setPosterParamToNull();
                        ConstantHelper.exchange = exchange;
                        ConstantHelper.posterParam = dataBean.getType();
                        ConstantHelper.enabledFlag = true;
                        MemberJumpHelper.jumpToTarget(ConstantHelper.posterParam, getActivity());
                    }
                });
            }
            if (dataBean.getType().equals("1")) {
                if (evaluate.equals("看多")) {
                    longEvaluate.setTextColor(Color.parseColor("#E50E0E"));
                }
                if (evaluate.equals("看空")) {
                    longEvaluate.setTextColor(Color.parseColor("#02B311"));
                }
                longEvaluate.setText(evaluate);
                longGrade.setText(grade);
                longSurpass.setText(surpass);

                longBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        stubTacticsMode = true;
                        ConstantHelper.setPosterParamToNull();
                        ConstantHelper.exchange = exchange;
                        ConstantHelper.posterParam = dataBean.getType();
                        ConstantHelper.enabledFlag = true;
                        MemberJumpHelper.jumpToTarget(ConstantHelper.posterParam, getActivity());
                    }
                });
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.diagnosis_stock_result;
    }

    @Override
    public void onGetDiagnosisTime(long time) {
        // The server time is in seconds, so multiplying by 1000 gives the milliseconds
        // SimpleDateFormat expects; for example, 1700000000 becomes 1700000000000 ms. append keeps
        // any text already in the view, so each call adds another date.
        updateTime.append(dateFormat.format(time * 1000));
    }

    @Override
    public void onGetHistoryShow(DiagnosisHistoryShowBean bean) {
        // The flag is set before the data is read, so this request counts as returned in the join
        // even when its list is empty.
        historyShowLoaded = true;
        List<Double> peTTMList = new ArrayList<>();
        List<Double> pbMRQList = new ArrayList<>();
        List<String> tradeDateList = new ArrayList<>();
        List<DiagnosisHistoryShowBean.DataBean> shareBeanList = bean.getData();
        // The three lists are built in step, so index k of each refers to the same trading day.
        for (DiagnosisHistoryShowBean.DataBean shareBean : shareBeanList) {
            peTTMList.add(shareBean.getPeTTM());
            pbMRQList.add(shareBean.getPbMRQ());
            tradeDateList.add(shareBean.getTradeDate());
        }
        if (!shareBeanList.isEmpty()) {
            List<String> timeList = new ArrayList<>();
            // The axis gets three labels: the first point's date, the midpoint, and the last
            // point's date. The midpoint halves each stamp before adding them, which keeps the sum
            // from overflowing. For example, 1000 and 3000 give 500 + 1500 = 2000; with odd
            // stamps, integer division drops the halves, so 1001 and 1003 give 500 + 501 = 1001.
            timeList.add(TimeUtils.timeStamp2Date(String.valueOf(shareBeanList.get(0).getDateStamp()), "yyyyMMdd"));
            timeList.add(TimeUtils.timeStamp2Date(String.valueOf(
                    shareBeanList.get(shareBeanList.size()-1).getDateStamp()/2 + shareBeanList.get(0).getDateStamp()/2),
                    "yyyyMMdd"));
            timeList.add(TimeUtils.timeStamp2Date(String.valueOf(
                    shareBeanList.get(shareBeanList.size()-1).getDateStamp()), "yyyyMMdd"));

            // Charts are fed only when there is at least one point; an empty list leaves both
            // charts unset.
            stockBrokenTtmLine.setPointYList(peTTMList, timeList, tradeDateList);
            stockBrokenMrqLine.setPointYList(pbMRQList, timeList, tradeDateList);
        }
        // Same three-way join as in the other two callbacks: only the reply that arrives last sees
        // all flags true, and it builds the text and shows the PE tab.
        boolean sucess = historyShowLoaded && historyTxtLoaded && findOneLoaded;
        if (sucess) {
            peTTMLl.setVisibility(View.VISIBLE);
            pbMRQLl.setVisibility(View.VISIBLE);
            buildValuationText(historyTxtData, oneShowData);
            showPeTtmTab();
        }
    }

    @Override
    public void onGetFindOne(DiagnosisOneShowBean bean) {
        // The flag is set after the null check, so the join counts this request as returned only
        // when bean is present.
        if (bean == null) {
            return;
        }
        findOneLoaded = true;
        // Kept so that whichever of the three callbacks completes the join can pass it to
        // buildValuationText.
        oneShowData = bean.getData();
        boolean sucess = historyShowLoaded && historyTxtLoaded && findOneLoaded;
        if (sucess) {
            peTTMLl.setVisibility(View.VISIBLE);
            pbMRQLl.setVisibility(View.VISIBLE);
            buildValuationText(historyTxtData, oneShowData);
            showPeTtmTab();
        }
    }

    @Override
    public void onGetHistoryTxt(DiagnosisHistoryTxtBean bean) {
        historyTxtLoaded = true;
        // Stored for the join and also used right away to fill the third star row.
        historyTxtData = bean.getData();
        stars3.setFillStarsNum(historyTxtData.getStartGz());
        boolean sucess = historyShowLoaded && historyTxtLoaded && findOneLoaded;
        if (sucess) {
            peTTMLl.setVisibility(View.VISIBLE);
            pbMRQLl.setVisibility(View.VISIBLE);
            buildValuationText(historyTxtData, oneShowData);
            showPeTtmTab();
        }

    }

    /**
     * Both arguments must be non-null, because every line reads from them; the join guarantees
     * that only when each callback stored real data. Each numeric string is parsed to pick its
     * color: negative values get #02B311 and others get #FF2525. For example, "-3.5" parses to
     * -3.5 and gets #02B311, while "12" gets #FF2525. Float.parseFloat throws
     * NumberFormatException on text that is not numeric.
     */
    private void buildValuationText(DiagnosisHistoryTxtBean.DataBean historyTxtBean,
                                    DiagnosisOneShowBean.DataBean oneShowBean) {

        peValuationHtml = "";
        peValuationHtml = ConstantHelper.getHTMLTxt("当前市盈率 ", "#4A4A4A");
        String peTTM = historyTxtBean.getPeTTMTest();
        if (Float.parseFloat(peTTM) < 0) {
            peValuationHtml += ConstantHelper.getHTMLTxt(peTTM, "#02B311");
        } else {
            peValuationHtml += ConstantHelper.getHTMLTxt(peTTM, "#FF2525");
        }
        // The median is passed through getFormatTxt first, so the parsed and displayed value is
        // the formatted string, not the raw number.
        String medianPe = ConstantHelper.getFormatTxt(oneShowBean.getPeTTMMedian());
        peValuationHtml += ConstantHelper.getHTMLTxt(" ，历史均值 ", "#4A4A4A");
        if (Float.parseFloat(medianPe) < 0) {
            peValuationHtml += ConstantHelper.getHTMLTxt(medianPe, "#02B311");

        } else {
            peValuationHtml += ConstantHelper.getHTMLTxt(medianPe, "#FF2525");
        }
        peValuationHtml += ConstantHelper.getHTMLTxt(" ，近3年有 ", "#4A4A4A");
        // The rate and the risk text that follows are always drawn in #FF2525, whatever their
        // value.
        peValuationHtml += ConstantHelper.getHTMLTxt(historyTxtBean.getPeTTMRate(),"#FF2525");
        peValuationHtml += ConstantHelper.getHTMLTxt(" 的时间市盈率低于当前，估值风险", "#4A4A4A");
        peValuationHtml += ConstantHelper.getHTMLTxt(historyTxtBean.getPeTTest(),"#FF2525");


        // Built the same way as the PE text, from the PB fields, and shown only when the PB tab is
        // selected.
        pbValuationHtml = "";
        pbValuationHtml = ConstantHelper.getHTMLTxt("当前市净率 ", "#4A4A4A");
        String pbMRQ = historyTxtBean.getPbMRQTest();
        if (Float.parseFloat(pbMRQ) < 0) {
            pbValuationHtml += ConstantHelper.getHTMLTxt(pbMRQ, "#02B311");
        } else {
            pbValuationHtml += ConstantHelper.getHTMLTxt(pbMRQ, "#FF2525");
        }
        String medianPbMrq = ConstantHelper.getFormatTxt(oneShowBean.getPbMedian());
        pbValuationHtml += ConstantHelper.getHTMLTxt(" ，历史均值 ", "#4A4A4A");
        if (Float.parseFloat(medianPbMrq) < 0) {
            pbValuationHtml += ConstantHelper.getHTMLTxt(medianPbMrq, "#02B311");
        } else {
            pbValuationHtml += ConstantHelper.getHTMLTxt(medianPbMrq, "#FF2525");
        }

        pbValuationHtml += ConstantHelper.getHTMLTxt(" ，近3年有 ", "#4A4A4A");
        pbValuationHtml += ConstantHelper.getHTMLTxt(historyTxtBean.getPbRate(),"#FF2525");
        pbValuationHtml += ConstantHelper.getHTMLTxt(" 的时间市净率低于当前，估值风险", "#4A4A4A");
        pbValuationHtml += ConstantHelper.getHTMLTxt(historyTxtBean.getPbRTest(),"#FF2525");
    }

    @Override
    public void onClick(View view) {
        // Only the two tab rows register this listener, in initData. Any other id falls through
        // and does nothing.
        switch (view.getId()) {
            case R.id.peTTM_ll:
                showPeTtmTab();
                break;
            case R.id.pbMRQ_ll:
                showPbMrqTab();
                break;
        }
    }

    /**
     * This method and showPbMrqTab toggle the same six views in opposite ways, so exactly one
     * tab's underline and chart are visible at a time. The description is then replaced with that
     * tab's HTML.
     */
    private void showPeTtmTab() {
        peTTMTv.setTextColor(Color.parseColor("#FF2525"));
        pbMRQTv.setTextColor(Color.parseColor("#4A4A4A"));
        peTTMLine.setVisibility(View.VISIBLE);
        pbMRQLine.setVisibility(View.GONE);
        ttmFl.setVisibility(View.VISIBLE);
        mrqFl.setVisibility(View.GONE);
        valuationContent.setText(Html.fromHtml(peValuationHtml));
    }

    /**
     * Shows the PB description built by the last buildValuationText call; switching tabs does not
     * rebuild it.
     */
    private void showPbMrqTab() {
        peTTMTv.setTextColor(Color.parseColor("#4A4A4A"));
        pbMRQTv.setTextColor(Color.parseColor("#FF2525"));
        peTTMLine.setVisibility(View.GONE);
        pbMRQLine.setVisibility(View.VISIBLE);
        ttmFl.setVisibility(View.GONE);
        mrqFl.setVisibility(View.VISIBLE);
        valuationContent.setText(Html.fromHtml(pbValuationHtml));
    }
}
