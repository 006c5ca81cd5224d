/*
 * Picks a gateway address for one config by reusing a stored address when it still answers and
 * otherwise running the full speed test. The stored preference value combines the time of choice
 * with the address, and after the daily borderline a choice made before it is discarded to force a
 * new test. The chosen address is written back into the config bean and saved along with the list
 * of valid addresses from the same run.
 */
package com.android.thinkive.framework.speed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.ThreadManager;
import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.util.FormatUtil;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.thinkive.framework.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * loadPattern(负载均衡模式) 当一定时间后流速被重置之后进行
 */
public class LoadPattern extends BaseRouter {

    /**
     * Time part of the stored value; the local saveDate in route shadows this field, hence
     * this.saveDate there.
     */
    private String saveDate;

    @Override
    public void route(@NonNull AddressConfigBean addressConfigBean, SpeedResponseListener speedResponseListener) {
        if (addressConfigBean == null) {
            Log.w("go to route but addressConfigBean is null !!! may be something wrong !!!");
            return;
        }
        // currentPriorityValue and threadPoolMode used below are inherited fields, not declared in
        // this class.
        super.route(addressConfigBean, null);

        // Stored values have the form "time@@address", as the listener below writes them. For
        // "T@@h:p", saveDate becomes "T" and the priority becomes "h:p". Only the first two parts
        // are used.
        if (!TextUtils.isEmpty(currentPriorityValue) && currentPriorityValue.contains("@@")) {
            String[] valueArr = currentPriorityValue.split("@@");
            saveDate = valueArr[0];
            currentPriorityValue = valueArr[1];
            addressConfigBean.setPriorityValue(currentPriorityValue);
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String nowString = TimeUtils.getNowString(df) + " 00:00:00";
        //临界时间：当天晚上8点
        Date borderlineDate = TimeUtils.getDate(nowString, 20L, 3600000);

        Date nowDate = TimeUtils.getNowDate();
        Date saveDate = TextUtils.isEmpty(this.saveDate) ? null : TimeUtils.string2Date(this.saveDate);

        // Checks run only after the borderline: a choice saved at 19:00 is cleared at 21:00 the
        // same day, one saved at 20:30 is kept, and before the borderline nothing is cleared.
        if (saveDate != null && nowDate.getTime() > borderlineDate.getTime() ) {
            Log.w("过晚上八点了 ，连接时判断下 saveDate = " + saveDate.toLocaleString());
            if (saveDate.getTime() < borderlineDate.getTime()) {
                Log.w("达到了时间阈值，需要重新测速选择网关 !!!");
                currentPriorityValue = null;
            } else {
                Log.w("未达到了时间阈值，不需要重新测速选择网关 !!!");
            }
            Log.w(String.format("nowDate = %s borderlineDate = %s  saveDate = %s priorityValue = %s", nowDate.toString(), borderlineDate.toString(), saveDate.toString(), currentPriorityValue));
        }
        SpeedResponseListener listener = new SpeedResponseListener() {
            @Override
            public void onResponseSpeedTime(List<SocketSpeedThread.SocketSpeedResponse> responseList) {

                if (speedResponseListener != null) {
                    speedResponseListener.onResponseSpeedTime(responseList);
                }
                //取第一个测速结果
                SocketSpeedThread.SocketSpeedResponse firstResponse = responseList.remove(0);
                addressConfigBean.setPriorityValue(firstResponse.urlAddress);

                //保存选择网关当时的时间,动态修改它
                String storedValue = TimeUtils.getNowString() + "@@" + firstResponse.urlAddress;
                Log.w("save LoadPattern _PriorityValue: " + storedValue);
                PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), addressConfigBean.getName()+"_PriorityValue" , storedValue);
                //保存测得速度列表
                String validValuesStr = FormatUtil.getSpeedValidAddressAndRemoveInvalid(responseList);
                PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), addressConfigBean.getName()+"_ValidValues", validValuesStr);
                Log.w("save _ValidValues: " + validValuesStr);

            }
        };
        // With no stored address, or one just cleared by the time check, the full test runs at
        // once.
        if (!TextUtils.isEmpty(currentPriorityValue)) {
            //有优先测量值
            SocketSpeedThread thread = new SocketSpeedThread(currentPriorityValue, new SocketSpeedThread.SocketSpeedListener() {
                @Override
                public void onSocketSpeedResponse(@NonNull SocketSpeedThread.SocketSpeedResponse response) {
                    // On success the single response is wrapped in a list so it goes through the
                    // same save path as a full test, which then saves an empty valid list.
                    if (response.spentMillis != SocketSpeedThread.CODE_ERROR){  //测试成功
                        List<SocketSpeedThread.SocketSpeedResponse> responseList = new ArrayList<>();
                        responseList.add(response);
                        listener.onResponseSpeedTime(responseList);
                    } else { // 测试失败, 依次测速,
                        Log.w("priorityValue is enabled doSpeed()");
                        // A stored address that no longer answers falls back to testing all
                        // addresses.
                        testAddressSpeed(addressConfigBean,  speedResponseListener != null, listener);
                    }
                }
            });
            thread.setLbMode(addressConfigBean.getLbMode());
            if (threadPoolMode) {
                ThreadManager.getInstance().submit(thread);
            } else {
                thread.start();
            }
        } else {
            testAddressSpeed(addressConfigBean, speedResponseListener != null, listener);
        }
    }
}
