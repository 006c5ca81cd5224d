/*
 * Shows one stock's intraday trade-by-trade list under a header with its name, latest price,
 * change percent and volume. The stock's identity comes from the fragment arguments, and a
 * presenter is created unless one was injected. Views are registered with the presenter, which
 * loads the header quote and the trade details. The presenter pushes results back through
 * showBaseData and showDetailsData and reads the stock identity and latest beans through the
 * getters. New trade rows are stored in the adapter without a redraw; updateDetailsUi later posts
 * the redraw to the UI thread.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.SzyTransUtil;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.adapter.FenShiDetailsAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.controller.MyLinearLayoutManager;
import com.jalvirex.android.quotation.views.DividerGridItemDecoration;
import com.jalvirex.android.tk_hq_quotation.R;

import io.reactivex.internal.operators.flowable.FlowableError;

/**
 * 分時成交Fragment
 */

public class FenShiDetailsFragment extends BaseTkHqFragment implements BackPressInterface, FenShiDetailsContract.DetailsView {

    private ImageView mBackIv;
    private TextView mStockName;
    private TextView mNowPrice;
    private TextView mUpPercent;
    private TextView mAmount;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Stock identity fields start empty, and mTypeInt defaults to 9, so the getters return these
     * defaults if no arguments were supplied.
     */
    private Bundle mBundle;
    private String mName = "";
    private String mCode = "";
    private String mMarket = "";
    private String mSzyMarket = "";
    private String mType = "";
    private String mSubtype = "";
    private int mTypeInt = 9;

    /**
     * -1 marks that no quote has arrived yet. It is set once from the first StockFieldBean and
     * returned by getLastPrice.
     */
    private double yesterdayPrice = -1d;
    private FenShiDetailsAdapter mAdapter;
    private FenShiDetailsContract.DetailsPresenter mPresenter;
    /**
     * These hold the latest beans the presenter delivered, and the presenter reads them back
     * through getBaseFieldBean and getDealBean.
     */
    private StockFieldBean fieldBean;
    private DealDetailsBean detailsBean;

