/*
 * Speed-tests the addresses of one address configuration, then either only reports the results or
 * switches station using them. route() wraps the caller's listener in an inner listener that
 * forwards the results, logs them when logging is on, and brackets any switch with
 * stationSwitchStart and stationSwitchEnd from BaseRouter. With route strategy "1", runSpeedTest
 * first re-tests the single remembered address in currentPriorityValue. It falls back to testing
 * every address when there is no remembered address, when that test fails, or when the last switch
 * happened before today's time boundary. Other strategies go straight to testAddressSpeed. The
 * options, lastSwitchTime, currentPriorityValue and threadPoolMode fields are inherited state.
 */
package com.android.thinkive.framework.speed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.thinkive.framework.ThreadManager;
import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * <pre>
 *     desc   : 负载模式路由器
 * </pre>
 */
public class StandardPattern extends BaseRouter {

    @Override
    public void route(@NonNull final AddressConfigBean addressConfigBean, SpeedResponseListener listener) {
        // On this path stationSwitchEnd is still called, with the null bean, before returning.
        if (null == addressConfigBean) {
            Log.w("go to route but addressConfigBean is null !!! may be something wrong !!!");
            stationSwitchEnd(addressConfigBean);
            return;
        }
        // The base route gets a null listener, so the caller's listener is reached only through
        // innerListener below.
        super.route(addressConfigBean, null);

        // The outside listener gets the raw results first. Both branches below then log and finish
        // with stationSwitchEnd, but only the switching branch passes the results to
        // stationSwitchStart.
        SpeedResponseListener innerListener = new SpeedResponseListener() {
            @Override
            public void onResponseSpeedTime(List<SocketSpeedThread.SocketSpeedResponse> socketSpeedResponseList) {
                if (null != listener) {
                    listener.onResponseSpeedTime(socketSpeedResponseList);
                }
                // The list is filled only when logging is on. With logging off it stays empty, and
                // logSpeedResult returns without using it.
                List<SocketSpeedThread.SocketSpeedResponse> debugResponseList = new ArrayList<>();
                if (Log.enabled) {
                    debugResponseList.addAll(socketSpeedResponseList);
                }
                // 只进行测速而不触发切换时，只显示测速结果，不跟进切换
                if (options.onlySpeed) {
                    Log.d("Socket测速:URL_NAME:" + addressConfigBean.getName() + ",外部测速，仅是显示，不会真正的站点切换！！");
                    logSpeedResult(addressConfigBean, options.onlySpeed, options.autoReConnectSpeed, debugResponseList);
                    stationSwitchEnd(addressConfigBean);
                } else {// 是否要进行切换
                    stationSwitchStart(addressConfigBean, socketSpeedResponseList);
                    logSpeedResult(addressConfigBean, options.onlySpeed, options.autoReConnectSpeed, debugResponseList);
                    stationSwitchEnd(addressConfigBean);
                }

            }
        };

        // 是否是期货负载
        if ("1".equals(addressConfigBean.getRouteStrategy())) {
            // listener != null is passed as the onlySpeed flag, so supplying an outside listener
            // makes these tests display-only, while the switch decision inside innerListener uses
            // options.onlySpeed instead.
            runSpeedTest(addressConfigBean, listener != null, innerListener);
        } else {
            testAddressSpeed(addressConfigBean, listener != null, innerListener);
        }
    }

