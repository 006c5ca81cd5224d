/*
 * Collects log entries in memory and posts them in batches, as a URL-encoded JSON array, to a
 * configured server address. log adds each entry to a pending list, or to a buffer list while a
 * request is in flight, and starts an upload once the pending list reaches the threshold. A Timer
 * started in the constructor also attempts an upload every interval. The ready flag marks whether
 * a request is in flight, and log and the timer change the lists only while holding this
 * instance's lock. The lists and the HTTP client are static, so all instances share them.
 */
package com.android.thinkive.framework.util.logger;

import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.jalvirex.framework.util.AppUtil;
import com.android.thinkive.framework.util.DeviceUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Strategy which handles server log
 */
public class ServerLogStrategy implements LogStrategy {

    // 日志上传链接
    private String saveUrl;

    // 日志保存间隔，默认5秒上传一次
    private int saveInterval;

    // 日志数量阀值，默认20
    private int saveThreshold;

    // 待上传队列，输入的日志会先存放到队列
    private volatile static List<ServerLogBean> pendingLogs = new ArrayList<>();

    /**
     * 待上传队列的buffer队列，当pendingLogs正在上传中时，新的日志会存放到这个队列
     */
    private static List<ServerLogBean> bufferedLogs = new ArrayList<>();

    // 包名
    private static String packageName;

    // 设备id
    private static String deviceId;

    // 网络请求
    private static OkHttpClient httpClient;

    private Timer timer;

    private TimerTask timerTask;

    /**
     * True while no upload request is in flight; upload sets it false before enqueueing, and the
     * callbacks or the catch block set it back.
     */
    private volatile boolean ready = true;


