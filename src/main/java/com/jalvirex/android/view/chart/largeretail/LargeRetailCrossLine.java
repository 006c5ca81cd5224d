/*
 * Draws a touch-driven crosshair over a chart: a horizontal line with a value box, a vertical line
 * with an optional date box, and dots at the snapped data point. lineMove turns touch events into
 * the shown or hidden state and stores the finger position in pointF, measured from the left
 * padding. draw snaps that x to a slot index and reads the y value from a source chosen by
 * chartShowType: the float array pointList, the multi-line ContrastChartBean, or the candle list
 * offset by drawIndex. Each shown frame reports the chosen index to the CrossLineCallBack, and a
 * hidden frame reports hide while isShowHide is set. The setters must supply the data for the
 * active chart type before the crosshair is shown.
 */
package com.jalvirex.android.view.chart.largeretail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.view.chart.interfaces.CrossLineCallBack;
import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.chart.viewbeans.ViewContainer;
import com.jalvirex.android.view.quotationchartviews.bean.ContrastChartBean;
import com.jalvirex.android.view.quotationchartviews.bean.ContrastLineBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 类描述：十字线图层
 */
public class LargeRetailCrossLine extends ViewContainer {

	// 线画笔
	private Paint linePaint = null;
	// 中心点画笔
	private Paint pointPaint = null;
	// 矩形画笔
	private Paint rectPaint = null;
	// 文字画笔
	private Paint textPaint = null;
	// 线颜色
	private int lineColor = Color.parseColor ("#555555");
	// 中心点颜色
	private int pointColor = Color.parseColor ("#999999");
	// 矩形颜色
	private int rectColor = Color.parseColor ("#99000000");
	// 文字颜色
	private int textColor = Color.parseColor ("#ffffff");
	// 点
	private PointF pointF = new PointF ();
	// 是否显示点
	private boolean isShowPoint = true;
	
	/**
	 * One value per slot for the line-type charts; its length bounds the snapped index, and an
	 * empty array makes draw return before drawing anything in those modes.
	 */
	private float[] pointList = new float[0];

	/**
	 * Date labels read at the same index as pointList when the date box is enabled in the
	 * line-type modes.
	 */
	private List<String> pointTimeList = new ArrayList<String> ();

	/**
	 * Full candle series; draw reads entry drawIndex + visible slot, so this list is not limited
	 * to the visible window.
	 */
	private List<CandleLine.CandleLineBean> candleList = new ArrayList<CandleLine.CandleLineBean> ();
	// 中心点半径
	private int radius = 5;
	// 是否显示纬线
	private boolean isShowLatitude = true;
	// 是否显示经线
	private boolean isShowLongitude = true;
	// 是否显示经线的日期框
	private boolean isShowLongituteRect = false;

	/**
	 * Receives the snapped index on every shown frame and the hide notice on hidden frames; may be
	 * null.
	 */
	private CrossLineCallBack mCrossLineCallBack;
	
	/**
	 * Index in candleList of the first visible candle; added to the slot both for the lookup and
	 * for the index passed to the callback.
	 */
	private int drawIndex;
	
	/**
	 * Gates crossLineHideCallBack on hidden frames; each candle-mode draw resets it to true.
	 */
	private boolean isShowHide = true;
	/**
	 * Source of dates, value range and lines in chart type 22; it must be set before the crosshair
	 * is shown in that mode.
	 */
	private ContrastChartBean crossDataBean;

	/**
	 * 方法描述：LargeRetailCrossLine构造函数
	 * @param minPrice
	 * @param maxPrice
	 * @param showNumbers
	 */
	public LargeRetailCrossLine (float minPrice, float maxPrice,
			int showNumbers) {
		// YMin and YMax bound the values that are mapped onto the vertical axis; showNumbers is
		// the number of horizontal slots.
		this.YMin = minPrice;
		this.YMax = maxPrice;
		this.showNumbers = showNumbers;
		// Starts hidden; lineMove shows it on ACTION_DOWN.
		isShow = false;
		initPaint ();
	}

