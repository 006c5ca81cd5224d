/*
 * Builds quote-list requests for many numeric list types and turns each reply into a list of field
 * beans. getListData maps a list type to a Parameter that carries a function number, a socket URL
 * name, and sort and paging values. It also records which fetch method should decode the reply and
 * whether the alternate data-source path may apply. Each fetch method sends the request through
 * RequestObservableHelper with a HighEfficiencyCustomizeTypeAdapter set up for one socket type,
 * then emits the decoded results or an empty list. Plate and index codes must be set through their
 * setters before requesting the types that send them, and refreshes replay the last
 * QuoteListParameter given.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.module;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.android.thinkive.framework.network.socket.SocketType;
import com.google.gson.reflect.TypeToken;
import com.drateto.core.response.Response;
import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisObjectBean;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.reflect.HighEfficiencyCustomizeTypeAdapter;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.paramer.QuoteListParameter;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.util.SzyListMoreUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * Routing state lives in instance fields that each getListData call overwrites. The fetch methods
 * receive the level-2 flag and list type as arguments, so a Flowable already built keeps the
 * values captured when it was created even if a later call changes these fields.
 */
public class ListMoreFragmentModuleImpl extends BaseModuleImpl implements IBaseListMoreFragmentModule {

    /**
     * Route codes stored in requestBeanType. The second switch in getListData maps each one to
     * exactly one fetch method, so the values only need to be distinct from each other.
     */
    private static final int REQUEST_HS_BEAN = 0;
    private static final int REQUEST_HK_BEAN = 1;
    private static final int REQUEST_PLATE_BEAN = 2;
    private static final int REQUEST_HK_PLATE_BEAN = 3;
    private static final int REQUEST_GLOBAL_BEAN = 4;
    private static final int REQUEST_FUTURES_BEAN = 5;
    /**
     * Every non-default case of the listType switch sets this. The default case leaves it as it
     * was, but parameter is then null and the value is never read.
     */
    private int requestBeanType = REQUEST_HS_BEAN;
    /**
     * Marks list types that may take the alternate data-source path when DataSource reports type
     * 2. It is cleared at the start of each getListData call because only some cases set it.
     */
    private boolean isNeedLevel2 = false;
    /**
     * 板块代码
     */
    private String mPlateCode;
    /**
     * Sent as stockIndex for list types 9001 to 9006. Call setIndexMarketCode before requesting
     * those types, otherwise the last value set (initially null) is passed to addParameter. The
     * plate code used as bk_code follows the same rule with setPlateCode.
     */
    private String mMarketCode;
    /**
     * Only ever set to true, by the global list types 3001 to 3009 and 8007, and nothing here
     * clears it. After one global request, isRefresh returns true for every later call on the same
     * instance.
     */
    private boolean isGlobal = false;

    /**
     * The last non-null QuoteListParameter passed to getListData(int, QuoteListParameter).
     * getRefreshFlowAble replays it, and it stays null until that overload is first called with a
     * non-null argument.
     */
    private QuoteListParameter mParameter;

    /**
     * Sets the inherited refreshType to "HK", the same market key that isRefresh passes to
     * DateUtils.isRefreshTime.
     */
    public ListMoreFragmentModuleImpl() {
        refreshType = "HK";
    }

