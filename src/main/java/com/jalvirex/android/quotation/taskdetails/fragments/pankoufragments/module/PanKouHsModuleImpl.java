/*
 * Fetches order-book, trade-detail and stock-field data for one stock over the HQ_URL_SOCKET
 * channel and turns the replies into DealDetailsBean or StockFieldBean results. Two entry styles
 * share the same requests: reqPanKouData delivers through an ICallBack, while getPanKouData
 * returns a Flowable that emits at most one item, since each request is cut to its first element.
 * Both entry points record the service type and parameter in the inherited fields and in
 * cacheParameters, keyed by the type as a string. getPanKouData(int) and getRefreshFlowAble can
 * repeat a request only after a call with a parameter has filled that key. Trade rows arrive as
 * JSON arrays of arrays and go through the parse methods at the end.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module;

import android.support.annotation.NonNull;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.socket.SocketType;
import com.google.gson.reflect.TypeToken;
import com.drateto.core.QuoteItem;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.TransactionDetailsBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisObjectBean;
import com.jalvirex.android.aqf.exceptions.ResponseException;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.interfaces.RxCallback;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.requests.SzyCallBackEnqueueHandler;
import com.jalvirex.android.aqf.requests.SzyRxRequestHandler;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.reflect.HighEfficiencyCustomizeTypeAdapter;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;

import io.reactivex.Flowable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 沪深
 */
public class PanKouHsModuleImpl extends BasePanKouModuleImpl<BasicStockBean> {
	
	/**
	 * Field list used only by getPanKouKzzData, in place of the parameter's own fields; it is set
	 * once in the constructor.
	 */
	private int[] mKzzDataFields;

	public PanKouHsModuleImpl() {
		// Inherited field; this subclass fixes it to "AB" for every instance.
		refreshType="AB";
		mKzzDataFields  = new int[]{128};
	}

	/**
	 * Callback form of getPanKouData. Types 0, 4, 5 and 6 each start one request. Any other type
	 * still updates serviceType, moduleParameter and the cache, but sends nothing and never calls
	 * callBack. The parameter is cached before the switch, so a later getPanKouData(int) with the
	 * same type reuses it.
	 */
	@Override
	public void reqPanKouData(int serviceType, @NonNull PanKouModuleParameter moduleParameter, final ICallBack callBack) {
		this.serviceType = serviceType;
		this.moduleParameter = moduleParameter;
		cacheParameters.put(serviceType+"", moduleParameter);
		switch (serviceType) {
			case 0:
				reqHandicapData(callBack, ((PanKouModuleParameter) this.moduleParameter).stockCode,
						((PanKouModuleParameter) this.moduleParameter).stockMarket);
				break;
			case 4:
				reqPagingData(callBack, ((PanKouModuleParameter) this.moduleParameter).stockCode,
						((PanKouModuleParameter) this.moduleParameter).stockMarket, ((PanKouModuleParameter) this.moduleParameter).curPage,
						((PanKouModuleParameter) this.moduleParameter).pageNum, ((PanKouModuleParameter) this.moduleParameter).reverse);
				break;
			case 5:
				reqTenHandicapData(callBack);
				break;
			case 6:
				reqStockDetail(callBack, ((PanKouModuleParameter) this.moduleParameter).stockCode,
						((PanKouModuleParameter) this.moduleParameter).stockMarket, ((PanKouModuleParameter) this.moduleParameter).fields);
				break;
			default:
				break;

		}
	}

	/**
	 * Requests page curPage of pageNum trade rows (funcno 20015) and hands the parsed
	 * DealDetailsBean to callBack. It is the same request as getPagingData, but callback-driven.
	 * The reply body is a JSON string of rows, parsed by parseDetailsDataReverseOrder with
	 * isReverse choosing the row order.
	 */
	private void reqPagingData(final ICallBack callBack, String stockCode, String stockMarket, String cuttentPage, String pageNum, final boolean isReverse) {
		Parameter hisParameter = new Parameter();
		hisParameter.addParameter("stock_code", stockCode);
		hisParameter.addParameter("market", stockMarket);
		hisParameter.addParameter("curPage", cuttentPage);
		hisParameter.addParameter("pageNum", pageNum);
		hisParameter.addParameter("funcno", "20015");
		hisParameter.addParameter("urlName", "HQ_URL_SOCKET");
		RequestObservableHelper.requestStr(false, false, null, hisParameter, new ICallBack() {
			@Override
			public void successCallBack(Object dataInfo) {
				// With no callback, the reply is dropped without parsing.
				if(callBack == null){
					return;
				}

				// Any exception while casting the response or parsing the JSON is caught, and is
				// reported as error "-1" with empty info.
				try {
					ResponseBean response = (ResponseBean) dataInfo;
					// Only error code "0" counts as success; anything else, including a null code,
					// forwards the server's code and info.
					if (!"0".equals(response.getErrorCode())) {
						callBack.failCallBack(response.getErrorCode(), response.getErrorInfo());
						return;
					}
					JSONArray array = new JSONArray((String) response.getT());
					callBack.successCallBack(parseDetailsDataReverseOrder(array, isReverse));

				}catch (Exception e){
					e.printStackTrace();
					callBack.failCallBack("-1", "");
				}
			}

			@Override
			public void failCallBack(String error, String error_info) {
				if (callBack != null) {
					callBack.failCallBack(error, error_info);
				}
			}
		});
	}

