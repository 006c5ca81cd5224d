package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module;

import android.support.annotation.NonNull;

import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.requests.ResponseBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

/**
 * Database and server-sync operations for watchlist entries. Most operations have two overloads,
 * one keyed by OptionalType and one by a raw String key. Queries return rows of T. Inserts,
 * deletes and updates always take OptionalBean, whatever T is. Local writes report a Boolean,
 * while calls that talk to the server return ResponseBean<String>. For the add and delete calls,
 * fromServer marks a change that came from server sync rather than from the user. In
 * EditOptionalModuleImpl, the query argument of optionalDbQuery is the customize group name, and T
 * is OptionalBean. The optionalDbUpdateSort overload with an index moves one entry to that
 * position; the list overloads rewrite the order of the whole list.
 */
public interface OptionalModule<T> {

    /**
     * 判断是否已添加自选
     * @param code @NonNull 股票代码
     * @param name @NonNull 股票名称
     * @param market @NonNull 股票市场
     * @return 该自选是否存在
     */
    Boolean isAddedOptional(@NonNull String code, @NonNull String name, @NonNull String market);

    /**
     * 自选同步操作
     */
    Flowable<ResponseBean<String>> optionalSyn(@NonNull String codeList, @NonNull String name, @NonNull String type);

    /**
     * 添加自选
     * @param code @NonNull    股票代码
     * @param market @NonNull  股票市场
     * @param name @NonNull    股票名称
     * @param stockType @NonNull       一级类型
     * @param businessType @NonNull    二级类型
     * @param fromServer @NonNull  是否为服务器端同步
     * @return 该动作是否成功
     */
    Flowable<ResponseBean<String>> addOptional(@NonNull OptionalType optionalType, @NonNull String code, @NonNull String market,
                                       @NonNull String name, @NonNull String stockType, @NonNull String businessType, boolean fromServer);

    /**
     * 删除自选
     * @param optionalBean 所要删除的自选
     * @param fromServer 删除的数据是否源于服务器
     * @return 该动作是否成功
     */
    Flowable<ResponseBean<String>> deleteOptional(@NonNull OptionalType optionalType, OptionalBean optionalBean, boolean fromServer);

    /**
     * 删除自选
     * @param code @NonNull    股票代码
     * @param market @NonNull  股票市场
     * @param name @NonNull    股票名称
     * @param stockType @NonNull       一级类型
     * @param fromServer @NonNull  删除的数据是否源于服务器
     * @return 该动作是否成功
     */
    Flowable<ResponseBean<String>> deleteOptional(@NonNull OptionalType optionalType, @NonNull String code, @NonNull String market,
                                          @NonNull String name, @NonNull String stockType, boolean fromServer);

    /**
     * 清空该分类下自选
     * @param optionalType OptionalType
     * @return 删除是否成功
     */
    Flowable<Boolean> deleteOptionalAll(@NonNull OptionalType optionalType);

    /**
     * 清空该分类下自选
     * @param optionalType OptionalType
     * @param market 市場
     * @param fromServer 是否为服务器数据
     * @return 删除是否成功
     */
    Flowable<ResponseBean<String>> deleteOptionalAll(@NonNull OptionalType optionalType, @NonNull String market, boolean fromServer);

    /**
     * 添加默认自选
     */
    void addDefaultOptional();

    /**
     * 通过服务器添加自选
     * @param key @NonNull 一级类型
     * @param indexCodes @NonNull 特殊分类代码
     */
    Flowable<Boolean> optionalDbInsertByServer(@NonNull String key, @NonNull List<OptionalBean> objectList, @NonNull String indexCodes);

    /**
     * 通过服务器添加自选
     * @param optionalType @NonNull 一级类型
     * @param indexCodes @NonNull 特殊分类代码
     */
    Flowable<Boolean> optionalDbInsertByServer(@NonNull OptionalType optionalType, @NonNull List<OptionalBean> objectList, @NonNull String indexCodes);

    /**
     * 数据库单条添加记录
     * @param optionalType @NonNull 一级类型
     * @param objectData 待添加数据
     * @return 插入数据库后 是否操作成功
     */
    Flowable<Boolean> optionalDbInsert(@NonNull OptionalType optionalType, OptionalBean objectData);

