/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): only the members
 * this project calls, written from its callers; it lays out and draws bar and line charts itself.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A chart over x/y data: axes, value texts, borders and grid background; subclasses draw the data.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * Legend and description are held for their getters and setters but never drawn here, while
     * the library draws both by default.
     */
    protected final Legend mLegend = new Legend();
    protected Description mDescription = new Description();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Transformer mLeftTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftTransformer);
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stored only: this stub has no touch handling, whereas the library's charts drag, zoom and
     * highlight on touch when it is enabled.
     */
    private boolean mTouchEnabled = true;
    private boolean mDrawGridBackground;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mDrawBorders;
    private int mBorderColor = Color.BLACK;
    private String mNoDataText = "No chart data available.";
    protected final float density;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        mXAxis.setPosition(XAxis.XAxisPosition.TOP);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightTransformer : mLeftTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    protected boolean isHorizontal() {
        return false;
    }

    /** The x range that the data takes, before any custom axis limits. */
    protected float[] xRange() {
        return new float[]{mData.getXMin(), mData.getXMax()};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float labelSpace = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? mXAxis.getTextSize() * density * 2f : 0f;
        float pad = 8 * density;
        mViewPortHandler.setChartDimens(getWidth(), getHeight(), pad, pad, pad, pad + labelSpace);
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(12 * density);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        float[] x = xRange();
        // Axis ranges are worked out again from the current data on every draw, while the library
        // works from cached bounds that notifyDataSetChanged refreshes.
        mXAxis.calculate(x[0], x[1]);
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        float xRange = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        mLeftTransformer.prepare(mXAxis.mAxisMinimum, xRange, mAxisLeft.mAxisMinimum,
                mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum, isHorizontal());
        mRightTransformer.prepare(mXAxis.mAxisMinimum, xRange, mAxisRight.mAxisMinimum,
                mAxisRight.mAxisMaximum - mAxisRight.mAxisMinimum, isHorizontal());
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mViewPortHandler.getContentRect(), mPaint);
        }
        // Only the x axis line and its labels follow the data; the library also draws y axis
        // labels and grid lines, and x labels down the side of horizontal bar charts.
        drawData(canvas);
        mXAxisRenderer.renderAxisLine(canvas);
        if (!isHorizontal()) {
            mXAxisRenderer.renderAxisLabels(canvas, density);
        }
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mBorderColor);
            canvas.drawRect(mViewPortHandler.getContentRect(), mPaint);
        }
    }

    protected abstract void drawData(Canvas canvas);

    /** Draws the value text of an entry at a pixel point, with the set's formatter and colour. */
    protected void drawValue(Canvas canvas, DataSet<?> set, int index, float value, float px, float py) {
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        ValueFormatter formatter = set.getValueFormatter() != null ? set.getValueFormatter() : mXAxis.getValueFormatter();
        mValuePaint.setTextSize(set.getValueTextSize() * density);
        mValuePaint.setColor(set.getValueTextColor(index));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(formatter.getFormattedValue(value), px, py, mValuePaint);
    }
}
