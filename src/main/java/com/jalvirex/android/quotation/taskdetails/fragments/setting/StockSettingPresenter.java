/*
 * Drives the stock settings screen: the view passes its widgets to registerListener, and this
 * presenter handles clicks, switch toggles, focus changes and text edits on them. A click either
 * switches the top tab on the view, opens a settings page in OthersListShowInfoActivity by passing
 * a fragment class name, or opens an explanation web page in HQWebFragmentActivity. The URL for
 * that page is a configured base value plus a themeType chosen from the current skin. A switch
 * toggle updates a static flag in QuotationConfigUtils and asks the view to save it under the key
 * the view maps to that switch. The gap-count input is tied to its switch, and focus, text edits
 * and showPanKouInputError all work through mFocusView and the range 1 to 3.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.setting;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.bases.HQWebFragmentActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.views.SwitchView;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;
import com.jalvirex.skin.utils.SkinPreferencesUtils;

/**
 * 股票设置界面绑定的控制部位
 *
 */
public class StockSettingPresenter implements TextWatcher, View.OnClickListener,
        View.OnFocusChangeListener, StockSettingContract.StockSettingPresenter, SwitchView.OnSwitchCheckedChangeListener {

    /**
     * The view this presenter drives, fixed at construction. Most handlers skip their work when it
     * is null.
     */
    private StockSettingContract.StockSettingView stockSettingView;
    /**
     * The input that most recently gained focus. Only onFocusChange sets it and nothing clears it,
     * so onTextChanged ignores edits until some input has gained focus.
     */
    private TextView mFocusView = null;

    public StockSettingPresenter(StockSettingContract.StockSettingView stockSettingView) {
        this.stockSettingView = stockSettingView;
    }

    /**
     * Attaches this object as the listener that eventTarget selects; any other value attaches
     * nothing. The casts require targetView to be a TextView for 2454 and a SwitchView for 2456,
     * otherwise a ClassCastException is thrown.
     */
    @Override
    public void registerListener(int eventTarget, View targetView) {
        switch (eventTarget) {
            case 1:     // 点击
                targetView.setOnClickListener(this);
                break;
            case 2454:  // 输入框文字变化
                ((TextView)targetView).addTextChangedListener(this);
                break;
            case 2457:  // 输入框焦点变化
                targetView.setOnFocusChangeListener(this);
                break;
            case 2456:  // 开关状态变化
                ((SwitchView)targetView).setSwitchOnCheckedChangeListener(this);
                break;
        }
    }

    /**
     * Dispatches on the clicked view's id, and an id that matches no branch does nothing. Settings
     * pages open OthersListShowInfoActivity with the page fragment's class name under fragmentPath
     * and a title. FLAG_ACTIVITY_NEW_TASK lets startActivity work when the view's context is not
     * an Activity.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId ==  R.id.tk_hq_setting_fragment_layout_top_tb) {    // 分时
            if (stockSettingView != null) {
                stockSettingView.showTimeShareRb();
            }
        } else if (viewId ==  R.id.tk_hq_setting_fragment_layout_top_kb) {  // K线
            if (stockSettingView != null) {
                stockSettingView.showKLineRb();
            }
        } else if (viewId ==  R.id.tk_hq_setting_fragment_layout_top_ob) {  // 其他
            if (stockSettingView != null) {
                stockSettingView.showOtherRb();
            }
        } else if (viewId ==  R.id.tk_hq_setting_fragment_layout_top_wd) {  // 五档
            if (stockSettingView != null) {
                if (stockSettingView.getContext() != null) {
                    Intent intent = new Intent(stockSettingView.getContext(), OthersListShowInfoActivity.class);
                    // The host activity receives the class name, not an instance, and builds the
                    // five-level position page from it.
                    intent.putExtra("fragmentPath", StockSettingWDFragment.class.getName());
                    intent.putExtra("title", "五档位置设置");
                    intent.putExtra("isNeedRefresh", false);
                    intent.putExtra("isShowTitle", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    stockSettingView.getContext().startActivity(intent);
                }
            }
        } else if (viewId ==  R.id.tk_hq_setting_fragment_layout_top_back) {    // 后退
            if (stockSettingView != null) {
                // This branch needs the view to also implement BackPressInterface and its context
                // to be an Activity, or a ClassCastException is thrown. The screen finishes only
                // when onBackPressed returns true.
                if (((BackPressInterface)stockSettingView).onBackPressed((Activity)stockSettingView.getContext())) {
                    ((Activity)stockSettingView.getContext()).finish();
                }
            }
        } else if (viewId == R.id.tk_hq_setting_fragment_layout_K_setting_mmd_iv) {
            // The night skin maps to black_theme and any other skin name to red_theme. The value
            // is appended directly to the configured base with no separator added, so the
            // configured base must already end with the character that starts or joins the query.
            String themeType = "night".equals(SkinPreferencesUtils.getSkinKayName(stockSettingView.getContext())) ? "black_theme" : "red_theme";
            String url = QuotationConfigUtils.getConfigValue("MAI_MAI_DIAN_DESCRIPTION") + "themeType=" + themeType;
            Intent webIntent = new Intent(stockSettingView.getContext(), HQWebFragmentActivity.class);
            webIntent.putExtra("url", url);
            webIntent.putExtra("title", "买卖点说明");
            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            stockSettingView.getContext().startActivity(webIntent);
        } else if (viewId == R.id.tk_hq_setting_fragment_layout_K_setting_qk_iv) {
            // Same URL building and launch as the buy/sell point branch, using the gap explanation
            // key and title.
            String themeType = "night".equals(SkinPreferencesUtils.getSkinKayName(stockSettingView.getContext())) ? "black_theme" : "red_theme";
            String url = QuotationConfigUtils.getConfigValue("QUE_KOU_DESCRIPTION") + "themeType=" + themeType;
            Intent webIntent = new Intent(stockSettingView.getContext(), HQWebFragmentActivity.class);
            webIntent.putExtra("url", url);
            webIntent.putExtra("title", "缺口说明");
            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            stockSettingView.getContext().startActivity(webIntent);
        } else if (viewId == R.id.tk_hq_setting_fragment_layout_other_cccb_iv) {
            // Same pattern, using the holding cost line explanation key.
            String themeType = "night".equals(SkinPreferencesUtils.getSkinKayName(stockSettingView.getContext())) ? "black_theme" : "red_theme";
            String url = QuotationConfigUtils.getConfigValue("CHI_CANG_CHEN_BEN_XIAN_DESCRIPTION") + "themeType=" + themeType;
            Intent webIntent = new Intent(stockSettingView.getContext(), HQWebFragmentActivity.class);
            webIntent.putExtra("url", url);
            webIntent.putExtra("title", "持仓成本线说明");
            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            stockSettingView.getContext().startActivity(webIntent);
        } else if (viewId == R.id.tk_hq_setting_fragment_layout_other_sbzd_tv_iv) {
            // Same pattern, using the rise/fall tip explanation key.
            String themeType = "night".equals(SkinPreferencesUtils.getSkinKayName(stockSettingView.getContext())) ? "black_theme" : "red_theme";
            String url = QuotationConfigUtils.getConfigValue("ZAHNG_DIE_TIP_DESCRIPTION") + "themeType=" + themeType;
            Intent webIntent = new Intent(stockSettingView.getContext(), HQWebFragmentActivity.class);
            webIntent.putExtra("url", url);
            webIntent.putExtra("title", "涨跌提示说明");
            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            stockSettingView.getContext().startActivity(webIntent);
        } else if (viewId == R.id.tk_hq_setting_fragment_layout_k_kline) {  //K线样式设置
            if (stockSettingView != null) {
                if (stockSettingView.getContext() != null) {
                    // This and the branches below for K-line style, price adjustment, moving
                    // averages, indicators, quote display and refresh rate launch the same way as
                    // the five-level page. They differ only in fragment class and title.
                    Intent intent = new Intent(stockSettingView.getContext(), OthersListShowInfoActivity.class);
                    intent.putExtra("fragmentPath", StockSettingKlineStyleFragment.class.getName());
                    intent.putExtra("title", "K线样式");
                    intent.putExtra("isNeedRefresh", false);
                    intent.putExtra("isShowTitle", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    stockSettingView.getContext().startActivity(intent);
                }
            }
        } else if (viewId == R.id.tk_hq_setting_fragment_layout_k_fq) {  //复权设置
            if (stockSettingView != null) {
                if (stockSettingView.getContext() != null) {
                    Intent intent = new Intent(stockSettingView.getContext(), OthersListShowInfoActivity.class);
                    intent.putExtra("fragmentPath", StockSettingFQFragment.class.getName());
                    intent.putExtra("title", "复权设置");
                    intent.putExtra("isNeedRefresh", false);
                    intent.putExtra("isShowTitle", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    stockSettingView.getContext().startActivity(intent);
                }
            }
        } else if (viewId == R.id.tk_hq_setting_fragment_layout_k_jx) {  //均线设置
            if (stockSettingView != null) {
                if (stockSettingView.getContext() != null) {
                    Intent intent = new Intent(stockSettingView.getContext(), OthersListShowInfoActivity.class);
                    intent.putExtra("fragmentPath", StockSettingAverageLine.class.getName());
                    intent.putExtra("title", "均线设置");
                    intent.putExtra("isNeedRefresh", false);
                    intent.putExtra("isShowTitle", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    stockSettingView.getContext().startActivity(intent);
                }
            }
        } else if (viewId == R.id.tk_hq_setting_fragment_layout_k_zb) {  //指标设置
            if (stockSettingView != null) {
                if (stockSettingView.getContext() != null) {
                    Intent intent = new Intent(stockSettingView.getContext(), OthersListShowInfoActivity.class);
                    intent.putExtra("fragmentPath", StockSettingIndex.class.getName());
                    intent.putExtra("title", "指标设置");
                    intent.putExtra("isNeedRefresh", false);
                    intent.putExtra("isShowTitle", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    stockSettingView.getContext().startActivity(intent);
                }
            }
        } else if (viewId == R.id.tk_hq_setting_fragment_layout_other_hq_show) {  //行情显示
            if (stockSettingView != null) {
                if (stockSettingView.getContext() != null) {
                    Intent intent = new Intent(stockSettingView.getContext(), OthersListShowInfoActivity.class);
                    intent.putExtra("fragmentPath", ColorSettingFragment.class.getName());
                    intent.putExtra("title", "行情显示设置");
                    intent.putExtra("isNeedRefresh", false);
                    intent.putExtra("isShowTitle", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    stockSettingView.getContext().startActivity(intent);
                }
            }
        } else if (viewId == R.id.tk_hq_setting_fragment_layout_other_refresh) {  //刷新频率
            if (stockSettingView != null) {
                if (stockSettingView.getContext() != null) {
                    Intent intent = new Intent(stockSettingView.getContext(), OthersListShowInfoActivity.class);
                    intent.putExtra("fragmentPath", RefreshSettingFragment.class.getName());
                    intent.putExtra("title", "移动网络刷新频率");
                    intent.putExtra("isNeedRefresh", false);
                    intent.putExtra("isShowTitle", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    stockSettingView.getContext().startActivity(intent);
                }
            }
        }
    }

    /**
     * The view maps each switch id to its settings key through getKayByAssociatedViewId. For the
     * boolean switches, the QuotationConfigUtils flag is set before the save call, so code that
     * reads the flag sees the new value at once. Switch ids that match no branch are ignored.
     */
    @Override
    public void onSwitchCheckedChanged(SwitchView view, boolean isOpened) {
        if (stockSettingView != null) {
            int viewId = view.getId();
            if (viewId == R.id.tk_hq_setting_fragment_layout_K_setting_mmd_switch) {           //买卖点
                QuotationConfigUtils.isShowBuySellPoint = isOpened;
                stockSettingView.doTargetCheckChangeSave(stockSettingView.getKayByAssociatedViewId(viewId), isOpened);
            } else if (viewId == R.id.tk_hq_setting_fragment_layout_K_setting_qk_switch) {      //缺口
                // Turning the gap switch off disables its input and greys any text already in it.
                // It then saves 0 as the count, so a stored 0 means gaps are off.
                if (!isOpened) {
                    EditText editText = (EditText)stockSettingView.getViewByAssociatedViewId(viewId);
                    if (editText != null) {
                        editText.setEnabled(false);
                        if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                            editText.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_other_tv_color));
                        }
                    }
                    stockSettingView.doMaQkCheckChangeSave(stockSettingView.getKayByAssociatedViewId(viewId), 0);
                } else {
                    // The view must map the switch id to an EditText, or the cast fails.
                    EditText editText = (EditText)stockSettingView.getViewByAssociatedViewId(viewId);
                    if (editText != null) {
                        editText.setEnabled(true);
                        String editTextStr = editText.getText().toString().trim();
                        // Turning the switch on re-enables the input, but it saves only when the
                        // trimmed text is numeric. This path does not check the 1 to 3 range, so a
                        // typed 5 is saved as is. Blank text saves nothing and leaves the earlier
                        // stored value in place.
                        if (!TextUtils.isEmpty(editTextStr) && StockTypeUtils.isNumeric(editTextStr)) {
                            editText.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                            int panKouNumber = NumberUtils.parseInt(editTextStr);
                            stockSettingView.doMaQkCheckChangeSave(stockSettingView.getKayByAssociatedViewId(viewId), panKouNumber);
                        }
                    }
                }
            } else if (viewId == R.id.tk_hq_setting_fragment_layout_other_sbzd_switch) {        //涨跌提示
                QuotationConfigUtils.isShowZdTips = isOpened;
                stockSettingView.doTargetCheckChangeSave(stockSettingView.getKayByAssociatedViewId(viewId), isOpened);
            } else if (viewId == R.id.tk_hq_setting_fragment_layout_other_cccb_switch) {        //持仓成本线
                QuotationConfigUtils.mIsCCCB = isOpened;
                stockSettingView.doTargetCheckChangeSave(stockSettingView.getKayByAssociatedViewId(viewId), isOpened);
            } else if (viewId == R.id.tk_hq_setting_fragment_layout_other_smsm_switch) {
                QuotationConfigUtils.isShowSSTips = isOpened;
                stockSettingView.doTargetCheckChangeSave(stockSettingView.getKayByAssociatedViewId(viewId), isOpened);
            }
        }
    }

    /**
     * Expects v to be an EditText and the view to map its id to a SwitchView. Gaining focus
     * records the input and turns its switch on. Losing focus turns the switch off only when the
     * trimmed text is blank, so leaving a value in the input keeps the switch on.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText)v;
        String editTextStr = editText.getText().toString().trim();
        if (stockSettingView != null) {
            SwitchView switchView = (SwitchView)stockSettingView.getViewByAssociatedViewId(v.getId());
            if (hasFocus) {
                mFocusView = (TextView)v;
                stockSettingView.setToggleViewStatus(switchView, true);
            } else {
                if (TextUtils.isEmpty(editTextStr)) {
                    stockSettingView.setToggleViewStatus(switchView, false);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (stockSettingView != null && mFocusView != null) {
            // A TextWatcher reports count as zero or more, so this guard only stops a negative
            // value.
            if (count < 0) return ;
            String editTextStr = s.toString();
            // Blank or non-numeric text returns early, so the colour and the saved count stay as
            // they were. The text is not trimmed here.
            if (TextUtils.isEmpty(editTextStr) || !StockTypeUtils.isNumeric(editTextStr)) return ;
            int panKouNumber = NumberUtils.parseInt(editTextStr);
            // Only 1 to 3 is saved and shown in the main colour. For example, typing 2 saves 2,
            // while typing 4 greys the text and keeps the count saved before.
            if (panKouNumber > 0 && panKouNumber <= 3) {
                mFocusView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                // The key comes from the focused input's id, which is why mFocusView must be set
                // before any edit is acted on.
                stockSettingView.doMaQkCheckChangeSave(stockSettingView.getKayByAssociatedViewId(mFocusView.getId()), panKouNumber);
            } else {
                mFocusView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_other_tv_color));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Returns true when no error dialog was shown. That happens when either widget is null, when
     * the switch is closed, or when the switch is open and the parsed count is 1 to 3. An open
     * switch with any other count shows a tip dialog and returns false. The parsed value depends
     * on NumberUtils.parseInt for blank or non-numeric text.
     */
    @Override
    public boolean showPanKouInputError(EditText editText, SwitchView switchView) {
        boolean isShowDialog = true;
        if (editText == null || switchView == null) {
            isShowDialog = true;
        } else {
            if (switchView.isOpened()) {
                String editTextStr = editText.getText().toString().trim();
                int panKouNumber = NumberUtils.parseInt(editTextStr);
                if (panKouNumber <= 3 && panKouNumber > 0) {
                    isShowDialog = true;
                } else {
                    // The title comes from the string resource for the gap setting, so the view's
                    // context must be available at this point.
                    String title = stockSettingView.getContext().getResources().getString(R.string.tk_hq_k_setting_name_qk);
                    String message = "缺口设置的个数只能是 1 ～ 3";
                    String cancel = "知道了";
                    stockSettingView.showTipDialog(title, message, cancel);
                    isShowDialog = false;
                }
            }
        }
        return isShowDialog;
    }
}