    /**
     * Dispatches in two steps: the first switch builds the Parameter and sets requestBeanType and
     * isNeedLevel2, and the second picks the fetch method. An unrecognised listType leaves
     * parameter null and returns Flowable.empty(), which completes without emitting. Example:
     * listType 2005 sends funcno 9008 to HQ_HK_URL_SOCKET and routes to getHkListDataByField.
     * Example: listType 1013 sends funcno 26007 with bk_code and routes to getHsListDataByField
     * with isNeedLevel2 true.
     */
    @Override
    public Flowable<ArrayList<BaseFieldBean>> getListData(int[] fields, int listType, String sortField, String sortOrder, String type, String curPage, String rowOfPage) {
        Parameter parameter;
        // Reset before the switch because only some cases set the flag. Without this, a level-2
        // type followed by, say, 1014 would still carry true into getHsListDataByField.
        isNeedLevel2 = false;
        switch (listType) {
            // 1008 sets the flag and then falls through without a break. It therefore shares the
            // 1015/10002 request (funcno 26003, no type parameter) but with isNeedLevel2 true.
            case 1008:
                isNeedLevel2 = true;
            case 1015:
            case 10002:
                requestBeanType = REQUEST_HS_BEAN;
                parameter = new Parameter();
                // The same fields array is later handed to the response adapter, so the requested
                // field list and the decoder configuration come from one source.
                parameter.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
                parameter.addParameter("sort", sortField);//字段排序索引
                parameter.addParameter("order", sortOrder);//排序方式
                // The paging strings are passed through unchanged; nothing here parses or
                // validates them.
                parameter.addParameter("curPage",curPage);
                parameter.addParameter("rowOfPage",rowOfPage);
                parameter.addParameter("funcno", "26003");
                parameter.addParameter("urlName", "HQ_URL_SOCKET");
                break;
            // This group sends the caller's type plus sort and paging under funcno 26001, and
            // enables the level-2 flag for every type in it.
            case 1005:
            case 1006:
            case 1007:
            case 1009:
            case 1010:
            case 1011:
            case 1012:
            case 1016:
            case 1017:
            case 1018:
            case 1020:
            case 4002:
            case 4003:
            case 8001:
            case 8002:
            case 8003:
            case 8004:
            case 30001:
            case 30002:
            case 30003:
            case 30004:
                isNeedLevel2 = true;
                requestBeanType = REQUEST_HS_BEAN;
                parameter = new Parameter();
                parameter.addParameter("type", type);
                parameter.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
                parameter.addParameter("sort", sortField);//字段排序索引
                parameter.addParameter("order", sortOrder);//排序方式
                parameter.addParameter("curPage", curPage);
                parameter.addParameter("rowOfPage", rowOfPage);

                parameter.addParameter("funcno", "26001");
                parameter.addParameter("urlName", "HQ_URL_SOCKET");
                break;
            // Same shape as the 26001 group, but these four types use funcno 26009.
            case 8009:
            case 8010:
            case 8011:
            case 8012:
                isNeedLevel2 = true;
                requestBeanType = REQUEST_HS_BEAN;
                parameter = new Parameter();
                parameter.addParameter("type", type);
                parameter.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
                parameter.addParameter("sort", sortField);//字段排序索引
                parameter.addParameter("order", sortOrder);//排序方式
                parameter.addParameter("curPage",curPage);
                parameter.addParameter("rowOfPage",rowOfPage);
                parameter.addParameter("funcno", "26009");
                parameter.addParameter("urlName", "HQ_URL_SOCKET");
                break;
            // Types 7001 to 7012 use the same request shape with funcno 21004 and the level-2
            // flag.
            case 7001:
            case 7002:
            case 7003:
            case 7004:
            case 7005:
            case 7006:
            case 7007:
            case 7008:
            case 7009:
            case 7010:
            case 7011:
            case 7012:
                isNeedLevel2 = true;
                requestBeanType = REQUEST_HS_BEAN;
                parameter = new Parameter();
                parameter.addParameter("type", type);
                parameter.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
                parameter.addParameter("sort", sortField);//字段排序索引
                parameter.addParameter("order", sortOrder);//排序方式
                parameter.addParameter("curPage",curPage);
                parameter.addParameter("rowOfPage",rowOfPage);
                parameter.addParameter("funcno", "21004");
                parameter.addParameter("urlName", "HQ_URL_SOCKET");
                break;
            // Same shape as the 26001 group, but with funcno 26004 and without the level-2 flag,
            // so it never takes the alternate data-source path.
            case 1014:
                requestBeanType = REQUEST_HS_BEAN;
                parameter = new Parameter();
                parameter.addParameter("type", type);
                parameter.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
                parameter.addParameter("sort", sortField);//字段排序索引
                parameter.addParameter("order", sortOrder);//排序方式
                parameter.addParameter("curPage",curPage);
                parameter.addParameter("rowOfPage",rowOfPage);
                parameter.addParameter("funcno", "26004");
                parameter.addParameter("urlName", "HQ_URL_SOCKET");
                break;
            // 8008 sends no sort or paging, only count "-1" and the type, to HQ_OP_URL_SOCKET.
            // getHsListDataByField later switches its decoder to SocketType.BF with level 4 for
            // this type alone.
            case 8008:
                requestBeanType = REQUEST_HS_BEAN;
                parameter = new Parameter();
                parameter.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
                parameter.addParameter("count", "-1");
                parameter.addParameter("type", type);
                parameter.addParameter("funcno", "6218");
                parameter.addParameter("urlName", "HQ_OP_URL_SOCKET");
                break;
            // Global types go to HQ_WI_URL_SOCKET with funcno 10000 and are decoded with
            // SocketType.INDEX. This is the only place isGlobal becomes true.
            case 3001:
            case 3002:
            case 3003:
            case 3004:
            case 3005:
            case 3006:
            case 3007:
            case 3008:
            case 3009:
            case 8007:
                requestBeanType = REQUEST_GLOBAL_BEAN;
                isGlobal = true;
                parameter = new Parameter();
                parameter.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
                parameter.addParameter("sort", sortField);//字段排序索引
                parameter.addParameter("order", sortOrder);//排序方式
                parameter.addParameter("type", type);
                parameter.addParameter("curPage",curPage);
                parameter.addParameter("rowOfPage",rowOfPage);
                parameter.addParameter("funcno", "10000");
                parameter.addParameter("urlName", "HQ_WI_URL_SOCKET");
                break;
            // Futures use the same socket as the global types, with funcno 10200. Their fetch
            // method decodes exactly like the global one, so only the route constant differs.
            case 20000:
                requestBeanType = REQUEST_FUTURES_BEAN;
                parameter = new Parameter();
                parameter.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
                parameter.addParameter("sort", sortField);//字段排序索引
                parameter.addParameter("order", sortOrder);//排序方式
                parameter.addParameter("curPage",curPage);
                parameter.addParameter("rowOfPage",rowOfPage);
                parameter.addParameter("type", type);
                parameter.addParameter("funcno", "10200");
                parameter.addParameter("urlName", "HQ_WI_URL_SOCKET");
                break;
            // Plate types send the type as bkType instead of type. The curPage and rowOfPage
            // values are sent twice, as beginPos/endPos and under their usual keys.
            case 1002:
            case 1003:
            case 1004:
            case 1019:
                isNeedLevel2 = true;
                requestBeanType = REQUEST_PLATE_BEAN;
                parameter = new Parameter();
                parameter.addParameter("bkType", type);
                parameter.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
                parameter.addParameter("sort", sortField);//字段排序索引
                parameter.addParameter("order", sortOrder);//排序方式
                parameter.addParameter("beginPos", curPage);
                parameter.addParameter("endPos", rowOfPage);
                parameter.addParameter("curPage",curPage);
                parameter.addParameter("rowOfPage",rowOfPage);
                parameter.addParameter("funcno", "30014");
                parameter.addParameter("urlName", "HQ_URL_SOCKET");
                break;
            // The HK plate list uses funcno 9021 on the HK socket, with the type sent as bkType.
            case 2002:
                requestBeanType = REQUEST_HK_PLATE_BEAN;
                parameter = new Parameter();
                parameter.addParameter("bkType", type);
                parameter.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
                parameter.addParameter("sort", sortField);//字段排序索引
                parameter.addParameter("order", sortOrder);//排序方式
                parameter.addParameter("curPage", curPage);
                parameter.addParameter("rowOfPage", rowOfPage);
                parameter.addParameter("funcno", "9021");
                parameter.addParameter("urlName", "HQ_HK_URL_SOCKET");
                break;
            // 1013 and 9007 to 9009 both use funcno 26007 with bk_code taken from mPlateCode. Only
            // 1013 also sends type and enables the level-2 flag.
            case 1013:
                requestBeanType = REQUEST_HS_BEAN;
                isNeedLevel2 = true;
                parameter = new Parameter();
                parameter.addParameter("type", type);
                parameter.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
                parameter.addParameter("sort", sortField);//字段排序索引
                parameter.addParameter("order", sortOrder);//排序方式
                parameter.addParameter("curPage", curPage);
                parameter.addParameter("rowOfPage", rowOfPage);
                parameter.addParameter("bk_code", mPlateCode);
                parameter.addParameter("funcno", "26007");
                parameter.addParameter("urlName", "HQ_URL_SOCKET");
                break;
            // These three types send no type parameter; the plate is selected only through
            // bk_code.
            case 9007:
            case 9008:
            case 9009:
                requestBeanType = REQUEST_HS_BEAN;
                parameter = new Parameter();
                parameter.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
                parameter.addParameter("sort", sortField);//字段排序索引
                parameter.addParameter("order", sortOrder);//排序方式
                parameter.addParameter("bk_code", mPlateCode);
                parameter.addParameter("curPage", curPage);
                parameter.addParameter("rowOfPage", rowOfPage);
                parameter.addParameter("funcno", "26007");
                parameter.addParameter("urlName", "HQ_URL_SOCKET");
                break;
            // HK stock lists all use funcno 9008 with the caller's type. They are decoded with
            // SocketType.HK and never take the alternate path.
            case 2003:
            case 2004:
            case 2005:
            case 2006:
            case 2007:
            case 2008:
            case 2009:
            case 2010:
            case 8005:
                requestBeanType = REQUEST_HK_BEAN;
                parameter = new Parameter();
                parameter.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
                parameter.addParameter("sort", sortField);//字段排序索引
                parameter.addParameter("order", sortOrder);//排序方式
                parameter.addParameter("type", type);
                parameter.addParameter("curPage", curPage);
                parameter.addParameter("rowOfPage", rowOfPage);
                parameter.addParameter("funcno", "9008");
                parameter.addParameter("urlName", "HQ_HK_URL_SOCKET");
                break;
            // Constituents of an index: mMarketCode goes out as stockIndex under funcno 26012,
            // with the level-2 flag enabled.
            case 9001:
            case 9002:
            case 9003:
                isNeedLevel2 = true;
                requestBeanType = REQUEST_HS_BEAN;
                parameter = new Parameter();
                parameter.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
                parameter.addParameter("sort", sortField);//字段排序索引
                parameter.addParameter("order", sortOrder);//排序方式
                parameter.addParameter("stockIndex", mMarketCode);
                parameter.addParameter("curPage", curPage);
                parameter.addParameter("rowOfPage", rowOfPage);
                parameter.addParameter("funcno", "26012");
                parameter.addParameter("urlName", "HQ_URL_SOCKET");
                break;
            // HK counterpart of the 9001 to 9003 group, using funcno 9023 on the HK socket without
            // the level-2 flag.
            case 9004:
            case 9005:
            case 9006:
                requestBeanType = REQUEST_HK_BEAN;
                parameter = new Parameter();
                parameter.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
                parameter.addParameter("sort", sortField);//字段排序索引
                parameter.addParameter("order", sortOrder);//排序方式
                parameter.addParameter("stockIndex", mMarketCode);
                parameter.addParameter("curPage", curPage);
                parameter.addParameter("rowOfPage", rowOfPage);
                parameter.addParameter("funcno", "9023");
                parameter.addParameter("urlName", "HQ_HK_URL_SOCKET");
                break;
            // 8006 has the same shape as the 9008 HK group but uses funcno 9017.
            case 8006:
                requestBeanType = REQUEST_HK_BEAN;
                parameter = new Parameter();
                parameter.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
                parameter.addParameter("sort", sortField);//字段排序索引
                parameter.addParameter("order", sortOrder);//排序方式
                parameter.addParameter("type", type);
                parameter.addParameter("curPage", curPage);
                parameter.addParameter("rowOfPage", rowOfPage);
                parameter.addParameter("funcno", "9017");
                parameter.addParameter("urlName", "HQ_HK_URL_SOCKET");
                break;
            // HK plate constituents: bk_code from mPlateCode under funcno 9022, with no type
            // parameter.
            case 2011:
                requestBeanType = REQUEST_HK_BEAN;
                parameter = new Parameter();
                parameter.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
                parameter.addParameter("sort", sortField);//字段排序索引
                parameter.addParameter("order", sortOrder);//排序方式
                parameter.addParameter("curPage", curPage);
                parameter.addParameter("rowOfPage", rowOfPage);
                parameter.addParameter("funcno", "9022");
                parameter.addParameter("bk_code", mPlateCode);
                parameter.addParameter("urlName", "HQ_HK_URL_SOCKET");
                break;
            // A null parameter here is the signal that makes the method return Flowable.empty()
            // below.
            default:
                parameter = null;
                break;
        }
        if (parameter != null) {
            // Covers all six route constants, so the final return is reached only when parameter
            // is null.
            switch (requestBeanType) {
                case REQUEST_FUTURES_BEAN:
                    return getFuturesListDataByField(parameter, fields);
                case REQUEST_GLOBAL_BEAN:
                    return getGlobalListDataByField(parameter, fields);
                case REQUEST_HK_PLATE_BEAN:
                    return getHkPlateListDataByField(parameter, fields);
                case REQUEST_PLATE_BEAN:
                    return getPlateListDataByField(isNeedLevel2,listType,parameter, fields);
                case REQUEST_HK_BEAN:
                    return getHkListDataByField(parameter, fields);
                case REQUEST_HS_BEAN:
                    return getHsListDataByField(isNeedLevel2, listType, parameter, fields);
            }
        }
        return Flowable.empty();
    }

