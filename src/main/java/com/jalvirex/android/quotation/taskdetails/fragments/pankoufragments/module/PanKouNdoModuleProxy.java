/*
 * Routes every call of the PanKou module API to one inner module, picked once at construction from
 * the stock type: 1 selects PanKouNdoModuleImpl and 2 selects SzyPanKouModuleImpl. The proxy holds
 * no data of its own. Parameters, refresh state and stock type live in the chosen module, so
 * callers see that module's behaviour unchanged.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module;

import android.support.annotation.NonNull;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.interfaces.ICallBack;

import io.reactivex.Flowable;

public class PanKouNdoModuleProxy extends BasePanKouModuleImpl<BasicStockBean>
{
	/**
	 * Set only in the constructor and never replaced; every override below reads it without a null
	 * check.
	 */
	private BasePanKouModuleImpl<BasicStockBean> panKouModule;

	public PanKouNdoModuleProxy(int stockType)
	{
		// Any stockType other than 1 or 2 leaves panKouModule null, so the first delegated call
		// then throws NullPointerException.
		if (stockType == 1)
		{
			panKouModule = new PanKouNdoModuleImpl();
		} else if (stockType == 2)
		{
			panKouModule = new SzyPanKouModuleImpl();
		}
	}


	/**
	 * The protected helpers can be called on the inner module because both classes sit in the same
	 * package.
	 */
	protected Flowable<DealDetailsBean> getHandicapData(String stockCode, String stockMarket)
	{
		return panKouModule.getHandicapData(stockCode, stockMarket);
	}

	protected Flowable<DealDetailsBean> getTenHandicapData(String stockCode, String stockMarket)
	{
		return panKouModule.getTenHandicapData(stockCode, stockMarket);
	}


	protected Flowable<DealDetailsBean> getIncrementalDetailsData(String stockCode, String stockMarket, boolean isDistinguish)
	{
		return panKouModule.getIncrementalDetailsData(stockCode, stockMarket, isDistinguish);
	}

	protected Flowable<DealDetailsBean> getQuantitativeDetailsData(String stockCode, String stockMarket, int quantity)
	{
		return panKouModule.getQuantitativeDetailsData(stockCode, stockMarket, quantity);
	}


	protected Flowable<DealDetailsBean> getPagingData(String stockCode, String stockMarket, String startTime, String endTime, boolean isRefresh)
	{
		return panKouModule.getPagingData(stockCode, stockMarket, startTime, endTime, isRefresh);
	}

	protected Flowable<BaseFieldBean> getStockDetail(String stockCode, String stockMarket, int[] fields)
	{
		return panKouModule.getStockDetail(stockCode, stockMarket, fields);
	}

	protected Flowable<BaseFieldBean> getStockDetail(String stockCode, int[] fields)
	{
		return panKouModule.getStockDetail(stockCode, fields);
	}

	@Override
	public Flowable getPanKouData(int service, @NonNull PanKouModuleParameter param)
	{
		return panKouModule.getPanKouData(service, param);
	}

	@Override
	public Flowable getPanKouData(int service)
	{
		return panKouModule.getPanKouData(service);
	}

	/**
	 * Changes the stock type inside the inner module only; it does not swap panKouModule, which
	 * stays the one chosen by the constructor argument.
	 */
	@Override
	public void setStockType(int stockType)
	{
		panKouModule.setStockType(stockType);
	}

	@Override
	public Flowable getRefreshFlowAble(int serviceType)
	{
		return panKouModule.getRefreshFlowAble(serviceType);
	}

	@Override
	public boolean isRefresh(long currentTimeMillis)
	{
		return panKouModule.isRefresh(currentTimeMillis);
	}

	@Override
	public void reqPanKouData(int service, ICallBack callback)
	{
		panKouModule.reqPanKouData(service, callback);
	}

	@Override
	public void reqPanKouData(int service, @NonNull PanKouModuleParameter param, ICallBack callback)
	{
		panKouModule.reqPanKouData(service, param, callback);

	}


}
