/*
 * Eagerly created singleton holding one OnStatisticCilckLisenter for click statistics; the setter
 * replaces any earlier listener and the getter returns null until one is set. The field is public,
 * so it can also be read directly.
 */
package jalvirex.com.push_ui_lib.provider;

import jalvirex.com.push_ui_lib.provider.lisenter.OnStatisticCilckLisenter;

public class TKPushClickStatisticProvider {

    private static final TKPushClickStatisticProvider instance = new TKPushClickStatisticProvider();

    public OnStatisticCilckLisenter statisticListener;

    private TKPushClickStatisticProvider() {

    }

    public static TKPushClickStatisticProvider getInstance() {
        return instance;
    }


    /**
     * @des 消息点击监听
     */
    public void setOnStatisticCilckLisenter(OnStatisticCilckLisenter lisenter) {
        this.statisticListener = lisenter;
    }

    public OnStatisticCilckLisenter getOnStatisticCilckLisenter() {
        return statisticListener;
    }
}
