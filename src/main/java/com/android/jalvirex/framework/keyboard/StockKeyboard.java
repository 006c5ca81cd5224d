/*
 * Builds a stock-code entry keypad entirely in code: a fixed-width left column of preset
 * code-prefix keys beside a 4-row grid of digits and action keys. Each constructor first creates
 * every key view, then sets integer tags, then labels, then styles, and that order matters because
 * styling reads each key's tag to pick its colour. Touches are handled by per-key touch listeners
 * that recolour the key and, on release, route to onClick. onClick forwards the key's tag as the
 * key code to the registered KeyboardEventListener. Colours come from BaseKeyboard fields, and
 * setTheme re-applies them after a theme change.
 */
package com.android.jalvirex.framework.keyboard;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.jalvirex.framework.util.ResourceUtil;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.android.jalvirex.framework.view.RoundedCornerImageView;
import com.android.jalvirex.framework.view.RoundedCornerTextView;

/**
 * 自定义键盘适用于证券交易等类似行情界面的应用
 */
public class StockKeyboard extends BaseKeyboard implements View.OnClickListener
{
    /**
     * Outermost horizontal container holding leftColumn then rightColumn; its visibility is what
     * hideKeyboard and showKeyboard toggle.
     */
    private LinearLayout rootLayout;

    private LinearLayout leftColumn,rightColumn;
    private LinearLayout row1Layout,row2Layout,row3Layout, row4Layout;
    private RoundedCornerTextView leftKey1, leftKey2, leftKey3, leftKey4, leftKey5;
    private RoundedCornerTextView digit0Key,digit1Key,digit2Key,digit3Key,digit4Key,digit5Key,digit6Key,digit7Key,digit8Key,digit9Key;
    private RoundedCornerTextView abcKey, hideKey, clearKey,deleteKey;

    /**
     * Kept so every builder method and toPixels can create views and convert dp without taking it
     * as a parameter.
     */
    private Context context;

    /**
     * Receives one integer code per key release; stays null until setOnKeyboardActionListener is
     * called, and key presses are then dropped.
     */
    private KeyboardEventListener listener;



    /**
     * Always builds the full five-key left column; the build* calls must all run before
     * buildRootLayout, which adds their row and column layouts to the tree.
     */
    public StockKeyboard(Context context)
    {
        this.context = context;
        buildRow1();
        buildRow2();
        buildRow3();
        buildRow4();

        buildLeftColumn();
        buildRootLayout();
        setKeyTags();
        setKeyTexts();
        styleGroupKeys(rootLayout);
    }

    /**
     * Same build sequence as the one-argument constructor, except a keyboardType of 30 builds a
     * two-key left column, leaving leftKey3 to leftKey5 null; every later method null-checks those
     * three fields.
     */
    public StockKeyboard(Context context,int keyboardType)
    {
        this.context = context;
        buildRow1();
        buildRow2();
        buildRow3();
        buildRow4();
        //类型30时左侧只有两个按键
        if(keyboardType == 30){
            buildShortLeftColumn();
        }else {
            buildLeftColumn();
        }

        buildRootLayout();
        setKeyTags();
        setKeyTexts();
        styleGroupKeys(rootLayout);
    }


    /**
     * leftKey3 to leftKey5 are null on a type-30 keyboard, so they are only labelled when
     * present. Only the labels change: the tags stay -21 to -25, so the
     * listener gets the same codes as before.
     */
    public void setThirdBoardNumberText(){
        leftKey1.setText("400");
        leftKey2.setText("420");
        if (leftKey3 != null){
            leftKey3.setText("430");
        }
        if (leftKey4 != null){
            leftKey4.setText("83");
        }
        if (leftKey5 != null){
            leftKey5.setText("87");
        }
    }

    /**
     * Relabels only leftKey1, leftKey2 and the delete key; tags stay -21, -22 and -5, and leftKey3
     * to leftKey5 keep whatever labels they had, so it is safe on either column size.
     */
    public void setThirdBoard688XText(){
        leftKey1.setText("688");
        leftKey2.setText("689");
        deleteKey.setText("退格");
    }