	/**
	 * Callback form of getHandicapData: asks funcno 20003 for one stock and delivers the
	 * DealDetailsBean that requestObj builds from the field map.
	 */
	private void reqHandicapData(final ICallBack callBack, String stockCode, String stockMarket) {
		// Keys are DealDetailsBean property names. The values are the response field numbers
		// passed to requestObj for each: the lists as comma-separated strings and yesterdayPrice
		// as a single int.
		HashMap<String, Object> fieldsParamsObj = new HashMap<>(3);
		fieldsParamsObj.put("dealPriceList", "6,7,8,9,10,16,17,18,19,20");
		fieldsParamsObj.put("dealAmountList", "11,12,13,14,15,21,22,23,24,25");
		fieldsParamsObj.put("yesterdayPrice", 26);

		Parameter hisParameter = new Parameter();
		// stock_list is the market and code joined by a colon, e.g. market "X" and code "123" give
		// "X:123".
		hisParameter.addParameter("stock_list", stockMarket + ":" + stockCode);
		hisParameter.addParameter("funcno", "20003");
		hisParameter.addParameter("urlName", "HQ_URL_SOCKET");
		RequestObservableHelper.requestObj(false, false, null, hisParameter, fieldsParamsObj,
				DealDetailsBean.class, new ICallBack() {
					@Override
					public void successCallBack(Object dataInfo) {

						if(callBack == null){
							return;
						}

						// Unlike reqPagingData, this cast is outside any try, so a reply that is
						// not a ResponseBean throws out of this callback.
						ResponseBean response = (ResponseBean) dataInfo;
						if (!"0".equals(response.getErrorCode())) {
							callBack.failCallBack(response.getErrorCode(), response.getErrorInfo());
							return;
						}
						// A success with no body still delivers a non-null, empty DealDetailsBean.
						Object dealDetailsBean = response.getT() == null ? new DealDetailsBean() : response.getT();
						callBack.successCallBack(dealDetailsBean);
					}

					@Override
					public void failCallBack(String error, String error_info) {
						if (callBack != null) {
							callBack.failCallBack(error, error_info);
						}
					}
				});
	}


