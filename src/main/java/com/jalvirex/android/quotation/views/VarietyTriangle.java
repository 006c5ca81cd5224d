/*
 * A view that fills a triangle spanning its whole bounds, pointing right, left, up or down
 * according to an integer attribute (0 to 3, with any other value drawn pointing up). The fill
 * colour comes from a colour resource id resolved through the skin resources in updateSkin, which
 * also repaints. The width and height are cached from measuring and size changes, and the draw
 * methods build their paths from them.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;
import com.jalvirex.skin.widget.SkinningInterface;
import com.jalvirex.skin.widget.helper.SkinCompatHelper;

/**
 *@see:四种方向的三角形控件
 * 0:向右
 * 1:向左
 * 2:向上
 * 3:向下
 *
 */

public class VarietyTriangle extends View implements SkinningInterface{

    /**
     * A fill-only paint whose colour and alpha are set in updateSkin.
     */
    private Paint mPaint = new Paint() ;

    private int mHeight;
    private int mWidth ;
    private int direction ;
    /**
     * The colour resource id from the layout. It is 0 when the attribute is absent.
     */
    private int colorId;
    /**
     * Stays 0 (a fully transparent colour int) if the resource id never resolves.
     */
    private int mBackgroundColor;

    public VarietyTriangle(Context context)
    {
        this(context, null);
    }

    public VarietyTriangle(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public VarietyTriangle(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VarietyTriangle);
        if(array != null){
            direction = array.getInt(R.styleable.VarietyTriangle_direction,0);
            colorId = array.getResourceId(R.styleable.VarietyTriangle_color, 0);
            array.recycle();
        }
        // Called after colorId is read so the first draw already has the resolved colour.
        updateSkin();
    }

    @Override protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        switch (this.direction){
            case 0:
                this.drawRight(canvas);
                break;
            case 1:
                this.drawLeft(canvas);
                break;
            case 2:
                this.drawTop(canvas);
                break;
            case 3:
                this.drawBottom(canvas);
                break;
            default:
                // Values outside 0 to 3 fall back to an upward triangle.
                this.drawTop(canvas);
                break;
        }
    }

    private void drawTop(Canvas canvas){
        Path path = new Path() ;
        // The apex is at top centre and the base runs along the bottom edge. Filling closes the
        // path. Width 20 and height 10 give (10,0), (20,10), (0,10). Integer halving puts an odd
        // width of 21 at 10.
        path.moveTo(mWidth/2,0);
        path.lineTo(mWidth,mHeight) ;
        path.lineTo(0,mHeight);
        canvas.drawPath(path,mPaint);
    }

    private void drawBottom(Canvas canvas){
        Path path = new Path() ;
        path.moveTo(0,0);
        path.lineTo(mWidth,0) ;
        path.lineTo(mWidth/2,mHeight);
        canvas.drawPath(path,mPaint);
    }

    private void drawRight(Canvas canvas){
        Path path = new Path() ;
        path.moveTo(0,0);
        // The apex is at right middle, the base on the left edge. An odd height rounds the apex
        // down.
        path.lineTo(mWidth,mHeight/2) ;
        path.lineTo(0,mHeight);
        canvas.drawPath(path,mPaint);
    }

    private void drawLeft(Canvas canvas){
        Path path = new Path() ;
        path.moveTo(mWidth,0);
        path.lineTo(0,mHeight/2) ;
        path.lineTo(mWidth,mHeight);
        canvas.drawPath(path,mPaint);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Caches the measured size. onSizeChanged overwrites it with the final layout size.
        this.mHeight = getMeasuredHeight();
        this.mWidth = getMeasuredWidth();
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mHeight = h;
        this.mWidth = w;
    }

    @Override public void updateSkin()
    {
        SkinCompatResources instance = SkinCompatResources.getInstance();
        // The colour is looked up from the skin resources only when the helper returns a non-zero
        // id. Otherwise the previous colour is kept.
        if (SkinCompatHelper.checkResourceId(colorId) != 0) {
            mBackgroundColor = instance.getColor(colorId);
        }
        mPaint.setColor(mBackgroundColor);
        mPaint.setAlpha(Color.alpha(mBackgroundColor));
        // Forces a redraw so a skin change shows at once.
        invalidate();
    }

    @Override public void setSkinning(Resources.Theme theme)
    {

    }

    @Override
    public View getView()
    {
        return null;
    }
}
