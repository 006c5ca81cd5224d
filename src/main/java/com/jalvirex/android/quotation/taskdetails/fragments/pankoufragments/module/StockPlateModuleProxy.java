/*
 * Forwards every plate-module call to one implementation, picked once from the stock type: 1
 * selects StockPlateModuleImpl and 2 selects SzyPlateModuleImpl. Any other value leaves
 * plateModule null, and every forwarded call then throws NullPointerException.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module;

import android.support.annotation.NonNull;

import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public class StockPlateModuleProxy extends BasePlateModuleImpl
{
	private StockPlateModule<StockFieldBean> plateModule;

	public StockPlateModuleProxy(int stockType)
	{
		if (stockType == 1)
		{
			plateModule = new StockPlateModuleImpl();
		} else if (stockType == 2)
		{
			plateModule = new SzyPlateModuleImpl();
		}
	}

	@Override
	public Flowable getStockPlateData(int service, @NonNull String... params)
	{
		return plateModule.getStockPlateData(service, params);
	}

	@Override
	public Flowable getStockPlateData(int service)
	{
		return plateModule.getStockPlateData(service);
	}

	@Override
	public Flowable<? extends StockFieldBean> getPlateInfo(String code, String market, String bkType)
	{
		return plateModule.getPlateInfo(code, market, bkType);
	}

	@Override
	public Flowable<List<StockFieldBean>> getPlateList(String code, String market, String bkType)
	{
		return plateModule.getPlateList(code, market, bkType);
	}

	@Override
	public Flowable<HashMap<String, List<StockFieldBean>>> getDialogPlateInfo(String code, String market)
	{
		return plateModule.getDialogPlateInfo(code, market);
	}


	@Override
	public void setStockType(int stockType)
	{
		// Updates the inner module's stock type only; the implementation chosen in the constructor
		// is not replaced.
		plateModule.setStockType(stockType);
	}

	@Override
	public Flowable getRefreshFlowAble(int serviceType)
	{
		// The field is declared as StockPlateModule, so a cast is needed to reach
		// BasePlateModuleImpl's refresh methods. The inner module must extend that class, as
		// StockPlateModuleImpl does, or a ClassCastException results.
		return ((BasePlateModuleImpl)plateModule).getRefreshFlowAble(serviceType);
	}

	@Override
	public boolean isRefresh(long currentTimeMillis)
	{
		return ((BasePlateModuleImpl)plateModule).isRefresh(currentTimeMillis);
	}
}
