/*
 * Tests one address by sending an HTTP GET to the address's protocol, host and port plus a fixed
 * path suffix, and reports success only when the response is 200 with a non-empty body. Any
 * exception on the way, including a bad URL, a timeout or a non-200 code, ends in notifyFailed,
 * and the finally block releases the streams and the connection in every case.
 */
package com.android.thinkive.framework.speed;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.config.HttpAddressBean;
import com.android.thinkive.framework.util.FormatUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpConnectSpeedThread extends BaseSpeedThread {

    private String urlSuffix;

    private HttpAddressBean addressBean;

    private int timeout;

    HttpConnectSpeedThread(String address, String urlSuffix, IOnHttpSpeedThreadResponse successResponse, IOnHttpSpeedThreadFailedResponse failedResponse) {
        super(address, successResponse, failedResponse);
        this.urlSuffix = urlSuffix;
        addressBean = ConfigManager.getInstance().getHttpAddressBean();
        // The speed-test time from the HTTP address config is read once here and used for both the
        // connect and the read timeout, so later config changes do not affect this thread.
        timeout = addressBean.getSpeedTime();
    }

    @Override
    public void run() {
        // Thread.run with no Runnable target returns at once, so this call does nothing here.
        super.run();
        HttpURLConnection connection = null;
        StringBuilder jsonBuilder = new StringBuilder();
        BufferedReader reader = null;
        InputStreamReader inputStreamReader = null;
        InputStream inputStream = null;
        try {
            // 请求测速地址，读取到内容即视为成功
            String urlHost = FormatUtil.formatUrlToHost(address);
            int port = FormatUtil.formatUrlToPort(address);
            String protocol = FormatUtil.getUrlProtocol(address);
            String urlRequest = protocol + "://" + urlHost + ":" + port + urlSuffix;
            URL url = new URL(urlRequest);

            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setRequestMethod("GET");

            // 判断请求Url是否成功
            if (connection.getResponseCode() != 200) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }

            inputStream = connection.getInputStream();
            inputStreamReader = new InputStreamReader(inputStream);
            reader = new BufferedReader(inputStreamReader);

            String lineString;
            while ((lineString = reader.readLine()) != null) {
                jsonBuilder.append(lineString);
            }
            // readLine strips line breaks, so a body made only of newlines leaves the builder
            // empty and counts as a failure.
            if (jsonBuilder.length() > 0) {
                synchronized (this) {
                    notifySuccess();
                }
            } else {
                notifyFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailed();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
