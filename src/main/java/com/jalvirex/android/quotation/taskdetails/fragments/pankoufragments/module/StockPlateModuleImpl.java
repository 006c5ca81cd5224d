/*
 * Loads the plates a stock belongs to through socket request 21102, in a shape chosen by service
 * type. Service 0 and any unknown value return the full plate list. Service 1 fetches the list
 * with bkType "123" and groups it into HY, GN and DY buckets. Service 2 returns only the first
 * plate as one StockFieldBean. The parameterized getStockPlateData stores code, market and bkType
 * in the inherited moduleParameter, and the parameterless overload and getRefreshFlowAble replay
 * whatever was stored last. Each path emits at most one item.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module;

import android.support.annotation.NonNull;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.android.thinkive.framework.network.socket.SocketType;
import com.google.gson.reflect.TypeToken;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisObjectBean;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.reflect.HighEfficiencyCustomizeTypeAdapter;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.reactivestreams.Publisher;

/**
 * 盘口 所属板块 行情数据
 *
 */
public class StockPlateModuleImpl extends BasePlateModuleImpl
{
	private int stockType      = 9;
	private int serviceType    = 0;
	/**
	 * Field ids used as the column list of both type adapters below; unlike the detail module,
	 * they are not sent as a request parameter.
	 */
	private int[] fields = {22, 24, 2, 10, 11, 9, 12, 6, 14, 39, 35, 1, 3, 38};

	/**
	 * 请求板块数据
	 *
	 * @param serviceType 服务类型
	 * @param params      请求参数，代码和市场
	 */
	@Override
	public Flowable getStockPlateData(int serviceType, @NonNull String... params)
	{
		this.serviceType = serviceType;
		if (moduleParameter == null)
			moduleParameter = new StockPlateParameter();
		switch (serviceType)
		{
			// Cases 0, 2 and default read params[0..2] as code, market and bkType, so they need at
			// least three entries; case 1 reads only two and leaves the previously stored bkType
			// untouched.
			case 0:
				((StockPlateParameter) moduleParameter).code = String.valueOf(params[0]);
				((StockPlateParameter) moduleParameter).market = String.valueOf(params[1]);
				((StockPlateParameter) moduleParameter).bkType = String.valueOf(params[2]);
				return getPlateList(((StockPlateParameter) moduleParameter)
						.code, ((StockPlateParameter) moduleParameter)
						.market, ((StockPlateParameter) moduleParameter).bkType);
			case 1:
				((StockPlateParameter) moduleParameter).code = String.valueOf(params[0]);
				((StockPlateParameter) moduleParameter).market = String.valueOf(params[1]);
				return getDialogPlateInfo(((StockPlateParameter) moduleParameter)
						.code, ((StockPlateParameter) moduleParameter)
						.market);
			case 2:
				((StockPlateParameter) moduleParameter).code = String.valueOf(params[0]);
				((StockPlateParameter) moduleParameter).market = String.valueOf(params[1]);
				((StockPlateParameter) moduleParameter).bkType = String.valueOf(params[2]);
				return getPlateInfo(((StockPlateParameter) moduleParameter)
						.code, ((StockPlateParameter) moduleParameter)
						.market, ((StockPlateParameter) moduleParameter).bkType);
			// The default branch behaves exactly like case 0, so any unknown service still fetches
			// the plate list.
			default:
				((StockPlateParameter) moduleParameter).code = String.valueOf(params[0]);
				((StockPlateParameter) moduleParameter).market = String.valueOf(params[1]);
				((StockPlateParameter) moduleParameter).bkType = String.valueOf(params[2]);
				return getPlateList(((StockPlateParameter) moduleParameter)
						.code, ((StockPlateParameter) moduleParameter)
						.market, ((StockPlateParameter) moduleParameter).bkType);
		}
	}

	@Override
	public Flowable getStockPlateData(int serviceType)
	{
		this.serviceType = serviceType;
		// With nothing stored yet the result is an empty Flowable; otherwise the last stored code,
		// market and bkType are reused. If the last parameterized call was service 1, the bkType
		// kept from an earlier call is used.
		if (moduleParameter != null)
			switch (this.serviceType)
			{
				case 0:
					return getPlateList(((StockPlateParameter) moduleParameter)
							.code, ((StockPlateParameter) moduleParameter)
							.market, ((StockPlateParameter) moduleParameter).bkType);
				case 1:
					return getDialogPlateInfo(((StockPlateParameter) moduleParameter)
							.code, ((StockPlateParameter) moduleParameter)
							.market);
				case 2:
					return getPlateInfo(((StockPlateParameter) moduleParameter)
							.code, ((StockPlateParameter) moduleParameter)
							.market, ((StockPlateParameter) moduleParameter).bkType);
				default:
					return getPlateList(((StockPlateParameter) moduleParameter)
							.code, ((StockPlateParameter) moduleParameter)
							.market, ((StockPlateParameter) moduleParameter).bkType);
			}
		return Flowable.empty();
	}

