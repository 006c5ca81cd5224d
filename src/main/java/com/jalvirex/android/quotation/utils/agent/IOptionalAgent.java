package com.jalvirex.android.quotation.utils.agent;

import android.support.annotation.NonNull;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.interfaces.ICallBack;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * packageName：com.jalvirex.android.quotation.utils.agent
 * <p>
 * describe 自选业务回调获取数据统一管理抽取
 */
public interface IOptionalAgent<T> {
    /**
     * 调用接口检索股票列表
     * @param iCallBack
     * @param keyCode 检索关键字
     */
    void searchOptionalListOnServer(ICallBack iCallBack, String keyCode);

    /**
     * 在插入自选股之前先查询在数据库中是否存在，主要是防止重复插入
     * @param stockCode 股票代码
     * @param stockMarket 股票市场
     * @param stockName 股票名称
     * @param stockType 股票类型
     */
    Flowable<Boolean> addOptional(String stockCode, String stockMarket, String stockName, String stockType, boolean isSyncServerUpdate);

    /**
     * 删除选中的自选股
     * @param options
     * @param isDeleteSync 是否从服务器删除
     */
    void deleteOptional(BasicStockBean options, boolean isDeleteSync);

    /**
     * 删除自选股列表中所有的自选股
     *
     * @param isDeleteSync 是否从服务器删除
     */
    void deleteOptionalAll(boolean isDeleteSync);

    /**
     * 删除指定代码和市场的自选股
     *
     * @param isDeleteSync 是否从服务器删除
     */
    void deleteOptional(String stockCode, String marketCode, boolean isDeleteSync);

    /**
     * 判断本地数据库中是否存在该自选股
     * @param stockCode
     * @param stockMarket
     * @return
     */
    Flowable<Boolean> isAddedOptional(String stockCode, String stockMarket);

    /**
     * 参数说明：
     * OptionalType 【可选】：DB_ALL、DB_LOCAL、DB_SERVER
     */

    /**
     * 将查询到的自选股从服务器插入到本地数据库
     * @param stockBeans
     */
    Flowable<Boolean> optionalDbInsertByServer(OptionalType optionalType, List<OptionalBean> stockBeans);


    /**
     * 将查询到的自选股从服务器插入到本地数据库
     * @param optionalType 数据类型
     * @param stockBeans
     */
    Flowable<Boolean> optionalDbInsertByServer(String optionalType, List<OptionalBean> stockBeans);





    /**
     * @param optionalBean 自选股item
     * @param status       0关闭，1开启
     */
    void optionalDbUpdateWarn(OptionalBean optionalBean, int status);

    /**
     * 更新所有自选股的预警状态
     * @param options
     */
    void optionalDbUpdateWarn(List<OptionalBean> options);


    /**
     * 更新指定条件的自选股
     * @param optionalBean 要更新的bean
     */
    void optionalDbUpdate(OptionalType optionalType, OptionalBean optionalBean, @NonNull String columnNames[], @NonNull String columnValues[]);

    /**
     * 更新指定条件的自选股
     * @param options
     */
    void optionalDbUpdate(OptionalType optionalType, List<OptionalBean> options);

    /**
     * 更新自选股
     * @param optionalBean
     */
    void optionalDbUpdate(OptionalBean optionalBean);

    /**
     * 更新所有的自选股
     * @param options
     */
    void optionalDbUpdate(List<OptionalBean> options);


    /**
     * @param options 要更新排序的自选股
     * @param sort
     */
    void optionalDbUpdateSort(OptionalBean options, int sort);

    /**
     * 更新自选排序
     * @param optionalType 更新指定类型的自选数据
     */
    void optionalDbUpdateSort(OptionalType optionalType, List<OptionalBean> optionsList);

    /**
     * Updates the sort order without a type filter; the OptionalType overload limits it to one
     * data type.
     */
    void optionalDbUpdateSort(List<OptionalBean> optionsList);

    /**
     * 从本地数据库删除自选股
     * @param options
     */
    void optionalDbDelete(OptionalBean options);

    /**
     * 删除选中的自选股
     *
     * @param optionsList
     */
    void optionalDbDelete(List<OptionalBean> optionsList);

    /**
     * 删除自选列表中所有的自选股
     * @param type 删除指定类型
     */
    Flowable<Boolean> optionalDbDelete(OptionalType type);