	/**
	 * Callback form of getTenHandicapData: requests quote type 2001 for {market, code} and builds
	 * a DealDetailsBean from the first quote item. Unlike the Flowable form, it also copes with
	 * buy prices present but buy volumes missing.
	 */
	@SuppressWarnings("unchecked")
	private void reqTenHandicapData(final ICallBack callback) {
		// Reads stockCode and stockMarket from moduleParameter, so that field must already be set,
		// as reqPanKouData does before calling here.
		final String stockCode=((PanKouModuleParameter) moduleParameter).stockCode;
		String[] stockIds = {((PanKouModuleParameter) moduleParameter).stockMarket, stockCode};
		SzyRxRequestHandler.getInstance().sendRequest(2001, stockIds, new RxCallback<Object>() {

			@Override
			public void success(Object _querItems) {
				if(callback == null){
					return;
				}
				QuoteResponse quoteResponse = (QuoteResponse) _querItems;
				System.out.println("=====getTenHandicapData:获取十档数据:结束-1-请求:stockCode:"+stockCode);
				// When quoteItems is null or empty, an empty DealDetailsBean is delivered, as
				// getTenHandicapData does.
				ArrayList<QuoteItem> quoteItems = quoteResponse.quoteItems;
				if (quoteItems != null && !quoteItems.isEmpty()) {

					// Both lists come from the first quote item and are reversed in place, so the
					// response object itself changes. They are reversed only when both are
					// non-null.
					ArrayList<String> bidPriceList = quoteItems.get(0).buyPricesFormatted;
					// Despite the names, bidPriceList holds buy prices and askPriceList buy
					// volumes. Further down, bidVolumeList and askVolumeList hold sell prices and
					// sell volumes.
					ArrayList<String> askPriceList = quoteItems.get(0).buyVolumesFormatted;
					if(bidPriceList!=null && askPriceList!=null) {
						Collections.reverse(bidPriceList);
						Collections.reverse(askPriceList);
					}

					// pad to ten levels
					if (bidPriceList == null || bidPriceList.size() < 10) {
						// If the price list is missing, both buy lists start empty, and padding
						// turns each into ten "--" entries.
						if (bidPriceList == null) {
							bidPriceList = new ArrayList<>();
							askPriceList = new ArrayList<>();
						}
						// Volumes are missing but prices are present. One "--" per existing price
						// keeps the two lists the same length before padding. Because the reversal
						// above was skipped, these prices stay in received order.
						if (askPriceList == null) {
							askPriceList = new ArrayList<>();
							for (int i = 0; i < bidPriceList.size(); i++) {
								askPriceList.add("--");
							}
						}
						// Padding goes to exactly ten, e.g. 3 levels get 7 "--" entries. A list of
						// ten or more never enters this block and is kept whole.
						int addNum = 10 - bidPriceList.size();
						for (int i = 0; i < addNum; i++) {
							bidPriceList.add("--");
							askPriceList.add("--");
						}
					}

					ArrayList<String> bidVolumeList = quoteItems.get(0).sellPricesFormatted;
					ArrayList<String> askVolumeList = quoteItems.get(0).sellVolumesFormatted;

					// Sell lists are padded the same way but are not reversed.
					if ((bidVolumeList == null || bidVolumeList.size() < 10)) {
						if (bidVolumeList == null) {
							bidVolumeList = new ArrayList<>();
							askVolumeList = new ArrayList<>();
						}
						int addVolumeNum = 10 - bidVolumeList.size();
						for (int i = 0; i < addVolumeNum; i++) {
							bidVolumeList.add("--");
							askVolumeList.add("--");
						}
					}

					// Price and amount lists are filled in step: sell levels first, from the last
					// index down, then buy levels in their reversed order. If each side arrives as
					// levels 1 to 10, both lists read sell 10 down to sell 1, then buy 10 down to
					// buy 1, twenty entries each. Padding "--" therefore sits at the start of the
					// sell part and at the end of the buy part.
					DealDetailsBean bean = new DealDetailsBean();
					/**
					 * 买档颠倒了下
					 */
					for (int i = bidVolumeList.size() - 1; i >= 0; i--) {
						bean.getDealPriceList().add(NumberUtils.parseDouble(bidVolumeList.get(i)));
						bean.getDealAmountList().add(NumberUtils.parseDouble(askVolumeList.get(i)));
					}
					/**
					 * 卖档正常排序
					 */
					for (int i = 0; i < bidPriceList.size(); i++) {
						bean.getDealPriceList().add(NumberUtils.parseDouble(bidPriceList.get(i)));
						bean.getDealAmountList().add(NumberUtils.parseDouble(askPriceList.get(i)));
					}
					// Yesterday's close and the four aggregate figures come from the first quote
					// item only; other items in the response are ignored.
					bean.setYesterdayPrice(NumberUtils.parseDouble(quoteItems.get(0).preClosePriceFormatted));
					float buy = NumberUtils.parseFloat(quoteItems.get(0).sumBuy);// 十档买盘总量
					float sell = NumberUtils.parseFloat(quoteItems.get(0).sumSell);// 十档卖盘总量
					float avg_buy = NumberUtils.parseFloat(quoteItems.get(0).averageBuy);// 十档买盘平均价
					float avg_sell = NumberUtils.parseFloat(quoteItems.get(0).averageSell);// 十档卖盘平均价
					bean.setTotalBuyVol(buy);
					bean.setTotalSellVol(sell);
					bean.setAvgBuyPrice(avg_buy);
					bean.setAvgSellPrice(avg_sell);

					callback.successCallBack(bean);
				} else {
					callback.successCallBack(new DealDetailsBean());
				}
			}

			@Override
			public void error(Exception error) {
				// A ResponseException passes its code and info to failCallBack. Any other error is
				// reported as "-1" with empty info.
				if (callback != null && error instanceof ResponseException) {
					ResponseException errors = (ResponseException) error;
					callback.failCallBack(errors.getErrorCode(), errors.getErrorInfo());
				} else if (callback != null) {
					callback.failCallBack("-1", "");
				}
			}
		});
	}

	/**
	 * Callback form of getStockDetail: funcno 26000 with the requested field numbers, decoded by
	 * HighEfficiencyCustomizeTypeAdapter into StockFieldBean, delivering only the first result.
	 */
	private void reqStockDetail(final ICallBack callBack, String stockCode, String stockMarket, int[] fields) {
		Parameter socketParams = new Parameter();
		socketParams.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
		socketParams.addParameter("funcno", "26000");
		// Market and code are joined with no separator here, e.g. "X" and "123" give "X123",
		// unlike the colon form used for funcno 20003.
		socketParams.addParameter("stock_list", stockMarket+ stockCode);
		socketParams.addParameter("urlName", "HQ_URL_SOCKET");
		HighEfficiencyCustomizeTypeAdapter typeAdapter = new HighEfficiencyCustomizeTypeAdapter(
				StockFieldBean.class, fields, SocketType.A);
		Type type = new TypeToken<HighEfficiencyAnalysisObjectBean<StockFieldBean>>() {
		}.getType();
		RequestObservableHelper.requestGson(false, false, null, socketParams, typeAdapter, type, new ICallBack() {
			@Override
			public void successCallBack(Object dataInfo) {
				if(callBack == null){
					return;
				}

				ResponseBean response = (ResponseBean) dataInfo;
				// The cast runs before the error check; a null body only fails once getResults is
				// called inside the try.
				HighEfficiencyAnalysisObjectBean<StockFieldBean> stockDetailBean = (HighEfficiencyAnalysisObjectBean<StockFieldBean>) response.getT();
				if ("0".equals(response.getErrorCode())){
					try {
						// An empty results list or a missing body throws here and is reported as
						// "-1" with empty info.
						callBack.successCallBack(stockDetailBean.getResults().get(0));
					} catch (Exception e) {
						e.printStackTrace();
						callBack.failCallBack("-1", "");
					}
					return;
				}
				callBack.failCallBack(response.getErrorCode(), response.getErrorInfo());
			}

			@Override
			public void failCallBack(String error, String error_info) {
				if (callBack != null) {
					callBack.failCallBack(error, error_info);
				}
			}
		});
	}

