/*
 * Drives the quote panel of a stock detail page: a StockPanKouPresenter created in initObject
 * pushes quotes, plate lists and underlying-instrument data back through the view methods here.
 * showData is the hub. It stores the latest quote and colours price, change and percent. It
 * flashes the background when the price moves, posts a DetailPanKouInfoMessage on EventBus and
 * redraws the field grid through StockPanKouStructureUtil. Chart cross-line events arrive as
 * TimeKInfoBean and switch showType, and pushes that don't match the current mode are dropped.
 * Plate lists feed a dialog built by DialogUtils, per-category caches keep the last non-empty
 * lists, and the presenter's lifecycle follows the fragment's.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.aqf.actions.GlobalActionBus;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.bean.message.DetailPanKouInfoMessage;
import com.jalvirex.android.aqf.bean.message.NdoUnderlyingPriBean;
import com.jalvirex.android.aqf.bean.message.TimeKInfoBean;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.equityoffer.EquityOfferListFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.adapter.StockPlateDialogContainer;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.views.LineRadioButton;
import com.jalvirex.android.quotation.views.twowaylistview.RecyclerListAdapter;
import com.jalvirex.android.quotation.views.utilView.SelfAdaptionDialog;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import io.reactivex.internal.operators.flowable.FlowableError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The factories assign fields directly instead of through fragment arguments, so an instance
 * re-created with the empty constructor starts with only default field values.
 */