	public LargeRetailCrossLine(Context context) {
		super (context);
		isShow = false;
		initPaint ();
	}

	@Override
	public void restBaseColor () {
		super.restBaseColor ();

		// A theme color of zero means none was configured, so the current color is kept.
		lineColor = mCrossLineColor ==0 ? lineColor : mCrossLineColor;
		rectColor = mCrossBgColor ==0 ? rectColor : mCrossBgColor;
		textColor = mCrossTvColor ==0 ? textColor : mCrossTvColor;

		if (null != linePaint) {
			linePaint.setColor (lineColor);
		}
		if (null != pointPaint) {
			// The dot takes lineColor rather than pointColor once theming runs; in chart type 22,
			// draw overwrites this color with each line's own color.
			pointPaint.setColor (lineColor);
		}
		if (null != rectPaint) {
			rectPaint.setColor (rectColor);
		}
		if (null != textPaint) {
			textPaint.setColor (textColor);
		}

	}

	/**
	 * 方法描述：初始化画笔
	 */
	private void initPaint () {
		linePaint = new Paint ();
		linePaint.setAntiAlias (true);
		linePaint.setStyle (Paint.Style.STROKE);
		// Hairline stroke so the crosshair stays thin over the chart.
		linePaint.setStrokeWidth (0.6f);
		linePaint.setColor (lineColor);

		pointPaint = new Paint ();
		pointPaint.setAntiAlias (true);
		pointPaint.setStyle (Paint.Style.FILL);
		pointPaint.setColor (pointColor);

		rectPaint = new Paint ();
		rectPaint.setAntiAlias (true);
		rectPaint.setStyle (Paint.Style.FILL);
		rectPaint.setColor (rectColor);

		textPaint = new Paint ();
		// Text size 24 px; the 30 px box heights and the +8 and 23 baselines in drawLatitudeRect
		// are sized around it.
		textPaint.setTextSize (24);
		textPaint.setColor (textColor);

	}

