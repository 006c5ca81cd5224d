/*
 * Builds and sends a network request from a Parameter, then turns the JSON reply into a Bundle for
 * the caller. getJsonData reads urlName to choose a socket or HTTP RequestBean, copies the
 * signing, encryption and parameter settings onto it, and sends it through doResponse. A reply
 * reaches doDataAnalysis, which parses it as analysisType directs and passes the bundle on through
 * action.transferAction together with mAction. A failure reaches doErrorResponse, which may fall
 * back to cached data. RequestHandlerBuilder fills the configuration fields before the request
 * runs.
 */
package com.jalvirex.android.aqf.requests;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.CacheType;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.http.HttpRequestBean;
import com.android.thinkive.framework.network.socket.QuotationPacketType;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.google.gson.TypeAdapter;
import com.jalvirex.android.aqf.utils.BeanUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.gson.GsonHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求处理者
 */
public class RequestHandler extends RequestBase {
    @Override
    public void getJsonData(Parameter parameter, MessageAction action) {
        // Returns without sending anything when parameter is null or has no urlName.
        if (parameter == null) {
            return;
        }
        String urlName = parameter.getString("urlName");
        if (VerifyUtils.isEmptyStr(urlName)) {
            return;
        }
        // Only the presence of the key decides the protocol; its value is used later, as the
        // systemId header.
        boolean isZXTdConfig = parameter.isExistKey(C_SYSTEM_ID_TYPE);
        // Picks socket or HTTP by urlName. For example, HQ_WARN_URL with C_SYSTEM_ID_TYPE present
        // becomes a socket request with companyId and systemId headers. Without that key it
        // becomes an HTTP request to the address configured under HQ_WARN_URL.
        switch (urlName) {
            case "HQ_URL_SOCKET":
                requestBean = new SocketRequestBean();
                requestBean.setProtocolType(ProtocolType.SOCKET);
                break;
            case "HQ_QH_URL_SOCKET":
                requestBean = new SocketRequestBean();
                requestBean.setProtocolType(ProtocolType.SOCKET);
                break;
            case "HQ_HK_URL_SOCKET":
                requestBean = new SocketRequestBean();
                requestBean.setProtocolType(ProtocolType.SOCKET);
                break;
            case "HQ_WI_URL_SOCKET":
                requestBean = new SocketRequestBean();
                requestBean.setProtocolType(ProtocolType.SOCKET);
                break;
            case "HQ_OP_URL_SOCKET":
                requestBean = new SocketRequestBean();
                requestBean.setProtocolType(ProtocolType.SOCKET);
                ((SocketRequestBean) requestBean).setQuotationPacketType(QuotationPacketType.A_Quotation);
                break;
            case "HQ_INFO_URL":
                // 根据传输方式的不同,初始化 requestBean的子类
                String zxInterface = QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL");
                // Unlike the cases below, this case depends on a config value, not on
                // C_SYSTEM_ID_TYPE; only the exact string "1" gives a socket request.
                if ("1".equals(zxInterface)) {

                    requestBean = new SocketRequestBean();

                    requestBean.setProtocolType(ProtocolType.SOCKET);
                    HashMap<String, String> header = new HashMap<>();
                    header.put("companyId", RequestHeadConstant.COMPANY_VALUE);
                    header.put("systemId", parameter.getString(C_SYSTEM_ID_TYPE));
                    requestBean.setHeader(header);

                } else {
                    // 自选配置项根据地址属性进行实例化
                    requestBean = new HttpRequestBean();
                    requestBean.setProtocolType(ProtocolType.HTTP);
                    // The HTTP address is the priority value of the address config registered
                    // under the same urlName.
                    String urlAddress = ConfigManager.getInstance().getAddressConfigBean(urlName).getPriorityValue();
                    ((HttpRequestBean) requestBean).setUrlAddress(urlAddress);
                }
                break;

            case "HQ_SYSC_OPTIONAL_URL":
            case "HQ_WARN_URL":
                // 根据传输方式的不同,初始化 requestBean的子类
                if (isZXTdConfig) {
                    requestBean = new SocketRequestBean();
                    requestBean.setProtocolType(ProtocolType.SOCKET);
                    HashMap<String, String> header = new HashMap<>();
                    header.put("companyId", RequestHeadConstant.COMPANY_VALUE);
                    header.put("systemId", parameter.getString(C_SYSTEM_ID_TYPE));
                    requestBean.setHeader(header);
                } else {
                    // 自选配置项根据地址属性进行实例化
                    requestBean = new HttpRequestBean();
                    requestBean.setProtocolType(ProtocolType.HTTP);
                    String urlAddress = ConfigManager.getInstance().getAddressConfigBean(urlName).getPriorityValue();
                    ((HttpRequestBean) requestBean).setUrlAddress(urlAddress);
                }
                break;
            case "SOCKET_ZHYW_URL":
                // 根据传输方式的不同,初始化 requestBean的子类
                if (isZXTdConfig) {
                    requestBean = new SocketRequestBean();
                    requestBean.setProtocolType(ProtocolType.SOCKET);
                    HashMap<String, String> header = new HashMap<>();
                    header.put("companyId", RequestHeadConstant.COMPANY_VALUE);
                    header.put("systemId", parameter.getString(C_SYSTEM_ID_TYPE));
                    requestBean.setHeader(header);
                } else {
                    // 自选配置项根据地址属性进行实例化
                    requestBean = new HttpRequestBean();
                    requestBean.setProtocolType(ProtocolType.HTTP);
                    String urlAddress = ConfigManager.getInstance().getAddressConfigBean(urlName).getPriorityValue();
                    ((HttpRequestBean) requestBean).setUrlAddress(urlAddress);
                }
                break;

            case "HQ_SMART_WATCH_URL":
                if (isZXTdConfig) {
                    requestBean = new SocketRequestBean();
                    requestBean.setProtocolType(ProtocolType.SOCKET);
                    HashMap<String, String> header = new HashMap<>();
                    header.put("companyId", RequestHeadConstant.COMPANY_VALUE);
                    header.put("systemId", parameter.getString(C_SYSTEM_ID_TYPE));
                    requestBean.setHeader(header);
                } else {
                    // 自选配置项根据地址属性进行实例化
                    requestBean = new HttpRequestBean();
                    requestBean.setProtocolType(ProtocolType.HTTP);
                    String urlAddress = ConfigManager.getInstance().getAddressConfigBean(urlName).getPriorityValue();
                    ((HttpRequestBean) requestBean).setUrlAddress(urlAddress);
                }
                break;


            default:
                // Any other urlName is sent over HTTP, and no address is set here.
                requestBean = new HttpRequestBean();
                requestBean.setProtocolType(ProtocolType.HTTP);
                break;
        }
        // These settings apply to every protocol. Caching is switched off on the request itself;
        // cacheType only matters later, in doErrorResponse.
        requestBean.setShouldSign(shouldSign);
        requestBean.setShouldEncrypt(shouldEncrypt);
        requestBean.setShouldCache(false);
        requestBean.setParam(parameter.getParams());
        requestBean.setUrlName(urlName);
        doResponse(action);
    }