@SuppressLint("ValidFragment")
public class StockNewPanKouFragment extends BaseStockPanKouDetailFragment implements
        DialogInterface.OnDismissListener, View.OnClickListener, StockPanKouTaskContract.StockPanKouTaskView {
    private View mEquityOfferLl;
    private View mKzzRl;
    private TextView mKzzNameTv;
    private TextView mKzzNowTv;
    private TextView mKzzPercentTv;
    private TextView mKzzYjlTv;
    private LinearLayout mLayoutLl;
    private SelfAdaptionDialog mPlateDialog;
    private StockPlateDialogContainer mPlateDialogContainer;
    private RecyclerListAdapter mPlateDialogRecycleAdapter;
    /**
     * Plate lists keyed "GN", "HY" and "DY", replaced by setPlantData; entries may be filled from
     * the caches below by showPlantPanKouDialog.
     */
    private HashMap<String, List<StockFieldBean>> plantData;
    private StockPanKouPresenter presenter;
    /**
     * The quote that fieldBean held before the latest showData; getLastFieldBean falls back to
     * fieldBean while this is null.
     */
    private BaseFieldBean lastFieldBean;
    /**
     * True only after an initObject call in which the stock info type differed from the previous
     * one; passed to the grid drawing helpers.
     */
    private boolean isChange = false;
    /**
     * Ordered title-to-value rows for the plate dialog, rebuilt by createViewMapData;
     * LinkedHashMap keeps the rows in insertion order.
     */
    private LinkedHashMap<String, String> viewMapData = new LinkedHashMap<>();
    /**
     * Suspension flag from the latest quote; showData treats "2" as suspended for HK and "1" for
     * other markets. Reset to empty in initObject.
     */
    private String isSuspend = "";
    /**
     * Offer flag from the latest quote; "T" (any case) shows the offer row.
     */
    private String isYYSGFlag = "";
    /**
     * 0 for live quotes; 1 and 2 select the cross-line grids drawn by showData. Set only by
     * showInfoData.
     */
    private int showType = 0;
    /**
     * While true, showData leaves the offer row and the convertible-bond row as they are.
     */
    private boolean isShowCrossLine;
    /**
     * Underlying instrument; the NDO getters dereference it without a null check, so it must be
     * set by a factory or setNdoBean before they run.
     */
    private StockFieldBean mNdoBean;
    /**
     * Last non-empty "GN", "HY" and "DY" lists, used to fill in empty lists from later pushes.
     */
    private List<StockFieldBean> cacheGnPlant = new ArrayList<>();
    private List<StockFieldBean> cacheHyPlant = new ArrayList<>();
    private List<StockFieldBean> cacheDyPlant = new ArrayList<>();

    public StockNewPanKouFragment() {

    }

    public static StockNewPanKouFragment newInstance() {
        return new StockNewPanKouFragment();
    }

    public static StockNewPanKouFragment newInstance(BasicStockBean basicStockBean) {
        StockNewPanKouFragment fragment = new StockNewPanKouFragment();
        fragment.basicStockBean = basicStockBean;
        return fragment;
    }

    public static StockNewPanKouFragment newInstance(int tag) {
        StockNewPanKouFragment fragment = new StockNewPanKouFragment();
        fragment.tagNumber = tag;
        return fragment;
    }

    /**
     * cacheMode is stored in the inherited isCacheMode field.
     */
    public static StockNewPanKouFragment newInstance(int tag, boolean cacheMode) {
        StockNewPanKouFragment fragment = new StockNewPanKouFragment();
        fragment.tagNumber = tag;
        fragment.isCacheMode = cacheMode;
        return fragment;
    }

    public static StockNewPanKouFragment newInstance(int tag, StockFieldBean mBean) {
        StockNewPanKouFragment fragment = new StockNewPanKouFragment();
        fragment.tagNumber = tag;
        fragment.mNdoBean = mBean;
        return fragment;
    }

    public void setNdoBean(StockFieldBean bean) {
        mNdoBean = bean;
    }

    @Override
    public int getPushServiceType() {
        return 0;
    }

    public View getRootView() {
        return root;
    }

    @Override
    public int getCreateViewId() {
        return R.layout.fragment_new_ab_pankou_layout;
    }

    @Override
    public void findViews() {
        super.findViews();
        mLayoutLl = root.findViewById(R.id.fragment_tk_hq_pk_mid_ll);
        mEquityOfferLl = root.findViewById(R.id.fragment_new_ab_pankou_yy_rl);
        mKzzRl = root.findViewById(R.id.fragment_new_ab_pankou_kzz_rl);
        mKzzNameTv = root.findViewById(R.id.fragment_new_ab_pankou_kzz_name_tv);
        mKzzNowTv = root.findViewById(R.id.fragment_new_ab_pankou_kzz_now_tv);
        mKzzPercentTv = root.findViewById(R.id.fragment_new_ab_pankou_kzz_percent_tv);
        mKzzYjlTv = root.findViewById(R.id.fragment_new_ab_pankou_kzz_yjl_tv);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // HK stocks always show the info layout, even if it was hidden before.
        if (StockTypeUtils.isHK(mTypeInt) && null != mLayoutInfo && mLayoutInfo.getVisibility() == View.GONE) {
            mLayoutInfo.setVisibility(View.VISIBLE);
        }
        // NDO instruments swap cells 3 and 7 of the grid for the underlying-instrument row; other
        // types restore them.
        if (StockTypeUtils.isNDO(mTypeInt)) {
            mNdoPlateLl.setVisibility(View.VISIBLE);
            mTextsLl[3].setVisibility(View.GONE);
            mTextsLl[7].setVisibility(View.GONE);
        } else {
            mNdoPlateLl.setVisibility(View.GONE);
            mTextsLl[3].setVisibility(View.VISIBLE);
            mTextsLl[7].setVisibility(View.VISIBLE);
        }
        // Draws the grid with an empty StockFieldBean so titles are laid out before the first
        // quote arrives; last close is 0 when basicStockBean is null.
        StockPanKouStructureUtil.showPanKouData(stockInfoType, mTypeInt, mTitlesTv, mValuesTv,
                new StockFieldBean(), basicStockBean == null ? 0 : basicStockBean.getLastClosePrice(),
                isChange);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        // Listeners are wired only when the presenter exists, so if this runs before initObject no
        // click on these rows is handled.
        if (null != presenter) {
            mPlantRl.setOnClickListener(this);
            mNdoPlateLl.setOnClickListener(this);
            mLayoutLl.setOnClickListener(this);
            mEquityOfferLl.setOnClickListener(this);
            mKzzRl.setOnClickListener(this);
        }
    }


    @Override
    public void initObject() {
        // The presenter is created and subscribed once and kept across later initObject calls.
        if (presenter == null) {
            presenter = new StockPanKouPresenter();
            presenter.subscriber(this);
        }


        int stockType = StockTypeUtils.getStockInfoType(mTypeInt);
        // Clearing mObject makes getFieldBean return null until the next showData with
        // needRefreshObject true.
        isSuspend = "";
        mObject = null;
        // presenter.init runs only when the stock info type changes; the same type keeps the
        // presenter's state and sets isChange false.
        if (this.stockInfoType != stockType) {
            isChange = true;
            presenter.init();
            this.stockInfoType = stockType;
        } else {
            isChange = false;
        }
    }

    @Override
    public void fragmentOnPause() {
        super.fragmentOnPause();
        if (null != presenter) {
            presenter.onStop();
        }
    }

    @Override
    public void fragmentOnResume() {
        super.fragmentOnResume();
        if (null != presenter) {
            presenter.onResume();
        }
    }

    /**
     * The presenter is unsubscribed before the base teardown so it stops calling back into this
     * view.
     */
    @Override
    public void onDestroy() {
        if (null != presenter) {
            presenter.unSubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();
        if (null != presenter) {
            presenter.loadData();
        }
    }

    @Override
    public void onClick(View v) {
        // Any click here first hides the chart cross line through the global action bus.
        GlobalActionBus.getInstance().sendGlobalAction("GLOBAL_ACTION_HIDE_CHART_CROSSLINE");
        if (v.getId() == R.id.fragment_pankou_head_layout_plate_rl) {
            getDialogPlateData(true);
        } else if (v.getId() == R.id.fragment_tk_hq_pk_mid_ll) {
            getDialogPlateData(false);
        } else if (v.getId() == R.id.fragment_pankou_head_layout_biaodi_ll) {
            // Opens the underlying instrument's detail page with a one-item list at index 0, built
            // from mNdoBean as filled by showNdoUnderlyingData.
            Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), StockDetailsFragmentsActivity.class);
            ArrayList<OptionalBean> list = new ArrayList<>();
            OptionalBean optionalBean = new OptionalBean();
            optionalBean.setCode(getNdoStockCode());
            optionalBean.setMarket(getNdoStockMarket());
            optionalBean.setType(getNdoStockType());
            optionalBean.setName(getNdoStockName());
            list.add(optionalBean);
            intent.putExtra("StockListIndex", 0);
            intent.putParcelableArrayListExtra("StockList", list);
            // FLAG_ACTIVITY_NEW_TASK is needed for startActivity when the context used is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JalvirexInitializer.getInstance().getContext().startActivity(intent);
        } else if (v.getId() == R.id.fragment_new_ab_pankou_yy_rl) {
            // Opens the offer list page for the current code and market, hosting
            // EquityOfferListFragment.
            Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), OthersListShowInfoActivity.class);
            intent.putExtra("isShowTitle", true);
            intent.putExtra("isNeedRefresh", false);
            intent.putExtra("title", "要约信息");
            intent.putExtra("stock_code", mCode);
            intent.putExtra("stock_market", mMarket);
            intent.putExtra("fragmentPath", EquityOfferListFragment.class.getName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JalvirexInitializer.getInstance().getContext().startActivity(intent);
        } else if (v.getId() == R.id.fragment_new_ab_pankou_kzz_rl) {
            Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), StockDetailsFragmentsActivity.class);
            ArrayList<OptionalBean> list = new ArrayList<>();
            // Opens the convertible bond's detail page using the kzz identity carried on the
            // current quote.
            StockFieldBean stockFieldBean = (StockFieldBean) fieldBean;
            OptionalBean optionalBean = new OptionalBean();
            optionalBean.setCode(stockFieldBean.getKzzStockCode());
            optionalBean.setMarket(stockFieldBean.getKzzStockMarket());
            optionalBean.setType(stockFieldBean.getKzzStockType());
            optionalBean.setName(stockFieldBean.getKzzName());
            list.add(optionalBean);
            intent.putExtra("StockListIndex", 0);
            intent.putParcelableArrayListExtra("StockList", list);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JalvirexInitializer.getInstance().getContext().startActivity(intent);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public synchronized void showData(Object object, boolean needRefreshObject, boolean needRefreshView, int showType) {
        // Null and RxJava error objects are ignored, so neither mObject nor any view changes.
        if (object instanceof FlowableError || null == object) {
            return;
        }
        // mObject is stored before the mode check, so a live quote arriving during cross-line mode
        // is kept and redrawn when that mode ends.
        if (needRefreshObject) {
            mObject = object;
        }
        // 只处理当前显示模式的数据
        if (showType != this.showType) {
            return;
        }
        // These stay 0 when object is not a StockFieldBean; the views are then drawn from zeros
        // against the fieldBean already held.
        double curPri = 0.0;
        double change = 0.0;
        double changePer = 0.0;
        double lastClose = 0.0;
        double prec = 0.0;
        if (object instanceof StockFieldBean) {
            StockFieldBean bean = (StockFieldBean) object;
            curPri = bean.getCurPri();
            change = bean.getChange();
            changePer = bean.getChangePer();
            // Both lastClose and prec come from getPrec; lastClose also feeds the backfill below
            // and grid mode 2.
            lastClose = bean.getPrec();
            prec = bean.getPrec();

            //停牌状态改变时更新
            if (!TextUtils.isEmpty(isSuspend) && ("" + isSuspend).equalsIgnoreCase(bean.getIssuspend())) {
            } else {
                isSuspend = bean.getIssuspend();
            }
            // Backfills a missing last close: with basicStockBean at 0 and prec 10.5, the stored
            // value becomes 10.5f, which the grid helpers then use.
            if (null != basicStockBean && basicStockBean.getLastClosePrice() <= 0 && lastClose > 0) {
                basicStockBean.setLastClosePrice((float) lastClose);
            }
            // The previous quote moves to lastFieldBean before fieldBean is replaced, so
            // makeFieldBean can compare the two.
            lastFieldBean = fieldBean;
            fieldBean = bean;
            isYYSGFlag = bean.getYYSGFlag();
        }
        // Nothing can be drawn before the first StockFieldBean arrives.
        if (null == fieldBean) {
            return;
        }
        viewMapData.clear();

        // 显示要约收购信息
        if (!isShowCrossLine) {
            if ("T".equalsIgnoreCase(isYYSGFlag)) {
                mEquityOfferLl.setVisibility(View.VISIBLE);
            } else {
                mEquityOfferLl.setVisibility(View.GONE);
            }
            showKzzData();
        }
        if (needRefreshView) {
            // nowPriceFB of -1 means no previous price, set by setFragmentViewVisible, so the
            // first quote after that is only recorded and nothing flashes.
            if (nowPriceFB == -1) {
                nowPriceFB = curPri;
            } else {
                // A rise flashes red and a fall flashes green; sPriceChange swaps the two. From
                // 10.00 to 10.05 gives red (green when swapped); an equal price gives no flash.
                if (curPri > nowPriceFB && QuotationConfigUtils.isShowZdTips) {
                    if (!QuotationConfigUtils.sPriceChange) {
                        ViewCompat.setBackground(mBackground, SkinCompatResources.getInstance()
                                .getDrawable(R.drawable.theme_rect_red_pankou_change));
                    } else {
                        ViewCompat.setBackground(mBackground, SkinCompatResources.getInstance()
                                .getDrawable(R.drawable.theme_rect_green_pankou_change));
                    }
                    // After 500 ms the background goes back to gray, so each flash is brief.
                    handler.postDelayed(() -> ViewCompat.setBackground(mBackground,
                            SkinCompatResources.getInstance().getDrawable(R.drawable.theme_rect_gray_pankou_change)), 500);
                } else if (curPri < nowPriceFB && QuotationConfigUtils.isShowZdTips) {
                    if (!QuotationConfigUtils.sPriceChange) {
                        ViewCompat.setBackground(mBackground, SkinCompatResources.getInstance()
                                .getDrawable(R.drawable.theme_rect_green_pankou_change));
                    } else {
                        ViewCompat.setBackground(mBackground, SkinCompatResources.getInstance()
                                .getDrawable(R.drawable.theme_rect_red_pankou_change));
                    }
                    handler.postDelayed(() -> ViewCompat.setBackground(mBackground,
                            SkinCompatResources.getInstance().getDrawable(R.drawable.theme_rect_gray_pankou_change)), 500);
                }
                nowPriceFB = curPri;
            }
        }
        String changeStr;
        String changePerStr;
        // changePer is a fraction: change 0.12 with changePer 0.0123 gives "+0.12" (digits set by
        // type) and "+1.23%". Negative values get their minus sign from the formatter.
        if (change > 0) {
            changeStr = "+" + NumberUtils.format(change, mTypeInt);
            changePerStr = "+" + NumberUtils.format(changePer * 100, 2, false) + "%";
            mNowTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
            mUpAmountTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
            mUpPercentTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
        } else if (change < 0) {
            changeStr = NumberUtils.format(change, mTypeInt);
            changePerStr = NumberUtils.format(changePer * 100, 2, false) + "%";
            mNowTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
            mUpAmountTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
            mUpPercentTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
        } else {
            changeStr = NumberUtils.format(change, mTypeInt);
            changePerStr = NumberUtils.format(changePer * 100, 2, false) + "%";
            int defaultColor = SkinCompatResources.getInstance().getColor(R.color.tk_hq_price_nor_color);
            mNowTv.setTextColor(defaultColor);
            mUpAmountTv.setTextColor(defaultColor);
            mUpPercentTv.setTextColor(defaultColor);
        }
        String curPriStr = NumberUtils.format(curPri, mTypeInt);

        // 指数的涨跌要单独处理
        if (StockTypeUtils.isIndex(mTypeInt)) {
            changeStr = StockPanKouStructureUtil.getChangeValue(curPriStr, NumberUtils.format(prec, mTypeInt), changeStr);
        }

        // A suspended stock shows 停牌 in the percent field. The amount is set but made INVISIBLE,
        // which keeps its space in the layout.
        if ((isHK && "2".equals(isSuspend)) || (!isHK && "1".equals(isSuspend))) {
            mNowTv.setText(curPriStr);
            mNowTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
            mUpAmountTv.setText(changeStr);
            mUpAmountTv.setVisibility(View.INVISIBLE);
            mUpPercentTv.setText("停牌");
            mUpPercentTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
        } else {
            mNowTv.setText(curPriStr);
            mUpAmountTv.setText(changeStr);
            mUpAmountTv.setVisibility(View.VISIBLE);
            mUpPercentTv.setText(changePerStr);
        }
        if (needRefreshView) {
            // One message instance is reused and re-posted, so subscribers receive the same object
            // with its fields updated.
            if (infoMessage == null) {
                infoMessage = new DetailPanKouInfoMessage(mCode, mMarket, tagNumber, curPriStr,
                        changePerStr, changeStr);
            } else {
                infoMessage.setCode(mCode);
                infoMessage.setMarket(mMarket);
                infoMessage.setTagNumber(tagNumber);
                infoMessage.setCurPri(curPriStr);
                infoMessage.setChange(changeStr);
                infoMessage.setChangePer(changePerStr);
            }
            infoMessage.setFieldBean(fieldBean);
            EventBus.getDefault().post(infoMessage);
        }
        // needRefreshView true draws the live grid; otherwise showType picks cross-line grid 1 or
        // 2, and any other value leaves the grid as it is.
        if (needRefreshView) {
            StockPanKouStructureUtil
                    .makeFieldBean(stockInfoType, fieldBean, getLastFieldBean());
            StockPanKouStructureUtil
                    .showPanKouData(stockInfoType, mTypeInt, mTitlesTv, mValuesTv,
                            fieldBean,
                            basicStockBean == null ? 0 : basicStockBean.getLastClosePrice(), isChange);
            // An open plate dialog is refreshed with the live quote, keeping the tab the user has
            // selected.
            if (null != mPlateDialog && mPlateDialog.isShowing()) {
                LineRadioButton plantRb = mPlateDialog.findViewById(R.id.dialog_stock_plate_plant_radio_button);
                // A missing radio button counts as unchecked, so the refresh then uses the false
                // branch.
                boolean isGnPlant = plantRb != null && plantRb.isChecked();
                getDialogPlateData(isGnPlant);
            }
        } else if (showType == 1) {
            StockPanKouStructureUtil.showPanKouDataPrd(stockInfoType, mTypeInt, mTitlesTv, mValuesTv, fieldBean,
                    basicStockBean == null ? 0 : basicStockBean.getLastClosePrice(), false);
        } else if (showType == 2) {
            StockPanKouStructureUtil
                    .showPanKouDataPrdK(stockInfoType, mTypeInt, mTitlesTv, mValuesTv, fieldBean, lastClose,
                            isChange);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showKzzData() {
        // Called only after showData's null check, so fieldBean is set here.
        StockFieldBean stockBean = (StockFieldBean) fieldBean;
        if (!TextUtils.isEmpty(stockBean.getGzData())) {
            //计算能获取的收益
            stockBean.setGzWanProfit(stockBean.getCurPri() * 10000 * stockBean.getZkDays() / 100 / 365);
        }
        // The bond row appears only when the quote carries kzz data; otherwise it is hidden.
        if (!TextUtils.isEmpty(stockBean.getKzzData())) {
            mKzzRl.setVisibility(View.VISIBLE);
            mKzzNameTv.setText(stockBean.getKzzName());
            double kzzNowPri = stockBean.getKzzNow();
            mKzzNowTv.setText(NumberUtils.format(kzzNowPri, stockBean.getKzzStockType()));
            double yesterdayPri = stockBean.getKzzYesterPrice();
            // A previous price of 0 yields 0% rather than dividing by zero. Example: now 110,
            // previous 100 gives 0.1, shown as "+10.00%".
            double percent = yesterdayPri == 0.0 ? 0.0 : (kzzNowPri - yesterdayPri) / yesterdayPri;
            if (percent > 0.0) {
                mKzzPercentTv.setText("+" + NumberUtils.format(percent * 100.0D, 2, false) + "%");
            } else {
                mKzzPercentTv.setText(NumberUtils.format(percent * 100.0D, 2, false) + "%");
            }
            // The premium rate is a fraction, shown as a percent with two decimals.
            mKzzYjlTv.setText(NumberUtils.format(stockBean.getKzzPremiumRate() * 100.0d, 2, false) + "%");
            // The colour follows the bond's own percent, not the stock's change.
            int textColor = percent > 0.0 ? QuotationConfigUtils.sPriceUpColorInt : (percent < 0.0 ? QuotationConfigUtils.sPriceDownColorInt : QuotationConfigUtils.sPriceNorColorInt);
            mKzzNowTv.setTextColor(textColor);
            mKzzPercentTv.setTextColor(textColor);
        } else {
            mKzzRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPlant(Object object) {
        if (object == null) {
            return;
        }
        // Shows one plate in the header row; setPlantData passes the first "HY" item.
        StockFieldBean plateStock = (StockFieldBean) object;
        mPlantRl.setVisibility(View.VISIBLE);
        if (mPlantNametv != null) {
            mPlantNametv.setText(plateStock.getStockName());
        }
        // Only positive values get a "+" prefix; negative ones carry their own minus sign.
        String changePerStr = NumberUtils.format(Double.valueOf(plateStock.getChangePer())
                * 100, 2, true) + "%";
        if (plateStock.getChangePer() > 0) {
            changePerStr = "+" + changePerStr;
            mPlantUppercenttv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
        } else if (plateStock.getChangePer() < 0) {
            mPlantUppercenttv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
        } else {
            mPlantUppercenttv.setTextColor(QuotationConfigUtils.sPricelowColorInt);
        }

        if (mPlantUppercenttv != null) {
            mPlantUppercenttv.setText(changePerStr);
        }

        // allPlants false refreshes the plate dialog only if it is already showing.
        showPlantPanKouDialog(false, plantData, false);
    }


    @Override
    public void getDialogPlateData(boolean isHead) {
        // allPlants true builds and shows the dialog even if it is closed; isHead picks the
        // initial tab.
        showPlantPanKouDialog(isHead, plantData, true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showNdoUnderlyingData(Object object) {
        if (object != null) {
            StockFieldBean plateStock = (StockFieldBean) object;
            if (mNdoPlateNameTv != null) {
                // Copying the underlying's identity into mNdoBean gives the click handler and the
                // NDO getters the right target; it happens only when the name view exists.
                mNdoBean.setStockName(plateStock.getStockName());
                mNdoBean.setMarket(plateStock.getMarket());
                mNdoBean.setStockCode(plateStock.getStockCode());
                mNdoBean.setType(plateStock.getType());
                mNdoPlateNameTv.setText(plateStock.getStockName());
            }
            if (mNdoPlateNowTv != null) {
                // Formats with mNdoBean's type, which the block above has just updated when the
                // name view exists.
                String nowPri = NumberUtils.format(plateStock.getCurPri(), mNdoBean.getType());
                String percent = NumberUtils.format(Double.valueOf(plateStock.getChangePer()) * 100, 2, true) + "%";
                double change = plateStock.getChange();
                mNdoPlateNowTv.setText(nowPri + (change > 0 ? " +" : " ") + percent);
                mNdoPlateNowTv.setTextColor(change > 0 ? QuotationConfigUtils.sPriceUpColorInt
                        : change == 0 ? QuotationConfigUtils.sPriceNorColorInt : QuotationConfigUtils.sPriceDownColorInt);
                // A sticky post stays on the bus, so a subscriber registering later still gets the
                // latest underlying price for this tagNumber, e.g. 12.3 posted as "12.3".
                EventBus.getDefault().postSticky(new NdoUnderlyingPriBean(plateStock.getCurPri() + "", tagNumber));
            }
        }
    }

    @Override
    public StockFieldBean getFieldBean() {
        // Returns the stored mObject, not fieldBean, so a cross-line bean is never returned here.
        if (mObject instanceof StockFieldBean) {
            return (StockFieldBean) mObject;
        }
        return null;
    }

    @Override
    public int getStockInfoType() {
        return stockInfoType;
    }

    @Override
    public int getStockTypeInt() {
        return mTypeInt;
    }

    @Override
    public String getStockMarket() {
        return mMarket;
    }

    @Override
    public String getStockCode() {
        return mCode;
    }

    @Override
    public String getNdoStockMarket() {
        // The NDO getters dereference mNdoBean directly; see its field rule.
        return mNdoBean.getMarket();
    }

    @Override
    public String getNdoStockCode() {
        return mNdoBean.getStockCode();
    }

    @Override
    public int getNdoStockType() {
        return mNdoBean.getType();
    }

    @Override
    public String getNdoStockName() {
        return mNdoBean.getStockName();
    }

    @Override
    public String getStockType() {
        return mType;
    }

    /**
     * @param isGnPlant
     * @param data      板块数据
     * @param allPlants 为 false 时只在对话框已显示时刷新
     */
    @Override
    public void showPlantPanKouDialog(final boolean isGnPlant, HashMap<String, List<StockFieldBean>> data, final boolean allPlants) {
        // Each category either refreshes its cache or is filled from it. If GN once had 5 items
        // and a later push has none, GN is given those 5 items again and written back into the
        // caller's map.
        if (null != data) {
            List<StockFieldBean> highData = data.get("GN");
            List<StockFieldBean> hyDatas = data.get("HY");
            List<StockFieldBean> dyDatas = data.get("DY");
            if (highData != null && highData.size() != 0) {
                cacheGnPlant.clear();
                cacheGnPlant.addAll(highData);
            } else {
                if (highData == null) {
                    highData = new ArrayList<>();
                }
                highData.addAll(cacheGnPlant);
                data.put("GN", highData);
            }
            if (hyDatas != null && hyDatas.size() != 0) {
                cacheHyPlant.clear();
                cacheHyPlant.addAll(hyDatas);
            } else {
                if (hyDatas == null) {
                    hyDatas = new ArrayList<>();
                }
                hyDatas.addAll(cacheHyPlant);
                data.put("HY", hyDatas);
            }
            if (dyDatas != null && dyDatas.size() != 0) {
                cacheDyPlant.clear();
                cacheDyPlant.addAll(dyDatas);
            } else {
                if (dyDatas == null) {
                    dyDatas = new ArrayList<>();
                }
                dyDatas.addAll(cacheDyPlant);
                data.put("DY", dyDatas);
            }
        }
        try {
            // A background refresh draws nothing while the dialog is closed; the caches above are
            // still updated.
            if (!allPlants && (null == mPlateDialog || !mPlateDialog.isShowing())) {
                return;
            }
            if (fieldBean != null) {
                // lineIndex is inherited and created on first use before createViewMapData fills
                // it.
                if (null == lineIndex) {
                    lineIndex = new ArrayList<>();
                }
                viewMapData.clear();
                // viewMapData is rebuilt from the current bean each time. Last close is 0 when
                // there is no basicStockBean.
                StockPanKouStructureUtil.createViewMapData(lineIndex, viewMapData, stockInfoType, mTypeInt
                        , basicStockBean == null ? 0 : basicStockBean.getLastClosePrice(), isSuspend, fieldBean);
            }

            boolean isStockTypeA = StockTypeUtils.isA(mTypeInt);
            boolean isStockTypeB = StockTypeUtils.isB(mTypeInt);

            List<StockFieldBean> dyDatas = null;
            List<StockFieldBean> gnDatas = null;
            // Only A and B shares get plate lists in the dialog; other types get the field rows
            // alone.
            if (isStockTypeA || isStockTypeB) {
                // A and B shares with no plate data return here, so no dialog is built or shown.
                if (null == data || data.isEmpty()) {
                    return;
                }

                // The "GN" list feeds the recycler adapter, while gnDatas takes the "HY" entry and
                // dyDatas the "DY" entry for DialogUtils.
                List<StockFieldBean> list = data.get("GN");
                gnDatas = data.get("HY");
                dyDatas = data.get("DY");
                if (null == list) {
                    list = new ArrayList<>();
                }
                if (null == gnDatas) {
                    gnDatas = new ArrayList<>();
                }
                if (null == dyDatas) {
                    dyDatas = new ArrayList<>();
                }
                // The adapter and its container are built once and then only given new data.
                if (null == mPlateDialogRecycleAdapter) {
                    mPlateDialogContainer = new StockPlateDialogContainer(mActivity, null, list);
                    mPlateDialogRecycleAdapter = new RecyclerListAdapter(mPlateDialogContainer);
                } else {
                    mPlateDialogContainer.setData(list);
                }
            }
            if (!isStockTypeA && !isStockTypeB) {
                mPlateDialog = DialogUtils.showPlateDialog(mPlateDialog, allPlants,
                        isGnPlant, false, null, null, mActivity, null, viewMapData, lineIndex, isNDO, (StockFieldBean) fieldBean);
            } else {
                mPlateDialog = DialogUtils.showPlateDialog(mPlateDialog, allPlants,
                        isGnPlant, false, gnDatas, dyDatas, mActivity, mPlateDialogRecycleAdapter, viewMapData, lineIndex, isNDO, (StockFieldBean) fieldBean);
            }

            // Only an explicit open attaches the dismiss listener, shows the dialog and asks the
            // presenter to force quote refreshes; onDismiss turns that off.
            if (allPlants && mPlateDialog != null) {
                mPlateDialog.setOnDismissListener(StockNewPanKouFragment.this);
                mPlateDialog.show();
                presenter.setForceRefreshPankou(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void setPlantData(HashMap<String, List<StockFieldBean>> data) {
        // A null map keeps the previous plant data; an empty or missing "HY" list leaves the
        // header row unchanged.
        if (data != null) {
            plantData = data;
            List<StockFieldBean> hbData = plantData.get("HY");
            if (hbData != null && hbData.size() > 0) {
                // showPlant also refreshes the plate dialog if it is showing, using the data just
                // stored.
                showPlant(plantData.get("HY").get(0));
            }
        }
    }

    @Override
    public void showLoadPlantDialogDataError(String code, String message, boolean isHead) {
        switch (code) {
            // Code "3" opens the dialog in its error form with no data; "2" and "-1" close an open
            // dialog; other codes do nothing.
            case "3":
                mPlateDialog = DialogUtils.showPlateDialog(mPlateDialog, true, isHead, true,
                        null, null, mActivity, null, null, null, isNDO, null);
                mPlateDialog.show();
                break;
            case "2":
            case "-1":
                if (mPlateDialog != null && mPlateDialog.isShowing()) {
                    mPlateDialog.dismiss();

                }
                break;
        }
    }

    @Override
    public void fragmentViewRelease(int code) {
        super.fragmentViewRelease(code);
        if (null != presenter) {
            presenter.release();
        }
    }

    @Override
    public void fragmentViewOnDestroy() {
        super.fragmentViewOnDestroy();
        // Only the dialog row data is cleared; the plate caches and plantData are kept.
        if (null != viewMapData) {
            viewMapData.clear();
        }
    }

    @Override
    public void setFragmentViewVisible(boolean isVisibleToUser, int pageIndex) {
        // Reset before the base call so the first quote after a visibility change records the
        // price without flashing.
        nowPriceFB = -1;
        super.setFragmentViewVisible(isVisibleToUser, pageIndex);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops the presenter's plate timer and the forced refresh started when the dialog was
        // opened.
        if (null != presenter) {
            presenter.stopPlateDialogTimeTask();
            presenter.setForceRefreshPankou(false);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showInfoData(TimeKInfoBean bean) {
        // The cross-line flag is taken from every event, even one whose tagNumber belongs to
        // another panel.
        isShowCrossLine = bean.isShowCrossLine();
        if (tagNumber == bean.getTagNumber()) {
            if (bean.isShow()) {
                showType = bean.getShowType();
                StockFieldBean stockFieldBean = (StockFieldBean) bean.getFieldBean();
                // 设置显示出正确的涨跌幅
                if (fieldBean != null) {
                    // The cross-line bean takes subtype and limit prices from the live quote,
                    // which the grid needs to show percentages and limits correctly.
                    stockFieldBean.setSubType(((StockFieldBean) fieldBean).getSubType());
                    stockFieldBean.setLimitDownPri(((StockFieldBean) fieldBean).getLimitDownPri());
                    stockFieldBean.setLimitUpPri(((StockFieldBean) fieldBean).getLimitUpPri());
                }
                // needRefreshObject false keeps mObject as the live quote; needRefreshView false
                // makes showData draw the cross-line grid for this showType.
                showData(stockFieldBean, false, false, bean.getShowType());
            } else {
                // When the cross line is hidden, the stored live quote is redrawn in live mode.
                showType = 0;
                showData(mObject, false, true, showType);
            }
        }
    }

    @Override
    public void showPanKouData(int type, BaseFieldBean fieldBean) {
        super.showPanKouData(type, fieldBean);
        // 这几种类型只更新涨跌平数量，在内存中的对象上修改
        if (type == 10004 || type == 10005 || type == 10008) {
            StockFieldBean mSourceStockFieldBean = null;
            if (fieldBean instanceof StockFieldBean) {
                //在源对象上修改
                mSourceStockFieldBean = (StockFieldBean) mObject;
                StockFieldBean mRefreshFieldBean = (StockFieldBean) fieldBean;
                mSourceStockFieldBean.setUpAmount(mRefreshFieldBean.getUpAmount());
                mSourceStockFieldBean.setDownAmount(mRefreshFieldBean.getDownAmount());
                mSourceStockFieldBean.setFlatAmount(mRefreshFieldBean.getFlatAmount());
            }
            // showType 0 is passed, so while a cross-line mode is active the update is stored in
            // mObject but not drawn.
            showData(mSourceStockFieldBean, true, true, 0);
        } else {
            showData(fieldBean, true, true, 0);
        }
    }

    /**
     * 重置缓存
     */
    @Override
    public void resetCache() {
        // After a reset the first showData sets lastFieldBean to null, so getLastFieldBean returns
        // the new quote and makeFieldBean compares it with itself.
        lastFieldBean = null;
        fieldBean = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus delivery is bound to onStart and onStop, so showInfoData receives events only
        // while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public BaseFieldBean getLastFieldBean() {
        // Falls back to the current quote when there is no previous one.
        return lastFieldBean == null ? fieldBean : lastFieldBean;
    }
}