	@Override
	public void draw (Canvas canvas) {

		try {
			// Only a shown crosshair draws; the else branch handles the hide notice.
			if (isShow) {
				checkParameter ();
				// These chart types read one value per slot from pointList.
				if (chartShowType ==1|| chartShowType ==11
						||chartShowType ==19||chartShowType ==20||chartShowType ==26||chartShowType ==27) {
					// Slots split the drawable width evenly, e.g. width 1000, PADING_LEFT 40 and
					// showNumbers 240 give offsetX 4, so a finger at x 10 truncates to slot 2.
					float offsetX = (coordinateWidth - PADING_LEFT)
							/ showNumbers;
					int showNumbersCounts = (int) (pointF.x / offsetX);
					float pointX;
					float pointY;
					int France = pointList.length;
					if (France ==0) {
						return;
					}
					if (isShowLatitude) {
						// When pointList is shorter than the screen, a finger past its last value
						// clamps to it, e.g. 100 values with offsetX 4 and x 450 (≥ 400) give
						// index 99.
						if (pointF.x >= France * offsetX) {
							showNumbersCounts = France - 1;
							try {
								// Maps a value into the middle 90% of the height with a 5% margin
								// on each side, e.g. height 200, YMin 10, YMax 20 and value 15
								// give (1 - 0.5) * 180 + 10 = 100.
								pointY = (1 - (pointList[showNumbersCounts]
										- YMin) / (YMax - YMin))
										* coordinateHeight * 0.9f
										+ coordinateHeight * 0.05f;
							} catch (NumberFormatException e) {
								pointY = pointF.y;
							}
						} else {
							try {
								pointY = (1 - (pointList[showNumbersCounts]
										- YMin) / (YMax - YMin))
										* coordinateHeight * 0.9f
										+ coordinateHeight * 0.05f;
							} catch (NumberFormatException e) {
								pointY = pointF.y;
							}
						}
						drawLatitude (canvas, pointY);
						// A slot past half of showNumbers puts the value box at the left edge
						// (isRight false); otherwise it goes at the right edge.
						if (showNumbersCounts > showNumbers / 2) {
							drawLatitudeRect (canvas, pointY, NumberUtils.format (
									pointList[showNumbersCounts], stockType), false);
						} else {
							drawLatitudeRect (canvas, pointY, NumberUtils.format (
									pointList[showNumbersCounts], stockType), true);
						}
					}
					if (isShowLongitude) {
						if (pointF.x >= France * offsetX) {
							showNumbersCounts = France - 1;
							// The vertical line sits at the centre of the slot, e.g. slot 2 with
							// offsetX 4 gives 10.
							pointX = showNumbersCounts * offsetX + offsetX / 2;
						} else {
							pointX = showNumbersCounts * offsetX + offsetX / 2;
						}
						drawLongitude (canvas, pointX);
					}
					if (isShowPoint) {
						if (pointF.x >= France * offsetX) {
							showNumbersCounts = France - 1;
							pointX = (France - 1) * offsetX + offsetX / 2;
						} else {
							pointX = showNumbersCounts * offsetX + offsetX / 2;
						}
						try {
							if (pointX >= France * offsetX) {
								pointY = (1 - (pointList[France - 1] - YMin)
										/ (YMax - YMin)) * coordinateHeight * 0.9f
										+ coordinateHeight * 0.05f;
							} else {
								pointY = (1 - (pointList[showNumbersCounts]
										- YMin) / (YMax - YMin))
										* coordinateHeight * 0.9f
										+ coordinateHeight * 0.05f;
							}
						} catch (NumberFormatException e) {
							pointY = pointF.y;
						}
						drawCircle (canvas, pointX, pointY);
						// pointTimeList is read at the same index, so it needs an entry for every
						// pointList value.
						if (isShowLongituteRect && pointTimeList != null) {
							drawLongitudeRect (canvas, pointTimeList
									.get (showNumbersCounts), pointX);
						}
						if (null !=mCrossLineCallBack){
							// In these modes the callback fires only while isShowPoint is set.
							mCrossLineCallBack.crossLineShowCallBack (showNumbersCounts);
						}
					}

				}else if (chartShowType == 22) {
                    // Type 22 places points on slot boundaries rather than centres, so showNumbers
                    // points span the width with showNumbers - 1 gaps.
                    ContrastChartBean crossBean = crossDataBean;
                    int size = crossBean.getDates().size();
                    // E.g. a drawable width of 960 with showNumbers 241 gives offsetX 4.
                    float offsetX = (coordinateWidth - PADING_LEFT) / (showNumbers-1);
                    int index = (int) (pointF.x/ offsetX);
                    float x = pointF.x;
                    if(isShowLongitude){
                        // Past the last date, the index clamps to the last point and x snaps onto
                        // it.
                        if (x >= offsetX * (size - 1)){
                            index = size - 1;
                            x=   (float) index * offsetX;
                        }else{
                            // Rounds to the nearer point: with offsetX 4, x 10 leaves remainder 2,
                            // which is not above 2, so it stays on index 2; x 11 moves to index 3.
                            if ((pointF.x - index * offsetX) > offsetX/2){
                                index = index + 1;
                            }
                            x= (float) index * offsetX;
                        }
                        drawLongitude (canvas, x);
                    }

                    if(isShowPoint){
                        // With the vertical line hidden, the same rounding and clamping happen
                        // here instead.
                        if (!isShowLongitude){
                            if ((pointF.x - index * offsetX)  > offsetX/2){
                                index ++;
                            }
                            if (index > size - 1){
                                index = size - 1;
                            }
                            x = (float)index* offsetX;
                        }
                        // This mode uses the bean's own value range, not YMin and YMax.
                        float max = crossBean.getYMaxPrice();
                        float min = crossBean.getYMinPrice();
                        Set<String> sets = crossBean.getLines().keySet();
                        for (String key: sets){
                            // Each visible line gets a dot in its own color; its getZdf array is
                            // read at the snapped index, so it needs an entry for every date.
                            ContrastLineBean lineBean= (ContrastLineBean) crossBean.getLines().get(key);
                            if(lineBean.isNeedShow()){
                                float y = (1- (lineBean.getZdf()[index]- min)/ (max -min)) * coordinateHeight *0.9f+ coordinateHeight * 0.05f;
                                // The paint keeps the last line's color after the loop.
                                pointPaint.setColor (lineBean.getLineColor ());
                                drawCircle (canvas,x,y);
                            }
                        }
                        if(isShowLongituteRect && null != crossBean.getDates () && crossBean.getDates ().size () >0){
                            drawLongitudeRect (canvas,crossBean.getDates ().get (index),x);
                        }
                    }
                    // Unlike the line modes, the callback here fires whether or not the dot is
                    // drawn.
                    if (null !=mCrossLineCallBack){
                        mCrossLineCallBack.crossLineShowCallBack (index);
                    }
                }else {
                    // Candle mode: the hide notice is re-enabled each time the crosshair is drawn.
                    isShowHide = true;
                    float drawWidth = coordinateWidth - PADING_LEFT;
                    int listSize = candleList.size();
                    float offsetX = drawWidth / showNumbers;
                    int showNumbersCounts = (int) (pointF.x / offsetX);
                    CandleLine.CandleLineBean candleBean = null;
                    int pic = 0;
                    // Clamps the slot: a negative slot goes to 0, a slot past the screen goes to
                    // the last slot, and a slot past a short list goes to its last candle, e.g.
                    // showNumbers 60, 40 candles and slot 50 give pic 39.
                    if (showNumbersCounts < 0) {
                        pic = 0;
                    } else if (listSize >= showNumbers
                            && showNumbersCounts > showNumbers - 1) {
                        pic = showNumbers - 1;
                    } else if (listSize < showNumbers
                            && showNumbersCounts > listSize - 1) {
                        pic = listSize - 1;
                    } else {
                        pic = showNumbersCounts;
                    }

                    float pointX;
                    float pointY;
                    if (isShowLatitude) {
                        // 显示的价格：开盘价大于收盘价时取较低者，否则取较高者
                        float price = 0;
                        try {
                            // Both branches read the same candle and compute the same price and y.
                            if (pointF.x >= offsetX * listSize) {
                                // An out-of-range drawIndex + pic throws
                                // IndexOutOfBoundsException, which the outer catch absorbs, so
                                // nothing more is drawn that frame.
                                candleBean = candleList.get (drawIndex + pic);

                                float topY;
                                float bottomY;
                                if (candleBean.getClosePrice () >= candleBean
                                        .getOpenPrice ()) {
                                    topY = candleBean.getClosePrice ();
                                } else {
                                    topY = candleBean.getOpenPrice ();
                                }
                                if (candleBean.getClosePrice () <= candleBean
                                        .getOpenPrice ()) {
                                    bottomY = candleBean.getClosePrice ();
                                } else {
                                    bottomY = candleBean.getOpenPrice ();
                                }

                                try {
                                    if (candleBean.getOpenPrice () > candleBean
                                            .getClosePrice ()) {
                                        price = bottomY;
                                        // Unlike the line modes there is no 5% margin: the full
                                        // height is used, so YMax maps to 0 and YMin maps to
                                        // coordinateHeight.
                                        pointY = (1 - (bottomY - YMin)
                                                / (YMax - YMin))* coordinateHeight;
                                    } else {
                                        price = topY;
                                        pointY = (1 - (topY - YMin)
                                                / (YMax - YMin))* coordinateHeight;
                                    }
                                } catch (NumberFormatException e) {
                                    pointY = pointF.y;
                                }
                            } else {
                                candleBean = candleList.get (drawIndex + pic);

                                float topY;
                                float bottomY;
                                if (candleBean.getClosePrice () >= candleBean
                                        .getOpenPrice ()) {
                                    topY = candleBean.getClosePrice ();
                                } else {
                                    topY = candleBean.getOpenPrice ();
                                }
                                if (candleBean.getClosePrice () <= candleBean
                                        .getOpenPrice ()) {
                                    bottomY = candleBean.getClosePrice ();
                                } else {
                                    bottomY = candleBean.getOpenPrice ();
                                }

                                try {
                                    if (candleBean.getOpenPrice () > candleBean
                                            .getClosePrice ()) {
                                        price = bottomY;
                                        pointY = (1 - (bottomY - YMin)
                                                / (YMax - YMin))* coordinateHeight;

                                    } else {
                                        price = topY;
                                        pointY = (1 - (topY - YMin)
                                                / (YMax - YMin))* coordinateHeight;
                                    }
                                } catch (NumberFormatException e) {
                                    pointY = pointF.y;
                                }
                            }
                        } catch (NumberFormatException e) {
							pointY = pointF.y;
						}
                        // price is still 0 if the candle lookup threw a NumberFormatException
                        // before setting it.
                        drawLatitude (canvas, pointY);
                        // Same placement rule as the line modes: past half the slots the box goes
                        // at the left edge.
                        if (pic > showNumbers / 2) {
                            drawLatitudeRect (canvas, pointY, NumberUtils
                                            .format (price, stockType),
                                    false);
                        } else {
                            drawLatitudeRect (canvas, pointY,NumberUtils
                                            .format (price, stockType),
                                    true);
                        }

                    }
                    if (isShowLongitude) {
                        // Clamps to the candles left after drawIndex, capped at showNumbers, e.g.
                        // 100 candles, drawIndex 80 and showNumbers 60 give 20, so a finger at
                        // slot 25 snaps to pic 19 at x = offsetX * 20 - offsetX / 2.
                        if (pointF.x >= offsetX * Math.min (listSize - drawIndex, showNumbers)) {
                            pic = Math.min (listSize - drawIndex, showNumbers) - 1;
                            pointX = offsetX * (pic + 1) - offsetX / 2f;
                        } else if (pic == 0) {
                            pointX = offsetX / 2f;
                        } else {
                            pointX = pic * offsetX + offsetX / 2f;
                        }
                        drawLongitude (canvas, pointX);
                        // candleBean is set only when the horizontal line ran, so without it no
                        // date box is drawn.
                        if (isShowLongituteRect && candleBean != null) {
                            drawLongitudeRect (canvas, candleBean
                                    .getCandleTime (), pointX);
                        }
                    }
                    if (null !=mCrossLineCallBack){
                        // Reports the absolute candle index, including any clamp done for the
                        // vertical line.
                        mCrossLineCallBack.crossLineShowCallBack (pic + drawIndex);
                    }
                }
			} else {
				// Hidden frames report hide only while isShowHide is set.
				if (isShowHide && mCrossLineCallBack != null) {
					mCrossLineCallBack.crossLineHideCallBack();
				}
			}
		} catch (Exception e) {
			// Any failure, including a parameter check or an index out of range, stops that frame,
			// and the stack trace is printed.
			e.printStackTrace();
		}

	}