    /**
     * The listType argument is not used; the type comes from mParameter.getListServerType(). A
     * null argument returns an empty Flowable and leaves the previously stored parameter in place.
     */
    @Override
    public Flowable getListData(int listType, QuoteListParameter mParameter) {
        if (mParameter == null) {
            return Flowable.empty();
        } else {
            // Stored before delegating so that getRefreshFlowAble can rebuild the same request
            // later.
            this.mParameter = mParameter;
            return getListData(mParameter.getFields(), mParameter.getListServerType(), mParameter.getSortField(), mParameter.getSortOrder(),
                    mParameter.getType(), mParameter.getCurPage(), mParameter.getRowOfPage());
        }
    }

    /**
     * 特殊逻辑a股分层
     *
     * @param fields
     * @param parameter
     * @return
     */
    private Flowable<ArrayList<BaseFieldBean>> getHsListDataByField(boolean needLevel2, int listType, Parameter parameter, int[] fields) {
        // Returns a Flowable that completes with no items when either input is missing, instead of
        // sending a request.
        if (parameter == null || fields == null) {
            return Flowable.empty();
        }
        // 数据源类型 2 时走转换请求
        if (needLevel2 && DataSource.getInstance().getSourceType() == 2) {
            // sort and order are copied into locals before the request so the lambda can pass them
            // to transResult together with the raw Response. The request runs on the io scheduler,
            // and the result is converted on the computation scheduler.
            String sort = parameter.getString("sort");
            String order = parameter.getString("order");
            return SzyListMoreUtil.transRequest(listType,parameter)
                    .subscribeOn(SchedulerProvider.getInstance().io())
                    .observeOn(SchedulerProvider.getInstance().computation())
                    .flatMap(response -> Flowable.just(SzyListMoreUtil.transResult(listType, fields, (Response) response, sort, order)));
        }

        // Defaults for every HS type: disk-write cache, SocketType.A and select level 0. Only 8008
        // overrides them.
        CacheType cacheType = CacheType.DISK_W;
        SocketType socketType = SocketType.A;
        int selectLevel = 0;
        if (listType == 8008) {
            socketType = SocketType.BF;
            selectLevel = 4;
        }
        // The helper's result is turned into a Flowable with a BUFFER backpressure strategy, so
        // flatMap receives every response even if the consumer is slower.
        return RequestObservableHelper.requestGson(false, cacheType, false, false, parameter,
                new HighEfficiencyCustomizeTypeAdapter(StockFieldBean.class, fields, socketType, selectLevel),
                new TypeToken<HighEfficiencyAnalysisObjectBean<StockFieldBean>>() {
                }.getType()).toFlowable(BackpressureStrategy.BUFFER).flatMap(new Function<ResponseBean<HighEfficiencyAnalysisObjectBean<StockFieldBean>>, Flowable<ArrayList<BaseFieldBean>>>() {
            @Override
            public Flowable<ArrayList<BaseFieldBean>> apply(ResponseBean<HighEfficiencyAnalysisObjectBean<StockFieldBean>> responseBean) {
                HighEfficiencyAnalysisObjectBean<StockFieldBean> mBean = responseBean.getT();
                // A response with no decoded bean becomes an empty list, so subscribers always
                // receive a list rather than null. The raw cast lets the StockFieldBean results be
                // emitted as ArrayList<BaseFieldBean>.
                return Flowable.just(mBean == null ? new ArrayList<BaseFieldBean>() : (ArrayList) mBean.getResults());
            }
        });
    }

