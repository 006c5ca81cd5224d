/*
 * Fetches one stock's detail record over the quote socket, either as a single-item Flowable or
 * through an ICallBack. For service 9999999, a call that passes code and market stores them in the
 * inherited moduleParameter together with the fixed field list, then sends request 26000. The
 * parameterless getPanKouData and getRefreshFlowAble later replay that stored request. Both paths
 * reduce the response to its first StockFieldBean, or to a new empty one when nothing came back.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module;

import android.support.annotation.NonNull;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.socket.SocketType;
import com.google.gson.reflect.TypeToken;
import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisObjectBean;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.reflect.HighEfficiencyCustomizeTypeAdapter;

import io.reactivex.Flowable;

/**
 * 盘口 基本信息 行情数据
 *
 */
public class StockNdoModuleImpl extends BaseModuleImpl implements NdoModule
{
	private int stockType      = 9;
	private int serviceType    = 9999999;
	/**
	 * Field ids passed both as the request's field list and to the response type adapter.
	 */
	private int[] fields0 = {22, 23, 24, 21, 2, 3, 1};

	@Override
	public void reqPanKouData(ICallBack callback, int service, @NonNull Object... params)
	{
		serviceType = service;
		// Created lazily so the first call works; the casts below require it to be a
		// PanKouModuleParameter.
		if (moduleParameter == null)
			moduleParameter = new BasePanKouModuleImpl.PanKouModuleParameter();
		// Only service 9999999 sends a request; for any other value the service type is recorded
		// but nothing is sent and the callback is not invoked. params must hold at least code then
		// market; String.valueOf turns a null entry into the text "null".
		if (service == 9999999)
		{
			((BasePanKouModuleImpl.PanKouModuleParameter) moduleParameter).setStockCode(String.valueOf(params[0]));
			((BasePanKouModuleImpl.PanKouModuleParameter) moduleParameter).setStockMarket(String.valueOf(params[1]));
			((BasePanKouModuleImpl.PanKouModuleParameter) moduleParameter).setFields(fields0);
			reqStockDetail(callback, ((BasePanKouModuleImpl.PanKouModuleParameter) moduleParameter)
					.stockCode, ((BasePanKouModuleImpl.PanKouModuleParameter) moduleParameter)
					.stockMarket, ((BasePanKouModuleImpl.PanKouModuleParameter) moduleParameter).fields);
		}


	}

	/**
	 * 向服务器获取所需要盘口的数据
	 *
	 * @param serviceType 服务类型
	 * @param params      请求参数，代码和市场
	 * @return Flowable
	 */
	@Override
	public Flowable getPanKouData(int serviceType, @NonNull Object... params)
	{
		this.serviceType = serviceType;
		if (moduleParameter == null)
			moduleParameter = new BasePanKouModuleImpl.PanKouModuleParameter();
		switch (serviceType)
		{
			case 9999999:
				((BasePanKouModuleImpl.PanKouModuleParameter) moduleParameter).setStockCode(String.valueOf(params[0]));
				((BasePanKouModuleImpl.PanKouModuleParameter) moduleParameter).setStockMarket(String.valueOf(params[1]));
				((BasePanKouModuleImpl.PanKouModuleParameter) moduleParameter).setFields(fields0);
				return getStockDetail(((BasePanKouModuleImpl.PanKouModuleParameter) moduleParameter)
						.stockCode, ((BasePanKouModuleImpl.PanKouModuleParameter) moduleParameter)
						.stockMarket, ((BasePanKouModuleImpl.PanKouModuleParameter) moduleParameter).fields);
			// Any other service completes at once with no item; moduleParameter is still created
			// but left unfilled.
			default:
				return Flowable.empty();
		}
	}

	@Override
	public Flowable getPanKouData(int serviceType)
	{
		this.serviceType = serviceType;
		// Replays the code, market and fields stored by an earlier parameterized call; if none was
		// made, or the service is not 9999999, the result is an empty Flowable.
		if (moduleParameter != null)
			switch (serviceType)
			{
				case 9999999:
					return getStockDetail(((BasePanKouModuleImpl.PanKouModuleParameter) moduleParameter)
							.stockCode, ((BasePanKouModuleImpl.PanKouModuleParameter) moduleParameter)
							.stockMarket, ((BasePanKouModuleImpl.PanKouModuleParameter) moduleParameter).fields);
				default:
					return Flowable.empty();
			}
		return Flowable.empty();
	}

