/*
 * Declares the MVP pair behind the feedback form. The view hands form input (content, phone, type
 * list, image list) to the presenter and receives loading, result and success callbacks. The
 * presenter loads types, submits and handles taps on image slots.
 */
package com.jalvirex.zhyt.android.ui.feedback;

import com.jalvirex.zhyt.android.base.BaseMvpView;
import com.jalvirex.zhyt.android.beans.FeedbackBean;
import com.jalvirex.zhyt.android.beans.FeedbackImgBean;

import java.util.List;

public interface FeedbackContract {
    interface IView extends BaseMvpView {
        void onGetFeedbackList(List<FeedbackBean> list);
        void onGetFeedbacImagkList(List<FeedbackImgBean> list);
        String getFeedbackContent();
        String getFeedbackPhone();
        List<FeedbackBean> getFeedbackType();
        List<FeedbackImgBean> getFeedbackImg();
        void showLoding();
        void closeLoding();
        void onSubmitSuccess();
    }
    interface IPresenter {
        void queryFeedbackType();
        void submitMeFeedback();
        /**
         * FeedbackFragment passes the tapped position in the image list as type.
         */
        void selectFeedbackImag(List<FeedbackImgBean> list, int type);
    }
}
