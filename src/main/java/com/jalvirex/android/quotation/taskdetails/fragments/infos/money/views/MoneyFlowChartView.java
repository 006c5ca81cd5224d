/*
 * Draws a money flow ring in three layers: a backing circle in the annular color, then four filled
 * wedges for big and small inflow and outflow, then a core disc over the middle so only a ring of
 * wedges shows. Callers call setHk and then pass four percentages to setChartMapData, which turns
 * them into sweep angles using baseTotal. setHk must come first, because the angles are fixed when
 * the data is set, not when drawn. onMeasure sets the center, radius and wedge bounds that onDraw
 * reads, and updateSkin swaps in skinned colors for the text, core and ring.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.money.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;
import com.jalvirex.skin.widget.SkinningInterface;
import com.jalvirex.skin.widget.helper.SkinCompatHelper;

/**
 * 资金流向图
 */
public class MoneyFlowChartView extends View implements SkinningInterface {

    private Context context;
    //view宽高
    private float mViewWidth;
    private float mViewHeight;

    //画笔
    private Paint piePaint;
    private Paint midPaint;

    //扇形绘制区域;
    private RectF pieOval;

    //画笔颜色
    private int bigInColor;
    private int smallInColor;
    private int bigOutColor;
    private int smallOutColor;
    /**
     * Canvas angles start at the 3 o'clock position and grow clockwise, so -90 puts the first
     * wedge at 12 o'clock.
     */
    private float startAngel = -90f;//饼图开始角度

    //饼图参数
    private float pieCenterX;
    private float pieCenterY;
    private float pieRadius;
    private float bigInPercentSweep;//红色大
    private float smallInPercentSweep;//红色小
    private float bigOutPercentSweep;//绿色大
    private float smallOutPercentSweep;//绿色小
    private int baseTotal = 180;//数据占一边时值为180,占两边时值为360

    private boolean isHk;

    private int pieCoreTvColor;
    private int pieCoreBgColor;
    private int pieAnnularColor;
    /**
     * These resource IDs come from layout attributes and stay 0 when the view is built without
     * them; updateSkin turns them into colors.
     */
    private int pieCoreTvColorID;
    private int pieCoreBgColorID;
    private int pieAnnularColorID;
    public String midString = "今日资金";


    public MoneyFlowChartView(Context context) {
        this(context, null);
    }

    public MoneyFlowChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public MoneyFlowChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();

        pieCenterX = mViewWidth / 2.f;
        pieCenterY = mViewHeight / 2.f;
        // The radius is half the shorter side, so the circle fits both ways: a 300 by 200 view
        // gives center (150, 100), radius 100 and wedge bounds from x 50 to 250 and y 0 to 200.
        pieRadius = (mViewHeight > mViewWidth ? mViewWidth : mViewHeight) / 2.f;

