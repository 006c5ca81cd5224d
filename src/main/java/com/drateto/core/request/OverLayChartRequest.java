/*
 * Loads two charts in parallel through ChartRequestV2 and hands back one combined response: the
 * first chart, with the second attached as its previousChart. A CounterUtil set to 2 tracks the
 * two completions. Each completion, success or error, goes through notifyWhenDone, which delivers
 * once the counter reports finished. firstChart and secondChart are instance state, reset at the
 * start of each send.
 */
package com.drateto.core.request;

import com.drateto.core.QuoteItem;
import com.drateto.core.response.ChartResponse;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.Response;
import com.drateto.core.util.CounterUtil;

public class OverLayChartRequest extends Request {

	ChartResponse firstChart = null;
	ChartResponse secondChart = null;

	private void notifyWhenDone(final CounterUtil counter,
			final IResponseCallback callback) {
		// Errors are not forwarded: a failed request just leaves its chart null. A missing first
		// chart is replaced by an empty ChartResponse so the callback still receives one, possibly
		// with a null previousChart.
		if (counter.isDecrementFinished()) {
			if (callback != null) {
				if (firstChart == null)
					firstChart = new ChartResponse();
				
				firstChart.previousChart = this.secondChart;
				
				callback.callback(firstChart);
			}
		}
	}

	/**
	 * Both requests use the same period and num.
	 */
	public void send(QuoteItem firstQuoteItem, QuoteItem secondQuoteItem,
			String period, int num, final IResponseCallback callback) {
		final CounterUtil counter = new CounterUtil(2);
		firstChart = null;
		secondChart = null;

		new ChartRequestV2().send(firstQuoteItem, period, num,
				new IResponseCallback() {

					@Override
					public void callback(Response response) {
						firstChart = (ChartResponse) response;
						notifyWhenDone(counter, callback);
					}

					@Override
					public void exception(int errorCode, String errMsg) {
						notifyWhenDone(counter, callback);
					}
				});

		new ChartRequestV2().send(secondQuoteItem, period, num,
				new IResponseCallback() {

					@Override
					public void callback(Response response) {
						secondChart = (ChartResponse) response;
						notifyWhenDone(counter, callback);
					}

					@Override
					public void exception(int errorCode, String errMsg) {
						notifyWhenDone(counter, callback);
					}
				});

	}

	/**
	 * Same flow as the QuoteItem overload, keyed by code strings.
	 */
	public void send(String firstCode, String secondCode, String period,
			int num, final IResponseCallback callback) {
		final CounterUtil counter = new CounterUtil(2);
		firstChart = null;
		secondChart = null;
		new ChartRequestV2().send(firstCode, period, num,
				new IResponseCallback() {

					@Override
					public void callback(Response response) {
						firstChart = (ChartResponse) response;
						notifyWhenDone(counter, callback);
					}

					@Override
					public void exception(int errorCode, String errMsg) {
						notifyWhenDone(counter, callback);
					}
				});

		new ChartRequestV2().send(secondCode, period, num,
				new IResponseCallback() {

					@Override
					public void callback(Response response) {
						secondChart = (ChartResponse) response;
						notifyWhenDone(counter, callback);
					}

					@Override
					public void exception(int errorCode, String errMsg) {
						notifyWhenDone(counter, callback);
					}
				});
	}
}
