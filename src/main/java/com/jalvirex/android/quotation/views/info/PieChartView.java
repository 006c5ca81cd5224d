/*
 * Draws an animated donut chart in which each positive-valued item becomes a coloured slice with a
 * two-segment leader line and a percentage label above a name label. setPieItems filters,
 * rebalances, reorders and converts the values to integer hundredths of a percent before
 * invalidating. onMeasure fixes the centre, radius and arc bounds that onDraw reads. Animation
 * phases from mAnimator scale the arc angles, text alpha and leader-line growth, and redraws are
 * triggered by its update listener. updateSkin swaps in colours from the resource IDs that init
 * read from the layout attributes.
 */
package com.jalvirex.android.quotation.views.info;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;
import com.jalvirex.skin.widget.SkinningInterface;
import com.jalvirex.skin.widget.helper.SkinCompatHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 饼状图
 */
public class PieChartView extends View implements SkinningInterface {
    /**
     * Kept so onDraw can convert its dp offsets to pixels on every frame.
     */
    private Context context;

    private boolean DEBUG = true;
    /**
     * 饼状图半径
     */
    private float pieRadius;
    /**
     * 画布中心点
     */
    private float pieCenterX, pieCenterY;

    /**
     * 矩形框
     */
    private RectF pieOval;

    /**
     * 画笔
     */
    private Paint textPaint, piePaint;

    /**
     * 斜线长度
     */
    private float pieRadLine = 30;

    /**
     * Measured view size in pixels, written by onMeasure.
     */
    private float screenW, screenH;
    /**
     * 每块扇形的起始角度
     */
    private float startPic = 90;
    /**
     * The filtered and reordered slices that onDraw iterates; getPieItems returns this same list,
     * not a copy.
     */
    private List<PieItemBean> mPieItems = new ArrayList<>();
    /**
     * Reused for each slice's leader line and reset before every use.
     */
    private Path path = new Path();
    /**
     * 总资金
     */
    private float totalValue;
    /**
     * 间隔距离
     */
    private float smallMargin;

    private Paint linePaint;
    /**
     * 饼状图中心字符串
     */
    public String midString = "今日资金";
    private Paint midPaint;
    /**
     * The slice midpoint angle reduced modulo 360, needed because the start angle plus the sweeps
     * can pass 360 (start 90 plus a full circle ends at 450).
     */
    private float lastMidDegree = 0;
    /**
     * 饼状图颜色
     */
    private int pieCoreBgColor, pieCoreTvColor, pieAnnularColor;
    /**
     * 饼状图颜色资源ID
     */
    private int pieCoreBgColorID, pieCoreTvColorID, pieAnnularColorID;
    private float lastDegree = 0;
    private int addTimes = 0;

    //画曲线动画
    private ChartAnimator mAnimator;


