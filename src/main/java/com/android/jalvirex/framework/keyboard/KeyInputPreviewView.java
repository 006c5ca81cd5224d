/*
 * A custom view that draws one string twice, each copy centered horizontally: a large copy in the
 * top six elevenths of its height and a smaller copy in the bottom five elevenths. The color, text
 * and both sizes are plain fields read on every draw. Sizes are in sp and converted to pixels
 * through ScreenUtil. The setters only store values and do not request a redraw, so a change
 * appears on the next onDraw.
 */
package com.android.jalvirex.framework.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.android.jalvirex.framework.util.ScreenUtil;

/**
 * Display scaled key
 */
public final class KeyInputPreviewView extends View {
	private int textColor = Color.WHITE;
	private String text = "";
	
	private int largeTextSize = 40;
	private int smallTextSize = 20;
	
	public KeyInputPreviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
	}

	public KeyInputPreviewView(Context context) {
		this(context, null, 0);
	}

	public KeyInputPreviewView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		Rect textBounds = new Rect();
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		textPaint.setColor(this.textColor);
		textPaint.setTextSize(ScreenUtil.spToPx(getContext(), this.largeTextSize));
		
		textPaint.getTextBounds(this.text, 0, this.text.length(), textBounds);
		
		int textXPos = (this.getWidth() - textBounds.width()) / 2;
		// Y is a baseline: the top band's bottom minus half of the band's spare height. At 110 px
		// tall the band is 60 px, so text 30 px high lands at 60 - (60 - 30) / 2 = 45.
		int textYPos = this.getHeight() * 6 / 11 - (this.getHeight() * 6 / 11 - textBounds.height()) / 2;
		
		canvas.drawText(this.text, textXPos, textYPos, textPaint);
		
		//绘制下方的小号字符
		textPaint.setTextSize(ScreenUtil.spToPx(getContext(), this.smallTextSize));
		
		textPaint.getTextBounds(this.text, 0, this.text.length(), textBounds);
		
		textXPos = (this.getWidth() - textBounds.width()) / 2;
		// Works the same way for the bottom band, measured up from the view's bottom edge. At 110
		// px tall the band is 50 px, so text 14 px high sits at 110 - 18 = 92.
		textYPos = this.getHeight() - (this.getHeight() * 5 / 11 - textBounds.height()) / 2;
		
		canvas.drawText(this.text, textXPos, textYPos, textPaint);
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
	
	/**
	 * 设置显示的字符
	 * @param text
	 */
	public void setText(String text){
		this.text = text;
	}
	
	/**
	 * 设置上方大号字符的字体大小
	 * @param textSize
	 */
	public void setLargeTextSize(int textSize){
		this.largeTextSize = textSize;
	}
	
	/**
	 * 设置下方小号字符的字体大小
	 * @param textSize
	 */
	public void setSmallTextSize(int textSize){
		this.smallTextSize = textSize;
	}
}
