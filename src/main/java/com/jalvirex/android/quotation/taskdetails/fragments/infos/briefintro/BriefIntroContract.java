/*
 * Declares the contract for the stock detail brief-intro screen. An action side has five fetch
 * requests, each taking a map of request parameters, and a view side has one matching callback per
 * request that receives the parsed bean.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.briefintro;

import com.jalvirex.android.quotation.beans.BriefIntroConstitute;
import com.jalvirex.android.quotation.beans.BriefIntroIndicator;
import com.jalvirex.android.quotation.beans.BriefIntroReferral;
import com.jalvirex.android.quotation.beans.BriefIntroShareholder;
import com.jalvirex.android.quotation.beans.BriefIntroTrend;
import com.jalvirex.framework.support.mvp.TkMvpBaseView;

import java.util.Map;

/**
 * 股票详情 -- 简介
 */

public interface BriefIntroContract {

	/**
	 * Implemented by the presenter. Each method starts one request and reports back only through
	 * the view callback of the same name in BriefIntroView.
	 */
	interface BriefIntroAction {

		void doGetBriefIntroIndicator(Map<String, String> params);

		void doGetBriefIntroReferral(Map<String, String> params);

		void doGetBriefIntroTrend(Map<String, String> params);

		void doGetBriefIntroConstitute(Map<String, String> params);

		void doGetBriefIntroShareholder(Map<String, String> params);

	}

	/**
	 * Each callback receives the bean produced by its request. The indicator callback may also
	 * receive null when that request fails while the network is up.
	 */
	interface BriefIntroView extends TkMvpBaseView {

		void onBriefIntroIndicator(BriefIntroIndicator briefIntroIndicator);

		void onBriefIntroReferral(BriefIntroReferral briefIntroReferral);

		void onBriefIntroTrend(BriefIntroTrend briefIntroTrend);

		void onBriefIntroConstitute(BriefIntroConstitute briefIntroConstitute);

		void onBriefIntroShareholder(BriefIntroShareholder briefIntroShareholder);

	}

}