    /**
     * 个股插入本地数据库
     */
    Flowable<Boolean> optionalDbInsert(OptionalType optionalDbInsert, String stockCode, String stockMarket, String stockName, String stockType);

    /**
     * @param optionalList 个股插入本地数据库
     */
    Flowable<Boolean> optionalDbInsert(OptionalType optionalDbInsert, List<OptionalBean> optionalList);

    /**
     * 个股插入本地数据库
     * @param stockName
     * @param optionalList
     * @return
     */
    Flowable<Boolean> optionalDbInsert(String stockName, List<OptionalBean> optionalList);

    /**
     * 个股插入本地数据库
     * @param stockName
     * @param optionalBean
     * @return
     */
    Flowable<Boolean> optionalDbInsert(String stockName, OptionalBean optionalBean);

    /**
     * 查询自选股
     * @param optionalType 数据类型 【可选】：DB_ALL、DB_LOCAL、DB_SERVER
     * @return
     */
    Flowable<List<T>> optionalDbQuery(OptionalType optionalType);

    /**
     * 查询自选股（重载）
     * @param stockCode 股票代码
     * @param stockMarket 股票市场
     * @return
     */
    Flowable<T> optionalDbQuery(String stockCode, String stockMarket);

    /**
     * 查询排序之后数据
     *
     * @param sortColumn
     * @param sortValue
     * @return
     */
    Flowable<List<T>> optionalDbQuerySort(String sortColumn, String sortValue);

    /**
     * 查询排序之后数据(重载)
     * @param optionalType 数据类型
     * @param sortColumn
     * @param sortValue
     * @return
     */
    Flowable<List<T>> optionalDbQuerySort(OptionalType optionalType, String sortColumn, String sortValue);

    /**
     * 查询所有自选股的总数
     * @return 自选股总数
     */
    Flowable<Integer> optionalDbQueryCount();

    /**
     * 查询指定类型自选股的总数
     * @param optionalType 数据类型
     * @return 自选股总数
     */
    Flowable<Integer> optionalDbQueryCount(OptionalType optionalType);

    /**
     * @param optionalType 数据类型 【可选】：DB_ALL、DB_LOCAL、DB_SERVER
     * @param columnName
     * @param sqlOptional
     * @param order        排序规则
     */
    Flowable<Map<String, Object>> superQuery(OptionalType optionalType, String columnName, String sqlOptional, String order, String tableName);

    /**
     * 访问自选服务器数据
     * @param iCallBack 业务回调数据处理
     */
    void earlyNetQuery(ICallBack iCallBack);

    /**
     * 访问自选服务器数据
     * @param stockCode 股票代码
     * @param iCallBack 业务回调数据处理
     */
    void earlyNetQuery(String stockCode, String marketCode, ICallBack iCallBack);

    /**
     * 设置自选股在预警服务器的状态
     * @param iCallBack
     */
    void earlyNetSetUp(String stockName, String stockCode, String msgType, ICallBack iCallBack);

    /**
     * 访问自选服务器数据删除返回状态码
     * @param iCallBack
     */
    void earlyNetDelete(ICallBack iCallBack);

    /**
     * 从自选服务器查询同步数据
     * @param iCallBack
     */
    void optionalSynQuery(ICallBack iCallBack);

    /**
     * 自选添加到服务器
     * @param iCallBack
     */
    void optionalSynAdd(String stockCode, ICallBack iCallBack);

    /**
     * 自选股更新到服务器
     * @param stocks
     * @param iCallBack
     */
    void optionalSynUpdate(List<OptionalBean> stocks, ICallBack iCallBack);

    /**
     * 自选从服务器删除
     * @param iCallBack
     */
    void optionalSynDelete(ICallBack iCallBack);

    /**
     * 根据个股code删除服务器上的个股
     * @param stockCode
     * @param iCallBack
     */
    void optionalSynDel(String stockCode, ICallBack iCallBack);

    /**
     * 添加默认的本地自选数据
     */
    void addDefaultOptional();

    /**
     * 系统预警数据
     */
    void sysCCDataList(String tag, ICallBack iCallBack);

    /**
     * Kept only for existing callers; marked deprecated.
     */
    @Deprecated
    void queryQuotation(String stockCode, String stockName, ICallBack iCallBack);

    /**
     * 将指定自选数据从服务器删除
     * @param stockCode 股票代码
     * @param marketCode 市场代码
     * @param iCallBack
     */
    void earlyNetDelete(String stockCode, String marketCode, ICallBack iCallBack);
}
