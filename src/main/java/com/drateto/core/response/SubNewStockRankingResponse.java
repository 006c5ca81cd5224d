/*
 * Paged ranking response: SubNewStockRankingModel rows, a next-page key and an update time string.
 */
package com.drateto.core.response;

import com.drateto.core.SubNewStockRankingModel;

import java.util.ArrayList;

public class SubNewStockRankingResponse extends Response{

    public ArrayList<SubNewStockRankingModel> rankingModels;

    /**
     * 下一页key
     */
    public String nextPageKey;

    /**
     * 更新时间
     */
    public String updateTime;

}
