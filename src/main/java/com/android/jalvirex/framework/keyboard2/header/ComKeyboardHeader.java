/*
 * Builds a 46dp keyboard header with three tabs (abc, numbers, symbols) and a hide button, and
 * tracks which tab is selected. A tab tap goes through clickItem, which recolors the tabs, shows
 * only the chosen tab's indicator, stores the index and forwards it to the listener given to
 * setOnClickListener. Taps do nothing until a listener is set, while a direct clickItem call still
 * updates the views. setBlackSkinEnable changes the hide icon at once, but unselected tab text
 * only picks up the new color on the next clickItem call.
 */
package com.android.jalvirex.framework.keyboard2.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jalvirex.framework.R;
import com.android.jalvirex.framework.util.ScreenUtil;

/**
 * 新版安全键盘头view
 */

public class ComKeyboardHeader extends BaseKeyHeader{
    private TextView switchAbcButton;
    private View switchAbcIndicator;
    private TextView switchNumButton;
    private View switchNumIndicator;
    private TextView switchSymbolsButton;
    private View switchSymbolsIndicator;
    private ImageView hideButton;
    /**
     * Set inside buildView during the base constructor; it has no initializer, so that value
     * survives. Adding one such as "= 0" would run afterwards and overwrite it.
     */
    private int headerHeight;
    private OnClickListener clickListener;
    private Context context;

    /**
     * Text color for unselected tabs: opaque black by default, white after
     * setBlackSkinEnable(true). This initializer runs after buildView, which does not read the
     * field.
     */
    private int defaultTextColor = 0XFF000000;
    /**
     * Stays 0 until clickItem is first called; nothing here highlights a tab at construction.
     */
    private int currentIndex;//当前选中的Button的index

    public ComKeyboardHeader(Context context) {
        super(context);
        // Assigned only after super() returns, so it is still null while buildView runs; buildView
        // uses its own parameter instead.
        this.context = context;
    }

    /**
     * 黑色皮肤
     */
    public void setBlackSkinEnable(boolean isUse){
        // Passing false changes nothing, including no return to the light colors.
        if(isUse){
            defaultTextColor = 0xffffffff;
            hideButton.setImageDrawable(context.getResources().getDrawable(R.drawable.tk_keyboard_black_skin_hide_icon));
        }
    }

    @Override
    public View buildView(Context context) {
        // Inflating with a null parent drops the root's XML layout params, so the full-width,
        // fixed-height params are set explicitly below.
        View headerView = LayoutInflater.from(context).inflate(R.layout.tk_keyboard2_header, null);

        // Stored in pixels so getHeight reports the same height the layout params use.
        headerHeight = (int) ScreenUtil.dpToPx(context, 46);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));

        switchAbcButton = headerView.findViewById(R.id.bt_switch_abc_btn);
        switchAbcIndicator = headerView.findViewById(R.id.bt_switch_abc_indicator);
        switchNumButton = headerView.findViewById(R.id.bt_switch_num_btn);
        switchNumIndicator = headerView.findViewById(R.id.bt_switch_num_indicator);
        switchSymbolsButton = headerView.findViewById(R.id.bt_switch_symbols_btn);
        switchSymbolsIndicator = headerView.findViewById(R.id.bt_switch_symbols_indicator);

        switchAbcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap is ignored entirely, with no change of color or
                // indicator.
                if (getOnClickListener()!=null) {
                    clickItem(0);
                }
            }
        });

        switchNumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnClickListener()!=null) {
                    clickItem(1);
                }
            }
        });


        switchSymbolsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnClickListener()!=null) {
                    clickItem(2);
                }
            }
        });

        hideButton = headerView.findViewById(R.id.tk_keyboard_hide_btn);

        return headerView;
    }



    @Override
    public int getHeight() {
        return headerHeight;
    }

    /**
     * Indexes 0, 1 and 2 select abc, numbers and symbols. The chosen button turns 0xFFFF5656 with
     * its indicator VISIBLE, and the other two take defaultTextColor with indicators INVISIBLE.
     * Any other index changes no view but is still stored and forwarded.
     */
    public void clickItem(int index){
        switch (index){
            case 0:
                switchAbcButton.setTextColor(0xFFFF5656);
                switchAbcIndicator.setVisibility(View.VISIBLE);
                switchNumButton.setTextColor(defaultTextColor);
                switchNumIndicator.setVisibility(View.INVISIBLE);
                switchSymbolsButton.setTextColor(defaultTextColor);
                switchSymbolsIndicator.setVisibility(View.INVISIBLE);
                break;
            case 1:
                switchAbcButton.setTextColor(defaultTextColor);
                switchAbcIndicator.setVisibility(View.INVISIBLE);
                switchNumButton.setTextColor(0xFFFF5656);
                switchNumIndicator.setVisibility(View.VISIBLE);
                switchSymbolsButton.setTextColor(defaultTextColor);
                switchSymbolsIndicator.setVisibility(View.INVISIBLE);
                break;
            case 2:
                switchAbcButton.setTextColor(defaultTextColor);
                switchAbcIndicator.setVisibility(View.INVISIBLE);
                switchNumButton.setTextColor(defaultTextColor);
                switchNumIndicator.setVisibility(View.INVISIBLE);
                switchSymbolsButton.setTextColor(0xFFFF5656);
                switchSymbolsIndicator.setVisibility(View.VISIBLE);
                break;
        }
        currentIndex = index;
        // Called even when the index is already selected, so repeated taps on one tab notify the
        // listener each time.
        if(getOnClickListener() != null) {
            getOnClickListener().onClick(index);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public OnClickListener getOnClickListener() {
        return clickListener;
    }

    /**
     * Receives the selected tab index (0 abc, 1 numbers, 2 symbols) each time clickItem runs while
     * a listener is set.
     */
    public interface OnClickListener{
        void onClick(int keyBoardType);
    }
}