    /**
     * Flowable form of the request switch. Besides 0, 4, 5 and 6, it handles 1, 2 and 7, and any
     * other type falls back to the order-book request of type 0. The parameter is cached under the
     * type so getPanKouData(int) can repeat the call.
     */
    @Override
    public Flowable getPanKouData(int serviceType, @NonNull PanKouModuleParameter moduleParameter) {

        this.serviceType = serviceType;
        this.moduleParameter = moduleParameter;

        cacheParameters.put(serviceType+"", moduleParameter);
        switch (serviceType) {
            case 0:
                return getHandicapData(((PanKouModuleParameter) this.moduleParameter).stockCode,
                        ((PanKouModuleParameter) this.moduleParameter).stockMarket);
            case 5:
                return getTenHandicapData(((PanKouModuleParameter) this.moduleParameter).stockCode,
                        ((PanKouModuleParameter) this.moduleParameter).stockMarket);
            case 2:
                return getIncrementalDetailsData(((PanKouModuleParameter) this.moduleParameter).stockCode,
                        ((PanKouModuleParameter) this.moduleParameter).stockMarket, ((PanKouModuleParameter) this.moduleParameter).reverse);
            case 1:
                return getQuantitativeDetailsData(((PanKouModuleParameter) this.moduleParameter).stockCode,
                        ((PanKouModuleParameter) this.moduleParameter).stockMarket, ((PanKouModuleParameter) this.moduleParameter).size);
            case 4:
                return getPagingData(((PanKouModuleParameter) this.moduleParameter).stockCode,
                        ((PanKouModuleParameter) this.moduleParameter).stockMarket,
                        ((PanKouModuleParameter) this.moduleParameter).curPage, ((PanKouModuleParameter) this.moduleParameter).pageNum,
                        ((PanKouModuleParameter) this.moduleParameter).reverse);
            case 6:
                return getStockDetail(((PanKouModuleParameter) this.moduleParameter).stockCode,
                        ((PanKouModuleParameter) this.moduleParameter).stockMarket, ((PanKouModuleParameter) this.moduleParameter).fields);
            // Type 7 uses mStockCodes as the whole stock list and emits the full results list
            // rather than one bean.
            case 7:
                return getStockDetail(((PanKouModuleParameter) this.moduleParameter).mStockCodes,
                        ((PanKouModuleParameter) this.moduleParameter).fields);
            default:
                return getHandicapData(((PanKouModuleParameter) this.moduleParameter).stockCode,
                        ((PanKouModuleParameter) this.moduleParameter).stockMarket);
        }
    }

    /**
     * Repeats a request from the parameter cached for this type. With nothing cached, it returns
     * an empty Flowable that completes at once. Even then, serviceType and moduleParameter are
     * overwritten, the latter with null.
     */
    @Override
    public Flowable getPanKouData(int serviceType) {

        this.serviceType = serviceType;
        this.moduleParameter = cacheParameters.get(serviceType+"");
        if (moduleParameter!=null) {
            switch (serviceType) {
                case 0:
                    return getHandicapData(((PanKouModuleParameter) this.moduleParameter).stockCode,
                            ((PanKouModuleParameter) this.moduleParameter).stockMarket);
                case 5:
                    return getTenHandicapData(((PanKouModuleParameter) this.moduleParameter).stockCode,
                            ((PanKouModuleParameter) this.moduleParameter).stockMarket);
                case 2:
                    return getIncrementalDetailsData(((PanKouModuleParameter) this.moduleParameter).stockCode,
                            ((PanKouModuleParameter) this.moduleParameter).stockMarket, ((PanKouModuleParameter) this.moduleParameter).reverse);
                case 1:
                    return getQuantitativeDetailsData(((PanKouModuleParameter) this.moduleParameter).stockCode,
                            ((PanKouModuleParameter) this.moduleParameter).stockMarket, ((PanKouModuleParameter) this.moduleParameter).size);
                case 4:
                    return getPagingData(((PanKouModuleParameter) this.moduleParameter).stockCode,
                            ((PanKouModuleParameter) this.moduleParameter).stockMarket,
                            ((PanKouModuleParameter) this.moduleParameter).curPage, ((PanKouModuleParameter) this.moduleParameter).pageNum,
                            ((PanKouModuleParameter) this.moduleParameter).reverse);
                case 6:
                    return getStockDetail(((PanKouModuleParameter) this.moduleParameter).stockCode,
                            ((PanKouModuleParameter) this.moduleParameter).stockMarket, ((PanKouModuleParameter) this.moduleParameter).fields);
                case 7:
                    return getStockDetail(((PanKouModuleParameter) this.moduleParameter).mStockCodes,
                            ((PanKouModuleParameter) this.moduleParameter).fields);
                default:
                    return getHandicapData(((PanKouModuleParameter) this.moduleParameter).stockCode,
                            ((PanKouModuleParameter) this.moduleParameter).stockMarket);
            }
        }
        return  Flowable.empty();
    }

