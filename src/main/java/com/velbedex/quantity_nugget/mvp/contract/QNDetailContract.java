/*
 * Declares the two roles of the stock detail screen. The view supplies the stock code to query,
 * its host activity and whether the screen is loading for the first time. The model fetches the
 * stock detail and the transaction list as Observables of wrapped responses, then turns either
 * result into the adapter beans the screen displays.
 */
package com.velbedex.quantity_nugget.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.velbedex.quantity_nugget.mvp.model.entity.ResQNStockDetail;
import com.velbedex.quantity_nugget.mvp.model.entity.ResTransaction;
import com.velbedex.quantity_nugget.mvp.model.entity.adapter.BandSection;
import com.velbedex.quantity_nugget.mvp.model.entity.adapter.BarginDetail;
import com.velbedex.quantity_nugget.mvp.model.entity.adapter.ContentBean;
import com.velbedex.quantity_nugget.mvp.model.entity.adapter.ExplainBean;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;
import com.velbedex.witinvest.commonres.base.entity.ReqStockDetail;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;

/**
 * ================================================
 * QNDetailContract等协议类的作用:
 *  可以明确地知道 Model 和 View 以及 Presenter 的功能
 *
 * ================================================
 */
public interface QNDetailContract {

  //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
   interface View2 extends IView {

      String getStockCode();
      Activity getHostActivity();

      boolean isFirstLoad();
   }

    interface Model extends IModel {

         /**
          * Takes the list that fetchTransactions delivers and builds buy and sell chart data plus
          * the largest trades on each side.
          */
         BarginDetail getBargainDetail(List<ResTransaction> transactions);

         ExplainBean getExplainBean(ResQNStockDetail bean);

         Observable<BaseResponse<ResQNStockDetail>> fetchStockDetail(@Body ReqStockDetail reqStockDetail);

         BandSection getBandSection(ResQNStockDetail bean);

         Observable<BaseResponse<List<ResTransaction>>>  fetchTransactions(@Body ReqStockDetail reqStockDetail);

         List<ContentBean> getContentBeans(ResQNStockDetail bean);
    }
}
