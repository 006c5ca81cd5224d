/*
 * HttpRequestService implementation that only carries the platform-name constant "android".
 */
package jalvirex.com.push_ui_lib.core.data.service.impl;

import jalvirex.com.push_ui_lib.core.data.service.HttpRequestService;

public class OkHttpRequestService implements HttpRequestService {
    public static final String platformName = "android";

}
