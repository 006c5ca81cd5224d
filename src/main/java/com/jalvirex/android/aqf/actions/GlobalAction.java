/*
 * Defines the action keys that code passes to GlobalActionBus to register and send events. Each
 * value is the same text as its field name.
 */
package com.jalvirex.android.aqf.actions;

public class GlobalAction {
    /**
     * GlobalActionBus matches actions by map key, so a sender and a listener must use this exact
     * spelling, including CHANCGE.
     */
    public static final String GLOBAL_ACTION_AI_CHANCGE_SKIN_SUCCESS = "GLOBAL_ACTION_AI_CHANCGE_SKIN_SUCCESS";


    /**
     * 隐藏十字光标的行为
     */
    public static final String GLOBAL_ACTION_HIDE_CHART_CROSSLINE = "GLOBAL_ACTION_HIDE_CHART_CROSSLINE";

    /**
     * 全局detroy事件
     */
    public static final String GLOBAL_ACTION_STOCK_DETAIL_VIEWEVENT_INVALID = "GLOBAL_ACTION_STOCK_DETAIL_VIEWEVENT_INVALID";

    /**
     * 全局onResume事件
     */
    public static final String GLOBAL_ACTION_STOCK_DETAIL_VIEWEVENT_ENABLE = "GLOBAL_ACTION_STOCK_DETAIL_VIEWEVENT_ENABLE";

    /**
     * 切换五档，五档图表区域切换完成action
     */

    public static final String GLOBAL_ACTION_SWITCH_WUDANG_AREA_SUCCESS = "GLOBAL_ACTION_SWITCH_WUDANG_AREA_SUCCESS";

    public static final String GLOBAL_ACTION_SWITCH_WUDANG_LEVEL2_AUTH_COMPLETE = "GLOBAL_ACTION_SWITCH_WUDANG_LEVEL2_AUTH_COMPLETE";


}
