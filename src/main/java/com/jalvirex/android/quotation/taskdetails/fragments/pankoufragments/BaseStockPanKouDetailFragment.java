/*
 * Abstract base for quote header ("pan kou") fragments. It binds the price and change views plus
 * an eight-slot grid of title, value and row views, and on first creation fills price, change and
 * change percent from basicStockBean. Text is coloured by the sign of the change, and a
 * DetailPanKouInfoMessage is posted on EventBus. The creation order is: findViews once per root,
 * then initObject, initData, initViews and setListeners, and finally isCreated is set to true,
 * except in cache mode. After that, onRefresh reruns only initData. Subclasses must supply
 * resetCache, which runs on every initBundle. The push callbacks and chart getters here are no-ops
 * or return null.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.ListCacheBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.message.DetailPanKouInfoMessage;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.bases.BaseTkDetailFragment;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.chart.interfaces.IPushDataCallBack;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseStockPanKouDetailFragment extends BaseTkDetailFragment implements IPushDataCallBack {
    protected RelativeLayout mBackground;
    protected TextView mNowTv;
    protected TextView mUpAmountTv;
    protected TextView mUpPercentTv;
    protected TextView mLayoutInfo;
    /**
     * Slots 0–3 hold the first grid row (ids ending 11–14) and slots 4–7 the second row (ids
     * ending 21–24), as filled by findViews.
     */
    protected TextView[] mTitlesTv;
    protected TextView[] mValuesTv;
    protected LinearLayout[] mTextsLl;
    /**
     * getBaseFieldBean casts this field, so it must hold a BaseFieldBean or null, or a
     * ClassCastException follows.
     */
    protected Object mObject;
    protected ImageView mPanKouMoreImg;
    protected double nowPriceFB = -1;
    protected boolean isLoaded = false;
    protected int stockInfoType = -1;
    protected ArrayList<Integer> lineIndex = null;
    protected int tagNumber;
    protected BaseFieldBean fieldBean;
    /**
     * Built on the first initViews call and reposted as it is afterwards, so it keeps the values
     * from that first call.
     */
    protected DetailPanKouInfoMessage infoMessage;
    protected View mPlantRl;
    protected View mNdoPlateLl;
    protected TextView mPlantNametv;
    protected TextView mPlantUppercenttv;
    protected TextView mNdoPlateNameTv;
    protected TextView mNdoPlateNowTv;


    /**
     * Allocated here so findViews can fill the slots. The length of 8 matches the eight ids bound
     * per array.
     */
    public BaseStockPanKouDetailFragment() {
        mTitlesTv = new TextView[8];
        mValuesTv = new TextView[8];
        mTextsLl = new LinearLayout[8];
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up only when root is first created; a reused root keeps its earlier
        // references.
        if (null == root) {
            root = super.onCreateView(inflater, container, savedInstanceState);
            findViews();
        }
        try {
            // In cache mode nothing is initialised here. Any exception is logged and leaves
            // isCreated false, so onRefresh will not call initData.
            if (!isCacheMode) {
                // initViews must run while isCreated is still false, because it does nothing once
                // the flag is set. Setting the flag last makes every later initViews call a no-op.
                initObject();
                initData();
                initViews();
                setListeners();
                isCreated = true;
            }
        } catch (Exception e) {
            Log.e("BaseStockPanKouDetail", "onCreateView initialisation failed", e);

        }
        return root;
    }

    @Override
    public void preLoading() {
        // Only the argument-dependent state is prepared here; the steps that touch views wait for
        // onCreateView.
        initObject();
    }

    @Override
    protected void findViews() {
        // Does nothing if super.onCreateView returned null, so every view field stays null in that
        // case.
        if (root != null) {
            mLayoutInfo = (TextView) root.findViewById(R.id.fragment_pankou_head_layout_info);
            mBackground = (RelativeLayout) root.findViewById(R.id.fragment_pankou_head_layout_bg);
            mNowTv = (TextView) root.findViewById(R.id.fragment_pankou_head_layout_now);
            mUpAmountTv = (TextView) root.findViewById(R.id.fragment_pankou_head_layout_up);
            mUpPercentTv = (TextView) root.findViewById(R.id.fragment_pankou_head_layout_uppercent);
            mPlantNametv = (TextView) root.findViewById(R.id.fragment_pankou_head_layout_plate_name);
            mPlantUppercenttv = (TextView) root.findViewById(R.id.fragment_pankou_head_layout_plate_uppercent);
            mPlantRl = root.findViewById(R.id.fragment_pankou_head_layout_plate_rl);
            mNdoPlateLl = root.findViewById(R.id.fragment_pankou_head_layout_biaodi_ll);
            mNdoPlateNameTv = (TextView) root.findViewById(R.id.fragment_pankou_head_layout_ndo_plate_name);
            mNdoPlateNowTv = (TextView) root.findViewById(R.id.fragment_pankou_head_layout_ndo_plate_now);
            mPanKouMoreImg = (ImageView) root.findViewById(R.id.fragment_new_bond_pankou_more_img);
            mTitlesTv[0] = (TextView) root.findViewById(R.id.fragment_tk_hq_pk_mid_title_11);
            mTitlesTv[1] = (TextView) root.findViewById(R.id.fragment_tk_hq_pk_mid_title_12);
            mTitlesTv[2] = (TextView) root.findViewById(R.id.fragment_tk_hq_pk_mid_title_13);
            mTitlesTv[3] = (TextView) root.findViewById(R.id.fragment_tk_hq_pk_mid_title_14);
            mValuesTv[0] = (TextView) root.findViewById(R.id.fragment_tk_hq_pk_mid_value_11);
            mValuesTv[1] = (TextView) root.findViewById(R.id.fragment_tk_hq_pk_mid_value_12);
            mValuesTv[2] = (TextView) root.findViewById(R.id.fragment_tk_hq_pk_mid_value_13);
            mValuesTv[3] = (TextView) root.findViewById(R.id.fragment_tk_hq_pk_mid_value_14);
            mTextsLl[0] = (LinearLayout) root.findViewById(R.id.fragment_tk_hq_pk_mid_ll_11);
            mTextsLl[1] = (LinearLayout) root.findViewById(R.id.fragment_tk_hq_pk_mid_ll_12);
            mTextsLl[2] = (LinearLayout) root.findViewById(R.id.fragment_tk_hq_pk_mid_ll_13);
            mTextsLl[3] = (LinearLayout) root.findViewById(R.id.fragment_tk_hq_pk_mid_ll_14);
            mTitlesTv[4] = (TextView) root.findViewById(R.id.fragment_tk_hq_pk_mid_title_21);
            mTitlesTv[5] = (TextView) root.findViewById(R.id.fragment_tk_hq_pk_mid_title_22);
            mTitlesTv[6] = (TextView) root.findViewById(R.id.fragment_tk_hq_pk_mid_title_23);
            mTitlesTv[7] = (TextView) root.findViewById(R.id.fragment_tk_hq_pk_mid_title_24);
            mValuesTv[4] = (TextView) root.findViewById(R.id.fragment_tk_hq_pk_mid_value_21);
            mValuesTv[5] = (TextView) root.findViewById(R.id.fragment_tk_hq_pk_mid_value_22);
            mValuesTv[6] = (TextView) root.findViewById(R.id.fragment_tk_hq_pk_mid_value_23);
            mValuesTv[7] = (TextView) root.findViewById(R.id.fragment_tk_hq_pk_mid_value_24);
            mTextsLl[4] = (LinearLayout) root.findViewById(R.id.fragment_tk_hq_pk_mid_ll_21);
            mTextsLl[5] = (LinearLayout) root.findViewById(R.id.fragment_tk_hq_pk_mid_ll_22);
            mTextsLl[6] = (LinearLayout) root.findViewById(R.id.fragment_tk_hq_pk_mid_ll_23);
            mTextsLl[7] = (LinearLayout) root.findViewById(R.id.fragment_tk_hq_pk_mid_ll_24);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListeners() {
    }

    @Override
    public void onRefresh() {
        // Before creation succeeds, a refresh does nothing.
        if (isCreated) {
            initData();
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initViews() {
        // Runs only before creation has completed, so the header is filled once from the cached
        // bean.
        if (!isCreated) {
            String now = "";
            String up = "";
            String lastClose = "";
            String upPercent = "";
            double upPercentDouble = 0;
            // An OptionalBean supplies the price, change, ratio and last close. A ListCacheBean
            // supplies cache columns 1–3 and leaves lastClose empty. Any other type leaves every
            // string empty and the ratio at 0, which takes the unchanged branch below.
            if (basicStockBean instanceof OptionalBean) {
                OptionalBean optionalBean = (OptionalBean) basicStockBean;
                now += NumberUtils.format(optionalBean.getNow(), mTypeInt);
                up += NumberUtils.format(optionalBean.getChangeValue(), mTypeInt);
                upPercentDouble = optionalBean.getChangeRatio();
                lastClose = NumberUtils.format(optionalBean.getLastClosePrice(), mTypeInt);
            } else if (basicStockBean instanceof ListCacheBean) {
                ListCacheBean listCacheBean = (ListCacheBean) basicStockBean;
                now += NumberUtils.format(listCacheBean.getCacheCol1(), mTypeInt);
                up += NumberUtils.format(listCacheBean.getCacheCol2(), mTypeInt);
                upPercentDouble = NumberUtils.parseDouble(listCacheBean.getCacheCol3());
            }
            mNowTv.setText(now);
            // A positive change gets a "+" prefix, for example "1.25" becomes "+1.25" while
            // "-0.30" stays as it is. Non-numeric text such as an empty string throws, and the
            // text is kept unchanged.
            try {
                float upFloat = Float.parseFloat(up);
                // 把+添加放到数字处理之后
                if (upFloat > 0) {
                    up = "+" + up;
                }
            } catch (Exception e) {
            }
            // For index types the change text is replaced by
            // StockPanKouStructureUtil.getChangeValue, which receives now, lastClose and the
            // signed change.
            if (StockTypeUtils.isIndex(mTypeInt)) {
                up = StockPanKouStructureUtil.getChangeValue(now, lastClose, up);
            }
            mUpAmountTv.setText(up);
            // The ratio is a fraction and is multiplied by 100 before formatting: 0.0123 becomes
            // 1.23, then gets a "+" and a "%". All three texts take the rise colour.
            if (upPercentDouble > 0) {
                upPercent = "+" + NumberUtils.format(upPercentDouble * 100, 2, true);
                mUpPercentTv.setText(upPercent + "%");
                mNowTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
                mUpAmountTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
                mUpPercentTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
            } else if (upPercentDouble == 0) {
                upPercent = NumberUtils.format(upPercentDouble * 100, 2, true);
                mUpPercentTv.setText(upPercent + "%");
                mNowTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
                mUpAmountTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
                mUpPercentTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
            } else {
                upPercent = NumberUtils.format(upPercentDouble * 100, 2, true);
                mUpPercentTv.setText(upPercent + "%");
                mNowTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
                mUpAmountTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
                mUpPercentTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
            }
            String percentStr = upPercent + "%";
            // The message is created only when none exists yet; otherwise the earlier message is
            // posted again.
            if (infoMessage == null)
                infoMessage = new DetailPanKouInfoMessage(mCode, mMarket, tagNumber, now, percentStr, up);
            EventBus.getDefault().post(infoMessage);
        }

    }

    @Override
    public BaseFieldBean getBaseFieldBean() {
        return (BaseFieldBean) mObject;
    }

    @Override
    public DealDetailsBean getDetailsBean() {
        return null;
    }

    @Override
    public void onChartRefresh() {
    }

    public abstract void resetCache();

    @Override
    public double getLastPrice() {
        // Throws NullPointerException if basicStockBean has not been set.
        return basicStockBean.getLastClosePrice();
    }

    @Override
    public void initBundle() {
        super.initBundle();
        // Each subclass clears its cache every time the bundle is read, after the base class has
        // processed it.
        resetCache();
    }

    @Override
    public DealDetailsBean getDealBean() {
        return null;
    }

    /**
     * Pushed quote data is ignored here; subclasses that show it override this method.
     */
    @Override
    public void showPanKouData(int code, BaseFieldBean dataStr) {
    }

    @Override
    public void showDetailsData(int code, DealDetailsBean detailsBean) {
    }

    @Override
    public void showServiceTime(int closeTime, String closeTimeStr) {
    }

    @Override
    public void updateDetailsUi(int detailsUi) {
    }

    @Override
    public SimpleChartView getPushSimpleChartView() {
        return null;
    }

    @Override
    public TimeSharingBean getTimeShareBean() {
        return null;
    }
}