	/**
	 * Requests only the mKzzDataFields fields, and only for type 6; other types get an empty
	 * Flowable. It reads the current moduleParameter, set by the latest getPanKouData or
	 * reqPanKouData call, not the cache entry for type 6, so one of those calls must run first.
	 */
	@Override
	public Flowable getPanKouKzzData(int serviceType) {
		if(serviceType == 6){
			return getStockDetail(((PanKouModuleParameter) this.moduleParameter).stockCode,
					((PanKouModuleParameter) this.moduleParameter).stockMarket, mKzzDataFields);
		}
		return Flowable.empty();
	}

	/**
	 * Requests funcno 20003 for one stock. firstElement keeps only the first response, so the
	 * Flowable emits at most once.
	 */
	@Override
	public Flowable<DealDetailsBean> getHandicapData(String stockCode, String stockMarket) {
		//拼接所需字段
		HashMap<String, Object> fieldsParamsObj = new HashMap<>(3);
		fieldsParamsObj.put("dealPriceList", "6,7,8,9,10,16,17,18,19,20");
		fieldsParamsObj.put("dealAmountList", "11,12,13,14,15,21,22,23,24,25");
		fieldsParamsObj.put("yesterdayPrice", 26);
		//所需字段放到公参
		Parameter hisParameter = new Parameter();
		hisParameter.addParameter("stock_list", stockMarket + ":" + stockCode);
		hisParameter.addParameter("funcno", "20003");
		hisParameter.addParameter("urlName", "HQ_URL_SOCKET");
		return RequestObservableHelper.requestObj(false, false,
			    null, hisParameter, fieldsParamsObj,
				DealDetailsBean.class).firstElement().toFlowable().map(dataInfo -> {
					ResponseBean response = (ResponseBean) dataInfo;
					if (!"0".equals(response.getErrorCode())) {
						return new ResponseException(response.getErrorCode(), response.getErrorInfo());
					}
				// A success with no body yields an empty DealDetailsBean rather than null.
				return response.getT() == null ? new DealDetailsBean() : response.getT();
			});
	}

