/*
 * Shows a quantitative detail page for one stock, filled by two presenter requests.
 * initBeforeViews creates the presenter and loading dialog once. initData then reads the stock
 * from the fragment arguments and starts both requests. onGetQuanGoldMineLTech fills the headline,
 * five factor groups of eight cells each, and the price range view. onGetQuanGoldMineLTransaction
 * splits trade rows into buy and sell sides, passes price-to-volume maps to the comparison chart,
 * and lists the three largest-volume rows of each side. stockCode and market, read in initData,
 * are reused by the click handler that opens the stock page.
 */
package com.jalvirex.zhyt.android.hqmodule.quanGoldMine.quanGoldMineDetails;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseFragment;
import com.jalvirex.zhyt.android.helper.ConstantHelper;
import com.jalvirex.zhyt.android.hqmodule.quanGoldMine.view.CompareView;
import com.jalvirex.zhyt.android.hqmodule.quanGoldMine.view.RegionView;
import com.jalvirex.zhyt.android.utils.LoadingSimpleUtil;
import com.jalvirex.zhyt.android.utils.MutualHqUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.json.JSONObject;

public class QuanGoldMineDetailsFragment extends BaseFragment implements View.OnClickListener, IQuanGoldMineDetailsContract.IQuanGoldMineDetailsView {

    /**
     * Created and attached only in initBeforeViews; the null check there keeps a second call from
     * replacing it.
     */
    private QuanGoldMineDetailsPresenterImpl presenter;

    /**
     * Each title is set in onGetQuanGoldMineLTech to a category label followed by that category's
     * factor text.
     */
    @BindView(R.id.tab1_title)
    TextView tab1Title;
    @BindView(R.id.tab2_title)
    TextView tab2Title;
    @BindView(R.id.tab3_title)
    TextView tab3Title;
    @BindView(R.id.tab4_title)
    TextView tab4Title;

    /**
     * In each group, tag1 follows the group's first score factor and tag2 its second. Each gets
     * the green arrow resource when the factor is negative and the default arrow otherwise,
     * including zero.
     */
    @BindView(R.id.tab1_tag1)
    ImageView tab1Tag1;/** 涨跌 */
    @BindView(R.id.tab1_tag2)
    ImageView tab1Tag2;/** 涨跌 */
    @BindView(R.id.tab2_tag1)
    ImageView tab2Tag1;/** 涨跌 */
    @BindView(R.id.tab2_tag2)
    ImageView tab2Tag2;/** 涨跌 */
    @BindView(R.id.tab3_tag1)
    ImageView tab3Tag1;/** 涨跌 */
    @BindView(R.id.tab3_tag2)
    ImageView tab3Tag2;/** 涨跌 */
    @BindView(R.id.tab4_tag1)
    ImageView tab4Tag1;/** 涨跌 */
    @BindView(R.id.tab4_tag2)
    ImageView tab4Tag2;/** 涨跌 */
    /**
     * Its click listener is registered at the end of initData, so it does nothing until arguments
     * have been read.
     */
    @BindView(R.id.check_stock)
    TextView checkStock;

    /**
     * Receives the raw ytest string; the same string is parsed to choose the title1 and title2
     * texts.
     */
    @BindView(R.id.up_space)
    TextView upSpace;

    /**
     * title1 holds the bucket label chosen from ytest and title2 the advice text. title3 to title7
     * show the five factor strings, each coloured by whether it contains a minus sign.
     */
    @BindView(R.id.title_1)
    TextView title1;
    @BindView(R.id.title_2)
    TextView title2;
    @BindView(R.id.title_3)
    TextView title3;
    @BindView(R.id.title_4)
    TextView title4;
    @BindView(R.id.title_5)
    TextView title5;
    @BindView(R.id.title_6)
    TextView title6;
    @BindView(R.id.title_7)
    TextView title7;

