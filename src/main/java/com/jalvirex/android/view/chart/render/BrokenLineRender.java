/*
 * Draws a polyline over the visible index range one point per onDraw call, building a Path across
 * calls and stroking it only when the call for endIndex - 1 arrives. Calls must run in index order
 * from startIndex, because the first call resets the paths and earlier points are only
 * accumulated. Each value is scaled linearly between minValue and maxValue inside the padded
 * height, then offset by realStartH and paddingTop; x is the cell centre from startX. The shadow
 * style also builds a closed path under the line, filled with a vertical gradient that setMeasure
 * creates.
 */
package com.jalvirex.android.view.chart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.android.jalvirex.framework.util.ScreenUtil;

/**
 * Extends the raw BaseRender, so mValueDataSet is used as a plain BaseDataSet.
 */
public class BrokenLineRender extends BaseRender {

	private Paint mLinePaint, mBackgroundPaint;

	private Path mLinePath, backgroundPath;

	private int mLineColor = 0xFF333333;

	/** 当前点实际绘制的横坐标 */
	private float drawCellWidth;

	private double mValue;

	/** 背景色渐变 */
	private int startColor = 0xFFFFFFFF;
	private int endColor = 0xFF000000;

	/**
	 * One-element buffer reused on every call to hold the point's y coordinate.
	 */
	private float[] drawData = new float[1];

	/** 线条的样式 */
	private BrokenStyle brokenStyle;

	/** 渲染方式 */
	private RenderStyle renderStyle;

	public enum BrokenStyle {
		/** 带阴影 */
		shadow,
		/** 正常 */
		normal
	}

	public BrokenLineRender(Context context, BrokenStyle style, RenderStyle renderStyle) {
		super(context);
		brokenStyle = style;
		this.renderStyle = renderStyle;

		init();
	}

	protected void init() {
		mLinePaint = new Paint();
		mLinePaint.setAntiAlias(true);
		mLinePaint.setColor(mLineColor);
		mLinePaint.setStrokeWidth(ScreenUtil.dpToPx(mContext, 0.8f));
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setDither(false);

		mLinePath = new Path();

		// Only the shadow style gets a fill paint and path; with normal they stay null.
		if (brokenStyle == BrokenStyle.shadow) {
			mBackgroundPaint = new Paint();
			mBackgroundPaint.setAntiAlias(false);
			mBackgroundPaint.setColor(Color.WHITE);
			mBackgroundPaint.setStyle(Paint.Style.FILL);
			mBackgroundPaint.setDither(false);

			backgroundPath = new Path();
		}
	}

	@Override
	public void onDraw(int startIndex, int endIndex, int index, Canvas canvas) {

		// The first index clears the paths left from the previous pass and reserves room; the fill
		// reserves two extra for its bottom corners.
		if (startIndex == index) {
			mLinePath.reset();
			mLinePath.incReserve(endIndex - startIndex);

			if (backgroundPath != null) {
				backgroundPath.reset();
				backgroundPath.incReserve(endIndex - startIndex + 2);
			}
		}

		if (brokenStyle == BrokenStyle.shadow) {
			drawByShadow(startIndex, endIndex, index, canvas);
		} else {
			drawNor(startIndex, endIndex, index, canvas);
		}
	}
	
	/**
     * @param startIndex
     * @param endIndex
     * @param index
     * @param canvas
     * @notice:绘制带阴影的曲线
     */
	private void drawByShadow(int startIndex, int endIndex, int index, Canvas canvas){
		if (mValueDataSet != null) {
            mValue = mValueDataSet.getDrawDataByRenderStyle(renderStyle, index);

            // A skipped value returns before touching any path; if it is the first index the path
            // stays empty, so the next point starts with moveTo through the isEmpty check.
            if (isSkipPara(mValue)) {
                return;
            }

            drawScreenIndex = index - startIndex;

            float drawHeight = (float) (height - paddingBottom - paddingTop);
            // Example: height 200, paddingTop and paddingBottom 10 give drawHeight 180; min 0, max
            // 100, value 25 give 180 * 0.75 = 135, plus realStartH 0 and paddingTop 10 = 145.
            // maxValue must differ from minValue or the ratio is not finite.
            drawData[0] = (float) (drawHeight * (1 - (mValue - minValue) / (maxValue - minValue))
                    + realStartH + paddingTop);

            if (startIndex != index && !mLinePath.isEmpty()) {
                // 当绘制最后一个数据时，最后画下卡边的像素，即减掉0.5
                if (endIndex == index + 1) {
                    // Example: cellWidth 10, startX 0, drawScreenIndex 4 give x 40 rather than the
                    // centre 45.
                    drawCellWidth = drawScreenIndex * cellWidth + startX;
                    
                    mLinePath.lineTo(drawCellWidth, drawData[0]);
                    backgroundPath.lineTo(drawCellWidth, drawData[0]);
                    // Drops straight down to drawHeight, and close returns to the start at (0,
                    // drawHeight); this bottom edge omits the realStartH and paddingTop offsets
                    // applied to the line points.
                    backgroundPath.lineTo(drawCellWidth, drawHeight);
                    backgroundPath.close();

                    // The fill is drawn first so the line stays on top of it.
                    canvas.drawPath(backgroundPath, mBackgroundPaint);
                    canvas.drawPath(mLinePath, mLinePaint);
                } else {
                    drawCellWidth = (drawScreenIndex + 0.5f) * cellWidth + startX;
                    
                    backgroundPath.lineTo(drawCellWidth,
                            drawData[0]);
                    mLinePath.lineTo(drawCellWidth, drawData[0]);
                }
            } else {
                drawCellWidth = (drawScreenIndex + 0.5f) * cellWidth + startX;
                // The fill starts at the left edge x 0 on the bottom line, so the shaded area
                // spans from the view's edge rather than the first point.
                backgroundPath.moveTo(0, drawHeight);
                backgroundPath.lineTo(drawCellWidth, drawData[0]);
                mLinePath.moveTo(drawCellWidth, drawData[0]);
            }
        }
	}

