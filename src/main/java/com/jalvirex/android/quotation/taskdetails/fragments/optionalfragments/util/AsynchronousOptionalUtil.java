/*
 * Keeps one watchlist row up to date from quote pushes. Data arrives by three routes: an SDK
 * QuoteItem, a JSON push keyed by package id, or an already filled OptionalBean. Each is merged
 * into the shared optionalBean on the RxJava computation scheduler, turned into cell text by
 * FieldDataUtil.makeListFieldData using the current headBeans, and passed to showOnUI on the UI
 * thread. showOptionsView binds a view holder and draws the whole row, while showOnUI redraws only
 * the price flash and the field cells, and only once a holder is bound. Pending pipelines live in
 * one disposable container that cleanDisposable, onStop and setVisible(false) clear.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.util;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.push.interfaces.IPush;
import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.network.NetworkManager;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.LimitCompositeDisposable;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.adapter.OptionalListAdapter;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayItemView;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayHeadBean;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*
 * 自选股列表数据填充：接收推送数据，在计算线程中转换为OptionalBean并装载进TwoWayItemView中显示
 * */
public class AsynchronousOptionalUtil implements IPush ,NetworkManager.IPush{

    private final String TAG = AsynchronousOptionalUtil.class.getSimpleName();
    /**
     * Toggled by setVisible; switching it to false runs onStop, which drops every pipeline still
     * in flight.
     */
    private boolean isVisible = true;
    private OptionalBean optionalBean;
    //昨收
    private double lastPrice = 0;

    /**
     * Column definitions handed to FieldDataUtil.makeListFieldData on each push; showOnUI skips
     * redrawing cells while this is still null.
     */
    private List<TwoWayHeadBean> headBeans;
    private OptionalListAdapter.OptionalViewHolder optionalViewHolder;
    /**
     * -1 means not yet fixed. The first showItemViewData call locks it to that bean's item count,
     * so if the first bean has 6 values, a later bean with 7 is never drawn.
     */
    private int showItemSize = -1;
    /**
     * Price drawn last time, -1 before the first draw; a different price on the next draw starts
     * the background flash.
     */
    private double olderPrice = -1;
    /**
     * Set once from the constructor's bean type and never updated, even if showOptionsView later
     * swaps the bean; they pick which JSON packages are accepted and which key names are read.
     */
    private boolean isBK = false,isHK = false,isNDO= false;

    /**
     * Every refresh pipeline is added here, so clearing it disposes them and any push not yet
     * shown never reaches the view.
     */
    private LimitCompositeDisposable disposable = new LimitCompositeDisposable();


    /**
     * The previous close captured here is the fallback the JSON path uses whenever the bean's own
     * close is 0.
     */
    public AsynchronousOptionalUtil(@NonNull OptionalBean optionalBean){
        this.optionalBean = optionalBean;
        this.lastPrice = optionalBean.getLastClosePrice();
        isBK = StockTypeUtils.isBk(optionalBean.getType());
        isHK = StockTypeUtils.isHK(optionalBean.getType());
        isNDO = StockTypeUtils.isNDO(optionalBean.getType());
    }

    @Override
    public void push(QuoteItem quoteItem, ArrayList<OrderQuantityItem> buyList, ArrayList<OrderQuantityItem> sellList) {
        // A null item is dropped here, so refreshSzyPushDatas reads quoteItem fields without
        // checks.
        if (!ObjectUtil.isNUll(quoteItem)){
            refreshSzyPushDatas(quoteItem);
        }
    }

    @Override
    public void pushHttp(QuoteResponse quoteResponse) {

    }

    @Override
    public void pushQuotationData(int pkgId, @NonNull JSONObject jsonObject) {
        // Each package id is accepted for one class of stock only: 1001 for HK, 10000 for types
        // neither BK nor HK, 20000 for NDO; other ids are ignored. A type that is NDO but neither
        // BK nor HK passes both the 10000 and 20000 cases, and both are parsed with the NDO keys.
        switch (pkgId) {
            case 1001:
                if (isHK){
                    refreshSdPushDatas(jsonObject);
                }
                break;
            case 10000:
                if (!isBK && !isHK) {
                    refreshSdPushDatas(jsonObject);
                }
                break;
            case 20000:
                if (isNDO){
                    refreshSdPushDatas(jsonObject);
                }
                break;

        }
    }

