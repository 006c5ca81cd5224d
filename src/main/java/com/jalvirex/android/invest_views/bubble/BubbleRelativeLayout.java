package com.jalvirex.android.invest_views.bubble;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalvirex.android.invest_views.R;

/**
 * Draws a rounded rectangle plus a triangular leg as its own background. Padding on the leg side
 * keeps the children off the leg.
 */
public class BubbleRelativeLayout extends RelativeLayout {

	/**
	 * These fields are static and shared by every instance. initAttributes overwrites them, so one
	 * bubble's attributes change the others. The leg side's padding is each bubble's own.
	 */
	public static float paddingLeft = 10;

	public static float paddingTop = 10;

	public static float paddingRight = 10;

	public static float paddingBottom = 10;

	public static int legLength = 25;

	public static int legHalfWidth = 20;

	public static int legHalfBase = 40;

	public static float strokeWidth = 2;

	public static float cornerRadius = 8;

	public static int shadowColor = Color.argb(100, 0, 0, 0);

	/**
	 * This is computed once at class load from the default legHalfBase (40 + 10 = 50). A
	 * legHalfBase read from attributes does not update it.
	 */
	public static float minLegOffset = legHalfBase + 10;

	private Matrix matrix;

	private Paint gradientPaint = null; // 渐变

	private final Path bubblePath = new Path();

	private final Path legPath = new Path();

	private final Paint bubblePaint = new Paint(Paint.DITHER_FLAG);

	/**
	 * This is a pixel distance along the leg's edge, not a fraction. The default 0.75 is raised to
	 * minLegOffset when the leg is drawn.
	 */
	private float legPosition = 0.75f;

	private BubbleLegOrientation legOrientation = BubbleLegOrientation.LEFT;

	public enum BubbleLegOrientation {
		TOP, LEFT, RIGHT, BOTTOM, NONE
	}

	public BubbleRelativeLayout(Context context) {
		this(context, null);
	}

	public BubbleRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BubbleRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		if (null != attrs) {
			final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.bubble);

