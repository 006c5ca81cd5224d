/*
 * Declares no methods; ServiceManager hands out instances under this type.
 */
package jalvirex.com.push_ui_lib.core.data.service;

public interface HttpRequestService {
}
