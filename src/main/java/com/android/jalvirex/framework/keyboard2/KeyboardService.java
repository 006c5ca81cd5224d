/*
 * Builds a single on-screen keyboard view and fills it with keys parsed from XML layouts. One
 * instance, made from the first context passed in, inflates a root layout that holds a header
 * frame followed by a KeyContentView. initLoadKeboard binds the target EditText and an optional
 * header, then switchKeyboard has loadKeys turn the chosen layout into positioned Key views and
 * hands them to the content view. Parsing also refreshes the shared keyboard height, background
 * colour and random flag, so loadKeys must run before anything reads them. An optional dark skin,
 * enabled through initBlackSkinEnable, overrides the parsed colours, and switchKeyDxXie flips
 * letter keys between cases in place.
 */
package com.android.jalvirex.framework.keyboard2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.jalvirex.framework.R;
import com.android.jalvirex.framework.keyboard2.header.BaseKeyHeader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class KeyboardService {
    /**
     * volatile so that the double-checked creation in getKeyboardService hands other threads a
     * fully built instance.
     */
    private static volatile KeyboardService instance;

    private Context context;
    private int screenWidth;
    private int screenHeight;
    private RelativeLayout keyboardRoot;
    private LinearLayout keyboardParent;
    private KeyContentView contentView;
    private int keyboardBgColor;
    /**
     * Height of the key area only, in pixels. It stays zero until the first Keyboard tag is
     * parsed, and getKeyboardHeight adds the header on top of it.
     */
    private int keyboardHeight;
    private EditText currentEditText;
    private ViewGroup headerContainer;
    private BaseKeyHeader keyHeader;
    private boolean randomEnable = false;  //是否随机
    /**
     * Keys from the latest loadKeys call. It is null until the first switchKeyboard, which
     * switchKeyDxXie checks for.
     */
    private List<Key> keys;
    /**
     * Reset to true on every switchKeyboard. switchKeyDxXie lowercases letters when it flips this
     * to true and uppercases them when it flips it to false.
     */
    private boolean upperCase = true;
    private boolean blackSkinEnable;
    /**
     * Created only when the skin is enabled. loadKeys reads it whenever blackSkinEnable is true,
     * so it must not be null then.
     */
    private KeyboardBlackSkin blackSkin;
    public static boolean enabled = false;


    /**
     * Only the first call's context is kept; later calls return the same instance whatever context
     * they pass. The unlocked check skips the lock once the instance is built, and the locked
     * check stops two threads from both constructing it.
     */
    public static KeyboardService getKeyboardService(Context context) {
        if (instance == null) {
            synchronized (KeyboardService.class) {
                if (instance == null) {
                    instance = new KeyboardService(context);
                }
            }
        }
        return instance;
    }

    /**
     * Must be called before switchKeyboard for the skin to apply, because colours are fixed on
     * each Key while parsing. Disabling keeps the existing skin object for later reuse.
     */
    public void initBlackSkinEnable(boolean blackSkinEnable) {
        this.blackSkinEnable = blackSkinEnable;
        if (blackSkinEnable) {
            if (blackSkin == null) blackSkin = new KeyboardBlackSkin();
        }
    }

    public boolean isBlackSkin() {
        return this.blackSkinEnable;
    }

    private KeyboardService(Context context) {
        this.context = context;
        // Screen size is read once here. It serves as the base for width fractions and for the
        // default keyboard height.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // Guarded so the view tree is built only once. The header goes in before the key view so
        // that it sits above the keys in the LinearLayout.
        if (this.keyboardRoot == null) {
            keyboardRoot = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.tk_keyboard2_parent, null);
            keyboardParent = (LinearLayout) keyboardRoot.findViewById(R.id.ll_keyboard_root);
//            the framelayout first of root
            headerContainer = new FrameLayout(context);
            headerContainer.setId(R.id.id_keyboard_header);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            headerContainer.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            keyboardParent.addView(headerContainer);

            View contentView = createContentView();
            if (contentView != null) {// add key view
                keyboardParent.addView(contentView);
            }
        }
    }

    /**
     * 创建键盘内容试图
     */
    private View createContentView() {
        if (this.contentView == null) {
            contentView = new KeyContentView(context);
        }
        return this.contentView;
    }


    /**
     * 切换键盘
     */
    public void switchKeyboard(int xmlId) {
        upperCase = true;
        keys = loadKeys(xmlId);
        // Must come after loadKeys, because parsing the Keyboard tag sets keyboardHeight,
        // keyboardBgColor and randomEnable, which these three calls use.
        this.contentView.setSpaceHeight(keyboardHeight);
        this.contentView.addKeys(keys, randomEnable);
        this.keyboardParent.setBackgroundColor(keyboardBgColor);
    }


    /**
     * 完成键盘加载
     *
     * @param currentEditText 接受键盘输入的文本
     * @param keyHeader       键盘头
     * @param xmlId           xml布局文件id
     */
    public void initLoadKeboard(EditText currentEditText, BaseKeyHeader keyHeader, int xmlId) {
        this.currentEditText = currentEditText;
        this.keyHeader = keyHeader;
        // With no header, or a header without a view, the container is emptied so that a previous
        // header disappears.
        if (this.keyHeader == null || this.keyHeader.getView() == null) {
            this.headerContainer.removeAllViews();
        } else {
            // A view can have only one parent, so the header view is detached from wherever it
            // sits. This clears every child of that old parent, not just the header.
            ViewGroup parent = (ViewGroup) this.keyHeader.getView().getParent();
            if (parent != null) parent.removeAllViewsInLayout();
            headerContainer.removeAllViews();
            this.headerContainer.addView(this.keyHeader.getView());
        }

        switchKeyboard(xmlId);

        // Sized last, after switchKeyboard has set keyboardHeight. The cast requires the parent's
        // layout params to be RelativeLayout params.
        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) getKeyboardParent().getLayoutParams();
        rllp.height = getKeyboardHeight();
        this.getKeyboardParent().setLayoutParams(rllp);
    }


    public EditText getCurrentEditText() {
        return currentEditText;
    }

    public View getKeyboardRoot() {
        return keyboardRoot;
    }

    public ViewGroup getKeyboardParent() {
        return keyboardParent;
    }

    public KeyContentView getContentView() {
        return contentView;
    }

    public View getHeaderView() {
        return headerContainer;
    }

    public int getKeyboardHeight() {
        // Example: a key area of 480 px and a header reporting 100 gives 580. With no header, only
        // the key area counts.
        return keyboardHeight + (keyHeader == null ? 0 : keyHeader.getHeight());
    }

    /**
     * 加载键盘，解析它内部的按键
     *
     * @param xmlLayoutResId xml布局文件
     */
    private List<Key> loadKeys(int xmlLayoutResId) {
        XmlResourceParser parser = null;
        List<Key> mKeys = new ArrayList<>();

        boolean roundEnable = false;
        Resources r = context.getResources();
        parser = r.getXml(xmlLayoutResId);

        // Example: a 1080 px wide screen gives 216, so five keys fit a row unless a Row or Key
        // says otherwise.
        int defaultKeyWidth = screenWidth / 5;
        // A quarter of the keyboard height, taken again from this layout's Keyboard tag when it is
        // read, before any Row, Col or Key uses it.
        int defaultKeyHeight = keyboardHeight / 4;

        int y = 0;
        int startX = 0;
        // rowCount starts at -1 so the first Row leaves y at 0. Each later Row advances y by the
        // previous row's height.
        int rowCount = -1;
        // Numbers the keys inside Col blocks so they can be stacked. It is never reset, so it
        // keeps counting across all Cols.
        int parentColCount = -1;
        // Keeps the last Col's width after that Col ends, and shifts every later row key right by
        // that amount.
        int colWidth = 0;
        int colHeight = 0;
        //column or row
        boolean inCol = false;
        //resource
        int norBgColor = -1;
        int keyPressedBgColor = -1;
        try {
            int event;
            TypedArray a;
            // Only start tags are handled. A Col or Row therefore lasts until the next Col or Row
            // tag, not until its end tag.
            while ((event = parser.next()) != XmlResourceParser.END_DOCUMENT) {
                if (event == XmlResourceParser.START_TAG) {
                    String tag = parser.getName();
                    if ("Keyboard".equals(tag)) {
                        a = r.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Tk_Keyboard);
                        keyboardBgColor = a.getColor(R.styleable.Tk_Keyboard_tk_keyboardBgColor, 0xffaaaaaa);
                        if (blackSkinEnable) keyboardBgColor = Color.parseColor(blackSkin.getKeyboardBgColor());
                        // Defaults to a quarter of the screen height. Example: a 1920 px tall
                        // screen gives 480, so default keys are 120 px tall.
                        keyboardHeight = readDimension(a, R.styleable.Tk_Keyboard_tk_keyboardHeight, screenHeight, screenHeight / 4);
                        defaultKeyHeight = keyboardHeight / 4;
                        roundEnable = a.getBoolean(R.styleable.Tk_Keyboard_tk_keyroundEnable, true);
                        randomEnable = a.getBoolean(R.styleable.Tk_Keyboard_tk_keyrandomEnable, false);
                        a.recycle();
                    } else if ("Col".equals(tag)) {//col
                        // Col reuses the Row attribute set, and its size becomes the fallback for
                        // the keys that follow it.
                        a = r.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Tk_Keyboard_Row);
                        colWidth = readDimension(a, R.styleable.Tk_Keyboard_Row_tk_keyCellWidth, screenWidth, defaultKeyWidth);
                        colHeight = readDimension(a, R.styleable.Tk_Keyboard_Row_tk_keyCellHeight, keyboardHeight, defaultKeyHeight);
                        keyPressedBgColor = a.getColor(R.styleable.Tk_Keyboard_Row_tk_keyPressedBgColor, Color.parseColor("#ffcccccc"));
                        norBgColor = a.getColor(R.styleable.Tk_Keyboard_Row_tk_keyBgColor, Color.parseColor("#ffffffff"));
                        a.recycle();
                        inCol = true;
                    } else if ("Row".equals(tag)) {// record row count
                        //row
                        a = r.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Tk_Keyboard_Row);
                        //new row need reset margin left
                        inCol = false;
                        startX = 0;
                        // Captured before this row reads its own height, so y advances by the
                        // previous row's height. With 120 px rows, rows start at y 0, 120 and 240.
                        int prevRowHeight = defaultKeyHeight;
                        // A row's width and height also become the defaults for following rows
                        // that omit them.
                        defaultKeyWidth = readDimension(a, R.styleable.Tk_Keyboard_Row_tk_keyCellWidth, screenWidth, defaultKeyWidth);
                        defaultKeyHeight = readDimension(a, R.styleable.Tk_Keyboard_Row_tk_keyCellHeight, keyboardHeight, defaultKeyHeight);
                        keyPressedBgColor = a.getColor(R.styleable.Tk_Keyboard_Row_tk_keyPressedBgColor, Color.parseColor("#ffcccccc"));
                        norBgColor = a.getColor(R.styleable.Tk_Keyboard_Row_tk_keyBgColor, Color.parseColor("#ffffffff"));
                        a.recycle();
                        rowCount++;
                        if (rowCount >= 1) {
                            y += prevRowHeight;
                        }
                    } else if ("Key".equals(tag)) {
                        a = r.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Tk_Keyboard_Row);
                        // Colours on the key override those of its Row or Col.
                        int keyBgPressed = a.getColor(R.styleable.Tk_Keyboard_Row_tk_keyPressedBgColor, keyPressedBgColor);
                        int keyNormal = a.getColor(R.styleable.Tk_Keyboard_Row_tk_keyBgColor, norBgColor);

                        if (blackSkinEnable) {
                            // Only white keys get the skin's normal colour. Any other colour, such
                            // as a grey function key, gets the not-pressed colour instead.
                            if (keyNormal == Color.parseColor("#ffffffff")) {
                                keyNormal = Color.parseColor(blackSkin.getKeyNormalBgColor());
                            } else {
                                keyNormal = Color.parseColor(blackSkin.getNotPressedStateBgColor());
                            }
                        }

                        //获取属性
                        boolean pressEnable = a.getBoolean(R.styleable.Tk_Keyboard_Row_tk_statePressed, true);
                        boolean keyClickEnable = a.getBoolean(R.styleable.Tk_Keyboard_Row_tk_stateClickEnable, true);

                        // -10000 is what keys without a code attribute receive.
                        int code = a.getInt(R.styleable.Tk_Keyboard_Row_tk_codes, -10000);
                        String keyLabel = a.getString(R.styleable.Tk_Keyboard_Row_tk_keyLabel);
                        Drawable keyIcon = a.getDrawable(R.styleable.Tk_Keyboard_Row_tk_keyIcon);
                        // Fractions are taken of the screen width and the keyboard height. Inside
                        // a Col, the Col size is the fallback; otherwise the Row size is.
                        int keyWidth = readDimension(a, R.styleable.Tk_Keyboard_Row_tk_keyCellWidth, screenWidth, inCol ? colWidth : defaultKeyWidth);
                        int keyHeight = readDimension(a, R.styleable.Tk_Keyboard_Row_tk_keyCellHeight, keyboardHeight, inCol ? colHeight : defaultKeyHeight);
                        int padding = a.getDimensionPixelOffset(R.styleable.Tk_Keyboard_Row_tk_padding, 0);
                        int paddingL = a.getDimensionPixelOffset(R.styleable.Tk_Keyboard_Row_tk_paddingLeft, padding);
                        int paddingT = a.getDimensionPixelOffset(R.styleable.Tk_Keyboard_Row_tk_paddingTop, padding);
                        int paddingR = a.getDimensionPixelOffset(R.styleable.Tk_Keyboard_Row_tk_paddingRight, padding);
                        int paddingB = a.getDimensionPixelOffset(R.styleable.Tk_Keyboard_Row_tk_paddingBottom, padding);

                        // getDimensionPixelOffset truncates. When the left padding comes out as 0,
                        // all four sides are re-read with getDimensionPixelSize, which rounds and
                        // turns any non-zero value under a pixel into 1, so 0.4px becomes 1
                        // instead of 0.
                        if (paddingL == 0) {
                            int paddingWith = a.getDimensionPixelSize(R.styleable.Tk_Keyboard_Row_tk_padding, 0);
                            paddingL = a.getDimensionPixelSize(R.styleable.Tk_Keyboard_Row_tk_paddingLeft, paddingWith);
                            paddingT = a.getDimensionPixelSize(R.styleable.Tk_Keyboard_Row_tk_paddingTop, paddingWith);
                            paddingR = a.getDimensionPixelSize(R.styleable.Tk_Keyboard_Row_tk_paddingRight, paddingWith);
                            paddingB = a.getDimensionPixelSize(R.styleable.Tk_Keyboard_Row_tk_paddingBottom, paddingWith);
                        }

                        ColorStateList textColor = a.getColorStateList(R.styleable.Tk_Keyboard_Row_tk_keyTextColor);
                        int textSize = a.getDimensionPixelOffset(R.styleable.Tk_Keyboard_Row_tk_keyTextSize, 0);
                        boolean keyTextBold = a.getBoolean(R.styleable.Tk_Keyboard_Row_tk_keyTextBold, false);
                        a.recycle();
                        Key key = new Key(context);
                        key.xmlResId = xmlLayoutResId;
                        key.roundCorners = roundEnable;
                        key.charCode = code;
                        key.text = keyLabel;
                        key.setTextColor(textColor);
                        key.setTextSize(textSize);
                        key.setTextBold(keyTextBold);
                        key.keyIcon = keyIcon;
                        key.setEnabled(pressEnable);
                        key.setClickEnable(keyClickEnable);
                        key.normalColor = keyNormal;
                        key.pressedColor = blackSkinEnable ? Color.parseColor(blackSkin.getKeyPressedBgColor()) : keyBgPressed;

                        //layoutsparams
                        KeyLayoutParams params = new KeyLayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        params.paddingLeft = paddingL;
                        params.paddingTop = paddingT;
                        params.paddingRight = paddingR;
                        params.paddingBottom = paddingB;
                        params.cellWidth = keyWidth;
                        params.cellHeight = keyHeight;
                        // The visible key size is the cell minus its padding: a 216 px cell with 4
                        // px padding on each side is 208 px wide.
                        params.width = params.cellWidth - params.paddingLeft - params.paddingRight;
                        params.height = params.cellHeight - params.paddingTop - params.paddingBottom;
                        // Col keys stack at x 0; with colHeight 120 the first three get y 0, 120
                        // and 240. Row keys run left to right after the last Col's width, so with
                        // colWidth 216 and 216 px cells they start at x 216, then 432.
                        if (inCol) {
                            parentColCount++;
                            params.x = 0;
                            params.y = parentColCount * colHeight;
                        } else {
                            params.x = startX + colWidth;
                            startX = startX + params.cellWidth;
                            params.y = y;
                        }
                        key.setLayoutParams(params);
                        mKeys.add(key);
                    }
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
        return mKeys;
    }


    /**
     * Returns an attribute as pixels when it is a dimension, or as a fraction of base for both the
     * % and %p forms; 25% of 1920 gives 480. A missing attribute or any other type yields
     * defaultValue.
     */
    private static int readDimension(TypedArray a, int index, int base, int defaultValue) {
        TypedValue value = a.peekValue(index);
        if (value == null) return defaultValue;
        if (value.type == TypedValue.TYPE_DIMENSION) {
            return a.getDimensionPixelOffset(index, defaultValue);
        } else if (value.type == TypedValue.TYPE_FRACTION) {
            return Math.round(a.getFraction(index, base, base, defaultValue));
        }
        return defaultValue;
    }

    /**
     * True when the label occurs anywhere in a–z, ignoring case, so "abc" and the empty string
     * also pass; callers add a length check.
     */
    private final boolean isLetter(String keyLabels) {
        String alphabet = "abcdefghijklmnopqrstuvwxyz";
        return alphabet.indexOf(keyLabels.toLowerCase()) > -1;
    }

    /**
     * Flips the case state and rewrites the loaded keys in place, without reloading the layout.
     */
    public void switchKeyDxXie() {
        if (keys == null) return;
        upperCase = !upperCase;
        for (Key key : keys) {
            // Keys with code -6 get the shift icon that matches the new state.
            if (key.charCode == -6) {
                key.setKeyIcon(upperCase ? R.drawable.btn_keyboard_ios_shift_upper_case : R.drawable.btn_keyboard_ios_shift_lower_case);
            }
            // Only single letters pass. ±32 is the ASCII gap between cases, so 'a' (97) becomes
            // 'A' (65) when upperCase turns false. Letters whose code lies outside these ranges
            // keep their text and code but are still redrawn.
            if (key.text != null && isLetter(key.text) && key.text.length() == 1) {
                if (key.charCode >= 65 && key.charCode <= 90 && upperCase) { //小写
                    key.text = key.text.toLowerCase();
                    key.charCode += 32;
                } else if (key.charCode >= 97 && key.charCode <= 122 && !upperCase) {
                    key.text = key.text.toUpperCase();
                    key.charCode -= 32;
                }
                key.invalidate();
            }
        }
    }
}
