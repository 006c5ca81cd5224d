/*
 * Static helpers for a screen that sets A/B (buy/sell) watch points on a stock: they build the
 * option lists for the ratio and stop-loss dialogs, map a strategy type and direction to an
 * action-bar title and a view index, and pick the quote field ids to request. checkInputSize pads
 * or trims typed numbers to a fixed number of decimals. checkBuyPrice and checkBuyRatio attach a
 * TextWatcher that normalizes what the user types and then asks the callback to re-check whether
 * the task can be created. Each watcher is kept in the EditText's tag, so calling either method
 * again first removes the watcher installed before.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.smartwatch;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.helper.ISmartWatchRuleCallBack;

import java.util.ArrayList;

/**
 * 盯盘定制a股股票 AB点设置 辅助类
 */
public class SmartABSettingHelper {
	/**
	 * 提示信息：输入格式错误
	 */
	final static String ERROR_TIP_NO_INFUT = "请检查输入格式是否正确";

	/**
	 * 提示信息：请选择时间
	 */
	final static String ERROR_TIP_NO_DATE = "请选择时间";

	/**
	 * 提示信息：日期有误
	 */
	final static String ERROR_TIP_DATE_ERROR = "日期有误，请重新选择";

	/**
	 * 提示信息：不可小于或等于当前涨幅
	 */
	final static String ERROR_TIP_NOW_RATIO_UP = "不可小于或等于当前涨幅";

	/**
	 * 提示信息：不可小于或等于当前跌幅
	 */
	final static String ERROR_TIP_NOW_RATIO_DOWN = "不可小于或等于当前跌幅";

	/**
	 * 提示信息：不可小于或等于当前五分钟涨幅
	 */
	final static String ERROR_TIP_FIVE_RATIO_UP = "不可小于或等于当前五分钟涨幅，当前五分钟涨幅为&s%";

	/**
	 * 提示信息：不可小于或等于当前五分钟跌幅
	 */
	final static String ERROR_TIP_FIVE_RATIO_DOWN = "不可小于或等于当前五分钟跌幅，当前五分钟跌幅为&s%";

	/**
	 * 提示信息：超过大盘涨幅
	 */
	final static String ERROR_TIP_INDEX_RATIO_UP = "当前超过大盘涨幅为&s%，请勿小于或等于此数值";

	/**
	 * 提示信息：超过大盘跌幅
	 */
	final static String ERROR_TIP_INDEX_RATIO_DOWN = "当前超过大盘跌幅为&s%，请勿小于或等于此数值";

	/**
	 *
	 * 提示信息：不可等于当前价格
	 */
	final static String ERROR_TIP_PRICE = "不可等于当前价格";

	/**
	 *
	 * 提示信息：不得超出涨跌幅限制
	 */
	final static String ERROR_TIP_RATIO_MAX = "不得超出涨跌幅限制";

	/**
	 * 获取涨幅下拉框列表数据
	 */
	static ArrayList<String> getRatioSelectDialogValue() {
		// Six options in a fixed order: day rise, day fall, five-minute rise, five-minute fall,
		// rise over the index, fall over the index.
		ArrayList<String> dialogList = new ArrayList<>();
		dialogList.add("日涨幅");
		dialogList.add("日跌幅");
		dialogList.add("五分钟涨幅");
		dialogList.add("五分钟跌幅");
		dialogList.add("超过大盘涨幅");
		dialogList.add("超过大盘跌幅");

		return dialogList;
	}

	/**
	 * 获取大盘涨幅下拉框列表数据
	 */
	static ArrayList<String> getIndexRatioSelectDialogValue() {
		// Same as the ratio list without the two over-the-index options, leaving four entries.
		ArrayList<String> dialogList = new ArrayList<>();
		dialogList.add("日涨幅");
		dialogList.add("日跌幅");
		dialogList.add("五分钟涨幅");
		dialogList.add("五分钟跌幅");

		return dialogList;
	}

	/**
	 * 获取止盈止损下拉框列表数据
	 */
	static ArrayList<String> getStopLossSelectDialogValue() {
		// Two options: stock price and cumulative rise/fall.
		ArrayList<String> dialogList = new ArrayList<>();
		dialogList.add("股票价格");
		dialogList.add("累计涨跌幅");

		return dialogList;
	}