    /**
     * 网络请求失败处理
     */
    @Override
    public void doErrorResponse(Exception error, MessageAction action, ResponseAction mAction) {
        // Without both actions there is nowhere to report, so the error is dropped.
        if (action == null || mAction == null) {
            return;
        }

        // With DISK_W, any reply cached for the same requestBean is parsed as if it had just
        // arrived. The error is reported only when nothing is cached.
        if (cacheType == CacheType.DISK_W) {
            JSONObject jsonObject = NetWorkService.getInstance().getCacheData(requestBean, CacheType.DISK_W);
            if (jsonObject == null) {
                RequestUtil.doErrorResponse(action, error, mAction);
            } else {
                doDataAnalysis(action, jsonObject);
            }

        } else if (cacheType == CacheType.DISKANDUPDATE) {
            // DISKANDUPDATE reports the error directly; any other cache type reports nothing at
            // all.
            RequestUtil.doErrorResponse(action, error, mAction);
        }

    }

    static final int HTTP_REQUEST = 0X01;

    static final int SOCKET_REQUEST = 0X01;

    private static final Boolean DEBUG = QuotationConfigUtils.DEBUG;

    /**
     * 解析json数据, 按 analysisType 放入 Bundle 后回调
     *
     * @param result json源数据
     */
    @Override
    public void doDataAnalysis(MessageAction action, JSONObject result) {

        // The debug log shows the function number from param, read as funcno or, if that is
        // absent, as funcNo.
        if (DEBUG) {
            Log.d("###", "RequestHandler" + (param.getString("funcno") == null ? param.getString("funcNo")
                    : param.getString("funcno")) + " -- @@@ -- " + result.toString());
        }

        Bundle bundle = new Bundle();

        Object object = null;

        JSONArray array = null;

        // The result is stored under BUNDLE_KEY in a form chosen by analysisType. Any parse
        // failure sends a no-data response instead and skips transferAction.
        switch (analysisType) {
            case ANALYSIS_STRING:
                bundle.putString(RequestHandler.BUNDLE_KEY, result.toString());
                break;

            case ANALYSIS_OBJECT:
                JSONArray optJSONArray = result.optJSONArray("results");
                if (optJSONArray != null) {
                    try {
                        // The first element of results must itself be a JSON array. If it is
                        // missing or not an array, getJSONArray throws and a no-data response is
                        // sent.
                        object = BeanUtils.createBean(mMap, mClass, optJSONArray.getJSONArray(0));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        RequestUtil.doNoDataResponse(action, mAction);
                        return;
                    }
                    // createBean's result is cast to Parcelable, so mClass must produce a
                    // Parcelable bean.
                    bundle.putParcelable(RequestHandler.BUNDLE_KEY, (Parcelable) object);
                } else {
                    RequestUtil.doNoDataResponse(action, mAction);
                    return;
                }
                break;

            case ANALYSIS_LIST:
                try {
                    object = null;

                    // Keys are tried in the order dataList, results, DataSet, and the first one
                    // present wins. If its value is not an array, optJSONArray returns null and
                    // the case ends as no data.
                    if (result.has("dataList")) {
                        array = result.optJSONArray("dataList");
                        object = array;
                    } else if (result.has("results")) {
                        array = result.optJSONArray("results");
                        object = array;
                    } else if (result.has("DataSet")) {
                        array = result.optJSONArray("DataSet");
                        object = array;
                    }

                    if (object != null) {
                        bundle.putParcelableArrayList(BUNDLE_KEY, BeanUtils
                                .createBeanList(mMap, mClass, array));
                    } else {
                        RequestUtil.doNoDataResponse(action, mAction);
                        return;
                    }
                } catch (Exception e) {
                    // Any exception while building the list, including one thrown by
                    // createBeanList, ends as a no-data response.
                    RequestUtil.doNoDataResponse(action, mAction);
                    return;
                }

                break;

            case ANALYSIS_GSON:
                // GSON parsing needs a type. Without one this throws instead of reporting no data.
                if (type == null) {
                    throw new NullPointerException(" typeToken 为 null 无法完成 json的解析 ");
                }

                Object parsedObject = null;

                try {

                    // A typeAdapter, when set, is used in place of plain Gson parsing of type.
                    if (typeAdapter != null) {
                        parsedObject = GsonHelper.getInstance().fromJsonObjectByAdapter(result,
                                typeAdapter,
                                type);
                    } else {
                        parsedObject = GsonHelper.getInstance().fromJsonObject(result, type);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    RequestUtil.doNoDataResponse(action, mAction);
                    return;
                }

                // The parsed object must be Parcelable to go into the bundle.
                bundle.putParcelable(BUNDLE_KEY, (Parcelable) parsedObject);

                break;

            default:
                // Any unrecognized analysis type falls back to the raw JSON string.
                bundle.putString(RequestHandler.BUNDLE_KEY, result.toString());
        }

        action.transferAction(1, bundle, mAction);
    }

    /**
     * Defaults apply when the builder leaves a field unset: string parsing, the DISKANDUPDATE
     * cache type, no signing and no encryption.
     */
    int analysisType = ANALYSIS_STRING;
    int requestType = HTTP_REQUEST;
    CacheType cacheType = CacheType.DISKANDUPDATE;
    boolean isHaveCache = true;
    /**
     * mMap and mClass are passed to BeanUtils for ANALYSIS_OBJECT and ANALYSIS_LIST.
     */
    Map<Object, Object> mMap = null;
    Class mClass = null;
    boolean isHaveLife = true;
    boolean shouldSign = false;
    boolean shouldEncrypt = false;
    /**
     * type and typeAdapter are read only by ANALYSIS_GSON.
     */
    Type type = null;
    TypeAdapter typeAdapter = null;

    /**
     * Values for analysisType, as read by doDataAnalysis.
     */
    static final int ANALYSIS_STRING = 0X01;
    static final int ANALYSIS_OBJECT = 0X02;
    static final int ANALYSIS_LIST = 0X03;
    static final int ANALYSIS_GSON = 0X04;
    /**
     * Key under which doDataAnalysis stores every result in the bundle.
     */
    public static final String BUNDLE_KEY = "RequestHandler";
    public static final String PARAM_KAY = "param";

}
