/*
 * Builds a four-row numeric keypad out of plain LinearLayouts and reports each key press to a
 * KeyboardEventListener as an integer code. Digit keys send their character codes and function
 * keys send negative codes. The constructor builds the rows, nests them under one root view, tags
 * every key with its code, and then styles each key by walking the view tree. Styling reads those
 * tags, so tagging has to happen first. Text keys fire from their own touch listeners on
 * ACTION_UP. The delete key also starts a background repeat on long press: it posts its code
 * through a Handler every 80 ms until the finger lifts or the gesture is cancelled.
 */
package com.android.jalvirex.framework.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.ResourceUtil;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.android.jalvirex.framework.view.RoundedCornerImageView;
import com.android.jalvirex.framework.view.RoundedCornerTextView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 数字小键盘
 */
public class TFDigitalNumberKeyboard extends TFBaseKeyboard implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Used to create every key and layout and to resolve drawable resource IDs, so it is held for
     * the keyboard's whole lifetime.
     */
    private Context context;

    /**
     * 定义横向间隔和纵向间隔
     */
    private int horizontalGap = 1;
    /**
     * The value is in raw pixels, not dp. It is used as the bottom margin under the first three
     * rows and as the top padding of the container.
     */
    private static int verticalGap = 1;// 横竖间隔均为1个像素

    /**
     * 数字键 0-9 的 ASCII 码
     */
    private int[] digitCodes = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57};

    /**
     * Target of show, hide and getRootView; it stays null until buildLayout runs inside init.
     */
    private LinearLayout rootLayout;
    private LinearLayout firstRow, secondRow, thirdRow, bottomRow;
    private RoundedCornerTextView digitKey0, digitKey1, digitKey2, digitKey3, digitKey4, digitKey5,// 数字键
            digitKey6, digitKey7, digitKey8, digitKey9;// 数字键
    private RoundedCornerTextView doubleZeroKey, confirmKey; // 00、确认
    private RoundedCornerTextView clearKey; // 清空
    private RoundedCornerTextView hideKey; // 隐藏键盘
    private RoundedCornerImageView deleteKey; // 退格


    /**
     * May be null, in which case onClick and the repeat handler drop key codes without reporting
     * anything.
     */
    private KeyboardEventListener eventListener;


    /**
     * All views are built and styled before the constructor returns, so show, hide and getRootView
     * can be used right away.
     */
    public TFDigitalNumberKeyboard(Context context) {
        this.context = context;

        init();
    }

    /**
     * 设置主题
     */
    @Override
    public void setTheme(short theme) {
        // The base call comes first so that the restyle below reads the inherited color fields
        // after the theme change. Only leaf keys are restyled; the root background set in
        // buildLayout is not touched.
        super.setTheme(theme);
        styleChildren(rootLayout);

    }

    /**
     * 初始化组件
     */
    private void init() {

        // The rows must exist before buildLayout, which adds them by field and would otherwise
        // pass null views.
        buildFirstRow(); // 第1行
        buildSecondRow(); // 第2行
        buildThirdRow(); // 第3行
        buildBottomRow(); // 第4行
        buildLayout(); // 组装成完整键盘从上到下

        // Must run before styling, because setupTextKey and styleImageKey cast each key's tag to
        // an int and an untagged key would fail there.
        setKeyTags();

        styleChildren(rootLayout); // 统一布局样式
    }
    /**
     * 组装布局
     */
    private void buildLayout() {

        rootLayout = new LinearLayout(context);
        // 整个主界面
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(colorKeyboardBg);
        // Height comes from the shared KeyboardManager setting converted to pixels; the width
        // follows the parent.
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) ScreenUtil.dpToPx(context, KeyboardManager.keyboardHeight)));

        // 左边的用于放数字按键
        LinearLayout leftKeysLayout = new LinearLayout(context);
        leftKeysLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        leftKeysLayout.setOrientation(LinearLayout.VERTICAL);

        // 第1行：1/2/3/删除
        LinearLayout.LayoutParams rowCommonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // Height 0 with weight 1 on each row makes the four rows split the keypad height equally,
        // after the 1 px gaps are taken out.
        rowCommonParams.weight = 1.0f;
        rowCommonParams.bottomMargin = verticalGap;
        leftKeysLayout.addView(firstRow, rowCommonParams);

        // This params object is passed again for the third row below, so the second and third rows
        // both have weight 1 and a bottom gap.
        rowCommonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        rowCommonParams.weight = 1.0f;
        rowCommonParams.bottomMargin = verticalGap;
        leftKeysLayout.addView(secondRow, rowCommonParams);

        // 第3行：7/8/9/隐藏键盘
        leftKeysLayout.addView(thirdRow, rowCommonParams);

        // 第4行：00/0/确认
        rowCommonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // The bottom row gets a fresh params object with no bottom margin, so it ends flush with
        // the keyboard's bottom edge.
        rowCommonParams.weight = 1.0f;
        leftKeysLayout.addView(bottomRow, rowCommonParams);

        // 左边再垂直间隔1个像素
        LinearLayout leftLayoutContainer = new LinearLayout(context);
        leftLayoutContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        leftLayoutContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Together with the rows' bottom margins, this gives a 1 px line above every row.
        leftLayoutContainer.setPadding(0, verticalGap, 0, 0);// 顶部留1个像素

        // 将上边的按键布局装起来
        LinearLayout.LayoutParams leftKeysParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        // As the only weighted child of a horizontal layout, it takes the container's full width.
        leftKeysParams.weight = 4.0f;
        leftLayoutContainer.addView(leftKeysLayout, leftKeysParams);
        rootLayout.addView(leftLayoutContainer);

    }

    /**
     * 设置KeyTag
     */
    private void setKeyTags() {

        // digitCodes[n] is the character code of digit n, so each of these keys later displays and
        // reports that digit.
        digitKey0.setTag(digitCodes[0]);
        digitKey1.setTag(digitCodes[1]);
        digitKey2.setTag(digitCodes[2]);
        digitKey3.setTag(digitCodes[3]);
        digitKey4.setTag(digitCodes[4]);
        digitKey5.setTag(digitCodes[5]);
        digitKey6.setTag(digitCodes[6]);
        digitKey7.setTag(digitCodes[7]);
        digitKey8.setTag(digitCodes[8]);
        digitKey9.setTag(digitCodes[9]);
        // Function keys get negative codes, which setupTextKey and applyKeyColors use to tell them
        // apart from character keys.
        deleteKey.setTag(-5); // 退格
        clearKey.setTag(-2); // 清空
        hideKey.setTag(-4); // 隐藏键盘
        doubleZeroKey.setTag(-27); // 00
        confirmKey.setTag(-3); // 确认

    }

    /**
     * 给子节点（也就是每一个按键）设置样式
     */
    private void styleChildren(ViewGroup viewGroup) {

        // Walks the tree depth-first through root, container, key column and rows, so every key is
        // reached however deeply it is nested.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View curView = viewGroup.getChildAt(i);
            if (curView instanceof ViewGroup) {
                styleChildren((ViewGroup) curView); // 递归

            } else if (curView instanceof RoundedCornerTextView) {
                setupTextKey(curView);

            } else if (curView instanceof RoundedCornerImageView) {
                // 退格键或者切换键
                styleImageKey((RoundedCornerImageView) curView);
            }
        }
    }

    /**
     * 设置图片键盘 退格或者切换
     */
    private void styleImageKey(final RoundedCornerImageView imageKey) {

        // The tag is unboxed without a null check, so every image key must be tagged beforehand.
        int keyAscii = (Integer) imageKey.getTag();
        imageKey.setBackgroundColor(colorFuncKeyDefaultBg);

        imageKey.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Makes the view detect long presses itself, which is how onLongClick is reached for the
        // delete key.
        imageKey.setLongClickable(true);

        if (-5 == keyAscii) {
            imageKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", deleteKeyIcon));

            imageKey.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Shows the pressed background on DOWN. Any action other than DOWN or MOVE,
                    // such as UP or CANCEL, restores the default, so dragging within the key keeps
                    // it highlighted.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        imageKey.setBackgroundColor(colorFuncKeySelectedBg);
                        imageKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", deleteKeyIcon));
                    } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                        imageKey.setBackgroundColor(colorFuncKeyDefaultBg);
                        imageKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", deleteKeyIcon));
                    }

                    // On release, the long-press repeat is stopped first and then one delete code
                    // is sent. A short tap therefore sends exactly one delete.
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        stopRepeat();
                        onClick(v);
                    } else if (MotionEvent.ACTION_CANCEL == event.getAction()) {
                        stopRepeat();
                    }

                    // Returning false lets the view's own touch handling see the gesture too; that
                    // handling is what detects the long press and calls onLongClick.
                    return false;
                }

            });

            imageKey.setOnLongClickListener(this);

        } else if (-19 == keyAscii) {
            // The -19 key only shows its icon and sends its code on ACTION_UP. No long-click
            // listener is attached, so it never repeats.
            imageKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", shiftFullKeyboardIcon));

            imageKey.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        imageKey.setBackgroundColor(colorFuncKeySelectedBg);
                        imageKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", shiftFullKeyboardIcon));
                    } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                        imageKey.setBackgroundColor(colorFuncKeyDefaultBg);
                        imageKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", shiftFullKeyboardIcon));
                    }

                    if (MotionEvent.ACTION_UP == event.getAction()) {

                        onClick(v);
                    }

                    // Returning true consumes the gesture, so the view's built-in click and
                    // long-press handling never run for this key.
                    return true;
                }
            });

        }
    }

    /**
     * 给每一个按键设置属性
     */
    private void setupTextKey(View child) {
        // The caller has already checked that the child is a RoundedCornerTextView.
        final RoundedCornerTextView textKey = (RoundedCornerTextView) child;
        textKey.setGravity(Gravity.CENTER);
        textKey.setTextSize(20);
        textKey.setTextColor(colorDefaultFont);
        // Sets the unpressed colors up front so the key looks right before it is first touched.
        applyKeyColors(textKey, false);

        // The tag is parsed through its string form here, but applyKeyColors casts it directly, so
        // keys must be tagged with an Integer.
        int keyAscii = Integer.valueOf(textKey.getTag().toString());
        textKey.setLongClickable(true);

        // Text keys report presses only through this listener: DOWN highlights the key, UP
        // restores it and sends its code through onClick.
        textKey.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    applyKeyColors((RoundedCornerTextView) v, true);
                } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                    applyKeyColors((RoundedCornerTextView) v, false);
                }

                if (MotionEvent.ACTION_UP == event.getAction()) {
                    onClick(v);
                }

                // Consuming every event means long-press detection never fires on text keys, even
                // though they are marked long-clickable above.
                return true;
            }
        });

        // The space check must come before the general positive branch, which would otherwise
        // label the key with a blank character.
        if (32 == keyAscii) { // 键盘上为空格键
            textKey.setTextSize(14);
            textKey.setText("空格");

        } else if (keyAscii > 0) { // 只有大于0才有文本

            // Casts the code to its character. For example, tag 55 produces "7" and tag 48
            // produces "0".
            textKey.setText(String.valueOf((char) keyAscii));

        } else if (-2 == keyAscii) {// 清空
            textKey.setTextSize(14);
            textKey.setText("清空");

        } else if (-4 == keyAscii) { // 隐藏键盘
            textKey.setTextSize(14);
            textKey.setText("隐藏");

        } else if (-3 == keyAscii) { // 确认键
            textKey.setTextColor(Color.WHITE);
            textKey.setTextSize(14);
            textKey.setText("确认");

        } else if (-27 == keyAscii) { // 00
            // The double-zero key has a negative tag, so it needs its own label instead of a
            // character conversion.
            textKey.setText("00");
        }
    }

    /**
     * 具体设置颜色 分为是否是功能按键（ascii <0 ) 以及是否是选中和非选中
     */
    private void applyKeyColors(RoundedCornerTextView v, boolean isPressed) {

        // Pressed and unpressed styles are both picked by tag, so changing a key's code also
        // changes its colors.
        int tag = (Integer) v.getTag();
        if (isPressed) { // 按下时

            // While pressed, the confirm key keeps its fixed background and switches its
            // foreground color; every other key uses the function-key pressed background.
            if (KeyboardEventListener.KEY_CONFIRM == tag) { //确定键
                v.setRoundedCornerBgColor(-11890462);
                v.setRoundedCornerFgColor(2135593186);

            } else {
                v.setRoundedCornerBgColor(colorFuncKeySelectedBg);

            }

        } else {// 未按下时

            // Negative tags mark function keys and normally get the function-key background.
            if (tag < 0) { // 功能键

                if (KeyboardEventListener.KEY_CONFIRM == tag) { //确定键
                    v.setRoundedCornerBgColor(-11890462);
                    v.setRoundedCornerFgColor(4886754);

                } else if (-27 == tag) { //双零
                    v.setRoundedCornerBgColor(colorKeyDefaultBg);
                    v.setTextColor(colorDefaultFont);
                } else {
                    // Clear and hide fall through to here.
                    v.setRoundedCornerBgColor(colorFuncKeyDefaultBg);
                    v.setTextColor(colorDefaultFont);

                }

            } else if (-26 == tag) {
                // 切换英文标点
                v.setRoundedCornerBgColor(colorFuncKeyDefaultBg);
                v.setTextColor(colorDefaultFont);
            } else {
                v.setRoundedCornerBgColor(colorKeyDefaultBg);
                v.setTextColor(colorDefaultFont);
            }

        }

    }

    /**************************** "双零，0，确认" 键开始 ***********************************/

    private void buildBottomRow() {

        // Weights 4, 4 and 7 add up to the same 15 units as the other rows. The 4-wide keys line
        // up with the digit columns above, and confirm covers the remaining 7 units.
        bottomRow = new LinearLayout(context);
        bottomRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);

        // 双零键
        LinearLayout.LayoutParams firstKeyLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        firstKeyLayoutParams.weight = 4.0f;// 4个宽度
        doubleZeroKey = new RoundedCornerTextView(context);
        digitKey0 = new RoundedCornerTextView(context);
        confirmKey = new RoundedCornerTextView(context);

        // 设置按键属性
        doubleZeroKey.setLayoutParams(firstKeyLayoutParams);

        LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        keyParams.weight = 4.0f; // 4个宽度
        // Only keys after the first get a left margin, so the 1 px gaps fall between keys and
        // never at the row edges.
        keyParams.leftMargin = horizontalGap; // 水平间距1像素
        digitKey0.setLayoutParams(keyParams);

        keyParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        // 7 equals 4 + 3, so confirm spans the width of the 9 column plus the hide column above
        // it, apart from gap pixels.
        keyParams.weight = 7.0f; // 7个宽度
        keyParams.leftMargin = horizontalGap; // 水平间距1像素
        confirmKey.setLayoutParams(keyParams);

        bottomRow.addView(doubleZeroKey);
        bottomRow.addView(digitKey0);
        bottomRow.addView(confirmKey);

    }

    /**************************** 双零,0键，确定 键结束 ***********************************/

    /**************************** 7,8,9，隐藏 键开始 ***********************************/

    private void buildThirdRow() {

        thirdRow = new LinearLayout(context);
        thirdRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thirdRow.setOrientation(LinearLayout.HORIZONTAL);

        // 7
        LinearLayout.LayoutParams firstKeyLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        // Rows one to three share the 4, 4, 4, 3 layout, so their columns stay aligned.
        firstKeyLayoutParams.weight = 4.0f; // 4个宽度
        digitKey7 = new RoundedCornerTextView(context);
        digitKey8 = new RoundedCornerTextView(context);
        digitKey9 = new RoundedCornerTextView(context);
        hideKey = new RoundedCornerTextView(context);

        digitKey7.setLayoutParams(firstKeyLayoutParams);

        // 8
        LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        keyParams.weight = 4.0f; // 4个宽度
        keyParams.leftMargin = horizontalGap; // 水平间距1像素
        digitKey8.setLayoutParams(keyParams);

        // 9
        keyParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        keyParams.weight = 4.0f; // 4个宽度
        keyParams.leftMargin = horizontalGap; // 水平间距1像素
        digitKey9.setLayoutParams(keyParams);

        // 隐藏
        keyParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        // The narrower function column takes 3 of the row's 15 weight units.
        keyParams.weight = 3.0f; // 3个宽度
        keyParams.leftMargin = horizontalGap; // 水平间距1像素
        hideKey.setLayoutParams(keyParams);

        thirdRow.addView(digitKey7);
        thirdRow.addView(digitKey8);
        thirdRow.addView(digitKey9);
        thirdRow.addView(hideKey);

    }

    /**************************** 7,8,9，隐藏键结束 ***********************************/


    /**************************** 4,5,6，清空键开始(第二行) ** ************************************/

    private void buildSecondRow() {

        secondRow = new LinearLayout(context);
        secondRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        secondRow.setOrientation(LinearLayout.HORIZONTAL);

        // 4
        LinearLayout.LayoutParams firstKeyLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        firstKeyLayoutParams.weight = 4.0f; // 4个宽度
        digitKey4 = new RoundedCornerTextView(context);
        digitKey5 = new RoundedCornerTextView(context);
        digitKey6 = new RoundedCornerTextView(context);
        clearKey = new RoundedCornerTextView(context);

        digitKey4.setLayoutParams(firstKeyLayoutParams);

        // 5
        LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        keyParams.weight = 4.0f; // 4个宽度
        keyParams.leftMargin = horizontalGap; // 水平间距1像素
        digitKey5.setLayoutParams(keyParams);

        // 6
        keyParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        keyParams.weight = 4.0f; // 4个宽度
        keyParams.leftMargin = horizontalGap; // 水平间距1像素
        digitKey6.setLayoutParams(keyParams);

        // 清空
        keyParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        keyParams.weight = 3.0f; // 3个宽度
        keyParams.leftMargin = horizontalGap; // 水平间距1像素
        clearKey.setLayoutParams(keyParams);

        secondRow.addView(digitKey4);
        secondRow.addView(digitKey5);
        secondRow.addView(digitKey6);
        secondRow.addView(clearKey);

    }

    /**************************** 4,5,6，清空键结束 ***********************************/


    /**************************** 1,2,3，删除键开始 ***********************************/

    private void buildFirstRow() {

        firstRow = new LinearLayout(context);
        firstRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        firstRow.setOrientation(LinearLayout.HORIZONTAL);

        // 1
        LinearLayout.LayoutParams firstKeyLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        // Key 1 gets weight 4 of 15, which is about 27 percent of the row width before margins.
        firstKeyLayoutParams.weight = 4.0f;// 4个宽度
        digitKey1 = new RoundedCornerTextView(context);
        digitKey2 = new RoundedCornerTextView(context);
        digitKey3 = new RoundedCornerTextView(context);
        deleteKey = new RoundedCornerImageView(context);

        digitKey1.setLayoutParams(firstKeyLayoutParams);

        // 2
        LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        keyParams.weight = 4.0f; // 4个宽度
        keyParams.leftMargin = horizontalGap; // 水平间距1像素
        digitKey2.setLayoutParams(keyParams);

        // 3
        keyParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        keyParams.weight = 4.0f; // 4个宽度
        keyParams.leftMargin = horizontalGap; // 水平间距1像素
        digitKey3.setLayoutParams(keyParams);

        // 删除
        keyParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        // With weights 4 + 4 + 4 + 3 = 15, delete gets 3/15, or a fifth of the row width minus its
        // 1 px margin.
        keyParams.weight = 3.0f; // 3个宽度
        keyParams.leftMargin = horizontalGap; // 水平间距1像素
        deleteKey.setLayoutParams(keyParams);

        firstRow.addView(digitKey1);
        firstRow.addView(digitKey2);
        firstRow.addView(digitKey3);
        firstRow.addView(deleteKey);

    }
    /**************************** 1,2,3，删除键结束 ***********************************/

    private int dpToPx(int dp) {

        // The cast truncates toward zero, so a converted value of 2.75 px becomes 2.
        return (int) ScreenUtil.dpToPx(context, dp);
    }

    /**
     * 设置事件监听器
     */
    public void setOnKeyboardActionListener(KeyboardEventListener eventListener) {
        // Replaces any listener set earlier; passing null stops key events from being reported.
        this.eventListener = eventListener;
    }

    @Override
    public void onClick(View v) {

        // Views without a tag are ignored instead of being unboxed.
        if (v.getTag() == null) {
            return;
        }
        // The raw tag is reported unchanged: digits report their character codes and function keys
        // report their negative codes.
        int ascii = (Integer) v.getTag();
        if (eventListener != null) {
            eventListener.onKeyEvent(ascii);

        }

    }

    /**
     * 显示键盘
     */
    public void show() {

        // Acts on rootLayout, which exists once the constructor has finished.
        rootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏键盘
     */
    public void hide() {
        // GONE also frees the keyboard's space in the parent layout, unlike INVISIBLE.
        rootLayout.setVisibility(View.GONE);
    }

    /**
     * 获取根View
     */
    protected View getRootView() {

        // Hosts add this view to their own hierarchy to display the keyboard.
        return rootLayout;
    }


    /**
     * 长按事件处理
     */
    private ScheduledExecutorService repeatExecutor;

    private void startRepeat(final int tag) {

        Log.d("onLongClick 2 tag = " + tag);
        // A new single-thread executor is created for each long press, and the field keeps the
        // latest one so stopRepeat can shut it down.
        repeatExecutor = Executors.newSingleThreadScheduledExecutor();

        // Initial delay 0 and fixed delay 80 ms: the first repeat is sent at once, then about
        // every 80 ms after the previous run, so holding for one second sends roughly 12 to 13
        // delete codes.
        repeatExecutor.scheduleWithFixedDelay(new Runnable() {

            @Override
            public void run() {

                Message message = new Message();
                message.what = tag;
                eventHandler.sendMessage(message);

            }
        }, 0, 80, TimeUnit.MILLISECONDS);

    }

    private void stopRepeat() {

        Log.d("stopAddOrSubtract 4");
        // Nothing runs when no repeat is active, as happens after a short tap that never reached a
        // long press.
        if (repeatExecutor != null) {
            // shutdownNow cancels the scheduled task, so no new messages are posted after this.
            repeatExecutor.shutdownNow();
            // Clearing the field makes a second stop call do nothing.
            repeatExecutor = null;

        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the keyboard, so
     * repeated codes reach the listener on that thread instead of the executor thread.
     */
    private Handler eventHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // The key code travels in what, so the listener receives the same value a single tap
            // would send.
            int tag = msg.what;
            Log.d("handleMessage 3 what = " + tag);

            if (eventListener != null) {
                eventListener.onKeyEvent(tag);
            }

        }
    };

    @Override
    public boolean onLongClick(View v) {

        // Returning false for a null view leaves the long click unhandled.
        if (v == null) {
            return false;
        }
        // Registered only on the delete key, so the tag here is -5; the repeat stops when the
        // touch listener sees ACTION_UP or ACTION_CANCEL.
        int tag = (Integer) v.getTag();
        Log.d("onLongClick 1 ascii = " + tag);
        // The repeat started here is stopped by the delete key's touch listener, which also sends
        // one more code when the finger lifts.
        startRepeat(tag);

        // Returning true marks the long click as handled.
        return true;
    }

}
