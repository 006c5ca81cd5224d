/*
 * Builds an on-screen numeric keypad entirely in code: a title bar above a grid of digit rows (the
 * last one holding a decimal-point key and a full-keyboard switch), beside a column with delete
 * and confirm. The constructor creates every view, tags each key with an int code, then walks the
 * view tree to style keys and attach touch listeners using the static colours and icon names
 * inherited from the base class. A touch ends in onClick, which hands the key's tag to the
 * registered listener, the keyboard's only output. setTheme refreshes the shared colours and
 * restyles the tree, while show, hide and getRootView let the caller place and toggle the root
 * view.
 */
package com.android.jalvirex.framework.keyboard;

import android.content.Context;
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

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static android.widget.RelativeLayout.CENTER_IN_PARENT;

public class IOSDigitalKeyboard extends IOSBaseKeyboard implements View.OnClickListener {

    /**
     * Used to create every view and to resolve drawable names to ids.
     */
    private Context context;
    /**
     * Gap in raw pixels, not dp, set as the left margin of the second and third key in each row.
     */
    private int keyGap = 1;
    /**
     * Raw pixel gap used for row margins and the top padding; adjacent rows are separated by twice
     * this value, because one row's bottom margin and the next row's top margin add up.
     */
    private static int rowGap = 2;
    private RoundedCornerTextView zeroKey;
    private RoundedCornerTextView oneKey;
    private RoundedCornerTextView twoKey;
    private RoundedCornerTextView threeKey;
    private RoundedCornerTextView fourKey;
    private RoundedCornerTextView fiveKey;
    private RoundedCornerTextView sixKey;
    private RoundedCornerTextView sevenKey;
    private RoundedCornerTextView eightKey;
    private RoundedCornerTextView nineKey;

    // 右侧功能区按钮

    private RoundedCornerTextView confirmKey;
    private RoundedCornerImageView deleteKey;

    // 第四排功能区按钮
    private RoundedCornerTextView dotKey   ;
    private RoundedCornerImageView fullKeyboardKey;

    /**
     * Null until setOnKeyboardActionListener is called; key presses made before then are dropped
     * in onClick.
     */
    private KeyboardEventListener listener;