    /**
     * Cell roles, repeated in every group: _1 and _4 hold the signed score factors. _2 and _5 hold
     * the raw percentages, and _3 and _6 their integer scores. _7 and _8 hold the magnitudes of
     * the two factors, coloured by sign.
     */
    @BindView(R.id.tab1_1)
    TextView tab11;
    @BindView(R.id.tab1_2)
    TextView tab12;
    @BindView(R.id.tab1_3)
    TextView tab13;
    @BindView(R.id.tab1_4)
    TextView tab14;
    @BindView(R.id.tab1_5)
    TextView tab15;
    @BindView(R.id.tab1_6)
    TextView tab16;
    @BindView(R.id.tab1_7)
    TextView tab17;
    @BindView(R.id.tab1_8)
    TextView tab18;

    /**
     * Same cell layout as group 1, filled from the net flow ratio and zhuli ratio values and their
     * factors.
     */
    @BindView(R.id.tab2_1)
    TextView tab21;
    @BindView(R.id.tab2_2)
    TextView tab22;
    @BindView(R.id.tab2_3)
    TextView tab23;
    @BindView(R.id.tab2_4)
    TextView tab24;
    @BindView(R.id.tab2_5)
    TextView tab25;
    @BindView(R.id.tab2_6)
    TextView tab26;
    @BindView(R.id.tab2_7)
    TextView tab27;
    @BindView(R.id.tab2_8)
    TextView tab28;

    /**
     * Same cell layout, filled from the one-day and five-day return values and their factors.
     */
    @BindView(R.id.tab3_1)
    TextView tab31;
    @BindView(R.id.tab3_2)
    TextView tab32;
    @BindView(R.id.tab3_3)
    TextView tab33;
    @BindView(R.id.tab3_4)
    TextView tab34;
    @BindView(R.id.tab3_5)
    TextView tab35;
    @BindView(R.id.tab3_6)
    TextView tab36;
    @BindView(R.id.tab3_7)
    TextView tab37;
    @BindView(R.id.tab3_8)
    TextView tab38;

    /**
     * Same cell layout, filled from the one-day and five-day turnover values and their factors.
     */
    @BindView(R.id.tab4_1)
    TextView tab41;
    @BindView(R.id.tab4_2)
    TextView tab42;
    @BindView(R.id.tab4_3)
    TextView tab43;
    @BindView(R.id.tab4_4)
    TextView tab44;
    @BindView(R.id.tab4_5)
    TextView tab45;
    @BindView(R.id.tab4_6)
    TextView tab46;
    @BindView(R.id.tab4_7)
    TextView tab47;
    @BindView(R.id.tab4_8)
    TextView tab48;

    /**
     * Same cell layout, filled from the ReturnSd1 and ReturnSd5 values and their factors.
     */
    @BindView(R.id.tab5_1)
    TextView tab51;
    @BindView(R.id.tab5_2)
    TextView tab52;
    @BindView(R.id.tab5_3)
    TextView tab53;
    @BindView(R.id.tab5_4)
    TextView tab54;
    @BindView(R.id.tab5_5)
    TextView tab55;
    @BindView(R.id.tab5_6)
    TextView tab56;
    @BindView(R.id.tab5_7)
    TextView tab57;
    @BindView(R.id.tab5_8)
    TextView tab58;

    /**
     * Follow the same sign rule as the other group tags, using the ReturnSd1 and ReturnSd5
     * factors.
     */
    @BindView(R.id.tab5_tag1)
    ImageView tab5Tag1;/** 涨跌 */
    @BindView(R.id.tab5_tag2)
    ImageView tab5Tag2;/** 涨跌 */
    @BindView(R.id.tab5_title)
    TextView tab5Title;

    /**
     * Slots for the three largest-volume rows of each side, in descending volume order. When a
     * side has fewer rows, the unused slots keep their previous text.
     */
    @BindView(R.id.buy1)
    TextView buy1;
    @BindView(R.id.buy2)
    TextView buy2;
    @BindView(R.id.buy3)
    TextView buy3;
    @BindView(R.id.sale1)
    TextView sale1;
    @BindView(R.id.sale2)
    TextView sale2;
    @BindView(R.id.sale3)
    TextView sale3;

