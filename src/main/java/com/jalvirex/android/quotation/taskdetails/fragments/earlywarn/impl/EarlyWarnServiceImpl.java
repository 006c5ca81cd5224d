/*
 * Builds early-warning requests from the EarlyWarnParam stored through setDetailParam and sends
 * them with RequestHelper, turning each raw reply into what the caller's ICallBack receives.
 * setDetailParam must run before any request; registerWarn, queryAllWarn, deleteWarn and queryWarn
 * return silently, without calling back, while no parameter is stored. The two query methods share
 * one field map and turn each key of the first results object into an EarlyWarnBeans group.
 * getDataList asks the socket URL for quote fields of the parameter's single stock. Reply and
 * parse failures reach failCallBack with their own error codes.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.impl;

import android.content.Context;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.jalvirex.android.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.android.aqf.bean.parameter.EarlyWarnParam;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.RequestHeadConstant;
import com.jalvirex.android.aqf.requests.RequestHelper;
import com.jalvirex.android.aqf.utils.BeanUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.bean.EarlyWarnBean;
import com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.bean.EarlyWarnBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EarlyWarnServiceImpl {

	/**
	 * Holds the last parameter accepted by setDetailParam and stays null until then; the null
	 * check at the top of each order, query and delete method depends on this.
	 */
	private BasicServiceParameter _param = null;
	private Context mContext;


	public EarlyWarnServiceImpl(Context mContext){
		this.mContext = mContext;
	}
	/**
	 * 设置服务请求参数 
	 * @param param 参数对象
	 */
	public final void setDetailParam(BasicServiceParameter param) {
		// A parameter rejected by VerifyUtils.isNull is ignored, so the previously stored one
		// stays in place rather than being cleared.
		if(!VerifyUtils.isNull(param)){
			this._param = param;
		}
	}
	/**
	 * 获取详细请求参数 
	 * @return 服务参数对象
	 */
	public BasicServiceParameter getDetailParam(){
		return this._param;
	}

	/**
	 * 预警下单
	 */
	public final void registerWarn(final ICallBack callBack) {
		// The cast requires setDetailParam to have received an EarlyWarnParam; any other
		// BasicServiceParameter subtype throws ClassCastException here.
		final EarlyWarnParam param = (EarlyWarnParam)getDetailParam();

		if(param == null){
			return;
		}
		Parameter parameter = new Parameter();
		parameter.addParameter("UserID", param.getUserID());
		// Market and code are joined with a colon, e.g. market "SZ" and code "000001" are sent as
		// "SZ:000001".
		parameter.addParameter("StockCode", param.getStockMarket() + ":" + param.getStockCode());
		parameter.addParameter("WarnInfo", param.getWarnInfo());
		parameter.addParameter("funcNo", "1112201");
		parameter.addParameter("urlName", "HQ_WARN_URL");
		parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_HQ);
		// The wrapping callback reduces the string reply to a plain success or failure for the
		// caller.
		RequestHelper.requestString(true, true, false, CacheType.DISK_W, parameter, new ICallBack() {
			@Override
			public void successCallBack(Object data) {
				try {
					JSONObject jsonData = new JSONObject(String.valueOf(data));
					// A response without error_no, or a JSON parse error, is reported to the
					// caller as a failure.
					if(jsonData.has("error_no")){
						String error_no = jsonData.optString("error_no");
						// Only the string "0" counts as success, and the caller then receives null
						// rather than the reply body.
						if("0".equals(error_no)){
							callBack.successCallBack(null);
						}else{
							callBack.failCallBack("-999", "提交失败");
						}
					}else{
						callBack.failCallBack("-999", "提交失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// The code -997 marks a reply that is not valid JSON, which keeps it apart
					// from -999, used for a rejected submission.
					callBack.failCallBack("-997", " 解析JSON数据出现错误，错误信息:");
				}
			}

			@Override
			public void failCallBack(String errorID, String errorMessage) {
				// Request failures are passed through unchanged, with the framework's own error id
				// and message.
				callBack.failCallBack(errorID, errorMessage);
			}
		});

	}

	/**
	 * 查询所有预警
	 */
	public void queryAllWarn( final ICallBack callBack) {
		EarlyWarnParam param = (EarlyWarnParam)getDetailParam();

		if(param == null){
			return;
		}

		// Pairs bean field names with the JSON keys of each warning record for
		// BeanUtils.createBeanList, e.g. "name" with "StockName".
		Map<String, String> keyMap = new HashMap<String,String>();
		keyMap.put("validWarnCount","ValidWarnCount");
		keyMap.put("codeMarket", "StockCode");
		keyMap.put("warnCount","WarnCount");
		keyMap.put("userId","UserId");
		keyMap.put("warnValue","WarnValue");
		keyMap.put("warnType","WarnType");
		keyMap.put("name","StockName");
		Parameter parameter = new Parameter();
		// Unlike queryWarn, no StockCodeList is sent, so the user id is the only value that
		// narrows this request.
		parameter.addParameter("UserID", param.getUserID());
		parameter.addParameter("funcNo", "1112212");
		parameter.addParameter("urlName", "HQ_WARN_URL");
		parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_HQ);
		RequestHelper.requestString(false, true, false, CacheType.DISK_W, parameter, new ICallBack() {
			@Override
			public void successCallBack(Object data) {
				try {
					JSONObject jsonData = new JSONObject(String.valueOf(data));
					// Only the first element of results is read. Each of its keys becomes one
					// EarlyWarnBeans group, and the key's value is parsed as a JSON array of
					// warning records.
					JSONArray array = jsonData.optJSONArray("results");
					List<EarlyWarnBeans> result = new ArrayList<>();
					if (array != null && array.length() > 0) {
						JSONObject json = array.optJSONObject(0);
						Iterator<String> iterator = json.keys();
						while (iterator.hasNext()) {
							String key = iterator.next();
							EarlyWarnBeans warnBeans = new EarlyWarnBeans();
							warnBeans.setKey(key);
							// The array variable is reused for the group's records. A value that
							// is not array text throws, and the whole reply is then reported as
							// -997.
							array = new JSONArray(json.getString(key));
							List<EarlyWarnBean> warnList = BeanUtils.createBeanList(keyMap, EarlyWarnBean.class, array);
							warnBeans.getEarlyWarnBeanList().addAll(warnList);
							// A group with no records keeps name, market and code unset but is
							// still added to the result.
							if (warnList.size() > 0) {
								warnBeans.setName(warnList.get(0).getName());
								// The first record's stock code is split on ':', e.g. "SZ:000001"
								// gives market "SZ" and code "000001". A value without ':' makes
								// codes[1] throw, which the catch reports as -997.
								String[] codes = warnList.get(0).getStockCode().split(":");
								warnBeans.setMarket(codes[0]);
								warnBeans.setCode(codes[1]);
							}
							result.add(warnBeans);

						}

					}
					// This is reached even when results is missing or empty, in which case the
					// caller receives an empty list.
					callBack.successCallBack(result);
				}catch(Exception e){
					e.printStackTrace();
					callBack.failCallBack("-997", " 解析JSON数据出现错误，错误信息:");
				}
			}

			@Override
			public void failCallBack(String errorID, String errorMessage) {
				callBack.failCallBack(errorID, errorMessage);
			}
		});
	}

	/**
	 * 删除预警下单
	 */
	public void deleteWarn( final ICallBack callBack) {
		EarlyWarnParam param = (EarlyWarnParam)getDetailParam();

		if(param == null){
			return;
		}

		Parameter parameter = new Parameter();
		parameter.addParameter("UserID", param.getUserID());
		parameter.addParameter("StockCodeList", param.getStockCodeList());
		parameter.addParameter("funcNo", "1112203");
		parameter.addParameter("urlName", "HQ_WARN_URL");
		parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_HQ);
		RequestHelper.requestString(true, true, false, CacheType.DISK_W, parameter, new ICallBack() {
			@Override
			public void successCallBack(Object data) {
				// Unlike registerWarn, the raw reply is passed on without checking error_no, so
				// the caller has to inspect it.
				callBack.successCallBack(data);
			}

			@Override
			public void failCallBack(String errorID, String errorMessage) {
				callBack.failCallBack(errorID, errorMessage);
			}
		});

	}

	/**
	 * 预警下单列表查询
	 * @param callBack 回掉函数
	 */
	public final void queryWarn(final ICallBack callBack) {
		EarlyWarnParam param = (EarlyWarnParam)getDetailParam();

		if(param == null){
			return;
		}

		Map<String, String> keyMap = new HashMap<String,String>();
		keyMap.put("validWarnCount","ValidWarnCount");
		keyMap.put("codeMarket", "StockCode");
		keyMap.put("warnCount","WarnCount");
		keyMap.put("userId","UserId");
		keyMap.put("warnValue","WarnValue");
		keyMap.put("warnType","WarnType");
		keyMap.put("name","StockName");
		Parameter parameter = new Parameter();
		parameter.addParameter("UserID", param.getUserID());
		// The same function number and parsing as queryAllWarn, except that StockCodeList is sent
		// and the groups get no name, market or code.
		parameter.addParameter("StockCodeList", param.getStockCodeList());
		parameter.addParameter("funcNo", "1112212");
		parameter.addParameter("urlName", "HQ_WARN_URL");
		parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_HQ);
		RequestHelper.requestString(false, true, false, CacheType.DISK_W, parameter, new ICallBack() {
			@Override
			public void successCallBack(Object data) {
				try {
					JSONObject jsonData = new JSONObject(String.valueOf(data));
					JSONArray array = jsonData.optJSONArray("results");
					List<EarlyWarnBeans> result = new ArrayList<>();
					if (array != null && array.length() > 0) {
						JSONObject json = array.optJSONObject(0);
						Iterator<String> iterator = json.keys();
						while (iterator.hasNext()) {
							String key = iterator.next();
							EarlyWarnBeans warnBeans = new EarlyWarnBeans();
							warnBeans.setKey(key);
							array = new JSONArray(json.getString(key));
							List<EarlyWarnBean> warnList = BeanUtils.createBeanList(keyMap, EarlyWarnBean.class, array);
							warnBeans.getEarlyWarnBeanList().addAll(warnList);
							result.add(warnBeans);

						}

					}
					callBack.successCallBack(result);
				}catch(Exception e){
					e.printStackTrace();
					callBack.failCallBack("-997", " 解析JSON数据出现错误，错误信息:");
				}
			}

			@Override
			public void failCallBack(String errorID, String errorMessage) {
				callBack.failCallBack(errorID, errorMessage);
			}
		});
	}

	/**
	 * 获取数据列表
	 * @param callBack 回掉函数
	 */
	public final void getDataList(final ICallBack callBack) {
		//大盘
		stockDetail(callBack);
	}



	/**
	 * 大盘  主要是获取股票名称 市场 类型  最新价等信息
	 * @param callBack 回掉函数
	 */
	private void stockDetail(final ICallBack callBack) {
		EarlyWarnParam param = (EarlyWarnParam)getDetailParam();

		// The seven indexes 0 to 6 match, one for one, the seven colon-separated entries sent in
		// the field parameter.
		Map<String, Integer> keyIndexs = new HashMap<String, Integer>();
		keyIndexs.put("now", 0);
		keyIndexs.put("changeRatio", 1);

		keyIndexs.put("yesterdayClose", 2);
		keyIndexs.put("name", 3);
		keyIndexs.put("market", 4);
		keyIndexs.put("type", 5);
		keyIndexs.put("code", 6);

		Parameter parameter = new Parameter();
		parameter.addParameter("field", "2:1:12:22:23:21:34");
		// Only one market:code pair is requested.
		parameter.addParameter("stock_list", param.getStockMarket()+":"+param.getStockCode());
		parameter.addParameter("funcno", "26000");
		parameter.addParameter("urlName", "HQ_URL_SOCKET");
		RequestHelper.requestList(false, CacheType.DISK_W, parameter, keyIndexs, EarlyWarnBean.class, new ICallBack() {
			@Override
			public void successCallBack(Object data) {
				// A null result stops here and neither callback is invoked, so the caller is not
				// notified.
				if(data == null){
					return;
				}
				ArrayList<EarlyWarnBean> list=(ArrayList<EarlyWarnBean>)data;

				callBack.successCallBack(data);
			}

			@Override
			public void failCallBack(String errorID, String errorMessage) {
				callBack.failCallBack(errorID, errorMessage);
			}
		});
	}

}
