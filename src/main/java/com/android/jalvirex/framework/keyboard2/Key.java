/*
 * Draws one keyboard key as a custom view: a filled background in the normal or pressed color,
 * then either a text label placed by alignment flags or a centered icon that is shrunk if too
 * large. The view size cached in onLayout drives text and icon placement, while the background
 * rectangle uses the KeyLayoutParams width and height. Once setTextColor(ColorStateList) has been
 * called, the text color follows the view's drawable state. A single Paint serves both background
 * and text, so its color is reset before each fill and each text draw.
 */
package com.android.jalvirex.framework.keyboard2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.android.jalvirex.framework.util.ScreenUtil;

public class Key extends View {

	/**
	 * 按键keyCode
	 */
	public int keyCode;
	/**
	 * 按键字符code
	 */
	public int charCode = -10000;
	/**
	 * 按键所在的键盘布局xml
	 */
	public int xmlResId;
	/**
	 * 按键文字
	 */
	public String text = "";
	/**
	 * 按键图片
	 */
	public Drawable keyIcon;
    /**
     * 按键圆角，仅API 21及以上支持
     */
    public boolean roundCorners;
    /**
     * 背景色（正常状态）
     */
    public int normalColor;
    /**
     * 背景色（按钮按下状态）
     */
    public int pressedColor;
	/**
	 * 文字颜色
	 */
	private int textColor = 0xFF030303;
	/**
	 * When non-null, updateTextColor picks textColor from this list for the current drawable
	 * state.
	 */
	private ColorStateList textColorList;
	/**
	 * 文字大小
	 */
	private int textSize;
	/**
	 * 文字对齐方式
	 */
	private int textAlign;

	/**
	 * Combine one horizontal flag (LEFT, RIGHT, CENTER) with one vertical flag (TOP, MIDDLE,
	 * BOTTOM) by OR. layoutText matches only those nine pairs; any other value leaves textX and
	 * textY as they were.
	 */
	public static final int ALIGN_LEFT = 0x01;
	public static final int ALIGN_RIGHT = 0x10;
	public static final int ALIGN_MIDDLE = 0x100;
	public static final int ALIGN_CENTER = 0x1000;
	public static final int ALIGN_TOP = 0x10000;
	public static final int ALIGN_BOTTOM = 0x100000;

	/**
	 * textX is the horizontal center of the text, because the paint uses Align.CENTER, and textY
	 * is the baseline.
	 */
	private float textX;
	private float textY;

	private Paint.FontMetrics fontMetrics;
	private Paint paint;

	/**
	 * Cached in onLayout and zero before the first layout.
	 */
	private int width;
	private int height;

	private boolean clickEnabled = true;

	private Context context;

	public Key(Context context) {
		this(context, null);
	}

