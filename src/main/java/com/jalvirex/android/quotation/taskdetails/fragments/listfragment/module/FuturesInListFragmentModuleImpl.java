/*
 * Requests a sorted, paged quote list for the list type in stockList through the base class's
 * getListDataByField, then reformats every returned row on the computation scheduler before
 * passing the same list on. Each row gets a signed percentage string from its change rate and has
 * its cacheCol1 value reformatted to as many decimals as its change value text has. That change
 * value also gets a "+" prefix when the rate is positive. isRefresh leaves the timing decision to
 * DateUtils with the inherited refreshType.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.module;

import com.android.thinkive.framework.compatible.Parameter;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.QuoteListConfigBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;

import io.reactivex.Flowable;

import java.util.LinkedHashMap;
import java.util.List;

public class FuturesInListFragmentModuleImpl extends BaseQuoteListFragmentModuleImpl{

    public FuturesInListFragmentModuleImpl(Class cls) {
        super(cls);
    }

    public FuturesInListFragmentModuleImpl(Class cls, QuoteListConfigBean bean) {
        super(cls, bean);
    }

    @Override
    public Flowable getListData(LinkedHashMap<Integer, String> fieldMap, int serverType, String field, String order,
                                String stockList, String startPage, String rowOfPage) {
        Parameter parameter = new Parameter();
        parameter.addParameter( "type", stockList );
        // The same fieldMap is sent as the serialized field list and also handed to
        // getListDataByField together with the request.
        parameter.addParameter( "field", ObjectUtil.FieldTypeMapToString( fieldMap ) );
        parameter.addParameter( "sort", field );
        parameter.addParameter( "order", order );
        parameter.addParameter( "curPage", startPage );
        parameter.addParameter( "rowOfPage", rowOfPage );
        parameter.addParameter( "funcno", "10200" );
        parameter.addParameter( "urlName", "HQ_WI_URL_SOCKET" );
        // Formatting runs after observeOn, so it happens on a computation thread; rows are changed
        // in place and the whole list is re-emitted as a single item.
        return getListDataByField( false, serverType, parameter, fieldMap )
                .observeOn( SchedulerProvider.getInstance().computation() )
                .flatMap( (List<QuoteListItemBean> quoteListBeans) -> {
                    for ( QuoteListItemBean bean : quoteListBeans ) {
                        double changeRate = bean.getChangeRate();
                        String changeValue = bean.getCacheCol2();
                        String price = "";
                        String rate = "";
                        String value = changeValue;
                        // 价格按涨跌值的小数位数格式化
                        int decimalLen = value.indexOf( "." )<=0 ? 0:value.length()-value.indexOf( "." )-1;
                        // changeRate is scaled by 100, so 0.0123 becomes "+1.23%" with the "+"
                        // added here; only this branch prefixes the change value, and the other
                        // two keep its text as it came.
                        if ( changeRate > 0 ) {
                            price = "+" + NumberUtils.format(changeRate*100, 2, true) + "%";
                            rate = NumberUtils.format(bean.getCacheCol1(), decimalLen, false);
                            value = "+" + changeValue;
                        } else if ( changeRate < 0 ) {
                            price = NumberUtils.format(changeRate*100, 2, true) + "%";
                            rate = NumberUtils.format(bean.getCacheCol1(), decimalLen, false);
                        } else {
                            price = NumberUtils.format(changeRate*100, 2, true) + "%";
                            rate = NumberUtils.format(bean.getCacheCol1(), decimalLen, false);
                        }
                        // The names are crossed: price carries the percentage text and rate the
                        // reformatted cacheCol1, which replaces the original cacheCol1 value.
                        bean.setCacheCol1(rate);
                        bean.setChangeRateStr(price);
                        bean.setChangeValueStr(value);
                    }
                    return Flowable.just(quoteListBeans);
                } );
    }

    @Override
    public boolean isRefresh(long currentTimeMillis) {
        return DateUtils.isRefreshTime( currentTimeMillis, refreshType, true );
    }
}
