package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.ListenerController;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.FenShiChartFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.controller.FenShiFragmentController;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.util.PanKouUtil;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.BasePanKouModuleImpl;
import com.jalvirex.android.quotation.views.FifthGear.FifthGearView;
import com.jalvirex.android.tk_hq_quotation.R;

public class FSBottomWuDangWidget implements IWuDangWidget {
    private Activity mActivity;
    private View root;
    private FenShiChartFragment fenShiChartFragment;
    private FenShiFragmentController mController;

    private ViewStub mVerticalDetailStub;
    private LinearLayout mFenshiLowLl;

    /**
     * Selected tab; starts on the order-book tab and is changed only through setCheckStyle, so
     * callers must set it before initView or reqDatasAndShow to get the details tab.
     */
    private int checkStyle = FenShiChartFragment.TIME_SHARE_FIVE_CHECKED;
    private RadioGroup mRadioGroupBottom;
    private RadioButton mWuDangRbBottom = null;
    private RadioButton mDetailRbBottom = null;
    private FifthGearView mLowFifthGearView = null;
    private FifthGearView mLowFifthGearView2 = null;

    /**
     * First bean received for order-book types 0 and 5; once set it is never replaced, and
     * updateDetailsData shows an empty placeholder only while it is still null.
     */
    private DealDetailsBean detailsBean;
    /**
     * First bean received for detail types; updateDetailsData checks it for types 1 and 4 in the
     * same way detailsBean is checked.
     */
    private DealDetailsBean dealBean;
    /**
     * Replaced by each reqDatasAndShow call and forwarded to PanKouUtil when rendering.
     */
    private int mTypeInt = 9;
    private TextView mLv2TitleTvBottom;

    public FSBottomWuDangWidget(Activity mActivity, View root, FenShiFragmentController mController) {
        this.mActivity = mActivity;
        this.root = root;
        this.mController = mController;
    }

    public void setFenShiChartFragment(FenShiChartFragment fenShiChartFragment) {
        this.fenShiChartFragment = fenShiChartFragment;
    }


    @Override
    public void initView() {
        // Runs first because it assigns mWuDangRbBottom and mLv2TitleTvBottom, which the lines
        // below use.
        initVerticalDetailLayout();
        if (fenShiChartFragment.isLevel2Show()) {
            fenShiChartFragment.initSellBuyLayout();
            fenShiChartFragment.setFenShiSellBuyVisibility(View.VISIBLE);
            mWuDangRbBottom.setText("十档");
        } else {
            fenShiChartFragment.setFenShiSellBuyVisibility(View.GONE);
            mWuDangRbBottom.setText("五档");
        }
        if (mLv2TitleTvBottom != null) {
            if (!fenShiChartFragment.isNeedShowLV2()) {
                mLv2TitleTvBottom.setVisibility(View.GONE);
            } else {
                if (fenShiChartFragment.isGoneLv2TvBotton()) {
                    mLv2TitleTvBottom.setVisibility(View.GONE);
                } else {
                    mLv2TitleTvBottom.setVisibility(View.VISIBLE);
                }
            }

            // The title text chosen here is provisional: showMXWD at the end resets visibility and
            // text from whichever radio button is checked.
            if (checkStyle == FenShiChartFragment.TIME_SHARE_FIVE_CHECKED) {
                if (QuotationConfigUtils.level2IsReg) {
                    mLv2TitleTvBottom.setText(mActivity.getResources().getString(R.string.tk_hq_level_fs_name_have));
                } else {
                    mLv2TitleTvBottom.setText(mActivity.getResources().getString(R.string.tk_hq_level_fs_name_no));
                }
            } else {
                mLv2TitleTvBottom.setVisibility(View.VISIBLE);
                mLv2TitleTvBottom.setText(mActivity.getResources().getString(R.string.tk_hq_stock_details_search));
            }
        }
        showMXWD();
    }

    /**
     * 按选中的按钮显示明细或五档
     */
    public void showMXWD() {
        // A null details button means the layout was never built; the order-book path is then the
        // default.
        if (mDetailRbBottom != null && mDetailRbBottom.isChecked()) {
            showMX();
        } else {
            showWD();
        }
    }

