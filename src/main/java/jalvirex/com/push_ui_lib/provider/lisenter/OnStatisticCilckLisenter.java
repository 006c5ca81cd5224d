package jalvirex.com.push_ui_lib.provider.lisenter;

import java.util.HashMap;

/**
 * 数据采集监听
 */

public interface OnStatisticCilckLisenter {

    /**
     * 事件统计
     * @param category // 事件类别(需后台配置，否则无法生效)
     *@param  action   //点击、滑动等具体事件轨迹
     *@param param     //参数
     */
    void onClick(String category, String action, HashMap<String,String> param );

    /**
     * 页面跟踪
     * @param pageName
     */
    void visitPage(String pageName);


    /**
     * 页面跟踪结束
     */
    void visitPageFinsh();
}