			try {

				// One bubblePadding attribute sets all four sides, defaulting to 10 px.
				paddingLeft = paddingTop = paddingRight = paddingBottom = array.getDimensionPixelSize(R.styleable.bubble_bubblePadding, 10);
				shadowColor = array.getInt(R.styleable.bubble_bubbleShadowColor, shadowColor);
				legHalfBase = array.getDimensionPixelSize(R.styleable.bubble_bubbleHalfBaseOfLeg, legHalfBase);
				strokeWidth = array.getFloat(R.styleable.bubble_bubbleStrokeWidth, strokeWidth);
				cornerRadius = array.getFloat(R.styleable.bubble_bubbleCornerRadius, cornerRadius);
			} finally {
				if (null != array) {
					array.recycle();
				}
			}
		}

		bubblePaint.setColor(shadowColor);
		bubblePaint.setStyle(Paint.Style.FILL);
		bubblePaint.setStrokeCap(Paint.Cap.BUTT);
		bubblePaint.setAntiAlias(true);
		bubblePaint.setStrokeWidth(strokeWidth);
		bubblePaint.setStrokeJoin(Paint.Join.MITER);
		bubblePaint.setPathEffect(new CornerPathEffect(cornerRadius));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// A software layer is used because setShadowLayer on shapes only renders in software
			// on these platform versions.
			setLayerType(View.LAYER_TYPE_SOFTWARE, bubblePaint);
		}


		gradientPaint = new Paint(bubblePaint);//渐变
		gradientPaint.setColor(Color.WHITE);
		// The gradient runs from white to white, so the fill is solid white.
		gradientPaint.setShader(new LinearGradient(100, 0, 100, 200, Color.WHITE, Color.WHITE, Shader.TileMode.CLAMP));//设置白色渐变

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, gradientPaint);
		}

		// The shadow is added after gradientPaint was copied, so only bubblePaint carries it.
		// onDraw draws with gradientPaint.
		bubblePaint.setShadowLayer(2f, 2f, 5f, shadowColor);
		buildLegPath();
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void buildLegPath() {
		// The tip is at the origin, pointing left. The base is legLength to the right and spans
		// ±legHalfWidth (40 px). The rotations below turn it to the other sides.
		legPath.moveTo(0, 0);
		legPath.lineTo(legLength, -legHalfWidth);
		legPath.lineTo(legLength, legHalfWidth);
		legPath.close();
	}

	/**
	 * 设置气泡腿的方向和位置
	 *
	 * @param legOrientation 气泡腿的方向
	 * @param legPosition    气泡腿的位置
	 */
	public void setBubbleParams(BubbleLegOrientation legOrientation, float legPosition) {
		this.legPosition = legPosition;
		this.legOrientation = legOrientation;
		this.matrix = null;
	}

	/**
	 * computes the matrix for the given canvas object.
	 *
	 * @param width
	 *            The width of the canvas to compute the matrix for.
	 * @param height
	 *            The height of the canvas to compute the matrix for.
	 * @return The new matrix for the canvas.
	 */
	private Matrix computeLegMatrix(float width, float height) {
		// Keeps the leg at least minLegOffset from both ends of its edge. With width 300: position
		// 10 becomes 50, and position 280 becomes 250.
		final float LEG_POSITION = Math.max(legPosition, minLegOffset);
		float legXPos;
		float legYPos;
		Matrix matrix = new Matrix();
		float left = paddingLeft, top = paddingTop, right = paddingRight, bottom = paddingBottom;

		switch (legOrientation) {
			case RIGHT:
				// A 180° rotation puts the tip at x=width. The padding on that side is widened to
				// the leg length.
				right = legLength;
				legXPos = width;
				legYPos = Math.min(LEG_POSITION, height - minLegOffset);
				matrix.postRotate(180f);
				break;

			case BOTTOM:
				// TOP and BOTTOM pad by legHalfWidth, not legLength.
				bottom = legHalfWidth;
				legXPos = Math.min(LEG_POSITION, width - minLegOffset);
				legYPos = height;
				matrix.postRotate(270f);
				break;

			case TOP:
				top = legHalfWidth;
				legXPos = Math.min(LEG_POSITION, width - minLegOffset);
				legYPos = 0f;
				matrix.postRotate(90f);
				break;

			case LEFT:
				left = legLength;
				// fall through
			default:
				legXPos = 0;
				legYPos = Math.min(LEG_POSITION, height - minLegOffset);
				break;
		}

		// set the well calculated padding values to the parent layout.
		this.setPadding((int) left, (int) top, (int) right, (int) bottom);
		matrix.postTranslate(legXPos, legYPos);
		return matrix;
	}

	/**
	 * 绘制背景
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		float width = canvas.getWidth();
		float height = canvas.getHeight();

		// The matrix and padding are computed on the first draw after setBubbleParams. A size
		// change alone does not move the leg.
		if (null == matrix) {
			this.matrix = computeLegMatrix(width, height);
		}

		bubblePath.rewind();
		// The rectangle is inset by the padding, and the leg is drawn into that padding strip.
		final RectF rect = new RectF(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
		bubblePath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);

		// add the leg by combining the leg path with the path of the rounded
		// rectangle.
		bubblePath.addPath(legPath, matrix);

		// shrink the current canvas by the line width
		final float xRatio = (width - strokeWidth) / width;
		// This shrinks the drawing about the centre by the stroke width. For example, 200 px wide
		// with a stroke of 2 gives a ratio of 0.99.
		final float yRatio = (height - strokeWidth) / height;
		canvas.scale(xRatio, yRatio, width / 2f, height / 2f);

		// draw the rounded rectangle and the pointing leg.
		canvas.drawPath(bubblePath, gradientPaint);//使用渐变来填充气泡背景
	}
}
