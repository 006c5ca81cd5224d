/*
 * Runs stock searches asynchronously, turns each result into an OptionalBean row and keeps the
 * rows in one shared list that search results and saved history both fill. getSearchList sends the
 * request on the io scheduler and builds the rows on the ui scheduler. It either replaces the list
 * for a new search or appends only the new rows when loading more. getHistoryList loads stored
 * history into the same list, so insertHistory(position) saves whichever row that list holds at
 * that index. History lives in a database reached through HistoryDBManager.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.search.module;

import com.drateto.core.response.SearchResponse;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.drateto.core.SearchResultItem;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.db.manager.HistoryDBManager;
import com.jalvirex.android.aqf.requests.SzyCallBackEnqueueHandler;
import com.jalvirex.android.aqf.utils.SzyTransUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Describe: Stock code search module
 *
 */
public class SzyStockCodeSearchModuleImpl implements StockCodeSearchModule {

    /**
     * Reused on every request and overwritten each time: slot 0 holds the key, slot 1 the page
     * times searchTypeValue.
     */
    private Object[] params = new Object[2];

    private int mCurrentPage = 1;

    private int mPageSize = 20;

    /**
     * The one list that getHistoryList, getSearchList and the emitted observable all return by
     * reference, so callers see later clears and appends.
     */
    private ArrayList<OptionalBean> mSearchList = new ArrayList<>();

    private HistoryDBManager mHistoryDBManager = new HistoryDBManager(JalvirexInitializer.getInstance()
                                                                                         .getContext());

