/*
 * An empty presenter that only binds BasePresenter to the config view type.
 */
package jalvirex.com.push_ui_lib.module.config;

import jalvirex.com.push_ui_lib.core.mvp.BasePresenter;

public class ConfigPresenterImpl extends BasePresenter<ConfigContract.ConfigView> implements ConfigContract.ConfigPresenter {
}