    /**
     * Variant without the alternate data-source branch and without the level-2 flag; otherwise it
     * builds the same request and decoding as the four-argument method.
     */
    private Flowable<ArrayList<BaseFieldBean>> getHsListDataByField(int listType, Parameter parameter, int[] fields) {
        if (parameter == null || fields == null) {
            return Flowable.empty();
        }
        CacheType cacheType = CacheType.DISK_W;
        SocketType socketType = SocketType.A;
        int selectLevel = 0;
        if (listType == 8008) {
            socketType = SocketType.BF;
            selectLevel = 4;
        }

        return RequestObservableHelper.requestGson(false, cacheType, false, false, parameter,
                new HighEfficiencyCustomizeTypeAdapter(StockFieldBean.class, fields, socketType, selectLevel),
                new TypeToken<HighEfficiencyAnalysisObjectBean<StockFieldBean>>() {
                }.getType()).toFlowable(BackpressureStrategy.BUFFER).flatMap(new Function<ResponseBean<HighEfficiencyAnalysisObjectBean<StockFieldBean>>, Flowable<ArrayList<BaseFieldBean>>>() {
            @Override
            public Flowable<ArrayList<BaseFieldBean>> apply(ResponseBean<HighEfficiencyAnalysisObjectBean<StockFieldBean>> responseBean) {
                HighEfficiencyAnalysisObjectBean<StockFieldBean> mBean = responseBean.getT();
                return Flowable.just(mBean == null ? new ArrayList<BaseFieldBean>() : (ArrayList) mBean.getResults());
            }
        });
    }

