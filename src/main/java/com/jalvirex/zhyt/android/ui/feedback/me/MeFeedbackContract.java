/*
 * Pairs a view that receives the user's past feedback list with a presenter that starts its query.
 */
package com.jalvirex.zhyt.android.ui.feedback.me;

import com.jalvirex.zhyt.android.base.BaseMvpView;
import com.jalvirex.zhyt.android.beans.MeFeedbackBean;

import java.util.List;

/**
 * Desc:   我的反馈view
 */

public interface MeFeedbackContract {
    interface IView extends BaseMvpView {
        void onGetMeFeedbackList(List<MeFeedbackBean> dataList);
    }
    interface IPresenter{
        void queryMeFeedback();
    }
}
