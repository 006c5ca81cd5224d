/*
 * Declares an empty MVP view and presenter pair for the config page.
 */
package jalvirex.com.push_ui_lib.module.config;

import jalvirex.com.push_ui_lib.core.mvp.MVPPresenter;
import jalvirex.com.push_ui_lib.core.mvp.MVPView;

public interface ConfigContract  {
    interface ConfigView extends MVPView{

    }

    interface ConfigPresenter extends MVPPresenter<ConfigView>{

    }
}