    /**
     * Receives low, close and high in that order from the tech data.
     */
    @BindView(R.id.region_view)
    RegionView regionView;
    /**
     * Receives both price-to-volume maps, the overall price span and the largest single volume.
     */
    @BindView(R.id.compare_view)
    CompareView compareView;
    /**
     * Show the highest and lowest price across both sides, matching the max and min passed to
     * compareView.
     */
    @BindView(R.id.top_value)
    TextView topValue;
    @BindView(R.id.bottom_value)
    TextView bottomValue;

    /**
     * Read from the "symbol" argument; it is also the only request parameter.
     */
    private String stockCode;
    /**
     * Read from the "exchange" argument and used only when the stock page is opened.
     */
    private String market;
    /**
     * Shown before the two requests start and dismissed only in the tech callback.
     */
    private LoadingSimpleUtil loadingUtil;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the loading dialog and presenter together, so loadingUtil exists whenever presenter
     * is non-null. initData relies on both being set.
     */
    @Override
    protected void initBeforeViews() {
        if (presenter == null) {
            loadingUtil = new LoadingSimpleUtil(getActivity(), "数据加载中");
            presenter = new QuanGoldMineDetailsPresenterImpl();
            presenter.attachView(this);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.quan_gold_mine_details_layout;
    }
    /**
     * Expects arguments carrying "symbol" and "exchange"; getArguments() returning null would fail
     * on the first read.
     */
    @Override
    protected void initData() {
        Bundle data = getArguments();
        Map<String, String> tempParam = new HashMap<>();
        stockCode = data.getString("symbol");
        market = data.getString("exchange");
        // Only the symbol is sent; the exchange is kept for onClick.
        tempParam.put("symbol",stockCode);
        // The dialog is shown before either request so it covers the wait. Only
        // onGetQuanGoldMineLTech dismisses it.
        loadingUtil.showLoading();
        // Both requests get the same parameter map. Their callbacks may arrive in either order,
        // because they write to separate views.
        presenter.doGetQuanGoldMineLTech(tempParam);
        presenter.doGetQuanGoldMineLTransaction(tempParam);
        checkStock.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Only the check-stock view is registered, so other ids fall through untouched.
        switch (v.getId()) {
            case R.id.check_stock:
                // Packs stock_code and market into a JSONObject and hands it to
                // MutualHqUtils.startStockPage under the "userEquity" key.
                Map<String,Object> map = new HashMap<>();
                map.put("stock_code", stockCode);
                map.put("market", market);
                MutualHqUtils.startStockPage("userEquity", new JSONObject(map));
                break;
        }
    }

    @Override
    public void onFailure(Throwable throwable) {

    }
    /**
     * 各项技术指标
     */
    @Override
    public void onGetQuanGoldMineLTech(QuanGoldMineTechBean quanGoldMineTechBean) {
        // Dismisses loading first, so the dialog also closes when the bean is null or has no data.
        loadingUtil.dismissLoading();
        if(quanGoldMineTechBean == null){
            return;
        }
        QuanGoldMineTechBean.DataBean dataBean = quanGoldMineTechBean.getData();
        if(dataBean != null){
            upSpace.setText(dataBean.getYtest());
            // ytest must be numeric text; anything Double.parseDouble rejects throws here, after
            // upSpace has already been set.
            double up = Double.parseDouble(dataBean.getYtest());
            // Buckets run on closed upper bounds. For example, 50 falls in (0, 50] and gets
            // "超过50%", while -50 falls in (-100, -50] and gets "小于45%". Every real value matches
            // one branch.
            if(up <= -100){
                title1.setText("小于40%");
            }else if(up > -100 && up <= -50){
                title1.setText("小于45%");
            }else if(up > -50 && up <= 0){
                title1.setText("小于50%");
            }else if(up > 0 && up <= 50){
                title1.setText("超过50%");
            }else if(up > 50 && up <= 100){
                title1.setText("超过60%");
            }else if(up > 100){
                title1.setText("超过70%");
            }
            // Uses different cut points from title1. 50 gives "保持观望" because the test is strictly
            // greater than 50, and -50 gives "减仓做空" because -50 is not greater than -50.
            if(up > 50){ //50以上  --->  加仓做多
                title2.setText("加仓做多");
                title2.setTextColor(Color.parseColor("#FF2D3B"));
            }else if(up > -50){ //-50～50  -----> 保持观望
                title2.setText("保持观望");
                title2.setTextColor(Color.parseColor("#2D8DED"));
            }else{
                title2.setText("减仓做空");
                title2.setTextColor(Color.parseColor("#00A50A"));
            }
            // colorGreen marks negatives and colorRed non-negatives throughout both factor texts
            // and numeric cells.
            int colorGreen = Color.parseColor("#02B311");
            int colorRed = Color.parseColor("#FF2525");
            String volPriceFactor = dataBean.getVolPriceFactorTest();
            // The sign is found by searching the text for "-", so a minus anywhere in the string
            // turns it green.
            if(volPriceFactor.contains("-")){
                title3.setTextColor(colorGreen);
            }else{
                title3.setTextColor(colorRed);
            }
            title3.setText(volPriceFactor);
            String fundFactor = dataBean.getFundFactorScoreTest();
            if(fundFactor.contains("-")){
                title4.setTextColor(colorGreen);
            }else{
                title4.setTextColor(colorRed);
            }
            title4.setText(fundFactor);
            String trendFactor = dataBean.getTrendFactorScoreTest();
            if(trendFactor.contains("-")){
                title5.setTextColor(colorGreen);
            }else{
                title5.setTextColor(colorRed);
            }
            title5.setText(trendFactor);
            String turnoverFactor = dataBean.getTurnoverFactorScoreTest();
            if(turnoverFactor.contains("-")){
                title6.setTextColor(colorGreen);
            }else{
                title6.setTextColor(colorRed);
            }
            title6.setText(turnoverFactor);
            String surgeFactor = dataBean.getSurgeFactorScoreTest();
            if(surgeFactor.contains("-")){
                title7.setTextColor(colorGreen);
            }else{
                title7.setTextColor(colorRed);
            }
            title7.setText(surgeFactor);

            // The values go through unchanged; any scaling or clamping happens inside RegionView.
            regionView.setValue(dataBean.getLow(),dataBean.getClose(),dataBean.getHigh());

            // The group title reuses the same factor string already shown in title3.
            tab1Title.setText("形态得分 "+volPriceFactor);
            double advanceDays = dataBean.getDeviation1_5();
            if(advanceDays < 0){
                tab12.setTextColor(colorGreen);
            }else{
                tab12.setTextColor(colorRed);
            }
            tab12.setText(ConstantHelper.getFormatTxt(advanceDays)+"%");
            int divergenceRate = dataBean.getVolPriceDeviation1();
            if(divergenceRate<0){
                tab13.setTextColor(colorGreen);
            }else{
                tab13.setTextColor(colorRed);
            }
            tab13.setText(""+divergenceRate);
            double naDays = dataBean.getDeviation2_5();
            if(naDays<0){
                tab15.setTextColor(colorGreen);
            }else{
                tab15.setTextColor(colorRed);
            }
            tab15.setText(ConstantHelper.getFormatTxt(naDays)+"%");
            int vpd = dataBean.getVolPriceDeviation5();
            if(vpd<0){
                tab16.setTextColor(colorGreen);
            }else{
                tab16.setTextColor(colorRed);
            }
            tab16.setText(""+vpd);
            // getScore() must return a non-null bean, because its factors are read straight away.
            QuanGoldMineTechBean.DataBean.ScoreBean scoreBean = dataBean.getScore();
            // The signed factor goes to tab11 before the sign test. tab17 then gets the absolute
            // value: -3.2 shows as a negative value in tab11, while tab17 turns green with 3.2 and
            // tag1 gets the green arrow.
            double oneScore = scoreBean.getDeviation1_5Factor();
            tab11.setText(ConstantHelper.getFormatTxt(oneScore)+"%");
            if(oneScore<0){
                tab17.setTextColor(colorGreen);
                tab1Tag1.setBackgroundResource(R.mipmap.value_details_arrow_green);
                oneScore = Math.abs(oneScore);
            }else{
                tab17.setTextColor(colorRed);
                tab1Tag1.setBackgroundResource(R.mipmap.value_details_arrow);
            }
            tab17.setText(ConstantHelper.getFormatTxt(oneScore)+"%");
            // Same rule for the second factor: the signed value goes to tab14, and the magnitude
            // goes to tab18 coloured by sign.
            double fiveScore = scoreBean.getDeviation2_5Factor();
            tab14.setText(ConstantHelper.getFormatTxt(fiveScore)+"%");
            if(fiveScore<0){
                tab18.setTextColor(colorGreen);
                tab1Tag2.setBackgroundResource(R.mipmap.value_details_arrow_green);
                fiveScore = Math.abs(fiveScore);
            }else{
                tab18.setTextColor(colorRed);
                tab1Tag2.setBackgroundResource(R.mipmap.value_details_arrow);
            }
            tab18.setText(ConstantHelper.getFormatTxt(fiveScore)+"%");

            // Same order as group 1: title, two raw values with integer scores, then the two score
            // factors.
            tab2Title.setText("资金得分 "+fundFactor);
            double score = dataBean.getNetMfRatio();
            if(score<0){
                tab22.setTextColor(colorGreen);
            }else{
                tab22.setTextColor(colorRed);
            }
            tab22.setText(ConstantHelper.getFormatTxt(score)+"%");
            int dataScore = dataBean.getFundFactorNetMfRatio();
            if(dataScore<0){
                tab23.setTextColor(colorGreen);
            }else{
                tab23.setTextColor(colorRed);
            }
            tab23.setText(""+dataScore);
            double money = dataBean.getZhuliRatio();
            if(money<0){
                tab25.setTextColor(colorGreen);
            }else{
                tab25.setTextColor(colorRed);
            }
            tab25.setText(ConstantHelper.getFormatTxt(money)+"%");
            int moneyScore = dataBean.getFundFactorZhuliRatio();
            if(moneyScore<0){
                tab26.setTextColor(colorGreen);
            }else{
                tab26.setTextColor(colorRed);
            }
            tab26.setText(""+moneyScore);
            // getScore() is called again here and in later groups; each call reads the same data
            // bean.
            QuanGoldMineTechBean.DataBean.ScoreBean scoreBean2 = dataBean.getScore();
            // A negative net flow ratio factor such as -1.5 shows signed in tab21, and as 1.5 in
            // green in tab27.
            double assetsScore = scoreBean2.getNetMfRatioFactor();
            tab21.setText(ConstantHelper.getFormatTxt(assetsScore) + "%");
            if(assetsScore < 0){
                tab27.setTextColor(colorGreen);
                tab2Tag1.setBackgroundResource(R.mipmap.value_details_arrow_green);
                assetsScore  = Math.abs(assetsScore);
            }else{
                tab27.setTextColor(colorRed);
                tab2Tag1.setBackgroundResource(R.mipmap.value_details_arrow);
            }
            tab27.setText(ConstantHelper.getFormatTxt(assetsScore)+"%");
            double data2Score = scoreBean2.getZhuliRatioFactor();
            tab24.setText(ConstantHelper.getFormatTxt(data2Score)+"%");
            if(data2Score<0){
                tab28.setTextColor(colorGreen);
                tab2Tag2.setBackgroundResource(R.mipmap.value_details_arrow_green);
                data2Score = Math.abs(data2Score);
            }else{
                tab28.setTextColor(colorRed);
                tab2Tag2.setBackgroundResource(R.mipmap.value_details_arrow);
            }
            tab28.setText(ConstantHelper.getFormatTxt(data2Score)+"%");

            // Group 3 follows the same scheme, driven by the trend factor text and the return
            // values.
            tab3Title.setText("动量得分 "+trendFactor);
            double data3 = dataBean.getReturnB1d();
            if(data3<0){
                tab32.setTextColor(colorGreen);
            }else{
                tab32.setTextColor(colorRed);
            }
            tab32.setText(ConstantHelper.getFormatTxt(data3)+"%");
            int data3Score = dataBean.getTrendFactorReturnB1d();
            if(data3Score<0){
                tab33.setTextColor(colorGreen);
            }else{
                tab33.setTextColor(colorRed);
            }
            tab33.setText(""+data3Score);
            double rateRise = dataBean.getReturnB5d();
            if(rateRise<0){
                tab35.setTextColor(colorGreen);
            }else{
                tab35.setTextColor(colorRed);
            }
            tab35.setText(ConstantHelper.getFormatTxt(rateRise)+"%");
            int rateRiseScore = dataBean.getTrendFactorReturnB5d();
            if(rateRiseScore<0){
                tab36.setTextColor(colorGreen);
            }else{
                tab36.setTextColor(colorRed);
            }
            tab36.setText(""+rateRiseScore);
            QuanGoldMineTechBean.DataBean.ScoreBean scoreBean3 = dataBean.getScore();
            // tab31 shows the signed one-day return factor and tab37 its magnitude; zero counts as
            // non-negative.
            double turnoverHandF = scoreBean3.getReturnB1dFactor();
            tab31.setText(ConstantHelper.getFormatTxt(turnoverHandF)+"%");
            if(turnoverHandF < 0){
                tab37.setTextColor(colorGreen);
                tab3Tag1.setBackgroundResource(R.mipmap.value_details_arrow_green);
                turnoverHandF = Math.abs(turnoverHandF);
            }else{
                tab37.setTextColor(colorRed);
                tab3Tag1.setBackgroundResource(R.mipmap.value_details_arrow);
            }
            tab37.setText(ConstantHelper.getFormatTxt(turnoverHandF)+"%");
            double turnoverHand5F = scoreBean3.getReturnB5dFactor();
            tab34.setText(ConstantHelper.getFormatTxt(turnoverHand5F)+"%");
            if(turnoverHand5F<0){
                tab38.setTextColor(colorGreen);
                tab3Tag2.setBackgroundResource(R.mipmap.value_details_arrow_green);
                turnoverHand5F = Math.abs(turnoverHand5F);
            }else{
                tab38.setTextColor(colorRed);
                tab3Tag2.setBackgroundResource(R.mipmap.value_details_arrow);
            }
            tab38.setText(ConstantHelper.getFormatTxt(turnoverHand5F)+"%");

            // Group 4 follows the same scheme with turnover values. Its integer scores come from
            // the TrendFactorTurnover getters.
            tab4Title.setText("换手得分 "+turnoverFactor);
            double quantity = dataBean.getTurnoverB1d();
            if(quantity<0){
                tab42.setTextColor(colorGreen);
            }else{
                tab42.setTextColor(colorRed);
            }
            tab42.setText(ConstantHelper.getFormatTxt(quantity)+"%");
            int quantityScore = dataBean.getTrendFactorTurnoverB1d();
            if(quantityScore<0){
                tab43.setTextColor(colorGreen);
            }else{
                tab43.setTextColor(colorRed);
            }
            tab43.setText(""+quantityScore);
            double quantity5 = dataBean.getTurnoverB5d();
            if(quantity5<0){
                tab45.setTextColor(colorGreen);
            }else{
                tab45.setTextColor(colorRed);
            }
            tab45.setText(ConstantHelper.getFormatTxt(quantity5)+"%");
            int quantity5Score = dataBean.getTrendFactorTurnoverB5d();
            if(quantity5Score<0){
                tab46.setTextColor(colorGreen);
            }else{
                tab46.setTextColor(colorRed);
            }
            tab46.setText(""+quantity5Score);
            QuanGoldMineTechBean.DataBean.ScoreBean scoreBean4 = dataBean.getScore();
            // tab41 keeps the sign; tab47 and tag1 show magnitude and direction.
            double volumeHF = scoreBean4.getTurnoverB1dFactor();
            tab41.setText(ConstantHelper.getFormatTxt(volumeHF)+"%");
            if(volumeHF < 0){
                tab47.setTextColor(colorGreen);
                tab4Tag1.setBackgroundResource(R.mipmap.value_details_arrow_green);
                volumeHF = Math.abs(volumeHF);
            }else{
                tab47.setTextColor(colorRed);
                tab4Tag1.setBackgroundResource(R.mipmap.value_details_arrow);
            }
            tab47.setText(ConstantHelper.getFormatTxt(volumeHF)+"%");
            double totalVolume = scoreBean4.getTurnoverB5dFactor();
            tab44.setText(ConstantHelper.getFormatTxt(totalVolume)+"%");
            if(totalVolume<0){
                tab48.setTextColor(colorGreen);
                tab4Tag2.setBackgroundResource(R.mipmap.value_details_arrow_green);
                totalVolume = Math.abs(totalVolume);
            }else{
                tab48.setTextColor(colorRed);
                tab4Tag2.setBackgroundResource(R.mipmap.value_details_arrow);
            }
            tab48.setText(ConstantHelper.getFormatTxt(totalVolume)+"%");

            // Group 5 follows the same scheme with the ReturnSd values and the surge factor text.
            tab5Title.setText("波动得分 "+surgeFactor);
            double month1 = dataBean.getReturnSd1();
            if(month1<0){
                tab52.setTextColor(colorGreen);
            }else{
                tab52.setTextColor(colorRed);
            }
            tab52.setText(ConstantHelper.getFormatTxt(month1)+"%");
            int month1Score = dataBean.getTrendFactorReturnSd1();
            if(month1Score<0){
                tab53.setTextColor(colorGreen);
            }else{
                tab53.setTextColor(colorRed);
            }
            tab53.setText(""+month1Score);
            double month5 = dataBean.getReturnSd5();
            if(month5<0){
                tab55.setTextColor(colorGreen);
            }else{
                tab55.setTextColor(colorRed);
            }
            tab55.setText(ConstantHelper.getFormatTxt(month5)+"%");
            int month5Score = dataBean.getTrendFactorReturnSd5();
            if(month5Score<0){
                tab56.setTextColor(colorGreen);
            }else{
                tab56.setTextColor(colorRed);
            }
            tab56.setText(""+month5Score);
            QuanGoldMineTechBean.DataBean.ScoreBean scoreBean5 = dataBean.getScore();
            // tab51 keeps the sign; tab57 shows the magnitude with the matching arrow on tab5Tag1.
            double monthF = scoreBean5.getReturnSd1Factor();
            tab51.setText(ConstantHelper.getFormatTxt(monthF)+"%");
            if(monthF < 0){
                tab57.setTextColor(colorGreen);
                tab5Tag1.setBackgroundResource(R.mipmap.value_details_arrow_green);
                monthF = Math.abs(monthF);
            }else{
                tab57.setTextColor(colorRed);
                tab5Tag1.setBackgroundResource(R.mipmap.value_details_arrow);
            }
            tab57.setText(ConstantHelper.getFormatTxt(monthF)+"%");
            double month5F = scoreBean5.getReturnSd5Factor();
            tab54.setText(ConstantHelper.getFormatTxt(month5F)+"%");
            if(month5F<0){
                tab58.setTextColor(colorGreen);
                tab5Tag2.setBackgroundResource(R.mipmap.value_details_arrow_green);
                month5F = Math.abs(month5F);
            }else{
                tab58.setTextColor(colorRed);
                tab5Tag2.setBackgroundResource(R.mipmap.value_details_arrow);
            }
            tab58.setText(ConstantHelper.getFormatTxt(month5F)+"%");
        }


    }

    /**实时分价表*/
    @Override
    public void onGetQuanGoldMineLTransaction(QuanGoldMineTransactionBean quanGoldMineTransactionBean) {
        // Does not touch the loading dialog, which the tech callback alone dismisses.
        if(quanGoldMineTransactionBean == null){
            return;
        }
        List<QuanGoldMineTransactionBean.DataBean> dataList = quanGoldMineTransactionBean.getData();
        // Non-empty data guarantees at least one price below, so prices.first() and last() cannot
        // throw.
        if(!dataList.isEmpty()){
            //买盘按照每笔交易量从大到小排序
            TreeMap<Integer,QuanGoldMineTransactionBean.DataBean> buyMap = new TreeMap<>((left, right) -> compareBuyVolumeDesc(left, right));
            // Both maps are keyed by volume and sorted descending by the comparators, so
            // firstKey() is the largest volume. Rows with equal volume collide and the later row
            // replaces the earlier one.
            TreeMap<Integer,QuanGoldMineTransactionBean.DataBean> saleMap = new TreeMap<>((left, right) -> compareSaleVolumeDesc(left, right));
            // Keyed by price in natural ascending order for the chart. A repeated price keeps the
            // volume of the last row seen.
            TreeMap<Double,Integer> baseBuyMap = new TreeMap<>();
            TreeMap<Double,Integer> baseSaleMap = new TreeMap<>();
            for(QuanGoldMineTransactionBean.DataBean dataBean:dataList){
                // Type 0 marks a buy row; every other value counts as a sell row.
                if(dataBean.getType() == 0){
                    buyMap.put(dataBean.getVolume(),dataBean);
                    baseBuyMap.put(dataBean.getPrice(),dataBean.getVolume());
                }else{
                    saleMap.put(dataBean.getVolume(),dataBean);
                    baseSaleMap.put(dataBean.getPrice(),dataBean.getVolume());
                }
            }

            // max and min span the prices of both sides, either of which may be empty: buy prices
            // 10.1 to 10.5 and sell prices 10.3 to 10.8 give max 10.8 and min 10.1.
            TreeSet<Double> prices = new TreeSet<>(baseBuyMap.keySet());
            prices.addAll(baseSaleMap.keySet());
            double max = prices.last();
            double min = prices.first();
            // Picks the larger of the two sides' top volumes and falls back to whichever side is
            // non-empty. With a buy top of 800 and a sell top of 500 it gives 800; on a tie the
            // sell value wins. The int result widens to float.
            float maxTurnover = saleMap.isEmpty() || (!buyMap.isEmpty() && buyMap.firstKey()>saleMap.firstKey())? buyMap.firstKey():saleMap.firstKey();
            topValue.setText(ConstantHelper.getFormatTxt(max));
            bottomValue.setText(ConstantHelper.getFormatTxt(min));
            // Chart data is handed over before the text slots are filled; both use the same maps.
            compareView.setData(baseBuyMap,baseSaleMap,max,min,maxTurnover);

            //展示买盘数据
            int buyIndex = 0;
            // Walks entries in descending volume order and writes each as "(price，volume)" into
            // the next slot.
            for(Map.Entry<Integer,QuanGoldMineTransactionBean.DataBean> item:buyMap.entrySet()){
                QuanGoldMineTransactionBean.DataBean dataBean = item.getValue();
                if(buyIndex == 0){
                    buy1.setText("("+ConstantHelper.getFormatTxt(dataBean.getPrice())+"，"+dataBean.getVolume()+")");
                }else if(buyIndex == 1){
                    buy2.setText("("+ConstantHelper.getFormatTxt(dataBean.getPrice())+"，"+dataBean.getVolume()+")");
                }else if(buyIndex == 2){
                    buy3.setText("("+ConstantHelper.getFormatTxt(dataBean.getPrice())+"，"+dataBean.getVolume()+")");
                    // Stops after the third slot, so only the three largest volumes are shown.
                    break;
                }
                buyIndex++;
            }

            //展示卖盘数据
            int saleIndex = 0;
            // Same three-slot fill for the sell side, again largest volume first.
            for(Map.Entry<Integer,QuanGoldMineTransactionBean.DataBean> item:saleMap.entrySet()){
                QuanGoldMineTransactionBean.DataBean dataBean = item.getValue();
                if(saleIndex == 0){
                    sale1.setText("("+ConstantHelper.getFormatTxt(dataBean.getPrice())+"，"+dataBean.getVolume()+")");
                }else if(saleIndex == 1){
                    sale2.setText("("+ConstantHelper.getFormatTxt(dataBean.getPrice())+"，"+dataBean.getVolume()+")");
                }else if(saleIndex == 2){
                    sale3.setText("("+ConstantHelper.getFormatTxt(dataBean.getPrice())+"，"+dataBean.getVolume()+")");
                    break;
                }
                saleIndex++;
            }

        }
    }




    /**
     * Returns right minus left, which reverses natural order so larger volumes sort first: left
     * 300, right 800 gives 500, placing 800 ahead.
     */
    private static int compareBuyVolumeDesc(Integer left, Integer right){
        return right-left;
    }

    /**
     * Applies the same descending rule as compareBuyVolumeDesc, for the sell-side map.
     */
    private static int compareSaleVolumeDesc(Integer left, Integer right){
        return right-left;
    }

}
