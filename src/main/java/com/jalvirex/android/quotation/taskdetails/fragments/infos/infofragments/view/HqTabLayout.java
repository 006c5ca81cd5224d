/*
 * Tab strip whose tabs share the screen width evenly, showing at most four tabs across, with text
 * colors taken from the skin resources. setTabs rebuilds the tabs, clamps the count, then writes
 * the computed minimum width into the superclass by reflection before adding tabs. Scroll changes
 * are passed on to an optional listener.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;

import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;
import com.jalvirex.skin.widget.SkinningInterface;

import java.lang.reflect.Field;
import java.util.ArrayList;

@SuppressWarnings("ResourceType")
public class HqTabLayout extends TabLayout implements SkinningInterface{

    /**
     * 列数
     */
    private int tabviewNumber = 4;
    /**
     * Upper bound on tabviewNumber; with more titles, each tab still gets a quarter of the screen
     * width.
     */
    public static final int MAX_VIEW_NUMBER = 4;

    /**
     * 屏幕宽度
     */
    private int screenWidth;

    private static final String SCROLLABLE_TAB_MIN_WIDTH = "mScrollableTabMinWidth";

    public HqTabLayout(Context context) {
        this(context, null);
    }

    public HqTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Text colors are applied during construction; updateSkin reapplies them from the current
        // skin resources.
        updateSkin();
        init();
    }

    public HqTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void init(){
        // Read once at construction, so the tab width always uses the display width from that
        // moment.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 设置固定宽度
     */
    private void initTabMinWidth() {
        // For example, a screen 1080 px wide with 3 tabs gives 360 px per tab; with 6 titles the
        // count is clamped to 4, giving 270 px.
        int minWidth = screenWidth / tabviewNumber;

        try {
            // The superclass field is private and has no setter, so it is written by reflection;
            // if the lookup or write fails, the stack trace is printed and the default minimum
            // width remains.
            Field field = TabLayout.class.getDeclaredField("requestedTabMinWidth");
            field.setAccessible(true);
            field.set(this, minWidth);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    public int getTabviewNumber() {
        return tabviewNumber;
    }

    public void setTabviewNumber(int tabviewNumber) {
        // Counts of MAX_VIEW_NUMBER or more are clamped to it; the indicator is set to not full
        // width in both branches.
        if(tabviewNumber >= MAX_VIEW_NUMBER) {
            this.tabviewNumber = MAX_VIEW_NUMBER;
            setTabIndicatorFullWidth(false);
        }else {
            this.tabviewNumber = tabviewNumber;
            setTabIndicatorFullWidth(false);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * 初始化标签
     * @param titles tab标题数据集
     */
    public void setTabs(ArrayList<String> titles) {
        // A null or empty list leaves the existing tabs untouched.
        if(titles != null && titles.size() > 0) {
            removeAllTabs();
            setTabviewNumber(titles.size());
            // Must run after setTabviewNumber, so the division uses the new count, and before
            // addTab, so the new tabs are created with the new minimum width.
            initTabMinWidth();
            for(String title : titles) {
                addTab(this.newTab().setText(title));
            }
        }
    }

    @Override
    public void updateSkin() {
        setTabTextColors(SkinCompatResources.getInstance().getColor(R.color.tk_hq_line_rb_unselected_tv_color),
                SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_rb_index_selected));
    }

    /**
     * 额外设置滚动事件的处理.
     */
    private ScrollViewListener scrollViewListener;
    public void setScrollViewListener(ScrollViewListener scrollViewListener){
       this.scrollViewListener = scrollViewListener;
    }

    @Override
    public View getView(){
        return null;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional and receives the scroll offsets after the superclass has
        // handled them.
        if (scrollViewListener != null){
            scrollViewListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public void setSkinning(Resources.Theme theme) {

    }
}
