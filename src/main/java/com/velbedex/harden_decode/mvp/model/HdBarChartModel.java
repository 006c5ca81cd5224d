/*
 * Fragment-scoped model behind the bar chart. requestYestodayHarden returns
 * LimitUpApi.fetchYesterdayHarden from the repository manager's Retrofit service.
 * toUpDownStatModel turns one ResUpDownStat into an UpDownStatModel that carries percent texts, up
 * and down count labels, and bar data in reversed order. Gson and Application are injected and
 * cleared in onDestroy.
 */
package com.velbedex.harden_decode.mvp.model;

import android.app.Application;

import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.velbedex.harden_decode.mvp.contract.HdBarChartContract;
import com.velbedex.harden_decode.mvp.model.api.LimitUpApi;
import com.velbedex.harden_decode.mvp.model.entity.ResUpDownStat;
import com.velbedex.harden_decode.mvp.model.entity.ResYestodayHarden;
import com.velbedex.harden_decode.mvp.model.entity.adapter.UpDownStatModel;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;
import com.velbedex.witinvest.commonsdk.utils.MathUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class HdBarChartModel extends BaseModel implements HdBarChartContract.HdBarChartContractModel {

    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public HdBarChartModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Builds the bar chart model from one statistics record. stat and both of its axis lists must be
     * non-null. Each percent field goes through MathUtils.scaleDoubeBy2 and gets a "%" suffix.
     */
    @Override
    public UpDownStatModel toUpDownStatModel(ResUpDownStat stat) {
        UpDownStatModel model = new UpDownStatModel(2);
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

        // Each bar's x is its index, which matches the index of its label in the reversed xaxis
        // set below; yaxis is kept as the Y labels in the same order.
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
    public Observable<BaseResponse<ResYestodayHarden>> requestYestodayHarden() {
        return mRepositoryManager.obtainRetrofitService(LimitUpApi.class)
                .fetchYesterdayHarden();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
