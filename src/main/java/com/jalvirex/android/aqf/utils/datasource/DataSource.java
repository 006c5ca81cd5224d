/*
 * An eagerly created singleton that holds one volatile int, so a switch of data source made on one
 * thread is seen on the others. It starts at 1.
 */
package com.jalvirex.android.aqf.utils.datasource;

/**
 * 当前行情数据源: 1 为框架的行情套接字/HTTP 服务, 2 为行情 SDK(com.drateto.core)。
 */
public class DataSource {

    private static final DataSource instance = new DataSource();

    private volatile int sourceType = 1;

    private DataSource() {
    }

    public static DataSource getInstance() {
        return instance;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