    /**
     * Unlike the other views, mLv2TitleTvBottom is used without a null check, so this must only
     * run after initView has built the layout.
     */
    public void showMX() {
        if (mVerticalDetailStub != null)
            mVerticalDetailStub.setVisibility(View.VISIBLE);
        if (mRadioGroupBottom != null)
            mRadioGroupBottom.setVisibility(View.VISIBLE);
        if (mLowFifthGearView != null)
            mLowFifthGearView.setVisibility(View.VISIBLE);
        if (mLowFifthGearView2 != null)
            mLowFifthGearView2.setVisibility(View.VISIBLE);

        // On the details tab the title is always shown with the search text, regardless of the
        // level-2 flags used by showWD.
        mLv2TitleTvBottom.setVisibility(View.VISIBLE);
        mLv2TitleTvBottom.setText(mActivity.getResources().getString(R.string.tk_hq_stock_details_search));
        if (mDetailRbBottom != null) {
            mDetailRbBottom.setChecked(true);
        }
    }

    public void showWD() {
        if (mVerticalDetailStub != null)
            mVerticalDetailStub.setVisibility(View.VISIBLE);
        if (mRadioGroupBottom != null)
            mRadioGroupBottom.setVisibility(View.VISIBLE);
        if (mLowFifthGearView != null)
            mLowFifthGearView.setVisibility(View.VISIBLE);
        if (mLowFifthGearView2 != null)
            mLowFifthGearView2.setVisibility(View.VISIBLE);

        // Same visibility rules as initView: hidden unless the fragment asks for level-2, and
        // hidden again when the fragment requests the bottom title be gone.
        if (!fenShiChartFragment.isNeedShowLV2()) {
            mLv2TitleTvBottom.setVisibility(View.GONE);
        } else {
            if (fenShiChartFragment.isGoneLv2TvBotton()) {
                mLv2TitleTvBottom.setVisibility(View.GONE);
            } else {
                mLv2TitleTvBottom.setVisibility(View.VISIBLE);
            }
        }
        if (QuotationConfigUtils.level2IsReg) {
            mLv2TitleTvBottom.setText(mActivity.getResources().getString(R.string.tk_hq_level_fs_name_have));
        } else {
            mLv2TitleTvBottom.setText(mActivity.getResources().getString(R.string.tk_hq_level_fs_name_no));
        }
        if (mWuDangRbBottom != null) {
            mWuDangRbBottom.setChecked(true);
        }
    }

    /**
     * The null check makes inflation and listener registration happen once; a ViewStub can only be
     * inflated one time.
     */
    private void initVerticalDetailLayout() {
        if (mVerticalDetailStub == null) {
            // The remaining lookups rely on the stub having inflated its layout into root; they
            // would return null before inflate().
            mVerticalDetailStub = (ViewStub) root.findViewById(R.id.fragmnet_chart_fenshi_detail2_stub);
            mVerticalDetailStub.inflate();

            mFenshiLowLl = (LinearLayout) root.findViewById(R.id.fragment_fenshi_chart_layout_low_bottom_ll);

            mWuDangRbBottom = (RadioButton) root.findViewById(R.id.fragment_tk_hq_fenshi_detail2_handicap_rb_bottom);
            mDetailRbBottom = (RadioButton) root.findViewById(R.id.fragment_tk_hq_fenshi_detail2_details_rb_bottom);

            mRadioGroupBottom = (RadioGroup) root.findViewById(R.id.fragment_tk_hq_fenshi_detail2_chart_layout_rg_bottom);
            mLv2TitleTvBottom = (TextView) root.findViewById(R.id.fragment_fenshi_my_level_two_tv_bottom);

            mLowFifthGearView = (FifthGearView) root.findViewById(
                    R.id.fragment_fenshi_chart_layout_low_fifth_gear_view);
            // Both gear views use four columns; only the first gets a left padding of 2.
            mLowFifthGearView.setPaddingLeft(2);
            mLowFifthGearView.setColumnCount(4);
            mLowFifthGearView.setDrawLow(true);

            mLowFifthGearView2 = (FifthGearView) root.findViewById(
                    R.id.fragment_fenshi_chart_layout_low_fifth_gear_view2);
            mLowFifthGearView2.setColumnCount(4);
            mLowFifthGearView2.setDrawLow(true);

            // Registering hands click and change handling to the controller; because this sits
            // inside the first-run branch, each view is registered exactly once.
            mController.register(ListenerController.LISTENER_ID_1,
                    mLv2TitleTvBottom);
            mController.register(ListenerController.LISTENER_ID_1,
                    mWuDangRbBottom);
            mController.register(ListenerController.LISTENER_ID_1,
                    mDetailRbBottom);
            mController.register(FenShiFragmentController.ON_CHANGE,
                    mRadioGroupBottom);
            mController.register(FenShiFragmentController.ON_FIF_ITEM_CLICK,
                    mLowFifthGearView);
            mController.register(FenShiFragmentController.ON_FIF_ITEM_CLICK,
                    mLowFifthGearView2);
        } else {
            // On later calls the stub is already inflated, so showing it again is all that is
            // needed.
            mVerticalDetailStub.setVisibility(View.VISIBLE);
        }
        if (checkStyle == FenShiChartFragment.TIME_SHARE_FIVE_CHECKED) {
            mWuDangRbBottom.setChecked(true);
        } else {
            mDetailRbBottom.setChecked(true);
        }
    }

