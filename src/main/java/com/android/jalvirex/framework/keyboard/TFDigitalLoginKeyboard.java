/*
 * Builds a numeric keypad entirely in code, with three rows of digits, a fourth row with switch,
 * zero and space keys, and a side column holding delete and confirm. Every key carries an Integer
 * tag that is its key code. Touch listeners recolour a key while it is pressed and, on release,
 * pass the view to onClick, which forwards the tag to the registered KeyboardEventListener. A long
 * press on the delete key starts a single-thread scheduled executor that posts the code to a
 * Handler at a fixed interval until the finger lifts or the gesture is cancelled. The order of
 * construction matters: rows and the side column must exist before the root layout adds them, and
 * tags must be set before styling, because the styling code reads them.
 */
package com.android.jalvirex.framework.keyboard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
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
 * 数字键盘
 */
public class TFDigitalLoginKeyboard extends TFBaseKeyboard implements OnClickListener, OnLongClickListener {

    /** 上级传入的上下文实例 */
    private Context context;
    /** 整体入口 */
    private LinearLayout rootLayout;
    /** 键盘事件处理监听器 */
    private KeyboardEventListener keyListener;

    /** 分隔条大小，默认1像素 */
    private static int dividerSize = 1;
    /** 键盘左右按键之间的间隔 */
    private int keyGap = 1;

    // 以下为键盘的行布局
    /** 行1 */
    private LinearLayout row1;
    /** 行2 */
    private LinearLayout row2;
    /** 行3 */
    private LinearLayout row3;
    /** 行4 */
    private LinearLayout row4;

    // 以下为键布局
    /** 数字键1 */
    private RoundedCornerTextView oneKey;
    /** 数字键2 */
    private RoundedCornerTextView twoKey;
    /** 数字键3 */
    private RoundedCornerTextView threeKey;
    /** 数字键4 */
    private RoundedCornerTextView fourKey;
    /** 数字键5 */
    private RoundedCornerTextView fiveKey;
    /** 数字键6 */
    private RoundedCornerTextView sixKey;
    /** 数字键7 */
    private RoundedCornerTextView sevenKey;
    /** 数字键8 */
    private RoundedCornerTextView eightKey;
    /** 数字键9 */
    private RoundedCornerTextView nineKey;
    /** 数字键0 */
    private RoundedCornerTextView zeroKey;
    /** 空格键 */
    private RoundedCornerTextView spaceKey;
    /** 确定键 */
    private RoundedCornerTextView confirmKey;
    /** 退格键 */
    private RoundedCornerImageView deleteKey;
    /** 切换全键盘 */
    private RoundedCornerImageView switchKeyboardKey;

    /** 右边侧栏容器 */
    private LinearLayout sideColumn;

