/*
 * Caches detail-page state per business id, each id as one JSONObject in a concurrent map, plus
 * one shared stock list. Every put fetches the id's object or makes a new one, writes its keys and
 * stores it back, so separate puts for one id accumulate and later writes overwrite same-named
 * keys. Getters read one key and fall back to a default when the id or key is absent. Every per-id
 * method needs a non-null bizId, because ConcurrentHashMap rejects null keys.
 */
package com.jalvirex.android.quotation.utils.cache;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.FenShiChartFragment;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * describe:进入详情页面之前获取列表数据相关的缓存类
 */
public class DetailStateCache implements IDetailStateCache {
    /**
     * Created by getInstance under a lock on the class; the inner null check stops two threads
     * that both saw null from each building an instance.
     */
    private static DetailStateCache mDetailStateCache;
    //按业务 id 缓存详情页的状态数据
    private ConcurrentHashMap<String, JSONObject> detailDatasCacheMap = new ConcurrentHashMap<>();
    /**
     * Filled only by copying in putDetailListDatas; getDetailListDatas hands out this same list.
     */
    private ArrayList<BasicStockBean> mDetailListDatas = new ArrayList<>();//进入详情页之前列表的数据集合
    //单例模式
    public static DetailStateCache getInstance() {
        if (mDetailStateCache == null) {
            synchronized (DetailStateCache.class) {
                if (mDetailStateCache == null) {
                    mDetailStateCache = new DetailStateCache();
                }
            }
        }
        return mDetailStateCache;
    }

    /**
     * 清空DetailCache
     */
    public void clearCache() {
        // Clears only the per-id state; the stock list in mDetailListDatas is kept.
        detailDatasCacheMap.clear();
    }

    /**
     * 保存当前页面位于viewpager的position
     *
     * @param currentPosition
     */
    @Override
    public void putCurPagePosition(String bizId, int currentPosition) {
        JSONObject jo = detailDatasCacheMap.get(bizId);
        if (jo == null) {
            jo = new JSONObject();
        }
        // put with an int throws JSONException only for a null name, which cannot reach here
        // because the map lookup above already rejects a null bizId.
        try {
            jo.put("currentPosition", currentPosition);
        } catch (Exception e) {
        }
        detailDatasCacheMap.put(bizId, jo);
    }

    /**
     * 获取当前页面位于viewpager的position
     *
     * @return
     */
    public int getCurrentPosition(String bizId) {
        int currentPosition = 0;
        JSONObject jo = detailDatasCacheMap.get(bizId);
        if (jo != null) {
            // Falls back to 0 when the id has no entry or no position was stored for it.
            currentPosition = jo.optInt("currentPosition", currentPosition);
        }
        return currentPosition;
    }

    /**
     * 保存当前页面的所属服务类型
     *
     * @param curPageServiceType
     */
    @Override
    public void putCurPageServiceType(String bizId, int curPageServiceType) {
        JSONObject jo = detailDatasCacheMap.get(bizId);
        if (jo == null) {
            jo = new JSONObject();
        }
        try {
            jo.put("serviceType", curPageServiceType);
        } catch (Exception e) {
        }
        detailDatasCacheMap.put(bizId, jo);
    }

    /**
     * 保存当前页面基本信息数据
     *
     * @param curPageStockName   当前页面证券\标的名称
     * @param curPageStockCode   当前页面证券\标的代码
     * @param curPageStockMarket 当前页面证券\标的市场
     * @param curPageStockType   当前页面证券\标的类型
     * @param curPageStockSub    当前页面证券\标的子类
     * @param curPageServiceType 当前页面的服务类型
     */
    @Override
    public void putCurPageBaseDatas(String bizId, String curPageStockName, String curPageStockCode,
                                    String curPageStockMarket, String curPageStockType,
                                    String curPageStockSub, int curPageServiceType) {
        JSONObject jo = detailDatasCacheMap.get(bizId);
        if (jo == null) {
            jo = new JSONObject();
        }
        try {
            // Android's JSONObject removes a key that is put with a null value, so a null name
            // makes getStockName return an empty string rather than an older name.
            jo.put("stockName", curPageStockName);
            jo.put("stockCode", curPageStockCode);
            jo.put("stockMarket", curPageStockMarket);
            jo.put("stockType", curPageStockType);
            jo.put("subType", curPageStockSub);
            // Writes the same serviceType key as putCurPageServiceType, so the last call wins:
            // base data with 2 and then putCurPageServiceType with 5 makes getServiceType return
            // 5.
            jo.put("serviceType", curPageServiceType);
        } catch (Exception e) {
        }
        detailDatasCacheMap.put(bizId, jo);
    }