	/**
	 * 根据不同的策略类型，获取对应的标题栏展示信息
	 * 
	 * @param directionType 策略类型
	 * @param direction 买卖点 0买 1卖
	 */
	@NonNull
	public static String getActionBarTitleByStrategyType(
			String directionType, String direction) {
		// Only "0" means buy; any other value, null included, gives the sell wording.
		String action = "0".equals(direction) ? "买入" : "卖出";
		// A null directionType makes the String switch throw NullPointerException. Types 3, 4–11
		// and 12–15 give price, rise/fall and take-profit/stop-loss titles; any other type gives
		// an empty title.
		switch (directionType) {
		case "3":
			return action + "价提醒";

		case "4":
		case "5":
		case "6":
		case "7":
		case "8":
		case "9":
		case "10":
		case "11":
			return "涨跌幅" + action + "提醒";

		case "12":
		case "13":
		case "14":
		case "15":
			return "止盈止损提醒";

		default:
			return "";
		}
	}

	/**
	 * 根据策略类型、AB点方向显示不同的视图
	 *
	 * @param direction AB点方向 0 买 1 卖
	 */
	public static int getFragmentServiceByStrategyType(String directionType,
			String direction) {
		// -1 means no view for the pair; only "0" counts as buy, so a null or unknown direction
		// takes the sell branch. For example, type "7" with direction "1" returns 6.
		switch (directionType) {
		case "1":
		case "2":
			return -1;

		case "3":
			if ("0".equals(direction)) {
				return 0;
			}
			else {
				return 9;
			}

		case "4":
		case "5":
		case "6":
		case "7":
		case "8":
		case "9":
		case "10":
		case "11":
			if ("0".equals(direction)) {
				return 1;
			}
			else {
				return 6;
			}

		case "12":
		case "13":
		case "14":
		case "15":
			// Take-profit/stop-loss types have a view only for the sell side (7); the buy side
			// returns -1.
			if ("0".equals(direction)) {
				return -1;
			}
			else {
				return 7;
			}

		default:
			return -1;
		}
	}

	/**
	 * 获取请求字段
	 * 
	 * @param code 股票代码
	 * @return 所需字段
	 */
	static int[] getRequestFieldList(String code) {

		// Codes that StockTypeUtils reports as Hong Kong get the same ids without the trailing 7,
		// so seven ids instead of eight.
		if (StockTypeUtils.isHK(code)) {
			return new int[] { 22, 23, 24, 21, 2, 1, 9 };
		}
		else {
			return new int[] { 22, 23, 24, 21, 2, 1, 9, 7 };
		}
	}

