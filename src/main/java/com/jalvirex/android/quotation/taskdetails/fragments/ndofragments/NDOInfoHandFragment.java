/*
 * Shows a quote panel for one instrument. showData takes the first bean of a list and turns its
 * field map into 38 labelled, coloured strings, then writes them in order into the child rows of
 * an EditableExpandableView. judgeType picks the format and colour for each field number, and
 * several of its branches read yesterdayClose, which showData sets from field 21 before building
 * any entry. The bundle from newInstance supplies the code, market and type, and the type is
 * converted once to mTypeInt, which drives price formatting. A presenter is created if none was
 * injected, and data is requested on start, on refresh and on every resume.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.android.aqf.utils.MapDataUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.bean.StockDetailPanKouBean;
import com.jalvirex.android.quotation.views.EditableExpandableView;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NDOInfoHandFragment extends BaseTkHqFragment implements INDOInfoTaskContract.INDOInfoChildView{

    /**
     * Injected through setPresenter or created in initObject; initData and onRefresh tolerate
     * null, while fragmentOnResume and fragmentOnPause call it directly, so it must be set before
     * those hooks run.
     */
    private INDOInfoTaskContract.INDOInfoChildPresenter mPresenter;

    private String mName, mMarket, mCode, mType;
    private int mTypeInt;

    /**
     * The colours are resolved once, when the fragment object is built, from the configured
     * up/down strings and the current skin, and they keep those values for the life of this
     * instance.
     */
    private int mUpColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
    private int mDownColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
    private int mDefColor = SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color);

    /**
     * Reference price taken from field 21, the same field shown under "昨收"; it must be refreshed
     * before judgeType runs, because the price branches compare against it and the field 3 branch
     * multiplies by it.
     */
    private double yesterdayClose;

    /**
     * Insertion order is display order: the n-th entry is written into the n-th child view, so
     * reordering the puts changes which row shows which label.
     */
    private LinkedHashMap<String, SpannableString> viewMapData = new LinkedHashMap<>();
    /**
     * Cached on the first showData that finds the expandable view; it must hold at least as many
     * rows as viewMapData has entries (38), or get(index) throws.
     */
    private List<View> viewArrayList;
    private EditableExpandableView editableExpandableView;

    /**
     * Attaches the caller's bundle; initObject later reads "stockName", "stockMarket", "stockCode"
     * and "stockType" from it, so getArguments() must not be null.
     */
    public static NDOInfoHandFragment newInstance(Bundle bundle) {
        NDOInfoHandFragment fragment = new NDOInfoHandFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_hq_ndo_info_hand_layout;
    }

    @Override
    public void setPresenter(INDOInfoTaskContract.INDOInfoChildPresenter presenter) { mPresenter = presenter; }

    @Override
    protected void initViews() {}

    @Override
    protected void setListeners() {}

    @Override
    public void showData(Object data) {
        // Null input is ignored, and an empty list leaves the current display unchanged; only the
        // first bean of a non-empty list is used.
        if(null == data) return;
        // The presenter must hand over an ArrayList of StockDetailPanKouBean; any other collection
        // type fails here with a ClassCastException.
        ArrayList<StockDetailPanKouBean> dataList = (ArrayList<StockDetailPanKouBean>) data;
        if(dataList.size() > 0){
            StockDetailPanKouBean bean = dataList.get(0);
            Map<String, String> mapStock = bean.getDataMap();

            // Starting from an empty map guarantees it holds exactly the entries put below, in
            // that order, so the loop further down pairs them one to one with rows.
            viewMapData.clear();

            // Must come before every judgeType call. For example, with field 21 at 3.00, a value
            // of 3.10 in field 2 is coloured up and one of 2.90 is coloured down.
            yesterdayClose = NumberUtils.parseDouble(MapDataUtils.getDataFromMapByField(21, mapStock));

            /**
             * 依顺序加入，顺序与子视图一一对应
             */
            viewMapData.put("卖价",judgeType(56,mapStock));
            viewMapData.put("卖量",judgeType(66, mapStock));
            viewMapData.put("买价",judgeType(51, mapStock));
            viewMapData.put("买量",judgeType(61, mapStock));
            viewMapData.put("最新",judgeType(2, mapStock));
            viewMapData.put("涨跌",judgeType(3, mapStock));
            viewMapData.put("标的价格",judgeType(3, mapStock));
            viewMapData.put("实虚值",judgeType(30, mapStock));
            viewMapData.put("杠杆率",judgeType(26, mapStock));
            viewMapData.put("真实杠杆率",judgeType(27, mapStock));
            viewMapData.put("溢价率(%)",judgeType(31, mapStock));
            viewMapData.put("虚实度(%)",judgeType(71, mapStock));
            viewMapData.put("内在价值",judgeType(28,mapStock));
            viewMapData.put("时间价值",judgeType(29, mapStock));
            viewMapData.put("Gamma值",judgeType(72, mapStock));
            viewMapData.put("Deleta值",judgeType(73, mapStock));
            viewMapData.put("Rho值",judgeType(74, mapStock));
            viewMapData.put("Theta值",judgeType(75, mapStock));
            viewMapData.put("隐含波动率(%)",judgeType(40, mapStock));
            viewMapData.put("Vega值",judgeType(76, mapStock));
            viewMapData.put("均价",judgeType(17, mapStock));
            viewMapData.put("持仓量",judgeType(44, mapStock));
            viewMapData.put("开盘",judgeType(9, mapStock));
            viewMapData.put("仓差",judgeType(45, mapStock));
            viewMapData.put("最高",judgeType(10, mapStock));
            viewMapData.put("成交量",judgeType(6, mapStock));
            viewMapData.put("最低",judgeType(11, mapStock));
            viewMapData.put("外盘",judgeType(19, mapStock));
            viewMapData.put("结算",judgeType(36, mapStock));
            viewMapData.put("内盘",judgeType(18, mapStock));
            viewMapData.put("昨结",judgeType(12, mapStock));
            viewMapData.put("涨停",judgeType(4, mapStock));
            viewMapData.put("昨收",judgeType(21, mapStock));
            viewMapData.put("跌停",judgeType(5, mapStock));
            viewMapData.put("上市日",judgeType(16, mapStock));
            viewMapData.put("总额",judgeType(14, mapStock));
            viewMapData.put("到期日",judgeType(37, mapStock));
            viewMapData.put("剩余天数",judgeType(46, mapStock));

            // If findViews has not found the view, the map is still rebuilt but nothing is drawn.
            if(editableExpandableView != null) {
                if(viewArrayList == null)
                    viewArrayList = editableExpandableView.getChildViews();

                // index walks the child views in step with the map entries; both the label and the
                // value are rewritten on every call, so no row keeps fixed text of its own.
                int index = 0;
                for (Map.Entry<String, SpannableString> entry:viewMapData.entrySet()){
                    View tempItemView = viewArrayList.get(index);
                    TextView tvName = (TextView) tempItemView.findViewById(R.id.hq_editer_expand_item_title);
                    TextView tvValue = (TextView) tempItemView.findViewById(R.id.hq_editer_expand_item_value);
                    tvName.setText(entry.getKey());
                    tvValue.setText(entry.getValue());
                    index++;
                }
            }

        }
    }

    @Override
    public void initObject() {
        mName = getArguments().getString("stockName");
        mMarket = getArguments().getString("stockMarket");
        mCode = getArguments().getString("stockCode");
        mType = getArguments().getString("stockType");
        // Converted once here; NumberUtils.format receives it in judgeType to format the
        // price-like fields.
        mTypeInt = StockTypeUtils.type2int(mType);

        // An injected presenter is kept; a new one is built only when setPresenter has not
        // supplied one.
        if(null == mPresenter)
            mPresenter = new NDOInfoChildPresenter(this);
    }

    @Override
    protected void findViews() {
        editableExpandableView = (EditableExpandableView) root.findViewById(R.id.fragment_ndo_infoHand_exView);
    }

    @Override
    protected void initData() {
        if(null != mPresenter){
            // The request argument 3 is the same one onRefresh uses, so a start and a refresh load
            // the same data.
            mPresenter.getData(3);
        }
    }

    @Override
    public void onRefresh() {
        if(null != mPresenter) mPresenter.getData(3);
    }

    @Override
    public void fragmentOnResume() {
        // A resume reloads the data first and then resumes the presenter; a pause only stops it.
        initData();
        mPresenter.onResume();
    }

    @Override
    public void fragmentOnPause() {
        mPresenter.onStop();
    }

    /**
     * 按字段格式化数值并设置颜色。
     */
    private SpannableString judgeType(int field, Map dataMap){
        // Each branch parses the field from the map, formats it and spans a single colour over the
        // whole text with SPAN_EXCLUSIVE_EXCLUSIVE. The branch is chosen by field number alone, so
        // a field renders the same way whatever label it is stored under.
        SpannableString spannableString;
        switch (field){
            // Quantity-like fields go through formatToChineseCount and are shown in the default
            // colour.
            case 6:
            case 44:
            case 61:
            case 66:
            case 45:
                double valueToBd12 = NumberUtils.parseDouble(MapDataUtils.getDataFromMapByField(field, dataMap));
                spannableString = new SpannableString(NumberUtils.formatToChineseCount(valueToBd12));
                spannableString.setSpan(new ForegroundColorSpan(mDefColor), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            // Price fields are formatted with mTypeInt and coloured against yesterdayClose. A
            // value above it gets the up colour, an exactly equal value the default colour, and
            // anything lower the down colour.
            case 17:
            case 2:
            case 9:
            case 51:
            case 56:
                double value = NumberUtils.parseDouble(MapDataUtils.getDataFromMapByField(field, dataMap));
                spannableString = new SpannableString(NumberUtils.format(value, mTypeInt));

                if (value > yesterdayClose) {
                    spannableString.setSpan(new ForegroundColorSpan(mUpColor), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (value == yesterdayClose) {
                    spannableString.setSpan(new ForegroundColorSpan(mDefColor), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(new ForegroundColorSpan(mDownColor), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            // Field 3 is read as a ratio. The first part is ratio × yesterdayClose formatted by
            // type, and the second is ratio × 100 to two decimals. For 0.0125 and a close of 2.0,
            // the parts come from 0.025 and 1.25, joined by "/". Only a positive ratio gets an
            // explicit "+" and the up colour; zero gets the default colour and a negative ratio
            // the down colour.
            case 3:
                double valueChangeRatio = NumberUtils.parseDouble(MapDataUtils.getDataFromMapByField(field, dataMap));
                String firstValue = NumberUtils.format(valueChangeRatio * yesterdayClose, mTypeInt);

                if(valueChangeRatio > 0){
                    spannableString = new SpannableString(firstValue + "/" + "+" + NumberUtils.format(valueChangeRatio * 100, 2, true) + "%");
                    spannableString.setSpan(new ForegroundColorSpan(mUpColor), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else if(0 == valueChangeRatio){
                    spannableString = new SpannableString(firstValue + "/" + NumberUtils.format(valueChangeRatio * 100, 2, true) + "%");
                    spannableString.setSpan(new ForegroundColorSpan(mDefColor), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else{
                    spannableString = new SpannableString(firstValue + "/" + NumberUtils.format(valueChangeRatio * 100, 2, true) + "%");
                    spannableString.setSpan(new ForegroundColorSpan(mDownColor), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            // The high is always shown in the up colour, and the low in the next branch in the
            // down colour, with no comparison against yesterdayClose.
            case 10:
                double dUpPri = NumberUtils.parseDouble(MapDataUtils.getDataFromMapByField(field, dataMap));
                spannableString = new SpannableString(NumberUtils.format(dUpPri, mTypeInt));
                spannableString.setSpan(new ForegroundColorSpan(mUpColor), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 11:
                double dDownPri = NumberUtils.parseDouble(MapDataUtils.getDataFromMapByField(field, dataMap));
                spannableString = new SpannableString(NumberUtils.format(dDownPri, mTypeInt));
                spannableString.setSpan(new ForegroundColorSpan(mDownColor), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            // The total amount goes through formatToChinesePri in the default colour.
            case 14:
                double dTotalPri = NumberUtils.parseDouble(MapDataUtils.getDataFromMapByField(field, dataMap));
                spannableString = new SpannableString(NumberUtils.formatToChinesePri(dTotalPri));
                spannableString.setSpan(new ForegroundColorSpan(mDefColor), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            // These fields are shown as the raw map string, with no numeric parsing or type-based
            // formatting.
            case 16:
            case 37:
            case 46:
                String string = MapDataUtils.getDataFromMapByField(field, dataMap);
                spannableString = new SpannableString(string);
                spannableString.setSpan(new ForegroundColorSpan(mDefColor), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            // Fields 18 and 19 use the same amount formatting but fixed colours: 18 is shown in
            // the down colour and 19 in the up colour.
            case 18:
                double dInSide = NumberUtils.parseDouble(MapDataUtils.getDataFromMapByField(field, dataMap));
                spannableString = new SpannableString(NumberUtils.formatToChinesePri(dInSide));
                spannableString.setSpan(new ForegroundColorSpan(mDownColor), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 19:
                double dOutSide = NumberUtils.parseDouble(MapDataUtils.getDataFromMapByField(field, dataMap));
                spannableString = new SpannableString(NumberUtils.formatToChinesePri(dOutSide));
                spannableString.setSpan(new ForegroundColorSpan(mUpColor), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 26:  //杠杆率 %，以百分比显示
            case 27:  //真实杠杆率 %
                // The value is scaled by 100 and given two decimals, so 0.035 is formatted from
                // 3.5; no "%" is appended here.
                double valueGangGanRatio = NumberUtils.parseDouble(MapDataUtils.getDataFromMapByField(field, dataMap));
                spannableString = new SpannableString(NumberUtils.format(
                        valueGangGanRatio * 100, 2, true));
                spannableString.setSpan(new ForegroundColorSpan(mDefColor), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 71:  //虚实度
            case 31:  //溢价率 %
            case 40:  //隐含波动率
                // Same ×100, two-decimal rendering as the branch above; the "(%)" in the matching
                // labels supplies the unit.
                double value4 = NumberUtils.parseDouble(MapDataUtils.getDataFromMapByField(field, dataMap));
                spannableString = new SpannableString(NumberUtils.format(
                        value4 * 100, 2, true));
                spannableString.setSpan(new ForegroundColorSpan(mDefColor), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            default:
                // Every field number not listed above lands here and is formatted by mTypeInt in
                // the default colour.
                double bigDecimal = NumberUtils.parseDouble(MapDataUtils.getDataFromMapByField(field, dataMap));
                spannableString = new SpannableString(NumberUtils.format(bigDecimal, mTypeInt));
                spannableString.setSpan(new ForegroundColorSpan(mDefColor), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }

        return spannableString;
    }

    @Override
    public String getCode() {
        return mCode;
    }

    @Override
    public String getMarket() {
        return mMarket;
    }

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class teardown, and only if one was ever set.
        if(null != mPresenter) mPresenter.onDestroy();
    }
}