    /** 主线程消息处理 */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the key code posted by startRepeat. Handling it here runs the
            // listener on the handler's thread instead of the executor thread. The no-argument
            // Handler binds to the Looper of the thread that constructs the keyboard, so
            // construction needs a thread that has a Looper.
            int keyCode = msg.what;
            Log.d("handleMessage 3 what = " + keyCode);
            if (null != keyListener) {
                keyListener.onKeyEvent(keyCode);
            }
        }
    };

    /** 创建定时周期执行服务 */
    private ScheduledExecutorService repeatExecutor;

    /** 数字键键码对应表 */
    private int[] digitCodes = { 0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39 };

    /**
     * @param context 上级传入的上下文实例
     */
    public TFDigitalLoginKeyboard(Context context) {
        this.context = context;

        // init runs after context is assigned, because every view it creates is built with that
        // context.
        init();
    }

    /**
     *  切换键盘颜色风格
     * 
     * @param theme
     */
    @Override
    public void setTheme(short theme) {
        super.setTheme(theme);

        // super.setTheme only replaces the static colour fields. Walking the tree again reapplies
        // them to the existing key views, and setOnTouchListener replaces the listeners installed
        // by the previous pass.
        styleGroup(rootLayout);
    }

    /**
     *  初始化组件
     */
    private void init() {
        // 创建行布局
        buildRow1();
        // The row and side column builders come first, because buildRootLayout adds the objects
        // they create. setKeyTags must run before styleGroup, because styling casts or parses each
        // key's tag and a null tag would throw a NullPointerException.
        buildRow2();
        buildRow3();
        buildRow4();

        // 侧边功能键区
        buildSideColumn();

        // 布局容器
        buildRootLayout();

        // 设置按键Tag值
        setKeyTags();

        // 键盘样式设置
        styleGroup(rootLayout);
    }

    /**
     *  创建布局容器
     */
    private void buildRootLayout() {
        // 键盘容器
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // 背景色
        rootLayout.setBackgroundColor(colorKeyboardBg);
        // 高度取键盘管理器中定义的键盘高度(dp)
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) ScreenUtil.dpToPx(context, KeyboardManager.keyboardHeight));
        // Height is KeyboardManager.keyboardHeight in dp converted to pixels and truncated. The
        // rows share this height by weight.
        rootLayout.setLayoutParams(param);

        // 常规按键容器
        LinearLayout normalKeyGroup = new LinearLayout(context);
        normalKeyGroup.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        normalKeyGroup.setOrientation(LinearLayout.VERTICAL);
        // 键盘行高
        LinearLayout.LayoutParams childParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // A height of 0 with weight 1 lets the four rows split the group's height equally.
        // bottomMargin leaves a dividerSize strip between rows, where the keyboard background
        // shows through.
        childParam.weight = 1.0f;
        childParam.bottomMargin = dividerSize;
        normalKeyGroup.addView(row1, childParam);

        childParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        childParam.weight = 1.0f;
        childParam.bottomMargin = dividerSize;
        normalKeyGroup.addView(row2, childParam);
        // row2 and row3 share one LayoutParams instance, so both get weight 1 and the bottom
        // margin.
        normalKeyGroup.addView(row3, childParam);

        childParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        childParam.weight = 1.0f;
        // The last row has no bottom margin, so the rows only have dividers between them.
        normalKeyGroup.addView(row4, childParam);

        LinearLayout subGroup = new LinearLayout(context);
        subGroup.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        subGroup.setOrientation(LinearLayout.HORIZONTAL);
        // Top padding adds a gap above row1 that matches the gaps between rows.
        subGroup.setPadding(0, dividerSize, 0, 0);
        childParam = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        // Weights 4:1 give the digit area four fifths of the width and the side column one fifth.
        // For example, at 1080 px the 1 px leftMargin is taken first, and the remaining 1079 px
        // splits into about 863 px and 216 px.
        childParam.weight = 4f;
        subGroup.addView(normalKeyGroup, childParam);

        childParam = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        childParam.weight = 1f;
        childParam.leftMargin = keyGap;
        subGroup.addView(sideColumn, childParam);

        rootLayout.addView(subGroup);
    }

    /**
     *  设置按键Tag值
     */
    private void setKeyTags() {
        // Each digitCodes index matches its digit, so zeroKey gets index 0. The tags are autoboxed
        // Integers, which the casts in styleImageKey, setKeyPressed and onClick depend on.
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
        // The delete key gets its repeat behaviour only if its tag equals
        // KeyboardEventListener.KEY_DELETE, and the confirm styling applies only if its tag equals
        // KEY_CONFIRM.
        confirmKey.setTag(-3);
        deleteKey.setTag(-5);
        //切换键盘
        switchKeyboardKey.setTag(-30);

        spaceKey.setTag(0x20);
    }

    /**
     *  键盘样式设置
     * 
     * @param parent
     */
    private void styleGroup(ViewGroup parent) {
        // Walks the tree depth-first. Only RoundedCornerTextView and RoundedCornerImageView
        // children are styled, and any other view is skipped.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // 容器递归处理
            if (child instanceof ViewGroup) {
                styleGroup((ViewGroup) child);
            }
            else if (child instanceof RoundedCornerTextView) {
                styleTextKey(child);
            } else if (child instanceof RoundedCornerImageView) {
                RoundedCornerImageView key = (RoundedCornerImageView) child;
                styleImageKey(key);
            }
        }
    }

    /**
     *  样式化功能性按键(图片)
     * 
     * @param key
     */
    private void styleImageKey(final RoundedCornerImageView key) {

        // The tag must be a non-null Integer. Image keys with a code other than the delete or
        // switch code get only the background and scale type.
        final int code = ((Integer) key.getTag()).intValue();

        key.setBackgroundColor(colorFuncKeyDefaultBg);
        // 缩放类型
        key.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        key.setLongClickable(true);

        // Delete Key Only：连续删除功能
        if (KeyboardEventListener.KEY_DELETE == code) {
            // Icon
            key.setImageResource(ResourceUtil.getResourceID(context, drawableType, deleteKeyIcon));

            key.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // ACTION_DOWN shows the pressed colour. Any other action except ACTION_MOVE,
                    // such as ACTION_UP or ACTION_CANCEL, restores the default, while a move keeps
                    // the current colour.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        key.setBackgroundColor(colorFuncKeySelectedBg);
                        key.setImageResource(ResourceUtil.getResourceID(context, drawableType, deleteKeyIcon));
                    } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                        key.setBackgroundColor(colorFuncKeyDefaultBg);
                        key.setImageResource(ResourceUtil.getResourceID(context, drawableType, deleteKeyIcon));
                    }

                    // On release, the repeat is stopped first and then one key event is sent
                    // through onClick. A tap therefore gives one event, and a long press gives the
                    // repeated events plus one more on release.
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        stopRepeat();
                        TFDigitalLoginKeyboard.this.onClick(v);
                    } else if (MotionEvent.ACTION_CANCEL == event.getAction()) {
                        stopRepeat();
                    }
                    // Returning false lets View's own touch handling run, and that is what detects
                    // the long press and calls the onLongClick registered below.
                    return false;
                }
            });
            key.setOnLongClickListener(this);
        } else if (-30 == code) {
            key.setImageResource(ResourceUtil.getResourceID(context, drawableType, shiftFullKeyboardIcon));
            key.setBackgroundColor(colorKeyDefaultBg);
            key.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        key.setBackgroundColor(colorFuncKeySelectedBg);
                        key.setImageResource(ResourceUtil.getResourceID(context, drawableType, shiftFullKeyboardIcon));
                    } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                        key.setBackgroundColor(colorKeyDefaultBg);
                        key.setImageResource(ResourceUtil.getResourceID(context, drawableType, shiftFullKeyboardIcon));
                    }

                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        TFDigitalLoginKeyboard.this.onClick(v);
                    }

                    // Returning true consumes every event, so View's own click and long-click
                    // handling never runs. The only event comes from the onClick call on
                    // ACTION_UP.
                    return true;
                }
            });
        }
    }

    /**
     *  样式化常规按键(文字)
     * 
     * @param child
     */
    private void styleTextKey(View child) {
        final RoundedCornerTextView key = (RoundedCornerTextView) child;

        key.setGravity(Gravity.CENTER);
        // TextView.setTextSize(float) takes sp units.
        key.setTextSize(20);
        key.setTextColor(colorDefaultFont);
        setKeyPressed(key, false); // 初始处理按键背景色
        // The tag is parsed from its string form, so it must be non-null and numeric.
        int code = Integer.valueOf(key.getTag().toString());

        key.setLongClickable(true);
        // This listener also returns true, so text keys never reach long-click handling and never
        // repeat.
        key.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setKeyPressed(key, true);
                } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                    setKeyPressed(key, false);
                }

                if (MotionEvent.ACTION_UP == event.getAction()) {
                    TFDigitalLoginKeyboard.this.onClick(v);
                }

                return true;
            }
        });

        // Chooses the label. Space, 0x20, shows "空格" at 14 sp. Any other positive code is shown as
        // its character, for example 0x35 as "5". The confirm code gets white "确定", -26 shows ".",
        // and any other code has no text.
        if (0x20 == code) {
            key.setTextSize(14);
            key.setText("空格");
        } else if (code > 0) {
            key.setText(String.valueOf((char) code));
        } else if (KeyboardEventListener.KEY_CONFIRM == code) {
            key.setTextColor(0xffffffff);
            key.setTextSize(14);
            key.setText("确定");
        } else if (-26 == code) {
            key.setText(".");
        }
    }

    /**
     *  设置按键的选中状态下的颜色表现
     * 
     * @param key
     * @param flag
     */
    private void setKeyPressed(RoundedCornerTextView key, boolean flag) {
        int code = ((Integer) key.getTag()).intValue();

        // When pressed, confirm uses its own fixed colours and every other key uses
        // colorFuncKeySelectedBg. When released, negative codes other than confirm use the
        // function-key colour, and digits and space use colorKeyDefaultBg.
        if (flag) {
            if (KeyboardEventListener.KEY_CONFIRM == code) {// 确定键
                key.setRoundedCornerBgColor(0xff4a90e2);
                key.setRoundedCornerFgColor(0x7f4a90e2);
            } else {
                key.setRoundedCornerBgColor(colorFuncKeySelectedBg);
            }
        } else {
            if (code < 0) {
                if (KeyboardEventListener.KEY_CONFIRM == code) {// 确定键
                    key.setRoundedCornerBgColor(0xff4a90e2);
                    key.setRoundedCornerFgColor(0x004a90e2);
                } else {
                    key.setRoundedCornerBgColor(colorFuncKeyDefaultBg);
                    key.setTextColor(colorDefaultFont);
                }
            } else {
                if (-26 == code) { // .键
                    key.setRoundedCornerBgColor(colorFuncKeyDefaultBg);
                    key.setTextColor(colorDefaultFont);
                } else {
                    key.setRoundedCornerBgColor(colorKeyDefaultBg);
                    key.setTextColor(colorDefaultFont);
                }
            }
        }
    }

    /**
     *  右侧栏布局(退格、确定)
     */
    private void buildSideColumn() {
        sideColumn = new LinearLayout(context);
        sideColumn.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        sideColumn.setOrientation(LinearLayout.VERTICAL);
        // Group
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // Delete and confirm each take weight 1, so each fills half the column height. Confirm
        // also gets a keyGap top margin.
        param.weight = 1f;

        deleteKey = new RoundedCornerImageView(context);
        confirmKey = new RoundedCornerTextView(context);

        deleteKey.setLayoutParams(param);

        param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        param.weight = 1f;
        param.topMargin = keyGap;
        confirmKey.setLayoutParams(param);

        sideColumn.addView(deleteKey);
        sideColumn.addView(confirmKey);
    }

    /**
     *  第一行布局(123)
     */
    private void buildRow1() {
        row1 = new LinearLayout(context);
        row1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        row1.setOrientation(LinearLayout.HORIZONTAL);
        // Group
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        // The first key has no left margin, and the next two share one LayoutParams with
        // leftMargin keyGap, so gaps fall only between keys. The same pattern is repeated in rows
        // 2 to 4.
        param.weight = 1f;

        oneKey = new RoundedCornerTextView(context);
        twoKey = new RoundedCornerTextView(context);
        threeKey = new RoundedCornerTextView(context);

        oneKey.setLayoutParams(param);

        param = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        param.weight = 1f;
        param.leftMargin = keyGap;
        twoKey.setLayoutParams(param);
        threeKey.setLayoutParams(param);

        row1.addView(oneKey);
        row1.addView(twoKey);
        row1.addView(threeKey);
    }

    /**
     *  第二行布局(456)
     */
    private void buildRow2() {
        row2 = new LinearLayout(context);
        row2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        row2.setOrientation(LinearLayout.HORIZONTAL);
        // Group
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        param.weight = 1f;

        fourKey = new RoundedCornerTextView(context);
        fiveKey = new RoundedCornerTextView(context);
        sixKey = new RoundedCornerTextView(context);

        fourKey.setLayoutParams(param);

        param = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        param.weight = 1f;
        param.leftMargin = keyGap;
        fiveKey.setLayoutParams(param);
        sixKey.setLayoutParams(param);

        row2.addView(fourKey);
        row2.addView(fiveKey);
        row2.addView(sixKey);
    }

    /**
     *  第三行布局(789)
     */
    private void buildRow3() {
        row3 = new LinearLayout(context);
        row3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        row3.setOrientation(LinearLayout.HORIZONTAL);
        // Group
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        param.weight = 1f;

        sevenKey = new RoundedCornerTextView(context);
        eightKey = new RoundedCornerTextView(context);
        nineKey = new RoundedCornerTextView(context);

        sevenKey.setLayoutParams(param);

        param = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        param.weight = 1f;
        param.leftMargin = keyGap;
        eightKey.setLayoutParams(param);
        nineKey.setLayoutParams(param);

        row3.addView(sevenKey);
        row3.addView(eightKey);
        row3.addView(nineKey);
    }

    /**
     *  第四行布局(切换键盘、0、空格)
     */
    private void buildRow4() {
        row4 = new LinearLayout(context);
        row4.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        row4.setOrientation(LinearLayout.HORIZONTAL);
        // Group
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        param.weight = 1f;

        switchKeyboardKey = new RoundedCornerImageView(context);
        zeroKey = new RoundedCornerTextView(context);
        spaceKey = new RoundedCornerTextView(context);

        // In this row the switch key takes the unmargined first slot, and zero and space follow
        // with keyGap between them.
        switchKeyboardKey.setLayoutParams(param);

        param = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        param.weight = 1f;
        param.leftMargin = keyGap;
        zeroKey.setLayoutParams(param);
        spaceKey.setLayoutParams(param);

        row4.addView(switchKeyboardKey);
        row4.addView(zeroKey);
        row4.addView(spaceKey);
    }

    /**
     *  dp转px(取整)
     * 
     * @param dpValue
     * @return
     */
    private int toPixels(int dpValue) {
        // The int cast truncates toward zero, so 10.7 px becomes 10.
        return (int) ScreenUtil.dpToPx(context, dpValue);
    }

    /** 设置键盘事件监听器 */
    public void setOnKeyboardActionListener(KeyboardEventListener listener) {
        // A null listener is allowed. onClick and the handler both skip dispatch when none is set.
        keyListener = listener;
    }

    /** 按键事件回调 */
    @Override
    public void onClick(View v) {
        // Views without a tag are ignored. A tag that is not an Integer would throw a
        // ClassCastException.
        if (v.getTag() == null) return;

        int keyCode = ((Integer) v.getTag()).intValue();
        if (keyListener != null) {
            keyListener.onKeyEvent(keyCode);
        }
    }

    /**
     *  显示键盘
     */
    public void show() {
        rootLayout.setVisibility(View.VISIBLE);
    }

    /**
     *  隐藏键盘
     */
    public void hide() {
        // GONE also removes the keyboard from layout, so it takes up no space, unlike INVISIBLE.
        rootLayout.setVisibility(View.GONE);
    }

    /** 返回键盘实例 */
    protected View getRootView() {
        // Returns the root built in the constructor. It holds the key views and stays the same
        // object for the keyboard's whole life.
        return rootLayout;
    }

    /**
     *  开始重复执行程序
     */
    private void startRepeat(final int code) {

        Log.d("onLongClick 2 tag = " + code);

        // 创建定时周期执行服务
        repeatExecutor = Executors.newSingleThreadScheduledExecutor();
        repeatExecutor.scheduleWithFixedDelay(new Runnable() {

            @Override
            public void run() {
                // The task runs on the executor's thread, so it only posts a Message and leaves
                // the listener call to messageHandler.
                Message m = new Message();
                m.what = code;
                messageHandler.sendMessage(m);
            }
        }, 0, repeatIntervalMillis, TimeUnit.MILLISECONDS);
    }

    /**
     *  停止定时重复执行程序
     */
    private void stopRepeat() {
        Log.d("stopAddOrSubtract 4");
        if (repeatExecutor != null) {
            // shutdownNow cancels the scheduled task. Resetting the field to null makes a second
            // call, such as ACTION_UP after ACTION_CANCEL, do nothing.
            repeatExecutor.shutdownNow();
            repeatExecutor = null;
        }
    }

    /**
     * buttons长按事件
     * 
     * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
     */
    @Override
    public boolean onLongClick(View v) {
        if (null == v) return false;

        // Only the delete key registers this listener in this class, so the code here is the
        // delete key's tag.
        int code = ((Integer) v.getTag()).intValue();

        Log.d("onLongClick 1 ascii = " + code);

        startRepeat(code);

        // Returning true marks the long press as handled.
        return true;
    }
}