    /**
     * Hides the outer container as well as the panel pieces; showMX and showWD do not touch
     * mFenshiLowLl.
     */
    public void hideBottom() {
        if (mVerticalDetailStub != null)
            mVerticalDetailStub.setVisibility(View.GONE);
        if (mFenshiLowLl != null)
            mFenshiLowLl.setVisibility(View.GONE);
        if (mLowFifthGearView != null)
            mLowFifthGearView.setVisibility(View.GONE);
        if (mLowFifthGearView2 != null)
            mLowFifthGearView2.setVisibility(View.GONE);
        if (mRadioGroupBottom != null)
            mRadioGroupBottom.setVisibility(View.GONE);
    }

    @Override
    public RadioGroup getRadioGroup() {
        return mRadioGroupBottom;
    }

    @Override
    public RadioButton getDetailRb() {
        return mDetailRbBottom;
    }

    @Override
    public RadioButton getWuDangRb() {
        return mWuDangRbBottom;
    }

    public View getFenshiLowLl() {
        return mFenshiLowLl;
    }

    public void setCheckStyle(int checkStyle) {
        this.checkStyle = checkStyle;
    }

    public int getCheckStyle() {
        return checkStyle;
    }

    @Override
    public void reqDatasAndShow(int typeInt, String market, String code, int requestType, int lv2Type) {
        // Kept for showTimeShareDetailsData, which passes it to PanKouUtil.
        this.mTypeInt = typeInt;
        //查询五档明细数据
        BasePanKouModuleImpl.PanKouModuleParameter parameter =
                new BasePanKouModuleImpl.PanKouModuleParameter();
        parameter.setStockMarket(market);
        parameter.setStockCode(code);
        // The request code depends on two flags: level-2 order book asks for 5, plain order book
        // for 0, and details ask for 1 with a size of 20 under level-2 or 10 otherwise; for
        // example, level-2 off on the details tab gives code 1 with size 10.
        if (fenShiChartFragment.isLevel2Show()) {
            if (checkStyle == FenShiChartFragment.TIME_SHARE_FIVE_CHECKED) {
                fenShiChartFragment.getHandicapDetailsData(5, parameter);
            } else {
                parameter.setSize(20);
                fenShiChartFragment.getHandicapDetailsData(1, parameter);
            }
        } else {
            if (checkStyle == FenShiChartFragment.TIME_SHARE_FIVE_CHECKED) {
                fenShiChartFragment.getHandicapDetailsData(0, parameter);
            } else {
                parameter.setSize(10);
                fenShiChartFragment.getHandicapDetailsData(1, parameter);
            }
        }
    }

