/*
 * Shows up to six quote entries as a two-page swipeable grid, three slots per page, inside a list
 * row holder. The constructor inflates both pages, wires the pager and the page indicator, and
 * tags each slot with its entry index. showData then writes each entry's name, price and change
 * into its four cells and blanks the cells of slots with no entry. Tapping a slot opens the stock
 * detail screen with the tapped index and the whole list. findView must run before initObject and
 * setListener, because both use the views it looks up.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuotePageGridItemBean;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

/**
 * 多指数展示：两页，每页三项，可左右滑动切换
 */

public class QuotePageGridItemHolder
        extends BaseQuoteListHolder
        implements View.OnClickListener {

    /**
     * Divider above the grid; hideHeadSplit and showHeadSplit only toggle its visibility, and it
     * keeps the last setting until the other method is called.
     */
    private View splitLine;
    /**
     * Hosts exactly two pages, pageOneView at position 0 and pageTwoView at position 1, supplied
     * by MyPageAdapter.
     */
    private ViewPager viewPager;
    /**
     * rb1 and rb2 form the page indicator. The page change listener checks rb1 for page 0 and rb2
     * for any other page.
     */
    private RadioButton rb1;
    private RadioButton rb2;
    /**
     * Root of page one, inflated without a parent in findView; the adapter attaches it to the
     * pager when the page is instantiated.
     */
    private View pageOneView;
    private TextView pageOneItem1Col1;
    private TextView pageOneItem1Col2;
    private TextView pageOneItem1Col3_1;
    private TextView pageOneItem1Col3_2;

    private TextView pageOneItem2Col1;
    private TextView pageOneItem2Col2;
    private TextView pageOneItem2Col3_1;
    private TextView pageOneItem2Col3_2;

    private TextView pageOneItem3Col1;
    private TextView pageOneItem3Col2;
    private TextView pageOneItem3Col3_1;
    private TextView pageOneItem3Col3_2;

    /**
     * Root of page two, a second inflation of the same layout as page one, so the same ids resolve
     * to separate views within each page tree.
     */
    private View pageTwoView;
    private TextView pageTwoItem1Col1;
    private TextView pageTwoItem1Col2;
    private TextView pageTwoItem1Col3_1;
    private TextView pageTwoItem1Col3_2;

    private TextView pageTwoItem2Col1;
    private TextView pageTwoItem2Col2;
    private TextView pageTwoItem2Col3_1;
    private TextView pageTwoItem2Col3_2;

    private TextView pageTwoItem3Col1;
    private TextView pageTwoItem3Col2;
    private TextView pageTwoItem3Col3_1;
    private TextView pageTwoItem3Col3_2;
    // The 24 cells above, four per entry in showData's order; filled once in findView.
    private TextView[] cells;
    /**
     * The list given to the last showData call, kept by reference and sent to the detail screen on
     * a tap; null until showData runs, which onClick handles.
     */
    private ArrayList<QuoteListItemBean> dataArray;

    /**
     * The order of the three calls matters: initObject hands pageOneView and pageTwoView to the
     * adapter, and setListener uses viewPager, rb1 and rb2, so findView must fill those fields
     * first.
     */
    public QuotePageGridItemHolder(View itemView) {
        super(itemView, itemView.findViewById(R.id.module_grid_list_2_item_lin2));
        findView(itemView);
        initObject();
        setListener();
    }

    /**
     * Hides the top divider without reserving its space (GONE rather than INVISIBLE).
     */
    public void hideHeadSplit() {
        splitLine.setVisibility(View.GONE);
    }

    public void showHeadSplit() {
        splitLine.setVisibility(View.VISIBLE);
    }

    private void setListener() {
        // 页码变化后，对应 RadioButton 也要变
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // Only two pages exist, so any position other than 0 is page two.
                if (position == 0) {
                    rb1.setChecked(true);
                } else {
                    rb2.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    /**
     * The lint warning is suppressed because both pages are inflated with a null parent; they have
     * no container until the ViewPager adds them.
     */
    @SuppressLint("InflateParams")
    private void findView(View v) {
        splitLine = v.findViewById(R.id.module_expand_group_top_margin_line);

        viewPager = (ViewPager) v.findViewById(R.id.tk_hq_list_page_grid_layout_vp);
        rb1 = (RadioButton) v.findViewById(R.id.tk_hq_list_page_grid_layout_rb1);
        rb2 = (RadioButton) v.findViewById(R.id.tk_hq_list_page_grid_layout_rb2);
        // The pages use the pager's context, so they are themed the same as the pager that will
        // host them.
        LayoutInflater inflater = LayoutInflater.from(viewPager.getContext());
        // A null root with attachToRoot false returns the inflated layout's own root, detached,
        // which is what the adapter needs to add it later.
        pageOneView = inflater.inflate(R.layout.tk_hq_quote_list_page_grid_item_layout, null, false);
        {
            View item1Root = pageOneView.findViewById(R.id.tk_hq_listPageGrid_item1_root);
            pageOneItem1Col1 = (TextView) pageOneView.findViewById(R.id.tk_hq_listPageGrid_item1_col1);
            pageOneItem1Col2 = (TextView) pageOneView.findViewById(R.id.tk_hq_listPageGrid_item1_col2);
            pageOneItem1Col3_1 = (TextView) pageOneView.findViewById(R.id.tk_hq_listPageGrid_item1_col3_1);
            pageOneItem1Col3_2 = (TextView) pageOneView.findViewById(R.id.tk_hq_listPageGrid_item1_col3_2);
            // Each slot root carries its index into dataArray as an Integer tag: 0 to 2 on page
            // one. onClick reads this tag to know which entry was tapped.
            item1Root.setTag(0);
            item1Root.setOnClickListener(this);

            View item2Root = pageOneView.findViewById(R.id.tk_hq_listPageGrid_item2_root);
            pageOneItem2Col1 = (TextView) pageOneView.findViewById(R.id.tk_hq_listPageGrid_item2_col1);
            pageOneItem2Col2 = (TextView) pageOneView.findViewById(R.id.tk_hq_listPageGrid_item2_col2);
            pageOneItem2Col3_1 = (TextView) pageOneView.findViewById(R.id.tk_hq_listPageGrid_item2_col3_1);
            pageOneItem2Col3_2 = (TextView) pageOneView.findViewById(R.id.tk_hq_listPageGrid_item2_col3_2);
            item2Root.setTag(1);
            item2Root.setOnClickListener(this);

            View item3Root = pageOneView.findViewById(R.id.tk_hq_listPageGrid_item3_root);
            pageOneItem3Col1 = (TextView) pageOneView.findViewById(R.id.tk_hq_listPageGrid_item3_col1);
            pageOneItem3Col2 = (TextView) pageOneView.findViewById(R.id.tk_hq_listPageGrid_item3_col2);
            pageOneItem3Col3_1 = (TextView) pageOneView.findViewById(R.id.tk_hq_listPageGrid_item3_col3_1);
            pageOneItem3Col3_2 = (TextView) pageOneView.findViewById(R.id.tk_hq_listPageGrid_item3_col3_2);
            item3Root.setTag(2);
            item3Root.setOnClickListener(this);
        }

        // Inflating again instead of reusing pageOneView gives page two its own cell views;
        // lookups below search only inside pageTwoView.
        pageTwoView = inflater.inflate(R.layout.tk_hq_quote_list_page_grid_item_layout, null, false);
        {
            View item1Root = pageTwoView.findViewById(R.id.tk_hq_listPageGrid_item1_root);
            pageTwoItem1Col1 = (TextView) pageTwoView.findViewById(R.id.tk_hq_listPageGrid_item1_col1);
            pageTwoItem1Col2 = (TextView) pageTwoView.findViewById(R.id.tk_hq_listPageGrid_item1_col2);
            pageTwoItem1Col3_1 = (TextView) pageTwoView.findViewById(R.id.tk_hq_listPageGrid_item1_col3_1);
            pageTwoItem1Col3_2 = (TextView) pageTwoView.findViewById(R.id.tk_hq_listPageGrid_item1_col3_2);
            // Tags continue at 3 to 5 on page two, so tag value equals the entry's position in
            // dataArray.
            item1Root.setTag(3);
            item1Root.setOnClickListener(this);

            View item2Root = pageTwoView.findViewById(R.id.tk_hq_listPageGrid_item2_root);
            pageTwoItem2Col1 = (TextView) pageTwoView.findViewById(R.id.tk_hq_listPageGrid_item2_col1);
            pageTwoItem2Col2 = (TextView) pageTwoView.findViewById(R.id.tk_hq_listPageGrid_item2_col2);
            pageTwoItem2Col3_1 = (TextView) pageTwoView.findViewById(R.id.tk_hq_listPageGrid_item2_col3_1);
            pageTwoItem2Col3_2 = (TextView) pageTwoView.findViewById(R.id.tk_hq_listPageGrid_item2_col3_2);
            item2Root.setTag(4);
            item2Root.setOnClickListener(this);

            View item3Root = pageTwoView.findViewById(R.id.tk_hq_listPageGrid_item3_root);
            pageTwoItem3Col1 = (TextView) pageTwoView.findViewById(R.id.tk_hq_listPageGrid_item3_col1);
            pageTwoItem3Col2 = (TextView) pageTwoView.findViewById(R.id.tk_hq_listPageGrid_item3_col2);
            pageTwoItem3Col3_1 = (TextView) pageTwoView.findViewById(R.id.tk_hq_listPageGrid_item3_col3_1);
            pageTwoItem3Col3_2 = (TextView) pageTwoView.findViewById(R.id.tk_hq_listPageGrid_item3_col3_2);
            item3Root.setTag(5);
            item3Root.setOnClickListener(this);
        }
        // The array order must match the tags and the setXIndexData mapping: entry i owns
        // cells[4*i] to cells[4*i+3] (name, price, change value, change percent), which the
        // clearing loop in showData relies on.
        cells = new TextView[]{
                pageOneItem1Col1, pageOneItem1Col2, pageOneItem1Col3_1, pageOneItem1Col3_2,
                pageOneItem2Col1, pageOneItem2Col2, pageOneItem2Col3_1, pageOneItem2Col3_2,
                pageOneItem3Col1, pageOneItem3Col2, pageOneItem3Col3_1, pageOneItem3Col3_2,
                pageTwoItem1Col1, pageTwoItem1Col2, pageTwoItem1Col3_1, pageTwoItem1Col3_2,
                pageTwoItem2Col1, pageTwoItem2Col2, pageTwoItem2Col3_1, pageTwoItem2Col3_2,
                pageTwoItem3Col1, pageTwoItem3Col2, pageTwoItem3Col3_1, pageTwoItem3Col3_2};
    }

    /**
     * The list order fixes page order: pageOneView is position 0, pageTwoView position 1, matching
     * the indicator logic in setListener.
     */
    private void initObject() {
        ArrayList<View> views = new ArrayList<>();
        views.add(pageOneView);
        views.add(pageTwoView);
        MyPageAdapter myPageAdapter = new MyPageAdapter(views);
        viewPager.setAdapter(myPageAdapter);
        myPageAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces dataArray with the bean's list before any cell is written, so a later tap refers to
     * the entries now on screen.
     */
    public void showData(QuotePageGridItemBean bean) {
        dataArray = bean.getDataArray();

        // Only indices 0 to 5 have cells, and later entries fall to the default branch. With fewer
        // than six entries the text of the remaining cells is cleared after the loop.
        for (int i = 0; i < dataArray.size(); i++) {
            // Each index routes to the method that owns that slot's four cells: 0 to 2 fill page
            // one top to bottom, 3 to 5 fill page two.
            switch (i) {
                case 0:
                    setZeroIndexData(dataArray.get(i));
                    break;
                case 1:
                    setOneIndexData(dataArray.get(i));
                    break;
                case 2:
                    setTwoIndexData(dataArray.get(i));
                    break;
                case 3:
                    setThreeIndexData(dataArray.get(i));
                    break;
                case 4:
                    setFourIndexData(dataArray.get(i));
                    break;
                case 5:
                    setFiveIndexData(dataArray.get(i));
                    break;
                default:
                    break;
            }
        }
        // With 4 entries the loop starts at 4*4 = 16 and clears cells 16 to 23, the two lower
        // slots of page two. With six or more entries it starts at 24 or higher and does nothing.
        // Only text is cleared; text colors stay as they were.
        for (int i = dataArray.size() * 4; i < cells.length; i++) {
            cells[i].setText("");
        }
    }

    /**
     * Fills slot 0 (page one, first row). The name is always written. The price and both change
     * cells are written only when getCacheCol1 is non-empty; otherwise those three cells keep
     * their previous text and color. The sign of the change rate picks one color for all three
     * cells and decides whether a "+" is prepended.
     */
    @SuppressLint("SetTextI18n")
    private void setZeroIndexData(QuoteListItemBean bean) {
        pageOneItem1Col1.setText(bean.getName());

        // The rate is treated as a fraction: it is multiplied by 100 before formatting and "%" is
        // appended. For example, 0.0123 becomes 1.23, formatted with 2 as the digits argument,
        // giving "+1.23%" in the positive branch.
        double v = bean.getChangeRate();
        if (!VerifyUtils.isEmptyStr(bean.getCacheCol1())) {
            pageOneItem1Col2.setText(NumberUtils.format(bean.getCacheCol1(), bean.getType()));
            // A rising quote uses the configured up color on price and both change cells, and both
            // change texts get an explicit "+" because this code adds the plus sign itself.
            if (v > 0) {
                pageOneItem1Col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                pageOneItem1Col3_1.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                pageOneItem1Col3_2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));

                pageOneItem1Col3_1.setText("+" + NumberUtils.format(bean.getChangeValue(), bean.getType()));
                pageOneItem1Col3_2.setText("+" + NumberUtils.format(v*100.0, 2, true) + "%");
            } else if (v < 0) {
                pageOneItem1Col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                pageOneItem1Col3_1.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                pageOneItem1Col3_2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));

                pageOneItem1Col3_1.setText(NumberUtils.format(bean.getChangeValue(), bean.getType()));
                pageOneItem1Col3_2.setText(NumberUtils.format(v*100.0, 2, true) + "%");
            } else {
                pageOneItem1Col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                pageOneItem1Col3_1.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));

                pageOneItem1Col3_2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));

                pageOneItem1Col3_1.setText(NumberUtils.format(bean.getChangeValue(), bean.getType()));
                pageOneItem1Col3_2.setText(NumberUtils.format(v*100.0, 2, true) + "%");
            }
        }

    }

    /**
     * Same steps as setZeroIndexData for entry 1, written into page one's second row.
     */
    @SuppressLint("SetTextI18n")
    private void setOneIndexData(QuoteListItemBean bean) {
        pageOneItem2Col1.setText(bean.getName());

        double v = bean.getChangeRate();
        if (!VerifyUtils.isEmptyStr(bean.getCacheCol1())) {
            pageOneItem2Col2.setText(NumberUtils.format(bean.getCacheCol1(), bean.getType()));
            // Example: a rate of 0.02 gives 2.0 after scaling, shown with a leading "+" and
            // trailing "%", all three value cells in the up color.
            if (v > 0) {
                pageOneItem2Col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                pageOneItem2Col3_1.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                pageOneItem2Col3_2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));

                pageOneItem2Col3_1.setText("+" + NumberUtils.format(bean.getChangeValue(), bean.getType()));
                pageOneItem2Col3_2.setText("+" + NumberUtils.format(v*100.0, 2, true) + "%");
            } else if (v < 0) {
                pageOneItem2Col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                pageOneItem2Col3_1.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                pageOneItem2Col3_2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));

                pageOneItem2Col3_1.setText(NumberUtils.format(bean.getChangeValue(), bean.getType()));
                pageOneItem2Col3_2.setText(NumberUtils.format(v*100.0, 2, true) + "%");
            } else {
                pageOneItem2Col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));

                pageOneItem2Col3_1.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                pageOneItem2Col3_2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                pageOneItem2Col3_1.setText(NumberUtils.format(bean.getChangeValue(), bean.getType()));
                pageOneItem2Col3_2.setText(NumberUtils.format(v*100.0, 2, true) + "%");
            }
        }
    }

    /**
     * Same steps as setZeroIndexData for entry 2, written into page one's third row, the last slot
     * before the pager's second page.
     */
    @SuppressLint("SetTextI18n")
    private void setTwoIndexData(QuoteListItemBean bean) {
        pageOneItem3Col1.setText(bean.getName());

        double v = bean.getChangeRate();
        // When the cached price string is empty, only this slot's name has been updated; price and
        // change cells still show whatever the holder last put there or the text cleared by
        // showData.
        if (!VerifyUtils.isEmptyStr(bean.getCacheCol1())) {
            pageOneItem3Col2.setText(NumberUtils.format(bean.getCacheCol1(), bean.getType()));
            if (v > 0) {
                pageOneItem3Col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                pageOneItem3Col3_1.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                pageOneItem3Col3_2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));

                pageOneItem3Col3_1.setText("+" + NumberUtils.format(bean.getChangeValue(), bean.getType()));
                pageOneItem3Col3_2.setText("+" + NumberUtils.format(v*100.0, 2, true) + "%");
            } else if (v < 0) {
                pageOneItem3Col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                pageOneItem3Col3_1.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                pageOneItem3Col3_2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));

                pageOneItem3Col3_1.setText(NumberUtils.format(bean.getChangeValue(), bean.getType()));
                pageOneItem3Col3_2.setText(NumberUtils.format(v*100.0, 2, true) + "%");
            } else {
                pageOneItem3Col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                pageOneItem3Col3_1.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                pageOneItem3Col3_2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));

                pageOneItem3Col3_1.setText(NumberUtils.format(bean.getChangeValue(), bean.getType()));
                pageOneItem3Col3_2.setText(NumberUtils.format(v*100.0, 2, true) + "%");
            }
        }
    }

    /**
     * Same steps as setZeroIndexData for entry 3, written into page two's first row; it is the
     * first slot that needs a swipe to be seen.
     */
    @SuppressLint("SetTextI18n")
    private void setThreeIndexData(QuoteListItemBean bean) {
        pageTwoItem1Col1.setText(bean.getName());

        double v = bean.getChangeRate();
        if (!VerifyUtils.isEmptyStr(bean.getCacheCol1())) {
            pageTwoItem1Col2.setText(NumberUtils.format(bean.getCacheCol1(), bean.getType()));
            if (v > 0) {
                pageTwoItem1Col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                pageTwoItem1Col3_1.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                pageTwoItem1Col3_2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));

                pageTwoItem1Col3_1.setText("+" + NumberUtils.format(bean.getChangeValue(), bean.getType()));
                pageTwoItem1Col3_2.setText("+" + NumberUtils.format(v*100.0, 2, true) + "%");
            } else if (v < 0) {
                pageTwoItem1Col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                pageTwoItem1Col3_1.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                pageTwoItem1Col3_2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));

                pageTwoItem1Col3_1.setText(NumberUtils.format(bean.getChangeValue(), bean.getType()));
                pageTwoItem1Col3_2.setText(NumberUtils.format(v*100.0, 2, true) + "%");
            } else {
                pageTwoItem1Col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                pageTwoItem1Col3_1.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                pageTwoItem1Col3_2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));

                pageTwoItem1Col3_1.setText(NumberUtils.format(bean.getChangeValue(), bean.getType()));
                pageTwoItem1Col3_2.setText(NumberUtils.format(v*100.0, 2, true) + "%");
            }
        }
    }

    /**
     * Same steps as setZeroIndexData for entry 4, written into page two's second row.
     */
    @SuppressLint("SetTextI18n")
    private void setFourIndexData(QuoteListItemBean bean) {
        pageTwoItem2Col1.setText(bean.getName());

        double v = bean.getChangeRate();
        if (!VerifyUtils.isEmptyStr(bean.getCacheCol1())) {
            pageTwoItem2Col2.setText(NumberUtils.format(bean.getCacheCol1(), bean.getType()));
            if (v > 0) {
                pageTwoItem2Col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                pageTwoItem2Col3_1.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                pageTwoItem2Col3_2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));

                pageTwoItem2Col3_1.setText("+" + NumberUtils.format(bean.getChangeValue(), bean.getType()));
                pageTwoItem2Col3_2.setText("+" + NumberUtils.format(v*100.0, 2, true) + "%");
            } else if (v < 0) {
                pageTwoItem2Col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                pageTwoItem2Col3_1.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                pageTwoItem2Col3_2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));

                pageTwoItem2Col3_1.setText(NumberUtils.format(bean.getChangeValue(), bean.getType()));
                pageTwoItem2Col3_2.setText(NumberUtils.format(v*100.0, 2, true) + "%");
            } else {
                pageTwoItem2Col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                pageTwoItem2Col3_1.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                pageTwoItem2Col3_2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));

                pageTwoItem2Col3_1.setText(NumberUtils.format(bean.getChangeValue(), bean.getType()));
                pageTwoItem2Col3_2.setText(NumberUtils.format(v*100.0, 2, true) + "%");
            }
        }
    }

    /**
     * Same steps as setZeroIndexData for entry 5, written into page two's third row, the last slot
     * that has cells; entries after index 5 are never shown.
     */
    @SuppressLint("SetTextI18n")
    private void setFiveIndexData(QuoteListItemBean bean) {
        pageTwoItem3Col1.setText(bean.getName());

        double v = bean.getChangeRate();
        if (!VerifyUtils.isEmptyStr(bean.getCacheCol1())) {
            pageTwoItem3Col2.setText(NumberUtils.format(bean.getCacheCol1(), bean.getType()));
            if (v > 0) {
                pageTwoItem3Col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                pageTwoItem3Col3_1.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                pageTwoItem3Col3_2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));

                pageTwoItem3Col3_1.setText("+" + NumberUtils.format(bean.getChangeValue(), bean.getType()));
                pageTwoItem3Col3_2.setText("+" + NumberUtils.format(v*100.0, 2, true) + "%");
            } else if (v < 0) {
                pageTwoItem3Col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                pageTwoItem3Col3_1.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                pageTwoItem3Col3_2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));

                pageTwoItem3Col3_1.setText(NumberUtils.format(bean.getChangeValue(), bean.getType()));
                pageTwoItem3Col3_2.setText(NumberUtils.format(v*100.0, 2, true) + "%");
            } else {
                pageTwoItem3Col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                pageTwoItem3Col3_1.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                pageTwoItem3Col3_2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));

                pageTwoItem3Col3_1.setText(NumberUtils.format(bean.getChangeValue(), bean.getType()));
                pageTwoItem3Col3_2.setText(NumberUtils.format(v*100.0, 2, true) + "%");
            }
        }

    }

    /**
     * Opens the detail screen for the tapped slot, using the index stored as the slot's tag in
     * findView.
     */
    @Override
    public void onClick(View v) {
        // A view with no tag is treated as the first entry.
        int index = v.getTag() == null ? 0 : (int) v.getTag();
        // Taps on slots without an entry do nothing: with 4 entries, tags 4 and 5 return here.
        // When showData has not run yet, dataArray is null, the check is skipped and the intent
        // carries an empty list.
        if (dataArray != null && index >= dataArray.size()) {
            return;
        }
        final Intent intent
                = new Intent(v.getContext(), StockDetailsFragmentsActivity.class);
        // The tapped position and the full list are sent together, so the position is an index
        // into the "StockList" extra.
        intent.putExtra("StockListIndex", index);
        // putParcelableArrayListExtra only accepts lists of Parcelable elements, so
        // QuoteListItemBean has to stay Parcelable for this to compile.
        intent.putParcelableArrayListExtra("StockList", dataArray == null ? new ArrayList<>() : dataArray);
        // This flag lets startActivity work even when the view's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        v.getContext().startActivity(intent);
    }

    /*============ 设置 ViewPager 的适配器 ============*/
    private static class MyPageAdapter extends PagerAdapter {

        private ArrayList<View> views;

        MyPageAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // Returns 0 for a null list so the pager shows no pages instead of failing.
            return (views == null) ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Identity is enough because instantiateItem returns the page view itself as its key.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The same pre-built view instance is added each time its page is instantiated and
            // returned as its own key.
            container.addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only delegates to the base class; it adds no behavior.
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The view is detached from the pager but stays in the list, so when the page is
            // instantiated again the same instance, with its current text, is re-added.
            container.removeView(views.get(position));
        }

    }
}
