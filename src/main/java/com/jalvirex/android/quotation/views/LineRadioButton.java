/*
 * Draws a radio button with a horizontal line along its bottom edge, coloured by checked state,
 * and optionally a bitmap icon beside the text. XML attributes give the line geometry and resource
 * IDs for line, text and background colours. updateSkin turns those IDs into colour values and
 * then calls setChecked, which applies the background and text colours. onMeasure caches the
 * measured size, and onDraw uses it to size and centre the line before the normal text drawing
 * runs.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.view.View;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;
import com.jalvirex.skin.widget.SkinningInterface;
import com.jalvirex.skin.widget.helper.SkinCompatHelper;

/** 
 * 为底部下划线  
 */  
public class LineRadioButton extends AppCompatRadioButton implements SkinningInterface
{
    private static final String TAG = "zk_IconRadioButton_";

    private int mRbWidth;
    private int mRbHeight;

    private Context mContext;
    
    private float mTextWidth;
    private float mLineWidth;
    /**
     * Negative means the line spans the whole button width, positive widens the text-width line by
     * this amount on each side, and zero keeps it at the text width capped to the button width.
     */
    private float mOverWidth = 0;
    
    /**
     * Used both as the stroke width and as the offset of the line from the bottom edge.
     */
    private float mPaintWidth = 1;
    private Paint mLinePaint;

    private Paint mDrawablePaint;      //给画笔设置样式,抗锯齿
    private Bitmap iconBitmap;        //set drawable,获取对应的bitmap

    // 本地皮肤资源ID
    private int mLineCheckColorId;
    /**
     * A resource ID of 0 means the attribute was not set, and updateSkin then leaves the matching
     * colour at its previous value.
     */
    private int mLineunCheckColorId;    
    private int checkTVColorId;
    private int unCheckTVColorId;
    private int checkBackgroundColorId;
    private int unCheckBackgroundColorId;

    // 皮肤颜色数值
    private int mLineCheckColor;
    private int mLineunCheckColor;
    /**
     * These stay 0 until resolved; passed to setBackgroundColor, 0 is fully transparent.
     */
    private int checkTVColor = 0;
	private int unCheckTVColor = 0;
	private int checkBackgroundColor = 0;
	private int unCheckBackgroundColor = 0;
	
    // 是否将下划线下方做一个icon的提示
    private boolean showIcon;
    
    public LineRadioButton(Context context)
    {
        this(context, null);
    }

    public LineRadioButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public LineRadioButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * With null attrs every ID stays 0 and the field defaults apply. The attributes must be read
     * before updateSkin, because updateSkin resolves colours from these IDs.
     */
    private void init(Context context, AttributeSet attrs)
    {
        mContext = context;

        if (attrs != null)
        {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineRadioButton);
            mOverWidth = a.getDimension(R.styleable.LineRadioButton_overWidthHQ, 0);
            mPaintWidth = a.getDimension(R.styleable.LineRadioButton_lineHeightHQ, 1);
            mLineCheckColorId = a.getResourceId(R.styleable.LineRadioButton_checkLineColorHQ, 0);
            mLineunCheckColorId = a.getResourceId(R.styleable.LineRadioButton_unCheckLineColorHQ, 0);
            checkTVColorId = a.getResourceId(R.styleable.LineRadioButton_checkTextColorHQ, 0);
            unCheckTVColorId = a.getResourceId(R.styleable.LineRadioButton_unCheckTextColorHQ, 0);
            checkBackgroundColorId = a.getResourceId(R.styleable.LineRadioButton_checkBackgroundColor, 0);
            unCheckBackgroundColorId = a.getResourceId(R.styleable.LineRadioButton_unCheckBackgroundColor, 0);
            this.showIcon = a.getBoolean(R.styleable.LineRadioButton_showIcon, false);
            // 回收TypedArray对象
            a.recycle();
        }

        initPaint();

