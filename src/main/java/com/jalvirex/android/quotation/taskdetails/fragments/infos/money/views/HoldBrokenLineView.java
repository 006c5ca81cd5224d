/*
 * Draws a broken-line chart around a dashed horizontal centre line. A point with positive
 * direction sits above the line and a negative one below it, at its percentage of the half-height.
 * Each point gets a value label next to it and a date label on a row under the line. Callers set
 * the x start and spacing with initPointLocationData, then pass the points to setPointDataList,
 * which redraws. onMeasure derives the centre line and half-height from the view size. onDraw
 * walks the points in order, colouring each segment by side and filling the area down to the
 * centre with a tint, split wherever the line touches or crosses it.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.money.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;
import com.jalvirex.skin.widget.SkinningInterface;

import java.util.ArrayList;

public class HoldBrokenLineView extends View implements SkinningInterface {

    private float baseLineY;
    /**
     * Margin in pixels at the top and bottom edges; onMeasure subtracts it, together with the
     * label height, from the half-height to get mMaxHeight.
     */
    private float space = 20;
    /**
     * Distance from the centre line that a point with percentage 1 reaches, the same above and
     * below.
     */
    private float mMaxHeight;
    private Paint centerLinePaint;
    private Paint coordinatePaint;
    private Context mContext;
    /**
     * Baseline of the date label row, just under the centre line; the labels of points below the
     * line are pushed past it.
     */
    private float centerTextY;
    private float valueTextHeight;
    private float baseLineEndX;
    private float baseLineStartX;

    /**
     * The caller's list itself, not a copy; while it is null onDraw draws only the centre line.
     */
    private ArrayList<HoldPointData> mPointList;
    private float mPointSpace;//点坐标间隔
    private float mPointStart;//第一个点的x坐标起点
    private Paint valuePaint;
    private Paint.FontMetrics fm;
    private int mUpColor;//涨
    private int mDownColor;//跌
    private Paint linePaint;
    private Path mPath;
    private Paint backgroundPaint;
    private LinearGradient upGradient;
    private LinearGradient downGradient;


    public HoldBrokenLineView(Context context) {
        this(context, null);
    }

    public HoldBrokenLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HoldBrokenLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Colours are read from the skin resources once, here, and baked into the paints and
     * gradients.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        mUpColor = SkinCompatResources.getInstance().getColor(R.color.tk_hq_money_map_theme_main_red);
        mDownColor = SkinCompatResources.getInstance().getColor(R.color.tk_hq_money_map_theme_main_green);
        fm = new Paint.FontMetrics();
        mPath = new Path();
        centerLinePaint = new Paint();
        centerLinePaint.setColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_money_map_dash_line_color));
        centerLinePaint.setStyle(Paint.Style.FILL);
        centerLinePaint.setStrokeWidth(ScreenUtils.dp2px(context, 1f));
        DashPathEffect effects1 = new DashPathEffect(new float[]{15, 15}, 0);
        centerLinePaint.setPathEffect(effects1);
        setLayerType(View.LAYER_TYPE_SOFTWARE, centerLinePaint);

        coordinatePaint = new Paint();
        coordinatePaint.setAntiAlias(true);
        coordinatePaint.setStyle(Paint.Style.FILL);
        coordinatePaint.setColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_common_1_color_night));
        coordinatePaint.setTextSize(ScreenUtils.dp2px(context, 10f));

        valuePaint = new Paint();
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(ScreenUtils.dp2px(context, 12f));
        valuePaint.getFontMetrics(fm);
        // The ascent is negative above the baseline, so its absolute value is the label's height
        // above the baseline, used to reserve label room.
        valueTextHeight = Math.abs(fm.ascent);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(ScreenUtils.dp2px(context, 1f));

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        // Alpha 20 out of 255 keeps the area fill a faint tint behind the line.
        backgroundPaint.setAlpha(20);

        int height = 1000;
        // Each gradient runs from one colour to the same colour, so it paints a flat up or down
        // tint.
        upGradient = new LinearGradient(0, 0, 0, height, mUpColor, mUpColor, Shader.TileMode.MIRROR);
        downGradient = new LinearGradient(0, 0, 0, height, mDownColor, mDownColor, Shader.TileMode.MIRROR);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Example: height 200, valueTextHeight 16 and space 20 give baseLineY 100, mMaxHeight 100
        // − 20 − 16 = 64, and centerTextY 126.
        baseLineY = height * 1f / 2;
        baseLineStartX = 0;
        baseLineEndX = width - baseLineStartX;
        mMaxHeight = baseLineY - space - valueTextHeight;//上下两部分各自的最大高度
        centerTextY = baseLineY + valueTextHeight + 10;//中线坐标值的y坐标

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(baseLineStartX, baseLineY, baseLineEndX, baseLineY, centerLinePaint);
        if (mPointList == null) {
            return;
        }
        // The fill path starts on the centre line under the first point, so the first filled piece
        // is closed against the line.
        mPath.reset();
        mPath.moveTo(mPointStart, baseLineY);
        int size = mPointList.size();
        for (int i = 0; i < size; i++) {
            HoldPointData pointData = mPointList.get(i);
            int direction = pointData.getDirection();
            String date = pointData.getValue();

            float x = getPointX(i);//x坐标
            float y = getPointY(pointData.getPercentage(), direction);//y坐标
            // The first point takes the colour of its own side. When it is also the only point, it
            // is drawn as a dot of radius 5 and no area is filled.
            if (i == 0) {
                linePaint.setColor(getLineColor(direction));
                if (i == size - 1) {
                    canvas.drawCircle(x, y, 5, linePaint);
                }
                mPath.lineTo(x, y);
            } else {
                HoldPointData preData = mPointList.get(i - 1);
                int preDirection = preData.getDirection();
                // The segment stays on one side or touches the centre, so it is one straight line.
                // A segment ending on the centre takes the previous point's colour.
                if (preDirection == 0 || direction == 0 || direction == preDirection) {
                    if (direction > 0) {//上升
                        linePaint.setColor(mUpColor);
                    } else if (direction < 0) {//下降
                        linePaint.setColor(mDownColor);
                    } else {
                        linePaint.setColor(getLineColor(preDirection));
                    }
                    canvas.drawLine(getPointX(i - 1), getPointY(mPointList.get(i - 1).getPercentage(), mPointList.get(i - 1).getDirection()), x, y, linePaint);

                    // At the last point the path drops straight to the centre line and is closed
                    // and filled. A last point on the line takes the previous point's tint.
                    if (i == size - 1) {
                        mPath.lineTo(x, y);
                        mPath.lineTo(x, baseLineY);
                        mPath.close();
                        backgroundPaint.setShader(direction == 0 ? getBackGroundColor(preDirection) : getBackGroundColor(direction));
                        canvas.drawPath(mPath, backgroundPaint);
                    } else {
                        mPath.lineTo(x, y);
                        // A point on the centre line ends one filled piece. The fill takes the
                        // previous side's tint, and a fresh path starts at this point.
                        if (direction == 0) {
                            mPath.close();
                            backgroundPaint.setShader(getBackGroundColor(preDirection));
                            canvas.drawPath(mPath, backgroundPaint);
                            mPath.reset();
                            mPath.moveTo(x, y);
                        }
                    }
                } else {
                    //分段绘制背景色
                    float crossX = x - mPointSpace / (mPointList.get(i - 1).getPercentage() / mPointList.get(i).getPercentage() + 1);//交叉点x坐标值
                    // crossX, computed just above, is where the segment meets the centre line,
                    // mPointSpace·cur/(prev+cur) before x. Example: previous 0.6 up, current 0.2
                    // down, spacing 100 gives 100/(3+1) = 25, so crossX = x − 25. The segment is
                    // drawn in the previous side's colour up to crossX and in the current side's
                    // colour after it.
                    if (direction < 0) {//上升到下降
                        linePaint.setColor(mUpColor);
                        canvas.drawLine(getPointX(i - 1), getPointY(mPointList.get(i - 1).getPercentage(), mPointList.get(i - 1).getDirection()),
                                crossX, baseLineY, linePaint);
                        linePaint.setColor(mDownColor);
                        canvas.drawLine(crossX, baseLineY, x, y, linePaint);
                    } else {
                        linePaint.setColor(mDownColor);
                        canvas.drawLine(getPointX(i - 1), getPointY(mPointList.get(i - 1).getPercentage(), mPointList.get(i - 1).getDirection()),
                                crossX, baseLineY, linePaint);
                        linePaint.setColor(mUpColor);
                        canvas.drawLine(crossX, baseLineY, x, y, linePaint);
                    }
                    // The piece before the crossing is closed at crossX and filled with the
                    // previous tint; the next piece starts from the crossing.
                    mPath.lineTo(crossX, baseLineY);
                    mPath.close();
                    backgroundPaint.setShader(getBackGroundColor(preDirection));
                    canvas.drawPath(mPath, backgroundPaint);
                    mPath.reset();
                    mPath.moveTo(crossX, baseLineY);
                    mPath.lineTo(x, y);

                    // A crossing at the last point also closes the remaining piece down to the
                    // centre and fills it with the current side's tint.
                    if (i == size - 1) {
                        mPath.lineTo(x, y);
                        mPath.lineTo(x, baseLineY);
                        mPath.close();
                        backgroundPaint.setShader(getBackGroundColor(direction));
                        canvas.drawPath(mPath, backgroundPaint);
                    }
                }
            }
            float vWidth = valuePaint.measureText(date);
            // Labels of points on or above the line sit centred just above the point.
            if (direction >= 0) {
                valuePaint.setColor(mUpColor);
                canvas.drawText(date, x - (vWidth / 2), y - (valueTextHeight / 2), valuePaint);
            } else {
                valuePaint.setColor(mDownColor);
                float newY;
                // Labels below the line are kept clear of the date row. Example: centerTextY 126,
                // valueTextHeight 16: y 110 draws at 126 + 16 + 10 = 152, while y 150 draws at 150
                // + 16 + 10 = 176.
                if (y > centerTextY) {
                    newY = y + valueTextHeight;
                } else {
                    newY = centerTextY + valueTextHeight;
                }
                canvas.drawText(date, x - (vWidth / 2), newY + 10, valuePaint);
            }
            // Every point, whatever its direction, puts its date centred on x in the row at
            // centerTextY.
            String centerText = pointData.getDate();
            float centerTextWidth = coordinatePaint.measureText(centerText);
            canvas.drawText(centerText, x - (centerTextWidth / 2), centerTextY, coordinatePaint);
        }

    }

    /**
     * A direction of 0 counts as up here, so a piece ending on the centre line with an up side
     * uses the up tint.
     */
    private LinearGradient getBackGroundColor(int mDirection) {
        return mDirection > 0 || mDirection >= 0 ? upGradient : downGradient;
    }

    private int getLineColor(int direction) {
        if (direction > 0 || direction >= 0) {
            return mUpColor;
        }
        return mDownColor;
    }

    /**
     * Example: baseLineY 100 and mMaxHeight 64 with percentage 0.5 give 68 when up and 132 when
     * down. A percentage above 1 places the point past mMaxHeight, into the margin.
     */
    private float getPointY(float percentage, int direction) {
        if (direction > 0) {
            return baseLineY - percentage * mMaxHeight;
        } else if (direction < 0) {
            return baseLineY + percentage * mMaxHeight;
        }
        return baseLineY;
    }

    private float getPointX(int i) {
        // Before initPointLocationData is called, start and spacing are 0, so every point lands at
        // x = 0.
        return mPointStart + i * mPointSpace;
    }


    /**
     * One chart point: value is the text drawn beside the point, date the text on the row under
     * the centre line, and percentage the fraction of mMaxHeight.
     */
    public static class HoldPointData {
        private String value;
        private float percentage;
        private int direction;//标示中线以上还是以下,如果大于0,在上面 等于0,则在中线上，小于0,表示在下面
        private String date;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public float getPercentage() {
            return percentage;
        }

        public void setPercentage(float percentage) {
            this.percentage = percentage;
        }

        public int getDirection() {
            return direction;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

    /**
     * Does not invalidate. Calling it after setPointDataList takes effect only on the next redraw.
     */
    public void initPointLocationData(float startX, float pointSpace) {
        this.mPointStart = startX;
        this.mPointSpace = pointSpace;
    }


    /**
     * Drawing reads the list on every onDraw, so later edits to it show after the next invalidate.
     */
    public void setPointDataList(ArrayList<HoldPointData> mDataList) {
        this.mPointList = mDataList;
        invalidate();
    }


    @Override
    public View getView() {
        return null;
    }

    @Override
    public void updateSkin() {

    }

    @Override
    public void setSkinning(Resources.Theme theme) {

    }
}
