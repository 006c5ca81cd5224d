/*
 * Saves and reads instrument code tables through two SQLite helpers, HkCodesDb and SearchCacheDb,
 * creating a new helper on each call so the repository holds no state beyond its shared instance.
 * saveCodes picks the table by element class. A HkCodes list replaces the whole HkCodesDb table.
 * Any other list goes to SearchCacheDb after only the market types named in files[0] are deleted.
 * countCodes and queryCodes each read just one of the two tables.
 */
package com.drateto.core.model;

import android.text.TextUtils;

import com.drateto.core.disklrucache.L;
import com.drateto.core.sqlite.HkCodesDb;
import com.drateto.core.sqlite.SearchCacheDb;
import com.drateto.core.sqlite.table.HkCodes;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class HkCodesRepository {
    private final String tag = HkCodesRepository.class.getSimpleName();
    private static HkCodesRepository instance;

    /**
     * Lazily creates one shared instance; the second null check inside the class lock stops two
     * threads that both passed the first check from each building one.
     */
    public static HkCodesRepository getInstance() {
        if (instance == null) {
            synchronized (HkCodesRepository.class) {
                if (instance == null) {
                    instance = new HkCodesRepository();
                }
            }
        }
        return instance;
    }


    //------------------------query----------------------------------------


    /**
     * 查询港交所码表
     */
    public List<HkCodes> queryCodes(String codes){
        // The codes argument is handed to HkCodesDb.query unchanged.
        HkCodesDb hkCodesDb = new HkCodesDb();
        return hkCodesDb.query(codes);
    }


    //------------------------save----------------------------------------

    /**
     * @param versionTimes 更新时间
     * @param tArrayList   保存的码表
     * @param tClass       码表元素类型，HkCodes时存入港交所码表
     * @param files        files[0]为以逗号分隔的 市场类型_时间 列表
     */
    public synchronized <T> void saveCodes(ConcurrentHashMap<String, String> versionTimes, List<T> tArrayList, Class<T> tClass, String... files) {
        try {
            // isAssignableFrom is true when tClass is HkCodes or any supertype of it, so
            // Object.class would also take this branch.
            if (tClass.isAssignableFrom(HkCodes.class)) { // 港交所
                final HkCodesDb hkCodesDb = new HkCodesDb();
                // Clearing first leaves the table holding exactly the new list; rows absent from
                // it are gone even if the save below fails.
                hkCodesDb.clear(); // 清空当前港交所码表数据
                hkCodesDb.save((List) tArrayList); //保存港交所码表
            } else {
                final SearchCacheDb searchCacheDb = new SearchCacheDb();
                // Example: files[0] = "1_a,5_b" deletes market types "1" and "5" only. If no files
                // argument is passed, files[0] throws, the catch below takes it and nothing is
                // saved.
                if (!TextUtils.isEmpty(files[0])) { // 先删除指定市场类型的旧数据
                    String[] marketArray = files[0].split(",");
                    List<String> marketTypeList = new ArrayList<>();
                    for (String s : marketArray) {
                        marketTypeList.add(s.split("_")[0]);
                    }
                    searchCacheDb.deleteByMarketTypes(marketTypeList);
                }

                //证券码表/更新时间/操作
                searchCacheDb.save((ArrayList) tArrayList, versionTimes);
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so callers get no signal that the save did not
            // happen.
            L.printStackTrace(e);
        }
    }


    /**
     * 查询所有Codes(用于 判定码表是否存在)
     *
     */
    public int countCodes() {
        int count = 0;
        SearchCacheDb searchCacheDb = new SearchCacheDb();
        // Counts SearchCacheDb rows only; HK rows in HkCodesDb are not included.
        count = searchCacheDb.count();
        return count;
    }
}