    /**
     * Disposing here cancels queued conversions, so a push that has not yet reached showOnUI is
     * lost rather than shown late.
     */
    public void cleanDisposable(){
        disposable.clear();
    }

    /**
     * Reformats a bean that is already filled, skipping all parsing, through the same
     * computation-then-UI pipeline as the pushes.
     */
    public void refreshData(OptionalBean optionalBean){
        refreshSdPushDatas(optionalBean);
    }

    /**
     * 取出必要的数据
     *
     * @param jsonObject 原始数据
     * @return 现价、最高、最低、成交量、成交额、量比
     */
    private double[] makeOptionalHKArrayData(@NonNull JSONObject jsonObject){
        // Slot order must match the index reads in refreshSdPushDatas. optDouble returns NaN for a
        // missing key, and that NaN then flows into every value derived from the slot.
        return new double[]{
                jsonObject.optDouble("nowPrice"),
                jsonObject.optDouble("highPrice"),
                jsonObject.optDouble("lowPrice"),
                jsonObject.optDouble("volume"),
                jsonObject.optDouble("turnover"),
                jsonObject.optDouble("volumeRatio")

        };
    }

    /**
     * Same six slots in the same order as the HK builder, read under this push's own key names;
     * used when the stock is neither NDO nor HK.
     */
    private double[] makeOptionalHSArrayData(@NonNull JSONObject jsonObject){
        return new double[]{
                jsonObject.optDouble("now"),
                jsonObject.optDouble("high"),
                jsonObject.optDouble("low"),
                jsonObject.optDouble("volume"),
                jsonObject.optDouble("amount"),
                jsonObject.optDouble("lbprice")

        };
    }

    /**
     * Same slot order again for NDO stocks; note the high price comes from the key heightPrice.
     */
    private double[] makeOptionalNDOArrayData(@NonNull JSONObject jsonObject){
        return new double[]{
                jsonObject.optDouble("tradePrice"),
                jsonObject.optDouble("heightPrice"),
                jsonObject.optDouble("lowPrice"),
                jsonObject.optDouble("tradeVolume"),
                jsonObject.optDouble("totalValueTraded"),
                jsonObject.optDouble("volRate")

        };
    }

    /**
     * @param optionalViewHolder 自选列表的holder
     * @param optionalBean       数据bean
     */
    public void showOptionsView(@NonNull OptionalListAdapter.OptionalViewHolder optionalViewHolder, @NonNull OptionalBean optionalBean) {

        // Binding a holder here is what lets showOnUI draw later pushes; pushes converted before
        // the first bind update the bean but draw nothing.
        this.optionalViewHolder = optionalViewHolder;
        this.optionalBean = optionalBean;
        double now = this.optionalBean.getNow();
        // -1 marks no earlier draw, so the first bind never flashes. Example: olderPrice 10.0 and
        // now 10.2 flashes; now 10.0 does not.
        if (olderPrice != -1 && olderPrice != now) {
            showItemAnimal(now, olderPrice, optionalViewHolder);
        }
        olderPrice = now;
        //显示适配器内ItemView的内容
        showItemViewData(this.optionalBean, this.optionalViewHolder.twoWayItemView);
        showOptionsInfo(this.optionalBean, this.optionalViewHolder);//名称代码信息
        // Name, code and tags are drawn only here, not on each push, so they change only when the
        // row is rebound.
        showWhichIcon(this.optionalBean, this.optionalViewHolder);//自选股属性标签

    }

    private void showItemViewData(OptionalBean optionalBean, TwoWayItemView twoWayItemView) {
        if (twoWayItemView != null) {
            // Both lists are read without null checks, so the bean must carry item data and colors
            // before it is drawn.
            int itemDateSize = optionalBean.getItemData().size();
            int colorsSize = optionalBean.getColorsInt().size();
            if (showItemSize == -1)
                showItemSize = itemDateSize;
            // Cells are written only when values, colors and the locked width all agree; with
            // showItemSize 6, six values and five colors, the old text stays on screen.
            if (itemDateSize == colorsSize && colorsSize == showItemSize)
                twoWayItemView.setTextViewsInt(optionalBean.getItemData(), optionalBean.getColorsInt(), showItemSize, optionalBean.getChangeRatio());
        }
    }

    //股价涨跌背景闪动

