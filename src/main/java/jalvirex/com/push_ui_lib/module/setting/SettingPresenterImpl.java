/*
 * Implements the settings presenter on top of the TKPush client. It fetches the topic list, logs
 * out, and subscribes or unsubscribes a topic, reporting each result to the attached view through
 * asynchronous callbacks. Every callback calls getView(), so a view must be attached before any
 * request starts. A failed topic change undoes the view's early state change through
 * revertTopicState.
 */
package jalvirex.com.push_ui_lib.module.setting;

import com.jalvirex.im.push.TKPush;
import com.jalvirex.im.push.code.callback.ValueCallback;
import com.jalvirex.im.push.code.data.model.TKTopicBean;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.push.TKCallBack;

import java.util.List;

import jalvirex.com.push_ui_lib.core.mvp.BasePresenter;
import jalvirex.com.push_ui_lib.provider.TKPushClickStatisticProvider;
import jalvirex.com.push_ui_lib.provider.lisenter.OnStatisticCilckLisenter;

public class SettingPresenterImpl extends BasePresenter<SettingContract.SettingView> implements SettingContract.SettingPresenter {
    /**
     * Shared client for the topic calls; logout fetches the same singleton again instead.
     */
    private TKPush pushClient = TKPush.getInstance();
    private static final String logTag = "TKPushSetting";
    @Override
    public void loadSettingDate() {
        pushClient.getTopicList(new ValueCallback<List<TKTopicBean>>() {
            @Override
            public void onSuccess(List<TKTopicBean> topicBeans) {
                // hideLoading runs before the list is passed on, so the spinner stops even when
                // the result is null.
                getView().hideLoading();
                getView().onRefreshTopicList(topicBeans);
                if(topicBeans == null){
                    LogUtils.d(logTag ,"loadSetting: result = null");
                }else{
                    LogUtils.d(logTag ,"loadSetting: success" +topicBeans.size());

                }
            }

            @Override
            public void onError(Throwable error) {
                // In the activity, onFailure also ends the spinner, and the list shown before is
                // left as it was.
                getView().onFailure(error);
                LogUtils.d(logTag ,"loadSetting error:" + error.getMessage());
            }
        });
    }

    @Override
    public void logout() {
        // Both branches pass true, so the view clears its activity stack whether or not the logout
        // succeeded; the error code and message are not used.
        TKPush.getInstance().logout(new TKCallBack() {
            @Override
            public void onSuccess() {
                getView().onLogoutComplete(true);
            }

            @Override
            public void onError(int errorCode, String message) {
                getView().onLogoutComplete(true);
            }
        });
    }

    @Override
    public void changeTopicStatus(final TKTopicBean bean, boolean isChecked) {
            // The click is reported before the request is sent, whatever its outcome.
            OnStatisticCilckLisenter statisticCilckLisenter = TKPushClickStatisticProvider.getInstance().getOnStatisticCilckLisenter();
            if(statisticCilckLisenter != null){
                statisticCilckLisenter.onClick(".msg.100041", ".0.103", null);
            }
        if (isChecked) {
            subscribeTopic(bean);
        } else {
            unsubscribeTopic(bean);
        }
    }

    private void subscribeTopic(final TKTopicBean bean) {
        TKCallBack toSubscribeCallBack = new TKCallBack() {
            @Override
            public void onSuccess() {
                getView().onChangeTopicStatusComplete(bean, true);
                LogUtils.d(logTag,"订阅成功");
            }

            @Override
            public void onError(int code, String error) {
                LogUtils.e(logTag,"订阅失败"+error);
                getView().onFailure(new Throwable("订阅修状态失败["+code+"]"));
                revertTopicState(bean);
            }
        };
        // The topic id "all" is routed to the one-key subscription call, and any other id to the
        // single-topic call; a null id throws here.
        if(bean.getMsg_type_id().equals("all")) {
            pushClient.oneKeySubscription(bean.getMsg_type_id(), toSubscribeCallBack);
        } else {
            pushClient.subscription(bean.getMsg_type_id(), toSubscribeCallBack);
        }
    }

    private void unsubscribeTopic(final TKTopicBean bean) {
        TKCallBack toUnsubscribeCallBack = new TKCallBack() {
            @Override
            public void onSuccess() {
                getView().onChangeTopicStatusComplete(bean, true);
                LogUtils.d(logTag,"取消订阅成功");
            }

            @Override
            public void onError(int code, String error) {
                LogUtils.d(logTag,"取消订阅失败"+error);
                getView().onFailure(new Throwable("取消订阅失败["+code+"]"));
                revertTopicState(bean);
            }
        };
        // Mirrors subscribeTopic: the id "all" uses the one-key unsubscribe call.
        if(bean.getMsg_type_id().equals("all")) {
            pushClient.oneKeyUnsubscribe(bean.getMsg_type_id(), toUnsubscribeCallBack);
        } else {
            pushClient.unsubscribe(bean.getMsg_type_id(), toUnsubscribeCallBack);
        }
    }

    /**
     * Flips the state between 0 and 1: (1 + 1) % 2 = 0 undoes a check, and (0 + 1) % 2 = 1 undoes
     * an uncheck. The view then redraws with success set to false.
     */
    private void revertTopicState(TKTopicBean bean) {
        bean.setState((bean.getState() + 1) % 2);
        getView().onChangeTopicStatusComplete(bean, false);
    }
}