    /**
     * The superclass call refreshes the inherited colour fields first; the background and every
     * key are then restyled with the new values, which also attaches fresh touch listeners to each
     * key.
     */
    @Override
    public void setTheme(short theme)
    {
        super.setTheme(theme);
        rootLayout.setBackgroundColor(backgroundColor);
        styleGroupKeys(rootLayout);
    }

    /**
     * Root height is keyHeight dp; its padding of 2 is in raw pixels, unlike the dp-converted
     * margins elsewhere.
     */
    private void buildRootLayout(){
        rootLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,toPixels(KeyboardManager.keyHeight));
        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.setBackgroundColor(backgroundColor);
        rootLayout.setPadding(2,2,2,2);

        //右边的layout
        rightColumn = new LinearLayout(context);
        // Because rightColumn is added after the 70dp left column, its MATCH_PARENT width takes up
        // only the remaining width.
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        rightColumn.setLayoutParams(rightParams);
        rightColumn.setOrientation(LinearLayout.VERTICAL);

        // One params object is shared by all four rows; with weight 1 each row gets an equal
        // quarter of the column height.
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        rowParams.weight = 1.0f;

        rightColumn.addView(row1Layout,rowParams);
        rightColumn.addView(row2Layout,rowParams);
        rightColumn.addView(row3Layout,rowParams);
        rowParams.bottomMargin = 0;
        rightColumn.addView(row4Layout,rowParams);