    /**
     * Global lists are decoded with SocketType.INDEX through the three-argument adapter
     * constructor, which passes no select level.
     */
    private Flowable<ArrayList<BaseFieldBean>> getGlobalListDataByField(Parameter parameter, int[] fields) {
        if (parameter == null || fields == null) {
            return Flowable.empty();
        }
        return RequestObservableHelper.requestGson(false, CacheType.DISK_W, false, false, parameter, new HighEfficiencyCustomizeTypeAdapter(StockFieldBean.class, fields, SocketType.INDEX),
                new TypeToken<HighEfficiencyAnalysisObjectBean<StockFieldBean>>() {
                }.getType()).toFlowable(BackpressureStrategy.BUFFER).flatMap(new Function<ResponseBean<HighEfficiencyAnalysisObjectBean<StockFieldBean>>, Flowable<ArrayList<BaseFieldBean>>>() {
            @Override
            public Flowable<ArrayList<BaseFieldBean>> apply(ResponseBean<HighEfficiencyAnalysisObjectBean<StockFieldBean>> responseBean) {
                HighEfficiencyAnalysisObjectBean<StockFieldBean> mBean = responseBean.getT();
                return Flowable.just(mBean == null ? new ArrayList<BaseFieldBean>() : (ArrayList) mBean.getResults());
            }
        });
    }