	@Override
	public void checkParameter () {
		// draw calls this inside its try, so a throw here cancels the whole frame.
		if (showNumbers < 0) {
			throw new IllegalArgumentException (
					"showNumbers must be larger than 0");
		}
		if (coordinateHeight <= 0) {
			throw new IllegalArgumentException (
					"coordinateHeight can't be zero or smaller than zero");
		}
		if (coordinateWidth <= 0) {
			throw new IllegalArgumentException (
					"coordinateWidth can't be zero or smaller than zero");
		}
		// Rejects the point only when both coordinates are negative.
		if (pointF.x < 0 && pointF.y < 0) {
			throw new IllegalArgumentException (
					"pointF.x pointF.y,must bigger than -1");
		}
	}

	/**
	 * 方法描述：画纬线
	 * @param canvas
	 * @param y
	 */
	private void drawLatitude (Canvas canvas, float y) {
		// y is already absolute; the line runs from the left padding to coordinateWidth.
		canvas.drawLine(PADING_LEFT, y, coordinateWidth, y, linePaint);
	}

	/**
	 * 方法描述：画数值框
	 * @param canvas
	 * @param y
	 * @param value
	 * @param isRight
	 */
	private void drawLatitudeRect (Canvas canvas, float y, String value,
			boolean isRight) {
		// The box is 60 px wider than the text and 30 px tall, centred on y; when its top would
		// reach 0 it is pinned to the band from 0 to 30.
		float textLen = textPaint.measureText (value);
		if (isRight) {
			float bottomY = y - 15;
			if (bottomY <= 0) {
				// The right-hand box ends at coordinateWidth and its text starts 30 px into the
				// box, e.g. text 50 and width 1000 give box 890 to 1000 with text at 920.
				canvas.drawRect(coordinateWidth - textLen - 20 * 3, 0,
						coordinateWidth,
						30, rectPaint);
				canvas.drawText (value, coordinateWidth - textLen - 20
						* 1.5f, 23, textPaint);
			}else {
				canvas.drawRect(coordinateWidth - textLen - 20 * 3, bottomY,
						coordinateWidth,
						y + 15, rectPaint);
				canvas.drawText (value, coordinateWidth - textLen - 20
						* 1.5f, y + 8, textPaint);
			}
		} else {
			float bottomY = y - 15;
			if (bottomY <= 0) {
				canvas.drawRect(PADING_LEFT, 0,
						textLen + 20 * 3 + PADING_LEFT ,
						30, rectPaint);
				// The left-hand box starts at the padding, and its text is indented 30 px.
				canvas.drawText (value, PADING_LEFT + 20 * 1.5f, 23, textPaint);
			}else {
				canvas.drawRect(PADING_LEFT, bottomY,
						textLen + 20 * 3 + PADING_LEFT ,
						y + 15, rectPaint);
				canvas.drawText (value, PADING_LEFT + 20 * 1.5f, y + 8, textPaint);
			}

		}
	}