    @Override
    public void setPresenter(FenShiDetailsContract.DetailsPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }


    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_fenshi_details_layout;
    }

    @Override
    public void initObject() {
        // Bundle.getString returns null for a missing key, so any field whose key is absent
        // becomes null rather than keeping its empty default.
        mBundle = getArguments();
        if (mBundle != null) {
            mName = mBundle.getString("stockName");
            mMarket = mBundle.getString("stockMarket");
            mCode = mBundle.getString("stockCode");
            mType = mBundle.getString("stockType");
            mSubtype = mBundle.getString("subType");
            // The numeric type and the converted market are both derived from the string type, so
            // both stay at their defaults when there are no arguments.
            mTypeInt = StockTypeUtils.type2int(mType);
            mSzyMarket = SzyTransUtil.transMarketToSzy(mType, mMarket);

        }
        // A presenter set earlier through setPresenter is kept; only when none was injected is a
        // default one built with this view.
        if (mPresenter == null) {
            mPresenter = new FenShiDetailsPresenter(this, mContext);
        }
    }

    @Override
    protected void findViews() {
        mBackIv = root.findViewById(R.id.fragment_hq_fenshi_details_layout_back_iv);
        mStockName = root.findViewById(R.id.fragment_hq_fenshi_details_layout_stock_name_tv);
        mNowPrice = root.findViewById(R.id.fragment_hq_fenshi_details_layout_stock_now_tv);
        mUpPercent = root.findViewById(R.id.fragment_hq_fenshi_details_layout_stock_percent_tv);
        mAmount = root.findViewById(R.id.fragment_hq_fenshi_details_layout_stock_amount_tv);
        mSmartRefreshLayout = root.findViewById(R.id.fragment_hq_fenshi_details_layout_refresh);
        mRecyclerView = root.findViewById(R.id.fragment_hq_fenshi_details_layout_recycle_view);
    }

    @Override
    protected void setListeners() {
        // Each view is handed to the presenter under its own numeric key, so a changed key here
        // must match what the presenter expects.
        if (mPresenter != null) {
            mPresenter.registerListener(1, mBackIv);
            mPresenter.registerListener(9997, mSmartRefreshLayout);
            mPresenter.registerListener(9996, mSmartRefreshLayout);
            mPresenter.registerListener(9995, mRecyclerView);
        }
    }

    @Override
    protected void initData() {
        if (mPresenter != null) {
            // Requests the header quote and the trade list; the results come back through
            // showBaseData and showDetailsData.
            mPresenter.loadPanKouData();
            mPresenter.loadDetailsData();
        }
    }

    @Override
    protected void initViews() {
        // Zeroing every animation duration makes rows update in place at once. Turning off change
        // animations stops rows from cross-fading on each notifyDataSetChanged.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setAddDuration(0);
            itemAnimator.setChangeDuration(0);
            itemAnimator.setMoveDuration(0);
            itemAnimator.setRemoveDuration(0);
        }
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        DividerGridItemDecoration dividerGridItemDecoration = new DividerGridItemDecoration(mContext);
        // The 15dp value is converted to pixels for the current screen density before it is used
        // as the divider's left inset.
        int paddingLeft = (int) ScreenUtils.dp2px(mContext, 15);
        dividerGridItemDecoration.setPaddingLeft(paddingLeft);

        mAdapter = new FenShiDetailsAdapter(R.layout.fragment_fenshi_details_list_item, mContext);
        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        dividerGridItemDecoration.setLastItemDraw(true);
        mRecyclerView.addItemDecoration(dividerGridItemDecoration);
        mAdapter.bindToRecyclerView(mRecyclerView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showBaseData(Object object) {
        // Error results and null are ignored, so the header keeps whatever it last showed.
        if (object instanceof FlowableError || object == null) {
            return;
        }
        if (object instanceof StockFieldBean) {
            fieldBean = (StockFieldBean) object;
            // Only the first quote sets the previous close; later quotes leave it unchanged.
            if (yesterdayPrice == -1) {
                yesterdayPrice = fieldBean.getPrec();
            }

            if (mStockName != null) {
                // The name from the arguments is the fallback when the quote carries an empty
                // name.
                mStockName.setText(TextUtils.isEmpty(fieldBean.getStockName()) ? mName : fieldBean.getStockName());
            }
            if (mNowPrice != null) {
                String str = "最新 " + NumberUtils.format(fieldBean.getCurPri(), mTypeInt);
                SpannableString spannableString = new SpannableString(str);
                // Index 2 skips the two-character label, so the colour covers the space and the
                // price. For "最新 12.34" (length 8), the span runs from 2 to 8. An unchanged price
                // gets no span and keeps the default text colour.
                if (fieldBean.getCurPri() > fieldBean.getPrec()) {
                    spannableString.setSpan(new ForegroundColorSpan(QuotationConfigUtils.sPriceUpColorInt), 2, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (fieldBean.getCurPri() < fieldBean.getPrec()) {
                    spannableString.setSpan(new ForegroundColorSpan(QuotationConfigUtils.sPriceDownColorInt), 2, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                mNowPrice.setText(spannableString);
            }
            if (mUpPercent != null) {
                // The change ratio is scaled by 100, so 0.0123 is formatted as 1.23 before the
                // percent sign is added. The colour depends only on the sign of the ratio.
                String str = "涨幅 " + NumberUtils.format(fieldBean.getChangePer()* 100, 2) + "%";
                SpannableString spannableString = new SpannableString(str);
                if (fieldBean.getChangePer() > 0) {
                    spannableString.setSpan(new ForegroundColorSpan(QuotationConfigUtils.sPriceUpColorInt), 2, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (fieldBean.getChangePer() < 0) {
                    spannableString.setSpan(new ForegroundColorSpan(QuotationConfigUtils.sPriceDownColorInt), 2, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                mUpPercent.setText(spannableString);
            }
            if (mAmount != null) {
                mAmount.setText("量 " + NumberUtils.formatToChineseCount(fieldBean.getVolume()));
            }
        }
    }

    @Override
    public void showDetailsData(Object object) {
        // Expects initViews to have created mAdapter before the first trade data arrives.
        if (object instanceof FlowableError || object == null) {
            return;
        }
        if (object instanceof DealDetailsBean) {
            detailsBean = (DealDetailsBean) object;
            // Rows are swapped in without a redraw, and updateDetailsUi triggers the redraw later.
            // The adapter also gets the stock type and the previous close from the details bean.
            mAdapter.replaceDataNotNotify(detailsBean.getTransactionDetailsBeans());
            mAdapter.setType(mTypeInt);
            mAdapter.setYesterdayPrice(detailsBean.getYesterdayPrice());
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void fragmentOnResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void fragmentOnPause() {
        // Pausing the fragment asks the presenter to stop, and resuming asks it to start again.
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the presenter after the superclass teardown frees whatever it holds once the
        // fragment is destroyed.
        if (mPresenter != null) {
            mPresenter.release();
        }
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // Returns true in every case without running any code of its own.
        return true;
    }

    @Override
    public void goBack() {
        // The cast requires mContext to be an Activity; finishing it closes the whole screen.
        if (mContext != null) {
            ((Activity) mContext).finish();
        }
    }

    @Override
    public int getStockTypeInt() {
        return mTypeInt;
    }

    @Override
    public String getStockCode() {
        return mCode;
    }

    @Override
    public String getStockMarket() {
        return mMarket;
    }

    @Override
    public String getSzyStockMarket() {
        return mSzyMarket;
    }

    @Override
    public String getSubType() {
        return mSubtype;
    }

    @Override
    public RefreshLayout getSmartRefreshLayout() {
        return mSmartRefreshLayout;
    }

    @Override
    public BaseFieldBean getBaseFieldBean() {
        return fieldBean;
    }

    @Override
    public DealDetailsBean getDealBean() {
        return detailsBean;
    }

    @Override
    public void showDetailsData(int type, DealDetailsBean tData) {
        // Only type 4 is handled; other types are ignored here.
        if (type == 4) {
            showDetailsData(tData);
        }
    }

    @Override
    public void updateDetailsUi(int type) {
        // The presenter may call this off the main thread, so the redraw is posted to the UI
        // thread. It is skipped once the fragment has no activity.
        if (type == 4 && getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public double getLastPrice() {
        // Returns the previous close taken from the first quote, or -1 before any quote has
        // arrived.
        return yesterdayPrice;
    }
}
