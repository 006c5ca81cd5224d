/*
 * Fetches quotation chart data through RequestObservableHelper and turns each JSON response into a
 * chart bean for six views: one-day time-sharing, multi-day time-sharing, daily K-line, minute
 * K-line, profit/loss and historical time-sharing. The entry points reqChartData,
 * getChartData(ModuleParameter) and getChartData(int) first store or read the inherited
 * moduleParameter, then dispatch on its service type to a request method. Each request method
 * fills a Parameter, turns the request into a Flowable, keeps only the first response and maps it
 * through a matching parse method on the computation scheduler. The K-line parsers share the
 * inherited kLineBean across calls, and the reload flag decides whether that bean is replaced or
 * kept. isRefresh and getRefreshFlowAble let a caller poll the stored parameter again.
 */
package com.jalvirex.android.view.quotationchartviews.module;

import com.android.thinkive.framework.compatible.Parameter;
import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.chart.viewbeans.Histogram;
import com.jalvirex.android.view.chart.viewbeans.ProfitLossLine;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import com.jalvirex.android.view.quotationchartviews.bean.StockDetailChartBean;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版kline接口实现中心
 */
public class StockNdoChartModuleImpl extends BaseStockChartModuleImpl<StockDetailChartBean> {

	/**
	 * Sent as the field list of every minute K-line request; it holds twelve codes, and
	 * figureMinKLineDataParsing reads twelve columns (0 through 11) of each returned row.
	 */
	private int[] fields = new int[] { 1, 15, 2, 4, 3, 5, 6, 7, 8, 9, 10, 17 };

	/**
	 * The override ignores its argument, so none of this module's requests depend on a stock type.
	 */
	@Override
	public void setStockType(int stockType) {
	}

	/**
	 * Callback variant of getChartData that handles only service type 0; for any other type it
	 * returns without ever calling callBack.
	 */
	@Override
	public void reqChartData(BaseModule.ModuleParameter moduleParameter, ICallBack callBack) {
		// The argument is stored before the null check, so passing null clears the stored
		// parameter; isRefresh then returns false and getChartData(int) returns an empty Flowable.
		this.moduleParameter = moduleParameter;
		if (null == this.moduleParameter) {
			return;
		}
		int serviceType = ((BaseStockParameter) this.moduleParameter).getServiceType();
		switch (serviceType) {
		case 0: // 分时
			// The third argument "1" is the daytype for a single day; getChartData sends "5" for
			// the multi-day view.
			reqTimeShareData(callBack, serviceType, ((StockNdoChartModuleImpl.BaseStockParameter) this.moduleParameter).getStockMarket(),
					((BaseStockParameter) this.moduleParameter).getStockCode(), "1", ((BaseStockParameter) this.moduleParameter).getFields());
			break;
		}
	}

