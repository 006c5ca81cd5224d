/*
 * Pairs the settings screen with its presenter: the view takes loading, list, failure,
 * toggle-result and logout-result callbacks, and the presenter loads topics, logs out and changes
 * a topic's subscription.
 */
package jalvirex.com.push_ui_lib.module.setting;

import android.support.annotation.NonNull;

import com.jalvirex.im.push.code.data.model.TKTopicBean;

import java.util.List;

import jalvirex.com.push_ui_lib.core.mvp.MVPPresenter;
import jalvirex.com.push_ui_lib.core.mvp.MVPView;

public interface SettingContract {

    interface SettingView extends MVPView {

        void hideLoading();

        void onRefreshTopicList(List<TKTopicBean> topics);

        void onFailure(@NonNull Throwable throwable);

        void onChangeTopicStatusComplete(TKTopicBean bean, boolean success);

        void showLoading();

        void onLogoutComplete(boolean success);
    }


    interface SettingPresenter extends MVPPresenter<SettingView> {
        /**
         * Results come back only through the SettingView callbacks, never as return values.
         */
        void loadSettingDate();

        void logout();

        void changeTopicStatus(TKTopicBean bean, boolean isChecked);
    }
}
