/*
 * Network engine for the push library that sends form POST requests through OkHttpUtils and hands
 * the response text or the error to a ValueCallback. init runs the parent setup first and then
 * configures the shared OkHttpUtils client, so its settings reach every user of that client. The
 * Deliverer and sendRequest both skip a null callback.
 */
package jalvirex.com.push_ui_lib.core.data;

import com.jalvirex.im.push.code.callback.ValueCallback;
import com.jalvirex.im.push.code.data.DeliverableNetworkRequestEngine;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

public class CustomHttpRequestEngine extends DeliverableNetworkRequestEngine {

    @Override
    public void init(String mhost, String context) {
        super.init(mhost, context);
        initHttpClient();
    }

    private void initHttpClient() {


        //这里可以做通用的网络访问配置，如证书、拦截器等
        InputStream[] certificates = new InputStream[0];//加载证书
        // The certificate array is empty, so setCertificates runs only if streams are added to it.
        if (certificates.length > 0) {
            OkHttpUtils.getInstance().setCertificates(certificates);
        }
        // Enables debug logging under the OkHttpUtils tag and sets a 10 second connect timeout on
        // the shared instance.
        OkHttpUtils.getInstance().debug("OkHttpUtils").setConnectTimeout(10000, TimeUnit.MILLISECONDS);

    }

    @Override
    protected Deliverer createDeliverer() {
        // Results are forwarded straight to the callback on the calling thread, with no thread
        // switch.
        return new Deliverer() {
            @Override
            public void deliverSuccessResultCallback(String response, ValueCallback<String> valueCallback) {
                if (valueCallback != null) {
                    valueCallback.onSuccess(response);
                }
            }

            @Override
            public void deliverFailResultCallback(Throwable throwable, ValueCallback<String> valueCallback) {
                if (valueCallback != null) {
                    valueCallback.onError(throwable);
                }
            }
        };
    }

    @Override
    protected void sendRequest(String urlPath, Map<String, String> requestBodyMap, final ValueCallback<String> callback) {
        // The map is sent as form parameters; a failed call reaches the callback through onError
        // and a completed one through onResponse with the body text.
        OkHttpUtils.post().params(requestBodyMap).url(urlPath).build().execute(new StringCallback() {

            public void onError(Call call, Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onResponse(String response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        });
    }


}
