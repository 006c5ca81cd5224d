/*
 * Keeps the most recent list request so that a refresh can send it again. Calling getListData with
 * a parameter stores that parameter and unpacks its fields into the seven-argument overload.
 * getRefreshFlowAble replays whatever was stored last. The refresh-time check is handed to
 * DateUtils, and isForceRefresh always reports true.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.hsmainfunds.module;

import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.paramer.QuoteListParameter;

import io.reactivex.Flowable;

public class MainFundsModuleImpl extends BaseModuleImpl implements IMainFundsModule {

    /**
     * Holds the last non-null parameter passed in. It stays null until the first such call.
     */
    private QuoteListParameter mParameter;

    @Override
    public Flowable getListData(int serviceType, QuoteListParameter parameter) {

        // A null parameter leaves the stored one as it was and yields a Flowable that emits
        // nothing.
        if (parameter != null) {
            mParameter = parameter;

            return getListData(parameter.getFields(), parameter.getListServerType(),
                    parameter.getSortField(), parameter.getSortOrder(),
                    parameter.getType(), parameter.getCurPage(), parameter.getRowOfPage());
        }
        return Flowable.empty();
    }

    @Override
    public Flowable getRefreshFlowAble(int serviceType) {
        // Replays the stored parameter. Before any non-null request, this gives Flowable.empty().
        return getListData(serviceType, mParameter);
    }

    @Override
    public boolean isRefresh(long currentTimeMillis) {
        // Hands the decision to DateUtils with fixed arguments, so the result depends only on the
        // time passed in.
        return DateUtils.isRefreshTime(currentTimeMillis, "HK", false);
    }

    @Override
    public Flowable getListData(int[] fields, int style, String sortId, String sortOrder, String sortRank,
                                String pageIndex, String pageSize) {
        return null;
    }

    @Override
    public boolean isForceRefresh() {
        return true;
    }
}