	@Override
	public Flowable<StockFieldBean> getPlateInfo(String code, String market, String bkType)
	{
		Parameter parameter = new Parameter();
		parameter.addParameter("market", market);
		parameter.addParameter("code", code);
		parameter.addParameter("bkType", bkType);
		parameter.addParameter("funcno", "21102");
		parameter.addParameter("urlName", "HQ_URL_SOCKET");
		// Sends the same request as getPlateList, but through the shorter requestGson overload,
		// without CacheType.DISK_W and without the code-splitting interceptor. It keeps only the
		// first plate of the first response, or a new empty bean when the body or its results are
		// null or empty.
		return RequestObservableHelper
				.requestGson(false, false, null, parameter, new HighEfficiencyCustomizeTypeAdapter(StockFieldBean.class, fields, SocketType.A, 2), new TypeToken<HighEfficiencyAnalysisObjectBean<StockFieldBean>>() {
					}
							.getType())
				.map(responseBean -> {
					HighEfficiencyAnalysisObjectBean<StockFieldBean> analysisObjectBean = (HighEfficiencyAnalysisObjectBean<StockFieldBean>) ((ResponseBean) responseBean).getT();
					if (analysisObjectBean == null)
						return new StockFieldBean();
					else
						return analysisObjectBean.getResults() != null && analysisObjectBean.getResults().size() > 0 ? analysisObjectBean.getResults().get(0) : new StockFieldBean();

				})
				.firstElement()
				.toFlowable();

	}

	@Override
	public Flowable<List<StockFieldBean>> getPlateList(String code, String market, String bkType)
	{
		Parameter parameter = new Parameter();
		parameter.addParameter("market", market);
		parameter.addParameter("code", code);
		parameter.addParameter("bkType", bkType);
		parameter.addParameter("funcno", "21102");
		parameter.addParameter("urlName", "HQ_URL_SOCKET");
		// This overload takes CacheType.DISK_W, and its interceptor rewrites each parsed bean
		// before it reaches the list; the result is then converted to a Flowable with BUFFER
		// backpressure and cut to its first response.
		return RequestObservableHelper
				.requestGson(
						false,
						CacheType.DISK_W,
						false,
						false,
						parameter,
						new HighEfficiencyCustomizeTypeAdapter<>(StockFieldBean.class, fields, SocketType.A, 2).addInterceptor((field, stockBean) -> {
							//板块窜针code为6位 需要截取分割为市场和stockCode
							String marketAndCode = stockBean.getStockCode();
							// Only a 6-character code is split: "ab1234" becomes market "ab", code
							// "1234" and type 71; codes of any other length pass through
							// unchanged.
							if (marketAndCode.length() == 6) {
								String plateMarket = marketAndCode.substring(0, 2);
								String stockCode = marketAndCode.substring(2, 6);
								stockBean.setMarket(plateMarket);
								stockBean.setStockCode(stockCode);
								stockBean.setType(71);
							}
							return stockBean;
						}),
						new TypeToken<HighEfficiencyAnalysisObjectBean<StockFieldBean>>() {
						}
								.getType())
				.toFlowable(BackpressureStrategy.BUFFER)
				.flatMap(responseBean -> {
					HighEfficiencyAnalysisObjectBean<StockFieldBean> analysisObjectBean = (HighEfficiencyAnalysisObjectBean<StockFieldBean>) ((ResponseBean) responseBean).getT();
					// A null body or null results list becomes an empty list so subscribers still get one emission.
					// Otherwise the results list is passed on as returned.
					return analysisObjectBean == null || analysisObjectBean.getResults() == null ? Flowable.just(new ArrayList<StockFieldBean>()) : Flowable.just(analysisObjectBean.getResults());
				})
				.firstElement()
				.toFlowable();

	}

	@Override
	public Flowable<HashMap<String, List<StockFieldBean>>> getDialogPlateInfo(String code, String market)
	{
		// Requests bkType "123" whatever bkType is stored, then moves the grouping onto the
		// computation scheduler so it runs off the thread that delivered the response.
		return getPlateList(code, market, "123")
				.observeOn(SchedulerProvider.getInstance().computation())
				.flatMap(new Function<List<StockFieldBean>, Publisher<? extends HashMap<String, List<StockFieldBean>>>>()
				{
					@Override
					public Publisher<? extends HashMap<String, List<StockFieldBean>>> apply(List<StockFieldBean> stockFieldBeanList) throws Exception
					{
						HashMap<String, List<StockFieldBean>> hashMap = new HashMap<>(3);
						List<StockFieldBean> hyList = new ArrayList<>();
						List<StockFieldBean> gnList = new ArrayList<>();
						List<StockFieldBean> dyList = new ArrayList<>();
						// Grouping uses the code as left by the interceptor, so "ab1234" is
						// trimmed to "1234" and lands in HY; codes starting with any other
						// character are dropped.
						for (StockFieldBean stockFieldBean : stockFieldBeanList)
						{
							String platecode = stockFieldBean.getStockCode();
							if (platecode.startsWith("1"))
							{
								hyList.add(stockFieldBean);
							} else if (platecode.startsWith("2"))
							{
								gnList.add(stockFieldBean);
							} else if (platecode.startsWith("3"))
							{
								dyList.add(stockFieldBean);
							}
						}
						// All three keys are put even when a bucket is empty, so readers can fetch
						// each key without a null check.
						hashMap.put("HY", hyList);
						hashMap.put("GN", gnList);
						hashMap.put("DY", dyList);
						return Flowable.just(hashMap);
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
		// Replays the stored request through the parameterless getStockPlateData, so before any
		// parameterized call it emits nothing.
		return getStockPlateData(serviceType);
	}

	@Override
	public boolean isRefresh(long currentTimeMillis)
	{
		// Decides by the given time and the inherited refreshType; the third argument is fixed to
		// false.
		return DateUtils.isRefreshTime(currentTimeMillis, refreshType, false);
	}
}
