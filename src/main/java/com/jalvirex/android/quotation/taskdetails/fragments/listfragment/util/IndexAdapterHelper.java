/*
 * Maps market index codes to flag drawables. A singleton holds a table whose keys are string-array
 * resource ids, each array listing the codes that belong to one country, and whose values are flag
 * drawable ids. getIndexDrawable scans those arrays for an exact match and keeps hits in an LRU
 * cache. getDrawableByName instead resolves a drawable from its resource name in the app package.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.LruCache;
import android.util.SparseArray;

import com.jalvirex.android.tk_hq_quotation.R;

public class IndexAdapterHelper {
    /**
     * <指数合约 国旗资源>
     */
    private static IndexAdapterHelper indexAdapterHelper;
    /**
     * Maps a code to its flag drawable id. Only successful lookups are stored, so a code with no
     * flag is rescanned on every call. The capacity of 50 counts entries, because sizeOf is not
     * overridden.
     */
    private LruCache<String, Integer> indexCache = null;
    /**
     * Key is a string-array resource id and value the flag drawable id. SparseArray keeps its keys
     * sorted, so iteration runs in ascending resource id order, not in the order of the append
     * calls below.
     */
    private SparseArray<Integer> indexSparseArray = null;
    /**
     * Fills the table once. The initial capacity of 77 matches the number of append calls, and
     * further entries would still fit because the array grows. Two keys never collide, since each
     * is a distinct array resource id.
     */
    @SuppressLint("UseSparseArrays")
    private IndexAdapterHelper(Context context) {
        indexCache = new LruCache<>(50);
        //阵列，key= 资源id ， value= 国旗图片id
        indexSparseArray = new SparseArray<>(77);
        indexSparseArray.append(R.array.table_index_country_The_European_Union, R.drawable.theeuropeanunion);
        indexSparseArray.append(R.array.table_index_country_Switzerland, R.drawable.switzerland);
        indexSparseArray.append(R.array.table_index_country_Spain, R.drawable.spain);
        indexSparseArray.append(R.array.table_index_country_Netherlands, R.drawable.netherlands);
        indexSparseArray.append(R.array.table_index_country_Belgium, R.drawable.belgium);
        indexSparseArray.append(R.array.table_index_country_Russia, R.drawable.russia);
        indexSparseArray.append(R.array.table_index_country_Turkey, R.drawable.turkey);
        indexSparseArray.append(R.array.table_index_country_Denmark, R.drawable.denmark);
        indexSparseArray.append(R.array.table_index_country_Lithuania, R.drawable.lithuania);
        indexSparseArray.append(R.array.table_index_country_Serbia, R.drawable.serbia);
        indexSparseArray.append(R.array.table_index_country_Estonia, R.drawable.estonia);
        indexSparseArray.append(R.array.table_index_country_Latvia, R.drawable.latvia);
        indexSparseArray.append(R.array.table_index_country_Slovenia, R.drawable.slovenia);
        indexSparseArray.append(R.array.table_index_country_Bosnia_and_Herzegovina, R.drawable.bosniaandherzegovina);
        indexSparseArray.append(R.array.table_index_country_Luxembourg, R.drawable.luxembourg);
        indexSparseArray.append(R.array.table_index_country_Croatia, R.drawable.croatia);
        indexSparseArray.append(R.array.table_index_country_Hungary, R.drawable.hungary);
        indexSparseArray.append(R.array.table_index_country_United_Kingdom, R.drawable.unitedkingdom);
        indexSparseArray.append(R.array.table_index_country_Germany, R.drawable.germany);
        indexSparseArray.append(R.array.table_index_country_France, R.drawable.france);
        indexSparseArray.append(R.array.table_index_country_Italy, R.drawable.italy);
        indexSparseArray.append(R.array.table_index_country_Portugal, R.drawable.portugal);
        indexSparseArray.append(R.array.table_index_country_Ireland, R.drawable.ireland);
        indexSparseArray.append(R.array.table_index_country_Iceland, R.drawable.iceland);
        indexSparseArray.append(R.array.table_index_country_Finland, R.drawable.finland);
        indexSparseArray.append(R.array.table_index_country_Norway, R.drawable.norway);
        indexSparseArray.append(R.array.table_index_country_Sweden, R.drawable.sweden);
        indexSparseArray.append(R.array.table_index_country_Austria, R.drawable.austria);
        indexSparseArray.append(R.array.table_index_country_Greece, R.drawable.greece);
        indexSparseArray.append(R.array.table_index_country_Malta, R.drawable.malta);
        indexSparseArray.append(R.array.table_index_country_Ukraine, R.drawable.ukraine);
        indexSparseArray.append(R.array.table_index_country_Romania, R.drawable.romania);
        indexSparseArray.append(R.array.table_index_country_Slovakia, R.drawable.slovakia);
        indexSparseArray.append(R.array.table_index_country_United_States, R.drawable.unitedstates);
        indexSparseArray.append(R.array.table_index_country_Peru, R.drawable.peru);
        indexSparseArray.append(R.array.table_index_country_Canada, R.drawable.canada);
        indexSparseArray.append(R.array.table_index_country_Mexico, R.drawable.mexico);
        indexSparseArray.append(R.array.table_index_country_Argentina, R.drawable.argentina);
        indexSparseArray.append(R.array.table_index_country_Brazil, R.drawable.brazil);
        indexSparseArray.append(R.array.table_index_country_Venezuela, R.drawable.venezuela);
        indexSparseArray.append(R.array.table_index_country_Colombia, R.drawable.colombia);
        indexSparseArray.append(R.array.table_index_country_Costa_Rica, R.drawable.costarica);
        indexSparseArray.append(R.array.table_index_country_Bermuda, R.drawable.bermuda);
        indexSparseArray.append(R.array.table_index_country_Jamaica, R.drawable.jamaica);
        indexSparseArray.append(R.array.table_index_country_Australia, R.drawable.australia);
        indexSparseArray.append(R.array.table_index_country_new_Zealand, R.drawable.newzealand);
        indexSparseArray.append(R.array.table_index_country_South_Africa, R.drawable.southafrica);
        indexSparseArray.append(R.array.table_index_country_Egypt, R.drawable.egypt);
        indexSparseArray.append(R.array.table_index_country_Namibia, R.drawable.namibia);
        indexSparseArray.append(R.array.table_index_country_Botswana, R.drawable.botswana);
        indexSparseArray.append(R.array.table_index_country_Mauritius, R.drawable.mauritius);
        indexSparseArray.append(R.array.table_index_country_Morocco, R.drawable.morocco);
        indexSparseArray.append(R.array.table_index_country_Tunisia, R.drawable.tunisia);
        indexSparseArray.append(R.array.table_index_country_Nigeria, R.drawable.nigeria);
        indexSparseArray.append(R.array.table_index_country_Kenya, R.drawable.kenya);
        indexSparseArray.append(R.array.table_index_country_Hong_Kong, R.drawable.hongkong);
        indexSparseArray.append(R.array.table_index_country_Korea, R.drawable.korea);
        indexSparseArray.append(R.array.table_index_country_Singapore, R.drawable.singapore);
        indexSparseArray.append(R.array.table_index_country_Malaysia, R.drawable.malaysia);
        indexSparseArray.append(R.array.table_index_country_Philippines, R.drawable.philippines);
        indexSparseArray.append(R.array.table_index_country_Thailand, R.drawable.thailand);
        indexSparseArray.append(R.array.table_index_country_Indonesia, R.drawable.indonesia);
        indexSparseArray.append(R.array.table_index_country_Qatar, R.drawable.qatar);
        indexSparseArray.append(R.array.table_index_country_Lebanon, R.drawable.lebanon);
        indexSparseArray.append(R.array.table_index_country_Kuwait, R.drawable.kuwait);
        indexSparseArray.append(R.array.table_index_country_Sri_Lanka, R.drawable.srilanka);
        indexSparseArray.append(R.array.table_index_country_Bengal, R.drawable.bengal);
        indexSparseArray.append(R.array.table_index_country_Japan, R.drawable.japan);
        indexSparseArray.append(R.array.table_index_country_Taiwan, R.drawable.china);
        indexSparseArray.append(R.array.table_index_country_India, R.drawable.india);
        indexSparseArray.append(R.array.table_index_country_Pakistan, R.drawable.pakistan);
        indexSparseArray.append(R.array.table_index_country_Bahrain, R.drawable.bahrain);
        indexSparseArray.append(R.array.table_index_country_UAE, R.drawable.uae);
        indexSparseArray.append(R.array.table_index_country_Saudi_Arabia, R.drawable.saudiarabia);
        indexSparseArray.append(R.array.table_index_country_Jordan, R.drawable.jordan);
        indexSparseArray.append(R.array.table_index_country_Vietnam, R.drawable.vietnam);
        indexSparseArray.append(R.array.table_index_country_Oman, R.drawable.oman);
    }

    /**
     * Builds the helper on the first call under a class lock and returns the same instance on
     * every later call. The table depends only on resource ids, so a context passed on a later
     * call has no effect on it.
     */
    public static IndexAdapterHelper getInstance(Context context) {
        if (indexAdapterHelper == null) {
            synchronized (IndexAdapterHelper.class) {
                if (indexAdapterHelper == null) {
                    indexAdapterHelper = new IndexAdapterHelper(context);
                }
            }
        }
        return indexAdapterHelper;
    }

    /**
     * Returns the flag drawable id for code, or -1 when no array lists it. code must not be null,
     * because LruCache.get rejects a null key with a NullPointerException.
     */
    public int getIndexDrawable(Context context, String code) {
        if (indexCache == null) {
            indexCache = new LruCache<>(50);
        }
        Integer cached = indexCache.get(code);
        if (cached != null) {
            return cached;
        }
        if (indexSparseArray == null) {
            throw new NullPointerException("资源数据没有初始化，请先调用 getInstance");
        }
        // Linear scan in which each pass loads one string array from resources and compares every
        // entry with equals, so matching is exact and case-sensitive. The first array that
        // contains code, in ascending key order, wins, and id holds that array's resource id, not
        // the drawable.
        int size = indexSparseArray.size();
        int id = -1;
        for (int i = 0; i < size; i++) {
            //根据资源中map的key，获取value
            String[] codes = context.getResources().getStringArray(indexSparseArray.keyAt(i));
            //遍历国家代码
            for (String c:codes) {
                if (c.equals(code)) {
                    id = indexSparseArray.keyAt(i);
                    break;
                }
            }
            // Ends the outer loop as well once the inner loop has found a match, so later arrays
            // are never loaded.
            if (id != -1) {
                break;
            }
        }
        // A miss returns -1 without caching it, so the caller must check for -1 before using the
        // value as a drawable id.
        if (id == -1) {
            return id;
        }
        // Caches and returns the drawable mapped to the matched array. Example: if code appears in
        // the Japan array, both the cache entry and the result are R.drawable.japan, and the next
        // call with that code returns from the cache without loading any array.
        indexCache.put(code,indexSparseArray.get(id));
        return indexSparseArray.get(id);
    }

    /**
     * <名字获取drawable资源>
     */
    public Drawable getDrawableByName(Context context, String imageId){
        Drawable drawable = null;
        // getIdentifier returns 0 when the package has no drawable of that name, and
        // ContextCompat.getDrawable then throws Resources.NotFoundException. That and any other
        // exception is printed and the method returns null, so callers must handle a null result.
        try{
            Resources res = context.getResources();
            drawable = ContextCompat.getDrawable(context,res.getIdentifier(imageId , "drawable", context.getPackageName()));
        }catch (Exception e){
            e.printStackTrace();
        }
        return drawable;
    }

}
