/*
 * Builds a numeric keypad view whose ten digit keys show the digits 0–9 in a fresh random order
 * each time it is constructed, alongside dot, hide, delete and confirm keys. The constructor
 * creates every view, lays them out, tags each key with an integer key code and then styles the
 * keys by walking the view tree; styling reads those tags, so tagging must come first. Each styled
 * key gets a touch listener that shows a pressed state and, on finger-up, calls onClick, which
 * passes the key's tag to the registered KeyboardEventListener. Digit keys are tagged with a
 * character code and function keys with a negative code, and that sign drives both labelling and
 * colouring.
 */
package com.android.jalvirex.framework.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jalvirex.framework.R;
import com.android.jalvirex.framework.util.ResourceUtil;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.android.jalvirex.framework.view.RoundedCornerImageView;
import com.android.jalvirex.framework.view.RoundedCornerTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * iOS-style numeric keyboard whose digit keys are placed in random order. <br>
 * <br>
 * Keypad layout: <br>
 * <br>
 * +------+------+------+--------+ <br>
 * | [ ? ]| [ ? ]| [ ? ]|        | <br>
 * +------+------+------+ Delete | <br>
 * | [ ? ]| [ ? ]| [ ? ]|        | <br>
 * +------+------+------+--------+ <br>
 * | [ ? ]| [ ? ]| [ ? ]|        | <br>
 * +------+------+------+ Confirm| <br>
 * | [ . ]| [ ? ]|[Hide]|        | <br>
 * +------+------+------+--------+ <br>
 */
public class IOSDigitalRandomKeyboard extends IOSBaseKeyboard implements View.OnClickListener {

    /**
     * Applied directly as pixel margins and padding, not converted from dp, so the gaps stay 2 px
     * on every screen density.
     */
    private static int keySpacing = 2;

    private RoundedCornerImageView hideKey;

    private RoundedCornerImageView deleteKey;

    private RoundedCornerTextView confirmKey;

    private RoundedCornerTextView digitKey0;

    private RoundedCornerTextView digitKey1;

    private RoundedCornerTextView digitKey2;

    private RoundedCornerTextView digitKey3;

    private RoundedCornerTextView digitKey4;

    private RoundedCornerTextView digitKey5;

    private RoundedCornerTextView digitKey6;

    private RoundedCornerTextView digitKey7;

    private RoundedCornerTextView digitKey8;

    private RoundedCornerTextView digitKey9;

    private RoundedCornerTextView dotKey;

    private LinearLayout actionColumn;

    private LinearLayout firstRow;

    private LinearLayout secondRow;

    private LinearLayout thirdRow;

    private LinearLayout bottomRow;

    private RelativeLayout titleBar;

    private LinearLayout rootLayout;

    private Context context;

    private KeyboardEventListener listener;

    /**
     * Left margin in pixels given to the second and third key of each row; the first key in a row
     * has none, so keys are separated by exactly this gap.
     */
    private int columnGap = 1;