        // 更新皮肤资源
        updateSkin();
    }

    private void initPaint()
    {
        // 绑定点画笔
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.FILL);        
        mLinePaint.setAntiAlias(true); //抗锯齿
        mLinePaint.setStrokeWidth(mPaintWidth);

        // 如果需要给下方绘制一个icon，初始化
        mDrawablePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDrawablePaint.setStyle(Paint.Style.FILL);
        mDrawablePaint.setAntiAlias(true);
        mDrawablePaint.setStrokeWidth(mPaintWidth);
        // Decoded whatever showIcon is, and held until release() recycles it.
        iconBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tk_hq_yd_other_list_icon);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // 准备画底部线条
        mTextWidth = getPaint().measureText(getText().toString());// 得到text宽
        // The line starts at the text width, capped to the view width; for example, 120px of text
        // in a 100px button gives a 100px line.
        mLineWidth = mTextWidth > mRbWidth ? mRbWidth : mTextWidth;

        // 配置了宽度
        if (mOverWidth < 0)
        {
            mLineWidth = mRbWidth;
        }
        // 配置了MarginLeft/RIGHT
        else if (mOverWidth > 0)
        {
            // Extends the line on both sides; for example, 60px of text with mOverWidth 10 gives
            // an 80px line.
            mLineWidth = mLineWidth + mOverWidth * 2;
        }
        // 裁剪后线条左开始位置
        float startX = (mRbWidth - mLineWidth) / 2;
        float stopX = startX + mLineWidth;
        // For example, a 48px tall view with a 4px line gives lineY 45.
        float lineY = mRbHeight - mPaintWidth + 1;    //拓展一个像素，解决锯齿控制效果

        // 开始画线
        if (mLinePaint != null)
        {
            if (isChecked())
            {
                mLinePaint.setColor(mLineCheckColor);
                canvas.drawLine(startX, lineY, stopX, lineY, mLinePaint);
            }
            else
            {
                mLinePaint.setColor(mLineunCheckColor);
                canvas.drawLine(startX, lineY, stopX, lineY, mLinePaint);
            }
        }

        // 如果绘制了下方的小icon
        if(showIcon){
            // 画Icon，位于文字右侧
            float marginTop = (mTextWidth + mRbWidth) / 2;
            float left =  iconBitmap.getHeight() / 2;
            canvas.drawBitmap(iconBitmap, marginTop,left, mDrawablePaint);
        }
        // The superclass draws the text after the line and icon, so the text is painted on top of
        // them.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // onDraw reads these cached values, and they stay 0 until the first measure pass.
        mRbWidth = getMeasuredWidth();
        mRbHeight = getMeasuredHeight();
    }

    @Override
    public void setChecked(boolean checked)
    {
        super.setChecked(checked);

        // The background colour is applied on every call, but the text colour is changed only when
        // its resource ID was set, so otherwise the existing text colour stays.
        if (checked)
        {
            setBackgroundColor(checkBackgroundColor);
            if (checkTVColorId != 0)
                setTextColor(checkTVColor);
        }
        else
        {
            setBackgroundColor(unCheckBackgroundColor);
            if (unCheckTVColorId != 0)
                setTextColor(unCheckTVColor);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public void updateSkin()
    {
        // Each colour is refreshed only when checkResourceId returns nonzero, and otherwise keeps
        // its previous value.
        if (SkinCompatHelper.checkResourceId(checkBackgroundColorId) != 0)
            checkBackgroundColor = SkinCompatResources.getInstance().getColor(checkBackgroundColorId);

        if (SkinCompatHelper.checkResourceId(checkTVColorId) != 0)
            checkTVColor = SkinCompatResources.getInstance().getColor(checkTVColorId);

        if (SkinCompatHelper.checkResourceId(unCheckBackgroundColorId) != 0)
            unCheckBackgroundColor = SkinCompatResources.getInstance().getColor(unCheckBackgroundColorId);

        if (SkinCompatHelper.checkResourceId(unCheckTVColorId) != 0)
            unCheckTVColor = SkinCompatResources.getInstance().getColor(unCheckTVColorId);

        if (SkinCompatHelper.checkResourceId(mLineCheckColorId) != 0)
            mLineCheckColor = SkinCompatResources.getInstance().getColor(mLineCheckColorId);

        if (SkinCompatHelper.checkResourceId(mLineunCheckColorId) != 0)
            mLineunCheckColor = SkinCompatResources.getInstance().getColor(mLineunCheckColorId);
        // Re-applying the current checked state pushes the newly resolved colours to the
        // background and text.
        setChecked(isChecked());
    }

    @Override
    public View getView()
    {
        return this;
    }

    @Override
    public void setSkinning(Resources.Theme theme)
    {
    }

    /**
     * Does not invalidate, so the new width shows on the next draw.
     */
    public void setOverWidth(float width){
        this.mOverWidth = width;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    /**
     * 是否可以关闭icon，需要逻辑结合
     */
    private boolean isCanCloseIcon(){
        if(showIcon){
            // 取出时间
            long clickTime = PreferencesUtil.getLong(mContext,"TK_HQ_LINE_RADIO_ICON_CLICK_TIME",0l);
            long currentTimeMillis = System.currentTimeMillis();
            // 当前时间和上次关闭icon展示时间超过5天的逻辑
            long oneDayTime = 24 * 60 * 60 * 1000;
            long diffTime = 5 * oneDayTime;
            if(clickTime > 0 && currentTimeMillis - clickTime >= diffTime){
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Recycles the decoded icon bitmap and drops the reference to it.
     */
    public void release(){
        if (iconBitmap != null) {
            iconBitmap.recycle();
            iconBitmap = null;
        }
    }

}