    @Override
    public boolean showTimeShareDetailsData(int type, DealDetailsBean bean) {
        // 0 和 5 为盘口数据，其余为明细数据
        if (type == 0
                || type == 5) {
            if (detailsBean == null) {
                detailsBean = bean;
            }
        } else {
            if (dealBean == null) {
                dealBean = bean;
            }
        }
        // Returns false until initVerticalDetailLayout has found both gear views.
        if (mLowFifthGearView == null || mLowFifthGearView2 == null) {
            return false;
        }
        // Data is drawn only when its type matches the selected tab; for example, type 5 on the
        // details tab returns false and nothing is drawn.
        if (checkStyle == FenShiChartFragment.TIME_SHARE_FIVE_CHECKED) {
            if (type == 0
                    || type == 5) {
                if (fenShiChartFragment.isLevel2Show()) {
                    // The final argument is 20 under level-2 and 10 otherwise, matching the sizes
                    // requested in reqDatasAndShow.
                    return PanKouUtil.showVerHandicapDetailsData(type, mTypeInt, bean, mLowFifthGearView,
                            mLowFifthGearView2, 20);
                } else {
                    return PanKouUtil.showVerHandicapDetailsData(type, mTypeInt, bean, mLowFifthGearView,
                            mLowFifthGearView2, 10);
                }
            } else {
                return false;
            }
        } else if (checkStyle == FenShiChartFragment.TIME_SHARE_DETAIL_CHECKED) {
            // The details tab accepts types 1 and 4; any other tab value falls to the last branch
            // and returns false.
            if (type == 1
                    || type == 4) {
                if (fenShiChartFragment.isLevel2Show()) {
                    return PanKouUtil.showVerHandicapDetailsData(type, mTypeInt, bean, mLowFifthGearView,
                            mLowFifthGearView2, 20);
                } else {
                    return PanKouUtil.showVerHandicapDetailsData(type, mTypeInt, bean, mLowFifthGearView,
                            mLowFifthGearView2, 10);
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void updateDetailsData(int type, boolean code) {
        // When true, the views only need a redraw, and only if the type belongs to the selected
        // tab.
        if (code) {
            if (checkStyle
                    == FenShiChartFragment.TIME_SHARE_FIVE_CHECKED) {
                if (type == 0
                        || type == 5) {
                    if (mLowFifthGearView != null) {
                        mLowFifthGearView.notifyDateSetChanged();
                    }
                    if (mLowFifthGearView2 != null) {
                        mLowFifthGearView2.notifyDateSetChanged();
                    }
                }
            } else if (this.checkStyle
                    == FenShiChartFragment.TIME_SHARE_DETAIL_CHECKED) {
                if (type == 1
                        || type == 4) {
                    if (mLowFifthGearView != null) {
                        mLowFifthGearView.notifyDateSetChanged();
                    }
                    if (mLowFifthGearView2 != null) {
                        mLowFifthGearView2.notifyDateSetChanged();
                    }
                }
            }
        } else {
            // When false, a tab with no cached bean gets an empty placeholder before the redraw;
            // data for the other tab is ignored.
            switch (type) {
                case 1:
                case 4:
                    if (checkStyle
                            == FenShiChartFragment.TIME_SHARE_DETAIL_CHECKED) {
                        if (dealBean == null) {
                            if (mLowFifthGearView != null) {
                                // The detail placeholder uses draw type 0 and the integer
                                // showEmptyView overload.
                                mLowFifthGearView.setDrawType(0);
                                mLowFifthGearView.showEmptyView(0, 0, 0);
                            }
                            if (mLowFifthGearView2 != null) {
                                mLowFifthGearView2.setDrawType(0);
                                mLowFifthGearView2.showEmptyView(0, 0, 0);
                            }
                        }
                        if (mLowFifthGearView != null) {
                            mLowFifthGearView.notifyDateSetChanged();
                        }
                        if (mLowFifthGearView2 != null) {
                            mLowFifthGearView2.notifyDateSetChanged();
                        }
                    }
                    break;
                case 0:
                case 5:
                    if (checkStyle
                            == FenShiChartFragment.TIME_SHARE_FIVE_CHECKED) {
                        if (detailsBean == null) {
                            if (mLowFifthGearView != null) {
                                // The order-book placeholder uses draw type 1; the first argument
                                // is true only for type 0, and the last argument is true for the
                                // first view and false for the second.
                                mLowFifthGearView.setDrawType(1);
                                mLowFifthGearView.showEmptyView(
                                        type == 0,
                                        QuotationConfigUtils.lowerPart, true);
                            }
                            if (mLowFifthGearView2 != null) {
                                mLowFifthGearView2.setDrawType(1);
                                mLowFifthGearView2.showEmptyView(
                                        type == 0,
                                        QuotationConfigUtils.lowerPart, false);
                            }
                        }
                        if (mLowFifthGearView != null) {
                            mLowFifthGearView.notifyDateSetChanged();
                        }
                        if (mLowFifthGearView2 != null) {
                            mLowFifthGearView2.notifyDateSetChanged();
                        }
                    }
                    break;
            }
        }
    }
}