    // 数字码
    private int[] digitCodes = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57};

    /**
     * Root of the keyboard, returned by getRootView and toggled by show and hide.
     */
    private LinearLayout keyboardView;
    private RelativeLayout titleBar;
    private LinearLayout firstRow;
    private LinearLayout secondRow;
    private LinearLayout thirdRow;
    private LinearLayout bottomRow;
    private LinearLayout actionColumn;

    /**
     * All views are built here, so setTheme, show and hide may be called right after construction.
     * The keys take whatever static colours are current, so a keyboard built after another one
     * called setTheme starts in that theme.
     */
    public IOSDigitalKeyboard(Context context) {
        this.context = context;
        setupViews();
    }

    /**
     * super.setTheme updates the shared static colours first; the root, the title bar and then
     * the keys are restyled with them.
     */
    @Override
    public void setTheme(short theme) {
        super.setTheme(theme);
        keyboardView.setBackgroundColor(keyboardBgColor);
        titleBar.setBackgroundColor(cmbBgColor);
        // Restyling calls setOnTouchListener again, which replaces each key's previous listener,
        // so a key never ends up with more than one.
        applyThemeToGroup(keyboardView);
    }


    // 初始化
    private void setupViews() {
        // The title bar, rows and action column must exist before buildKeyboardLayout adds them to
        // the root.
        buildTitleBar();
        buildFirstRow();
        buildSecondRow();
        buildThirdRow();
        buildBottomRow();
        buildActionColumn();
        buildKeyboardLayout();
        // Tags must be set before styling, because styleTextKey and styleImageKey read every key's
        // tag as an int and would fail on a missing one.
        setKeyTags();
        // 遍历所有子控件,应用主题
        applyThemeToGroup(keyboardView);
    }

    // 构造键盘布局（包含主按键和功能按钮）
    private void buildKeyboardLayout() {
        // 根布局
        keyboardView = new LinearLayout(context);
        // Vertical root: the title bar on top, then the key area.
        keyboardView.setOrientation(LinearLayout.VERTICAL);

        keyboardView.setBackgroundColor(keyboardBgColor);
        // Height comes from KeyboardManager.keyboardHeight in dp, converted to pixels for this
        // screen.
        LinearLayout.LayoutParams keyboardParams = new LinearLayout.LayoutParams(MATCH_PARENT, (int) ScreenUtil.dpToPx(context, KeyboardManager.keyboardHeight));
        keyboardView.setLayoutParams(keyboardParams);

        //中间数字按钮布局
        LinearLayout rightFirstPart = new LinearLayout(context);
        rightFirstPart.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        rightFirstPart.setOrientation(LinearLayout.VERTICAL);


        // Each of the four rows has weight 1 and height 0, so they split the grid's height equally
        // after margins; the first row has only a bottom margin and the last only a top margin.
        LinearLayout.LayoutParams rowParams1 = new LinearLayout.LayoutParams(MATCH_PARENT, 0);
        rowParams1.weight = 1;
        rowParams1.bottomMargin = rowGap;
        rightFirstPart.addView(firstRow, rowParams1);
        rowParams1 = new LinearLayout.LayoutParams(MATCH_PARENT, 0);
        rowParams1.weight = 1;
        // This params object is shared by the second and third rows, which is harmless because
        // both need the same top and bottom margins.
        rowParams1.topMargin = rowParams1.bottomMargin = rowGap;
        rightFirstPart.addView(secondRow, rowParams1);
        rightFirstPart.addView(thirdRow, rowParams1);
        rowParams1 = new LinearLayout.LayoutParams(MATCH_PARENT, 0);
        rowParams1.weight = 1;
        rowParams1.topMargin = rowGap;
        rightFirstPart.addView(bottomRow, rowParams1);

        //键盘布局
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The top padding adds one rowGap above the first row, below the title bar.
        rowLayout.setPadding(0,rowGap,0,0);

        LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(0, MATCH_PARENT);
        // Width is split 10 to 3 between the digit grid and the action column; with 390 px of
        // width, the grid gets 300 px and the column 90 px.
        bodyParams.weight = 10;
        rowLayout.addView(rightFirstPart, bodyParams);

        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(0, MATCH_PARENT);
        actionParams.weight = 3;
        rowLayout.addView(actionColumn, actionParams);

        // The title bar carries RelativeLayout params; LinearLayout converts them to its own type
        // on addView, keeping the 30 dp height.
        keyboardView.addView(titleBar);
        keyboardView.addView(rowLayout);
    }

    /**
     * Digits get positive codes and function keys negative ones; the styling code branches on that
     * sign, and onClick forwards these values unchanged as key codes.
     */
    private void setKeyTags(){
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
        confirmKey.setTag(-3);       // 确认
        deleteKey.setTag(-5);        // 删除
        dotKey.setTag(-26);          // 小数点
        fullKeyboardKey.setTag(-19); // 切换完全键盘
    }

    /**
     * 遍历ViewGroup中的所有子View,应用主题属性
     *
     * @param viewGroup
     */
    private void applyThemeToGroup(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        View childView;
        for (int i = 0; i < childCount; i++) {
            childView = viewGroup.getChildAt(i);
            // Nested layouts are walked recursively. Plain ImageView and TextView children, such
            // as those in the title bar, match neither key type and are left unstyled.
            if (childView instanceof ViewGroup) {
                applyThemeToGroup((ViewGroup) childView);
            } else if (childView instanceof RoundedCornerTextView){
                styleTextKey(childView);
            } else if(childView instanceof RoundedCornerImageView){
                styleImageKey((RoundedCornerImageView) childView);
            }
        }
    }

    /**
     * Only the delete (-5) and full-keyboard (-19) tags get an icon and a touch listener; an image
     * key with any other tag receives just the background and scale type.
     */
    private void styleImageKey(final RoundedCornerImageView keyView){
        //先设置按键背景,再设置主题颜色,最后设置触摸监听

        int keyType = (int) keyView.getTag();
        // Image keys always use the function-key background, not the digit-key one.
        keyView.setBackgroundColor(defaultFuncKeyBgColor);
        keyView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        keyView.setLongClickable(true);
        if(-5 == keyType){
            keyView.setImageResource(ResourceUtil.getResourceID(context, resType, deleteRes));
            // Returning true consumes the whole gesture, so later MOVE and UP events reach this
            // listener. The click is raised here by hand instead of through an OnClickListener.
            keyView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN){
                        keyView.setBackgroundColor(selectedFuncKeyBgColor);
                        keyView.setImageResource(ResourceUtil.getResourceID(context, resType, deleteRes));
                    }
                    else if (MotionEvent.ACTION_MOVE != event.getAction()){
                        keyView.setBackgroundColor(defaultFuncKeyBgColor);
                        keyView.setImageResource(ResourceUtil.getResourceID(context, resType, deleteRes));
                    }

                    // UP sends the key wherever the finger is lifted, while CANCEL only restores
                    // the colours and sends nothing.
                    if (MotionEvent.ACTION_UP == event.getAction())
                    {
                        onClick(v);
                    }
                    return true;
                }
            });
        }
        else if (-19 == keyType){
            // The icon comes from shiftFullRes, whichever value that static field currently holds.
            keyView.setImageResource(ResourceUtil.getResourceID(context,resType,shiftFullRes));
            keyView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN){
                        keyView.setBackgroundColor(selectedFuncKeyBgColor);
                        keyView.setImageResource(ResourceUtil.getResourceID(context,resType,shiftFullRes));
                    }
                    else if (MotionEvent.ACTION_MOVE != event.getAction()){
                        keyView.setBackgroundColor(defaultFuncKeyBgColor);
                        keyView.setImageResource(ResourceUtil.getResourceID(context, resType, shiftFullRes));
                    }

                    if (MotionEvent.ACTION_UP == event.getAction())
                    {
                        onClick(v);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Text keys are styled in this order: base text settings, the default colours from
     * updateKeyColors, the touch listener, then the label and any per-key override.
     */
    private void styleTextKey(final View keyView){
        //先设置按键背景,再设置主题颜色,最后设置触摸监听
        RoundedCornerTextView key = (RoundedCornerTextView)keyView;
        key.setGravity(Gravity.CENTER);
        key.setTextSize(20);
        key.setTextColor(defaultFontColor);
        updateKeyColors(key,false);
        // Parses the tag through its string form, whereas updateKeyColors casts it straight to
        // Integer; both expect an Integer tag as set in setKeyTags.
        int keyType = Integer.valueOf(keyView.getTag().toString());

        keyView.setLongClickable(true);
        // Same gesture handling as the image keys: DOWN shows the pressed colours, any action
        // other than MOVE restores them, and UP also calls onClick.
        keyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    updateKeyColors((RoundedCornerTextView) v,true);
                }  else if (MotionEvent.ACTION_MOVE != event.getAction()){
                    updateKeyColors((RoundedCornerTextView) v,false);
                }

                if (MotionEvent.ACTION_UP == event.getAction())
                {
                    onClick(v);
                }
                return true;
            }
        });

        //#数字按钮#
        if(keyType > 0){
                // Every positive tag is a digit code, so the label is that code as a char, e.g. 48
                // shows "0".
                key.setText(String.valueOf((char) keyType));
        }
        //#右侧功能区#
        else if(-3 == keyType){
            //确认键为白色文字
            key.setTextColor(0xFFFFFFFF);
            // These values are set after updateKeyColors, so the confirm key keeps its white,
            // smaller text even though the default font colour was applied just before.
            key.setTextSize(14);
            key.setText("确认");
        }
        //#最后一排功能区#
        else if (-26 == keyType) {
            key.setText(".");
        }
    }

    /**
     * Chooses background and text colours from the tag and the pressed state. Confirm (-3) always
     * keeps the same background, and only its foreground colour changes; all other keys take their
     * colours from the static theme fields.
     */
    private void updateKeyColors(RoundedCornerTextView key, boolean isSelect){
        int keyType = (Integer) key.getTag();

        if (isSelect){
            if (-3 == keyType) {
                // Pressed and released confirm differ only in the foreground colour's alpha byte:
                // 0x7F here and 0x00 when released, with the same RGB in both.
                key.setRoundedCornerBgColor(0xFF4A90E2);
                key.setRoundedCornerFgColor(0x7F4A90E2);
            }
            else{
                // Every pressed key except confirm, digits and the dot key alike, uses
                // selectedKeyBgColor and selectedFontColor.
                key.setRoundedCornerBgColor(selectedKeyBgColor);
                key.setTextColor(selectedFontColor);
            }
        }
        else{   //恢复默认
            // Among text keys, the only negative tag reaching the else branch is the dot key
            // (-26), so it takes the function-key background while the digits take the normal key
            // background.
            if (keyType < 0) {
                if (-3 == keyType) {
                    key.setRoundedCornerBgColor(0xFF4A90E2);
                    key.setRoundedCornerFgColor(0x004A90E2);
                }
                else{
                    // Uses defaultFuncKeyBgColor, so a theme change alters it like the other
                    // function keys.
                    key.setRoundedCornerBgColor(defaultFuncKeyBgColor);
                    key.setTextColor(defaultFontColor);
                }
            }
            else {
                key.setRoundedCornerBgColor(defaultKeyBgColor);
                key.setTextColor(defaultFontColor);
            }
        }
    }

    /**
     * Builds a 30 dp bar holding a centred row: an optional icon followed by the title text.
     */
    private void buildTitleBar() {
        // 根布局
        titleBar = new RelativeLayout(context);
        titleBar.setBackgroundColor(cmbBgColor);

        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(MATCH_PARENT, dpToPixels(30));
        titleBar.setLayoutParams(titleBarParams);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);

        // The icon is added only when the configured name is neither null nor empty; otherwise the
        // row holds just the text.
        String iosIcon = KeyboardManager.getConfig_iOSKeyboardIcon();
        if (!TextUtils.isEmpty(iosIcon)) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(ResourceUtil.getResourceID(context, resType, iosIcon));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
            layout.addView(imageView, params);
        }
        // 文本显示
        TextView textView = new TextView(context);
        textView.setText(R.string.tk_ios_keyboard_title);
        textView.setTextColor(cmbFontColor);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
        // The 8 dp margin applies even when no icon precedes the text.
        params.leftMargin = (int) ScreenUtil.dpToPx(context, 8);
        layout.addView(textView, params);

        // Center the widget in the parent
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT
        );
        // Centring the row in the bar keeps the icon and title together in the middle, whatever
        // the text's width.
        containerParams.addRule(CENTER_IN_PARENT);
        titleBar.addView(layout, containerParams);
    }

    /**
     * Builds the right-hand column; both keys share one params object with weight 1, so they split
     * the column's height equally.
     */
    private void buildActionColumn() {
        actionColumn = new LinearLayout(context);
        actionColumn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        actionColumn.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;

        // 确认和删除按钮
        confirmKey = new RoundedCornerTextView(context);
        deleteKey = new RoundedCornerImageView(context);
        confirmKey.setLayoutParams(params);
        deleteKey.setLayoutParams(params);

        // Added first, so delete sits above confirm.
        actionColumn.addView(deleteKey);
        actionColumn.addView(confirmKey);
    }

    // 1-3键
    private void buildFirstRow() {
        // The first key has no left margin and the other two have keyGap, so the gaps fall only
        // between keys; all three have weight 1 and share the width that remains after margins.
        // The next three row builders follow the same pattern.
        firstRow = new LinearLayout(context);
        firstRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        firstRow.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;

        oneKey = new RoundedCornerTextView(context);
        twoKey = new RoundedCornerTextView(context);
        threeKey = new RoundedCornerTextView(context);

        oneKey.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        params.leftMargin = keyGap;
        twoKey.setLayoutParams(params);
        threeKey.setLayoutParams(params);

        firstRow.addView(oneKey);
        firstRow.addView(twoKey);
        firstRow.addView(threeKey);
    }

    // 4-6键
    private void buildSecondRow() {
        secondRow = new LinearLayout(context);
        secondRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        secondRow.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;

        fourKey = new RoundedCornerTextView(context);
        fiveKey = new RoundedCornerTextView(context);
        sixKey = new RoundedCornerTextView(context);

        fourKey.setLayoutParams(params);
        params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        params.leftMargin = keyGap;
        fiveKey.setLayoutParams(params);
        sixKey.setLayoutParams(params);

        secondRow.addView(fourKey);
        secondRow.addView(fiveKey);
        secondRow.addView(sixKey);
    }

    // 7-9键
    private void buildThirdRow() {
        thirdRow = new LinearLayout(context);
        thirdRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        thirdRow.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;

        sevenKey = new RoundedCornerTextView(context);
        eightKey = new RoundedCornerTextView(context);
        nineKey = new RoundedCornerTextView(context);

        sevenKey.setLayoutParams(params);
        params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        params.leftMargin = keyGap;
        eightKey.setLayoutParams(params);
        nineKey.setLayoutParams(params);

        thirdRow.addView(sevenKey);
        thirdRow.addView(eightKey);
        thirdRow.addView(nineKey);
    }

    // 底部(小数点,0,完全键盘)
    private void buildBottomRow() {
        // The dot key takes the left slot, zero the middle, and the full-keyboard image key the
        // right, each one third of the row's width.
        bottomRow = new LinearLayout(context);
        bottomRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;

        dotKey = new RoundedCornerTextView(context);
        zeroKey = new RoundedCornerTextView(context);
        fullKeyboardKey = new RoundedCornerImageView(context);

        dotKey.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        params.leftMargin = keyGap;
        zeroKey.setLayoutParams(params);
        fullKeyboardKey.setLayoutParams(params);

        bottomRow.addView(dotKey);
        bottomRow.addView(zeroKey);
        bottomRow.addView(fullKeyboardKey);
    }


    /**
     * Rounds the converted value down to an int by casting.
     */
    private int dpToPixels(int dp) {
        return (int) ScreenUtil.dpToPx(context,dp);
    }

    /**
     * Replaces any earlier listener; passing null stops key events from being delivered.
     */
    public void setOnKeyboardActionListener(KeyboardEventListener listener) {
        this.listener = listener;
    }


    /**
     * Receives the calls made by the touch listeners on UP and turns the view's tag into a key
     * code, e.g. the 7 key sends 55 and delete sends -5.
     */
    @Override
    public void onClick(View v) {
        // Views without a tag are ignored instead of failing on the Integer cast below.
        if (v.getTag() == null)
            return;

        int keyCode = (Integer) v.getTag();

        if (listener != null) {
            listener.onKeyEvent(keyCode);
        }
    }

    /**
     * Works only on the root view; the caller still has to attach getRootView to a window or
     * container.
     */
    public void show() {
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE frees the keyboard's layout space as well as hiding it.
        keyboardView.setVisibility(View.GONE);
    }

    /**
     * Gives the caller the root view to place on screen; it is the same instance for the
     * keyboard's whole life.
     */
    protected View getRootView() {
        return keyboardView;
    }

}