    /**
     * 数据库添加自选
     * @param optionalType @NonNull 一级类型
     * @param objectList @NonNull 待添加数据
     * @return 插入数据库后 是否操作成功
     */
    Flowable<Boolean> optionalDbInsert(@NonNull OptionalType optionalType, @NonNull List<OptionalBean> objectList);

    /**
     * 数据库添加到指定自选
     * @param optionalType @NonNull 一级类型
     * @param objectList @NonNull 待添加数据
     * @return 插入数据库后 是否操作成功
     */
    Flowable<Boolean> optionalDbInsert(@NonNull OptionalType optionalType, @NonNull List<OptionalBean> objectList, @NonNull String indexCodes);

    /**
     * 数据库添加到指定自选
     * @param key @NonNull 一级类型
     * @param objectList @NonNull 待添加数据
     * @return 插入数据库后 是否操作成功
     */
    Flowable<Boolean> optionalDbInsert(@NonNull String key, @NonNull List<OptionalBean> objectList, @NonNull String indexCodes);

    /**
     * 数据库单条添加记录
     * @param optionalType @NonNull 一级类型
     * @param code @NonNull 股票代码
     * @param market @NonNull 市场
     * @param name @NonNull 股票名称
     * @return 是否添加完成 被迫插入默认分组
     */
    Flowable<Boolean> optionalDbInsert(@NonNull OptionalType optionalType, @NonNull String code, @NonNull String market,
                               @NonNull String name, @NonNull String getType, @NonNull String subType);


    /**
     * 查询数据库
     * @param type @NonNull 一级类型
     * @return 所有查询到的结果
     */
    Flowable<List<T>> optionalDbQuery(@NonNull OptionalType type, @NonNull String query);

    /**
     * 排序查询
     * @param optionalType @NonNull 一级类型
     * @param field @NonNull 字段排序
     * @param order @NonNull 方向 升或降序
     * @param query @NonNull 分组类型排序
     * @return 所查询的数据
     */
    Flowable<List<T>> optionalDbQuerySort(@NonNull OptionalType optionalType, @NonNull String field, @NonNull String order,
                                         @NonNull String query);

    /**
     * 排序查询
     * @param optionalType @NonNull 一级类型
     * @param field @NonNull 字段排序
     * @param order @NonNull 方向 升或降序
     * @param query @NonNull 分组类型排序
     * @return 所查询的数据
     */
    Flowable<List<T>> optionalDbQuerySort(@NonNull OptionalType optionalType, @NonNull String field, @NonNull String order,
                                          @NonNull String query, int limit);


    /**
     * 查询数据库
     * @param key @NonNull 一级类型
     * @return 所有查询到的结果
     */
    Flowable<List<T>> optionalDbQuery(@NonNull String key, @NonNull String query);

    /**
     * 查询数据库 id
     * @param key @NonNull 一级类型
     * @param query String
     * @param code String
     * @return 所有查询到的结果
     */
    Flowable<T> optionalDbQuery(@NonNull String key, @NonNull String query, String code);

    /**
     * 数据库中查询判断数据是否存在
     * @param optionalType @NonNull 一级类型
     * @return Flowable<Integer> 查询结果长度
     */
    Flowable<Integer> optionalDbQueryCount(@NonNull OptionalType optionalType, @NonNull String query);

    /**
     * 数据库删除数据
     * @param optionalType @NonNull 一级类型
     * @param objectList @NonNull 所要删除的数据
     * @return Flowable<Boolean> 删除操作结果
     */
    Flowable<Boolean> optionalDbDelete(@NonNull OptionalType optionalType, @NonNull List<OptionalBean> objectList);

    /**
     * 数据库删除数据
     * @param optionalType @NonNull 一级类型
     * @param objectString @NonNull 所要删除的数据的  CODE值
     * @return Flowable<Boolean> 删除操作结果
     */
    Flowable<Boolean> optionalDbDelete(@NonNull OptionalType optionalType, @NonNull String objectString);

    /**
     * 数据库删除数据
     * @param optionalType @NonNull 一级类型
     * @param objectList @NonNull 所要删除的数据
     * @return Flowable<Boolean> 删除操作结果
     */
    Flowable<Boolean> optionalDbDelete(@NonNull OptionalType optionalType, @NonNull OptionalBean objectList);