	/**
	 * Same mapping and call order as drawByShadow, without the fill path.
	 */
	private void drawNor(int startIndex, int endIndex, int index, Canvas canvas) {
		if (mValueDataSet != null) {
            mValue = mValueDataSet.getDrawDataByRenderStyle(renderStyle, index);
            if (isSkipPara(mValue)) {
                return;
            }

            drawScreenIndex = index - startIndex;

            float drawHeight = (float) (height - paddingBottom - paddingTop);
            drawData[0] = (float) (drawHeight * (1 - (mValue - minValue) / (maxValue - minValue))
                    + realStartH + paddingTop);

            if (startIndex != index && !mLinePath.isEmpty()) {
                // Only this call strokes the path; if the value at the last index is skipped,
                // nothing is drawn on this pass.
                if (endIndex == index + 1) {
                    drawCellWidth = drawScreenIndex * cellWidth + startX;
                    mLinePath.lineTo(drawCellWidth, drawData[0]);
                    canvas.drawPath(mLinePath, mLinePaint);
                } else {
                    drawCellWidth = (drawScreenIndex + 0.5f) * cellWidth + startX;
                    mLinePath.lineTo(drawCellWidth, drawData[0]);
                }
            } else {
                drawCellWidth = (drawScreenIndex + 0.5f) * cellWidth + startX;
                mLinePath.moveTo(drawCellWidth, drawData[0]);
            }
        }
	}

	/**
	 * Only the moving-average styles skip, treating a value of zero or below as missing; every
	 * other style draws all values.
	 */
	private boolean isSkipPara(double value) {

		switch (renderStyle) {
			case STOCK_MA_FIR:
			case STOCK_MA_SEC:
			case STOCK_MA_THE:
					case STOCK_MA_FOR:
                case STOCK_MA_FIF:
                case STOCK_MA_FIR_VOLUME:
                    case STOCK_MA_SEC_VOLUME:
                        case STOCK_MA_THE_VOLUME:
                case STOCK_MA_FOR_VOLUME:
                case STOCK_MA_FIF_VOLUME:
                return value <= 0;

            default:
                break;
		}
		return false;
	}

	@Override
	public void setMeasure(int width, int height) {
		super.setMeasure(width, height);

		if (brokenStyle == BrokenStyle.shadow && mBackgroundPaint != null) {
			// The gradient runs from y 0 to height with the colors current at this call, and is
			// rebuilt on each setMeasure.
			Shader shader = new LinearGradient(0f, 0f, 0f, height, startColor, endColor, Shader.TileMode.MIRROR);

			mBackgroundPaint.setShader(shader);
		}
	}

	/**
	 * 设置线下方填充的渐变色和透明度
	 */
	public void setLineFillColor(int startColor, int endColor, int alpha) {
		// Colors take effect only when setMeasure next builds the shader, so set them before
		// measuring.
		this.startColor = startColor;
		this.endColor = endColor;

		if (mBackgroundPaint != null) {
			// Alpha applies at once; with the normal style there is no fill paint and it is
			// ignored.
			mBackgroundPaint.setAlpha(alpha);
		}
	}

	public void setLineDrawColor(int lineColor) {
		mLineColor = lineColor;

		// Applies immediately to the paint used for the next stroke.
		mLinePaint.setColor(mLineColor);
	}
}
