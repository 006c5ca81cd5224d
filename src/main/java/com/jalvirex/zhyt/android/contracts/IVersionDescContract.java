/*
 * Requests the version descriptions with no arguments. On success the view gets a list of
 * VersionDescBean; on failure it gets a callback that carries no detail.
 */
package com.jalvirex.zhyt.android.contracts;

import com.jalvirex.android.rxandmvplib.mvp.IMvpView;
import com.jalvirex.zhyt.android.beans.VersionDescBean;

import java.util.List;

public interface IVersionDescContract {

    interface VersionDescView extends IMvpView{
        void onGetVersionDesc(List<VersionDescBean> versionDescList);
        void onFailedGetVersionDesc();
    }

    interface VersionDescPresenter{
        void doGetVersionDesc();
    }
}
