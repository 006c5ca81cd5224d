/*
 * Serves the five brief-intro requests by calling the matching method on Constant.MY_API,
 * composing each stream with RxUtils.applySchedulersLife() and subscribing an RxObserver. A
 * successful result goes straight to the same-named callback on the attached view. On error, each
 * request first checks connectivity and shows a fixed toast when the network is unavailable. While
 * online, the indicator request passes null to its view callback, and the other four toast the
 * error message instead. The presenter keeps no state of its own between requests, so they can be
 * issued in any order or repeated.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.briefintro;

import com.jalvirex.android.quotation.beans.BriefIntroConstitute;
import com.jalvirex.android.quotation.beans.BriefIntroIndicator;
import com.jalvirex.android.quotation.beans.BriefIntroReferral;
import com.jalvirex.android.quotation.beans.BriefIntroShareholder;
import com.jalvirex.android.quotation.beans.BriefIntroTrend;
import com.jalvirex.android.quotation.retrofit.Constant;
import com.jalvirex.android.quotation.retrofit.NetUtil;
import com.jalvirex.android.quotation.retrofit.RxObserver;
import com.jalvirex.android.quotation.retrofit.RxUtils;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.framework.support.mvp.TkMvpPresenter;

import java.util.Map;

/**
 * 股票详情 -- 简介 数据处理
 */

public class BriefIntroPresenter extends TkMvpPresenter<BriefIntroContract.BriefIntroView> implements BriefIntroContract.BriefIntroAction {

	/** 重要指标
	 */
	@Override
	public void doGetBriefIntroIndicator(Map<String, String> params) {

		Constant.MY_API.doGetBriefIntroIndicator(params)
			.compose(RxUtils.applySchedulersLife())
			.subscribe(new RxObserver<BriefIntroIndicator>() {
				@Override
				public void onNext(BriefIntroIndicator briefIntroIndicator) {
					// The emitted bean is forwarded unchanged; any null or empty content has to be
					// handled by the view.
					getView().onBriefIntroIndicator(briefIntroIndicator);
				}

				@Override
				public void onError(Throwable e) {

					// Offline, only the toast is shown and the view callback is not called, so the
					// view keeps whatever it displayed before.
					if (!NetUtil.isNetworkAvailable()) {

						ToastUtils.showShortToastSafe("当前网络不可用，请检查网络情况");
					}else {

						// Unlike the other four requests, an online failure reaches the view as a
						// null indicator rather than a toast, so onBriefIntroIndicator must accept
						// null.
						getView().onBriefIntroIndicator(null);
					}

				}
			});
	}

	/** 简介关联信息
	 */
	@Override
	public void doGetBriefIntroReferral(Map<String, String> params) {

		Constant.MY_API.doGetBriefIntroReferral(params)
			.compose(RxUtils.applySchedulersLife())
			.subscribe(new RxObserver<BriefIntroReferral>() {
				@Override
				public void onNext(BriefIntroReferral briefIntroReferral) {
					getView().onBriefIntroReferral(briefIntroReferral);
				}

				@Override
				public void onError(Throwable e) {
					if (!NetUtil.isNetworkAvailable()) {

						ToastUtils.showShortToastSafe("当前网络不可用，请检查网络情况");
					}else {
						// The throwable's message is toasted and the view is never told, so
						// nothing in the view should wait on this request finishing.
						ToastUtils.showShortToastSafe(e.getMessage());
					}

				}
			});

	}

	/** 走势
	 */
	@Override
	public void doGetBriefIntroTrend(Map<String, String> params) {

		Constant.MY_API.doGetBriefIntroTrend(params)
			.compose(RxUtils.applySchedulersLife())
			.subscribe(new RxObserver<BriefIntroTrend>() {
				@Override
				public void onNext(BriefIntroTrend briefIntroTrend) {
					getView().onBriefIntroTrend(briefIntroTrend);
				}

				@Override
				public void onError(Throwable e) {
					// Same error handling as the referral request: either the offline toast or the
					// error message, never a view callback.
					if (!NetUtil.isNetworkAvailable()) {

						ToastUtils.showShortToastSafe("当前网络不可用，请检查网络情况");
					}else {

						ToastUtils.showShortToastSafe(e.getMessage());
					}

				}
			});

	}

	/** 指数成分股
	 */
	@Override
	public void doGetBriefIntroConstitute(Map<String, String> params) {

		Constant.MY_API.doGetBriefIntroConstitute(params)
			.compose(RxUtils.applySchedulersLife())
			.subscribe(new RxObserver<BriefIntroConstitute>() {
				@Override
				public void onNext(BriefIntroConstitute briefIntroConstitute) {
					getView().onBriefIntroConstitute(briefIntroConstitute);
				}

				@Override
				public void onError(Throwable e) {
					// Same error handling as the referral request; a failed constituent load
					// leaves the view untouched.
					if (!NetUtil.isNetworkAvailable()) {

						ToastUtils.showShortToastSafe("当前网络不可用，请检查网络情况");
					}else {

						ToastUtils.showShortToastSafe(e.getMessage());
					}

				}
			});

	}

	/** 股东
	 */
	@Override
	public void doGetBriefIntroShareholder(Map<String, String> params) {

		Constant.MY_API.doGetBriefIntroShareholder(params)
			.compose(RxUtils.applySchedulersLife())
			.subscribe(new RxObserver<BriefIntroShareholder>() {
				@Override
				public void onNext(BriefIntroShareholder briefIntroShareholder) {
					getView().onBriefIntroShareholder(briefIntroShareholder);
				}

				@Override
				public void onError(Throwable e) {
					// Same error handling as the referral request; a failed shareholder load
					// leaves the view untouched.
					if (!NetUtil.isNetworkAvailable()) {

						ToastUtils.showShortToastSafe("当前网络不可用，请检查网络情况");
					}else {

						ToastUtils.showShortToastSafe(e.getMessage());
					}

				}
			});

	}
}