    /**
     * The other constructors delegate here, so init runs exactly once per instance.
     */
    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The radius is a quarter of the shorter side, leaving room outside the circle for the leader
     * lines and labels; for 400x300 the centre is (200,150), the radius 75 and the oval spans
     * (125,75) to (275,225).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        screenW = getMeasuredWidth();
        screenH = getMeasuredHeight();
        pieCenterX = screenW / 2.0f;
        pieCenterY = screenH / 2.0f;
        pieRadius = (screenH > screenW ? screenW : screenH) / 4.0f;
        // pieOval is created in init and only mutated here, so it must exist before the first
        // measure pass.
        pieOval.left = pieCenterX - pieRadius;
        pieOval.top = pieCenterY - pieRadius;
        pieOval.right = pieCenterX + pieRadius;
        pieOval.bottom = pieCenterY + pieRadius;
    }

    /**
     * Sets up the animator, paints and default colours, then lets any layout attributes override
     * those colours through updateSkin.
     */
    @SuppressLint("ObsoleteSdkInt")
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            mAnimator = new ChartAnimator();
        } else {
            // On HONEYCOMB and later every animation frame calls postInvalidate, which is what
            // makes AnimalX and the other animation methods visibly redraw.
            mAnimator = new ChartAnimator(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    postInvalidate();
                }
            });
        }

        smallMargin = ScreenUtils.dp2px(context, 5);
        pieOval = new RectF();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ScreenUtils.dp2px(context, 18));
        piePaint = new Paint();
        piePaint.setAntiAlias(true);
        piePaint.setStyle(Paint.Style.FILL);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(ScreenUtils.dp2px(context, 0.5f));
        pieCoreTvColor = Color.parseColor("#333333");
        midPaint = new Paint();
        midPaint.setColor(pieCoreTvColor);
        midPaint.setAntiAlias(true);
        midPaint.setTextSize(ScreenUtils.dp2px(context, 16));
        pieCoreBgColor = Color.parseColor("#DCDBDB");
        pieAnnularColor = Color.parseColor("#DCDBDB");
        // Resource IDs default to 0 when an attribute is missing, so updateSkin keeps the
        // hard-coded colours for those.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PieChartView);
            pieCoreTvColorID = typedArray.getResourceId(R.styleable.PieChartView_pieTextColor, 0);
            pieCoreBgColorID = typedArray.getResourceId(R.styleable.PieChartView_pieCoreColor, 0);
            pieAnnularColorID = typedArray.getResourceId(R.styleable.PieChartView_pieAnnularColor, 0);
            typedArray.recycle();
            updateSkin();
        }
    }

    /**
     * Paints in layers: a full-radius background disc, then the slices with leader lines and
     * labels, then a smaller centre disc that turns the pie into a ring, and finally the centre
     * text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        piePaint.setColor(pieAnnularColor);
        canvas.drawCircle(pieCenterX, pieCenterY, pieRadius, piePaint);
        float start = getStartPic();
        if (mPieItems != null && mPieItems.size() > 0) {
            for (int i = 0; i < mPieItems.size(); i++) {
                piePaint.setColor(mPieItems.get(i).getColor());
                textPaint.setColor(mPieItems.get(i).getColor());
                linePaint.setColor(mPieItems.get(i).getColor());
                textPaint.setAlpha((int) (255 * mAnimator.getPhaseX()));
                //饼状图每块扇形需要旋转的角度
                float degree = mPieItems.get(i).getItemValue() / totalValue * 360;
                //饼状图每块扇形的起始角度
                float startAngle = start;
                //饼状图每块扇形需要旋转的角度
                float sweepAngle = degree;
                // Canvas angles run clockwise from 3 o'clock, so the default start of 90 is 6
                // o'clock; both the start angle and the sweep are scaled by the phases, so slices
                // grow out of the 0 degree direction.
                canvas.drawArc(pieOval, startAngle * mAnimator.getPhaseX(), sweepAngle * mAnimator.getPhaseY(), true, piePaint);
                //计算直线
                float midPie = startAngle + sweepAngle / 2;
                // Dividing by 180 and multiplying by PI converts degrees to radians; because
                // screen y grows downward, 90 degrees lands below the centre, matching drawArc.
                float pieXSplit = midPie / 180;           //计算角度和圆上的点有一个转换系数
                //圆的原点：pieCenterX,pieCenterY
                //圆上的x,y
                float x = pieCenterX + pieRadius * (float) Math.cos((float) (pieXSplit * Math.PI));
                float y = pieCenterY + pieRadius * (float) Math.sin((float) (pieXSplit * Math.PI));
                //直线转折点
                float turnX = 0, turnY = 0;
                // Comparisons below use this reduced angle so that, for example, a midpoint of 450
                // is handled as 90.
                lastMidDegree = midPie % 360;   //本轮重新赋值
                //字符串长度会影响折线绘制，标志位，解决标签压线
                boolean isNeedMakeUp = true;
                float lineVValue = Math.abs((y - pieCenterY) / pieRadius);
                //1.针对圆上的四个点进行指定性处理
                if (Math.abs(lastMidDegree - 90) < 0.01f) {
                    turnX = x;
                    turnY = y + ScreenUtils.dp2px(context, pieRadLine);
                    isNeedMakeUp = false;
                } else if (Math.abs(lastMidDegree - 0) < 0.01f || Math.abs(lastMidDegree - 360) < 0.01f) {
                    turnX = x + ScreenUtils.dp2px(context, pieRadLine);
                    turnY = y;
                } else if (Math.abs(lastMidDegree - 270) < 0.01f) {
                    turnY = y - ScreenUtils.dp2px(context, pieRadLine);
                    turnX = (float) (x - ScreenUtils.dp2px(context, pieRadLine) * Math.tan(Math.PI / 6));
                    isNeedMakeUp = false;
                } else if (Math.abs(lastMidDegree - 180) < 0.01f) {
                    turnX = x - ScreenUtils.dp2px(context, pieRadLine);
                    turnY = y;
                    isNeedMakeUp = false;
                } else if (0 < lastMidDegree && lastMidDegree < 90) {
                    turnX = x + ScreenUtils.dp2px(context, pieRadLine - 5);
                    turnY = y + ScreenUtils.dp2px(context, pieRadLine + 5);
                } else if (90 < lastMidDegree && lastMidDegree < 180) {
                    turnX = x - ScreenUtils.dp2px(context, pieRadLine - 5);
                    turnY = y + ScreenUtils.dp2px(context, pieRadLine + 5);
                    isNeedMakeUp = false;
                } else if (180 < lastMidDegree && lastMidDegree < 270) {
                    turnX = x - ScreenUtils.dp2px(context, pieRadLine - 5);
                    turnY = y - ScreenUtils.dp2px(context, pieRadLine + 5);
                    isNeedMakeUp = false;
                } else if (270 < lastMidDegree && lastMidDegree < 360) {
                    turnX = x + ScreenUtils.dp2px(context, pieRadLine - 5);
                    turnY = y - ScreenUtils.dp2px(context, pieRadLine + 5);
                } else {
                    //其余角度转折点保持在原点
                    isNeedMakeUp = false;
                }
                lastDegree = midPie;
                //绘制文字
                String pieNameString = mPieItems.get(i).getItemType();
                //格式化百分比，保留2位小数
                String formatNum = formatFloat(mPieItems.get(i).getItemPercentage() / 100F) + "%";
                // Text widths are measured at the sizes they will be drawn with, 18 dp for the
                // percentage and 11 dp for the name.
                textPaint.setTextSize(ScreenUtils.dp2px(context, 18));
                float widthOne = textPaint.measureText(formatNum);
                textPaint.setTextSize(ScreenUtils.dp2px(context, 11));
                float widthTwo = textPaint.measureText(pieNameString);
                float widthMax = Math.max(widthOne, widthTwo);
                // The percentage baseline sits smallMargin above the horizontal leader and the
                // name's baseline one 11 dp text height below it.
                float drawUpY = turnY - smallMargin;
                float drawDownY = textPaint.getTextSize() + turnY;
                float drawLeftX = 0;
                float drawRightX = 0;
                // On the right side with isNeedMakeUp the narrower string is shifted right so both
                // labels end at turnX + smallMargin + widthMax; otherwise both start smallMargin
                // past the turn point.
                if (x > pieCenterX) {
                    //字符串在中线右侧
                    //从左到右依次递增
                    if (isNeedMakeUp) {
                        if (widthTwo < widthOne) {
                            drawRightX = turnX + smallMargin;
                            drawLeftX = turnX + (smallMargin + widthMax - widthTwo);
                        } else {
                            drawRightX = (turnX + smallMargin) + (widthMax - widthOne);
                            drawLeftX = turnX + smallMargin;
                        }
                    } else {
                        drawRightX = turnX + smallMargin;
                        drawLeftX = turnX + smallMargin;
                    }
                } else {
                    //字符串在中线左侧
                    //从右到左依次递减
                    if (isNeedMakeUp) {
                        if (widthTwo < widthOne) {
                            drawRightX = turnX + smallMargin;
                            drawLeftX = turnX + (smallMargin + widthMax - widthTwo);
                        } else {
                            drawRightX = (turnX + smallMargin) + (widthMax - widthOne);
                            drawLeftX = turnX + smallMargin;
                        }
                    } else {
                        // On the left side both labels start widthMax + smallMargin left of the
                        // turn point, so their left edges line up with where the horizontal leader
                        // ends.
                        drawRightX = turnX - (smallMargin + widthMax);
                        drawLeftX = turnX - (smallMargin + widthMax);
                    }
                }
                //计算折线结束点
                float lastPointX = 0;
                // The horizontal leader extends smallMargin plus the wider label's width beyond
                // the turn point, so it underlines the whole percentage.
                if (x > pieCenterX) {
                    //线条在右侧
                    lastPointX = turnX + smallMargin + widthMax;
                } else {
                    lastPointX = turnX - (smallMargin + widthMax);
                }
                //绘制百分比和文字
                textPaint.setAlpha((int) (255 * mAnimator.getPhaseX()));
                textPaint.setTextSize(ScreenUtils.dp2px(context, 18));
                canvas.drawText(formatNum, drawRightX, drawUpY, textPaint);
                textPaint.setTextSize(ScreenUtils.dp2px(context, 11));
                // The name is drawn in the core text colour; the slice colour is set back on
                // textPaint at the top of the next iteration.
                textPaint.setColor(pieCoreTvColor);
                canvas.drawText(pieNameString, drawLeftX, drawDownY, textPaint);
                //绘制折线
                path.reset();
                path.moveTo(x, y);
                // During the first half of phaseX the diagonal grows from the circle edge; the
                // factor 2 makes it reach the turn point at 0.5, and at 0.25 it is halfway.
                if (mAnimator.getPhaseX() <= 0.5f) {
                    path.lineTo(x + (turnX - x) * mAnimator.getPhaseX() * 2, y + (turnY - y) * mAnimator.getPhaseX() * 2);  //画线
                }
                // After 0.5 the diagonal is drawn whole, and the horizontal segment's length
                // equals phaseX times its full length, so it starts at 60 percent at 0.6 and is
                // complete at 1.
                if (mAnimator.getPhaseX() > 0.5f && mAnimator.getPhaseX() <= 1) {
                    canvas.drawLine(x, y, turnX, turnY, linePaint);
                    path.reset();
                    path.moveTo(turnX, turnY);
                    path.lineTo(turnX + (lastPointX - turnX) * mAnimator.getPhaseX(), turnY);
                }
                // Draws whichever segment path currently holds, the growing diagonal or the
                // growing horizontal.
                canvas.drawPath(path, linePaint);
                //下一块扇形的起始角度
                start = start + sweepAngle;
            }

        }

        //绘制中心圆点
        piePaint.setColor(pieCoreBgColor);
        // The centre disc covers the inner two thirds of the radius, 50 px for a radius of 75,
        // leaving only a ring of slice colour visible.
        canvas.drawCircle(pieCenterX, pieCenterY, pieRadius / 3 * 2, piePaint);
        //绘制中心文字
        canvas.drawText(midString, pieCenterX - (midPaint.measureText(midString.substring(0, midString.length() / 2))), pieCenterY + 10, midPaint);

    }

    /**
     * 设置饼状图内容
     *
     * @param pieItems
     */
    public void setPieItems(List<PieItemBean> pieItems) {
        // Null or empty input is ignored and the current chart stays as it is.
        if (pieItems == null || pieItems.size() == 0) {
            return;
        }
        //初始化饼状起始角度
        setStartPic(90);
        totalValue = 0;

        //先进行滤除
        List<PieItemBean> tempPieItems = new ArrayList<>();
        // Only positive values are kept, and totalValue is their sum; the kept PieItemBean objects
        // are the caller's own, so their values and percentages are rewritten below.
        for (int i = 0; i < pieItems.size(); i++) {
            if (pieItems.get(i).getItemValue() > 0) {
                totalValue = totalValue + pieItems.get(i).getItemValue();
                tempPieItems.add(pieItems.get(i));
            }
        }
        //过滤后的

        this.mPieItems.clear();
        this.mPieItems.addAll(tempPieItems);
        //处理百分比
        int nRawLen = this.mPieItems.size();
        // When nothing positive remains the list is cleared and only the background and centre are
        // drawn.
        if (nRawLen == 0) {
            invalidate();
            return;
        }
        float arrValue[] = new float[nRawLen];
        for (int i = 0; i < nRawLen; i++) {
            arrValue[i] = this.mPieItems.get(i).getItemValue() / totalValue;
        }

        float tempOneValue = 0, tempTwoValue = 0;
        // Any slice under 0.01 percent of the total is raised to exactly 0.01 percent so it stays
        // visible; with a total of 10000 an item of 0.5 becomes 1.
        for (int i = 0; i < nRawLen; i++) {
            if (arrValue[i] > 0f && arrValue[i] < 0.0001f) {
                this.mPieItems.get(i).setItemValue(totalValue * 0.0001f);
                tempTwoValue = tempTwoValue + mPieItems.get(i).getItemValue();
            } else {
                tempOneValue = tempOneValue + mPieItems.get(i).getItemValue();
            }
        }
        // The remaining slices shrink proportionally so the sum stays totalValue: with 9999.5 and
        // 0.5, the small one becomes 1 and the large one (10000 - 1) * 9999.5 / 9999.5 = 9999.
        for (int i = 0; i < nRawLen; i++) {
            if (arrValue[i] > 0.0001f) {
                float trueValue = (totalValue - tempTwoValue) * (this.mPieItems.get(i).getItemValue() / tempOneValue);
                this.mPieItems.get(i).setItemValue(trueValue);
            }
        }
        //四个值进行重新排列饼块
        //超过60%
        boolean bRawHescBull = false;
        boolean bDefaultBull = false;
        int nSplitIndex = -1;
        // With four slices, the first one above 60 percent triggers a rotation; otherwise the
        // pairs at indexes 1-2 and then 2-3 are checked for a combined share under 25 percent.
        if (nRawLen == 4) {
            for (int i = 0; i < nRawLen; i++) {
                if (this.mPieItems.get(i).getItemValue() / totalValue > 0.6F) {
                    bRawHescBull = true;
                    nSplitIndex = i;
                    break;
                }
            }
            //两个值占比小于25%
            if (!bRawHescBull) {
                for (int i = 0; i < nRawLen; i++) {
                    //第二块和第三块
                    if (i == 1) {
                        if (((this.mPieItems.get(i).getItemValue() + this.mPieItems.get(i + 1).getItemValue()) / totalValue) < 0.25F) {
                            nSplitIndex = i;
                            bDefaultBull = true;
                            break;
                        }
                    } else if (i == 2) {
                        if (((this.mPieItems.get(i).getItemValue() + this.mPieItems.get(i + 1).getItemValue()) / totalValue) < 0.25F) {
                            nSplitIndex = i;
                            bDefaultBull = true;
                            break;
                        }
                    }
                }
                if (bDefaultBull) {
                    //将饼块从哪里开始绘制了
                    setStartPic(180 - (((this.mPieItems.get(nSplitIndex).getItemValue() / totalValue) * 360) / 2));
                }
            }
        } else if (nRawLen == 3) {
            // With three slices only the pairs at indexes 0-1 and 1-2 are checked, and the first
            // pair under 25 percent wins.
            for (int i = 0; i < nRawLen; i++) {
                if (i == 0 || i == 1) {
                    if (((this.mPieItems.get(i).getItemValue() + this.mPieItems.get(i + 1).getItemValue()) / totalValue) < 0.25F) {
                        nSplitIndex = i;
                        bDefaultBull = true;
                        break;
                    }
                }
            }
            if (bDefaultBull) {
                setStartPic(180 - (((this.mPieItems.get(nSplitIndex).getItemValue() / totalValue) * 360) / 2));
            }
        }
        //需要重新排列
        if (bRawHescBull || bDefaultBull) {
            // The slices after the large one come first and the large one goes last; for [A 70%, B
            // 10%, C 10%, D 10%] this gives [B, C, D, A].
            if (bRawHescBull) {
                ArrayList<PieItemBean> tempDataArr = new ArrayList<>();
                for (int i = nSplitIndex + 1; i < nRawLen; i++) {
                    tempDataArr.add(this.mPieItems.get(i));
                }
                for (int i = 0; i <= nSplitIndex; i++) {
                    tempDataArr.add(this.mPieItems.get(i));
                }
                this.mPieItems.clear();
                this.mPieItems.addAll(tempDataArr);
                //重新计算起始角度

                setStartPic(180 - (((this.mPieItems.get(0).getItemValue() + this.mPieItems.get(1).getItemValue() / 2) / totalValue) * 360));
            } else {
                // Slices before the split index are moved, last one first, to the end; with index
                // 2, [A, B, C, D] becomes [C, D, B, A], so the split slice is drawn first from the
                // angle set above.
                for (int i = nSplitIndex - 1; i >= 0; i--) {
                    PieItemBean mModeData = this.mPieItems.get(i);
                    this.mPieItems.remove(i);
                    this.mPieItems.add(mModeData);
                }
            }
        }
        //处理百分比
        int tempArra[] = new int[nRawLen];
        for (int i = 0; i < nRawLen; i++) {
            tempArra[i] = Math.round((mPieItems.get(i).getItemValue() / totalValue) * 10000);
        }
        int tempHeightMaxValue = 0;
        int tempHeightMaxIndex = 0;
        int tempSumValue = 0;
        for (int i = 0; i < nRawLen; i++) {
            if (tempHeightMaxValue <= tempArra[i]) {
                tempHeightMaxValue = tempArra[i];
                tempHeightMaxIndex = i;
            }
        }
        for (int i = 0; i < nRawLen; i++) {
            if (i != tempHeightMaxIndex) {
                tempSumValue = tempSumValue + tempArra[i];
            }
            this.mPieItems.get(i).setItemPercentage(tempArra[i]);
        }
        this.mPieItems.get(tempHeightMaxIndex).setItemPercentage(10000 - tempSumValue);
        invalidate();

    }

    /**
     * 获取饼状内容
     *
     * @return
     */
    public List<PieItemBean> getPieItems() {
        // Returns the live list, so changes to it show on the next redraw without a new call to
        // setPieItems.
        return mPieItems;
    }

    /**
     * 定义饼状图Item
     */
    public static class PieItemBean {
        //饼状图名字
        private String itemType;

        //饼状图所占值
        private float itemValue;

        //饼状图所占百分比
        private int itemPercentage;

        private int color;

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        /**
         * itemPercentage starts at 0 and is only filled in by setPieItems.
         */
        public PieItemBean(String itemType, float itemValue, int color) {
            this.itemType = itemType;
            this.itemValue = itemValue;
            this.color = color;
        }

        public int getItemPercentage() {
            return itemPercentage;
        }

        public void setItemPercentage(int itemPercentage) {
            this.itemPercentage = itemPercentage;
        }

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public float getItemValue() {
            return itemValue;
        }

        public void setItemValue(float itemValue) {
            this.itemValue = itemValue;
        }
    }

    /**
     * 刷新皮肤
     */
    @Override
    public void updateSkin() {
        // Each colour is replaced only when SkinCompatHelper.checkResourceId reports its ID as
        // non-zero; otherwise the current colour stays.
        SkinCompatResources skinCompatResources = SkinCompatResources.getInstance();
        if (SkinCompatHelper.checkResourceId(pieCoreTvColorID) != 0) {
            pieCoreTvColor = skinCompatResources.getColor(pieCoreTvColorID);
            // midPaint caches the text colour, so it has to be updated along with the field.
            if (midPaint != null) {
                midPaint.setColor(pieCoreTvColor);
            }
        }
        if (SkinCompatHelper.checkResourceId(pieCoreBgColorID) != 0) {
            pieCoreBgColor = skinCompatResources.getColor(pieCoreBgColorID);
        }
        if (SkinCompatHelper.checkResourceId(pieAnnularColorID) != 0) {
            pieAnnularColor = skinCompatResources.getColor(pieAnnularColorID);
        }
        // Redraws so the new colours take effect; pieCoreBgColor and pieAnnularColor are read
        // directly in onDraw.
        invalidate();
    }

    @Override
    public void setSkinning(Resources.Theme theme) {

    }

    @Override
    public View getView() {
        return null;
    }

    /**
     * 执行Y轴动画动画
     *
     * @param durationMillis
     * @param easing
     */
    public void AnimalY(int durationMillis, TimeInterpolator easing) {
        // Each of these three methods only starts the animator; frames are redrawn through the
        // update listener installed in init.
        mAnimator.animateY(durationMillis, easing);
    }

    /**
     * 执行X动画
     *
     * @param durationMillis
     * @param easing
     */
    public void AnimalX(int durationMillis, TimeInterpolator easing) {
        mAnimator.animateX(durationMillis, easing);
    }

    /**
     * 执行XY动画
     *
     * @param durationMillisX
     * @param durationMillisY
     * @param easing
     */
    public void AnimalXY(int durationMillisX, int durationMillisY, TimeInterpolator easing) {
        mAnimator.animateXY(durationMillisX, durationMillisY, easing);
    }

    /**
     * 保留两位小数
     *
     * @param number
     * @return
     */
    public String formatFloat(double number) {
        // The "0.00" pattern always prints two decimals with at least one integer digit, so 5
        // becomes "5.00".
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(number);
    }

    /**
     * Degrees clockwise from 3 o'clock where the first slice begins; setPieItems overwrites it, so
     * a custom value must be set after the data.
     */
    public float getStartPic() {
        return startPic;
    }

    public void setStartPic(float startPic) {
        this.startPic = startPic;
    }
}