    /**
     * 具体测速选择代码
     * @param addressConfigBean url地址bean
     * @param listener 地址测速返回数据的监听
     * @param onlySpeed 是否仅测速
     */
    private void runSpeedTest(final AddressConfigBean addressConfigBean, boolean onlySpeed, final SpeedResponseListener listener) {
        // The rewrite to "4" is made on the bean itself, so it lasts for later routes. It is also
        // what logSpeedResult reports, where "4" falls into the final else branch.
        if (TextUtils.isEmpty(addressConfigBean.getLbMode()) || "3".equals(addressConfigBean.getLbMode())) {
            addressConfigBean.setLbMode("4");
        }

        if (onlySpeed) {// 只是测速的情况忽略基础测速逻辑
            testAddressSpeed(addressConfigBean, onlySpeed, listener);
        } else {
            Boolean afterBorderline = false;
            // 2-负载模式
            // 获取今日 00:00 之后 20 小时的分界时间
            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String todayString = TimeUtils.getNowString(ft) + " 00:00:00";
            // The boundary is built from today's date string at midnight plus 20 units of 3600000
            // ms.
            Date borderlineDate = TimeUtils.getDate(todayString, 20L, 3600000);
            // 当前时间
            Date date = TimeUtils.getNowDate();
            // 判断切换站点的时候是否进行期货负载测速模式
            Date saveDate = null;
            if (!TextUtils.isEmpty(lastSwitchTime)) {
                saveDate = TimeUtils.string2Date(lastSwitchTime);
            }
            // The check runs only when a previous switch time is known and now is past the
            // boundary. Example with the boundary at 20:00: a last switch at 19:00 and now 21:00
            // clears currentPriorityValue, forcing a full test, while a last switch at 20:30 keeps
            // the remembered address.
            if (saveDate != null && date.getTime() > borderlineDate.getTime()) {
                afterBorderline = true;
                Log.d("2-负载模式-Socket测速:nowDate:" + afterBorderline);
                if (saveDate.getTime() < borderlineDate.getTime()) {
                    Log.w("达到了时间阈值，需要重新测速选择网关 !!!");
                    Log.d("Socket测速:URL_NAME:" + addressConfigBean.getName() + ",达到了时间阈值,重新全部测速！");
                    // 清空之前设定的需要直接进行测速的地址。
                    currentPriorityValue = null;
                } else {
                    Log.w("未达到了时间阈值，不需要重新测速选择网关 !!!");
                }
                Log.w(String.format("nowDate = %s borderlineDate = %s  saveDate = %s priorityValue = %s",
                        date.toString(), borderlineDate.toString(), saveDate.toString(), currentPriorityValue));
            }

            // With a remembered address only that one address is socket-tested. With none, whether
            // never set or just cleared above, every address is tested.
            if (!TextUtils.isEmpty(currentPriorityValue)) {
                SocketSpeedThread socketSpeedThread = new SocketSpeedThread(currentPriorityValue, new SocketSpeedThread.SocketSpeedListener() {
                    @Override
                    public void onSocketSpeedResponse(@NonNull SocketSpeedThread.SocketSpeedResponse oneSocketSpeedResponse) {
                        // A reachable address yields a one-element result list, so the switch
                        // logic sees only that address. CODE_ERROR instead triggers a full test
                        // with onlySpeed false.
                        if (SocketSpeedThread.CODE_ERROR != oneSocketSpeedResponse.spentMillis) {// 之前的服务器还是通的话，只测速当下服务器
                            Log.d("Socket测速:URL_NAME:" + addressConfigBean.getName() + ",期货负载测速模式，之前站点是通的则只需要测速当前一个站点！");
                            List<SocketSpeedThread.SocketSpeedResponse> socketSpeedResponseList = new ArrayList<>();
                            socketSpeedResponseList.add(oneSocketSpeedResponse);
                            listener.onResponseSpeedTime(socketSpeedResponseList);
                        } else {
                            Log.w("priorityValue is enabled doSpeed()");
                            Log.d("Socket测速:URL_NAME:" + addressConfigBean.getName() + ",因之前站点测速不通，所以重新全部测速！");
                            // 网关通信现在不通的情况都是直接走重新测速切换的逻辑，具体的错误参数也会是设定成10000。
                            testAddressSpeed(addressConfigBean, false, listener);
                        }

                    }
                });
                // The thread receives the lbMode after the possible rewrite to "4" above.
                socketSpeedThread.setLbMode(addressConfigBean.getLbMode());
                // threadPoolMode decides whether the test runs in the shared ThreadManager pool or
                // on its own started thread.
                if (threadPoolMode) {
                    ThreadManager.getInstance().submit(socketSpeedThread);
                } else {
                    socketSpeedThread.start();
                }
            } else {
                testAddressSpeed(addressConfigBean, false, listener);
            }
        }
    }

    /**
     * 输出测速结果到日志
     *
     * @param addressConfigBean
     * @param speedResultList
     */
    private void logSpeedResult(AddressConfigBean addressConfigBean, boolean isOnlySpeed, boolean isAutoReConnectSpeed,
                                List<SocketSpeedThread.SocketSpeedResponse> speedResultList) {
        // 只有在打开log开关的情况下才进行logSpeedResult。
        if (addressConfigBean != null && Log.enabled) {

            // Known lbMode codes get a readable label appended. Any other code, including the "4"
            // set by runSpeedTest, gets the final label.
            String lbMode = addressConfigBean.getLbMode();
            String lbModeStr = lbMode;
            if ("-1".equals(lbMode)) {
                lbModeStr = lbMode + "-不进行测速的模式";
            } else if ("0".equals(lbMode)) {
                lbModeStr = lbMode + "-随机轮询模式";
            } else if ("2".equals(lbMode)) {
                lbModeStr = lbMode + "-主备模式";
            } else if ("1".equals(lbMode)) {
                lbModeStr = lbMode + "-顺序轮询缺省实为最优智能模式";
            } else {
                lbModeStr = lbMode + "-最优智能模式";
            }

            if ("1".equals(addressConfigBean.getRouteStrategy())) {
                lbModeStr += "（期货负载测速）";
            }

            // Fields are joined in a fixed order. speedResult prints the list through its
            // toString, so each response appears as its own toString.
            String routeLog = "";
            String urlNameLog = "urlName='" + addressConfigBean.getName() + "',";
            String lbModeLog = "lbMode='" + lbModeStr + "',";
            String isOnlySpeedLog = "isOnlySpeed='" + isOnlySpeed + "',";
            String isAutoReConnectSpeedLog = "isAutoReConnectSpeed='" + isAutoReConnectSpeed + "',";
            String priorityValueLog = "priorityValue='" + addressConfigBean.getPriorityValue() + "',";
            String prioritySpentMillis = "prioritySpentMillis='" + addressConfigBean.getPrioritySpentMillis() + "',";
            String priorityLevel = "priorityLevel='" + addressConfigBean.getPriorityLevel() + "',";
            String priorityResult = "speedResult=" + speedResultList;
            routeLog = urlNameLog + lbModeLog + isOnlySpeedLog + isAutoReConnectSpeedLog + priorityValueLog + prioritySpentMillis + priorityLevel + priorityResult;
            Log.d("Socket测速结果:" + routeLog);
        }
    }


}
