/*
 * Backs the stock detail page in two parts. Four methods return Retrofit Observables for the value
 * detail, premium, profitability and factor responses of a ReqStockDetail. Three builders turn
 * those responses into the adapter models the page shows. buildManageAnalyzeModels merges a value
 * detail, a profitability and a factor response into five metric cards whose charts share one x
 * axis built from the value detail's periods. buildReferenceModel reads only the premium response,
 * while buildExplainModel also needs profitability and stock info. Apart from the injected Gson
 * and Application, which onDestroy clears, no state is kept between calls.
 */
package com.velbedex.witinvest.securityedge.mvp.model;

import android.app.Application;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;
import com.velbedex.witinvest.commonres.base.entity.ReqStockDetail;
import com.velbedex.witinvest.commonsdk.utils.MathUtils;
import com.velbedex.witinvest.commonsdk.utils.TimeHelper;
import com.velbedex.witinvest.securityedge.mvp.contract.SecurityEdgeDetailContract;
import com.velbedex.witinvest.securityedge.mvp.model.stock.StockApi;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResPremium;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResProfitability;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResStockInfo;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResValueDetail;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResValueMid;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResVmFactor;
import com.velbedex.witinvest.securityedge.mvp.model.entity.adapter.ExplainModel;
import com.velbedex.witinvest.securityedge.mvp.model.entity.adapter.ManageAnalyzeModel;
import com.velbedex.witinvest.securityedge.mvp.model.entity.adapter.ReferenceValueModel;
import com.velbedex.witinvest.securityedge.mvp.model.entity.adapter.SeDetailAdapterModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class SecurityEdgeDetailModel extends BaseModel implements SecurityEdgeDetailContract.SecurityEdgeDetailModel2 {

    /**
     * Set by SecurityEdgeDetailModelMembersInjector after the constructor returns, not through the
     * constructor; onDestroy sets it back to null.
     */
    @Inject
    Gson gson;
    @Inject
    Application application;

    /**
     * Only the repository manager comes through the constructor; the fetch methods reach StockApi
     * through it as mRepositoryManager.
     */
    @Inject
    public SecurityEdgeDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * Copies the premium response's factor scores and summary figures into a ReferenceValueModel
     * without computing anything. The finance factor is the only one set as a string alone.
     */
    @Override
    public SeDetailAdapterModel buildReferenceModel(ResPremium resPremium) {
        ReferenceValueModel referenceValueModel = new ReferenceValueModel(2);
        referenceValueModel.setFinanceScore(String.valueOf(resPremium.getFinaFactor()));
        referenceValueModel.setSprofitScore(String.valueOf(resPremium.getEpsFactor()));
        referenceValueModel.setByNowScore(String.valueOf(resPremium.getOcfpsFactor()));
        referenceValueModel.setGroupScore(String.valueOf(resPremium.getOrYoyFactor()));
        referenceValueModel.setCompeteScore(String.valueOf(resPremium.getGrossprofitMarginFactor()));
        referenceValueModel.setOperationScore(String.valueOf(resPremium.getArTurnFactor()));

        // The other five factors are also stored unconverted through the Int setters.
        referenceValueModel.setSprofitScoreInt(resPremium.getEpsFactor());
        referenceValueModel.setByNowScoreInt(resPremium.getOcfpsFactor());
        referenceValueModel.setGroupInt(resPremium.getOrYoyFactor());
        referenceValueModel.setCompeteInt(resPremium.getGrossprofitMarginFactor());
        referenceValueModel.setOperationInt(resPremium.getArTurnFactor());

        // Y also becomes the reference price in buildExplainModel, so both models show the same
        // figure for one premium response.
        referenceValueModel.setMarketPremium(String.valueOf(resPremium.getMarketPremium()));
        referenceValueModel.setComValuation(String.valueOf(resPremium.getValuation()));
        referenceValueModel.setReferenceValue(String.valueOf(resPremium.getY()));
        referenceValueModel.setSurplusRate(String.valueOf(resPremium.getBps()));


        return referenceValueModel;
    }

    /**
     * Reads all three responses: the margin from the stock entry, close price and Y from the
     * premium, and the dates from the profitability date stamp. A null for any of them throws
     * NullPointerException at its first read.
     */
    @Override
    public SeDetailAdapterModel buildExplainModel(ResProfitability resProfitability, ResPremium resPremium, ResStockInfo resStockInfo) {
        ExplainModel explainModel = new ExplainModel(1);
        // Only the safe margin passes through MathUtils.scaleDoubeBy2; the other fields are
        // converted unchanged.
        explainModel.setValue(String.valueOf(MathUtils.scaleDoubeBy2(resStockInfo.getSafeMargin())));
        explainModel.setClosePrice(String.valueOf(resPremium.getClose()));
        explainModel.setReferencePrice(String.valueOf(resPremium.getY()));
        explainModel.setDate(TimeHelper.getYYYYSlashMMDD(resProfitability.getDateStamp()));
        // The year from the profitability date stamp and the premium's end-date index text come
        // from different responses and are joined with no separator.
        explainModel.setQuarter(TimeHelper.getYYYY(resProfitability.getDateStamp()) + resPremium.getEndDateIndexText());

        return explainModel;
    }

    /**
     * Each fetch gets the StockApi service from the repository manager and passes the request
     * straight through; nothing is sent until the Observable is subscribed.
     */
    @Override
    public Observable<BaseResponse<ResValueDetail>> fetchValueDetail(ReqStockDetail reqStockDetail) {
        return mRepositoryManager.obtainRetrofitService(StockApi.class).fetchValueDetail(reqStockDetail);
    }

    /**
     * Builds five cards in a fixed order: profitability, cash flow, growth, competitive advantage
     * and operating efficiency. Each card takes its score, ratio, rank and index average from
     * resProfitability and its valuation from resVmFactor. All five charts come from
     * resValueDetail's period list.
     */
    @Override
    public List<ManageAnalyzeModel> buildManageAnalyzeModels(ResValueDetail resValueDetail,ResProfitability resProfitability, ResVmFactor resVmFactor) {
        List<ManageAnalyzeModel> manageAnalyzeModels = new ArrayList<>();

        // Profitability card: the EPS score drives the seek bar, and the title and label describe
        // return on net assets over the trailing twelve months.
        ManageAnalyzeModel managerAnalyzeModel = new ManageAnalyzeModel(0);
        managerAnalyzeModel.setSeekBarProgress(resProfitability.getEpsScore());
        managerAnalyzeModel.setRate(resProfitability.getEpsTtmToBps());
        managerAnalyzeModel.setRank(resProfitability.getEpsStockRank());
        managerAnalyzeModel.setMean(resProfitability.getIndexAvgEps());
        managerAnalyzeModel.setValuation(resVmFactor.getEps());
        managerAnalyzeModel.setTitle("盈利能力");
        String contentStr = "指标说明:最近一年累计净利润/当前净资产";
        MathUtils.scaleDoubeBy2(resVmFactor.getEps());
        managerAnalyzeModel.setContent(contentStr);
        String labelStr = "净资产收益率（TTM）";
        managerAnalyzeModel.setLabel(labelStr);

        // Cash flow card, built the same way from the OCFPS fields.
        ManageAnalyzeModel managerAnalyzeModel1 = new ManageAnalyzeModel(0);
        managerAnalyzeModel1.setSeekBarProgress(resProfitability.getOcfpsScore());
        managerAnalyzeModel1.setRate(resProfitability.getOcfpsTtmToBps());
        managerAnalyzeModel1.setRank(resProfitability.getOcfpsStockRank());
        managerAnalyzeModel1.setMean(resProfitability.getIndexAvgOcfps());
        managerAnalyzeModel1.setValuation(resVmFactor.getOcfps());
        managerAnalyzeModel1.setTitle("现金流情况");
        String contentStr1 = "指标说明:最近一年累计经营现金流净额/当前净资产";
        MathUtils.scaleDoubeBy2(resVmFactor.getOcfps());
        managerAnalyzeModel1.setContent(contentStr1);

        String labelStr1 = "净资产现金回收率(TTM)";
        managerAnalyzeModel1.setLabel(labelStr1);

        // Growth card, from the year-on-year operating revenue fields.
        ManageAnalyzeModel managerAnalyzeModel2 = new ManageAnalyzeModel(0);
        managerAnalyzeModel2.setSeekBarProgress(resProfitability.getOrYoyScore());
        managerAnalyzeModel2.setRate(resProfitability.getOrYoy());
        managerAnalyzeModel2.setRank(resProfitability.getOrYoyStockRank());
        managerAnalyzeModel2.setMean(resProfitability.getIndexAvgOrYoy());
        managerAnalyzeModel2.setValuation(resVmFactor.getOrYoy());
        managerAnalyzeModel2.setTitle("成长状况");
        String contentStr2 = "指标说明:当前营业收入/上年同期营业收入";
        MathUtils.scaleDoubeBy2(resVmFactor.getOrYoy());
        managerAnalyzeModel2.setContent(contentStr2);

        String labelStr2 = "营业收入增长率";
        managerAnalyzeModel2.setLabel(labelStr2);

        // Competitive advantage card, from the gross profit margin fields; its rank comes from
        // getGrossprofitMarginRank rather than a StockRank getter like the first three cards.
        ManageAnalyzeModel managerAnalyzeModel3 = new ManageAnalyzeModel(0);
        managerAnalyzeModel3.setSeekBarProgress(resProfitability.getGrossprofitMarginScore());
        managerAnalyzeModel3.setRate(resProfitability.getGrossprofitMargin());
        managerAnalyzeModel3.setRank(resProfitability.getGrossprofitMarginRank());
        managerAnalyzeModel3.setMean(resProfitability.getIndexAvgGrossprofitMargin());
        managerAnalyzeModel3.setValuation(resVmFactor.getGrossprofitMargin());
        managerAnalyzeModel3.setTitle("竞争优势");
        String contentStr3 = "指标说明:(主营业务收入-主管业务收入)/主管业务收入";
        MathUtils.scaleDoubeBy2(resVmFactor.getGrossprofitMargin());
        managerAnalyzeModel3.setContent(contentStr3);

        String labelStr3 = "销售毛利率";
        managerAnalyzeModel3.setLabel(labelStr3);

        // Operating efficiency card, from the receivables turnover fields.
        ManageAnalyzeModel managerAnalyzeModel4 = new ManageAnalyzeModel(0);
        managerAnalyzeModel4.setSeekBarProgress(resProfitability.getArTurnScore());
        managerAnalyzeModel4.setRate(resProfitability.getArTurn());
        managerAnalyzeModel4.setRank(resProfitability.getArTurnRank());
        managerAnalyzeModel4.setMean(resProfitability.getIndexAvgArTurn());
        managerAnalyzeModel4.setValuation(resVmFactor.getArTurn());
        managerAnalyzeModel4.setTitle("运营效率");
        String contentStr4 = "指标说明:主营业务收入/应收账款平均余额";
        MathUtils.scaleDoubeBy2(resVmFactor.getArTurn());
        managerAnalyzeModel4.setContent(contentStr4);

        String labelStr4 = "应收账款周转率";
        managerAnalyzeModel4.setLabel(labelStr4);

        // If this list is null, Collections.reverse below throws NullPointerException; if it is
        // empty, all five charts and the labels stay empty.
        List<ResValueMid> resValueMids = resValueDetail.getValueMid();

        // Filled once in the loop, and the same list object is handed to all five cards.
        ArrayList<Integer> label = new ArrayList<>();

            List<Entry> lineEntries1 = new ArrayList<>();
            List<Entry> lineEntries2 = new ArrayList<>();
            List<Entry> lineEntries3 = new ArrayList<>();
            List<Entry> lineEntries4 = new ArrayList<>();
            List<Entry> lineEntries5 = new ArrayList<>();

            // One chart point per period; the x value is the index in the reversed list
            Collections.reverse(resValueMids);
            // Collections.reverse works in place on the list that getValueMid returned. Example:
            // periods [A, B, C] become [C, B, A], so every chart plots C at x=0 and A at x=2. Each
            // metric is cast to float because Entry holds float values.
            for (int i = 0; i < resValueMids.size() ; i++) {
                ResValueMid item = resValueMids.get(i);
                lineEntries1.add(new Entry(i,(float) item.getEps()));
                lineEntries2.add(new Entry(i,(float) item.getOcfps()));
                lineEntries3.add(new Entry(i,(float) item.getOrYoy()));
                lineEntries4.add(new Entry(i,(float) item.getGrossprofitMargin()));
                lineEntries5.add(new Entry(i,(float) item.getArTurn()));

                // Filled in the same pass as the entries, so label index i is the date stamp for
                // point x=i in every chart.
                label.add(item.getDateStamp());
            }

            managerAnalyzeModel.setEntries(lineEntries1);
            managerAnalyzeModel1.setEntries(lineEntries2);
            managerAnalyzeModel2.setEntries(lineEntries3);
            managerAnalyzeModel3.setEntries(lineEntries4);
            managerAnalyzeModel4.setEntries(lineEntries5);

            managerAnalyzeModel.setxLabels(label);
            managerAnalyzeModel1.setxLabels(label);
            managerAnalyzeModel2.setxLabels(label);
            managerAnalyzeModel3.setxLabels(label);
            managerAnalyzeModel4.setxLabels(label);

        manageAnalyzeModels.add(managerAnalyzeModel);
        manageAnalyzeModels.add(managerAnalyzeModel1);
        manageAnalyzeModels.add(managerAnalyzeModel2);
        manageAnalyzeModels.add(managerAnalyzeModel3);
        manageAnalyzeModels.add(managerAnalyzeModel4);


        return manageAnalyzeModels;
    }

    /**
     * Premium response, read by buildReferenceModel and buildExplainModel.
     */
    @Override
    public Observable<BaseResponse<ResPremium>> fetchPremium(ReqStockDetail reqStockDetail) {
        return mRepositoryManager.obtainRetrofitService(StockApi.class).fetchPremium(reqStockDetail);
    }

    /**
     * Profitability response, read by buildManageAnalyzeModels and buildExplainModel.
     */
    @Override
    public Observable<BaseResponse<ResProfitability>> fetchProfitability(ReqStockDetail reqStockDetail) {
        return mRepositoryManager.obtainRetrofitService(StockApi.class).fetchProfitability(reqStockDetail);
    }

    /**
     * Factor response; buildManageAnalyzeModels takes only each card's valuation from it.
     */
    @Override
    public Observable<BaseResponse<ResVmFactor>> fetchVmFactor(ReqStockDetail reqStockDetail) {
        return mRepositoryManager.obtainRetrofitService(StockApi.class).fetchVmFactor(reqStockDetail);
    }

    /**
     * Clears the two injected fields after BaseModel's own teardown, so the model holds neither
     * reference once destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        gson = null;
        application = null;
    }
}