    /**
     * 数据更新
     * @param optionalType @NonNull 一级类型
     * @param objectList @NonNull 所更新的数据
     * @return Flowable<Boolean> 更新操作结果
     */
    Flowable<Boolean> optionalDbUpdate(@NonNull OptionalType optionalType, @NonNull List<OptionalBean> objectList);
    /**
     * 数据更新
     * @param optionalType @NonNull 一级类型
     * @param objectData @NonNull 所更新的数据
     * @return  Flowable<Boolean> 更新操作结果
     */
    Flowable<Boolean> optionalDbUpdate(@NonNull OptionalType optionalType, OptionalBean objectData);

    /**
     * 数据更新
     * @param optionalType @NonNull 一级类型
     * @param objectData @NonNull 所更新的数据
     * @return Flowable<Boolean> 更新操作结果
     */
    Flowable<Boolean> optionalDbUpdate(@NonNull OptionalType optionalType, OptionalBean objectData, @NonNull String[] group, @NonNull String[] code);
    /**
     * 数据更新
     * @param optionalType @NonNull 一级类型
     * @param objectData @NonNull 所更新的数据
     * @return Flowable<Boolean> 更新操作结果
     */
    Flowable<Boolean> optionalDbUpdate(@NonNull OptionalType optionalType, CustomizeBean objectData);
    /**
     * 更改数据的位置排序
     * @param optionalType @NonNull 一级类型
     * @param dataList @NonNull 数据对象
     * @return Flowable<Boolean> 更新操作结果
     */
    Flowable<Boolean> optionalDbUpdateSort(@NonNull OptionalType optionalType, @NonNull List<OptionalBean> dataList);

    /**
     * 更改数据的位置排序
     * @param dataList @NonNull 数据对象
     * @return Flowable<Boolean> 更新操作结果
     */
    Flowable<Boolean> optionalDbUpdateSort(@NonNull List<OptionalBean> dataList);

    /**
     * 更新单个数据的排序
     * @param optionalType @NonNull 一级类型
     * @param objectData @NonNull 待修改位置的数据
     * @param index int 数据更改后的位置序号
     * @return Flowable<Boolean> 更新操作结果
     */
    Flowable<Boolean> optionalDbUpdateSort(@NonNull OptionalType optionalType, OptionalBean objectData, int index);

    /**
     * 遍历所有自选查询
     * @return 所有查询到的结果
     */
    Flowable<List<T>> queryAllOptionalList();

    /**
     * 同步添加 进度
     */
    Flowable<ResponseBean<String>> optionalSynAdd(@NonNull String groupCode);

    /**
     * 同步删除 进度
     */
    Flowable<ResponseBean<String>> optionalSynDelete();

    /**
     * 同步更新 进度
     */
    Flowable<ResponseBean<String>> optionalSynUpdate(@NonNull List<OptionalBean> optionalSynUpdateDataList);

    /**
     * 同步更新 进度
     * @param optionalSynUpdateDataList  本地自选对象数据列表
     * @param localCustomizeList  本地自定义类型数据列表
     */
    Flowable<ResponseBean<String>> optionalSynUpdate(@NonNull List<OptionalBean> optionalSynUpdateDataList, @NonNull List<CustomizeBean> localCustomizeList);

    /**
     * 同步删除 进度
     */
    Flowable<ResponseBean<String>> optionalSynDel(@NonNull String groupCode);

    /**
     * 数据库查询所有 自选数据
     */
    Flowable<Boolean> optionalSynQuery();
    /**
     * 重要设置 返回
     * @param optionalType @NonNull 一级类型
     * @param superSql @NonNull 查询语句
     * @param groupId 分组
     * @param code 所查询的数据code编码
     * @return  返回查询到的结果
     */
    Flowable<Map<String,Object>> superQuery(@NonNull OptionalType optionalType, @NonNull String superSql, String groupId, String code);
    /**
     * 查询情况下的 所有数据
     * @param code @NonNull 所查询的数据code编码
     * @return 返回查询到的结果
     *
     */
    Flowable<List<T>> sysCCDataList(@NonNull String code);

    /**
     * 遍历所有服务端自选查询
     * @return 所有查询到的结果
     */
    Flowable<List<T>> searchOptionalListOnServer(String groupCode);
}
