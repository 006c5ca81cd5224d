package com.jalvirex.android.view.quotationchartviews;

import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.chart.R;
import com.jalvirex.android.view.chart.interfaces.CrossCursorMoveCallBack;
import com.jalvirex.android.view.chart.interfaces.Swipe2LineInterface;
import com.jalvirex.android.view.chart.interfaces.ZoomStopCallBack;
import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.chart.viewbeans.CrossLine;
import com.jalvirex.android.view.chart.viewbeans.ProfitLossLine;
import com.jalvirex.android.view.chart.views.QuotationChartView;
import com.jalvirex.android.view.quotationchartviews.bean.BuySellPointBean;
import com.jalvirex.android.view.quotationchartviews.util.DoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 走势图框架
 *
 * @ClassName SimpleChartView
 */
public class SimpleChartView
        extends BaseChartView
        implements Swipe2LineInterface, ZoomStopCallBack {
    private QuotationChartView mainView;
    private QuotationChartView sideView;

    private TextView mSideIndexTv;
    private LinearLayout mSlideMoreLt;
    private LinearLayout mSlideIndexLl;
    private LongClickImageView mSlideLeftTv;
    private LongClickImageView mSlideRightTv;
    private ImageView mZoomInIv, mZoomOutIv;
    private ImageView mSwitchButton;
    private CheckBox mHuIndexTv, mShenZhengIndexTv, mGEMIndexTv;

    /**
     * 是否正在缩放
     */
    private boolean isZooming = false;
    /**
     * 左移到极限了没
     */
    private boolean isMoveLeftStop;
    /**
     * 右移到极限了没
     */
    private boolean isMoveRightStop;

    private boolean mSwitchOpen = false;

    private CandleLine kLineElement;// 买卖点的展示

    private SimpleViewThereIndexClick simpleViewThereIndexClick;// 指数连线点击事件

    private boolean isNeedSHIndexLine = false;// 是否显示沪指对应走势线
    private boolean isNeedSZIndexLine = false;// 是否显示深指对应走势线
    private boolean isNeedCYIndexLine = false;// 是否显示创指对应走势线

    private SimpleChartSideIndexClick chartSideIndexClick;
    private DoubleClickListener mDoubleClickListener;

    /**
     * 判断是雷达图吗
     */
    private boolean isRadarMapView = true;

    /**
     * 缩放事件双击事件
     */
    private SimpleExpandClick simpleExpandClick;

    private boolean mABooleanFirst, mABooleanSecond, mABooleanThird, mABooleanFour, mABooleanFif;

    /**
     * 走势图点击切换
     */
    private SimpleChartChildViewClick simpleChartChildViewClick;

    /**
     * 收益
     */
    private ProfitLossLine profitLossElement;

    /**
     * 手势滑动时移动十字光标
     *
     * @param cellwidth
     */
    @Override
    public void moveIng(float cellwidth) {
        // 未到极限时按滑动方向移动十字光标
        if (cellwidth < 0) {
            if (!isMoveRightStop) {
                rightMoveCrossCursor();
            }

        } else if (cellwidth > 0) {
            if (!isMoveLeftStop) {
                leftMoveCrossCursor();
            }
        }
        // 刷新十字光标
        mainView.setCrossLineCellwidth(getCellWidth());
        // 刷新副图十字光标
        if (sideView != null) {
            sideView.setCrossLineCellwidth(getCellWidth());
        }
        // 刷新十字光标
        mainView.setCrossLineStartX(getStartX());
        // 刷新副图十字光标
        if (sideView != null) {
            sideView.setCrossLineStartX(getStartX());
        }
        // 恢复按钮
        if (mSlideLeftTv != null) {
            // setImageAlpha exists from API 16; older versions use setAlpha(int). 255 is fully
            // opaque and 100 is the dimmed "at limit" look.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mSlideLeftTv.setImageAlpha(255);
            } else {
                mSlideLeftTv.setAlpha(255);
            }
            // The flag changes only when the button exists. Without a button it keeps its value
            // and does not block movement.
            isMoveLeftStop = false;
        }
        if (mSlideRightTv != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mSlideRightTv.setImageAlpha(255);
            } else {
                mSlideRightTv.setAlpha(255);
            }
            isMoveRightStop = false;
        }
    }

    @Override
    public void moveLeftStop() {
        if (mSlideLeftTv != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mSlideLeftTv.setImageAlpha(100);
            } else {
                mSlideLeftTv.setAlpha(100);
            }
            isMoveLeftStop = true;
        }
        if (mSlideRightTv != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mSlideRightTv.setImageAlpha(255);
            } else {
                mSlideRightTv.setAlpha(255);
            }
            isMoveRightStop = false;
        }

    }

    @Override
    public void moveRightStop() {
        if (mSlideLeftTv != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mSlideLeftTv.setImageAlpha(255);
            } else {
                mSlideLeftTv.setAlpha(255);
            }
            isMoveLeftStop = false;
        }
        if (mSlideRightTv != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mSlideRightTv.setImageAlpha(100);
            } else {
                mSlideRightTv.setAlpha(100);
            }
            isMoveRightStop = true;
        }
    }

    @Override
    public void moveLeftRightStop() {
        if (mSlideLeftTv != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mSlideLeftTv.setImageAlpha(100);
            } else {
                mSlideLeftTv.setAlpha(100);
            }
            isMoveLeftStop = true;
        }
        if (mSlideRightTv != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mSlideRightTv.setImageAlpha(100);
            } else {
                mSlideRightTv.setAlpha(100);
            }
            isMoveRightStop = true;
        }
    }

    public void setMainSomethingInfo(List<String> infos, List<Integer> havePosition) {
        if (mainView != null) {
            // Does nothing when there is no main chart.
            mainView.setSomethingInfo(infos, havePosition);
        }
    }

    public void setSubSomethingInfo(List<String> infos, List<Integer> havePosition) {
        if (sideView != null) {
            sideView.setSomethingInfo(infos, havePosition);
        }
    }

    @Override
    public void swipe2Right(int distance) {
        if (mainView != null) {
            // Each swipe is forwarded to both charts to keep them scrolled in step. A missing view
            // is skipped.
            mainView.swipe2Right(distance);
        }
        if (sideView != null) {
            sideView.swipe2Right(distance);
        }
    }

    @Override
    public void swipe2Right() {
        if (mainView != null) {
            mainView.swipe2Right();
        }
        if (sideView != null) {
            sideView.swipe2Right();
        }
    }

    @Override
    public void swipe2Left(int distance) {
        if (mainView != null) {
            mainView.swipe2Left(distance);
        }
        if (sideView != null) {
            sideView.swipe2Left(distance);
        }
    }

    @Override
    public void swipe2Left() {
        if (mainView != null) {
            mainView.swipe2Left();
        }
        if (sideView != null) {
            sideView.swipe2Left();
        }
    }

    public boolean isNeedSHIndexLine() {
        return isNeedSHIndexLine;
    }

    public void setNeedSHIndexLine(boolean needSHIndexLine) {
        isNeedSHIndexLine = needSHIndexLine;
    }

    public boolean isNeedSZIndexLine() {
        return isNeedSZIndexLine;
    }

    public void setNeedSZIndexLine(boolean needSZIndexLine) {
        isNeedSZIndexLine = needSZIndexLine;
    }

    public boolean isNeedCYIndexLine() {
        return isNeedCYIndexLine;
    }

    public void setNeedCYIndexLine(boolean needCYIndexLine) {
        isNeedCYIndexLine = needCYIndexLine;
    }

    public void setSimpleChartChildViewClick(SimpleChartChildViewClick simpleChartChildViewClick) {
        this.simpleChartChildViewClick = simpleChartChildViewClick;
    }

    public SimpleExpandClick getSimpleExpandClick() {
        return simpleExpandClick;
    }

    public void setSimpleExpandClick(SimpleExpandClick simpleExpandClick) {
        this.simpleExpandClick = simpleExpandClick;
    }

    public void setSimpleViewThereIndexClick(SimpleViewThereIndexClick simpleViewThereIndexClick) {
        this.simpleViewThereIndexClick = simpleViewThereIndexClick;
    }

    public void setRadarMapView(boolean radarMapView) {
        isRadarMapView = radarMapView;
    }

    public void setHuIndexChecked(boolean isChecked) {
        if (mHuIndexTv != null) {
            mHuIndexTv.setChecked(isChecked);
        }
    }

    public void setShenZhengIndexChecked(boolean isChecked) {
        if (mShenZhengIndexTv != null) {
            mShenZhengIndexTv.setChecked(isChecked);
        }
    }

    public void setGEMIndexChecked(boolean isChecked) {
        if (mGEMIndexTv != null) {
            mGEMIndexTv.setChecked(isChecked);
        }
    }

    /**
     * 隐藏指数布局和更多布局
     */
    public void reSetSimpleChartFunction() {
        if (mSlideIndexLl != null) mSlideIndexLl.setVisibility(View.GONE);
        if (mSlideMoreLt != null) mSlideMoreLt.setVisibility(View.GONE);
    }

    /**
     * 重置开关按钮
     */
    public void resetSwitchButton() {
        if (mSwitchButton != null)
            mSwitchButton.setImageResource(R.drawable.hq_kchart_func_close);
        // The flag is reset even when the button is missing, so state and icon can differ.
        mSwitchOpen = false;
    }

    /**
     * 重置k线图功能
     */
    public void resetKLineFunction() {
        // Restores both zoom buttons to full opacity before both charts reset their zoom.
        if (mZoomInIv != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mZoomInIv.setImageAlpha(255);
            } else {
                mZoomInIv.setAlpha(255);
            }
        }
        if (mZoomOutIv != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mZoomOutIv.setImageAlpha(255);
            } else {
                mZoomOutIv.setAlpha(255);
            }

        }
        if (mainView != null) {
            mainView.resetZoom();
        }
        if (sideView != null) {
            sideView.resetZoom();
        }
    }

    /**
     * 设置开关按钮的可见性
     */
    public void setZoomViewVisibility(int visibility) {
        if (mSwitchButton != null) {
            mSwitchButton.setVisibility(visibility);
        }
    }

    public void setDoubleClickListener(DoubleClickListener mDoubleClickListener) {
        this.mDoubleClickListener = mDoubleClickListener;
    }

    public void setChartSideIndexClick(SimpleChartSideIndexClick simpleChartSideIndexClick) {
        this.chartSideIndexClick = simpleChartSideIndexClick;
        if (mSideIndexTv != null) {
            // The listener calls the parameter, not the field. It is installed only if the text
            // view exists at this moment, so a later view does not get it.
            mSideIndexTv.setOnClickListener(v -> simpleChartSideIndexClick.sideViewIndexClick(mSideIndexTv));
        }
    }

    public TextView getSubViewTv() {
        return mSideIndexTv;
    }

    public void setSubViewTv(String title) {
        if (mSideIndexTv != null) {
            // The text is posted so it is set on the UI thread. getHandler() is null until the
            // view is attached, so call this only after attachment.
            getHandler().post(() -> mSideIndexTv.setText(title));
        }
    }

    /**
     * 设置是否显示买卖点
     */
    public void setIsShowBuySellPoint(boolean isShow) {
        if (kLineElement != null) {
            kLineElement.setShowBuySellPoint(isShow);
        }
    }

    public boolean isABooleanFirst() {
        return mABooleanFirst;
    }

    public boolean isABooleanSecond() {
        return mABooleanSecond;
    }

    public boolean isABooleanThird() {
        return mABooleanThird;
    }

    public boolean isABooleanFour() {
        return mABooleanFour;
    }

    public boolean isABooleanFif() {
        return mABooleanFif;
    }

    /**
     * 个人收益视图
     */
    private void profit() {
        // The line is reused between calls so its data survives a view rebuild.
        if (profitLossElement == null) {
            profitLossElement = new ProfitLossLine();
        }
        // Clearing the children first leaves the profit line as the only element drawn in the main
        // view.
        mainView.removeAllChildren();
        mainView.addChildren(profitLossElement);
        mainView.setChartShowType(25);
    }

    /**
     * 设置数据源
     */
    public void setProfitLossValues(ProfitLossLine.ProfitLossBean data) {
        // profitLossElement is only created in profit(). This method and setNdoNowPrice need that
        // to have run first.
        profitLossElement.setData(data);
        // 处理最大最小值
        setMainCoordinatesExtremum((float) data.getdHighRate(), (float) data.getdLowRate());
        float maxHigh = Math.abs((float) data.getdHighRate());
        float maxLow = Math.abs((float) data.getdLowRate());
        // Uses the larger magnitude of the high and low rates so the profit axis is balanced about
        // zero.
        maxHigh = maxHigh > maxLow ? maxHigh : maxLow;
        // Slot 0 holds the axis title and slots 1..8 hold the values, so the array is always 9
        // long.
        String[] lineLeft = new String[9];
        for (int i = 0; i < 9; i++) {
            // Symmetric scale around zero: the step is maxHigh/4, so with maxHigh 0.2 the values
            // for i = 0..8 run -0.2, -0.15 … 0 … 0.2. Each label stores -v, so row 1 reads 0.15
            // and row 8 reads -0.2. Zero is not negated because String.valueOf(-0.0f) gives
            // "-0.0".
            float v = 2 * maxHigh / 8 * i - maxHigh;
            if (i == 0) {
                lineLeft[i] = "收益";
            } else {
                lineLeft[i] = NumberUtils.formatToChinese(v != 0 ? String.valueOf(-v) : String.valueOf(v), 4, true);
            }
        }

        // Picks the high or low price by absolute value. With high 12 and low 10 it picks 12, the
        // step is (12 - 10) / 6 ≈ 0.333, and the labels for i = 0..5 read 10, 10.33 … 11.67.
        double maxPirce = Math.abs(data.getdHighPrice()) > Math.abs(data.getdLowPrice()) ? data.getdHighPrice() : data.getdLowPrice();
        double minPrice = data.getdLowPrice();
        String[] lineR = new String[7];
        for (int i = 0; i < 7; i++) {
            // The last slot of the 7 holds the axis title, not a value.
            if (i == 6) {
                lineR[i] = "价格";
            } else {
                double v = (maxPirce - minPrice) / 6;
                lineR[i] = NumberUtils.formatToChinese(String.valueOf(minPrice + (v * i)), 4, true);
            }
        }

        // Only the left and right scales are set; the other two are passed as empty arrays.
        setMainChartScale(lineLeft, new String[0], lineR, new Float[0]);
    }

    public void setNdoNowPrice(double now) {
        profitLossElement.setNdoPrice(now);
    }

    public void setBuySellPointList(ArrayList<BuySellPointBean> buySellPointList) {
        // Repaints even when there is no candle line to receive the list.
        if (kLineElement != null) {
            kLineElement.setBuySellList(buySellPointList);
        }
        invalidateAllView();
    }

    public void setCrossCursorMoveCallBack(CrossCursorMoveCallBack callBack) {
        if (mainView != null) {
            mainView.setCrossCursorMoveCallBack(callBack);
        }
        if (sideView != null) {
            sideView.setCrossCursorMoveCallBack(callBack);
        }

    }

    /**
     * When both views exist the side view's result overwrites the main view's, so the return value
     * follows the side view. It returns 0 when neither exists.
     */
    public int leftMoveCrossCursor() {
        int ret = 0;
        if (mainView != null) {
            ret = mainView.leftMoveCrossCursor();
        }
        if (sideView != null) {
            ret = sideView.leftMoveCrossCursor();
        }
        return ret;
    }

    public int leftMoveCrossCursor(boolean isMoveOneStep) {
        int ret = 0;
        if (mainView != null) {
            ret = mainView.leftMoveCrossCursor(isMoveOneStep);
        }
        if (sideView != null) {
            ret = sideView.leftMoveCrossCursor(isMoveOneStep);
        }
        // The step variants repaint here, while the no-argument variants leave the redraw to the
        // caller.
        invalidateAllView();
        return ret;
    }

    public int rightMoveCrossCursor() {
        int ret = 0;
        if (mainView != null) {
            ret = mainView.rightMoveCrossCursor();
        }
        if (sideView != null) {
            ret = sideView.rightMoveCrossCursor();
        }
        return ret;
    }

    public int rightMoveCrossCursor(boolean isMoveOneScreen) {
        int ret = 0;
        if (mainView != null) {
            ret = mainView.rightMoveCrossCursor(isMoveOneScreen);
        }
        if (sideView != null) {
            ret = sideView.rightMoveCrossCursor(isMoveOneScreen);
        }
        invalidateAllView();
        return ret;
    }

    public int resetCursorToFirstPosition() {
        int ret = 0;
        if (mainView != null) {
            ret = mainView.resetCursorToFirstPosition();
        }
        if (sideView != null) {
            ret = sideView.resetCursorToFirstPosition();
        }
        invalidateAllView();
        return ret;
    }

    public int resetCursorToFirstPosition(boolean isMainView) {
        int ret = 0;
        if (mainView != null) {
            ret = mainView.resetCursorToFirstPosition(isMainView);
        }
        if (sideView != null) {
            ret = sideView.resetCursorToFirstPosition(isMainView);
        }
        invalidateAllView();
        return ret;
    }

    public boolean isCrosslineExceedLeft() {
        // The main view takes precedence; the side view is consulted only when there is no main
        // view.
        if (mainView != null) {
            return mainView.isCrosslineExceedLeft();
        } else if (sideView != null) {
            return sideView.isCrosslineExceedLeft();
        }
        return false;
    }

    public void setCrossLineClick(CrossLine.CrossLineClick crossLineClick) {
        // Only the main view receives cross line clicks.
        if (mainView != null){
            mainView.setCrossLineClick(crossLineClick);
        }
    }

    public void setCrossLineMode(int crossLineMode) {
        if (mainView != null) {
            mainView.setCrossLineMode(crossLineMode);
        }
        if (sideView != null) {
            sideView.setCrossLineMode(crossLineMode);
        }
    }

    public int getCrossLineMode() {
        if (mainView != null) {
            // Returns 0 when there is no main view.
            return mainView.getCrossLineMode();
        }
        return 0;
    }

    public boolean isZooming() {
        return isZooming;
    }

    public void setCurrentVolume(double currentVolume) {
        // The current volume goes to the side view only.
        if (sideView != null) {
            sideView.setCurrentVolume(currentVolume);
        }
    }

    /**
     * Each chart type carries a fixed point count, read through getPointNum().
     */
    public enum ChartType {
        //分时
        AB_ONE_DAY(242),
        GGT_ONE_DAY(342),
        HK_ONE_DAY(342),
        FF_ONE_DAY(270),
        //五日
        FIVE_DAY(305),
        HG_DAY(272),
        KCB_DAY(268),
        GGT_FIVE_DAY(345),
        HK_FIVE_DAY(350),
        HG_FIVE_DAY(345),
        //大户图
        LARGE_RETAIL(242),
        PROFIT(4),
        //纵K
        VERTICAL_K_DAY(55),
        //横K
        LANDSPACE_K_DAY(100);

        private int pointNum = 0;

        ChartType(int pointNum) {
            this.pointNum = pointNum;
        }

        public int getPointNum() {
            return pointNum;
        }
    }

    public interface SimpleViewThereIndexClick {
        void clickHuIndex(boolean huIndexChecked);//点击沪指

        void clickShenzhenIndex(boolean szIndexChecked);//点击深指

        void clickGEMIndex(boolean cyIndexChecked);//点击创业板
    }

    public interface SimpleExpandClick {
        void expandView(boolean isExpand);

        void expandHorView(View childView);
    }

    public interface SimpleChartChildViewClick {
        void mainViewClick(View mainView);

        void sideViewClick(View sideView);
    }

    public interface SimpleChartSideIndexClick {
        void sideViewIndexClick(View sideViewIndex);
    }

    public interface ZoomCalculate {
        void calculateData();
    }
}