        pieOval.left = pieCenterX - pieRadius;
        pieOval.top = pieCenterY - pieRadius;
        pieOval.right = pieCenterX + pieRadius;
        pieOval.bottom = pieCenterY + pieRadius;

    }

    @SuppressLint("ObsoleteSdkInt")
    private void init(Context context, @Nullable AttributeSet attrs) {
        this.context = context;
        pieOval = new RectF();
        piePaint = new Paint();
        piePaint.setAntiAlias(true);
        piePaint.setStyle(Paint.Style.FILL);
        bigInColor = context.getResources().getColor(R.color.tk_hq_money_map_theme_main_red);
        smallInColor = context.getResources().getColor(R.color.tk_hq_money_map_theme_sub_red);
        bigOutColor = context.getResources().getColor(R.color.tk_hq_money_map_theme_main_green);
        smallOutColor = context.getResources().getColor(R.color.tk_hq_money_map_theme_sub_green);

        pieCoreTvColor = Color.parseColor("#333333");
        midPaint = new Paint();
        midPaint.setColor(pieCoreTvColor);
        midPaint.setAntiAlias(true);
        midPaint.setTextSize(ScreenUtils.dp2px(context, 16));

        pieCoreBgColor = Color.parseColor("#DCDBDB");

        pieAnnularColor = Color.parseColor("#DCDBDB");

        if (attrs != null) {
            // Only the three color IDs are kept here; the colors come from the skin in updateSkin,
            // which init calls only on this path, so a view built in code keeps the parsed default
            // colors.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MoneyFlowChartView);
            pieCoreTvColorID = typedArray.getResourceId(R.styleable.MoneyFlowChartView_moneyPieTextColor, 0);
            pieCoreBgColorID = typedArray.getResourceId(R.styleable.MoneyFlowChartView_moneyPieCoreColor, 0);
            pieAnnularColorID = typedArray.getResourceId(R.styleable.MoneyFlowChartView_moneyPieAnnularColor, 0);
            typedArray.recycle();
            updateSkin();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Painting order matters: the backing circle goes first, the wedges over it, and the core
        // disc last so it hides the wedge centers.
        piePaint.setColor(pieAnnularColor);
        canvas.drawCircle(pieCenterX, pieCenterY, pieRadius, piePaint);
        float nowSweep = startAngel;
        piePaint.setColor(bigInColor);
        canvas.drawArc(pieOval, nowSweep, bigInPercentSweep, true, piePaint);
        nowSweep = nowSweep + bigInPercentSweep;
        piePaint.setColor(smallInColor);
        canvas.drawArc(pieOval, nowSweep, smallInPercentSweep, true, piePaint);

        // With isHk set, the outflow wedges follow straight on from the inflow ones around a full
        // circle. Otherwise they restart at 90 degrees (6 o'clock), so inflow sweeps over the
        // right half and outflow over the left. For example, 40 and 20 percent inflow on a 180
        // base give 72 and 36 degrees, covering -90 to 18.
        if (isHk) {
            nowSweep = nowSweep + smallInPercentSweep;//港股通
        } else {
            nowSweep = -startAngel;//深圳、上海
        }
        piePaint.setColor(smallOutColor);
        canvas.drawArc(pieOval, nowSweep, smallOutPercentSweep, true, piePaint);
        nowSweep = nowSweep + smallOutPercentSweep;
        piePaint.setColor(bigOutColor);
        canvas.drawArc(pieOval, nowSweep, bigOutPercentSweep, true, piePaint);

        piePaint.setColor(pieCoreBgColor);
        // The core radius is 7/12 of the outer one, for example 70 for a radius of 120, so the
        // outer 5/12 stays visible as the ring.
        canvas.drawCircle(pieCenterX, pieCenterY, pieRadius / 12 * 7, piePaint);

    }

    /**
     * 港股通时数据占满整圆,基数为360,否则为180
     */
    public void setHk(boolean isHk) {
        this.isHk = isHk;
        baseTotal = isHk ? 360 : 180;
    }

    /**
     * Percentages use a 0 to 100 scale: with isHk set, 30 gives 30 / 100 * 360 = 108 degrees, and
     * without it 54 degrees. invalidate then redraws with the new angles.
     */
    public void setChartMapData(float bigInPercent, float smallInPercent, float bigOutPercent, float smallOutPercent) {
        bigInPercentSweep = bigInPercent / 100 * baseTotal;
        smallInPercentSweep = smallInPercent / 100 * baseTotal;
        bigOutPercentSweep = bigOutPercent / 100 * baseTotal;
        smallOutPercentSweep = smallOutPercent / 100 * baseTotal;
        invalidate();
    }

    /**
     * Zero sweeps draw no wedges, leaving just the backing circle under the core disc.
     */
    public void resetChartMapData() {
        bigInPercentSweep = 0;
        smallInPercentSweep = 0;
        bigOutPercentSweep = 0;
        smallOutPercentSweep = 0;
        invalidate();
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void updateSkin() {
        SkinCompatResources resources = SkinCompatResources.getInstance();
        if (SkinCompatHelper.checkResourceId(pieCoreTvColorID) != 0) {
            pieCoreTvColor = resources.getColor(pieCoreTvColorID);
            if (midPaint != null) {
                midPaint.setColor(pieCoreTvColor);
            }
        }
        if (SkinCompatHelper.checkResourceId(pieCoreBgColorID) != 0) {
            pieCoreBgColor = resources.getColor(pieCoreBgColorID);
        }
        if (SkinCompatHelper.checkResourceId(pieAnnularColorID) != 0) {
            pieAnnularColor = resources.getColor(pieAnnularColorID);
        }
        invalidate();
    }


    @Override
    public void setSkinning(Resources.Theme theme) {

    }
}