    @Override
    public int getHistoryListCount() {
        int res = 0;

        try {
            // A failing query or cast is caught, and the count stays 0.
            ArrayList<OptionalBean> dbList = (ArrayList<OptionalBean>) mHistoryDBManager.query();
            res = dbList.size();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public ArrayList<OptionalBean> getHistoryList() {
        try {
            ArrayList<OptionalBean> dbList = (ArrayList<OptionalBean>) mHistoryDBManager.query();
            // Replaces the contents of mSearchList; if the query throws, the list keeps its
            // previous rows and those are returned.
            historyAddSearchList(dbList);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return mSearchList;
    }

    @Override
    public ArrayList<OptionalBean> filter(ArrayList<OptionalBean> result, String[] filterArray) {
        // Removes rows in place. The i-- is needed because removing shifts the next row into index
        // i; for types [1,2,2] with filter {"2"}, both 2s are removed. A null filterArray leaves
        // the list unchanged.
        for (int i = 0; i < result.size(); i++) {

            // The int type is turned into a string so it can match the string entries of the
            // filter.
            if (filterArray != null &&
                Arrays.asList(filterArray).contains(result.get(i).getType() + "")) {
                result.remove(i);
                i--;
            }
        }
        
        return result;
    }

    @Override
    public Observable<ArrayList<OptionalBean>> getSearchList(String key,
                                                             int page,
                                                             int searchTypeValue,
                                                             boolean isInputSearch,
                                                             String[] filterArray,
                                                             boolean isMore) {
        //请求参数封装
        params[0] = key;
        // For example, page 2 with searchTypeValue 20 sends 40.
        params[1] = page * searchTypeValue;

        // Because of observeOn, the flatMap body runs on the ui scheduler, so it changes
        // mSearchList on that thread.
        return new SzyCallBackEnqueueHandler(2041, params).subscribeOn(SchedulerProvider.getInstance().io())
                                                  .observeOn(SchedulerProvider.getInstance().ui())
                                                  .flatMap(item -> {
                                                      final ArrayList<SearchResultItem> value = ((SearchResponse) item).searchResults;
                                                      OptionalBean bean;
                                                      // 临时数据缓存
                                                      ArrayList<OptionalBean> tempResult = new ArrayList<>();
                                                      if (null != value) {
            
            // A null result list yields no rows, and the steps below then clear or keep the list.
            for (SearchResultItem aValue : value) {
                boolean have9800 = false;
                boolean have9900 = false;

                String st = aValue.getSt();
                if (!TextUtils.isEmpty(st)) {
                    have9800 =  st.contains("9800");
                    have9900 = st.contains("9900");
                }
                
                // Any row whose st text contains either marker is skipped. An empty or null st
                // keeps the row.
                if ((have9800 || have9900)) {
                                                              continue;
                                                          }     
                                                          bean = new OptionalBean();
                                                          // The code is the part before the first dot, for
                                                          // example "ABC.X" gives "ABC"; an ID without a dot
                                                          // is used whole.
                                                          String[] id = aValue.getStockID().split("\\.");
                                                          bean.setName(aValue.getName());
                                                          bean.setCode(id[0]);
                String stockType = aValue.getMarket();
                                                          bean.setMarket(SzyTransUtil.transSZMarket(stockType));
                                                           //北交所类型需要根据类型和扩展信息来处理
                if ("bj".equals(stockType)){
                    SzyTransUtil.transBjType(bean, aValue.getSt(), aValue.getSubtype());
                }else if ("hk".equals(stockType)) {
                    bean.setType(SzyTransUtil.transHkStockType(aValue.getSubtype()));
                }else {
                    bean.setType(SzyTransUtil.transSZStockType(stockType,
                            aValue.getSubtype()));
                }
                                                          tempResult.add(bean);
                                                      }
                                                  }
            
            // A new search replaces the shown results, while loading more appends to them. This
            // runs on the main thread, where the screen reads the shared list.
            if (!isMore) {
                                                          mSearchList.clear();
                                                      } else {
                                                          // Loading more receives the rows already shown again, so
                                                          // only the rows past them are appended.
                                                          tempResult.subList(0, Math.min(mSearchList.size(), tempResult.size())).clear();
                                                      }
                                                      // For example, with 20 rows shown and 40 returned
                                                      // when loading more, the first 20 are dropped and 20
                                                      // are appended.
                                                      mSearchList.addAll(tempResult);
                                                      // Emits the shared list itself rather than a copy.
                                                      return Observable.just(mSearchList);
                                                  });
    }

    @Override
    public void insertHistory(int position) {

        // A position at or past the list size does nothing.
        if (null != mSearchList && position < mSearchList.size()) {
            OptionalBean searthBean = mSearchList.get(position);

            // An entry with the same market and code is deleted before the insert below, so the
            // stock is stored only once.
            OptionalBean bean = mHistoryDBManager.query(searthBean.getMarket(), searthBean.getCode());
            if (bean == null) {
                bean = new OptionalBean();
            }
            else {
                mHistoryDBManager.delete(bean.getMarket(), bean.getCode());
            }

            // Copies every field from the displayed row, so a reused entry takes the current
            // values.
            bean.setCode(searthBean.getCode());
            bean.setMarket(searthBean.getMarket());
            bean.setName(searthBean.getName());
            bean.setType(searthBean.getType());
            bean.setFinancingState(searthBean.getFinancingState());
            bean.setTransferType(searthBean.getTransferType());
            bean.setGzfc(searthBean.getGzfc());
            bean.setSecondOptional(searthBean.getSecondOptional());
            bean.setCdrState(searthBean.getCdrState());
            bean.setSubType(searthBean.getSubType());
            bean.setIsSuspend(searthBean.getIsSuspend());
            bean.setOldNameFlag(searthBean.getOldNameFlag());

            mHistoryDBManager.insert(bean);
        }
    }

    @Override
    public void clearHistoryAll() {
        // Only the stored history is removed; mSearchList keeps whatever rows it holds.
        mHistoryDBManager.deleteAll();
    }

    @Override
    public void clearSearchList() {
        mSearchList.clear();
    }

    @Override
    public ArrayList<OptionalBean> getSearchList() {
        return mSearchList;
    }

    @Override
    public void historyAddSearchList(ArrayList<OptionalBean> list) {
        // Clears first, then copies the rows in order, so the list ends up matching the argument.
        mSearchList.clear();

        for (int i = 0; i < list.size(); i++) {
            mSearchList.add(i, list.get(i));
        }
    }
}
