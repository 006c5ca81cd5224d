/*
 * Builds paged list requests for quote list screens and turns their responses into StockFieldBean
 * rows. transRequest and transPlateRequest read paging and sort values from a Parameter, join them
 * into a comma-separated parameter string, and choose a SzyCallBackEnqueueHandler request by list
 * id. transResult casts the response to the type that id expects and maps each item through
 * FieldTransFormUtils. The same id must be used for the request and the result, or the cast fails.
 * Only the 1008 list is sorted locally, by MyComparator.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.util;

import com.android.thinkive.framework.compatible.Parameter;
import com.drateto.core.AddValueModel;
import com.drateto.core.QuoteItem;
import com.drateto.core.SubNewStockRankingModel;
import com.drateto.core.bean.DRQuoteItem;
import com.drateto.core.response.Bankuaisorting;
import com.drateto.core.response.BankuaisortingResponse;
import com.drateto.core.response.CateSortingResponse;
import com.drateto.core.response.DRQuoteListResponse;
import com.drateto.core.response.Response;
import com.drateto.core.response.SubNewStockRankingResponse;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.requests.SzyCallBackEnqueueHandler;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.SzyTransUtil;
import com.jalvirex.android.aqf.utils.field.FieldTransFormUtils;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SzyListMoreUtil {

    /**
     * curPage is 1-based and becomes 0-based here, and Integer.parseInt throws
     * NumberFormatException if it is null or not numeric. An order of "1" is sent as "0", and any
     * other value, null included, is sent as "1". For example, curPage "2", rowOfPage "20", order
     * "1" and a sort that maps to 5 give "1,20,5,0,1" for id 1005.
     */
    public static Flowable transRequest(int id, Parameter parameter) {
        String szy_stkCode = parameter.getString("type");
        String page = parameter.getString("curPage");
        String rowPerPage = parameter.getString("rowOfPage");
        String sdId = parameter.getString("sort");
        String sdOrder = parameter.getString("order");
        String sz1742sort= "";
        String szyParam = "";
        // Only 8010 maps the sort through transSdSortToSzyHltSort, and its string has four fields
        // with no trailing ",1".
        if (id==8010){
            sz1742sort = SzyTransUtil.transSdSortToSzyHltSort(sdId)+"";
            szyParam = (Integer.parseInt(page) - 1) + "," + rowPerPage + "," + sz1742sort + "," + ("1".equals(sdOrder) ? "0" : "1");
        }else {
            if (id == 1008) {
                // For 1008 the sort field is always 8, whatever sort the caller passed; the
                // caller's sort is applied later in transResult.
                szyParam = (Integer.parseInt(page) - 1) + "," + rowPerPage + "," + 8 + "," + ("1".equals(sdOrder) ? "0" : "1");
            } else {
                // All other ids append a fifth field of 1 after the order.
                int szyId = SzyTransUtil.transSdSortToSzySort(sdId);
                szyParam = (Integer.parseInt(page) - 1) + "," + rowPerPage + "," + szyId + "," + ("1".equals(sdOrder) ? "0" : "1") + ",1";
            }
        }
        // Each handler is reduced with firstElement(), so the returned Flowable emits at most the
        // first response and then completes.
        switch (id) {
            case 1005://沪深京实时订阅
            case 1007://沪深京分时订阅
            case 1011://指数的实时订阅
            case 1012://指数的分时订阅
            case 1017://港股
                // These ids use the "type" value as the code and pass no extra arrays.
                return new SzyCallBackEnqueueHandler(1001, szy_stkCode, szyParam, null, null).firstElement().toFlowable();
            case 1006://基金页面实时订阅
            case 1018:
                // This is the same 1001 request with the arrays {-1} and {48}; 1016 below differs
                // only in using 47.
                return new SzyCallBackEnqueueHandler(1001, szy_stkCode, szyParam, new int[]{-1}, new int[]{48}).firstElement().toFlowable();
            case 1008://新股订阅
            {
                return new SzyCallBackEnqueueHandler(2044, szyParam).firstElement().toFlowable();
            }
            case 1013://地域板块
            {
                // Region plates take their code from bk_code rather than from type.
                String bkCode = parameter.getString("bk_code");
                return new SzyCallBackEnqueueHandler(1001, bkCode, szyParam, null, null).firstElement().toFlowable();
            }
            case 1014://行业板块
                String szyCode="";
                // The industry code is converted from type before the request, and a fixed
                // six-entry array is passed as the fourth argument.
                szyCode = SzyTransUtil.transSdCateTypeToSzyGZNhgCateType(szy_stkCode);

                return new SzyCallBackEnqueueHandler(1001, szyCode, szyParam,new int[]{2, 7, 29, 29, 29, 29},null).firstElement().toFlowable();
            case 1016://美股
                return new SzyCallBackEnqueueHandler(1001, szy_stkCode, szyParam, new int[]{-1}, new int[]{47}).firstElement().toFlowable();
            case 4002://港股实时
            case 4003://港股实时
            case 7001: //0自选实时
            case 7002: //1自选实时
            case 7003: //2自选实时
            case 7004: //3自选实时
            case 7005: //4自选实时
            case 7006: //5自选实时
            case 7007: //0自选分时
            case 7008: //1自选分时
            case 7009: //2自选分时
            case 7010: //3自选分时
            case 7011: //4自选分时
            case 7012: //5自选分时
            case 8001://集合竞价订阅
            case 8002://零成交额订阅
            case 8003://大宗交易订阅
            case 8004://停牌异动订阅
            case 8009://内部人交易实时
            case 8011:
            case 8012:
                // Every id in this group shares one request, with null as the fourth argument and
                // {48, 47} as the fifth.
                return new SzyCallBackEnqueueHandler(1001, szy_stkCode, szyParam, null, new int[]{48, 47}).firstElement().toFlowable();
            case 8010:
                // 8010 is the only id that uses request 1002, and its code is always "cdr".
                return new SzyCallBackEnqueueHandler(1002, "cdr", szyParam).firstElement().toFlowable();
            case 9001:
            case 9002:
            case 9003:
            {
                // 9001 to 9003 take their code from stockIndex.
                String stockIndex = parameter.getString("stockIndex");
                return new SzyCallBackEnqueueHandler(1001, stockIndex, szyParam, null, null).firstElement().toFlowable();
            }
        }
        // An id with no case gets an empty Flowable, so subscribers complete without receiving a
        // response.
        return Flowable.empty();
    }

    /**
     * Unlike transRequest, this method clamps the page index at 0 and passes order through
     * unchanged. For example, curPage "3", rowOfPage "15" and order "0" give "2,15,<mapped
     * sort>,0".
     */
    public static Flowable transPlateRequest(int id, Parameter parameter) {
        String szy_stdCode = parameter.getString("bkType");
        String page = parameter.getString("curPage");
        String rowPerPage = parameter.getString("rowOfPage");
        String sortId = parameter.getString("sort");
        String order = parameter.getString("order");
        String szy_sortId = "";
        String szy_order = "";

        szy_sortId = SzyTransUtil.transSdSortToSzyPlateListSort(sortId);
        szy_order = order;
        int pageIndex = NumberUtils.parseInt(page)-1;
        if(pageIndex<0){
            pageIndex = 0;
        }
        String szyParams = pageIndex+","+rowPerPage+","+szy_sortId+","+szy_order;
        switch (id){
            // Only plate ids 1002 to 1004 send a request (1003, with the bkType code); any other
            // id gets an empty Flowable.
            case 1002:case 1003:case 1004:
                return new SzyCallBackEnqueueHandler(1003, szy_stdCode, szyParams).firstElement().toFlowable();
            default:
                return Flowable.empty();
        }
    }

    /**
     * Returns a raw ArrayList of StockFieldBean in response order, except for 1008. The list is
     * empty, never null, when the item list is null or empty or when the id has no case. sort and
     * order are read only for 1008.
     */
    public static ArrayList transResult(int id, int[] fieldArray, Response response, String sort, String order) {
        switch (id) {
            case 1011://指数
            case 1012://指数
            case 1013://地域板块
            case 1014://行业板块
            case 8002://零成交额订阅
            case 8003://大宗交易
            case 1018://行业板块
            case 7001: //0自选实时
            case 7002: //1自选实时
            case 7003: //2自选实时
            case 7004: //3自选实时
            case 7005: //4自选实时
            case 7006: //5自选实时
            case 7007: //0自选分时
            case 7008: //1自选分时
            case 7009: //2自选分时
            case 7010: //3自选分时
            case 7011: //4自选分时
            case 7012: //5自选分时
            case 8001: //集合竞价
            case 8004: //停牌异动
            case 1016://美股
            case 1017://港股
            case 4002://港股实时
            case 4003://港股实时
            case 1006://基金页面实时订阅
            case 1005://沪深京实时订阅
            case 1007://沪深京分时订阅
            case 8009://内部人交易实时
            case 8011:
            case 8012:
            case 9001:
            case 9002:
            case 9003:
                // This cast throws ClassCastException if the response is not the type this id
                // expects, for example when transResult is called with a different id than the
                // request used.
                CateSortingResponse cateSortingResponse = (CateSortingResponse) response;
                ArrayList<QuoteItem> quoteItems = cateSortingResponse.quoteItems;
                ArrayList<AddValueModel> addValueList = cateSortingResponse.addValueModels;
                if (quoteItems != null && quoteItems.size() > 0) {
                    int length = quoteItems.size();
                    ArrayList modelList = new ArrayList();
                    for (int i = 0; i < length; i++) {
                        StockFieldBean model = new StockFieldBean();
                        StockFieldBean tempModel = null;
                        // addValueList is read in step with quoteItems by index, so when it is
                        // present it must hold at least as many entries as quoteItems.
                        if (addValueList != null) {
                            tempModel = FieldTransFormUtils.szyTransForm(id, quoteItems.get(i), addValueList.get(i), model, fieldArray);
                        } else {
                            tempModel = FieldTransFormUtils.szyTransForm(id, quoteItems.get(i), null, model, fieldArray);
                        }
                        modelList.add(tempModel);
                    }
                    return modelList;
                } else {
                    return new ArrayList();
                }

            case 1002:
            case 1003:
            case 1004:
            {
                // Plate ids read sortingItems from a BankuaisortingResponse and map each entry
                // with szyPlateTransForm.
                BankuaisortingResponse bankuaisortingResponse = (BankuaisortingResponse) response;
                List<Bankuaisorting> plateItems = bankuaisortingResponse.sortingItems;

                if(plateItems!=null&&plateItems.size()>0){
                    int length = plateItems.size();
                    ArrayList modelList = new ArrayList();

                    for (int i = 0; i < length; i++) {
                        StockFieldBean model = new StockFieldBean();
                        StockFieldBean tempModel = FieldTransFormUtils.szyPlateTransForm(plateItems.get(i),model,fieldArray);
                        modelList.add(tempModel);
                    }
                    return modelList;
                }else {
                    return new ArrayList();
                }
            }
            case 8010:
            {
                // 8010 reads a DRQuoteListResponse and maps each item with szyHltTransForm.
                DRQuoteListResponse resp = (DRQuoteListResponse)response;
                List<DRQuoteItem> miniHQItems = resp.quoteItems;
                if(miniHQItems!=null&&miniHQItems.size()>0){
                    int length = miniHQItems.size();
                    ArrayList modelList = new ArrayList();

                    for (int i = 0; i < length; i++) {
                        StockFieldBean model = new StockFieldBean();
                        StockFieldBean tempModel = FieldTransFormUtils.szyHltTransForm(miniHQItems.get(i),model,fieldArray);
                        modelList.add(tempModel);
                    }
                    return modelList;
                }else {
                    return new ArrayList();
                }
            }
            case 1008://新股订阅
            {
                // New-stock rows are mapped first and then sorted in place, because the request
                // always used sort field 8.
                SubNewStockRankingResponse subNewStockRankingResponse = (SubNewStockRankingResponse)response;
                ArrayList<SubNewStockRankingModel> subNewStockRankingModels = subNewStockRankingResponse.rankingModels;
                if(subNewStockRankingModels!=null&&subNewStockRankingModels.size()>0){
                    int length = subNewStockRankingModels.size();
                    ArrayList modelList = new ArrayList();

                    for (int i = 0; i < length; i++) {
                        StockFieldBean model = new StockFieldBean();
                        StockFieldBean tempModel = FieldTransFormUtils.szySubNewStockTransForm(subNewStockRankingModels.get(i), model,fieldArray);
                        modelList.add(tempModel);
                    }

                    //sort

                    Collections.sort(modelList, new MyComparator(sort,order));


                    // modelList is already ordered by MyComparator using the caller's sort and
                    // order.
                    return modelList;
                }else {
                    return new ArrayList();
                }
            }
            default:
                // Unknown ids get an empty list and no cast, so the response is not touched.
                return new ArrayList();
        }
    }

    /**
     * Compares two StockFieldBean rows by the field chosen by the sort code, largest first, and
     * sortOrder "1" reverses this to smallest first. Unknown sort codes fall back to change
     * percent. A null sort or sortOrder throws NullPointerException in the String switch.
     */
    private static class MyComparator implements Comparator {

        private String sort;
        private String sortOrder;
        public MyComparator(String sort,String sortOrder){
            this.sort = sort;
            this.sortOrder = sortOrder;
        }

        /**
         * 1 when a is smaller, -1 when a is larger, otherwise 0, so larger values come first.
         */
        private static int desc(double a, double b) {
            // Comparisons with NaN are always false, so a NaN value compares as equal to any other
            // value.
            return a<b?1:(a>b?-1:0);
        }

        @Override
        public int compare(Object o1, Object o2) {
            // Each branch of the switch replaces this starting value, so it never reaches the
            // return.
            int result = 1;
            switch (sort){
                case "1":
                    result = desc(((StockFieldBean)o1).getChangePer(), ((StockFieldBean)o2).getChangePer());
                    break;
                case "2"://现价
                    result = desc(((StockFieldBean)o1).getCurPri(), ((StockFieldBean)o2).getCurPri());
                    break;
                case "65":
                    result = desc(((StockFieldBean)o1).getContinueLimitDays(), ((StockFieldBean)o2).getContinueLimitDays());
                    break;
                case "12":
                    result = desc(((StockFieldBean)o1).getPrec(), ((StockFieldBean)o2).getPrec());
                    break;
                case "3":
                    result = desc(((StockFieldBean)o1).getChange(), ((StockFieldBean)o2).getChange());
                    break;
                case "6":
                case "7":
                case "8":
                case "10":
                case "11":
                case "13":
                case "14":
                case "15":
                case "16":
                case "26":
                case "27":
                case "30":
                case "31":
                case "110":
                    // These codes make every pair equal, and because Collections.sort is stable
                    // the rows keep the order the server returned.
                    result = 0;
                    break;
                default:
                    result = desc(((StockFieldBean)o1).getChangePer(), ((StockFieldBean)o2).getChangePer());
                    break;
            }
            switch (sortOrder){
                case "1":
                    // For example, change percents 3.0 and 1.5 give desc = -1, which puts 3.0
                    // first; negating it to 1 puts 1.5 first.
                    return -result;
                case "0":
                case "2":
                default:
                    // "0", "2" and any other value keep the descending result unchanged.
                    return result;

            }


        }
    }


}