    public ServerLogStrategy() {

        // The client is created only when the system setting isOpenOKHttpProcess is anything other
        // than "false"; upload checks the same setting before it uses httpClient.
        if( !"false".equals(ConfigManager.getInstance().getSystemConfigValue("isOpenOKHttpProcess","true")) ) {
            httpClient = new OkHttpClient();
        }

        // These static values are overwritten by each new instance and copied into every
        // ServerLogBean when it is created.
        packageName = AppUtil.getPackageInfo(JalvirexInitializer.getInstance().getContext()).packageName;

        deviceId = DeviceUtil.getDeviceId(JalvirexInitializer.getInstance().getContext());

        saveUrl = ConfigManager.getInstance().getItemConfigValue("serverLogSaveUrl");

        String saveIntervalValue = ConfigManager.getInstance().getItemConfigValue("serverLogSaveInterval");
        // A missing or non-numeric value falls back to the default, so "5s" becomes 5 seconds.
        if(TextUtils.isEmpty(saveIntervalValue) || !TextUtils.isDigitsOnly(saveIntervalValue)) {
            saveIntervalValue = "5";
        }
        saveInterval = Integer.valueOf(saveIntervalValue);

        String saveThresholdValue = ConfigManager.getInstance().getItemConfigValue("serverLogSaveThreshold");
        if(TextUtils.isEmpty(saveThresholdValue) || !TextUtils.isDigitsOnly(saveThresholdValue)) {
            saveThresholdValue = "20";
        }
        saveThreshold = Integer.valueOf(saveThresholdValue);

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Same lock as log(), so the lists are not changed by two threads at once (an
                // exception here would cancel the timer for good).
                synchronized (ServerLogStrategy.this) {
                    // While a request is in flight the buffer is left alone, so pendingLogs stays
                    // exactly the list being sent; upload then declines because ready is false.
                    if (ready) {
                        pendingLogs.addAll(bufferedLogs);
                        bufferedLogs.clear();
                    }
                    upload();
                }
            }
        };
        // The first run and the period are both saveInterval seconds, so 5 gives a 5000 ms delay
        // and then a run every 5000 ms.
        timer.schedule(timerTask, saveInterval*1000, saveInterval*1000);
    }

    @Override
    public synchronized void log(int level, String tag, String message) {

        ServerLogBean logBean = new ServerLogBean();
        logBean.content = message;
        logBean.logLevel = toLevelCode(level);

        /**
         * 正在上传数据，就存储到buffer队列，buffer的数据最终会存储到pendingLogs队列
         */
        if( !ready ) {
            // Adding to pendingLogs here would put in entries that the in-flight request does not
            // carry but whose response then clears.
            bufferedLogs.add(logBean);
        } else {
            pendingLogs.add(logBean);

            // 如果不在发送请求中，且暂未发送请求，就把buffer队列的数据存储到待上传队列。然后清空buffer队列，这样就保证所有数据都会被发送
            pendingLogs.addAll(bufferedLogs);
            bufferedLogs.clear();

            // With the default threshold of 20, the call that brings the pending list to 20
            // entries sends it at once instead of waiting for the timer.
            if( pendingLogs.size() >= saveThreshold ) {
                upload();
            }
        }
    }

    /**
     * Maps ServerLogAdapter levels 2 to 6 onto server codes "0" to "4"; any other value passes
     * through as its decimal text, so LEVEL_ALL (1) becomes "1".
     */
    private String toLevelCode(int level) {
        if(level == ServerLogAdapter.LEVEL_VERBOSE) {
            return "0";
        } else if(level == ServerLogAdapter.LEVEL_DEBUG) {
            return "1";
        } else if(level == ServerLogAdapter.LEVEL_INFO) {
            return "2";
        } else if(level == ServerLogAdapter.LEVEL_WARN) {
            return "3";
        } else if(level == ServerLogAdapter.LEVEL_ERROR) {
            return "4";
        } else {
            return level+"";
        }
    }

    /**
     * An upload needs a configured URL, at least one pending entry, and no request already in
     * flight.
     */
    private boolean canUpload() {
        if( TextUtils.isEmpty(saveUrl) ) {
            return false;
        }

        if( pendingLogs.size() == 0 ) {
            return false;
        }

        if( !ready ) {
            return false;
        }

        return true;
    }

    private void upload() {

        // Callers already hold this lock, and Java monitors are reentrant, so the thread that
        // holds it simply enters again.
        synchronized (this) {

            if( "false".equals(ConfigManager.getInstance().getSystemConfigValue("isOpenOKHttpProcess","true")))
                return;

            if( !canUpload() )
                return;

            try {
                JSONArray jsonArray = new JSONArray();
                for (ServerLogBean serverLogBean : pendingLogs) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("bundle", serverLogBean.bundle);
                    jsonObject.put("chancel", serverLogBean.chancel);
                    jsonObject.put("deviceid", serverLogBean.deviceId);
                    jsonObject.put("logtime", serverLogBean.logTime);
                    jsonObject.put("loglevel", serverLogBean.logLevel);
                    jsonObject.put("content", serverLogBean.content);
                    jsonObject.put("logtype", serverLogBean.logType);
                    jsonArray.put(jsonObject);
                }

                String result = jsonArray.toString();
                try {
                    // The JSON text is percent-encoded as UTF-8 before it is put in the form field
                    // "data".
                    result = URLEncoder.encode(result, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                FormBody body = new FormBody.Builder()
                        .add("data", result)
                        .build();
                Request request = new Request.Builder().url(saveUrl)
                        .post(body)
                        .build();
                // Set before enqueueing: a call that fails at once (no network, refused) calls
                // onFailure on another thread, which must not be overwritten afterwards, or uploads
                // stop for good.
                ready = false;
                httpClient.newCall(request).enqueue(new Callback() {
                    @Override public void onFailure(Call call, IOException e) {
                        // pendingLogs is kept, so the same entries, plus any buffer merged later,
                        // are sent again on the next attempt.
                        ready = true;
                    }

                    @Override public void onResponse(Call call, Response response) throws IOException {
                        // This runs on any response, whatever its HTTP status; response.close
                        // releases the connection.
                        pendingLogs.clear();
                        response.close();
                        ready = true;
                    }
                });
            } catch (Exception e) {
                // Resetting ready here, for example after a JSONException or a malformed saveUrl
                // rejected by Request.Builder.url, lets later timer ticks retry with the same
                // pending entries.
                ready = true;
            }
        }
    }

    private String getCurrentTime() {
        // A new formatter is made on each call, so the logging threads and the timer thread never
        // share one SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return f.format(new Date());
    }

    /**
     * Holds one entry; the constructor stamps the time of creation, not of upload, and takes the
     * package name and device id from the static fields.
     */
    class ServerLogBean {
        // 应用包名
        String bundle;
        // 渠道
        String chancel;
        // 设备id
        String deviceId;
        // 日志记录时间
        String logTime;
        // 日志级别
        String logLevel;
        // 日志内容
        String content;
        // 日志类型
        String logType;

        ServerLogBean() {
            this.bundle = packageName;
            this.chancel = "1";
            this.deviceId =  ServerLogStrategy.deviceId;
            this.logTime = getCurrentTime();
            this.logType = "1";
        }
    }
}