	@Override
	public Flowable<BaseFieldBean> getStockDetail(String stockCode, String stockMarket, int[] fields)
	{
		Parameter parameter = new Parameter();
		parameter.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
		parameter.addParameter("funcno", "26000");
		// Market and code are joined with no separator, e.g. market "X" and code "123" give
		// stock_list "X123".
		parameter.addParameter("stock_list", stockMarket + stockCode);
		parameter.addParameter("urlName", "HQ_URL_SOCKET");
		// firstElement keeps only the first mapped response, so subscribers get at most one
		// StockFieldBean and then completion.
		return RequestObservableHelper
				.requestGson(false, false, null, parameter, new HighEfficiencyCustomizeTypeAdapter(StockFieldBean.class, fields, SocketType.A), new TypeToken<HighEfficiencyAnalysisObjectBean<StockFieldBean>>() {}.getType())
				.map(responseBean -> {
					HighEfficiencyAnalysisObjectBean<StockFieldBean> analysisObjectBean = (HighEfficiencyAnalysisObjectBean<StockFieldBean>) ((ResponseBean) responseBean).getT();
					// A null body, a null results list and an empty list each yield a new empty
					// StockFieldBean, so these cases still emit one item.
					if (analysisObjectBean == null)
						return new StockFieldBean();
					else
						return analysisObjectBean.getResults() == null ? new StockFieldBean() : (analysisObjectBean.getResults().size() > 0 ? analysisObjectBean.getResults().get(0) : new StockFieldBean());
				}).firstElement()
				.toFlowable();
	}

	/**
	 * Callback twin of getStockDetail: it sends the same request and reduces the response to one
	 * StockFieldBean the same way, delivering it through successCallBack instead of a Flowable.
	 */
	private void reqStockDetail(ICallBack callback, String stockCode, String stockMarket, int[] fields){
		Parameter parameter = new Parameter();
		parameter.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
		parameter.addParameter("funcno", "26000");
		parameter.addParameter("stock_list", stockMarket + stockCode);
		parameter.addParameter("urlName", "HQ_URL_SOCKET");
		RequestObservableHelper
				.requestGson(false, false, null, parameter, new HighEfficiencyCustomizeTypeAdapter(StockFieldBean.class, fields, SocketType.A), new TypeToken<HighEfficiencyAnalysisObjectBean<StockFieldBean>>() {}.getType(), new ICallBack() {
					@Override
					public void successCallBack(Object obj) {
						// A null callback turns both outcomes into no-ops; failures pass the
						// server's code and message through unchanged.
						if(callback == null)
							return;
						ResponseBean responseBean = (ResponseBean) obj;
						HighEfficiencyAnalysisObjectBean<StockFieldBean> analysisObjectBean = (HighEfficiencyAnalysisObjectBean<StockFieldBean>) responseBean.getT();
						StockFieldBean stockFieldBean = null;
						if (analysisObjectBean == null)
							stockFieldBean = new StockFieldBean();
						else
							stockFieldBean = analysisObjectBean.getResults() == null ? new StockFieldBean() : (analysisObjectBean.getResults().size() > 0 ? analysisObjectBean.getResults().get(0) : new StockFieldBean());
						callback.successCallBack(stockFieldBean);
					}

					@Override
					public void failCallBack(String code, String msg) {
						if(callback != null) {
							callback.failCallBack(code, msg);
						}
					}
				});
	}

	@Override
	public void setStockType(int stockType)
	{
		this.stockType = stockType;
	}

	@Override
	public Flowable getRefreshFlowAble(int serviceType)
	{
		// Re-runs the stored request through the parameterless getPanKouData, so it emits only
		// after a parameterized call has filled moduleParameter.
		return getPanKouData(serviceType);
	}

	@Override
	public boolean isRefresh(long currentTimeMillis)
	{
		// Decides by the given time and the inherited refreshType; the third argument is fixed to
		// false here.
		return DateUtils.isRefreshTime(currentTimeMillis, refreshType, false);
	}

	@Override
	public boolean isForceRefresh()
	{
		return false;
	}


}
