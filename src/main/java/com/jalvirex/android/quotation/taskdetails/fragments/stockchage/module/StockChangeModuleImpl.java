/*
 * Supplies the stock change screens with data and keeps the user's per-type on/off choices.
 * getDataList requests the change list and splits each market code into market and code;
 * getMySelfStocks turns the local watchlist into a "market:code|..." string. Settings live in
 * DatabaseStorage as one string such as "|1:true|6:false" plus an init flag. getSelectChangeType
 * creates the storage and, on first use, schedules the default write, while open/close rewrite
 * single entries under a class-wide lock. open/close expect storage to exist already, created by
 * an earlier getSelectChangeType call on the same instance.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.stockchage.module;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.android.thinkive.framework.storage.DatabaseStorage;
import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.concurrent.HqExecutorUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.stockchage.bean.StockChangeBean;
import com.jalvirex.android.quotation.utils.agent.OptionalAgent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StockChangeModuleImpl extends BaseModuleImpl
        implements StockChangeModule {
    /**
     * Created lazily in getSelectChangeType; saveSetting and getAllChangeType use it without
     * creating it.
     */
    private DatabaseStorage storage;
    /**
     * Key of a flag that holds "true" once any setting string has been stored.
     */
    private final String TK_HQ_STOCK_CHANGE_INIT = "tk_hq_stock_change_setting_init";
    /**
     * Key of the setting string: each entry is "|number:true" or "|number:false", and each entry
     * starts with a pipe.
     */
    private final String TK_HQ_STOCK_CHANGE_SETTING = "tk_hq_stock_change_setting";

    @Override
    public boolean isForceRefresh() {
        return false;
    }

    @Override
    public boolean isRefresh(long currentTimeMillis) {
        return false;
    }



    /**
         * 获取个股异动数据信息
         */
    @Override
    public Flowable<ArrayList<StockChangeBean>> getDataList(Parameter paramsITable){
        // A null Parameter yields a failing Flowable rather than a thrown exception, so the error
        // reaches the subscriber's error path.
        if(paramsITable == null)
            return Flowable.error(new NullPointerException("请求入参为空"));
        // 响应字段名与列下标的对应关系
        Map<String, Integer> map = new HashMap<>(7);
        // Example: the value in response column 2 is assigned to changeType and column 4 to
        // changeTime.
        map.put("dataPositionNumber", 0);
        map.put("marketCode", 1);
        map.put("changeType", 2);
        map.put("changeValue", 3);
        map.put("changeTime", 4);
        map.put("name", 5);
        map.put("type", 6);
        // Adds the function number and URL key to the caller's own Parameter object, so that
        // object is modified.
        paramsITable.addParameter("funcno", "20020");
        paramsITable.addParameter("urlName", "HQ_URL_SOCKET");
        return RequestObservableHelper.requestList(true,
                CacheType.DISK_W, false,
                false,
                paramsITable, map, StockChangeBean.class)
                .toFlowable(BackpressureStrategy.BUFFER)
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(responseBean -> {
                    ArrayList<StockChangeBean> data = (ArrayList<StockChangeBean>) ((ResponseBean) responseBean).getT();
                    // A null payload becomes an empty list, so subscribers always receive a list.
                    if(data == null){
                        return Flowable.just(new ArrayList<StockChangeBean>());
                    }
                    for(StockChangeBean stockChangeBean : data){
                        String marketCode = stockChangeBean.getMarketCode() ;

                        // Records without a market code keep whatever market and code the response
                        // mapping gave them.
                        if(VerifyUtils.isEmptyStr(marketCode)){
                            continue ;
                        }
                        // The first two characters become the market and the rest become the code,
                        // e.g. "AB123456" gives market "AB" and code "123456".
                        stockChangeBean.setMarket(marketCode.substring(0,2));
                        stockChangeBean.setCode(marketCode. substring(2,marketCode.length()));
                    }
                    return Flowable.just(data);
                });
    }

    /**
     * 获取自选股列表
     * @return
     */
    @Override
    public Flowable<StringBuilder> getMySelfStocks(){
        // Queries the local watchlist on the io scheduler and joins each entry as "market:code|",
        // e.g. two entries give "AB:1|CD:2" after the trailing pipe is removed. An empty watchlist
        // gives an empty builder.
        return OptionalAgent.get().optionalDbQuery(OptionalType.HS)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(beans -> {
            StringBuilder builder = new StringBuilder();
            for (OptionalBean bean: beans) {
                builder.append(bean.getMarket());
                builder.append(":");
                builder.append(bean.getCode());
                builder.append("|");
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            return Flowable.just(builder);
        });
    }

    /**
     * 获取选择的异动类型
     * @return 例如: 1:2:3:4:5:6:7
     */
    public String getSelectChangeType() {
        if(storage == null){
            storage = new DatabaseStorage(JalvirexInitializer.getInstance().getContext());
        }
        String hasInit = storage.loadData(TK_HQ_STOCK_CHANGE_INIT);
        // When the flag is missing or "false", the defaults are written on a background thread, so
        // the method returns the enabled numbers of the default string directly instead of reading
        // storage that may not be written yet.
        if (VerifyUtils.isEmptyStr(hasInit)
                || "false".equalsIgnoreCase(hasInit)) {
            initStockChangeSetting();
            return "1:2:3:4:5:8:9:10:11:12:13:14:15:16:17:20:21:22:23";
        } else {
            // The stored string begins with "|", so the first split element is empty and skipped;
            // e.g. "|1:true|6:false|8:true" yields "1:8".
            String settingStr[] = storage.loadData(TK_HQ_STOCK_CHANGE_SETTING).split("\\|");

            StringBuilder builder = new StringBuilder();
            for(String singleSetting : settingStr){
                if(VerifyUtils.isEmptyStr(singleSetting)){
                    continue;
                }
                String changeInfo[] = singleSetting.split(":");
                if("true".equalsIgnoreCase(changeInfo[1])){
                    builder.append(changeInfo[0]);
                    builder.append(":");
                }
            }
            // Removes the trailing colon. If no type is enabled, the result is the empty string.
            if(builder.length() > 0)
                builder.deleteCharAt(builder.length() -1);
            return builder.toString();

        }
    }

    /**
     * The search pattern has a leading pipe and a trailing colon so that "1" matches only "|1:"
     * and never "|13:" or "|21:". The string is saved even when nothing changed, which also sets
     * the init flag.
     */
    public void openStockChangType(String changeType){
        if(VerifyUtils.isEmptyStr(changeType)){
            return;
        }
        String allSettingStr =  getAllChangeType();
        if(allSettingStr.contains("|"+changeType +":false")){
            allSettingStr = allSettingStr.replace("|"+changeType +":false","|"+changeType+":true");
        }
        saveSetting(allSettingStr);
    }


    public void closeStockChangType(String changeType){
        if(VerifyUtils.isEmptyStr(changeType)){
            return;
        }
        String allSettingStr =  getAllChangeType();
        // Same matching rule as openStockChangType, with true and false swapped.
        if(allSettingStr.contains("|"+changeType +":true")){
            allSettingStr = allSettingStr.replace("|"+changeType +":true","|"+changeType+":false");
        }
        saveSetting(allSettingStr);
    }

    /**
     * Stores the setting string and the init flag together, under the same lock as the default
     * write in initStockChangeSetting.
     */
    private void saveSetting(String allSettingStr) {
        // Takes the same class-wide lock as the default write, so the two keys are never written
        // interleaved with that task, even across module instances.
        synchronized (StockChangeModuleImpl.class) {
            storage.saveData(TK_HQ_STOCK_CHANGE_SETTING, allSettingStr);
            storage.saveData(TK_HQ_STOCK_CHANGE_INIT, "true");
        }
    }

    /**
     * 在后台线程写入默认的异动类型设置（6、7、18、19 默认关闭）。
     */
    private void initStockChangeSetting() {

         // Re-checks the flag inside the lock, so a setting that is saved before this task runs is
         // not overwritten with the defaults.
         HqExecutorUtil.EXECUTOR.execute(() -> {
             synchronized (StockChangeModuleImpl.class) {
                 if ("true".equalsIgnoreCase(storage.loadData(TK_HQ_STOCK_CHANGE_INIT))) {
                     return;
                 }
                 storage.saveData(TK_HQ_STOCK_CHANGE_SETTING, "|1:true|2:true|3:true|4:true|5:true|6:false|7:false|8:true|9:true|10:true|11:true|12:true|13:true|14:true|15:true|16:true|17:true|18:false|19:false|20:true|21:true|22:true|23:true");
                 storage.saveData(TK_HQ_STOCK_CHANGE_INIT, "true");
             }
         });
    }

    /**
     * Returns the raw stored setting string, including its leading pipe.
     */
    private String getAllChangeType(){
        return storage.loadData(TK_HQ_STOCK_CHANGE_SETTING);
    }

}
