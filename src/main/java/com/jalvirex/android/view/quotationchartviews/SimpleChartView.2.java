package com.jalvirex.android.view.quotationchartviews;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.aqf.utils.event.EventHelper;
import com.jalvirex.android.chart.R;
import com.jalvirex.android.view.chart.interfaces.Swipe2LineInterface;
import com.jalvirex.android.view.chart.interfaces.ZoomStopCallBack;
import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.chart.viewbeans.CrossLine;
import com.jalvirex.android.view.chart.views.QuotationChartView;

/**
 * 简约版K切图表
 */
public class SimpleChartView extends BaseChartView implements Swipe2LineInterface, ZoomStopCallBack {

	private SimpleChartSideIndexClick chartSideIndexClick;

	private SimpleExpandClick simpleExpandClick;

	private SimpleViewThereIndexClick simpleViewThereIndexClick;

	private ZoomCalculate zoomCalculate;

	/**
	 * Selects which button row the switch button animates.
	 */
	private ChartType chartType = ChartType.AB_ONE_DAY;

	/**
	 * 是否只显示一个view
	 **/
	private boolean isOnlyShowFirstOne = false;

	/**
	 * 主图
	 */
	private QuotationChartView mainView = null;

	/**
	 * 副图
	 */
	private QuotationChartView sideView = null;

	private View zoomView;

	private View expendView;

	private ImageView expendViewIg;

	private boolean isExpend = false;

	private ImageView mZoomInIv;

	private ImageView mZoomOutIv;

	private LongClickImageView mSlideLeftTv;

	private LongClickImageView mSlideRightTv;

	private ImageView mSwitchButton;

	private ImageView expendHorIv;

	private LinearLayout mSlideMoreLt;

	private CheckBox mHuIndexTv;

	private CheckBox mShenZhengIndexTv;

	private CheckBox mGEMIndexTv;

	private TextView mSideIndexTv;

	private RelativeLayout frameLayout;

	private LinearLayout mSlideIndexLl;

	/**
	 * Shared by the index row and the zoom/slide row. It records which of them was last expanded
	 * or collapsed.
	 */
	private boolean mSwitchOpen = false;// switch button open state

	private boolean mExpendHor = true;

	private CandleLine kLineElement = null;

	private boolean isKChartView = false;

	private LayoutInflater layoutInflater;