    /**
     * 获取保存的证券\标的名称
     *
     * @param bizId
     * @return
     */
    public String getStockName(String bizId) {
        String stockName = "";
        JSONObject jo = detailDatasCacheMap.get(bizId);
        if (jo != null) {
            // optString gives an empty string for a missing key, so an unknown id and an unset
            // name look the same to callers.
            stockName = jo.optString("stockName");
        }
        return stockName;
    }

    /**
     * 获取保存的证券\标的代码
     *
     * @param bizId
     * @return
     */
    public String getStockCode(String bizId) {
        String stockCode = "";
        JSONObject jo = detailDatasCacheMap.get(bizId);
        if (jo != null) {
            stockCode = jo.optString("stockCode");
        }
        return stockCode;
    }

    /**
     * 获取保存的证券\标的市场
     *
     * @param bizId
     * @return
     */
    public String getStockMarket(String bizId) {
        String stockMarket = "";
        JSONObject jo = detailDatasCacheMap.get(bizId);
        if (jo != null) {
            stockMarket = jo.optString("stockMarket");
        }
        return stockMarket;
    }

    /**
     * 获取保存的证券\标的类型
     *
     * @param bizId
     * @return
     */
    public String getStockType(String bizId) {
        String stockType = "";
        JSONObject jo = detailDatasCacheMap.get(bizId);
        if (jo != null) {
            stockType = jo.optString("stockType");
        }
        return stockType;
    }

    /**
     * 获取保存的证券\标的子类型
     *
     * @param bizId
     * @return
     */
    public String getSubType(String bizId) {
        String stockSubType = "";
        JSONObject jo = detailDatasCacheMap.get(bizId);
        if (jo != null) {
            stockSubType = jo.optString("subType");
        }
        return stockSubType;
    }

    /**
     * 获取保存的证券\标的的服务类型
     *
     * @param bizId
     * @return
     */
    public int getServiceType(String bizId) {
        int stockSubType = 0;
        JSONObject jo = detailDatasCacheMap.get(bizId);
        if (jo != null) {
            stockSubType = jo.optInt("serviceType", stockSubType);
        }
        return stockSubType;
    }

    /**
     * 保存菜单事件需要的数据(交易状态,最新价...)
     *
     * @param isNormalTrade 是否是正常交易状态
     * @param nowPrice      最新价
     * @param limitUp       涨停价
     * @param limtDown      跌停价
     * @param buy           委比委差
     * @param sell          委比委差
     */
    @Override
    public void putMenuEventDatas(String bizId, boolean isNormalTrade, String nowPrice, String limitUp, String limtDown, String buy, String sell) {
        JSONObject jo = detailDatasCacheMap.get(bizId);
        if (jo == null) {
            jo = new JSONObject();
        }
        try {
            jo.put("isNormalTrade", isNormalTrade);
            jo.put("nowPrice", nowPrice);
            jo.put("limitUp", limitUp);
            jo.put("limtDown", limtDown);
            jo.put("buy", buy);
            jo.put("sell", sell);
        } catch (Exception e) {
        }
        detailDatasCacheMap.put(bizId, jo);
    }

    /**
     * 获取保存的证券\标的交易状态信息
     *
     * @param bizId
     * @return
     */
    public boolean isNormalTrade(String bizId) {
        boolean isNormalTrade = false;
        JSONObject jo = detailDatasCacheMap.get(bizId);
        if (jo != null) {
            // Falls back to false both when the id is unknown and when putMenuEventDatas never ran
            // for it.
            isNormalTrade = jo.optBoolean("isNormalTrade", isNormalTrade);
        }
        return isNormalTrade;
    }

    /**
     * 获取中间变量保存的证券\标的的最新价
     *
     * @param bizId
     * @return
     */
    public String getNowPrice(String bizId) {
        String nowPrice = "";
        JSONObject jo = detailDatasCacheMap.get(bizId);
        if (jo != null) {
            nowPrice = jo.optString("nowPrice");
        }
        return nowPrice;
    }