        LinearLayout.LayoutParams leftColumnParams = new LinearLayout.LayoutParams(toPixels(70),toPixels(KeyboardManager.keyHeight));
        rootLayout.addView(leftColumn,leftColumnParams);
        rootLayout.addView(rightColumn,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,toPixels(KeyboardManager.keyHeight)));
    }

    /**
     * Five keys of weight 1 share the column height equally; keys 1 to 4 use params with a 2dp
     * bottom margin and key 5 does not, so gaps appear only between keys and not below the last
     * one.
     */
    private void buildLeftColumn(){
        ViewGroup.LayoutParams leftColumnParams = new ViewGroup.LayoutParams(toPixels(70),ViewGroup.LayoutParams.MATCH_PARENT);
        leftColumn = new LinearLayout(context);
        leftColumn.setLayoutParams(leftColumnParams);
        leftColumn.setOrientation(LinearLayout.VERTICAL);


        LinearLayout.LayoutParams leftButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0);
        leftButtonParams.weight = 1.0f;

        LinearLayout.LayoutParams leftButtonParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0);
        leftButtonParams1.weight = 1.0f;
        leftButtonParams1.bottomMargin = toPixels(2);

        leftKey1 = new RoundedCornerTextView(context);
        leftKey2 = new RoundedCornerTextView(context);
        leftKey3 = new RoundedCornerTextView(context);
        leftKey4 = new RoundedCornerTextView(context);
        leftKey5 = new RoundedCornerTextView(context);


        leftKey1.setLayoutParams(leftButtonParams1);
        leftKey2.setLayoutParams(leftButtonParams1);
        leftKey3.setLayoutParams(leftButtonParams1);
        leftKey4.setLayoutParams(leftButtonParams1);
        leftKey5.setLayoutParams(leftButtonParams);


        leftColumn.addView(leftKey1);
        leftColumn.addView(leftKey2);
        leftColumn.addView(leftKey3);
        leftColumn.addView(leftKey4);
        leftColumn.addView(leftKey5);
    }

    /**
     * Same sizing rules as buildLeftColumn but with two keys, both carrying the 2dp bottom margin;
     * leftKey3 to leftKey5 are not created here.
     */
    private void buildShortLeftColumn(){
        ViewGroup.LayoutParams leftColumnParams = new ViewGroup.LayoutParams(toPixels(70),ViewGroup.LayoutParams.MATCH_PARENT);
        leftColumn = new LinearLayout(context);
        leftColumn.setLayoutParams(leftColumnParams);
        leftColumn.setOrientation(LinearLayout.VERTICAL);


        LinearLayout.LayoutParams leftButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0);
        leftButtonParams.weight = 1.0f;

        LinearLayout.LayoutParams leftButtonParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0);
        leftButtonParams1.weight = 1.0f;
        leftButtonParams1.bottomMargin = toPixels(2);

        leftKey1 = new RoundedCornerTextView(context);
        leftKey2 = new RoundedCornerTextView(context);


        leftKey1.setLayoutParams(leftButtonParams1);
        leftKey2.setLayoutParams(leftButtonParams1);


        leftColumn.addView(leftKey1);
        leftColumn.addView(leftKey2);

    }

    /**
     * Each row has four keys of weight 1, so every key gets a quarter of the row width, less a 2dp
     * left margin that spaces it from its neighbour. The row's 2dp bottom padding separates it
     * from the row below.
     */
    private void buildRow1()
    {
        row1Layout = new LinearLayout(context);
        LinearLayout.LayoutParams row1LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        row1Layout.setLayoutParams(row1LayoutParams);
        row1Layout.setOrientation(LinearLayout.HORIZONTAL);
        int padding = toPixels(2);
        row1Layout.setPadding(0,0,0,padding);


        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
        buttonParams.weight = 1.0f;
        buttonParams.leftMargin = padding;

        digit1Key = new RoundedCornerTextView(context);
        digit2Key = new RoundedCornerTextView(context);
        digit3Key = new RoundedCornerTextView(context);

        deleteKey = new RoundedCornerTextView(context);

        digit1Key.setLayoutParams(buttonParams);
        digit2Key.setLayoutParams(buttonParams);
        digit3Key.setLayoutParams(buttonParams);

        deleteKey.setLayoutParams(buttonParams);

        row1Layout.addView(digit1Key);
        row1Layout.addView(digit2Key);
        row1Layout.addView(digit3Key);

        row1Layout.addView(deleteKey);
    }

    /**
     * Same layout as row 1: digits 4 to 6 followed by the clear key.
     */
    private void buildRow2()
    {
        row2Layout = new LinearLayout(context);
        LinearLayout.LayoutParams row1LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        row2Layout.setLayoutParams(row1LayoutParams);
        row2Layout.setOrientation(LinearLayout.HORIZONTAL);
        int padding = toPixels(2);
        row2Layout.setPadding(0,0,0,padding);


        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
        buttonParams.weight = 1.0f;
        buttonParams.leftMargin = padding;

        digit4Key = new RoundedCornerTextView(context);
        digit5Key = new RoundedCornerTextView(context);
        digit6Key = new RoundedCornerTextView(context);


        clearKey = new RoundedCornerTextView(context);


        digit4Key.setLayoutParams(buttonParams);
        digit5Key.setLayoutParams(buttonParams);
        digit6Key.setLayoutParams(buttonParams);

        clearKey.setLayoutParams(buttonParams);


        row2Layout.addView(digit4Key);
        row2Layout.addView(digit5Key);
        row2Layout.addView(digit6Key);

        row2Layout.addView(clearKey);
    }

    /**
     * Same layout as row 1: digits 7 to 9 followed by the hide key.
     */
    private void buildRow3()
    {
        row3Layout = new LinearLayout(context);
        LinearLayout.LayoutParams row1LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        row3Layout.setLayoutParams(row1LayoutParams);
        row3Layout.setOrientation(LinearLayout.HORIZONTAL);
        int padding = toPixels(2);
        row3Layout.setPadding(0,0,0,padding);


        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
        buttonParams.weight = 1.0f;
        buttonParams.leftMargin = padding;

        digit7Key = new RoundedCornerTextView(context);
        digit8Key = new RoundedCornerTextView(context);
        digit9Key = new RoundedCornerTextView(context);


        hideKey = new RoundedCornerTextView(context);


        digit7Key.setLayoutParams(buttonParams);
        digit8Key.setLayoutParams(buttonParams);
        digit9Key.setLayoutParams(buttonParams);

        hideKey.setLayoutParams(buttonParams);


        row3Layout.addView(digit7Key);
        row3Layout.addView(digit8Key);
        row3Layout.addView(digit9Key);

        row3Layout.addView(hideKey);
    }

    /**
     * Last row, with no bottom padding. Its weights 1 + 1 + 2 add up to 4, the same as the upper
     * rows, so the confirm key spans the width of the two rightmost columns. confirmKey is not
     * declared in this class, so it comes from BaseKeyboard.
     */
    private void buildRow4()
    {
        row4Layout = new LinearLayout(context);
        LinearLayout.LayoutParams row1LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        row4Layout.setLayoutParams(row1LayoutParams);
        row4Layout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
        buttonParams.weight = 1.0f;
        buttonParams.leftMargin = toPixels(2);

        LinearLayout.LayoutParams confirmKeyLayoutParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
        confirmKeyLayoutParams.weight = 2.0f;
        confirmKeyLayoutParams.leftMargin = toPixels(2);

        abcKey = new RoundedCornerTextView(context);
        digit0Key = new RoundedCornerTextView(context);
        confirmKey = new RoundedCornerTextView(context);


        abcKey.setLayoutParams(buttonParams);
        digit0Key.setLayoutParams(buttonParams);
        confirmKey.setLayoutParams(confirmKeyLayoutParams);
        confirmKey.getPaint().setFakeBoldText(true);


        row4Layout.addView(abcKey);
        row4Layout.addView(digit0Key);
        row4Layout.addView(confirmKey);
    }

    /**
     * Walks the view tree depth-first and styles each RoundedCornerTextView it finds. Nested
     * containers are checked first so that rows and columns are recursed into, not styled.
     */
    private void styleGroupKeys(ViewGroup groupKey)
    {
        for (int i = 0; i < groupKey.getChildCount(); i++)
        {
            View child = groupKey.getChildAt(i);

            if (child instanceof ViewGroup)
            {
                styleGroupKeys((ViewGroup)child);
            }
            else if (child instanceof RoundedCornerTextView)
            {
                styleTextKey(child);
            }
        }
    }


    //回退按钮
    private void styleImageKey(final RoundedCornerImageView imageKey)
    {
        imageKey.setImageResource(ResourceUtil.getResourceID(context,"drawable",normalImageName));
        imageKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StockKeyboard.this.onClick(v);
            }
        });
        imageKey.setCornerRadius(toPixels(1));
        imageKey.setRoundedCornerBgColor(specialKeyColor);
        imageKey.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        imageKey.setLongClickable(true);
        imageKey.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any event other than DOWN or MOVE (UP, CANCEL) restores the normal look, so a
                // gesture cancelled by the parent does not leave the key drawn as pressed.
                if (MotionEvent.ACTION_DOWN == event.getAction()){
                    imageKey.setRoundedCornerBgColor(pressedKeyColor);
                    imageKey.setImageResource(ResourceUtil.getResourceID(context,"drawable","btn_keyboard_delete_small_white"));
                }else if (MotionEvent.ACTION_MOVE != event.getAction()){
                    imageKey.setImageResource(ResourceUtil.getResourceID(context,"drawable",normalImageName));
                    imageKey.setRoundedCornerBgColor(specialKeyColor);
                }
                if (MotionEvent.ACTION_UP == event.getAction()){
                    StockKeyboard.this.onClick(v);
                }
                return true;
            }
        });

    }

    //正常字符键盘
    private void styleTextKey(View child)
    {
        RoundedCornerTextView key = (RoundedCornerTextView)child;
        key.setGravity(Gravity.CENTER);
        key.setTextSize(20);
        key.setTextColor(textColor);
        key.setCornerRadius(toPixels(1));
        updateKeyColor(key,false);
        key.setLongClickable(true);
        key.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN shows the pressed colour; every other event except MOVE, including CANCEL,
                // restores the resting colour. Only UP emits a key code.
                if (MotionEvent.ACTION_DOWN == event.getAction()){
                    updateKeyColor((RoundedCornerTextView)v,true);
                }else if (MotionEvent.ACTION_MOVE != event.getAction()){
                    updateKeyColor((RoundedCornerTextView)v,false);
                }
                if (MotionEvent.ACTION_UP == event.getAction()){
                    StockKeyboard.this.onClick(v);
                }
                // Returning true consumes the whole gesture, so click handling for these keys
                // comes only from the explicit onClick call on UP.
                return true;
            }
        });

    }

    /**
     * Resting colour depends on the sign of the tag. Digit tags are their character codes, which
     * are positive ('5' is 53), so digits get keyColor. Action and left-column keys have negative
     * tags (clear is -2), so they get specialKeyColor. A missing tag would make the unboxing
     * throw.
     */
    private void updateKeyColor(RoundedCornerTextView key,boolean bPressed)
    {
        int val = (Integer)key.getTag();

        if (!bPressed)
        {
            if (val < 0)
            {
                key.setRoundedCornerBgColor(specialKeyColor);
            }
            else
            {
                key.setRoundedCornerBgColor(keyColor);
            }
        }
        else
        {
            key.setRoundedCornerBgColor(pressedKeyColor);
        }

        key.setTextColor(textColor);
    }

    /**
     * Tags serve as both key codes sent to the listener and colour selectors. Digits carry their
     * ASCII codes 48 to 57; every other key uses a distinct negative value, with -21 to -25
     * numbered top to bottom in the left column.
     */
    private void setKeyTags()
    {
        digit0Key.setTag((int)'0');
        digit1Key.setTag((int)'1');
        digit2Key.setTag((int)'2');
        digit3Key.setTag((int)'3');
        digit4Key.setTag((int)'4');
        digit5Key.setTag((int)'5');
        digit6Key.setTag((int)'6');
        digit7Key.setTag((int)'7');
        digit8Key.setTag((int)'8');
        digit9Key.setTag((int)'9');

        //左侧的按键
        leftKey1.setTag(-21);
        leftKey2.setTag(-22);
        if (leftKey3 != null){
            leftKey3.setTag(-23);
        }
        if (leftKey4 != null){
            leftKey4.setTag(-24);
        }
        if (leftKey5 != null){
            leftKey5.setTag(-25);
        }

        //其他按钮
        abcKey.setTag(-7);
        clearKey.setTag(-2);
        confirmKey.setTag(-3);
        hideKey.setTag(-4);
        deleteKey.setTag(-5);
    }

    /**
     * Labels are independent of tags, so the setThirdBoard* methods can relabel keys later without
     * changing the codes they send.
     */
    private void setKeyTexts()
    {
        digit0Key.setText("0");
        digit1Key.setText("1");
        digit2Key.setText("2");
        digit3Key.setText("3");
        digit4Key.setText("4");
        digit5Key.setText("5");
        digit6Key.setText("6");
        digit7Key.setText("7");
        digit8Key.setText("8");
        digit9Key.setText("9");

        leftKey1.setText("600");
        leftKey2.setText("601");

        // Null checks cover the two-key column built for keyboard type 30.
        if (leftKey3 != null){
            leftKey3.setText("000");
        }
        if (leftKey4 != null){
            leftKey4.setText("002");
        }
        if (leftKey5 != null){
            leftKey5.setText("300");
        }

        abcKey.setText("ABC");
        confirmKey.setText("确 定");
        clearKey.setText("清空");
        hideKey.setText("隐藏");
        deleteKey.setText("删除");

    }

    /**
     * The cast truncates the fractional pixel count toward zero.
     */
    private int toPixels(int dp)
    {
        return (int)ScreenUtil.dpToPx(context, dp);
    }

    /**
     * GONE, not INVISIBLE, so the keyboard also stops taking up space in its parent layout.
     */
    @Override
    protected void hideKeyboard() {
        rootLayout.setVisibility(ViewGroup.GONE);
    }

    @Override
    protected void showKeyboard() {
        rootLayout.setVisibility(ViewGroup.VISIBLE);
    }

    /**
     * Shared entry point for every key's release; views without a tag are ignored, and otherwise
     * the tag is unboxed and passed unchanged as the key code.
     */
    @Override
    public void onClick(View v) {

        if (v.getTag() == null){
            return;
        }

        if (listener != null){
            listener.onKeyEvent((Integer) v.getTag());
        }

    }

    protected LinearLayout getRootLayout(){
        return rootLayout;
    }

    /**
     * Replaces any earlier listener; passing null stops key codes from being delivered.
     */
    public void setOnKeyboardActionListener(KeyboardEventListener security){
        this.listener = security;
    }


}