	/**
	 * 创建子view
	 */
	@SuppressLint("ClickableViewAccessibility") private void initViews(Context context) {
		// 创建主view
		frameLayout = new RelativeLayout(context);
		// Both children use MATCH_PARENT, so LinearLayout gives each the full size and takes the
		// overflow back by weight. A lower weight therefore leaves a larger share. With 400px and
		// both charts shown, this chart keeps 400 − 0.25×400 = 300 and the side chart gets 100.
		// When only the first chart is shown there is no overflow, so it fills the whole space.
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams1.weight = 0.25f;

		frameLayout.setLayoutParams(layoutParams1);

		mainView = new QuotationChartView(context);
		mainView.setIsSubView(false);
		LinearLayout.LayoutParams lotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mainView.setLayoutParams(lotParams);
		mainView.setBaseColor(mCoorTextColor, mCoordLineColor, mCrossLineColor, mCrossRectBg, mCrossRectTv);
		mainView.setCoordinateTextSize(coordinateTextSize);

		mainView.setInvalidateViewRequestListener(new CrossLine.RequestInvalidateView() {

			@Override public void onInvalidateAllView() {
				invalidateAllView();

			}
		});
		mainView.setCrossLineShowHideListener(new CrossLine.CrossLineShowHide() {

			@Override public void onShowed() {
				// While the cross line is shown, ancestors are asked not to intercept touches, so
				// dragging the line is not taken over by a scrolling parent. Hiding it releases
				// them again.
				requestAllDisallowInterceptTouchEvent(true);
				EventHelper.getInstance().setObjID("tk.hq.app.4.103077").setActionID("tk.hq.app.4.13012").addEventParamValue("i_chart_type", "").putEvent(1);
			}

			@Override public void onHided() {
				requestAllDisallowInterceptTouchEvent(false);
			}

			@Override public void onShowing() {

			}
		});

		// 添加缩放button
		zoomView = layoutInflater.inflate(R.layout.hq_simpleview_zoom, this, false);
		RelativeLayout.LayoutParams zoomViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		zoomViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		zoomViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		zoomViewLayoutParams.setMargins(0, 0, 0, 40);

		zoomView.setLayoutParams(zoomViewLayoutParams);

		// expendView stays null unless this flag is set. Every later use checks for null.
		if (isShowExpendImg) {
			// 是否显示展开图片
			expendView = layoutInflater.inflate(R.layout.hq_simpleview_expend, this, false);
			RelativeLayout.LayoutParams expendParams = new RelativeLayout.LayoutParams((int) ScreenUtils.dp2px(getContext(), 15), (int) ScreenUtils.dp2px(getContext(), 45));
			expendParams.addRule(RelativeLayout.CENTER_VERTICAL);
			expendParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			expendView.setLayoutParams(expendParams);
			expendViewIg = (ImageView) expendView.findViewById(R.id.hq_simple_view_expend_img);
		}

		// Added at index 0 so the zoom controls and expand handle, added after it, are drawn on
		// top of the chart. Index 2 is only valid after indexes 0 and 1 are filled.
		frameLayout.addView(mainView, 0);
		frameLayout.addView(zoomView, 1);

		if (expendView != null) {
			frameLayout.addView(expendView, 2);
		}

		addView(frameLayout, 0);

		// 是否只显示一个图
		if (!isOnlyShowFirstOne) {
			final FrameLayout mFrameLayout2 = new FrameLayout(getContext());
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParams2.weight = 0.75f;
			mFrameLayout2.setLayoutParams(layoutParams2);

			sideView = new QuotationChartView(context);
			mainView.bindingSubCrossLine(sideView);
			sideView.setIsSubView(true);
			sideView.setBaseColor(mCoorTextColor, mCoordLineColor, mCrossLineColor, mCrossRectBg, mCrossRectTv);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			sideView.setLayoutParams(layoutParams);
			sideView.setCoordinateTextSize(coordinateTextSize);
			mFrameLayout2.addView(sideView);

			if (!isHorizontal && isKChartView) {
				// Inflated with no parent, so the XML gives no layout params and they must be set
				// here.
				mSideIndexTv = (TextView) layoutInflater.inflate(R.layout.hq_simpleview_side_index, null, false);
				final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						(int) ScreenUtils.dp2px(getContext(), 44), (int) ScreenUtils.dp2px(getContext(), 13));
				params.setMargins((int) ScreenUtils.dp2px(getContext(), 2), (int) ScreenUtils.dp2px(getContext(), 2), 0, 0);
				mSideIndexTv.setLayoutParams(params);
				mSideIndexTv.setOnClickListener(view -> {
                    if (chartSideIndexClick != null) {
                        chartSideIndexClick.sideViewIndexClick(mSideIndexTv);
                    }
                });
				// 48dp covers the label's 2dp left margin plus its 44dp width.
				sideView.getCoordinates().setLeftTopButtonWidth((int) ScreenUtils.dp2px(getContext(), 48));
				mFrameLayout2.addView(mSideIndexTv);
			}
			addView(mFrameLayout2, 1);
		}

		// 初始化控件
		expendHorIv = (ImageView) zoomView.findViewById(R.id.hq_k_chart_simple_expend);
		mZoomInIv = (ImageView) zoomView.findViewById(R.id.hq_k_chart_simple_big);
		mZoomOutIv = (ImageView) zoomView.findViewById(R.id.hq_k_chart_simple_small);
		mSlideLeftTv = (LongClickImageView) zoomView.findViewById(R.id.hq_k_chart_simple_left);
		mSlideRightTv = (LongClickImageView) zoomView.findViewById(R.id.hq_k_chart_simple_right);
		mSwitchButton = (ImageView) zoomView.findViewById(R.id.hq_k_chart_simple_switch);
		mSlideMoreLt = (LinearLayout) zoomView.findViewById(R.id.hq_k_chart_simple_more_layout);

		mHuIndexTv = (CheckBox) zoomView.findViewById(R.id.hq_k_chart_simple_hu);
		mShenZhengIndexTv = (CheckBox) zoomView.findViewById(R.id.hq_k_chart_simple_shen);
		mGEMIndexTv = (CheckBox) zoomView.findViewById(R.id.hq_k_chart_simple_chuang);
		mSlideIndexLl = (LinearLayout) zoomView.findViewById(R.id.hq_k_chart_simple_there_index_layout);