    /**
     * 获取中间变量保存的证券\标的涨停价
     *
     * @param bizId
     * @return
     */
    public String getLimitUp(String bizId) {
        String limitUp = "";
        JSONObject jo = detailDatasCacheMap.get(bizId);
        if (jo != null) {
            limitUp = jo.optString("limitUp");
        }
        return limitUp;
    }

    /**
     * 获取中间变量保存的证券\标的跌停价
     *
     * @param bizId
     * @return
     */
    public String getLimtDown(String bizId) {
        String limtDown = "";
        JSONObject jo = detailDatasCacheMap.get(bizId);
        if (jo != null) {
            limtDown = jo.optString("limtDown");
        }
        return limtDown;
    }

    /**
     * 获取中间变量保存的证券\标的委比
     *
     * @param bizId
     * @return
     */
    public String getBuy(String bizId) {
        String buy = "";
        JSONObject jo = detailDatasCacheMap.get(bizId);
        if (jo != null) {
            buy = jo.optString("buy");
        }
        return buy;
    }

    /**
     * 获取中间变量保存的证券\标的委差
     *
     * @param bizId
     * @return
     */
    public String getSell(String bizId) {
        String sell = "";
        JSONObject jo = detailDatasCacheMap.get(bizId);
        if (jo != null) {
            sell = jo.optString("sell");
        }
        return sell;
    }

    /**
     * 保存五档-明细的TabSelectType用于切换时保持之前的选中状态
     */
    @Override
    public void putWdMxTabSelectType(String bizId, int type) {
        JSONObject jo = detailDatasCacheMap.get(bizId);
        if (jo == null) {
            jo = new JSONObject();
        }
        try {
            jo.put("wudMingxTabSelect", type);
        } catch (Exception e) {
        }
        detailDatasCacheMap.put(bizId, jo);
    }

    /**
     * 获取五档-明细的TabSelectType用于切换时保持之前的选中状态
     */
    public int getWudMingxTabSelectType(String bizId) {
        // Falls back to FenShiChartFragment.TIME_SHARE_FIVE_CHECKED, not 0, when no tab was saved.
        int type = FenShiChartFragment.TIME_SHARE_FIVE_CHECKED;
        JSONObject jo = detailDatasCacheMap.get(bizId);
        if (jo != null) {
            type = jo.optInt("wudMingxTabSelect", type);
        }
        return type;
    }

    /**
     * 保存五档-明细面板是否是放大状态用于切换时保持缩放状态
     */
    @Override
    public void putWdMxIsExpand(String bizId, boolean isExpand) {
        JSONObject jo = detailDatasCacheMap.get(bizId);
        if (jo == null) {
            jo = new JSONObject();
        }
        try {
            jo.put("wudMingIsExpand", isExpand);
        } catch (Exception e) {
        }
        detailDatasCacheMap.put(bizId, jo);
    }

    /**
     * 获取五档-明细面板是否是放大状态用于切换时保持缩放状态
     */
    public boolean isWudMingExpand(String bizId) {
        boolean isWudMingExpand = false;
        JSONObject jo = detailDatasCacheMap.get(bizId);
        if (jo != null) {
            isWudMingExpand = jo.optBoolean("wudMingIsExpand", isWudMingExpand);
        }
        return isWudMingExpand;
    }

    /**
     * 保存分时添加的点数据
     */
    @Override
    public void putAddChartPointDatas(String bizId, String chartPointDatas) {
        JSONObject jo = detailDatasCacheMap.get(bizId);
        if (jo == null) {
            jo = new JSONObject();
        }
        try {
            jo.put("chartPointDatas", chartPointDatas);
        } catch (Exception e) {
        }
        detailDatasCacheMap.put(bizId, jo);
    }

    /**
     * Tells a missing id, which returns null, apart from a known id with no point data, which
     * returns an empty string.
     */
    public String getAddChartPointDatas(String bizId) {
        JSONObject jo = detailDatasCacheMap.get(bizId);
        if (jo != null) {
            return jo.optString("chartPointDatas", "");
        }
        return null;
    }

    @Override
    public void putDetailListDatas(ArrayList<BasicStockBean> list) {
        // Copies the elements, so later changes to the caller's list don't reach the cache;
        // passing the list from getDetailListDatas empties it, because it is cleared before addAll
        // reads it.
        mDetailListDatas.clear();
        mDetailListDatas.addAll(list);
    }

    /**
     * Returns the internal list itself, so changes made by a caller change the cached data.
     */
    public ArrayList<BasicStockBean> getDetailListDatas() {
        return mDetailListDatas;
    }
}