	/**
	 * params must be ordered market, code, daytype, fields; for example market "1" and code
	 * "000001" give stock_list "1:000001".
	 */
	private void reqTimeShareData(final ICallBack callBack, final int serviceType, String... params) {
		Parameter parameter = new Parameter();
		parameter.addParameter("stock_list", params[0] + ":" + params[1]);
		parameter.addParameter("daytype", params[2]);
		parameter.addParameter("field", params[3]);
		parameter.addParameter("start", "0");
		parameter.addParameter("funcno", "6222");
		parameter.addParameter("urlName", "HQ_OP_URL_SOCKET");
		// The callback form of the request, used instead of the Flowable that getTimeShareData
		// builds from the same parameters.
		RequestObservableHelper.requestStr(false, false,null, parameter, new ICallBack() {
			@Override
			public void successCallBack(Object obj) {
				// With no caller callback, the response is dropped without being parsed.
				if (null == callBack) {
					return;
				}
				// bean stays null when the array is empty or when parsing throws, so the caller
				// gets null in successCallBack rather than a failure call.
				StockDetailChartBean bean = null;
				ResponseBean responseBean = (ResponseBean) obj;
				try {
					JSONArray dataArray = new JSONArray((String) responseBean.getT());
					if (dataArray.length() > 0) {
						bean = figureDataParsing(dataArray, serviceType, 0, 0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				callBack.successCallBack(bean);
			}

			@Override
			public void failCallBack(String errorCode, String errorMsg) {
				if (null == callBack) {
					return;
				}
				callBack.failCallBack(errorCode, errorMsg);
			}
		});
	}

	@Override
	public Flowable getChartData(BaseModule.ModuleParameter moduleParameter) {
		// Stored for later use by isRefresh, getChartData(int) and the K-line parsers, which read
		// the reload flag from it.
		this.moduleParameter = moduleParameter;
		if (null == this.moduleParameter ) {
			return Flowable.empty();
		}
		int serviceType = ((BaseStockParameter) this.moduleParameter).getServiceType();
		Flowable result = Flowable.empty();
		// Types 2–4 fall through to the daily K-line request, and 9–13 fall through to the minute
		// K-line request. Any type not listed returns Flowable.empty(), which completes without
		// emitting.
		switch (serviceType) {
		case 0: // 分时
			result = getTimeShareData(serviceType, ((BaseStockParameter) this.moduleParameter).getStockMarket(), ((BaseStockParameter) this.moduleParameter).getStockCode(),
					"1", ((BaseStockParameter) this.moduleParameter).getFields());
			break;
		case 1: // 多日分时
			result = getTimeShareData(serviceType, ((BaseStockParameter) this.moduleParameter).getStockMarket(), ((BaseStockParameter) this.moduleParameter).getStockCode(),
					"5", ((BaseStockParameter) this.moduleParameter).getFields());
			break;
		case 2: // K线

		case 3:

		case 4:
			// Arguments go in the order code, market, kType, count, lastCount, fields;
			// getKLineData reads them by position.
			result = getKLineData(((BaseStockParameter) this.moduleParameter).getStockCode(), ((BaseStockParameter) this.moduleParameter).getStockMarket(),
					((BaseStockParameter) this.moduleParameter).getkType(), ((BaseStockParameter) this.moduleParameter).getCount(), ((BaseStockParameter) this.moduleParameter).getLastCount(), ((BaseStockParameter) this.moduleParameter).getFields());
			break;
		case 9: // 分钟K线
		case 10:

		case 11:

		case 12:

		case 13:
			// The minute request takes no fields argument, because getMinKLineData always sends
			// the class-level fields array.
			result = getMinKLineData(((BaseStockParameter) this.moduleParameter).getStockCode(), ((BaseStockParameter) this.moduleParameter).getStockMarket(),
					((BaseStockParameter) this.moduleParameter).getkType(), ((BaseStockParameter) this.moduleParameter).getCount(), ((BaseStockParameter) this.moduleParameter).getLastCount());
			break;
		case 18:
			result = getMinKLineData(((BaseStockParameter) this.moduleParameter).getStockCode(), ((BaseStockParameter) this.moduleParameter).getStockMarket(),
					((BaseStockParameter) this.moduleParameter).getkType(), ((BaseStockParameter) this.moduleParameter).getCount(), ((BaseStockParameter) this.moduleParameter).getLastCount());
			break;
		case 19: // 盈亏K线
			result = getProFitLossKLineData(((BaseStockParameter) this.moduleParameter).getStockCode(), ((BaseStockParameter) this.moduleParameter).getStockMarket());
			break;
			case 20: // 历史分时
				result = getHistoricalTimeSharing(((BaseStockParameter) this.moduleParameter).getStockMarket(),((BaseStockParameter) this.moduleParameter).getStockCode(),((BaseStockParameter) this.moduleParameter).getHisDate());
				break;
		}
		return result;
	}
	

	@Override
	protected Flowable<StockDetailChartBean> getHistoricalTimeSharing(final String market,final String code,String date) {
		Parameter parameter = new Parameter();
		parameter.addParameter("date",date);
		parameter.addParameter("market", market);
		parameter.addParameter("stockCode", code);
		parameter.addParameter("funcno", "6223");
		parameter.addParameter("urlName", "HQ_OP_URL_SOCKET");
		// requestStr's result is converted with a BUFFER strategy, so items are queued if the
		// consumer lags.
		Flowable<ResponseBean> flowable = RequestObservableHelper.requestStr(false, false,null, parameter).toFlowable(BackpressureStrategy.BUFFER);
		// on a parse error the stream fails with that error; an empty array yields an empty bean
		return flowable.firstElement().toFlowable().observeOn(SchedulerProvider.getInstance().computation()).map((ResponseBean tt) -> {
			try {
				JSONArray dataArray = new JSONArray((String) tt.getT());
				// This uses the single-argument parser, whose row layout differs from the nested
				// layout that the four-argument version reads.
				return figureDataParsing(dataArray);
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		});
	}

	@Override
	protected Flowable<? extends StockDetailChartBean> getTimeShareData(final int serviceType, String... params) {
		Parameter parameter = new Parameter();
		// Same request as reqTimeShareData with the same param order. Market and code are joined
		// with a colon here, but the K-line methods concatenate them with no separator.
		parameter.addParameter("stock_list", params[0] + ":" + params[1]);
		parameter.addParameter("daytype", params[2]);
		parameter.addParameter("field", params[3]);
		parameter.addParameter("start", "0");
		parameter.addParameter("funcno", "6222");
		parameter.addParameter("urlName", "HQ_OP_URL_SOCKET");
		Flowable<ResponseBean> flowable = RequestObservableHelper.requestStr(false, false,null, parameter).toFlowable(BackpressureStrategy.BUFFER);
		// Only the first response is kept, so the Flowable emits at most one bean and then
		// completes.
		return flowable.observeOn(SchedulerProvider.getInstance().computation())
		               .firstElement().toFlowable().map((ResponseBean tt) -> {
			// A response that is not a valid JSON array makes this constructor throw, and map
			// turns that into an error signal on the returned Flowable.
			JSONArray dataArray = new JSONArray((String) tt.getT());
			// An empty array yields an empty bean, so the chart shows no data.
			return dataArray.length() > 0 ? figureDataParsing(dataArray, serviceType, 0, 0) : new TimeSharingBean();
		});
	}

	@Override
	protected Flowable<? extends StockDetailChartBean> getKLineData(String... params) {
		Parameter parameter = new Parameter();
		// params[1] is the market and params[0] the code, so the market comes first in the
		// concatenated value.
		parameter.addParameter("stock_list", params[1] + params[0]);
		parameter.addParameter("type", params[2]);
		parameter.addParameter("count", params[3]);
		// The lastCount value from the parameter is sent under the "date" key.
		parameter.addParameter("date", params[4]);
		parameter.addParameter("field", params[5]);
		parameter.addParameter("funcno", "6217");
		parameter.addParameter("urlName", "HQ_OP_URL_SOCKET");
		Flowable<ResponseBean> klineFlowable = RequestObservableHelper.requestStr(false, false,null, parameter).toFlowable(BackpressureStrategy.BUFFER);
		return klineFlowable.observeOn(SchedulerProvider.getInstance().computation())
		                    .map((ResponseBean tt) -> figureKLineDataParsing(new JSONArray((String) tt.getT()), "K"))
		                    .firstElement().toFlowable();
	}

	@Override
	protected Flowable<? extends StockDetailChartBean> getMinKLineData(String... params) {
		Parameter parameter = new Parameter();
		// Same positional layout as getKLineData for the first five params; a sixth argument is
		// not read here.
		parameter.addParameter("stock_list", params[1] + params[0]);
		parameter.addParameter("type", params[2]);
		parameter.addParameter("count", params[3]);
		// The value passed as lastCount is sent under the key "LastCount".
		parameter.addParameter("LastCount", params[4]);
		parameter.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
		parameter.addParameter("funcno", "6216");
		parameter.addParameter("urlName", "HQ_OP_URL_SOCKET");
		Flowable<ResponseBean> klineFlowable = RequestObservableHelper.requestStr(false, false,null, parameter).toFlowable(BackpressureStrategy.BUFFER);
		return klineFlowable.observeOn(SchedulerProvider.getInstance().computation())
		                    .map((ResponseBean tt) -> figureMinKLineDataParsing(new JSONArray((String) tt.getT()), ""))
		                    .firstElement().toFlowable();
	}

	@Override
	protected Flowable getProFitLossKLineData(String... params) {
		Parameter parameter = new Parameter();
		// Call sites pass code first and market second.
		parameter.addParameter("SecurityID", params[0]);
		parameter.addParameter("market", params[1]);
		parameter.addParameter("funcno", "6211");
		parameter.addParameter("urlName", "HQ_OP_URL_SOCKET");

		Flowable<ResponseBean> klineFlowable = RequestObservableHelper.requestStr(false, false,null, parameter).toFlowable(BackpressureStrategy.BUFFER);
		// Unlike the other requests, this reads the whole response JSON object instead of parsing
		// the string payload.
		return klineFlowable.observeOn(SchedulerProvider.getInstance().computation()).map((ResponseBean responseBean) -> figureProfitLossDataParsing(responseBean.getResponseJson())).firstElement().toFlowable();
	}

	private ProfitLossLine.ProfitLossBean figureProfitLossDataParsing(JSONObject jsonObject) {
		ProfitLossLine.ProfitLossBean bean = new ProfitLossLine.ProfitLossBean();
		// optDouble returns NaN for a missing or non-numeric key, so absent fields show up as NaN
		// in the bean instead of failing.
		bean.setdExpricePrice(jsonObject.optDouble("dExpricePrice"));
		bean.setdExpriceRate(jsonObject.optDouble("dExpriceRate"));
		bean.setdHighPrice(jsonObject.optDouble("dHighPrice"));
		bean.setdHighRate(jsonObject.optDouble("dHighRate"));
		bean.setdLowPrice(jsonObject.optDouble("dLowPrice"));
		bean.setdLowRate(jsonObject.optDouble("dLowRate"));
		bean.setdMiddlePrice(jsonObject.optDouble("dMiddlePrice"));
		bean.setdMiddleRate(jsonObject.optDouble("dMiddleRate"));
		return bean;
	}

	/**
	 * 分时走势
	 */
	public StockDetailChartBean figureDataParsing(JSONArray dataArray) {
		// Each row is a flat array: column 0 is a minute value turned into a date label, 1 is the
		// price, 2 the bar volume, 3 the average, 4 the amount and 5 the previous close.
		TimeSharingBean bean = new TimeSharingBean();
		if (dataArray.length() > 0) {

			float[] prices = new float[dataArray.length()];
			float[] averages = new float[dataArray.length()];
			float[] amounts = new float[dataArray.length()];
			for (int i = 0; i < dataArray.length(); i++) {
				JSONArray row = dataArray.optJSONArray(i);
				// A non-array row leaves zeros at index i in all three arrays and adds no date or
				// bar, so the arrays can be longer than the date and bar lists.
				if (row != null) {
					prices[i] = (float) row.optDouble(1);

					float yesterdayClose = (float) row.optDouble(5);
					bean.addDate(DateUtils.getTimeByMinute(row.optInt(0)));
					averages[i] = (float) row.optDouble(3);

					amounts[i] = (float) row.optDouble(4);
					// The bar value is the price minus that row's previous close. For example,
					// price 10.2 against a previous close of 10.0 with volume 300 gives a bar of
					// about 0.2 and height 300.
					bean.getTurnovers().add(new Histogram.HistogramBean(prices[i] - yesterdayClose, (float) row.optDouble(2)));
					// Set on every row, so the previous close of the last valid row is the one
					// kept.
					bean.setYesterday(yesterdayClose);
				}
			}
			bean.setAverages(averages);
			bean.setPrices(prices);
			bean.setAmount(amounts);
		}
		return bean;
	}
	@Override
	protected StockDetailChartBean figureDataParsing(JSONArray dataArray, int serviceType, float param_min, float param_max) {
		TimeSharingBean bean = new TimeSharingBean();
		JSONArray rows = null;
		try {
			// The rows sit at index 4 of the first element of the response. If that first element
			// is missing, optJSONArray returns null, the chained call throws, and the empty bean
			// is returned.
			rows = dataArray.optJSONArray(0).optJSONArray(4);
			if (null != rows) {
				float[] prices = new float[rows.length()];
				float[] averages = new float[rows.length()];
				double[] preSettPrices = new double[rows.length()];
				double[] position = new double[rows.length()];
				float yesterdayClose = 0;
				for (int i = 0; i < rows.length(); i++) {

					JSONArray row = rows.optJSONArray(i);
					if (row != null) {
						// The previous close is taken from column 6 of the first row where that
						// value is non-zero, and it then stays fixed for the rest of the loop.
						if (yesterdayClose == 0)
							yesterdayClose = (float) row.optDouble(6);
						float prevPrice;
						if (i == 0) {
							prevPrice = yesterdayClose;
						} else {
							// The previous minute's price is used, or the previous close when that
							// price is zero. For example, previous price 10.0 and current price
							// 10.3 with volume 500 give a bar of about 0.3 and height 500.
							prevPrice = (float) rows.optJSONArray(i - 1).optDouble(4) == 0 ? yesterdayClose : (float) rows.optJSONArray(i - 1).optDouble(4);
						}
						switch (serviceType) {
						case 0: // 一日分时
							bean.addDate(DateUtils.getTimeByMinute(row.optInt(1)));
							break;
						case 1: // 多日分时
							// Only the multi-day view records column 0 as the day of each row, so
							// getDays stays empty for the one-day view.
							bean.getDays().add(row.optString(0));
							bean.addDate(DateUtils.getTimeByMinute(row.optInt(1)));
							break;
						}
						// A zero price or average is replaced with the previous close so the line
						// does not drop to zero on minutes without trades.
						if (row.optDouble(4) == 0) {
							prices[i] = yesterdayClose; // 现价
						} else {
							prices[i] = (float) row.optDouble(4);
						}
						if (row.optDouble(9) == 0) {
							averages[i] = yesterdayClose; // 均价
						} else {
							averages[i] = (float) row.optDouble(9);
						}

						// The bar value uses the raw index 4, not the substituted prices[i].
						bean.getTurnovers().add(new Histogram.HistogramBean((float) row.optDouble(4) - prevPrice, (float) row.optDouble(7))); // 成交量
						preSettPrices[i] = row.optDouble(6); // 结算价
						position[i] = row.optDouble(10);

					}

					// Runs on every row, including null rows. Column 6 of row 0 wins when it is
					// non-zero; otherwise the running previous close is used.
					if (rows.optJSONArray(0).optDouble(6) == 0) {
						bean.setYesterday(yesterdayClose); // 前收盘
					} else {
						bean.setYesterday((float) rows.optJSONArray(0).optDouble(6));
					}

				}
				// These setters run only after the loop finishes. An exception inside the loop
				// skips them, leaving a bean that has dates and bars but no price arrays.
				bean.setAverages(averages);
				bean.setPrices(prices);
				bean.setPositionList(position);
				bean.setPreSettPriList(preSettPrices);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;

	}

	@Override
	protected StockDetailChartBean figureKLineDataParsing(JSONArray dataArray, String parserType) {

		// The shared kLineBean is replaced when the stored parameter asks for a reload; otherwise
		// it is reused and only created if absent.
		if (moduleParameter != null) {
			if (((BaseStockChartModuleImpl.BaseStockParameter)moduleParameter).isReloadData()) {
				kLineBean = new KLineBean();
			} else {
				if (kLineBean == null) {
					kLineBean = new KLineBean();
				}
			}
		} else {
			if (kLineBean == null) {
				kLineBean = new KLineBean();
			}
		}
		try {
			// The candle rows are at index 2 of the first element of the response; a null here
			// skips the loop but still computes the moving averages on the current bean.
			JSONArray klineArray = dataArray.optJSONArray(0).optJSONArray(2); // Data
			if (null != klineArray) {
				float maxPrice = 0, minprice = 0, maxTurn = 0;
				for (int i = 0; i < klineArray.length(); i++) {
					// getJSONArray and getDouble are strict, so a short or non-numeric row throws
					// a JSONException. That exception jumps past getChartDataMA, leaving the rows
					// parsed so far without moving averages.
					JSONArray array = klineArray.getJSONArray(i); // single line
					CandleLine.CandleLineBean bean = new CandleLine.CandleLineBean();
					bean.setIndex(i);
					// Daily rows are ordered date, open, high, close, low; minute rows instead put
					// a minute value at column 1 and order the prices open, close, high, low.
					bean.setOpenPrice((float) array.getDouble(1)); // open
					bean.setHeightPrice((float) array.getDouble(2)); // height
					bean.setClosePrice((float) array.getDouble(3)); // close
					bean.setLowPrice((float) array.getDouble(4)); // low
					bean.setLastClose((float) array.getDouble(5)); // lastClose
					bean.setTurnover((float) array.getDouble(6)); // turnover 交易量
					bean.setAmount((float) array.getDouble(7)); // amount 交易额
					bean.setZd((float) array.getDouble(8)); // 涨跌
					bean.setZdf((float) array.getDouble(9)); // 涨跌幅
					bean.setPosition((float) array.getDouble(10)); // 持仓

					if (i == 0) {
						maxPrice = bean.getHeightPrice(); // height
						minprice = bean.getLowPrice(); // low
						maxTurn = (float) array.optDouble(6);
					} else {
						if (bean.getHeightPrice() > maxPrice) {
							maxPrice = bean.getHeightPrice();
						}
						if (bean.getLowPrice() > 0 && bean.getLowPrice() < minprice) {
							minprice = bean.getLowPrice();
						}
						if (!(maxTurn > bean.getTurnover()))
							maxTurn = bean.getTurnover();
					}

					// add(i, …) places each row at position i, so when the bean is kept from an
					// earlier call, the new batch goes ahead of the rows it already holds.
					kLineBean.getDates().add(i, array.getString(0));
					bean.setCandleTimeStype2(array.getString(0));
					kLineBean.getCandleLineDataList().add(i, bean);

					// A flat candle has no close-minus-open sign, so the sign of the change
					// percent picks +1 or −1 to color its bar. For example, open = close = 10 with
					// zdf −0.3 gives −1.0, while open 10.0 and close 10.5 give 0.5.
					if (bean.getClosePrice() == bean.getOpenPrice()) {
						kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(bean.getZdf() >= 0 ? 1.0 : -1.0, bean.getTurnover()));
					} else {
						kLineBean.getTurnovers().add(i, new Histogram.HistogramBean((double) (bean.getClosePrice()-bean.getOpenPrice()), bean.getTurnover()));
					}

				}
			}
			getChartDataMA(kLineBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return kLineBean;
	}

	@Override
	protected StockDetailChartBean figureMinKLineDataParsing(JSONArray dataArray, String parserType) {

		// Same rule for reusing or replacing kLineBean as the daily parser.
		if (moduleParameter != null) {
			if (((BaseStockChartModuleImpl.BaseStockParameter)moduleParameter).isReloadData()) {
				kLineBean = new KLineBean();
			} else {
				if (kLineBean == null) {
					kLineBean = new KLineBean();
				}
			}
		} else {
			if (kLineBean == null) {
				kLineBean = new KLineBean();
			}
		}
		try {
			// A null or empty response leaves the bean as it was, yet moving averages are still
			// recomputed below.
			if (dataArray != null && dataArray.length() > 0) {

				JSONArray dataArray0 = dataArray.getJSONArray(0).getJSONArray(2);

				float maxPrice = 0f;
				float minprice = 0f;
				float maxTurn = 0f;

				for (int i = 0; i < dataArray0.length(); i++) {
					JSONArray array = dataArray0.getJSONArray(i); // single line
					CandleLine.CandleLineBean bean = new CandleLine.CandleLineBean();
					bean.setIndex(i);
					// Column 1 is truncated to an int minute before it is formatted, and column 0
					// is still used as the date key.
					bean.setCandleTime(DateUtils.getTimeByMinute((int) array.getDouble(1)));
					bean.setOpenPrice((float) array.getDouble(2)); // open
					bean.setClosePrice((float) array.getDouble(3));// close
					bean.setHeightPrice((float) array.getDouble(4)); // height
					bean.setLowPrice((float) array.getDouble(5)); // low
					bean.setLastClose((float) array.getDouble(6)); // lastClose
					bean.setTurnover((float) array.getDouble(7)); // turnover 交易量
					bean.setAmount((float) array.getDouble(8)); // amount 交易额
					bean.setZd((float) array.getDouble(9)); // 涨跌
					bean.setZdf((float) array.getDouble(10)); // 涨跌幅
					bean.setPosition((float) array.getDouble(11)); // 持仓

					if (i == 0) {
						maxPrice = bean.getHeightPrice(); // height
						minprice = bean.getLowPrice(); // low
						maxTurn = (float) bean.getTurnover();
					} else {
						if (bean.getHeightPrice() > maxPrice) {
							maxPrice = bean.getHeightPrice();
						}
						if (bean.getLowPrice() > 0 && bean.getLowPrice() < minprice) {
							minprice = bean.getLowPrice();
						}
						if (!(maxTurn > bean.getTurnover()))
							maxTurn = (float) bean.getTurnover();
					}

					kLineBean.getDates().add(i, array.getString(0));
					kLineBean.getCandleLineDataList().add(i, bean);

					if (bean.getClosePrice() == bean.getOpenPrice()) {
						kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(bean.getZdf() >= 0 ? 1.0 : -1.0, bean.getTurnover()));
					} else {
						kLineBean.getTurnovers().add(i, new Histogram.HistogramBean((double) (bean.getClosePrice() - bean.getOpenPrice()), bean.getTurnover()));
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Placed outside the try, so the moving averages are recomputed even after a parse error
		// partway through the rows.
		getChartDataMA(kLineBean);
		return kLineBean;

	}

	@Override
	public boolean isRefresh(long currentTime) {
		// Only service type 0 can ask for a refresh, and DateUtils.isRefreshTime decides it from
		// the current time. Type 19 and every other type, like a missing parameter, get false.
		if (null != moduleParameter) {
			int serviceType = ((BaseStockParameter) moduleParameter).getServiceType();
			boolean isRefresh = false;
			if (serviceType == 19) {
				isRefresh = false;
			} else if (serviceType == 0) {
				isRefresh = DateUtils.isRefreshTime(currentTime, "AB", false);
			}
			return isRefresh;
		}
		return false;
	}

	@Override
	public Flowable getRefreshFlowAble(int serviceType) {
		// The serviceType argument drives the dispatch, while the stock and counts still come from
		// the stored parameter, so the type can differ from the stored one.
		return getChartData(serviceType);
	}

	@Override
	public Flowable getChartData(int serviceType) {
		// Same dispatch as getChartData(ModuleParameter) but without types 18, 19 and 20, which
		// fall to the empty Flowable here.
		if (moduleParameter == null) {
			return Flowable.empty();
		}

		switch (serviceType) {
		case 0: // 分时
			// Returns directly from each case, so no fall-through happens between the time-sharing
			// cases.
			return getTimeShareData(serviceType, ((BaseStockParameter) moduleParameter).getStockMarket(), ((BaseStockParameter) moduleParameter).getStockCode(),
					"1", ((BaseStockParameter) moduleParameter).getFields());
		case 1: // 多日分时
			return getTimeShareData(serviceType, ((BaseStockParameter) moduleParameter).getStockMarket(), ((BaseStockParameter) moduleParameter).getStockCode(),
					"5", ((BaseStockParameter) moduleParameter).getFields());
		case 2: // K线
		case 3:
		case 4:
			return getKLineData(((BaseStockParameter) moduleParameter).getStockCode(), ((BaseStockParameter) moduleParameter).getStockMarket(),
					((BaseStockParameter) moduleParameter).getkType(), ((BaseStockParameter) moduleParameter).getCount(), ((BaseStockParameter) moduleParameter).getLastCount(), ((BaseStockParameter) moduleParameter).getFields());
		case 9: // 分钟K线
		case 10:
		case 11:
		case 12:
		case 13:
			return getMinKLineData(((BaseStockParameter) moduleParameter).getStockCode(), ((BaseStockParameter) moduleParameter).getStockMarket(),
					((BaseStockParameter) moduleParameter).getkType(), ((BaseStockParameter) moduleParameter).getCount(), ((BaseStockParameter) moduleParameter).getLastCount());
		}
		return Flowable.empty();
	}

	@Override
	protected StockDetailChartBean figureDataParsing(JSONArray dataArray, float param) {
		return null;
	}

	@Override
	protected Flowable<? extends StockDetailChartBean> getRorKLineData(String... params) {
		return null;
	}
}