    /**
     * Builds the same request and decoding as getGlobalListDataByField; futures differ only in the
     * Parameter built by getListData.
     */
    private Flowable<ArrayList<BaseFieldBean>> getFuturesListDataByField(Parameter parameter, int[] fields) {
        if (parameter == null || fields == null) {
            return Flowable.empty();
        }
        return RequestObservableHelper.requestGson(false, CacheType.DISK_W, false, false, parameter, new HighEfficiencyCustomizeTypeAdapter(StockFieldBean.class, fields, SocketType.INDEX),
                new TypeToken<HighEfficiencyAnalysisObjectBean<StockFieldBean>>() {
                }.getType()).toFlowable(BackpressureStrategy.BUFFER).flatMap(new Function<ResponseBean<HighEfficiencyAnalysisObjectBean<StockFieldBean>>, Flowable<ArrayList<BaseFieldBean>>>() {
            @Override
            public Flowable<ArrayList<BaseFieldBean>> apply(ResponseBean<HighEfficiencyAnalysisObjectBean<StockFieldBean>> responseBean) {
                HighEfficiencyAnalysisObjectBean<StockFieldBean> mBean = responseBean.getT();
                return Flowable.just(mBean == null ? new ArrayList<BaseFieldBean>() : (ArrayList) mBean.getResults());
            }
        });
    }

