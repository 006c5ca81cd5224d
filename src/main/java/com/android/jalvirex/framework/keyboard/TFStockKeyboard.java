/*
 * Builds a four-row numeric keyboard for entering stock codes out of nested LinearLayouts. It has
 * digit keys, five keys labelled with three-digit prefixes, an ABC key, a hide key, a confirm key
 * and an image backspace key. Each key carries an integer code in its view tag: init creates the
 * rows, nests them, assigns the tags and only then styles the keys, because styling reads those
 * tags. Touch listeners swap the pressed colours and turn a release into onClick, which forwards
 * the tag code to the registered KeyboardEventListener. Holding the backspace key makes a
 * background scheduler post the same code through a Handler every 80 ms until release or cancel.
 */
package com.android.jalvirex.framework.keyboard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
 * 股票代码、数字自定义键盘
 */
public class TFStockKeyboard extends TFBaseKeyboard implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Static, so every instance shares it; it is used directly as a pixel value for row gaps and
     * the top padding, with no dp conversion.
     */
    private static int verticalMargin = 1;
    /**
     * Pixel gap placed to the left of every key except the first one in a row.
     */
    private int horizontalMargin = 1;
    /**
     * Indexed by digit, so digitCodes[n] becomes the tag of the key for digit n; styleTextKey
     * casts each positive code to a char to get the label.
     */
    private int[] digitCodes = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57};
    private Context context;
    private LinearLayout rootLayout;
    private KeyboardEventListener eventListener;

    /** 键盘行 */
    private LinearLayout row1, row2, row3, row4;

    /** 键盘键 */
    private RoundedCornerTextView zeroKey, oneKey, twoKey, threeKey, fourKey, fiveKey, sixKey, sevenKey, eightKey,
            nineKey, code600Key, code601Key, code000Key, code002Key, code300Key, abcKey, hideKey, confirmKey;
    private RoundedCornerImageView backspaceKey;
    /**
     * Non-null only while a long-press repeat is running; startRepeat creates it and stopRepeat
     * shuts it down and clears it.
     */
    private ScheduledExecutorService repeatExecutor;

    /**
     * 构造器,生成默认风格的键盘
     *
     *@param context  上下文
     */
    public TFStockKeyboard(Context context) {
        this.context = context;
        init();
    }

    @Override
    public void setTheme(short theme) {
        // Runs before the restyle so that styleAllKeys reads whatever values the base call leaves
        // in the inherited colour fields.
        super.setTheme(theme);
        // Walks the whole tree again, so every key picks up the current colours without being
        // rebuilt.
        styleAllKeys(rootLayout);
    }

    /**
     * 初始化键盘
     */
    private void init() {
        // The rows must exist before buildLayout, which adds these row objects to its containers.
        initRow1();
        initRow2();
        initRow3();
        initRow4();
        buildLayout();
        // Tags must be set before styleAllKeys, because the styling methods unbox each key's tag
        // and a missing tag would throw.
        setKeyTags();
        styleAllKeys(rootLayout);
    }

    /**
     * 生成键盘布局
     */
    private void buildLayout() {
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(colorKeyboardBg);
        LinearLayout.LayoutParams rootLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) ScreenUtil.dpToPx(context, KeyboardManager.keyboardHeight));
        rootLayout.setLayoutParams(rootLP);
        LinearLayout otherLValLayout = new LinearLayout(context);
        otherLValLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        otherLValLayout.setOrientation(LinearLayout.VERTICAL);
        // Zero height with weight 1 splits the height equally among the four rows. With a 200 px
        // body, the 1 px top padding and three 1 px bottom margins leave 196 px, so each row is 49
        // px.
        LinearLayout.LayoutParams row1LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        row1LP.weight = 1;
        row1LP.bottomMargin = verticalMargin;
        otherLValLayout.addView(row1, row1LP);
        LinearLayout.LayoutParams row2LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        row2LP.weight = 1;
        row2LP.bottomMargin = verticalMargin;
        otherLValLayout.addView(row2, row2LP);
        // row3 reuses row2's params, so it gets the same weight and bottom margin; only row4 has
        // no bottom gap.
        otherLValLayout.addView(row3, row2LP);
        LinearLayout.LayoutParams row4LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        row4LP.weight = 1;
        otherLValLayout.addView(row4, row4LP);
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.setPadding(0, verticalMargin, 0, 0);
        LinearLayout.LayoutParams otherLValLayoutLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        // otherLValLayout is the only child of mainLayout, so with this weight it takes the full
        // width.
        otherLValLayoutLP.weight = 4;
        mainLayout.addView(otherLValLayout, otherLValLayoutLP);
        rootLayout.addView(mainLayout);
    }

    /**
     * 设置键盘上按键的code值
     */
    private void setKeyTags() {
        zeroKey.setTag(digitCodes[0]);
        oneKey.setTag(digitCodes[1]);
        twoKey.setTag(digitCodes[2]);
        threeKey.setTag(digitCodes[3]);
        fourKey.setTag(digitCodes[4]);
        fiveKey.setTag(digitCodes[5]);
        sixKey.setTag(digitCodes[6]);
        sevenKey.setTag(digitCodes[7]);
        eightKey.setTag(digitCodes[8]);
        nineKey.setTag(digitCodes[9]);
        // Negative tags mark non-character keys; styleTextKey and setKeyPressed pick labels and
        // colours by comparing against these exact values.
        code600Key.setTag(-21);
        code601Key.setTag(-22);
        code000Key.setTag(-23);
        code002Key.setTag(-24);
        code300Key.setTag(-25);
        abcKey.setTag(-7);
        backspaceKey.setTag(-5);
        hideKey.setTag(-4);
        confirmKey.setTag(-3);
    }

    /**
     * 设置所有键的外观
     *
     * @param rootViewGroup  键所属的容器
     */
    private void styleAllKeys(ViewGroup rootViewGroup) {
        // Recurses through rootLayout, then mainLayout, then otherLValLayout, then the rows, so
        // every key at any depth is styled. Views of other types are skipped.
        for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
            View view = rootViewGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                styleAllKeys((ViewGroup) view);
            } else if (view instanceof RoundedCornerTextView) {
                styleTextKey(view);
            } else if (view instanceof RoundedCornerImageView) {
                final RoundedCornerImageView imageKey = (RoundedCornerImageView) view;
                styleImageKey(imageKey);
            }
        }
    }

    /**
     * 设置图标类的键
     *
     * @param imageKey  图标类的键
     */
    private void styleImageKey(final RoundedCornerImageView imageKey) {
        // Unboxes the tag, so any image key must already have an Integer tag when it is styled.
        int tag = (Integer) imageKey.getTag();
        imageKey.setBackgroundColor(colorFuncKeyDefaultBg);
        imageKey.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageKey.setLongClickable(true);
        // Only the delete key gets a touch listener and repeat-on-hold; any other image key just
        // gets the default background and scale type.
        if (KeyboardEventListener.KEY_DELETE == tag) {
            // The drawable is looked up by name through ResourceUtil using the inherited
            // deleteKeyIcon name.
            int bgResID = ResourceUtil.getResourceID(context, "drawable", deleteKeyIcon);
            imageKey.setImageResource(bgResID);
            imageKey.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        imageKey.setBackgroundColor(colorFuncKeySelectedBg);
                        int selectedBgResID = ResourceUtil.getResourceID(context, "drawable", deleteKeyIcon);
                        imageKey.setImageResource(selectedBgResID);
                    } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                        imageKey.setBackgroundColor(colorFuncKeyDefaultBg);
                        int pressedBgResID = ResourceUtil.getResourceID(context, "drawable", deleteKeyIcon);
                        imageKey.setImageResource(pressedBgResID);
                    }
                    // Releasing ends any running repeat first and then sends one click, so a short
                    // tap yields exactly one event. A hold yields the repeated events plus this
                    // final one.
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        stopRepeat();
                        onClick(v);
                    }
                    if (MotionEvent.ACTION_CANCEL == event.getAction()) {
                        stopRepeat();
                    }
                    // Returning false lets the view's own touch handling run, which is what
                    // detects the long press and calls onLongClick.
                    return false;
                }
            });
            imageKey.setOnLongClickListener(this);
        }

    }

    /**
     * 设置文本类的键
     *
     * @param view  文本类的键
     */
    private void styleTextKey(View view) {
        RoundedCornerTextView key = (RoundedCornerTextView) view;
        key.setGravity(Gravity.CENTER);
        key.setTextSize(20);
        key.setTextColor(colorDefaultFont);
        // Applies the released colours for this key's code before the label is set; it depends on
        // the tag set earlier by setKeyTags.
        setKeyPressed(key, false);
        // Parses the tag through its string form, so it works for any tag whose toString is an
        // integer.
        int code = Integer.valueOf(key.getTag().toString());
        key.setLongClickable(true);
        key.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setKeyPressed((RoundedCornerTextView) v, true);
                } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                    setKeyPressed((RoundedCornerTextView) v, false);
                }
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    onClick(v);
                }
                // Returning true consumes every event, so the view's own click and long-click
                // handling never runs for text keys. Key events come only from the onClick call on
                // ACTION_UP.
                return true;
            }
        });

        // Positive codes are digit keys and show their char cast as the label at size 20. Each
        // negative code gets a fixed label at size 14.
        if (code > 0) {
            key.setText(String.valueOf((char) code));
        } else if (-21 == code) {
            key.setTextSize(14);
            key.setText("600");
        } else if (-22 == code) {
            key.setTextSize(14);
            key.setText("601");
        } else if (-23 == code) {
            key.setTextSize(14);
            key.setText("000");
        } else if (-24 == code) {
            key.setTextSize(14);
            key.setText("002");
        } else if (-25 == code) {
            key.setTextSize(14);
            key.setText("300");
        } else if (-7 == code) {
            key.setTextSize(14);
            key.setText("ABC");
        } else if (-4 == code) {
            key.setTextSize(14);
            key.setText("隐藏");
        } else if (KeyboardEventListener.KEY_CONFIRM == code) {
            // The confirm key's white text survives later press-state changes, because
            // setKeyPressed never resets the text colour for that code.
            key.setTextColor(0xFFFFFFFF);
            key.setTextSize(14);
            key.setText("确认");
        }
    }

    /**
     * 设置键盘键被按下、弹起的按键样式
     *
     * @param key         按键
     * @param pressedKey  是否被按下
     */
    private void setKeyPressed(RoundedCornerTextView key, boolean pressedKey) {
        // Picks colours from the tag code, not from the view's identity, so any key with the same
        // code is styled the same way.
        int keyCode = (Integer) key.getTag();
        if (pressedKey) {
            if (KeyboardEventListener.KEY_CONFIRM == keyCode) {
                // The confirm key keeps a fixed blue background and, while pressed, gets a
                // foreground colour with alpha 0x7F. The released branch resets that alpha to
                // zero.
                key.setRoundedCornerBgColor(0xFF4A90E2);
                key.setRoundedCornerFgColor(0x7F4A90E2);
            } else {
                // Every key except confirm uses the same selected background while pressed; the
                // text colour is left as it is.
                key.setRoundedCornerBgColor(colorFuncKeySelectedBg);
            }
        } else {
            if (keyCode < 0) {
                if (KeyboardEventListener.KEY_CONFIRM == keyCode) {
                    key.setRoundedCornerBgColor(0xFF4A90E2);
                    key.setRoundedCornerFgColor(0x004A90E2);
                } else if (-7 == keyCode) {
                    key.setRoundedCornerBgColor(colorFuncKeyDefaultBg);
                    key.setTextColor(colorDefaultFont);
                } else {
                    key.setRoundedCornerBgColor(colorKeyDefaultBg);
                    key.setTextColor(colorDefaultFont);
                }
            } else if (-26 == keyCode) {
                key.setRoundedCornerBgColor(colorFuncKeyDefaultBg);
                key.setTextColor(colorDefaultFont);
            } else {
                key.setRoundedCornerBgColor(colorKeyDefaultBg);
                key.setTextColor(colorDefaultFont);
            }
        }
    }

    /**
     * 初始化第一排键
     */
    private void initRow1() {
        row1 = new LinearLayout(context);
        row1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        row1.setOrientation(LinearLayout.HORIZONTAL);
        code600Key = new RoundedCornerTextView(context);
        oneKey = new RoundedCornerTextView(context);
        twoKey = new RoundedCornerTextView(context);
        threeKey = new RoundedCornerTextView(context);
        backspaceKey = new RoundedCornerImageView(context);
        // The first key in each row has no left margin, and the others get horizontalMargin. In a
        // 1080 px row the five equal-weight keys share 1076 px, about 215 px each.
        LinearLayout.LayoutParams firthKeysLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        firthKeysLP.weight = 1;
        code600Key.setLayoutParams(firthKeysLP);
        LinearLayout.LayoutParams keysLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        keysLP.weight = 1;
        keysLP.leftMargin = horizontalMargin;
        oneKey.setLayoutParams(keysLP);
        twoKey.setLayoutParams(keysLP);
        threeKey.setLayoutParams(keysLP);
        backspaceKey.setLayoutParams(keysLP);
        row1.addView(code600Key);
        row1.addView(oneKey);
        row1.addView(twoKey);
        row1.addView(threeKey);
        row1.addView(backspaceKey);
    }

    /**
     * 初始化第二排键
     */
    private void initRow2() {
        row2 = new LinearLayout(context);
        row2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        row2.setOrientation(LinearLayout.HORIZONTAL);
        code601Key = new RoundedCornerTextView(context);
        fourKey = new RoundedCornerTextView(context);
        fiveKey = new RoundedCornerTextView(context);
        sixKey = new RoundedCornerTextView(context);
        code002Key = new RoundedCornerTextView(context);
        LinearLayout.LayoutParams firthKeysLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        firthKeysLP.weight = 1;
        code601Key.setLayoutParams(firthKeysLP);
        LinearLayout.LayoutParams keysLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        keysLP.weight = 1;
        keysLP.leftMargin = horizontalMargin;
        fourKey.setLayoutParams(keysLP);
        fiveKey.setLayoutParams(keysLP);
        sixKey.setLayoutParams(keysLP);
        code002Key.setLayoutParams(keysLP);
        row2.addView(code601Key);
        row2.addView(fourKey);
        row2.addView(fiveKey);
        row2.addView(sixKey);
        row2.addView(code002Key);
    }

    /**
     * 初始化第三排键
     */
    private void initRow3() {
        row3 = new LinearLayout(context);
        row3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        row3.setOrientation(LinearLayout.HORIZONTAL);
        code000Key = new RoundedCornerTextView(context);
        sevenKey = new RoundedCornerTextView(context);
        eightKey = new RoundedCornerTextView(context);
        nineKey = new RoundedCornerTextView(context);
        code300Key = new RoundedCornerTextView(context);
        LinearLayout.LayoutParams firthKeysLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        firthKeysLP.weight = 1;
        code000Key.setLayoutParams(firthKeysLP);
        LinearLayout.LayoutParams keysLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        keysLP.weight = 1;
        keysLP.leftMargin = horizontalMargin;
        sevenKey.setLayoutParams(keysLP);
        eightKey.setLayoutParams(keysLP);
        nineKey.setLayoutParams(keysLP);
        code300Key.setLayoutParams(keysLP);
        row3.addView(code000Key);
        row3.addView(sevenKey);
        row3.addView(eightKey);
        row3.addView(nineKey);
        row3.addView(code300Key);
    }

    /**
     * 初始化第四排键
     */
    private void initRow4() {
        row4 = new LinearLayout(context);
        row4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        row4.setOrientation(LinearLayout.HORIZONTAL);
        abcKey = new RoundedCornerTextView(context);
        hideKey = new RoundedCornerTextView(context);
        zeroKey = new RoundedCornerTextView(context);
        confirmKey = new RoundedCornerTextView(context);
        LinearLayout.LayoutParams programSwitchCodeKeyLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        programSwitchCodeKeyLP.weight = 1;
        abcKey.setLayoutParams(programSwitchCodeKeyLP);
        LinearLayout.LayoutParams hideKeyLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        hideKeyLP.weight = 1;
        hideKeyLP.leftMargin = horizontalMargin;
        hideKey.setLayoutParams(hideKeyLP);
        zeroKey.setLayoutParams(hideKeyLP);
        LinearLayout.LayoutParams commitKeyLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 2 against three keys of weight 1 gives confirm two fifths of the space left after
        // the three 1 px gaps. In a 1080 px row that is about 431 px, and the other keys get about
        // 215 px each.
        commitKeyLP.weight = 2;
        commitKeyLP.leftMargin = horizontalMargin;
        confirmKey.setLayoutParams(commitKeyLP);
        row4.addView(abcKey);
        row4.addView(hideKey);
        row4.addView(zeroKey);
        row4.addView(confirmKey);
    }

    /**
     * 将dp转化为Pixels
     *
     * @param dipValue  dp值
     * @return  pixels值
     */
    private int toPixels(int dipValue) {
        // Converts dp to pixels through ScreenUtil and truncates the result toward zero.
        return (int) ScreenUtil.dpToPx(context, dipValue);
    }

    /**
     * 为代理设置回调监听
     *
     *@param listener  回调监听
     */
    public void setOnKeyboardActionListener(KeyboardEventListener listener) {
        // Replaces any earlier listener; with null, key events are dropped in onClick and in
        // eventHandler.
        eventListener = listener;
    }

    /**
     * 键盘点击
     *
     * @param v  点击的键
     */
    @Override
    public void onClick(View v) {

        // Views without a tag produce no event. Otherwise the tag code is forwarded unchanged.
        if (v.getTag() == null) {
            return;
        }

        int keyCode = (Integer) v.getTag();
        if (eventListener != null) {
            eventListener.onKeyEvent(keyCode);
        }

    }

    /**
     * 显示键盘
     */
    public void show() {
        // The root returned by getRootView is toggled; GONE also removes it from layout, so it
        // takes no space while hidden.
        rootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏键盘
     */
    public void hide() {
        rootLayout.setVisibility(View.GONE);
    }

    protected View getRootView() {
        return rootLayout;
    }

    /** 在主线程中分发长按重复产生的按键事件 */
    private Handler eventHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the key code, so negative codes pass through unchanged.
            int tag = msg.what;
            Log.d("handleMessage 3 what = " + tag);
            if (eventListener != null) {
                eventListener.onKeyEvent(tag);
            }
        }
    };

    /**
     * 开启线程重复执行指定事件（如长按删除键）
     *
     * @param tag  键类型
     */
    private void startRepeat(final int tag){
        Log.d("onLongClick 2 tag = " + tag);
        // Each long press gets its own single-thread scheduler. The field is what lets stopRepeat
        // find and stop it later.
        repeatExecutor = Executors.newSingleThreadScheduledExecutor();
        // The first event fires at once, and each later one 80 ms after the previous run ends. A
        // one-second hold therefore posts about 13 events, at 0, 80 and so on up to 960 ms.
        repeatExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = tag;
                // The Runnable runs on the scheduler's thread, so it hands the code to
                // eventHandler instead of calling the listener directly.
                eventHandler.sendMessage(msg);
            }
        }, 0, 80,TimeUnit.MILLISECONDS);
    }

    /**
     * 停止线程重复执行指定事件
     */
    private void stopRepeat(){
        Log.d("stopAddOrSubtract 4");
        if (repeatExecutor != null) {
            // shutdownNow stops further scheduled runs. Messages already posted to eventHandler
            // are still delivered after this.
            repeatExecutor.shutdownNow();
            // Clearing the field makes later calls do nothing until the next startRepeat.
            repeatExecutor = null;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true marks the long press as handled, and repeating then continues until the
        // touch listener sees ACTION_UP or ACTION_CANCEL.
        if (v == null) return false;
        // The view's tag must be an Integer; in this class only the delete image key registers
        // this listener.
        int tag = (Integer) v.getTag();
        Log.d("onLongClick 1 ascii = " + tag);
        // Repetition starts with the key's own code, so holding the key repeats exactly the event
        // a single tap would send.
        startRepeat(tag);
        return true;
    }

}