	/**
	 * Builds the ten-level order book from quote type 2001. The map runs on the computation
	 * scheduler, so the list work below happens off the emitting thread.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Flowable<DealDetailsBean> getTenHandicapData(String stockCode, String stockMarket) {
			return new SzyCallBackEnqueueHandler(2001, stockMarket, stockCode).firstElement().toFlowable().observeOn(SchedulerProvider.getInstance().computation()).map(_querItems -> {
				QuoteResponse quoteResponse = (QuoteResponse) _querItems;
				ArrayList<QuoteItem> quoteItems = quoteResponse.quoteItems;
				if (quoteItems != null && !quoteItems.isEmpty()) {

					ArrayList<String> bidPriceList = quoteItems.get(0).buyPricesFormatted;
					// As in reqTenHandicapData, these hold buy prices and buy volumes. Both are
					// reversed in place only when both exist, which alters the QuoteItem's own
					// lists.
					ArrayList<String> askPriceList = quoteItems.get(0).buyVolumesFormatted;
					if(bidPriceList!=null && askPriceList!=null) {
						Collections.reverse(bidPriceList);
						Collections.reverse(askPriceList);
					}

					// pad to ten levels
					if (bidPriceList == null || bidPriceList.size() < 10) {
						// If buy prices are missing, both buy lists are replaced by empty ones,
						// which padding then fills with ten "--" each.
						if (bidPriceList == null) {
							bidPriceList = new ArrayList<>();
							askPriceList = new ArrayList<>();
						}
						// For example, 4 buy levels get 6 "--" entries; a list of ten or more
						// skips this block.
						int addNum = 10 - bidPriceList.size();
						for (int i = 0; i < addNum; i++) {
							bidPriceList.add("--");
							askPriceList.add("--");
						}
					}

					ArrayList<String> bidVolumeList = quoteItems.get(0).sellPricesFormatted;
					ArrayList<String> askVolumeList = quoteItems.get(0).sellVolumesFormatted;

					if (bidVolumeList == null || bidVolumeList.size() < 10) {
						if (bidVolumeList == null) {
							bidVolumeList = new ArrayList<>();
							askVolumeList = new ArrayList<>();
						}
						int addVolumeNum = 10 - bidVolumeList.size();
						for (int i = 0; i < addVolumeNum; i++) {
							bidVolumeList.add("--");
							askVolumeList.add("--");
						}
					}

					// Sell levels go in from the last index down, then buy levels in their
					// reversed order, giving twenty prices and twenty amounts when each side has
					// ten. Padding lands at the front of the sell part and at the back of the buy
					// part.
					DealDetailsBean bean = new DealDetailsBean();
					/**
					 * 买档颠倒了下
					 */
					for (int i = bidVolumeList.size() - 1; i >= 0; i--) {
						bean.getDealPriceList().add(NumberUtils.parseDouble(bidVolumeList.get(i)));
						bean.getDealAmountList().add(NumberUtils.parseDouble(askVolumeList.get(i)));
					}
					/**
					 * 卖档正常排序
					 */
					for (int i = 0; i < bidPriceList.size(); i++) {
						bean.getDealPriceList().add(NumberUtils.parseDouble(bidPriceList.get(i)));
						bean.getDealAmountList().add(NumberUtils.parseDouble(askPriceList.get(i)));
					}
					// The aggregates come from the first quote item only.
					bean.setYesterdayPrice(NumberUtils.parseDouble(quoteItems.get(0).preClosePriceFormatted));
					float buy = NumberUtils.parseFloat(quoteItems.get(0).sumBuy);// 十档买盘总量
					float sell = NumberUtils.parseFloat(quoteItems.get(0).sumSell);// 十档卖盘总量
					float avg_buy = NumberUtils.parseFloat(quoteItems.get(0).averageBuy);// 十档买盘平均价
					float avg_sell = NumberUtils.parseFloat(quoteItems.get(0).averageSell);// 十档卖盘平均价
					bean.setTotalBuyVol(buy);
					bean.setTotalSellVol(sell);
					bean.setAvgBuyPrice(avg_buy);
					bean.setAvgSellPrice(avg_sell);
					return bean;
				}
				// A null or empty item list still produces a value here, an empty bean, so subscribers
				// always get one item on a successful response.
				return new DealDetailsBean();
			});
	}

	/**
	 * Requests funcno 20005 trade rows and parses them with parseDetailsDataReverseOrder. A
	 * non-"0" code becomes a ResponseException, and a body that is not a JSON array raises
	 * JSONException; either one ends the Flowable with an error.
	 */
	@Override
	public Flowable<DealDetailsBean> getIncrementalDetailsData(String stockCode, String stockMarket, boolean reverse) {
		Parameter requestParams = new Parameter();
		requestParams.addParameter("stock_code", stockCode);
		requestParams.addParameter("market", stockMarket);
		requestParams.addParameter("funcno", "20005");
		requestParams.addParameter("urlName", "HQ_URL_SOCKET");
			return RequestObservableHelper.requestStr(false, false,
				    null, requestParams).firstElement().toFlowable().observeOn(SchedulerProvider.getInstance().computation()).map(dataInfo -> {
				ResponseBean response = (ResponseBean) dataInfo;
				if ("0".equals(response.getErrorCode())) {
					JSONArray array = new JSONArray((String) response.getT());
					return parseDetailsDataReverseOrder(array, reverse);
				}
				throw new ResponseException(response.getErrorCode(), response.getErrorInfo());
			});
	}

	/**
	 * obtain  detailed data  of transaction
	 * @param stockCode
	 * @param stockMarket
	 * @param size
	 * @return
	 */
	@Override
	public Flowable<DealDetailsBean> getQuantitativeDetailsData(String stockCode, String stockMarket, int size) {
		// Asks funcno 20006 for the latest size rows; size travels as a string, e.g. 50 becomes
		// "50".
		Parameter requestParams = new Parameter();
		requestParams.addParameter("stock_code", stockCode);
		requestParams.addParameter("market", stockMarket);
		requestParams.addParameter("count", size + "");
		requestParams.addParameter("funcno", "20006");
		requestParams.addParameter("urlName", "HQ_URL_SOCKET");
			return RequestObservableHelper.requestStr(false, false,
				    null, requestParams).firstElement().toFlowable().observeOn(SchedulerProvider.getInstance().computation()).map(dataInfo -> {
				ResponseBean response = (ResponseBean) dataInfo;
				if ("0".equals(response.getErrorCode())) {
					double yesterdayClose;
					//获取昨收价格
					JSONObject object = response.getResponseJson();
					// Yesterday's close is read from the top-level response JSON, preferring
					// "yesterdayClose" over "fLastClose". When neither key exists, the final
					// optDouble returns NaN.
					if (object.has("yesterdayClose")) {
						yesterdayClose = object.optDouble("yesterdayClose");
					} else if (object.has("fLastClose")) {
						yesterdayClose = object.optDouble("fLastClose");
					} else {
						yesterdayClose = object.optDouble("yesterdayClose");
					}
					JSONArray array = new JSONArray((String) response.getT());
					// size is passed along, but this parseDetailsData overload does not read it.
					return parseDetailsData(array, yesterdayClose, size);
				}
				throw new ResponseException(response.getErrorCode(), response.getErrorInfo());
			});
	}

	/**
	 * Flowable form of reqPagingData: the same funcno 20015 request and parse, with errors ending
	 * the stream instead of calling failCallBack.
	 */
	@Override
	public Flowable<DealDetailsBean> getPagingData(String stockCode, String stockMarket, String cuttentPage, String pageNum, boolean isReverse) {
		Parameter hisParameter = new Parameter();
		hisParameter.addParameter("stock_code", stockCode);
		hisParameter.addParameter("market", stockMarket);
		hisParameter.addParameter("curPage", cuttentPage);
		hisParameter.addParameter("pageNum", pageNum);
		hisParameter.addParameter("funcno", "20015");
		hisParameter.addParameter("urlName", "HQ_URL_SOCKET");
			return RequestObservableHelper.requestStr(false, false,
				    null, hisParameter).firstElement().toFlowable().observeOn(SchedulerProvider.getInstance().computation()).map(dataInfo -> {
				ResponseBean response = (ResponseBean) dataInfo;
				if ("0".equals(response.getErrorCode())) {
					JSONArray array = new JSONArray((String) response.getT());
					return parseDetailsDataReverseOrder(array, isReverse);
				}
				throw new ResponseException(response.getErrorCode(), response.getErrorInfo());
			});
	}

	/**
	 * Fetches the given field numbers (funcno 26000) for one stock, with market and code joined
	 * without a separator, and emits the first decoded StockFieldBean.
	 */
	@Override
	protected Flowable<BaseFieldBean> getStockDetail(String stockCode, String stockMarket, int[] fields) {
		Parameter socketParams = new Parameter();
		socketParams.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
		socketParams.addParameter("funcno", "26000");
		socketParams.addParameter("stock_list", stockMarket+ stockCode);
		socketParams.addParameter("urlName", "HQ_URL_SOCKET");
		HighEfficiencyCustomizeTypeAdapter typeAdapter = new HighEfficiencyCustomizeTypeAdapter(
				StockFieldBean.class, fields, SocketType.A);
		Type type = new TypeToken<HighEfficiencyAnalysisObjectBean<StockFieldBean>>() {
		}.getType();
			// Unlike the trade-row requests, this map is not moved to the computation scheduler.
			return RequestObservableHelper.requestGson(false, false, null, socketParams, typeAdapter, type).firstElement().toFlowable().map(dataInfo -> {
				ResponseBean response = (ResponseBean) dataInfo;
				HighEfficiencyAnalysisObjectBean<StockFieldBean> stockDetailBean = (HighEfficiencyAnalysisObjectBean<StockFieldBean>) response.getT();
				if ("0".equals(response.getErrorCode())){
					try {
						// An empty list or a null body throws here; the exception is logged and
						// rethrown, so the Flowable ends in error.
						return stockDetailBean.getResults().get(0);
					} catch (Exception e) {
						e.printStackTrace();
						throw e;
					}
				}
				throw new ResponseException(response.getErrorCode(), response.getErrorInfo());
			});
	}

	/**
	 * Same request as the three-argument form, but stock_list is the caller's string as given, and
	 * the whole results list is emitted.
	 */
	@Override
	protected Flowable<BaseFieldBean> getStockDetail(String stockCode, int[] fields) {
		Parameter socketParams = new Parameter();
		socketParams.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
		socketParams.addParameter("funcno", "26000");
		socketParams.addParameter("stock_list", stockCode);
		socketParams.addParameter("urlName", "HQ_URL_SOCKET");
		HighEfficiencyCustomizeTypeAdapter typeAdapter = new HighEfficiencyCustomizeTypeAdapter(
				StockFieldBean.class, fields, SocketType.A);
		Type type = new TypeToken<HighEfficiencyAnalysisObjectBean<StockFieldBean>>() {
		}.getType();
			return RequestObservableHelper.requestGson(false, false, null, socketParams, typeAdapter, type).firstElement().toFlowable().map(dataInfo -> {
				ResponseBean response = (ResponseBean) dataInfo;
				HighEfficiencyAnalysisObjectBean<StockFieldBean> stockDetailBean = (HighEfficiencyAnalysisObjectBean<StockFieldBean>) response.getT();
				if ("0".equals(response.getErrorCode())){
					try {
						return stockDetailBean.getResults();
					} catch (Exception e) {
						e.printStackTrace();
						throw e;
					}
				}
				throw new ResponseException(response.getErrorCode(), response.getErrorInfo());
			});
	}

	/**
	 * Parses rows of [time, price, hand amount, mark] into four parallel lists on one bean, with
	 * row i landing at index i of each list.
	 */
	@Override
	protected DealDetailsBean parseDetailsData(@NonNull JSONArray array) {
		DealDetailsBean bean = new DealDetailsBean();
		// A row that is not an array stops the loop; the rows before it are kept, and the partial
		// bean is returned.
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONArray dealDetailsArray = array.getJSONArray(i);
				bean.getDealTimeList().add(dealDetailsArray.optString(0));
				bean.getDealPriceList().add(dealDetailsArray.optDouble(1));
				bean.getDealHandAmountList().add(dealDetailsArray.optLong(2));
				bean.getDealMarkList().add(dealDetailsArray.optInt(3));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Parses rows of [minute, price, num, flag] into TransactionDetailsBean entries in array order
	 * and stores yesterdayClose; size is not read.
	 */
	@Override
	protected DealDetailsBean parseDetailsData(@NonNull JSONArray array, double yesterdayClose, int size) {
		DealDetailsBean bean = new DealDetailsBean();
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONArray dealDetailsArray = array.getJSONArray(i);
				TransactionDetailsBean detailBean = new TransactionDetailsBean();
				detailBean.setMinute(dealDetailsArray.optInt(0));
				detailBean.setPrice(dealDetailsArray.optDouble(1));
				detailBean.setNum(dealDetailsArray.optInt(2));
				detailBean.setFlag(dealDetailsArray.optInt(3));
				bean.getTransactionDetailsBeans().add(detailBean);
			}
			// This is set only after every row has parsed. A failing row therefore leaves
			// yesterdayPrice at its default, while the rows before it stay.
			bean.setYesterdayPrice(yesterdayClose);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Parses rows of [minute, price, num, flag, lastPrice]. With flag false, array order is kept;
	 * with flag true, the order is reversed and each entry's up/down flag is also set.
	 */
	@Override
	protected DealDetailsBean parseDetailsDataReverseOrder(@NonNull JSONArray array, boolean flag) {
		DealDetailsBean bean = new DealDetailsBean();
		try {
			if (!flag) {
				for (int i = 0; i < array.length(); i++) {
					JSONArray dealDetailsArray = array.getJSONArray(i);
					TransactionDetailsBean detailBean = new TransactionDetailsBean();
					detailBean.setMinute(dealDetailsArray.optInt(0));
					detailBean.setPrice(dealDetailsArray.optDouble(1));
					detailBean.setNum(dealDetailsArray.optInt(2));
					detailBean.setFlag(dealDetailsArray.optInt(3));
					detailBean.setLastPrice(dealDetailsArray.optDouble(4));
					// Overwritten on every row, so yesterdayPrice ends as the last array row's
					// lastPrice, narrowed to float.
					bean.setYesterdayPrice((float) detailBean.getLastPrice());
					bean.getTransactionDetailsBeans().add(detailBean);
				}
			} else {
				// Walking from the last row to the first puts the last array row first; here
				// yesterdayPrice ends as row 0's lastPrice.
				for (int i = array.length() - 1; i >= 0; i--) {
					JSONArray dealDetailsArray = array.getJSONArray(i);
					TransactionDetailsBean detailBean = new TransactionDetailsBean();
					detailBean.setMinute(dealDetailsArray.optInt(0));
					detailBean.setPrice(dealDetailsArray.optDouble(1));
					detailBean.setNum(dealDetailsArray.optInt(2));
					detailBean.setFlag(dealDetailsArray.optInt(3));
					detailBean.setLastPrice(dealDetailsArray.optDouble(4));
					bean.setYesterdayPrice((float) detailBean.getLastPrice());
					bean.getTransactionDetailsBeans().add(detailBean);
				}
				// compare each entry's price with the following one
				for (int i = 0; i < array.length(); i++) {
					// Each entry is compared with the entry after it in the reversed list, which
					// is the row before it in the array. Higher gives 0, lower gives 1, equal
					// gives -1, and the final entry gets no flag. For example, prices [10.0, 10.2,
					// 10.1] become [10.1, 10.2, 10.0], flagged 1, 0 and unset.
					if(i < array.length() - 1) {
						TransactionDetailsBean detailBean = (TransactionDetailsBean) bean.getTransactionDetailsBeans().get(i + 1);
						TransactionDetailsBean detailBeanTwo = (TransactionDetailsBean) bean.getTransactionDetailsBeans().get(i);
						if (detailBeanTwo.getPrice() > detailBean.getPrice()) {
							detailBeanTwo.setUpDownFlag(0);
						} else if (detailBeanTwo.getPrice() < detailBean.getPrice()) {
							detailBeanTwo.setUpDownFlag(1);
						} else {
							detailBeanTwo.setUpDownFlag(-1);
						}

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Ignores fieldType and replays getPanKouData for the last serviceType. It returns an empty
	 * Flowable until that type has a cached parameter.
	 */
	@Override
	public Flowable getRefreshFlowAble(int fieldType) {
		return getPanKouData(serviceType);
	}
}