    /**
     * Plate lists can take the alternate path like HS lists. This branch sets no schedulers, so it
     * runs on whatever threads transPlateRequest uses.
     */
    private Flowable<ArrayList<BaseFieldBean>> getPlateListDataByField(boolean needLevel2, int listType, Parameter parameter, int[] fields) {
        if (parameter == null || fields == null) {
            return Flowable.empty();
        }
        // 数据源类型 2 时走转换请求
        if (needLevel2 && DataSource.getInstance().getSourceType() == 2) {
            // sort and order are captured before the request for the same reason as in
            // getHsListDataByField.
            String sort = parameter.getString("sort");
            String order = parameter.getString("order");
            return SzyListMoreUtil.transPlateRequest(listType,parameter)
                    .flatMap(response -> Flowable.just(SzyListMoreUtil.transResult(listType, fields, (Response) response, sort, order)));
        }
        // Uses SocketType.A with select level 2, plus an interceptor that rewrites each decoded
        // bean before it enters the result list.
        return RequestObservableHelper.requestGson(false, CacheType.DISK_W, false, false, parameter,
                new HighEfficiencyCustomizeTypeAdapter(StockFieldBean.class, fields, SocketType.A, 2)
                        .addInterceptor(new HighEfficiencyCustomizeTypeAdapter.DataInterceptor<StockFieldBean>() {
                            @Override
                            public StockFieldBean interceptor(int key, StockFieldBean bean) {
                                // listType is the captured method argument, so all four plate
                                // types get the rewrite and any other type passes through
                                // untouched.
                                switch (listType) {
                                    case 1002:
                                    case 1003:
                                    case 1004:
                                    case 1019:
                                        String stockCode = bean.getStockCode();
                                        // Only six-character codes are split. "ABCDEF" becomes
                                        // market "AB" and stockCode "CDEF", and its type is set to
                                        // 71. A five-character code keeps its original code and
                                        // market.
                                        if (stockCode.length() == 6) {
                                            String secondStockCode = stockCode.substring(0, 2);
                                            String finalStockCode = stockCode.substring(2, 6);
                                            bean.setMarket(secondStockCode);
                                            bean.setStockCode(finalStockCode);
                                            bean.setType(71);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                return bean;
                            }
                        }), new TypeToken<HighEfficiencyAnalysisObjectBean<StockFieldBean>>() {
        }.getType()).toFlowable(BackpressureStrategy.BUFFER).flatMap(new Function<ResponseBean<HighEfficiencyAnalysisObjectBean<StockFieldBean>>, Flowable<ArrayList<BaseFieldBean>>>() {
            @Override
            public Flowable<ArrayList<BaseFieldBean>> apply(ResponseBean<HighEfficiencyAnalysisObjectBean<StockFieldBean>> responseBean) {
                HighEfficiencyAnalysisObjectBean<StockFieldBean> mBean = responseBean.getT();
                return Flowable.just(mBean == null ? new ArrayList<BaseFieldBean>() : (ArrayList) mBean.getResults());
            }
        });
    }

    /**
     * Variant without the alternate-source branch. Its interceptor rewrites codes only for 1002 to
     * 1004; 1019 beans pass through unchanged.
     */
    private Flowable<ArrayList<BaseFieldBean>> getPlateListDataByField(int listType, Parameter parameter, int[] fields) {
        if (parameter == null || fields == null) {
            return Flowable.empty();
        }
        return RequestObservableHelper.requestGson(false, CacheType.DISK_W, false, false, parameter,
                new HighEfficiencyCustomizeTypeAdapter(StockFieldBean.class, fields, SocketType.A, 2).addInterceptor(new HighEfficiencyCustomizeTypeAdapter.DataInterceptor<StockFieldBean>() {
                    @Override
                    public StockFieldBean interceptor(int key, StockFieldBean bean) {
                        switch (listType) {
                            case 1002:
                            case 1003:
                            case 1004:
                                String stockCode = bean.getStockCode();
                                if (stockCode.length() == 6) {
                                    String secondStockCode = stockCode.substring(0, 2);
                                    String finalStockCode = stockCode.substring(2, 6);
                                    bean.setMarket(secondStockCode);
                                    bean.setStockCode(finalStockCode);
                                    bean.setType(71);
                                }
                                break;
                            default:
                                break;
                        }
                        return bean;
                    }
                }), new TypeToken<HighEfficiencyAnalysisObjectBean<StockFieldBean>>() {
        }.getType()).toFlowable(BackpressureStrategy.BUFFER).flatMap(new Function<ResponseBean<HighEfficiencyAnalysisObjectBean<StockFieldBean>>, Flowable<ArrayList<BaseFieldBean>>>() {
            @Override
            public Flowable<ArrayList<BaseFieldBean>> apply(ResponseBean<HighEfficiencyAnalysisObjectBean<StockFieldBean>> responseBean) {
                HighEfficiencyAnalysisObjectBean<StockFieldBean> mBean = responseBean.getT();
                return Flowable.just(mBean == null ? new ArrayList<BaseFieldBean>() : (ArrayList) mBean.getResults());
            }
        });
    }


    /**
     * HK plate lists are decoded with SocketType.HK at select level 2, with no interceptor, so
     * codes stay as the server sent them.
     */
    private Flowable<ArrayList<BaseFieldBean>> getHkPlateListDataByField(Parameter parameter, int[] fields) {
        if (parameter == null || fields == null) {
            return Flowable.empty();
        }
        return RequestObservableHelper.requestGson(false, CacheType.DISK_W, false, false, parameter,
                new HighEfficiencyCustomizeTypeAdapter(StockFieldBean.class, fields, SocketType.HK, 2),
                new TypeToken<HighEfficiencyAnalysisObjectBean<StockFieldBean>>() {
                }.getType()).toFlowable(BackpressureStrategy.BUFFER).flatMap(new Function<ResponseBean<HighEfficiencyAnalysisObjectBean<StockFieldBean>>, Flowable<ArrayList<BaseFieldBean>>>() {
            @Override
            public Flowable<ArrayList<BaseFieldBean>> apply(ResponseBean<HighEfficiencyAnalysisObjectBean<StockFieldBean>> responseBean) {
                HighEfficiencyAnalysisObjectBean<StockFieldBean> mBean = responseBean.getT();
                return Flowable.just(mBean == null ? new ArrayList<BaseFieldBean>() : (ArrayList) mBean.getResults());
            }
        });
    }


    /**
     * 港股数据
     *
     * @param fields
     * @param parameter
     * @return
     */
    private Flowable<ArrayList<BaseFieldBean>> getHkListDataByField(Parameter parameter, int[] fields) {
        // HK stock lists use SocketType.HK through the three-argument adapter constructor, without
        // a select level.
        if (parameter == null || fields == null) {
            return Flowable.empty();
        }
        return RequestObservableHelper.requestGson(false, CacheType.DISK_W, false, false, parameter,
                new HighEfficiencyCustomizeTypeAdapter(StockFieldBean.class, fields, SocketType.HK),
                new TypeToken<HighEfficiencyAnalysisObjectBean<StockFieldBean>>() {
                }.getType()).toFlowable(BackpressureStrategy.BUFFER).flatMap(new Function<ResponseBean<HighEfficiencyAnalysisObjectBean<StockFieldBean>>, Flowable<ArrayList<BaseFieldBean>>>() {
            @Override
            public Flowable<ArrayList<BaseFieldBean>> apply(ResponseBean<HighEfficiencyAnalysisObjectBean<StockFieldBean>> responseBean) {
                HighEfficiencyAnalysisObjectBean<StockFieldBean> mBean = responseBean.getT();
                return Flowable.just(mBean == null ? new ArrayList<BaseFieldBean>() : (ArrayList) mBean.getResults());
            }
        });
    }

    /**
     * Read as bk_code by list types 1013, 9007 to 9009 and 2011. It must be set before getListData
     * is called for them.
     */
    public void setPlateCode(String plateCode) {
        mPlateCode = plateCode;
    }

    /**
     * Read as stockIndex by list types 9001 to 9006.
     */
    public void setIndexMarketCode(String marketCode) {
        mMarketCode = marketCode;
    }

    /**
     * listMoreType is ignored; the refresh replays the stored mParameter. If no parameter was ever
     * stored, it returns an empty Flowable.
     */
    @Override
    public Flowable getRefreshFlowAble(int listMoreType) {
        return getListData(listMoreType, mParameter);
    }

    @Override
    public boolean isRefresh(long currentTimeMillis) {
        // Global lists always refresh. All other lists refresh only when DateUtils.isRefreshTime
        // accepts currentTimeMillis for the "HK" market key.
        return isGlobal || DateUtils.isRefreshTime(currentTimeMillis, "HK", false);
    }

    /**
     * Returns true unconditionally, whatever list type or parameter is currently stored.
     */
    @Override
    public boolean isForceRefresh() {
        return true;
    }
}
