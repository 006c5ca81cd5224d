/*
 * Lazily created singleton that owns one HttpRequestService. It creates an OkHttpRequestService on
 * the first getHttpRequestService call and returns that same cached instance on later calls.
 */
package jalvirex.com.push_ui_lib.core.data.service;

import jalvirex.com.push_ui_lib.core.data.service.impl.OkHttpRequestService;

public class ServiceManager {
    private static ServiceManager instance;

    public static synchronized ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    private HttpRequestService httpRequestService;

    public HttpRequestService getHttpRequestService() {
        if (httpRequestService == null) {
            httpRequestService = new OkHttpRequestService();
        }
        return httpRequestService;
    }
}
