/*
 * Shows a stock's value-decryption detail screen. initData reads the symbol and exchange from the
 * fragment arguments, shows a loading overlay and asks the presenter for four results. Each result
 * comes back through its own on-get callback and fills a separate group of bound views: the
 * premium callback fills the valuation figures, the profitability callback fills star scores plus
 * industry rank and average lines, the value-detail callback fills the current ratios and five
 * dot-line graphs, and the factor callback fills the factor values. Question icons open a shared
 * in-layout dialog showing a formula, and the check-stock text opens a stock page through
 * MutualHqUtils.
 */
package com.jalvirex.zhyt.android.hqmodule.valueDecryption.valueDecryptionDetails;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseFragment;
import com.jalvirex.zhyt.android.helper.ConstantHelper;
import com.jalvirex.zhyt.android.hqmodule.valueDecryption.view.DotLineGraphView;
import com.jalvirex.zhyt.android.utils.LoadingSimpleUtil;
import com.jalvirex.zhyt.android.utils.MutualHqUtils;
import com.jalvirex.zhyt.android.views.FiveStarsView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class ValueDecryptionDetailsFragment extends BaseFragment implements View.OnClickListener,
		IValueDecryptionDetailsContract.IValueDecryptionDetailsView {
	@BindView(R.id.market)
	TextView market;
	@BindView(R.id.up_space)
	TextView upSpace;
	@BindView(R.id.close_value)
	TextView closeValue;
	@BindView(R.id.look_value)
	TextView lookValue;
	@BindView(R.id.finance)
	TextView finance;
	@BindView(R.id.finance1)
	TextView finance1;
	@BindView(R.id.finance2)
	TextView finance2;
	@BindView(R.id.finance3)
	TextView finance3;
	@BindView(R.id.finance4)
	TextView finance4;
	@BindView(R.id.finance5)
	TextView finance5;
	@BindView(R.id.finance_tag)
	TextView financeTag;
	@BindView(R.id.market_all_value)
	TextView marketAllValue;
	@BindView(R.id.market_finance)
	TextView marketFinance;
	@BindView(R.id.market_price)
	TextView marketPrice;
	@BindView(R.id.market_all_value1)
	TextView marketAllValue1;
	@BindView(R.id.market_look)
	TextView marketLook;
	@BindView(R.id.market_face)
	TextView marketFace;
	@BindView(R.id.finance_stars1)
	FiveStarsView financeStars1;
	@BindView(R.id.finance_stars2)
	FiveStarsView financeStars2;
	@BindView(R.id.finance_stars3)
	FiveStarsView financeStars3;
	@BindView(R.id.finance_stars4)
	FiveStarsView financeStars4;
	@BindView(R.id.finance_stars5)
	FiveStarsView financeStars5;
	@BindView(R.id.ability_star)
	FiveStarsView abilityStar;
	@BindView(R.id.ttm_profit)
	TextView ttmProfit;
	@BindView(R.id.ttm_question)
	ImageView ttmQuestion;
	@BindView(R.id.ttm_rank)
	TextView ttmRank;
	@BindView(R.id.ttm_average)
	TextView ttmAverage;
	@BindView(R.id.cash_profit)
	TextView cashProfit;
	@BindView(R.id.cash_question)
	ImageView cashQuestion;
	@BindView(R.id.cash_star)
	FiveStarsView cashStar;
	@BindView(R.id.cash_rank)
	TextView cashRank;
	@BindView(R.id.cash_average)
	TextView cashAverage;
	@BindView(R.id.grow_profit)
	TextView growProfit;
	@BindView(R.id.grow_question)
	ImageView growQuestion;
	@BindView(R.id.grow_star)
	FiveStarsView growStar;
	@BindView(R.id.grow_rank)
	TextView growRank;
	@BindView(R.id.grow_average)
	TextView growAverage;
	@BindView(R.id.compete_profit)
	TextView competeProfit;
	@BindView(R.id.compete_question)
	ImageView competeQuestion;
	@BindView(R.id.compete_star)
	FiveStarsView competeStar;
	@BindView(R.id.compete_rank)
	TextView competeRank;
	@BindView(R.id.compete_average)
	TextView competeAverage;
	@BindView(R.id.operate_profit)
	TextView operateProfit;
	@BindView(R.id.operate_question)
	ImageView operateQuestion;
	@BindView(R.id.operate_star)
	FiveStarsView operateStar;
	@BindView(R.id.operate_rank)
	TextView operateRank;
	@BindView(R.id.operate_average)
	TextView operateAverage;
	@BindView(R.id.dot_line_graph_view)
	DotLineGraphView dotLineGraphView;
	@BindView(R.id.dot_line_graph_view1)
	DotLineGraphView dotLineGraphView1;
	@BindView(R.id.dot_line_graph_view2)
	DotLineGraphView dotLineGraphView2;
	@BindView(R.id.dot_line_graph_view3)
	DotLineGraphView dotLineGraphView3;
	@BindView(R.id.dot_line_graph_view4)
	DotLineGraphView dotLineGraphView4;
	@BindView(R.id.ttm_value)
	TextView ttmValue;
	@BindView(R.id.cash_value)
	TextView cashValue;
	@BindView(R.id.grow_value)
	TextView growValue;
	@BindView(R.id.compete_value)
	TextView competeValue;
	@BindView(R.id.operate_value)
	TextView operateValue;
	/**
	 * A single overlay reused for every formula explanation: showDialog rewrites title and content
	 * on each open, and tapping the overlay hides it again.
	 */
	@BindView(R.id.dialog)
	LinearLayout dialog;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.content)
	TextView content;
	@BindView(R.id.check_stock)
	TextView checkStock;
	/**
	 * These four rows are hidden when the industry index name contains "银行", and nothing in this
	 * class shows them again.
	 */
	@BindView(R.id.gone_1)
	LinearLayout gone1;
	@BindView(R.id.gone_2)
	LinearLayout gone2;
	@BindView(R.id.gone_3)
	LinearLayout gone3;
	@BindView(R.id.gone_4)
	LinearLayout gone4;
	private ValueDecryptionDetailsPresenterImpl presenter;
	/**
	 * Turns second-based date stamps into "yyyy/MM" graph keys in the default time zone; it is
	 * created in initData, so a value-detail response handled before initData has run would fail
	 * here.
	 */
	private SimpleDateFormat dateFormat;
	private LoadingSimpleUtil loadingUtil;
	/**
	 * Both are filled from the arguments in initData; only the symbol is sent to the four
	 * requests, while the exchange is kept solely for the check-stock tap.
	 */
	private String stockCode;
	private String exchange;

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected int getLayoutId() {
		return R.layout.value_decryption_details_layout;
	}

	@Override
	protected void initBeforeViews() {
		// The null guard keeps a repeated call from creating a second presenter and loading
		// helper; initData relies on both fields having been set here first.
		if (presenter == null) {
			loadingUtil = new LoadingSimpleUtil(getActivity(), "数据加载中");
			presenter = new ValueDecryptionDetailsPresenterImpl();
			presenter.attachView(this);
		}
	}

	@Override
	protected void initData() {
		Bundle arguments = getArguments();
		dateFormat = new SimpleDateFormat("yyyy/MM");
		Map<String, String> requestParams = new HashMap<>();
		// The arguments must be present and carry "symbol" and "exchange"; getArguments returning
		// null would throw on this line.
		stockCode = arguments.getString("symbol");
		exchange = arguments.getString("exchange");
		requestParams.put("symbol", stockCode);
		// The overlay is dismissed only in onGetValueDecryptionValueDetail, so it stays up until
		// that particular response arrives, whatever the other three do.
		loadingUtil.showLoading();
		// All four requests share the same map holding only "symbol", and their callbacks may
		// arrive in any order because each one writes to its own set of views.
		presenter.doGetValueDecryptionPremium(requestParams);
		presenter.doGetValueDecryptionProfitability(requestParams);
		presenter.doGetValueDecryptionValueDetail(requestParams);
		presenter.doGetValueDecryptionVmFactor(requestParams);
		ttmQuestion.setOnClickListener(this);
		cashQuestion.setOnClickListener(this);
		growQuestion.setOnClickListener(this);
		competeQuestion.setOnClickListener(this);
		operateQuestion.setOnClickListener(this);
		dialog.setOnClickListener(this);
		checkStock.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ttm_question:
				showDialog("净资产收益率(TTM)", "最近一年累计净利润 / 当期净资产");
				break;
			case R.id.cash_question:
				showDialog("现金流回报率(TTM)", "最近一年累计经营现金流净额 / 当期净资产");
				break;
			case R.id.grow_question:
				showDialog("营业收入增长率", "当期营业收入 / 上年同期营业收入");
				break;
			case R.id.compete_question:
				showDialog("销售毛利率", "(主营业务收入 - 主营业务成本) / 主营业务收入");
				break;
			case R.id.operate_question:
				showDialog("应收账款周转率", "主营业务收入 / 应收账款平均余额");
				break;
			case R.id.dialog:
				dialog.setVisibility(View.GONE);
				break;
			// Builds a JSON object with stock_code and market from the stored fields and passes it
			// to MutualHqUtils with the "userEquity" page name.
			case R.id.check_stock:
				Map<String, String> requestParams = new HashMap<>();
				requestParams.put("stock_code", stockCode);
				requestParams.put("market", exchange);
				MutualHqUtils.startStockPage("userEquity", new JSONObject(requestParams));
				break;
		}
	}

	/**
	 * Shows the overlay first and then sets its text; callers pass a title and its formula line.
	 */
	private void showDialog(String titleTxt, String contentTxt) {
		dialog.setVisibility(View.VISIBLE);
		title.setText(titleTxt);
		content.setText(contentTxt);
	}

	@Override
	public void onGetValueDecryptionPremium(ValueDecryptionPremiumBean data) {
		if (data == null) {
			return;
		}
		ValueDecryptionPremiumBean.DataBean dataInfo = data.getData();
		if (dataInfo != null) {


			upSpace.setText(dataInfo.getSafeMarginTest());
			closeValue.setText(ConstantHelper.getFormatTxt(dataInfo.getClose()));
			// getYtest and getValuation arrive as strings and must hold a parsable number, because
			// Double.parseDouble throws on null or non-numeric text and stops the rest of this
			// method.
			lookValue.setText(ConstantHelper.getFormatTxt(Double.parseDouble(dataInfo.getYtest())));
			finance.setText(ConstantHelper.getFormatTxt(dataInfo.getFinaFactor()));
			financeTag.setText(dataInfo.getEndDateIndexText());
			double eps = dataInfo.getEpsFactor();
			// The colour #61B500 is applied only when a factor is negative; it is never reset on
			// these views, so a non-negative value keeps whatever colour the view already had.
			if (eps < 0) {
				finance1.setTextColor(Color.parseColor("#61B500"));
			}
			finance1.setText(ConstantHelper.getFormatTxt(eps));
			double ocfps = dataInfo.getOcfpsFactor();
			if (ocfps < 0) {
				finance2.setTextColor(Color.parseColor("#61B500"));
			}
			finance2.setText(ConstantHelper.getFormatTxt(ocfps));
			double orYoy = dataInfo.getOrYoyFactor();
			if (orYoy < 0) {
				finance3.setTextColor(Color.parseColor("#61B500"));
			}
			finance3.setText(ConstantHelper.getFormatTxt(orYoy));
			double grossprofitMargin = dataInfo.getGrossprofitMarginFactor();
			if (grossprofitMargin < 0) {
				finance4.setTextColor(Color.parseColor("#61B500"));
			}
			finance4.setText(ConstantHelper.getFormatTxt(grossprofitMargin));
			double arTurn = dataInfo.getArTurnFactor();
			if (arTurn < 0) {
				finance5.setTextColor(Color.parseColor("#61B500"));
			}
			finance5.setText(ConstantHelper.getFormatTxt(arTurn));


			// market and marketPrice both show the market premium, marketAllValue and
			// marketAllValue1 both show the valuation, and marketFinance repeats the financing
			// factor shown above.
			market.setText(ConstantHelper.getFormatTxt(dataInfo.getMarketPremium()));
			marketAllValue.setText(ConstantHelper.getFormatTxt(Double.parseDouble(dataInfo.getValuation())));
			marketAllValue1.setText(ConstantHelper.getFormatTxt(Double.parseDouble(dataInfo.getValuation())));
			marketFinance.setText(ConstantHelper.getFormatTxt(dataInfo.getFinaFactor()));
			marketPrice.setText(ConstantHelper.getFormatTxt(dataInfo.getMarketPremium()));
			marketLook.setText(ConstantHelper.getFormatTxt(Double.parseDouble(dataInfo.getYtest())));
			marketFace.setText(ConstantHelper.getFormatTxt(dataInfo.getBps()));

		}
	}

	@Override
	public void onGetValueDecryptionProfitability(ValueDecryptionProfitabilityBean data) {
		if (data == null) {
			return;
		}
		ValueDecryptionProfitabilityBean.DataBean dataInfo = data.getData();
		if (dataInfo != null) {
			// The five summary star rows use setDrawNotFill(true) and the five detail stars use
			// false; each score feeds one star of each kind, for example getEpsScore drives both
			// financeStars1 and abilityStar.
			financeStars1.setDrawNotFill(true);
			financeStars2.setDrawNotFill(true);
			financeStars3.setDrawNotFill(true);
			financeStars4.setDrawNotFill(true);
			financeStars5.setDrawNotFill(true);
			abilityStar.setDrawNotFill(false);
			cashStar.setDrawNotFill(false);
			growStar.setDrawNotFill(false);
			competeStar.setDrawNotFill(false);
			operateStar.setDrawNotFill(false);
			financeStars1.setFillStarsNum(dataInfo.getEpsScore());
			financeStars2.setFillStarsNum(dataInfo.getOcfpsScore());
			financeStars3.setFillStarsNum(dataInfo.getOrYoyScore());
			financeStars4.setFillStarsNum(dataInfo.getGrossprofitMarginScore());
			financeStars5.setFillStarsNum(dataInfo.getArTurnScore());
			abilityStar.setFillStarsNum(dataInfo.getEpsScore());
			cashStar.setFillStarsNum(dataInfo.getOcfpsScore());
			growStar.setFillStarsNum(dataInfo.getOrYoyScore());
			competeStar.setFillStarsNum(dataInfo.getGrossprofitMarginScore());
			operateStar.setFillStarsNum(dataInfo.getArTurnScore());
			// All five ranks share one industry total, so a rank of 3 among 40 companies reads
			// "行业排名：3/40".
			int indexTotal = dataInfo.getIndexTotal();
			ttmRank.setText("行业排名：" + dataInfo.getEpsIndexRank() + "/" + indexTotal);
			cashRank.setText("行业排名：" + dataInfo.getOcfpsIndexRank() + "/" + indexTotal);
			growRank.setText("行业排名：" + dataInfo.getOrYoyIndexRank() + "/" + indexTotal);
			competeRank.setText("行业排名：" + dataInfo.getGrossprofitMarginIndexRank() + "/" + indexTotal);
			operateRank.setText("行业排名：" + dataInfo.getArTurnIndexRank() + "/" + indexTotal);
			// The four ratio averages get "%" appended to the formatted value, while the turnover
			// average gets "次", matching the units used in onGetValueDecryptionValueDetail.
			ttmAverage.setText("行业平均：" + ConstantHelper.getFormatTxt(dataInfo.getIndexAvgEps()) + "%");
			cashAverage.setText("行业平均：" + ConstantHelper.getFormatTxt(dataInfo.getIndexAvgOcfps()) + "%");
			growAverage.setText("行业平均：" + ConstantHelper.getFormatTxt(dataInfo.getIndexAvgOrYoy()) + "%");
			competeAverage.setText("行业平均：" + ConstantHelper.getFormatTxt(dataInfo.getIndexAvgGrossprofitMargin()) + "%");
			operateAverage.setText("行业平均：" + ConstantHelper.getFormatTxt(dataInfo.getIndexAvgArTurn()) + "次");
		} else {
			financeStars1.setDrawNotFill(true);
			financeStars2.setDrawNotFill(true);
			financeStars3.setDrawNotFill(true);
			financeStars4.setDrawNotFill(true);
			financeStars5.setDrawNotFill(true);
			financeStars1.setFillStarsNum(0);
			financeStars2.setFillStarsNum(0);
			financeStars3.setFillStarsNum(0);
			financeStars4.setFillStarsNum(0);
			financeStars5.setFillStarsNum(0);

			ttmRank.setText("行业排名：0/0");
			cashRank.setText("行业排名：0/0");
			growRank.setText("行业排名：0/0");
			competeRank.setText("行业排名：0/0");
			operateRank.setText("行业排名：0/0");
			ttmAverage.setText("行业平均：0.00%");
			cashAverage.setText("行业平均：0.00%");
			growAverage.setText("行业平均：0.00%");
			competeAverage.setText("行业平均：0.00%");
			operateAverage.setText("行业平均：0.00次");
		}
	}

	@Override
	public void onGetValueDecryptionValueDetail(ValueDecryptionValueDetailBean data) {
		// Dismissing before the null check closes the overlay even when this response carries no
		// data.
		loadingUtil.dismissLoading();
		if (data == null) {
			return;
		}
		ValueDecryptionValueDetailBean.DataBean dataInfo = data.getData();
		if (dataInfo != null) {
			// getIndexName must not be null here, because contains would throw and the rest of the
			// method would be skipped.
			if (dataInfo.getIndexName().contains("银行")) {
				gone1.setVisibility(View.GONE);
				gone2.setVisibility(View.GONE);
				gone3.setVisibility(View.GONE);
				gone4.setVisibility(View.GONE);
			}

			// The list must be non-null; when it is empty, the current-value texts stay unchanged
			// and every graph receives an empty map.
			List<ValueDecryptionValueDetailBean.DataBean.ValueMidBean> valueMid = dataInfo.getValueMid();
			if (valueMid.size() > 0) {
				// The first list entry supplies the current values; fractions are scaled by 100
				// before formatting, so an eps of 0.1234 becomes 12.34 and is shown with "%".
				ValueDecryptionValueDetailBean.DataBean.ValueMidBean valueMidBean = valueMid.get(0);
				double eps = valueMidBean.getEps();
				if (eps < 0) {
					ttmProfit.setTextColor(Color.parseColor("#61B500"));
				}
				ttmProfit.setText(ConstantHelper.getFormatTxt(eps * 100) + "%");
				double ocfps = valueMidBean.getOcfps();
				if (ocfps < 0) {
					cashProfit.setTextColor(Color.parseColor("#61B500"));
				}
				cashProfit.setText(ConstantHelper.getFormatTxt(ocfps * 100) + "%");
				double orYoy = valueMidBean.getOrYoy();
				if (orYoy < 0) {
					growProfit.setTextColor(Color.parseColor("#61B500"));
				}
				growProfit.setText(ConstantHelper.getFormatTxt(orYoy * 100) + "%");
				double grossprofitMargin = valueMidBean.getGrossprofitMargin();
				if (grossprofitMargin < 0) {
					competeProfit.setTextColor(Color.parseColor("#61B500"));
				}
				competeProfit.setText(ConstantHelper.getFormatTxt(grossprofitMargin * 100) + "%");
				// Turnover is a count, not a fraction, so it is neither scaled nor coloured and
				// gets the unit "次".
				double arTurn = valueMidBean.getArTurn();
				operateProfit.setText(ConstantHelper.getFormatTxt(arTurn) + "次");
			}

			// TreeMaps sort their keys as text, and the zero-padded "yyyy/MM" pattern makes text
			// order match time order, so each graph receives its points oldest first.
			TreeMap<String, String> epsData = new TreeMap<>();
			TreeMap<String, String> ocfpsData = new TreeMap<>();
			TreeMap<String, String> orYoyData = new TreeMap<>();
			TreeMap<String, String> grossprofitMarginData = new TreeMap<>();
			TreeMap<String, String> arTurnData = new TreeMap<>();
			for (ValueDecryptionValueDetailBean.DataBean.ValueMidBean valueMidBean : valueMid) {
				double eps = valueMidBean.getEps();
				double ocfps = valueMidBean.getOcfps();
				double orYoy = valueMidBean.getOrYoy();
				double grossprofitMargin = valueMidBean.getGrossprofitMargin();
				double arTurn = valueMidBean.getArTurn();
				// date stamps are in seconds
				epsData.put(dateFormat.format(valueMidBean.getDateStamp() * 1000.0), ConstantHelper.getFormatTxt(eps * 100));
				// Entries that format to the same month share a key, so a later list entry
				// overwrites an earlier one and each graph holds at most one point per month.
				ocfpsData.put(dateFormat.format(valueMidBean.getDateStamp() * 1000.0), ConstantHelper.getFormatTxt(ocfps * 100));
				orYoyData.put(dateFormat.format(valueMidBean.getDateStamp() * 1000.0), ConstantHelper.getFormatTxt(orYoy * 100));
				grossprofitMarginData.put(dateFormat.format(valueMidBean.getDateStamp() * 1000.0), ConstantHelper.getFormatTxt(grossprofitMargin * 100));
				arTurnData.put(dateFormat.format(valueMidBean.getDateStamp() * 1000.0), ConstantHelper.getFormatTxt(arTurn));
			}
			// Only the turnover series is passed false, and it is also the only series whose
			// values are not multiplied by 100.
			dotLineGraphView.setmData(epsData, true);
			dotLineGraphView1.setmData(ocfpsData, true);
			dotLineGraphView2.setmData(orYoyData, true);
			dotLineGraphView3.setmData(grossprofitMarginData, true);
			dotLineGraphView4.setmData(arTurnData, false);
		}
	}

	@Override
	public void onGetValueDecryptionVmFactor(ValueDecryptionVmFactorBean data) {
		if (data == null) {
			return;
		}
		ValueDecryptionVmFactorBean.DataBean dataInfo = data.getData();
		if (dataInfo != null) {
			// These factors come in percent and are shown with "%" as they are, unlike the
			// value-detail fractions.
			ttmValue.setText(ConstantHelper.getFormatTxt(dataInfo.getEps()) + "%");
			cashValue.setText(ConstantHelper.getFormatTxt(dataInfo.getOcfps()) + "%");
			growValue.setText(ConstantHelper.getFormatTxt(dataInfo.getOrYoy()) + "%");
			competeValue.setText(ConstantHelper.getFormatTxt(dataInfo.getGrossprofitMargin()) + "%");
			// Unlike the turnover detail line, which uses "次", the turnover factor here is shown
			// with "%".
			operateValue.setText(ConstantHelper.getFormatTxt(dataInfo.getArTurn()) + "%");
		}
	}

	@Override
	public void onFailure(Throwable e) {

	}
}
