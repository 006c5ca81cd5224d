/*
 * Fetches the feedback records for this device and hands them to the attached view. The service
 * proxy is built once, in the constructor, from a network builder using the ZHYW factory.
 * queryMeFeedback sends the standard header together with the device id and delivers results on
 * the main thread. The response list or the error text reaches the view only while the view is
 * still attached.
 */
package com.jalvirex.zhyt.android.ui.feedback.me;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.util.DeviceUtil;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;
import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;
import com.jalvirex.android.rxandmvplib.rxnetwork.subscriber.MyDisposableSubscriber;
import com.jalvirex.zhyt.android.api.FeedbackService;
import com.jalvirex.zhyt.android.base.ShowType;
import com.jalvirex.zhyt.android.beans.MeFeedbackBean;
import com.jalvirex.zhyt.android.common.Headers;
import com.jalvirex.zhyt.android.factory.ZHYWFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MeFeedbackPresenter extends BasePresenter<MeFeedbackContract.IView>
        implements MeFeedbackContract.IPresenter {

    private FeedbackService feedbackService;

    public MeFeedbackPresenter() {
        feedbackService = new NetWorkBuilder().setNetFactory(new ZHYWFactory()).create(FeedbackService.class);
    }

    @Override
    public void queryMeFeedback() {

        // The request is keyed by the device id read from the framework context, sent alongside
        // the shared header.
        feedbackService.requestMeFeedback(Headers.getZHYWHeader(), DeviceUtil.
                getDeviceId(JalvirexInitializer.getInstance().getContext()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyDisposableSubscriber<BaseResultBean<MeFeedbackBean>>() {
                    @Override
                    public void onNext(BaseResultBean<MeFeedbackBean> stringBaseResultBean) {
                        // A response that arrives after the view has detached is dropped.
                        if (isViewAttached()) {
                            getMvpView().onGetMeFeedbackList(stringBaseResultBean.getResults());
                        }
                    }

                    @Override
                    public void onFailed(NetResultErrorException throwable) {
                        if (isViewAttached()) {
                            // A failure is shown to the user as a toast carrying the error_info
                            // text.
                            getMvpView().showTip(ShowType.Toast,throwable.getError_info());
                        }
                    }
                });
    }
}