	/**
	 * 方法描述：画经线
	 * @param canvas
	 * @param x
	 */
	private void drawLongitude (Canvas canvas, float x) {
		// x is measured from the padding, so PADING_LEFT is added; with the date box shown, the
		// line extends 30 px below the chart into the box.
		canvas.drawLine(x + PADING_LEFT, 0, x + PADING_LEFT, coordinateHeight +
				(isShowLongituteRect ? 30 : 0), linePaint);
	}

	/**
	 * 方法描述：画日期框
	 * @param canvas
	 * @param text
	 * @param x
	 */
	private void drawLongitudeRect (Canvas canvas, String text, float x) {
		// A null or empty label draws no box.
		if (text != null && !"".equals(text)) {
			float textSize = textPaint.measureText (text);
			// The box is 40 px wider than the text and centred on x, then shifted to stay between
			// the padding and coordinateWidth, e.g. text 80, x 10 and padding 40 give left -10, so
			// it becomes 40 to 160.
			float left = x-textSize / 2f + PADING_LEFT
					- 20;
			float baseline = (float) getHeightPaint(
					textPaint);
			float right = x+textSize / 2f + PADING_LEFT + 20;
			if (left < PADING_LEFT) {
				left = PADING_LEFT;
				right = left + textSize + 20 + 20;
			}else if (right > coordinateWidth) {
				left = coordinateWidth - textSize - 20 - 20;
				right = coordinateWidth;
			}
			canvas.drawRect(left,
					coordinateHeight,
					right,
					coordinateHeight + 30,
					rectPaint);
			// The baseline sits one full font height below the chart top edge plus 2 px, inside
			// the 30 px band.
			canvas.drawText (text, left + 20, coordinateHeight + baseline + 2,
					textPaint);
		}
	}

