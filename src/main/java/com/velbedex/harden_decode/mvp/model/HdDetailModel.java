/*
 * Activity-scoped model for the detail data. Each of the three request methods returns the
 * matching LimitUpApi call from the repository manager's Retrofit service without transforming it.
 * buildDownStatModel combines a ResTodayHarden with a ResUpDownStat into labels highlighted in the
 * public_stock_red color, plus the same bar data HdBarChartModel builds. buildStopGeneModel fills
 * a three-row table, and buildPotentialModels copies a list field by field. The highlight color is
 * resolved from the activity that AppManager reports as current, so that activity must exist while
 * labels are built.
 */
package com.velbedex.harden_decode.mvp.model;

import android.app.Application;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.velbedex.harden_decode.mvp.contract.HdDetailContract;
import com.velbedex.harden_decode.mvp.model.api.LimitUpApi;
import com.velbedex.harden_decode.mvp.model.entity.ReqResUpPotential;
import com.velbedex.harden_decode.mvp.model.entity.ReqUpDownStat;
import com.velbedex.harden_decode.mvp.model.entity.ResTodayHarden;
import com.velbedex.harden_decode.mvp.model.entity.ResUpDownStat;
import com.velbedex.harden_decode.mvp.model.entity.ResUpPotential;
import com.velbedex.harden_decode.mvp.model.entity.ResUpStopGene;
import com.velbedex.harden_decode.mvp.model.entity.adapter.UpDownStatModel;
import com.velbedex.harden_decode.mvp.model.entity.adapter.UpPotentialModel;
import com.velbedex.harden_decode.mvp.model.entity.adapter.UpStopGeneModel;
import com.velbedex.witinvest.commonres.R;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;
import com.velbedex.witinvest.commonres.base.entity.ReqStockDetail;
import com.velbedex.witinvest.commonsdk.utils.MathUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class HdDetailModel extends BaseModel implements HdDetailContract.HdDetailContractModel {

    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public HdDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public UpDownStatModel buildDownStatModel(ResTodayHarden harden, ResUpDownStat stat) {
        UpDownStatModel model = new UpDownStatModel(2);
        //构建label1
        String pctChgOpenText = harden.getPctChgOpenTest();
        String turnoverRateText = harden.getTurnoverRateTest();
        String bidStrengthText = harden.getBidStrengthTest();
        String s = String.format("该股票竞价涨幅为%s，换手率为%s，封单占比为%s", pctChgOpenText, turnoverRateText, bidStrengthText);
        SpannableString label1 = new SpannableString(s);
        // indexOf finds the first match, so when two texts are equal, or a text also occurs
        // earlier in the sentence, the span lands on that first spot.
        int ia = s.indexOf(pctChgOpenText);
        int ib = s.indexOf(turnoverRateText);
        int ic = s.indexOf(bidStrengthText);
        // indexOf gives -1 when a text is absent and 0 for an empty text, and both cases skip the
        // span; a text found after the fixed opening words has an index above 0.
        if (ia > 0) {
            label1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red)),
                    ia, ia + pctChgOpenText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (ib > 0) {
            label1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red)),
                    ib, ib + turnoverRateText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (ic > 0) {
            label1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red)),
                    ic, ic + bidStrengthText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //构建label2
        String cnt1y = String.valueOf(harden.getCnt1yTest());
        String s2 = String.format("最近一年共有%s次涨停满足上述条件，后续表现如下：", cnt1y);
        SpannableString label2 = new SpannableString(s2);
        int i2 = s2.indexOf(cnt1y);
        // Example: a count of 12 gives cnt1y "12", and the span covers those two characters right
        // after the opening words.
        if (i2 >= 0) {
            label2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red)),
                    i2, i2 + cnt1y.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        model.setLabel1(label1);
        model.setLabel2(label2);
        // These three fields take harden's raw values, not the formatted texts used above.
        model.setBidding(harden.getPctChgOpens());
        model.setTurnoverRate(harden.getTurnover());
        model.setBlockRate(harden.getBs());
        //拼接上涨率等
        model.setHighestUp(MathUtils.scaleDoubeBy2(stat.getPctChgNextMax()) + "%");
        model.setLowestDown(MathUtils.scaleDoubeBy2(stat.getPctChgNextMin()) + "%");
        model.setMeanScope(MathUtils.scaleDoubeBy2(stat.getPctChgNextMean()) + "%");
        model.setUpRate(MathUtils.scaleDoubeBy2(stat.getPctChgNextUp()) + "%");
        //初始化bar数据
        List<String> xaxis = stat.getXaxis();
        List<Integer> yaxis = stat.getYaxis();
        //前5项合计为下跌家数
        if (yaxis.size() > 5) {
            int sum = 0;
            for (int i = 0; i < 5; i++) {
                sum += yaxis.get(i);
            }
            model.setDownCountLabel("跌" + sum + "家");
        }

        //倒序后前5项合计为上涨家数
        Collections.reverse(xaxis);
        Collections.reverse(yaxis);
        if (yaxis.size() > 5) {
            int sum = 0;
            for (int i = 0; i < 5; i++) {
                sum += yaxis.get(i);
            }
            model.setUpCountLabel("涨" + sum + "家");
        }

        // A null count would throw when it is unboxed into a BarEntry value.
        List<BarEntry> chartDatas = new ArrayList<>();
        for (int i = 0; i < yaxis.size(); i++) {
            Integer integer = yaxis.get(i);
            chartDatas.add(new BarEntry(i, integer));
        }
        model.setChartDatas(chartDatas);
        model.setChartLabels(xaxis);
        model.setChartYLabels(yaxis);
        return model;
    }

    @Override
    public UpStopGeneModel buildStopGeneModel(ResUpStopGene gene) {
        UpStopGeneModel model = new UpStopGeneModel(1);
        // String concatenation turns the gene value into text, whatever its type.
        model.setGene(gene.getGene() + "");
        //拼接标题
        List<String> xaxis = gene.getXaxis();
        // With fewer than 3 titles, or none, all three labels stay unset; titles past the third
        // are ignored.
        if (xaxis != null && xaxis.size() >= 3) {
            model.setLabel1(xaxis.get(0));
            model.setLabel2(xaxis.get(1));
            model.setLabel3(xaxis.get(2));
        }
        //构建table列
        List<ResUpStopGene.YaxisBean> yaxis = gene.getYaxis();//默认取前面3个判断封停基因
        // Each of the three blocks checks size >= 3, so a list of 1 or 2 rows fills no row at all,
        // and rows past the third are ignored. Row n takes yaxis index n-1.
        if (yaxis != null && yaxis.size() >= 3) {
            ResUpStopGene.YaxisBean row = yaxis.get(0);
            model.setCount1(row.getCnt());
            model.setDate1(row.getLast_date());
            model.setTodayUpScope1(row.getPct_chg());
            model.setYestodayUpScope1(row.getPct_chg_next());
        }
        if (yaxis != null && yaxis.size() >= 3) {
            ResUpStopGene.YaxisBean row = yaxis.get(1);
            model.setCount2(row.getCnt());
            model.setDate2(row.getLast_date());
            model.setTodayUpScope2(row.getPct_chg());
            model.setYestodayUpScope2(row.getPct_chg_next());
        }
        if (yaxis != null && yaxis.size() >= 3) {
            ResUpStopGene.YaxisBean row = yaxis.get(2);
            model.setCount3(row.getCnt());
            model.setDate3(row.getLast_date());
            model.setTodayUpScope3(row.getPct_chg());
            model.setYestodayUpScope3(row.getPct_chg_next());
        }
        return model;
    }

    @Override
    public Observable<BaseResponse<List<ResUpPotential>>> requestUpPotential(ReqResUpPotential reqUpPotential) {
        // None of the request methods subscribes or picks threads; the caller does both on the
        // returned Observable.
        return mRepositoryManager.obtainRetrofitService(LimitUpApi.class)
                .fetchUpPotential(reqUpPotential);
    }

    @Override
    public Observable<BaseResponse<List<ResUpDownStat>>> requestUpDownStat(ReqUpDownStat reqUpDownStat) {
        return mRepositoryManager.obtainRetrofitService(LimitUpApi.class)
                .fetchUpDownStat(reqUpDownStat);
    }

    @Override
    public Observable<BaseResponse<List<ResUpStopGene>>> requestStopGene(ReqStockDetail reqStockDetail) {
        return mRepositoryManager.obtainRetrofitService(LimitUpApi.class)
                .fetchStockGene(reqStockDetail);
    }

    /**
     * Always returns a new list, empty when the list is null or empty. There is one model per entry, in
     * the same order, with fields copied one to one.
     */
    @Override
    public List<UpPotentialModel> buildPotentialModels(List<ResUpPotential> potentials) {
        List<UpPotentialModel> models = new ArrayList<>();
        if (potentials != null && potentials.size() > 0) {
            for (int i = 0; i < potentials.size(); i++) {
                ResUpPotential potential = potentials.get(i);
                UpPotentialModel model = new UpPotentialModel(0);
                model.setName(potential.getName());
                model.setSymbol(potential.getSymbol());
                model.setCount(potential.getCount());
                model.setDateStamp(potential.getDateStamp());

                model.setExchange(potential.getExchange());
                model.setPctChg(potential.getPctChg());
                model.setPctChgNextMean(potential.getPctChgNextMean());
                model.setUpPercent(potential.getUpPercent());
                model.setTradeDate(potential.getTradeDate());

                models.add(model);
            }
        }
        return models;
    }

    @Override
    public void onDestroy() {
        // The injected fields are nulled after BaseModel's onDestroy; the build methods read
        // neither field, so clearing them does not affect those methods.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
