/*
 * Defines the contract for a live watchlist quote list: sort-direction and sort-field codes,
 * market type codes, and methods that load the list from the database or network, build request
 * code strings, sort, and write results back. OptionalListFactory is one process-wide instance
 * holding one module. The getInstance overload that takes a module replaces that module for every
 * caller. Its two dispatch methods route by an int: 1 goes to getOptionalNetData or
 * generateSDStockCodes, 2 goes to getOptionalSZData or generateSZStockCodes, and any other value
 * does nothing.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module;

import android.support.annotation.NonNull;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.socket.SocketType;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;

import java.util.List;

public interface OptionalListModule<T> {
    //DESC
    String SORT_DESC_STRING = "DESC";
    /**
     * Direction ints pair with the strings: DESC is 1 and ASC is 2.
     */
    int SORT_DESC_INT = 1;
    //ASC
    String SORT_ASC_STRING = "ASC";
    int SORT_ASC_INT = 2;
    //给ADAPTER的 空类型值
    String SORT_NORM_STRING = SORT_DESC_STRING;
    /**
     * The neutral state 0 is paired with SORT_NORM_STRING, which reuses the DESC string, so an
     * adapter given the neutral state still receives "DESC".
     */
    int SORT_NORM_INT = 0;
    //暂定不参与排序的值
    int SORT_BY_NORM = -1;

    //排序字段 code 排序
    int SORT_BY_CODE = 4;
    //涨跌幅 zdf 排序
    int SORT_BY_ZDF = 0;
    //涨跌额 zde 排序
    int SORT_BY_ZDE = 1;
    //流速 流速 排序
    int SORT_BY_FLUX = 5;
    //现价 现价排序
    int SORT_BY_PRICE = 3;
    //最高 最高排序
    int SORT_BY_HIGH = 13;
    //最低 最低排序
    int SORT_BY_LOW = 14;
    //市盈 市盈排序
    int SORT_BY_SY = 15;
    //市净率 排序
    int SORT_BY_SJ = 16;
    //涨速 zs 排序
    int SORT_BY_ZS = 10;
    /**
     * SORT_BY_WB, SORT_BY_ZD and SORT_BY_ZSZ carry no description. The sort-field codes here are
     * all distinct and span 0 to 22 with no constant for 7, while SORT_BY_NORM (-1) sits outside
     * that range.
     */
    int SORT_BY_WB = 8;
    int SORT_BY_ZD = 9;
    //换手率 hsl 排序
    int SORT_BY_HSL = 6;
    int SORT_BY_ZSZ = 2;
    //成交量 排序
    int SORT_BY_CJL = 11;
    //成交额 排序
    int SORT_BY_CJE = 12;
    //主力资金流向 排序
    int MAIN_FUNDS_FLOW = 17;
    //主力资金流入 排序
    int MAIN_FUNDS_FLOW_IN = 18;
    //主力资金流出 排序
    int MAIN_FUNDS_FLOW_OUT = 19;
    //5分钟涨跌 排序
    int MIN5CHANGE = 20;
    //5日涨跌 排序
    int F5_DAY_UPPERCENT = 21;
    //10日涨跌 排序
    int F10_DAY_UPPERCENT = 22;


    /**
     * Market type codes 0 to 5 share values with the sort-field codes and with SORT_NORM_INT, so a
     * bare int does not show which set it belongs to.
     */
    int HS_TYPE = 0;
    int HK_TYPE = 1;
    int HK_INDEX_TYPE = 2;
    int QQH_TYPE = 3;
    int BK_TYPE = 4;
    int NDOCONTRACT_TYPE = 5;

    void notifyCacheMapUpData();

    void makeRequest(final Parameter parameter, final int[] rankLists, final SocketType socketType, final int munekey);

    /**
     * 初始化代码MAP
     */
    void initializationCodeMap(List<T> optionalList);
    /**
     * 得到持有的 定时器 对象
     */
    void getOptionalRefreshData();

    /**
     * 关闭定时器
     */
    void shutDownRXContact();

    /**
     * 得到数据库的持有数据
     */
    void getOptionalData(@NonNull OptionalType type);

    /**
     * 从内存中获取这些持有的对象
     */
    List<OptionalBean> sortFromMemoryCacheOptionalList();

    /**
     * 从请求数据中 获取想要的数据
     */
    void getOptionalNetData(OptionalType type);

    /**
     * 从请求数据中 获取想要的数据
     */
    void getOptionalSZData(@NonNull OptionalType type);

    /**
     * 从内存缓存中排序数据
     */
    void sortFromNetOptionalList(List<T> dataList);

    /**
     * 更新到数据库
     */
    void writeIntoDataBaseUpdate(OptionalType type, List<T> dataList);
    /**
     * 生成请求的代码深市
     */
    void generateSDStockCodes(OptionalType type, List<T> dataList);

    /**
     * 深圳证券的 + 北交所
     * @param type
     * @param dataList
     */
    void generateSZStockCodes(OptionalType type, List<T> dataList);

    /**
     * 通用行情数据
     * @param type
     * @param dataList
     */
    void generateStockCodes(OptionalType type, List<T> dataList);
    /**
     * 生成上传的代码
     */
    String generateStockCodesForSync(OptionalType type, int number);

    /**
     * 获取数据缓存的内部实现
     */
    Integer[] reMoveFromCatch(String code);

    /**
     * 获取请求Fulldata2 的工厂类
     */
    final class OptionalListFactory {
        /**
         * Created eagerly and never replaced; only the module field changes.
         */
        private static OptionalListFactory optionalListFactory = new OptionalListFactory();
        private OptionalListModule<OptionalBean> optionalListModule;

        /**
         * Each call overwrites the single shared module, so the last caller to pass one decides
         * where every later dispatch goes.
         */
        public static OptionalListFactory getInstance(@NonNull OptionalListModule<OptionalBean> optionalListModule) {
            optionalListFactory.setOptionalListModule(optionalListModule);
            return optionalListFactory;
        }

        /**
         * May return the factory before any module is set; the dispatch methods then return
         * without doing anything.
         */
        public static OptionalListFactory getInstance() {
            return optionalListFactory;
        }


        private void setOptionalListModule(@NonNull OptionalListModule<OptionalBean> optionalListModule) {
            this.optionalListModule = optionalListModule;
        }

        public void getOptionalData(int type, @NonNull OptionalType optionalType) {
            if (null == optionalListModule) return;
            // Type 1 selects the getOptionalNetData path and type 2 the getOptionalSZData path;
            // other values are ignored silently.
            if (type == 1) {
                optionalListModule.getOptionalNetData(optionalType);
            }else if (type == 2){
                optionalListModule.getOptionalSZData(optionalType);
            }
        }

        /**
         * Uses the same 1/2 mapping as getOptionalData, routing to generateSDStockCodes or
         * generateSZStockCodes.
         */
        public void generateStockCodes(int type, @NonNull OptionalType optionalType, @NonNull List<OptionalBean> dataList) {
            if (null == optionalListModule) return;
            if (type == 1) {
                optionalListModule.generateSDStockCodes(optionalType, dataList);
            }else if (type == 2){
                optionalListModule.generateSZStockCodes(optionalType, dataList);
            }
        }

    }
}