		if (expendView != null) {
			// isExpend toggles on every tap, but the icon and the callback only update when the
			// image view was found.
			expendView.setOnClickListener(view -> {
                isExpend = !isExpend;
                if (expendViewIg != null) {
                    if (isExpend) {
                        expendViewIg.setImageResource(R.drawable.hq_simple_chart_view_expend_left);
                    } else {
                        expendViewIg.setImageResource(R.drawable.hq_simple_chart_view_expend_right);
                    }
                    if (simpleExpandClick != null) {
                        simpleExpandClick.expandView(isExpend);
                    }
                }
            });
		}
		// Both charts zoom before calculateData runs, so the calculation sees the new zoom on
		// each. The cross line is hidden so it is not left on a stale position.
		mZoomInIv.setOnClickListener(view -> {
            if (sideView != null) {
                sideView.zoomIn();
                sideView.hideCrossLine();
                sideView.keepCursorSite();
            }
            if (mainView != null) {
                mainView.zoomIn();
                mainView.hideCrossLine();
                mainView.keepCursorSite();
            }
            if (zoomCalculate != null) {
                zoomCalculate.calculateData();
            }
            EventHelper.getInstance().setObjID("tk.hq.app.4.103081").setActionID("tk.hq.app.4.13013").addEventParamValue("i_btn_type", "放大").putEvent(1);
        });
		mZoomOutIv.setOnClickListener(view -> {
            if (sideView != null) {
                sideView.zoomOut();
                sideView.hideCrossLine();
                sideView.keepCursorSite();
            }
            if (mainView != null) {
                mainView.zoomOut();
                mainView.hideCrossLine();
                mainView.keepCursorSite();
            }
            if (zoomCalculate != null) {
                zoomCalculate.calculateData();
            }
        });
		if (!mExpendHor) {
			expendHorIv.setVisibility(View.GONE);
		} else {
			expendHorIv.setVisibility(View.VISIBLE);
		}
		expendHorIv.setOnClickListener(view -> {
            if (simpleExpandClick != null) {
                simpleExpandClick.expandHorView(this);
            }
        });
		mSlideLeftTv.setOnClickListener(view -> {
            swipe2Left(1);
        });
		mSlideRightTv.setOnClickListener(view -> {
            swipe2Right(1);
        });
		// Each long-press repeat moves one step and then hands control back to the image view to
		// schedule the next one.
		mSlideLeftTv.setLongClickResponseInterface(() -> {
            swipe2Left(1);
            mSlideLeftTv.loopHandler();
        });
		mSlideRightTv.setLongClickResponseInterface(() -> {
            swipe2Right(1);
            mSlideRightTv.loopHandler();
        });
		mHuIndexTv.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (simpleViewThereIndexClick != null) {
                simpleViewThereIndexClick.clickHuIndex(isChecked);
            }
        });
		mShenZhengIndexTv.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (simpleViewThereIndexClick != null) {
                simpleViewThereIndexClick.clickShenzhenIndex(isChecked);
            }
        });
		mGEMIndexTv.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (simpleViewThereIndexClick != null) {
                simpleViewThereIndexClick.clickGEMIndex(isChecked);
            }
        });

		// Computed once and captured by the animation listeners. It is the expand button's resting
		// left margin.
		int dp10 = (int) ScreenUtils.dp2px(getContext(), 10);

		// The one-day and five-day types animate the three-index row; the K-day types animate the
		// zoom/slide row. Every other type ignores the tap. Both rows share mSwitchOpen.
		mSwitchButton.setOnClickListener(view -> {
            switch (chartType) {
                case AB_ONE_DAY:
                case GGT_ONE_DAY:
                case FF_ONE_DAY:
                case HK_ONE_DAY:
                case HK_FIVE_DAY:
                case FIVE_DAY:
                case GGT_FIVE_DAY:
                case HG_FIVE_DAY:
                    // 隐藏更多按钮
                    mSlideMoreLt.setVisibility(View.GONE);
                    // 显示指标按钮
                    mSlideIndexLl.setVisibility(View.VISIBLE);
					// Collapsing: the row scales to zero about its left edge. The margin passed is
					// (1−f)·w − w = −f·w. With w = 300 at f = 0.5, that is −150 + dp10, so the
					// expand button slides left with the row's edge. Only at f == 1 is the margin
					// reset to dp10 and the buttons set to GONE.
					if (mSwitchOpen) {
						// 数据回到中心位置
						mSwitchButton.setImageResource(R.drawable.hq_kchart_func_close);
						mSlideIndexLl.setPivotY(0);
						mSlideIndexLl.setPivotX(0);
						ObjectAnimator animTwo = ObjectAnimator.ofFloat(mSlideIndexLl, View.SCALE_X, 1f, 0f);
						animTwo.addUpdateListener(animation -> {
							if (expendHorIv != null) {
								if (mExpendHor) {
									float fraction = animation.getAnimatedFraction();
									if (fraction > 0f && fraction < 1) {
										LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) expendHorIv.getLayoutParams();
										// This value is applied as the left margin, not the right
										// one.
										int rightMargin = (int) (((1f - fraction) * mSlideIndexLl.getWidth())
												- mSlideIndexLl.getWidth());
										lp.setMargins(rightMargin + dp10, 0, 0, 0);
										expendHorIv.setLayoutParams(lp);
									} else if (fraction == 1) {
										LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) expendHorIv.getLayoutParams();
										lp.setMargins(dp10, 0, 0, 0);
										expendHorIv.setLayoutParams(lp);
										setSlideIndexButtonVisibility(View.GONE);
									}
								}
							}
						});
						animTwo.setDuration(500);
						animTwo.start();
						// The state flips when the animation starts, not when it ends. A second
						// tap within the 500ms starts the opposite animation from the current
						// frame.
						mSwitchOpen = false;
					} else {
						// 数据靠右位置
						if (kLineElement != null) {
							kLineElement.checkMoveState();
						}
						mSwitchButton.setImageResource(R.drawable.hq_kchart_func_open);
						mSlideIndexLl.setPivotY(0);
						mSlideIndexLl.setPivotX(0);
						// Expanding: the margin f·w − w runs from −w up to 0. With w = 300 at f =
						// 0.25, that is −225 + dp10. At f == 0 the expand button is GONE, so it
						// does not sit over the unscaled row.
						ObjectAnimator animTwo = ObjectAnimator.ofFloat(mSlideIndexLl, View.SCALE_X, 0f, 1f);
						animTwo.setDuration(500);
						animTwo.addUpdateListener(animation -> {
							if (expendHorIv != null) {
								if (mExpendHor) {
									float fraction = animation.getAnimatedFraction();
									if (fraction > 0f && fraction < 1) {
										expendHorIv.setVisibility(View.VISIBLE);
										LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) expendHorIv.getLayoutParams();
										int rightMargin = (int) ((fraction * mSlideIndexLl.getWidth()) - mSlideIndexLl.getWidth());
										lp.setMargins(rightMargin + dp10, 0, 0, 0);
										expendHorIv.setLayoutParams(lp);
									} else if (fraction == 1) {
										LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) expendHorIv.getLayoutParams();
										lp.setMargins(dp10, 0, 0, 0);
										expendHorIv.setLayoutParams(lp);
									} else {
										expendHorIv.setVisibility(View.GONE);
									}
								}
							}
						});
						animTwo.start();
						// The buttons become visible right away and grow with the row's scale from
						// the first frame.
						setSlideIndexButtonVisibility(View.VISIBLE);
						mSwitchOpen = true;
					}
                    break;
                case VERTICAL_K_DAY:
                case LANDSPACE_K_DAY:
                    // k 线图
                    // 隐藏指标按钮
                    mSlideIndexLl.setVisibility(View.GONE);
                    // 显示更多按钮
                    mSlideMoreLt.setVisibility(View.VISIBLE);
					// Same collapse and expand as above, applied to the zoom/slide row used by the
					// K-line types.
					if (mSwitchOpen) {
						// 数据回到中心位置
						mSwitchButton.setImageResource(R.drawable.hq_kchart_func_close);
						mSlideMoreLt.setPivotY(0);
						mSlideMoreLt.setPivotX(0);
						ObjectAnimator animTwo = ObjectAnimator.ofFloat(mSlideMoreLt, View.SCALE_X, 1f, 0f);
						animTwo.setDuration(500);
						animTwo.addUpdateListener(animation -> {
							if (expendHorIv != null) {
								if (mExpendHor) {
									float fraction = animation.getAnimatedFraction();
									if (fraction > 0f && fraction < 1) {
										LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) expendHorIv.getLayoutParams();
										int rightMargin = (int) (((1f - fraction) * mSlideMoreLt.getWidth())
												- mSlideMoreLt.getWidth());
										lp.setMargins(rightMargin + dp10, 0, 0, 0);
										expendHorIv.setLayoutParams(lp);
									} else if (fraction == 1) {
										LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) expendHorIv.getLayoutParams();
										lp.setMargins(dp10, 0, 0, 0);
										expendHorIv.setLayoutParams(lp);
										setSlideMoreButtonVisibility(View.GONE);
									}
								}
							}
						});
						animTwo.start();
						mSwitchOpen = false;
					} else {
						// 数据靠右位置
						kLineElement.checkMoveState();
						mSwitchButton.setImageResource(R.drawable.hq_kchart_func_open);
						mSlideMoreLt.setPivotY(0);
						mSlideMoreLt.setPivotX(0);
						ObjectAnimator animTwo = ObjectAnimator.ofFloat(mSlideMoreLt, View.SCALE_X, 0f, 1f);
						animTwo.setDuration(500);
						animTwo.addUpdateListener(animation -> {
							if (expendHorIv != null) {
								if (mExpendHor) {
									float fraction = animation.getAnimatedFraction();
									if (fraction > 0f && fraction < 1) {
										expendHorIv.setVisibility(View.VISIBLE);
										LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) expendHorIv.getLayoutParams();
										int rightMargin = (int) ((fraction * mSlideMoreLt.getWidth()) - mSlideMoreLt.getWidth());
										lp.setMargins(rightMargin + dp10, 0, 0, 0);
										expendHorIv.setLayoutParams(lp);
									} else if (fraction == 1) {
										LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) expendHorIv.getLayoutParams();
										lp.setMargins(dp10, 0, 0, 0);
										expendHorIv.setLayoutParams(lp);
									} else {
										expendHorIv.setVisibility(View.GONE);
									}
								}
							}
						});
						animTwo.start();
						setSlideMoreButtonVisibility(View.VISIBLE);
						mSwitchOpen = true;
					}
                    break;
                default:
                    break;
            }
        });
	}

	/**
	 * 设置缩放隐藏或显示
	 */
	public void setSlideOtherVisibility(int visibility, boolean isAnimator) {
		if (zoomView != null) {
			zoomView.setVisibility(visibility);
		}
	}

	/**
	 * Shows or hides the three index check boxes. Each view may be null before initViews has run.
	 */
	private void setSlideIndexButtonVisibility(int visibility) {
		if (mHuIndexTv != null) {
			mHuIndexTv.setVisibility(visibility);
		}

		if (mShenZhengIndexTv != null) {
			mShenZhengIndexTv.setVisibility(visibility);
		}

		if (mGEMIndexTv != null) {
			mGEMIndexTv.setVisibility(visibility);
		}
	}

	/**
	 * Toggles the zoom and slide buttons of the K-line row. Each view may be null before initViews
	 * has run.
	 */
	private void setSlideMoreButtonVisibility(int visibility) {
		if (mZoomInIv != null) {
			mZoomInIv.setVisibility(visibility);
		}

		if (mZoomOutIv != null) {
			mZoomOutIv.setVisibility(visibility);
		}

		if (mSlideLeftTv != null) {
			mSlideLeftTv.setVisibility(visibility);
		}

		if (mSlideRightTv != null) {
			mSlideRightTv.setVisibility(visibility);
		}
	}

	/**
	 * 显示或者隐藏展开/收缩view
	 */
	public void showOrHidenExpendView(int state) {
		if (expendView != null) {
			expendView.setVisibility(state);
		}
	}

	/**
	 * Receives the new checked state of each index check box.
	 */
	public interface SimpleViewThereIndexClick {

		void clickHuIndex(boolean isChecked);

		void clickShenzhenIndex(boolean isChecked);

		void clickGEMIndex(boolean isChecked);
	}

	/**
	 * Called after both charts have zoomed in or out.
	 */
	public interface ZoomCalculate {
		void calculateData();
	}

	/**
	 * expandView receives the toggled isExpend; expandHorView receives this chart view.
	 */
	public interface SimpleExpandClick {
		void expandView(boolean isExpand);

		void expandHorView(View view);
	}

	/**
	 * Receives the side chart's index label when it is tapped.
	 */
	public interface SimpleChartSideIndexClick {
		void sideViewIndexClick(View view);
	}

}