	@SuppressLint("SetTextI18n")
	static void checkInputSize(EditText editText, int digit, boolean isPrice) {
		String inputStr = "" + editText.getEditableText();
		// Price input is only capped at 10 characters and the cursor moved to the end; no decimal
		// formatting is done.
		if (isPrice) {
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					10) });
			editText.setSelection(inputStr.length());
			return;
		}

		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				100) });
		String type = "";
		// The sign is taken from the first character, then every '+' and '-' is removed before the
		// digits are counted, and put back in front at the end.
		if (inputStr.contains("+") || inputStr.contains("-")) {
			type = inputStr.substring(0, 1);
			inputStr = inputStr.replace("+", "").replace("-", "");
		}

		if (inputStr.length() > 0) {

			int pos = inputStr.indexOf(".");

			if (pos > 0) {
				// Counts the digits after the point and trims or pads them to exactly digit
				// places. With digit 2, "12.3456" loses 2 characters to give "12.34", and "12.3"
				// gains one zero to give "12.30".
				int noNeedDigit = inputStr.length() - pos - 1;
				if (noNeedDigit > digit) {
					int del = noNeedDigit - digit;
					inputStr = inputStr.substring(0, inputStr.length() - del);
				}
				else if (digit - noNeedDigit > 0) {
					int add = digit - noNeedDigit;
					inputStr = inputStr + getPointLastAppend(add);
				}
			}
			else if (pos == 0) {

				// A leading point gets a "0" in front. With digit 2, ".123" is cut to ".12" and
				// gives "0.12", and ".5" is padded to "0.50".
				int noNeedDigit = inputStr.length() - 1;
				inputStr = "0" + (noNeedDigit > digit ? inputStr.substring(0, digit + 1)
						: inputStr + getPointLastAppend(digit - noNeedDigit));
			}
			else if (digit != 0) {
				// Whole numbers get a point and digit zeros, so "12" with digit 2 becomes "12.00".
				// With digit 0 they are left as they are.
				inputStr = inputStr + "." + getPointLastAppend(digit);
			}

			editText.setText(type + inputStr);
		}
		// Runs even on empty input, where nothing was rewritten. It puts the cursor after the full
		// signed text.
		editText.setSelection((type + inputStr).length());
	}

	static void checkBuyPrice(@Nullable final ISmartWatchRuleCallBack callBack,
			final EditText editText, final float max, final float dou,
			@Nullable final TextView unitTextView,
			@Nullable final TextView errorTip) {
		// Same as the overload below, with the default price hint.
		checkBuyPrice(callBack, editText, max, dou, "请输入价格(元)",
				unitTextView, errorTip);
	}

	static void checkBuyPrice(@Nullable final ISmartWatchRuleCallBack callBack,
			final EditText editText, final float max, final float dou,
			final CharSequence hintString,
			@Nullable final TextView unitTextView,
			@Nullable final TextView errorTip) {
		// Drops the watcher stored in the tag by an earlier call, so repeated setup does not stack
		// watchers on one field.
		editText.removeTextChangedListener((TextWatcher) (editText.getTag() == null ? null
				: editText.getTag()));

		TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Each branch rewrites the text with setText, which fires this watcher again with
				// the new text. Each rewrite gives text that no longer matches its own branch, so
				// the nesting stops.
				if (s.toString().contains(".")
						&& s.length() - 1 - s.toString().indexOf(".") > 100) {
					s = s.toString().subSequence(
							0,
							s.toString().indexOf(".") + 100 + 1);
					editText.setText(s);
				}
				else if (".".equals(s.toString().trim())) {
					s = "0" + s;
					editText.setText(s);

				}
				else if (s.toString().trim().startsWith("-.")
						|| s.toString().trim().startsWith("+.")) {
					// "-.5" becomes "-0.5". The cursor move is posted because setText inside the
					// callback resets the selection.
					char type = s.toString().trim().charAt(0);
					s = s.toString().trim()
							.replace(type + ".", type + "0.");
					editText.setText(s);
					editText.post(new Runnable() {
						@Override
						public void run() {
							editText.setSelection(editText.getText().length());
						}
					});
				}
				else if (s.toString().startsWith("0") && s.toString().trim().length() > 1
						&& !".".equals(s.toString().substring(1, 2))) {// 首个为0，需要保持不能为两位
					// A leading zero followed by anything but a point collapses to "0", so "05"
					// becomes "0".
					editText.setText(s.subSequence(0, 1));
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

				// The unit label is shown only while the field has text.
				if (unitTextView != null) {
					if (s.length() > 0) {
						unitTextView.setVisibility(View.VISIBLE);
					}
					else {
						unitTextView.setVisibility(View.GONE);
					}
				}

				// The hint is shown only while the field is empty, so it does not sit beside typed
				// text.
				if (VerifyUtils.isEmptyStr(s + "")) {
					editText.setHint(hintString);
				}
				else {
					editText.setHint("");
				}

				// Any edit hides the error message left by an earlier validation.
				if (errorTip != null) {
					errorTip.setVisibility(View.GONE);
				}

				// Lets the owner re-validate after every change.
				if (callBack != null) {
					callBack.checkIsCanCreate();
				}

			}
		};

		editText.addTextChangedListener(textWatcher);

		editText.setTag(textWatcher);
	}

	static void checkBuyRatio(@Nullable final ISmartWatchRuleCallBack callBack,
			final EditText editText, final CharSequence hintString,
			SmartWatchABSettingTaskContract.SettingPresenter presenter,
			final TextView operator, @Nullable final TextView unitTextView,
			@Nullable final TextView errorTip) {

		// 未匹配到跌幅类型时默认按涨幅处理
		boolean isUpRatio = true;

		// Codes 1010, 1012 and 1014 mean a rise and 1011, 1013 and 1015 mean a fall. Any other
		// code keeps the default of rise.
		if (presenter.getRatioTipType() == 1010 || presenter.getRatioTipType() == 1012
				|| presenter.getRatioTipType() == 1014) {
			isUpRatio = true;
		}
		else if (presenter.getRatioTipType() == 1011 || presenter.getRatioTipType() == 1013
				|| presenter.getRatioTipType() == 1015) {
			isUpRatio = false;
		}

		checkBuyRatio(callBack, editText, hintString, isUpRatio, operator,
				unitTextView, errorTip);
	}

	static void checkBuyRatio(@Nullable final ISmartWatchRuleCallBack callBack,
			final EditText editText, final CharSequence hintString,
			final boolean isUpRatio, final TextView operator,
			@Nullable final TextView unitTextView,
			@Nullable final TextView errorTip) {

		editText.removeTextChangedListener((TextWatcher) (editText.getTag() == null ? null
				: editText.getTag()));

		TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@SuppressLint("SetTextI18n")
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Emptying the field keeps it empty instead of inserting a lone sign.
				if (s.length() == 0) {
					return;
				}

				// The sign follows the ratio type: rise forces '+' and fall forces '-'. Typing "5"
				// in a rise field gives "+5", and "-3" becomes "+3". Each branch returns because
				// the setText call re-enters this watcher, which then applies the checks below to
				// the signed text.
				if (isUpRatio) {
					if (!s.toString().contains("+")
							&& !s.toString().contains("-")) {
						s = "+" + s;
						editText.setText(s);
						editText.post(new Runnable() {
							@Override
							public void run() {
								editText.setSelection(editText.getText().length());
							}
						});

						return;
					}
					else if (s.toString().contains("-")) {
						s = s.toString().replace("-", "+");
						editText.setText(s);
						editText.post(new Runnable() {
							@Override
							public void run() {
								editText.setSelection(editText.getText().length());
							}
						});

						return;
					}
				}
				else {
					if (!s.toString().contains("+")
							&& !s.toString().contains("-")) {
						s = "-" + s;
						editText.setText(s);
						editText.post(new Runnable() {
							@Override
							public void run() {
								editText.setSelection(editText.getText().length());
							}
						});

						return;
					}
					else if (s.toString().contains("+")) {
						s = s.toString().replace("+", "-");
						editText.setText(s);
						editText.post(new Runnable() {
							@Override
							public void run() {
								editText.setSelection(editText.getText().length());
							}
						});

						return;
					}
				}

				if (s.toString().contains(".")
						&& s.length() - 1 - s.toString().indexOf(".") > 100) {
					s = s.toString().subSequence(
							0,
							s.toString().indexOf(".") + 100 + 1);
					editText.setText(s);
				}
				else if (s.toString().trim().startsWith("-.")
						|| s.toString().trim().startsWith("+.")) {
					char type = s.toString().trim().charAt(0);
					s = s.toString().trim().replace(
							type + ".", type + "0.");
					editText.setText(s);
					editText.post(new Runnable() {
						@Override
						public void run() {
							editText.setSelection(editText.getText().length());
						}
					});
				}
				else if (s.length() > 2 && ((s.toString().trim().startsWith("+0") ||
						s.toString().trim().startsWith("-0"))) && !".".equals("" +
						s.toString().charAt(2))) {// 首个为0，需要保持不能为两位
					// Removes the zero after the sign when no point follows it. "+05" becomes
					// "+5", and "+00" becomes "+0", which at length two no longer matches.
					s = s.toString().replace(s.toString().substring(0, 2),
							s.toString().substring(0, 1));
					editText.setText(s);
					editText.post(new Runnable() {
						@Override
						public void run() {
							editText.setSelection(editText.getText().length());
						}
					});
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

				// Same after-change steps as the price watcher: unit label, hint, error message
				// and callback.
				if (unitTextView != null) {
					if (s.length() > 0) {
						unitTextView.setVisibility(View.VISIBLE);
					}
					else {
						unitTextView.setVisibility(View.GONE);
					}
				}

				if (VerifyUtils.isEmptyStr(s + "")) {
					editText.setHint(hintString);
				}
				else {
					editText.setHint("");
				}

				if (errorTip != null) {
					errorTip.setVisibility(View.GONE);
				}

				if (callBack != null) {
					callBack.checkIsCanCreate();
				}

			}
		};

		editText.addTextChangedListener(textWatcher);

		editText.setTag(textWatcher);

		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				Log.e("", "");
			}
		});
	}

	private static String getPointLastAppend(int add) {
		// Returns add zeros for add from 0 to 4. Any other value, larger or negative, returns an
		// empty string, so no padding happens.
		if (add == 0) {
			return "";
		}
		else if (add == 1) {
			return "0";
		}
		else if (add == 2) {
			return "00";
		}
		else if (add == 3) {
			return "000";
		}
		else if (add == 4) {
			return "0000";
		}
		return "";
	}
}