    /** 数字0-9的ASCII码值 */
    private int[] digitCodes = new int[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    /**
     * All views are built eagerly, so rootLayout is non-null once construction returns; the
     * context must be stored before initialize() because every builder method uses it.
     */
    public IOSDigitalRandomKeyboard(Context context) {
        this.context = context;
        initialize();
    }

    /**
     * After the base call, the root and title bar backgrounds are set directly, and the keys are
     * restyled by the same tree walk used at construction, which also reinstalls their touch
     * listeners and resets their labels.
     */
    @Override
    public void setTheme(short theme) {
        super.setTheme(theme);
        rootLayout.setBackgroundColor(keyboardBgColor);
        titleBar.setBackgroundColor(cmbBgColor);
        applyStyleToChildren(rootLayout);
    }

    /**
     * The order matters: buildLayout adds the rows and action column as children, so they must
     * exist first, and applyStyleToChildren casts each key's tag to an Integer, so assignKeyTags
     * must run before it.
     */
    private void initialize() {
        shuffleDigits();
        createTitleBar();
        createFirstRow();
        createSecondRow();
        createThirdRow();
        createBottomRow();
        createActionColumn();
        buildLayout();
        assignKeyTags();
        applyStyleToChildren(rootLayout);
    }

    /**
     * 已乱序的数据
     */
    List<Integer> shuffledDigits;

    /**
     * 随机顺序的数字
     */
    private void shuffleDigits() {
        // Rejection sampling: draws 0–9 at random and keeps only values not yet in the list, so
        // the result is always a permutation of 0–9. For example, draws 3, 7, 3, 0 give [3, 7, 0]
        // after four draws. The number of draws is random, about 29 on average.
        shuffledDigits = new ArrayList<Integer>();
        Random random = new Random();

        // Ends only once all ten distinct digits have been drawn.
        while (shuffledDigits.size() < 10) {
            int i = random.nextInt(10);
            if (!shuffledDigits.contains(i)) {
                shuffledDigits.add(i);
            }
        }
    }

    /**
     * Keypad rows share the height equally (weight 1 each), and the keypad and action column split
     * the width 10:3; on a 390 px wide screen the keypad gets 300 px and the column 90 px.
     */
    private void buildLayout() {
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(keyboardBgColor);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) ScreenUtil.dpToPx(context, KeyboardManager.keyboardHeight)));

        LinearLayout keyPadLayout = new LinearLayout(context);
        keyPadLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        keyPadLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams param;

        // The first row has only a bottom margin, the middle rows have both margins and the bottom
        // row only a top margin, so adjacent rows are 2 * keySpacing = 4 px apart with no extra
        // gap at the outer edges.
        param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        param.weight = 1;
        param.bottomMargin = keySpacing;
        keyPadLayout.addView(firstRow, param);

        param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        param.weight = 1;
        param.topMargin = param.bottomMargin = keySpacing;
        keyPadLayout.addView(secondRow, param);

        // Reuses the second row's params instance, so both middle rows get the same weight and
        // margins.
        keyPadLayout.addView(thirdRow, param);

        param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        param.weight = 1;
        param.topMargin = keySpacing;
        keyPadLayout.addView(bottomRow, param);

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The top padding keeps the keys keySpacing pixels below the title bar.
        mainLayout.setPadding(0, keySpacing, 0, 0);

        param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        param.weight = 10;
        mainLayout.addView(keyPadLayout, param);

        param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        param.weight = 3;
        mainLayout.addView(actionColumn, param);

        // The title bar is added before the key area, so it sits at the top of the vertical root.
        rootLayout.addView(titleBar);
        rootLayout.addView(mainLayout);
    }

    /**
     * Key view N gets the character code of the digit at position N of the shuffled list. For
     * example, if shuffledDigits starts with 4, digitKey0 is tagged digitCodes[4] = '4' = 52 and
     * later shows "4". Tags are stored as boxed Integers, which the styling and click code cast
     * back; the negative tags mark function keys.
     */
    private void assignKeyTags() {
        digitKey0.setTag(digitCodes[shuffledDigits.get(0)]);
        digitKey1.setTag(digitCodes[shuffledDigits.get(1)]);
        digitKey2.setTag(digitCodes[shuffledDigits.get(2)]);
        digitKey3.setTag(digitCodes[shuffledDigits.get(3)]);
        digitKey4.setTag(digitCodes[shuffledDigits.get(4)]);
        digitKey5.setTag(digitCodes[shuffledDigits.get(5)]);
        digitKey6.setTag(digitCodes[shuffledDigits.get(6)]);
        digitKey7.setTag(digitCodes[shuffledDigits.get(7)]);
        digitKey8.setTag(digitCodes[shuffledDigits.get(8)]);
        digitKey9.setTag(digitCodes[shuffledDigits.get(9)]);
        confirmKey.setTag(-3);
        deleteKey.setTag(-5);
        dotKey.setTag(-26);
        hideKey.setTag(-19);
    }

    /**
     * Recurses into every nested group. The title bar's plain TextView and ImageView are not of
     * the rounded-corner types, so they are left unstyled.
     */
    private void applyStyleToChildren(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                applyStyleToChildren((ViewGroup) child);
            } else if (child instanceof RoundedCornerTextView) {
                styleTextKey(child);
            } else if (child instanceof RoundedCornerImageView) {
                styleImageKey((RoundedCornerImageView) child);
            }
        }
    }

    /**
     * Only the delete and hide keys get an image and a touch listener; any other image key would
     * get just the background and scale type. The tag is cast straight to Integer, so every
     * rounded image key in the tree must carry an Integer tag.
     */
    private void styleImageKey(final RoundedCornerImageView imageKey) {
        int keyCode = (Integer) imageKey.getTag();

        imageKey.setBackgroundColor(defaultFuncKeyBgColor);
        imageKey.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageKey.setLongClickable(true);

        if (KeyboardEventListener.KEY_DELETE == keyCode) {
            imageKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", deleteRes));
            // Returning true consumes the whole gesture, so the view's own click handling never
            // runs; onClick is called by hand on ACTION_UP.
            imageKey.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        imageKey.setBackgroundColor(selectedFuncKeyBgColor);
                        imageKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", deleteRes));
                    } else if (2 != event.getAction()) {
                        imageKey.setBackgroundColor(defaultFuncKeyBgColor);
                        imageKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", deleteRes));
                    }
                    // Fires only on UP, so a cancelled gesture sends no key; the touch bounds are
                    // not checked, so lifting a finger after sliding off the key still sends it.
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        onClick(v);
                    }
                    return true;
                }
            });
        } else if (-19 == keyCode) {
            imageKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", shiftFullRes));
            imageKey.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        imageKey.setBackgroundColor(selectedFuncKeyBgColor);
                        imageKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", shiftFullRes));
                    } else if (2 != event.getAction()) {
                        imageKey.setBackgroundColor(defaultFuncKeyBgColor);
                        imageKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", shiftFullRes));
                    }
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        onClick(v);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Resets the key to its released colours before reading its code. A positive code is shown as
     * its character (52 becomes "4"); the confirm key gets a smaller white caption and the dot key
     * a "." label. The touch handling mirrors the image keys: highlight on DOWN, reset on anything
     * but MOVE, key sent on UP.
     */
    private void styleTextKey(View child) {
        RoundedCornerTextView keyView = (RoundedCornerTextView) child;
        keyView.setGravity(Gravity.CENTER);
        keyView.setTextSize(20);
        keyView.setTextColor(defaultFontColor);

        setKeyPressed(keyView, false);

        // Parses the tag's string form, so it accepts any tag whose toString is an integer; a
        // non-numeric tag would throw here.
        int keyCode = Integer.valueOf(keyView.getTag().toString());
        keyView.setLongClickable(true);
        keyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setKeyPressed((RoundedCornerTextView) v, true);
                } else if (2 != event.getAction()) {
                    setKeyPressed((RoundedCornerTextView) v, false);
                }
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    onClick(v);
                }
                return true;
            }
        });

        if (keyCode > 0) {
            keyView.setText(String.valueOf((char) keyCode));
        } else if (KeyboardEventListener.KEY_CONFIRM == keyCode) {
            keyView.setTextColor(Color.WHITE);
            keyView.setTextSize(14);
            keyView.setText("确认");
        } else if (-26 == keyCode) {
            keyView.setText(".");
        }
    }

    /**
     * The confirm key keeps the same background in both states and only changes the alpha of its
     * foreground overlay, half-opaque (0x7F) when pressed and fully transparent (0x00) when
     * released. Other keys switch to the selected background and font colours when pressed. When
     * released, function keys (negative codes) use the function-key background and digit keys use
     * the normal key background.
     */
    private void setKeyPressed(RoundedCornerTextView keyView, boolean isPressed) {
        int keyCode = (Integer) keyView.getTag();
        if (isPressed) {
            if (KeyboardEventListener.KEY_CONFIRM == keyCode) {
                keyView.setRoundedCornerBgColor(0xFF4A90E2);
                keyView.setRoundedCornerFgColor(0x7F4A90E2);
            } else {
                keyView.setRoundedCornerBgColor(selectedKeyBgColor);
                keyView.setTextColor(selectedFontColor);
            }
        } else {
            if (keyCode < 0) {
                if (KeyboardEventListener.KEY_CONFIRM == keyCode) {
                    keyView.setRoundedCornerBgColor(0xFF4A90E2);
                    keyView.setRoundedCornerFgColor(0x004A90E2);
                } else {
                    keyView.setRoundedCornerBgColor(defaultFuncKeyBgColor);
                    keyView.setTextColor(defaultFontColor);
                }
            } else {
                keyView.setRoundedCornerBgColor(defaultKeyBgColor);
                keyView.setTextColor(defaultFontColor);
            }
        }
    }

    /**
     * Builds a bar 30 dp high with an optional icon followed by the caption, 8 dp apart, centred
     * as one group in the bar.
     */
    private void createTitleBar() {
        titleBar = new RelativeLayout(context);
        titleBar.setBackgroundColor(cmbBgColor);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, toPixels(30));
        titleBar.setLayoutParams(layoutParams);

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        String config_iOSKeyboardIcon = KeyboardManager.getConfig_iOSKeyboardIcon();
        if (!TextUtils.isEmpty(config_iOSKeyboardIcon)) { // 如果没有配置图标，则不显示图标
            ImageView titleIcon = new ImageView(context);
            titleIcon.setImageResource(ResourceUtil.getResourceID(context, "drawable", config_iOSKeyboardIcon));
            titleIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            titleLayout.addView(titleIcon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }

        TextView titleCaption = new TextView(context);
        titleCaption.setText(R.string.tk_ios_keyboard_title);
        titleCaption.setTextColor(cmbFontColor);
        titleCaption.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        textLayoutParams.leftMargin = (int) ScreenUtil.dpToPx(context, 8);
        titleLayout.addView(titleCaption, textLayoutParams);

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(titleLayout, param);
    }

    /**
     * Delete is added before confirm, so it fills the top half of the column; both share one
     * weight-1 params object and therefore split the column height equally.
     */
    private void createActionColumn() {
        actionColumn = new LinearLayout(context);
        actionColumn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        actionColumn.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams btnKeyParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        btnKeyParam.weight = 1;
        confirmKey = new RoundedCornerTextView(context);

        deleteKey = new RoundedCornerImageView(context);

        confirmKey.setLayoutParams(btnKeyParam);
        deleteKey.setLayoutParams(btnKeyParam);

        actionColumn.addView(deleteKey);
        actionColumn.addView(confirmKey);
    }

    /**
     * Builds the top row of three equal-width keys; the first key's params have no left margin,
     * while the other two share one params instance that adds columnGap on the left. The labels
     * these keys show come from the shuffle, not from their field names.
     */
    private void createFirstRow() {
        firstRow = new LinearLayout(context);
        firstRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        firstRow.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        param.weight = 1;
        digitKey1 = new RoundedCornerTextView(context);
        digitKey2 = new RoundedCornerTextView(context);
        digitKey3 = new RoundedCornerTextView(context);

        digitKey1.setLayoutParams(param);

        param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        param.weight = 1;
        param.leftMargin = columnGap;
        digitKey2.setLayoutParams(param);

        digitKey3.setLayoutParams(param);

        firstRow.addView(digitKey1);
        firstRow.addView(digitKey2);
        firstRow.addView(digitKey3);
    }

    /**
     * Same structure as the first row for the second row of digit keys.
     */
    private void createSecondRow() {
        secondRow = new LinearLayout(context);
        secondRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        secondRow.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        param.weight = 1;
        digitKey4 = new RoundedCornerTextView(context);
        digitKey5 = new RoundedCornerTextView(context);
        digitKey6 = new RoundedCornerTextView(context);

        digitKey4.setLayoutParams(param);

        param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        param.weight = 1;
        param.leftMargin = columnGap;
        digitKey5.setLayoutParams(param);
        digitKey6.setLayoutParams(param);

        secondRow.addView(digitKey4);
        secondRow.addView(digitKey5);
        secondRow.addView(digitKey6);
    }

    /**
     * Same structure as the first row for the third row of digit keys.
     */
    private void createThirdRow() {
        thirdRow = new LinearLayout(context);
        thirdRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        thirdRow.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        param.weight = 1;
        digitKey7 = new RoundedCornerTextView(context);
        digitKey8 = new RoundedCornerTextView(context);
        digitKey9 = new RoundedCornerTextView(context);

        digitKey7.setLayoutParams(param);

        param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        param.weight = 1;
        param.leftMargin = columnGap;
        digitKey8.setLayoutParams(param);
        digitKey9.setLayoutParams(param);

        thirdRow.addView(digitKey7);
        thirdRow.addView(digitKey8);
        thirdRow.addView(digitKey9);
    }

    /**
     * Left to right: dot key, a shuffled digit key and the hide key; the hide key is an image
     * view, so it is styled by styleImageKey rather than styleTextKey.
     */
    private void createBottomRow() {
        bottomRow = new LinearLayout(context);
        bottomRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        param.weight = 1;
        dotKey = new RoundedCornerTextView(context);
        digitKey0 = new RoundedCornerTextView(context);
        hideKey = new RoundedCornerImageView(context);

        dotKey.setLayoutParams(param);

        param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        param.weight = 1;
        param.leftMargin = columnGap;
        digitKey0.setLayoutParams(param);
        hideKey.setLayoutParams(param);

        bottomRow.addView(dotKey);
        bottomRow.addView(digitKey0);
        bottomRow.addView(hideKey);
    }

    /**
     * Converts dp to pixels, truncating any fraction toward zero.
     */
    private int toPixels(int value) {
        return (int) ScreenUtil.dpToPx(context, value);
    }

    /**
     * Register a listener to be notified about key events.
     *
     * @param listener Listener.
     */
    public void setOnKeyboardActionListener(KeyboardEventListener listener) {
        // Replaces any earlier listener; null is accepted, since onClick checks for it before
        // dispatching.
        this.listener = listener;
    }

    /**
     * Called from the keys' touch listeners on finger-up. It forwards the tag unchanged: a
     * character code such as 52 for a digit key, or a negative code for a function key. With no
     * listener set, the event is dropped.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() == null) {
            // views without a key code tag are ignored
            return;
        }

        // The cast assumes the tag is an Integer, which holds for every key tagged in
        // assignKeyTags.
        int keyCode = (Integer) v.getTag();
        if (null != listener) {
            listener.onKeyEvent(keyCode);
        }
    }

    /**
     * Only changes visibility; the shuffle and tags stay as they were built, so the digit order
     * persists between show and hide.
     */
    public void show() {
        rootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * GONE, not INVISIBLE, so the hidden keyboard takes no space in its parent's layout.
     */
    public void hide() {
        rootLayout.setVisibility(View.GONE);
    }

    /**
     * Returns the root built in the constructor, ready to be added to a parent view.
     */
    protected View getRootView() {
        return rootLayout;
    }
}
