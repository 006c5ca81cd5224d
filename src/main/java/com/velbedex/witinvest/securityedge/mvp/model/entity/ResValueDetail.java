/*
 * Wraps the value-detail reply of StockApi.fetchValueDetail: an index name of unfixed Object type
 * plus a list of ResValueMid rows, both stored and returned as given.
 */
package com.velbedex.witinvest.securityedge.mvp.model.entity;

import java.util.List;

/**
 * 请求到的证券天眼价值详情信息
 *
 */
public class ResValueDetail {


    private Object indexName;
    private List<ResValueMid> valueMid;

    public Object getIndexName() {
        return indexName;
    }

    public List<ResValueMid> getValueMid() {
        return valueMid;
    }

    public void setIndexName(Object indexName) {
        this.indexName = indexName;
    }

    public void setValueMid(List<ResValueMid> valueMid) {
        this.valueMid = valueMid;
    }
}