	public Key(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		// The default size is 20dp converted to pixels for this device.
		this.textSize = (int) ScreenUtil.dpToPx(context, 20.0F);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(textColor);
		// By default text is centered both ways.
		textAlign = Key.ALIGN_CENTER | Key.ALIGN_MIDDLE;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		width = getWidth();
		height = getHeight();
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// This runs on press and enable changes, so a color state list can switch the text color.
		updateTextColor();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		setClickEnable(clickEnabled);
		KeyLayoutParams param = (KeyLayoutParams) getLayoutParams();
		// The shared paint takes the background color here, and the text color is restored before
		// drawText.
		paint.setColor(isEnabled() && isPressed() ? pressedColor : normalColor);
        if (roundCorners) {
            // The float-coordinate drawRoundRect needs API 21, so older devices get square
            // corners. The corner radius is 10px.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawRoundRect(0, 0, param.width, param.height, 10, 10, paint);
            }else{
                canvas.drawRect(0, 0, param.width, param.height, paint);
            }
        }else{
            canvas.drawRect(0, 0, param.width, param.height, paint);
        }
		// Text takes priority, so the icon is drawn only when text is null or empty.
		if (!TextUtils.isEmpty(text)) {
			layoutText();
			paint.setColor(textColor);
			canvas.drawText(text, textX, textY, paint);
		} else if (keyIcon != null) {
			int width = keyIcon.getIntrinsicWidth();
			int height = keyIcon.getIntrinsicHeight();
			// Example: a 200x100 key gives limits of 150x75. A 120x120 icon exceeds 75 in height,
			// and its ratio 1.0 is not above the key's 2.0, so height becomes 55 and width 55. The
			// icon is then offset by (72, 22).
			int maxW = this.width * 3 / 4;
			int maxH = this.height * 3 / 4;
			if (width > maxW || height > maxH) {
				float scaleW = (float) keyIcon.getIntrinsicWidth() / keyIcon.getIntrinsicHeight();
				float scaleK = (float) this.width / this.height;
				if (scaleW > scaleK) {
					width = (int) (this.width * 0.55f);
					height = (int) (width / scaleW);
				} else {
					height = (int) (this.height * 0.55f);
					width = (int) (height * scaleW);
				}
			}
			int offX = (this.width - width) / 2;
			int offY = (this.height - height) / 2;
			// Translating lets the bounds start at 0,0, and the reverse translate keeps the canvas
			// unchanged for anything drawn later.
			canvas.translate(offX, offY);
			keyIcon.setBounds(0, 0, width, height);
			keyIcon.draw(canvas);
			canvas.translate(-offX, -offY);
		}
	}

	/**
	 * Does nothing until setTextColor(ColorStateList) has been called. The current textColor is
	 * the fallback color.
	 */
	private void updateTextColor() {
		if (textColorList == null) {
			return;
		}
		boolean needInvalidate = false;
		int[] state = getDrawableState();
		// The current color is the fallback when no entry in the list matches the state.
		int textColor = textColorList.getColorForState(state, this.textColor);
		if (textColor != this.textColor) {
			this.textColor = textColor;
			needInvalidate = true;
		}
		if (needInvalidate) {
			invalidate();
		}
	}

	private void layoutText() {
		paint.setTextSize(textSize);
		fontMetrics = paint.getFontMetrics();
		float textWidth = paint.measureText(text);
		// This centers the glyph box vertically. For example, with height 100, ascent -40 and
		// descent 10, the baseline is 50 - 10 + 25 = 65, so the glyphs span 25 to 75 around the
		// middle at 50.
		float baseline = height / 2 - fontMetrics.descent
				+ (fontMetrics.descent - fontMetrics.ascent) / 2;
		switch (textAlign) {
		case ALIGN_LEFT | ALIGN_TOP:
			// Left alignment puts the center at half the text width, so the text's left edge sits
			// at 0.
			textX = textWidth / 2;
			// A baseline of -ascent puts the top of the text at the view's top edge.
			textY = -fontMetrics.ascent;
			break;
		case ALIGN_CENTER | ALIGN_TOP:
			textX = width / 2;
			textY = -fontMetrics.ascent;
			break;
		case ALIGN_RIGHT | ALIGN_TOP:
			textX = width - textWidth / 2;
			textY = -fontMetrics.ascent;
			break;
		case ALIGN_LEFT | ALIGN_MIDDLE:
			textX = textWidth / 2;
			textY = baseline;
			break;
		case ALIGN_CENTER | ALIGN_MIDDLE:
			textX = width / 2.0f;
			textY = baseline;
			break;
		case ALIGN_RIGHT | ALIGN_MIDDLE:
			textX = width - textWidth / 2;
			textY = baseline;
			break;
		case ALIGN_LEFT | ALIGN_BOTTOM:
			textX = textWidth / 2;
			// fontMetrics.bottom is used so the lowest glyph parts stay inside the view.
			textY = height - fontMetrics.bottom;
			break;
		case ALIGN_CENTER | ALIGN_BOTTOM:
			textX = width / 2;
			textY = height - fontMetrics.bottom;
			break;
		case ALIGN_RIGHT | ALIGN_BOTTOM:
			textX = width - textWidth / 2;
			textY = height - fontMetrics.bottom;
			break;
		}
	}

	public void setClickEnable(boolean clickEnabled) {
		this.clickEnabled = clickEnabled;
		setClickable(!clickEnabled);
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	public void setLabel(String label) {
		this.text = label;
		invalidate();
	}

	/**
	 * Zero or negative sizes are ignored, but the view still redraws.
	 */
	public void setTextSize(int textSize) {
		if (textSize > 0) {
			this.textSize = textSize;
		}
		invalidate();
	}

	public void setTextAlign(int align) {
		this.textAlign = align;
		invalidate();
	}

	public void setTextColor(ColorStateList textColorList) {
		if (textColorList == null) {
			// Passing null wraps the current color in a list with no state entries, so every
			// lookup falls back to this.textColor.
			this.textColorList = new ColorStateList(new int[0][], new int[]{textColor});
		} else {
			this.textColorList = textColorList;
		}
		// The list is only consulted in updateTextColor, so it takes effect at the next drawable
		// state change.
		invalidate();
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		invalidate();
	}

	public void setKeyIcon(int resId) {
		keyIcon = context.getResources().getDrawable(resId);
		invalidate();
	}

	public void setTextBold(boolean isBold) {
		// Bold is set on the shared paint but is visible only in drawn text.
		paint.setFakeBoldText(isBold);
		invalidate();
	}
}