    private void showItemAnimal(double now, double olderPrice, OptionalListAdapter.OptionalViewHolder optionalViewHolder) {
        // A drop flashes red when QuotationConfigUtils.sPriceChange is true and green otherwise,
        // and a rise uses the opposite pair, so the flag swaps the color convention.
        if (now < olderPrice) {
            if (QuotationConfigUtils.sPriceChange) {
                optionalViewHolder.mLinearLayoutStock.setBackgroundResource(R.drawable.theme_rect_red_optional_change);
            } else {
                optionalViewHolder.mLinearLayoutStock.setBackgroundResource(R.drawable.theme_rect_green_optional_change);
            }
            startChangeBgAnimator(optionalViewHolder.mLinearLayoutStock);
        } else if (now > olderPrice) {
            if (QuotationConfigUtils.sPriceChange) {
                optionalViewHolder.mLinearLayoutStock.setBackgroundResource(R.drawable.theme_rect_green_optional_change);
            } else {
                optionalViewHolder.mLinearLayoutStock.setBackgroundResource(R.drawable.theme_rect_red_optional_change);
            }
            startChangeBgAnimator(optionalViewHolder.mLinearLayoutStock);

        } else {
            // Equal prices reset the background to transparent; both callers only reach this
            // method when the prices differ.
            ViewCompat.setBackground(optionalViewHolder.mLinearLayoutStock, new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void startChangeBgAnimator(View targetView) {
        // The animated value drives nothing visible; the animator acts as a 500 ms timer whose
        // last frame resets the background.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(500);
        valueAnimator.start();
        valueAnimator.addUpdateListener(animation -> {
            Float value = (Float) animation.getAnimatedValue();
            // Only the final frame, value 1, acts; earlier frames leave the flash drawable
            // showing.
            if (value == 1 && targetView != null)
                ViewCompat.setBackground(targetView, new ColorDrawable(Color.TRANSPARENT));
        });
    }

    //名称代码信息
    private void showOptionsInfo(OptionalBean optionalBean, OptionalListAdapter.OptionalViewHolder optionalViewHolder) {
        // Empty names and codes leave whatever text the view already holds; the literal string
        // "null" is shown as "--".
        if (!TextUtils.isEmpty(optionalBean.getName())) {
            if ("null".equals(optionalBean.getName())) {
                optionalViewHolder.mName.setText("--");
            } else {
                optionalViewHolder.mName.setText(optionalBean.getName());
            }
        }
        if (!TextUtils.isEmpty(optionalBean.getCode())) {
            optionalViewHolder.mCode.setText(optionalBean.getCode());
        }
    }


    //自选股属性标签
    private void showWhichIcon(OptionalBean optionalBean, OptionalListAdapter.OptionalViewHolder optionalViewHolder) {
        // The earlier callers have already dereferenced the bean, so this guard only matters for
        // direct calls.
        if (optionalBean == null) {
            return;
        }
        //融
        TextView mTag0Tv = optionalViewHolder.mTag0Tv;
        //创 基础 创新 精选 板块 深港 沪港 HK
        TextView mTag1Tv = optionalViewHolder.mTag1Tv;
        //科创板及转让方式标识
        TextView mTag2Tv = optionalViewHolder.mTag2Tv;
        //CDR状态标识
        TextView mTag3Tv = optionalViewHolder.mTag3Tv;
        //融资融券标识
        switch (optionalBean.getFinancingState() + "") {
            // The state is compared as text, so any of 1, 2 or 3 shows the tag and every other
            // value hides it.
            case "1":
            case "2":
            case "3":
                mTag0Tv.setText("融");
                mTag0Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_rong_chuang_color));
                ViewCompat.setBackground(mTag0Tv, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_rong_chuang_bg));
                mTag0Tv.setVisibility(View.VISIBLE);
                break;
            default:
                mTag0Tv.setVisibility(View.GONE);
                break;

        }
        // Types 17 and 31 to 42 take their label from getGzfc, the other listed types get a fixed
        // label, and any unlisted type hides mTag1Tv.
        switch (optionalBean.getType()) {
            case 17:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
                //"基础 创新 精选"
                switch (optionalBean.getGzfc() + "") {
                    case "1":
                        mTag1Tv.setText("基础");
                        ViewCompat.setBackground(mTag1Tv, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_gz_bg));
                        mTag1Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_gz_color));
                        mTag1Tv.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        mTag1Tv.setText("创新");
                        ViewCompat.setBackground(mTag1Tv, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_gz_bg));
                        mTag1Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_gz_color));
                        mTag1Tv.setVisibility(View.VISIBLE);
                        break;
                    case "3":
                        mTag1Tv.setText("精选");
                        ViewCompat.setBackground(mTag1Tv, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_gz_bg));
                        mTag1Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_gz_color));
                        mTag1Tv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        // The text and style are reset before hiding, so a reused view keeps no
                        // stale label if it is shown again later.
                        mTag1Tv.setText("");
                        ViewCompat.setBackground(mTag1Tv, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_gz_bg));
                        mTag1Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_gz_color));
                        mTag1Tv.setVisibility(View.GONE);
                        break;
                }
                break;
            case 18:
                mTag1Tv.setVisibility(View.VISIBLE);
                mTag1Tv.setText("创");
                mTag1Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_rong_chuang_color));
                ViewCompat.setBackground(mTag1Tv, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_rong_chuang_bg));
                break;
            //"板块"
            case 71:
                mTag1Tv.setVisibility(View.VISIBLE);
                mTag1Tv.setText("板块");
                mTag1Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_sk_market_color));
                ViewCompat.setBackground(mTag1Tv, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_sk_bg));
                break;
            case 98:
                mTag1Tv.setVisibility(View.VISIBLE);
                mTag1Tv.setText("深港");
                mTag1Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_sk_market_color));
                ViewCompat.setBackground(mTag1Tv, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_sk_bg));
                break;
            case 99:
                mTag1Tv.setVisibility(View.VISIBLE);
                mTag1Tv.setText("沪港");
                mTag1Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_hk_market_color));
                ViewCompat.setBackground(mTag1Tv, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_hk_bg));
                break;
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
                mTag1Tv.setVisibility(View.VISIBLE);
                mTag1Tv.setText("HK");
                mTag1Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_hk_market_color));
                ViewCompat.setBackground(mTag1Tv, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_hk_bg));
                break;
            default:
                mTag1Tv.setVisibility(View.GONE);
                break;
        }
        //CDR状态
        switch (optionalBean.getCdrState() + "")
        {
            // Each of states 1 to 3 picks a string from the holder's resources and a style; any
            // other value hides mTag3Tv.
            case "1":
                mTag3Tv.setVisibility(View.VISIBLE);
                mTag3Tv.setText(optionalViewHolder.mTag3Tv.getResources().getString(R.string.tk_hq_details_trade_status_cq));
                mTag3Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_sk_market_color));
                mTag3Tv.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_sk_bg));
                break;
            case "2":
                mTag3Tv.setVisibility(View.VISIBLE);
                mTag3Tv.setText(optionalViewHolder.mTag3Tv.getResources().getString(R.string.tk_hq_details_trade_status_cdr));
                mTag3Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_hk_market_color));
                mTag3Tv.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_hk_bg));
                break;
            case "3":
                mTag3Tv.setVisibility(View.VISIBLE);
                mTag3Tv.setText(optionalViewHolder.mTag3Tv.getResources().getString(R.string.tk_hq_details_trade_status_hlt));
                mTag3Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_sk_market_color));
                mTag3Tv.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_sk_bg));
                break;
            default:
                mTag3Tv.setVisibility(View.GONE);
                break;
        }
        //非17及31-42类型只显示科创板标识
        switch (optionalBean.getType()) {
            // This group falls through to the transfer-type switch below; every other type decides
            // mTag2Tv from the subtype alone and returns early.
            case 17:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
                break;
            default:
                if ("K".equals(optionalBean.getSubType())){
                    mTag2Tv.setVisibility(View.VISIBLE);
                    mTag2Tv.setText(optionalViewHolder.mTag2Tv.getResources().getString(R.string.tk_hq_details_trade_status_kcb));
                    mTag2Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_kc_market_color));
                    mTag2Tv.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_kc_bg));
                } else
                    mTag2Tv.setVisibility(View.GONE);
                // Returning here skips the transfer-type switch, so for these types mTag2Tv can
                // only ever show the K subtype label.
                return;
        }
        //转让方式 M B C
        switch (optionalBean.getTransferType() + "") {
            // Reached only for types 17 and 31 to 42. Strings come from the application-wide
            // context rather than the holder's view; any value other than M, C or B hides the tag.
            case "M":
                mTag2Tv.setText(JalvirexInitializer.getInstance().getContext().getResources().getString(R.string.tk_hq_details_trade_status_zs));
                ViewCompat.setBackground(mTag2Tv, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_zs_bg));
                mTag2Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.jalvirex_hq_zs_icon_text_color));
                mTag2Tv.setVisibility(View.VISIBLE);
                break;
            case "C":
                mTag2Tv.setText(JalvirexInitializer.getInstance().getContext().getResources().getString(R.string.tk_hq_details_trade_status_jj));
                ViewCompat.setBackground(mTag2Tv, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_jj_bg));
                mTag2Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.jalvirex_hq_jj_icon_text_color));
                mTag2Tv.setVisibility(View.VISIBLE);
                break;
            case "B":
                mTag2Tv.setText(JalvirexInitializer.getInstance().getContext().getResources().getString(R.string.tk_hq_details_trade_status_lxjj));
                ViewCompat.setBackground(mTag2Tv, SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_jj_bg));
                mTag2Tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.jalvirex_hq_jj_icon_text_color));
                mTag2Tv.setVisibility(View.VISIBLE);
                break;
            default:
                mTag2Tv.setVisibility(View.GONE);
                break;
        }
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        // Hiding the row runs onStop, which disposes pending pipelines; showing it runs onResume,
        // which currently does nothing.
        isVisible = visible;
        if (isVisible) {
            onResume();
        } else {
            onStop();
        }
    }

    /**
     * Nothing is restarted here; after becoming visible the row only changes again when a new push
     * or refreshData call arrives.
     */
    public void onResume() {

    }

    public void onStop() {
        cleanDisposable();
    }

    /**
     * The new list is used by every pipeline step and by showOnUI from the next push on; a push
     * already being formatted may use either list.
     */
    public void setHeadBeans(List<TwoWayHeadBean> headBeans) {
        this.headBeans = headBeans;
    }

    /**
     * 使用已有的OptionalBean刷新数据
     * @param optionalBean 数据bean
     */
    private void refreshSdPushDatas(OptionalBean optionalBean){
        // The formatting work runs on the computation scheduler and the row is drawn on the UI
        // thread.
        disposable.add(Observable.just(optionalBean)
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(new Function<OptionalBean, ObservableSource<OptionalBean>>() {
                    @Override
                    public ObservableSource<OptionalBean> apply(OptionalBean optionalBean) throws Exception {
                        // Unlike the other two pipelines, this step runs without the instance lock
                        // and works on the passed bean; the field is replaced only when showOnUI
                        // stores it.
                        FieldDataUtil.makeListFieldData(optionalBean, headBeans);
                        return Observable.just(optionalBean);
                    }
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<OptionalBean>() {
                    @Override
                    public void accept(OptionalBean optionalBean) throws Exception {
                        showOnUI(optionalBean);
                    }
                })
        );
    }

    /**
     * JSON推送数据刷新
     * @param jsonObject 推送数据
     */
    private void refreshSdPushDatas(JSONObject jsonObject) {
        // Each push builds its own pipeline, so several can be in flight at once; the lock below
        // serialises their writes to the shared bean.
        disposable.add(Observable.just(jsonObject)
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(new Function<JSONObject, ObservableSource<OptionalBean>>() {
                    @Override
                    public ObservableSource<OptionalBean> apply(JSONObject jsonObject) throws Exception {
                        // The lock is the instance monitor, the same one showOnUI holds, so
                        // merging a push into optionalBean and drawing it on the UI thread cannot
                        // overlap.
                        synchronized (AsynchronousOptionalUtil.this) {

                        // A fresh bean is created if the field is null, so the setters below
                        // always have a target.
                        if (optionalBean == null)
                            optionalBean = new OptionalBean();
                        //昨收价为0时使用构造时传入的昨收价
                        double lastPrice = optionalBean.getLastClosePrice() == 0 ? AsynchronousOptionalUtil.this.lastPrice : optionalBean.getLastClosePrice();
                        // Key names differ per market, but all three builders fill the same six
                        // slots, so the reads below need no branching.
                        double[] doubles;
                        // isNDO is tested before isHK, so a type matching both reads the NDO keys.
                        if (isNDO)
                            doubles = makeOptionalNDOArrayData(jsonObject);
                        else if (isHK)
                            doubles = makeOptionalHKArrayData(jsonObject);
                        else
                            doubles = makeOptionalHSArrayData(jsonObject);
                        double now = doubles[0];
                        double height = doubles[1];
                        double low = doubles[2];
                        double vol = doubles[3];
                        double turn = doubles[4];
                        double swing = doubles[5];
                        // Example: now 10.5 against close 10.0 gives diff 0.5 and rate 0.05; with
                        // high 10.8 and low 9.9, flux is 0.9 / 10.0 = 0.09.
                        double diff = now - lastPrice;
                        float bvps = optionalBean.getBvps();
                        double ltas = optionalBean.getLtag();
                        float flux = 0f;
                        float rate = 0f;
                        // A zero close leaves flux and rate at 0 instead of dividing by zero.
                        if (lastPrice != 0) {
                            flux = (float) ((height - low) / lastPrice);
                            rate = (float) (diff / lastPrice);
                        }
                        float hsl = 0f;
                        // A fraction, as the quote's turnover (shown times 100): volume 5000 and
                        // getLtag() 1,000,000 give hsl 0.005.
                        if (ltas != 0) {
                            hsl = (float) (vol / ltas);
                        }
                        // Example: now 12 with getBvps 4 gives sjl 3; a zero book value leaves sjl
                        // at 0.
                        float sjl = 0f;
                        if (bvps != 0) {
                            sjl = (float) now / bvps;
                        }
                        float zgb = optionalBean.getZgb();
                        double jrl4 = optionalBean.getJlr4();
                        double quaters = optionalBean.getQuarter();
                        double slv = 0.0;
                        // slv stays 0 whenever getJlr4 is 0, which keeps makeSLV's divisor
                        // non-zero; otherwise it is computed whether or not now is 0.
                        if (now == 0) {
                            if (jrl4 != 0)
                                slv = makeSLV(quaters, zgb, now, jrl4);
                        } else {
                            if (jrl4 != 0)
                                slv = makeSLV(quaters, zgb, now, jrl4);
                        }

                        // Derived doubles are stored as floats, losing precision. The close
                        // actually used, possibly the constructor's fallback, is written back, so
                        // later pushes find a non-zero close on the bean.
                        optionalBean.setNow((float) now);
                        optionalBean.setChangeRate((float) diff);
                        optionalBean.setChangeRatio(rate);
                        optionalBean.setHeightPrice((float) height);
                        optionalBean.setLowPrice((float) low);
                        optionalBean.setVolume((float) vol);
                        optionalBean.setTurnover((float) turn);
                        optionalBean.setVolRate((float) swing);
                        optionalBean.setFlux(flux);
                        optionalBean.setHsl(hsl);
                        optionalBean.setSjl(sjl);
                        optionalBean.setPgr((float) slv);
                        optionalBean.setLastClosePrice((float) lastPrice);


                        // Cell texts and colors are prepared here, still under the lock, so
                        // showOnUI only copies finished values into views.
                        FieldDataUtil.makeListFieldData(optionalBean, headBeans);


                        return Observable.just(optionalBean);
                        }
                    }
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<OptionalBean>() {
                    @Override
                    public void accept(OptionalBean optionalBean) throws Exception {
                        showOnUI(optionalBean);
                    }
                })

        );

    }

    /**
     * 行情SDK推送数据刷新
     * @param quoteItem 推送数据
     */

    @SuppressLint("CheckResult")
    private void refreshSzyPushDatas(QuoteItem quoteItem) {

        // Same computation-then-UI pipeline as the JSON path, but every field except volume is
        // overwritten from the push instead of being derived.
        disposable.add(Observable.just(quoteItem)
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(new Function<QuoteItem, ObservableSource<OptionalBean>>() {
                    @Override
                    public ObservableSource<OptionalBean> apply(QuoteItem quoteItem) throws Exception {
                        synchronized (AsynchronousOptionalUtil.this) {

                        if (optionalBean == null)
                            optionalBean = new OptionalBean();

                        // The symbol is split at its dot: "000001.sz" sets code 000001 and market
                        // SZ. A symbol without exactly one dot keeps the previous code and market.
                        String[] split = quoteItem.symbol.split("\\.");
                        if (split.length == 2) {
                            optionalBean.setCode(split[0]);
                            optionalBean.setMarket(split[1].toUpperCase());
                        }
                        optionalBean.setName(quoteItem.name);
                        // Unlike the JSON path, the close always comes from the push, with no
                        // fallback to the constructor's value.
                        optionalBean.setLastClosePrice(NumberUtils.parseFloat(quoteItem.preClosePriceFormatted));
                        optionalBean.setNow(NumberUtils.parseFloat(quoteItem.lastPriceFormatted));
                        optionalBean.setChangeRate(NumberUtils.parseFloat(NumberUtils.determineSZChange(quoteItem.changeFormatted)));
                        // The field is divided by 100 and given the sign from determineSZSign.
                        // Example: changeRate "250" with a negative sign becomes -2.5.
                        optionalBean.setChangeRatio((NumberUtils.parseFloat(quoteItem.changeRate) / 100) * NumberUtils.determineSZSign(quoteItem.changeSign));
                        optionalBean.setOpen(NumberUtils.parseFloat(quoteItem.openPrice));
                        float nowVolume = NumberUtils.parseFloat(quoteItem.nowVolume);
                        float volume = optionalBean.getVolume();
                        // Each push's nowVolume is added to the volume already stored, so it is treated as
                        // an increment. Handling the same push twice counts it twice.
                        optionalBean.setVolume(volume + nowVolume);
                        optionalBean.setTurnover(NumberUtils.parseFloat(quoteItem.amount));
                        optionalBean.setHeightPrice(NumberUtils.parseFloat(quoteItem.highPrice));
                        optionalBean.setLowPrice(NumberUtils.parseFloat(quoteItem.lowPrice));
                        // Amplitude, turnover rate and order ratio arrive as percentages and are
                        // stored as fractions, matching the JSON path: amplitudeRate 3.5 becomes
                        // 0.035.
                        optionalBean.setFlux(NumberUtils.parseFloat(quoteItem.amplitudeRate) / 100);
                        optionalBean.setHsl(NumberUtils.parseFloat(quoteItem.turnoverRate) / 100);
                        optionalBean.setVolRate(NumberUtils.parseFloat(quoteItem.volumeRatio));
                        optionalBean.setWb(NumberUtils.parseFloat(quoteItem.orderRatio) / 100);
                        // pe goes into the same pgr slot that the JSON path fills from makeSLV.
                        optionalBean.setPgr(NumberUtils.parseFloat(quoteItem.pe));
                        // When the error is thrown, sjl keeps its previous value and the rest of
                        // the update still goes ahead.
                        try {
                            //SDK中可能不存在该字段
                            optionalBean.setSjl(NumberUtils.parseFloat(quoteItem.avgPb));
                        } catch (NoSuchFieldError e) {
                        }

                        FieldDataUtil.makeListFieldData(optionalBean, headBeans);

                        return Observable.just(optionalBean);
                        }
                    }
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<OptionalBean>() {
                    @Override
                    public void accept(OptionalBean optionalBean) throws Exception {
                        showOnUI(optionalBean);
                    }
                })
        );
    }

    /**
     * Synchronized on the instance, so it waits for any pipeline step holding the lock. Without a
     * bound holder nothing is drawn, and neither the field nor olderPrice changes, so the first
     * draw after binding compares against the price seen at binding.
     */
    private synchronized void showOnUI(OptionalBean optionalBean){
        if (optionalViewHolder != null){
            this.optionalBean = optionalBean;
            double now = this.optionalBean.getNow();
            if (olderPrice != -1 && olderPrice != now) {
                showItemAnimal(now, olderPrice, optionalViewHolder);
            }
            olderPrice = now;
            //显示适配器内ItemView的内容
            if (headBeans != null)
                showItemViewData(optionalBean, optionalViewHolder.twoWayItemView);
        }


    }

    /**
     * Called with getQuarter, getZgb, the price and getJlr4 in that order, it returns quarter ×
     * zgb × price / (jlr4 × 1.2): 4, 100, 10 and 2000 give 4000 / 2400 ≈ 1.67. The caller
     * guarantees the last argument is non-zero.
     */
    private double makeSLV(double jrl, double zgb, double now, double slv) {

        return (jrl * zgb * now) / (slv * 1.0d * 1.2d);
    }

}