	private  double getHeightPaint (Paint paint) {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// ascent is negative, so descent - ascent is the full line height, rounded up.
		return Math.ceil(metrics.descent - metrics.ascent);
	}

	/**
	 * 方法描述：画中心点
	 * @param canvas
	 * @param x
	 * @param y
	 */
	private void drawCircle (Canvas canvas, float x, float y) {
		// x is measured from the padding and y is absolute, matching the values draw computes.
		canvas.drawCircle(x + PADING_LEFT, y, radius, pointPaint);
	}

	/**
	 * 方法描述：跟随移动
	 * @param event
	 */
	public void lineMove(MotionEvent event){
		// Only ACTION_MOVE updates the position, so a touch without movement draws at the
		// previously stored point.
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				setShow (true);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				setShow (false);
				break;
			case MotionEvent.ACTION_MOVE:
				// Stores x relative to the padding so that draw can divide it by slot width
				// directly.
				pointF.x = event.getX() - PADING_LEFT;
				// At either edge, x is clamped and y keeps its last value; y is updated only for
				// in-range moves.
				if (pointF.x <= 0) {
					pointF.x = 0;
				}else if (pointF.x >= coordinateWidth + PADING_LEFT) {
					pointF.x = coordinateWidth;
				}else {
					pointF.y = event.getY();
				}
				break;
		}
	}

	/**
	 * No-op; the crosshair ignores scroll recovery.
	 */
	@Override
	public void onMoveInScreenRecove () {

	}

	/**
	 * No-op; the crosshair ignores fling animation.
	 */
	@Override
	public void onFlingAnimator (float v, float v1, int where) {

	}

	public int getRadius () {
		return radius;
	}

	public void setRadius (int radius) {
		this.radius = radius;
	}

	/**
	 * Stores the reference, so later lineMove writes go into the caller's object.
	 */
	public void setPointF (PointF pointF) {
		this.pointF = pointF;
	}

	/**
	 * Only the field changes; the line paint picks it up when restBaseColor next runs with no
	 * theme color set.
	 */
	public void setLineColor (int lineColor) {
		this.lineColor = lineColor;
	}

	/**
	 * Its length sets the clamp for the line-type modes, and an empty array draws nothing there.
	 */
	public void setPointList (float[] pointList) {
		this.pointList = pointList;
	}

	public void setPointColor (int pointColor) {
		this.pointColor = pointColor;
	}

	public void setShowPoint (boolean showPoint) {
		isShowPoint = showPoint;
	}

	public void setShowLatitude (boolean showLatitude) {
		isShowLatitude = showLatitude;
	}

	public void setShowLongitude (boolean showLongitude) {
		isShowLongitude = showLongitude;
	}

	/**
	 * Read at drawIndex + slot, so it should hold the whole series, not just the visible window.
	 */
	public void setCandleList (List<CandleLine.CandleLineBean> candleList) {
		this.candleList = candleList;
	}

	public void setCrossLineCallBack (CrossLineCallBack crossLineCallBack) {
		this.mCrossLineCallBack = crossLineCallBack;
	}

	@Override
	public void setDrawIndex (int index){
		// Must match the chart's first visible candle, or the crosshair reads and reports the
		// wrong candle.
		this.drawIndex = index;
	}

	public void setPointTimeList (List<String> pointTimeList) {
		this.pointTimeList = pointTimeList;
	}

	@Override
	public boolean isShowHide () {
		// Read by the container to decide whether the hide notice will be sent.
		return isShowHide;
	}

	@Override
	public void setShowHide (boolean showHide) {
		isShowHide = showHide;
	}

	public void setCrossDataBean (ContrastChartBean crossDataBean) {
		this.crossDataBean = crossDataBean;
	}
}
