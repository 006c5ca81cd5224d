/*
 * Runs a ping-based speed test on its own thread. It pings the given addresses through NetWorkUtil
 * and pairs each address with its ping result by list position. It then sorts the pairs and passes
 * the sorted list to the listener once per run, on this worker thread, and only if a listener was
 * given.
 */
package com.android.thinkive.framework.speed;

import com.android.jalvirex.framework.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * desc: 利用ping command 方式进行测速的工具类
 *
 */
public class SpeedPingThread extends Thread {

    private ArrayList<String> addressList;
    private SpeedResponseListener listener;// 地址测速返回数据的监听

    public SpeedPingThread(ArrayList<String> addressList, SpeedResponseListener listener) {
        super();
        this.addressList = addressList;
        this.listener = listener;
    }


    @Override
    public void run() {
        // The i-th returned entry is read as the time for the i-th address, so both lists are
        // matched by position. Each entry must parse as a long, or Long.parseLong throws
        // NumberFormatException and the listener is never called.
        List<String> urlList =  NetWorkUtil.pingAddressList(addressList);
        /**
         * desc: list按响应时间从小到大排序
         */
        List<SocketSpeedThread.SocketSpeedResponse> responseList = new ArrayList<>();
        for (int i=0; i<urlList.size(); i++) {
            SocketSpeedThread.SocketSpeedResponse response = new SocketSpeedThread.SocketSpeedResponse();
            response.urlAddress = addressList.get(i);
            response.spentMillis = Long.parseLong(urlList.get(i));
            responseList.add(response);
        }
        // Entries with joinStationSelect set come before those without it. Within the same group,
        // a lower spentMillis comes first: 30 gives a delta of 30 - 120 = -90 against 120, so 30
        // sorts ahead.
        Collections.sort(responseList, new Comparator<SocketSpeedThread.SocketSpeedResponse>() {
            @Override
            public int compare(SocketSpeedThread.SocketSpeedResponse o1, SocketSpeedThread.SocketSpeedResponse o2) {
                int delta = (int) (o1.spentMillis - o2.spentMillis);

                // 加入站点选择的元素都排到前面
                if (o1.joinStationSelect && !o2.joinStationSelect) {
                    delta = -1;
                } else if (!o1.joinStationSelect && o2.joinStationSelect) {
                    delta = 1;
                }
                return delta;
            }
        });

        if (listener != null) {
            listener.onResponseSpeedTime(responseList);
        }
    }
}
