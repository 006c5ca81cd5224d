/*
 * Builds a four-row letter keyboard from rounded text and image key views, sizes every key from
 * the screen width, and reports presses to a KeyboardEventListener as integer codes. Each key
 * keeps its code in its view tag: letters hold their character code, space holds 32 and function
 * keys hold negative codes. Styling, labelling, case switching and click dispatch all read that
 * tag. Touching a letter shows an enlarged preview in a separate window, which is removed through
 * a Handler 100 ms after release. Holding delete starts a background scheduler that posts the
 * delete code through the same Handler every 80 ms until the finger lifts.
 */
package com.android.jalvirex.framework.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.ResourceUtil;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.android.jalvirex.framework.view.IOSRoundedCornerImageView;
import com.android.jalvirex.framework.view.IOSRoundedCornerTextView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 字母键盘
 */
public class TFAlphabetKeyboard extends TFBaseKeyboard implements View.OnClickListener, View.OnLongClickListener {
    private Context context;
    private WindowManager windowManager;
    private LinearLayout rootLayout;
    private LinearLayout topRow;
    private LinearLayout secondRow;
    private LinearLayout thirdRow;
    private LinearLayout bottomRow;

    private IOSRoundedCornerTextView keyQ;
    private IOSRoundedCornerTextView keyW;
    private IOSRoundedCornerTextView keyE;
    private IOSRoundedCornerTextView keyR;
    private IOSRoundedCornerTextView keyT;
    private IOSRoundedCornerTextView keyY;
    private IOSRoundedCornerTextView keyU;
    private IOSRoundedCornerTextView keyI;
    private IOSRoundedCornerTextView keyO;
    private IOSRoundedCornerTextView keyP;

    private IOSRoundedCornerTextView keyA;
    private IOSRoundedCornerTextView keyS;
    private IOSRoundedCornerTextView keyD;
    private IOSRoundedCornerTextView keyF;
    private IOSRoundedCornerTextView keyG;
    private IOSRoundedCornerTextView keyH;
    private IOSRoundedCornerTextView keyJ;
    private IOSRoundedCornerTextView keyK;
    private IOSRoundedCornerTextView keyL;

    private IOSRoundedCornerTextView keyZ;
    private IOSRoundedCornerTextView keyX;
    private IOSRoundedCornerTextView keyC;
    private IOSRoundedCornerTextView keyV;
    private IOSRoundedCornerTextView keyB;
    private IOSRoundedCornerTextView keyN;
    private IOSRoundedCornerTextView keyM;

    private IOSRoundedCornerTextView symbolsKey;
    private IOSRoundedCornerTextView confirmKey;
    private IOSRoundedCornerTextView spaceKey;
    private IOSRoundedCornerImageView deleteKey;
    private IOSRoundedCornerImageView shiftKey;
    private IOSRoundedCornerImageView enterKey;

    /**
     * Popup bubble added straight to the WindowManager while a letter is held; popupShowing
     * records whether it is currently attached, so it is never removed twice or added twice.
     */
    private IOSKeyInputPreviewView keyPreview;
    private boolean popupShowing;

    /**
     * Width in pixels of one ordinary letter key; the row paddings and the fixed-width function
     * keys are all derived from it.
     */
    private int keyUnit;
    /**
     * Horizontal margin in pixels on each side of every key; rowPadding is the top padding in
     * pixels of each row.
     */
    private int keyMargin;
    private int rowPadding;
    private static final int KEY_MARGIN_DP = 2;
    private static final int ROW_PADDING_DP = 8;
    /**
     * Handler message code for removing the preview; because the handler treats any other message
     * code as a key code, this value must not collide with any key tag.
     */
    private static final int MSG_REMOVE_PREVIEW = 1001;

    // 标记大小写切换方向，true时当前为小写字母，切换后变为大写
    private boolean isUpperCase = true;

    /**
     * The build order matters: createRootLayout adds the four row fields, so they must exist
     * first, and styleKeys casts every key tag to an integer, so setKeyTags must run before it.
     */
    public TFAlphabetKeyboard(Context context) {
        this.context = context;
        keyMargin = toPixels(KEY_MARGIN_DP);
        rowPadding = toPixels(ROW_PADDING_DP);
        // Ten top-row keys each carry a 2 dp margin on both sides, so 20 margins are taken off the
        // screen width before dividing by ten; e.g. 1080 px wide at 3x density gives (1080 - 120)
        // / 10 = 96 px.
        keyUnit = (int) ((ScreenUtil.getScreenWidth(context) - ScreenUtil.dpToPx(this.context, 2.0F) * 20.0F) / 10.0F);

        if (this.context instanceof Activity) {
            windowManager = (WindowManager) ((Activity) this.context).getSystemService(Context.WINDOW_SERVICE);
        } else {
            windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        }
        createTopRow();
        createSecondRow();
        createThirdRow();
        createBottomRow();
        createRootLayout();
        setKeyTags();
        styleKeys(this.rootLayout);

        // keyPreview is only used from touch listeners, so creating it after the keys are styled
        // is fine; it starts with the centred bubble background.
        keyPreview = new IOSKeyInputPreviewView(context);
        keyPreview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        keyPreview.setBackgroundResource(ResourceUtil.getResourceID(context, "drawable", getResKeyPreviewBg()));
    }

    /**
     * After the base class switches its colour and icon fields, every key is restyled from its
     * current tag; this reinstalls the touch listeners and resets the labels.
     */
    @Override
    public void setTheme(short themeId) {
        super.setTheme(themeId);
        styleKeys(this.rootLayout);
    }

    /**
     * Each row gets weight 1 and height 0, so the four rows split the fixed keyboard height
     * equally.
     */
    private void createRootLayout() {
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(colorKeyboardBg);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) ScreenUtil.dpToPx(context, KeyboardManager.keyboardHeight));
        rootLayout.setLayoutParams(params);
        rootLayout.setPadding(0, 0, 0, 8);
        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        rowParams.weight = 1;

        rootLayout.addView(this.topRow, rowParams);
        rootLayout.addView(this.secondRow, rowParams);
        rootLayout.addView(this.thirdRow, rowParams);
        rootLayout.addView(this.bottomRow, rowParams);
    }

    /**
     * Ten equal-weight keys; with the margins subtracted, each one comes out about keyUnit wide.
     */
    private void createTopRow() {
        topRow = new LinearLayout(context);
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        topRow.setLayoutParams(params);
        topRow.setPadding(0, rowPadding, 0, 0);

        keyQ = new IOSRoundedCornerTextView(context);
        keyW = new IOSRoundedCornerTextView(context);
        keyE = new IOSRoundedCornerTextView(context);
        keyR = new IOSRoundedCornerTextView(context);
        keyT = new IOSRoundedCornerTextView(context);
        keyY = new IOSRoundedCornerTextView(context);
        keyU = new IOSRoundedCornerTextView(context);
        keyI = new IOSRoundedCornerTextView(context);
        keyO = new IOSRoundedCornerTextView(context);
        keyP = new IOSRoundedCornerTextView(context);
        LayoutParams keyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        keyParams.weight = 1;
        keyParams.leftMargin = keyMargin;
        keyParams.rightMargin = keyMargin;
        topRow.addView(keyQ, keyParams);
        topRow.addView(keyW, keyParams);
        topRow.addView(keyE, keyParams);
        topRow.addView(keyR, keyParams);
        topRow.addView(keyT, keyParams);
        topRow.addView(keyY, keyParams);
        topRow.addView(keyU, keyParams);
        topRow.addView(keyI, keyParams);
        topRow.addView(keyO, keyParams);
        topRow.addView(keyP, keyParams);
    }

    private void createSecondRow() {
        secondRow = new LinearLayout(context);
        secondRow.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        secondRow.setLayoutParams(params);
        // 第二行左右各留白半个按键
        secondRow.setPadding(keyUnit / 2 + keyMargin, rowPadding, keyUnit / 2 + keyMargin, 0);

        keyA = new IOSRoundedCornerTextView(context);
        keyS = new IOSRoundedCornerTextView(context);
        keyD = new IOSRoundedCornerTextView(context);
        keyF = new IOSRoundedCornerTextView(context);
        keyG = new IOSRoundedCornerTextView(context);
        keyH = new IOSRoundedCornerTextView(context);
        keyJ = new IOSRoundedCornerTextView(context);
        keyK = new IOSRoundedCornerTextView(context);
        keyL = new IOSRoundedCornerTextView(context);
        LayoutParams keyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        keyParams.weight = 1;
        keyParams.leftMargin = keyMargin;
        keyParams.rightMargin = keyMargin;
        secondRow.addView(keyA, keyParams);
        secondRow.addView(keyS, keyParams);
        secondRow.addView(keyD, keyParams);
        secondRow.addView(keyF, keyParams);
        secondRow.addView(keyG, keyParams);
        secondRow.addView(keyH, keyParams);
        secondRow.addView(keyJ, keyParams);
        secondRow.addView(keyK, keyParams);
        secondRow.addView(keyL, keyParams);
    }

    /**
     * Shift and delete get fixed widths, and the seven letters share what is left by weight.
     */
    private void createThirdRow() {
        thirdRow = new LinearLayout(context);
        thirdRow.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        thirdRow.setLayoutParams(params);
        thirdRow.setPadding(0, rowPadding, 0, 0);

        shiftKey = new IOSRoundedCornerImageView(context);
        deleteKey = new IOSRoundedCornerImageView(context);
        keyZ = new IOSRoundedCornerTextView(context);
        keyX = new IOSRoundedCornerTextView(context);
        keyC = new IOSRoundedCornerTextView(context);
        keyV = new IOSRoundedCornerTextView(context);
        keyB = new IOSRoundedCornerTextView(context);
        keyN = new IOSRoundedCornerTextView(context);
        keyM = new IOSRoundedCornerTextView(context);

        // Shift slot: 96 * 5 / 4 + 3 = 123 px wide, with margins 6 and 24 + 9 = 33, so 162 px in
        // total; the same holds for delete. That leaves 1080 - 324 = 756 px, and 7 * 108 gives 96
        // px letters in line with the rows above.
        LayoutParams shiftParams = new LayoutParams(keyUnit * 5 / 4 + keyMargin / 2, LayoutParams.MATCH_PARENT);
        shiftParams.leftMargin = keyMargin;
        shiftParams.rightMargin = keyUnit * 1 / 4 + keyMargin * 3 / 2;

        LayoutParams deleteKeyParams = new LayoutParams(keyUnit * 5 / 4 + keyMargin / 2, LayoutParams.MATCH_PARENT);
        deleteKeyParams.leftMargin = keyUnit * 1 / 4 + keyMargin * 3 / 2;
        deleteKeyParams.rightMargin = keyMargin;

        LayoutParams keyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        keyParams.weight = 1;
        keyParams.leftMargin = keyMargin;
        keyParams.rightMargin = keyMargin;
        thirdRow.addView(shiftKey, shiftParams);
        thirdRow.addView(keyZ, keyParams);
        thirdRow.addView(keyX, keyParams);
        thirdRow.addView(keyC, keyParams);
        thirdRow.addView(keyV, keyParams);
        thirdRow.addView(keyB, keyParams);
        thirdRow.addView(keyN, keyParams);
        thirdRow.addView(keyM, keyParams);
        thirdRow.addView(deleteKey, deleteKeyParams);
    }

    private void createBottomRow() {
        bottomRow = new LinearLayout(context);
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        bottomRow.setLayoutParams(params);
        bottomRow.setPadding(0, rowPadding, 0, 0);

        // 每个功能键是1.25个按键长度
        symbolsKey = new IOSRoundedCornerTextView(context);
        enterKey = new IOSRoundedCornerImageView(context);
        confirmKey = new IOSRoundedCornerTextView(context);
        spaceKey = new IOSRoundedCornerTextView(context);
        // One LayoutParams object is shared by the symbols and enter keys, so both get the same
        // 1.25-unit width and margins.
        LayoutParams symbolsParams = new LayoutParams(keyUnit * 5 / 4 + keyMargin / 2, LayoutParams.MATCH_PARENT);
        symbolsParams.leftMargin = keyMargin;
        symbolsParams.rightMargin = keyMargin;
        bottomRow.addView(symbolsKey, symbolsParams);
        bottomRow.addView(enterKey, symbolsParams);

        // Space takes whatever width remains; in the 1080 px example symbols and enter use 135 px
        // each and confirm uses 270 px, so space gets 540 px including its margins.
        LayoutParams spaceParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        spaceParams.weight = 1;
        spaceParams.leftMargin = keyMargin;
        spaceParams.rightMargin = keyMargin;
        bottomRow.addView(spaceKey, spaceParams);

        // confirm键宽2.5个按键长度加3个keyMargin
        LayoutParams confirmParams = new LayoutParams(keyUnit * 5 / 2 + 3 * keyMargin, LayoutParams.MATCH_PARENT);
        confirmParams.leftMargin = keyMargin;
        confirmParams.rightMargin = keyMargin;
        bottomRow.addView(confirmKey, confirmParams);
    }

    /**
     * Letter tags are their lowercase character codes, read back by styleTextKey through a char
     * cast and shifted by 32 for case changes; space is 32. Delete, enter, symbols, confirm and
     * shift carry negative codes that the styling and click code branch on.
     */
    private void setKeyTags() {
        keyQ.setTag(113);
        keyW.setTag(119);
        keyE.setTag(101);
        keyR.setTag(114);
        keyT.setTag(116);
        keyY.setTag(121);
        keyU.setTag(117);
        keyI.setTag(105);
        keyO.setTag(111);
        keyP.setTag(112);
        keyA.setTag(97);
        keyS.setTag(115);
        keyD.setTag(100);
        keyF.setTag(102);
        keyG.setTag(103);
        keyH.setTag(104);
        keyJ.setTag(106);
        keyK.setTag(107);
        keyL.setTag(108);
        keyZ.setTag(122);
        keyX.setTag(120);
        keyC.setTag(99);
        keyV.setTag(118);
        keyB.setTag(98);
        keyN.setTag(110);
        keyM.setTag(109);
        spaceKey.setTag(32);

        deleteKey.setTag(-5);
        enterKey.setTag(-30);
        symbolsKey.setTag(-31);
        confirmKey.setTag(-3);
        shiftKey.setTag(-6);
    }

    /**
     * decorate keyboard with theme
     * 
     * @param container
     */
    private void styleKeys(ViewGroup container) {
        // Walks the view tree depth-first and styles each leaf key by its concrete class; nested
        // layouts (the rows) are recursed into.
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view instanceof ViewGroup) {

                styleKeys((ViewGroup) view);
            } else if (view instanceof IOSRoundedCornerTextView) {
                styleTextKey(view);
            } else if (view instanceof IOSRoundedCornerImageView) {
                styleImageKey((IOSRoundedCornerImageView) view);
            }
        }
    }

    /**
     * Shared setup for the three image keys: a 1 dp corner, function-key colours, and an icon
     * scaled to fit. Each branch then installs a touch listener that swaps to the selected
     * background on DOWN and back on UP or CANCEL. MOVE is ignored so that sliding the finger
     * keeps the pressed look.
     */
    private void styleImageKey(IOSRoundedCornerImageView keyView) {
        // An image key without an Integer tag would fail here, which is why setKeyTags must run
        // first.
        final int keyCode = (Integer) keyView.getTag();
        final IOSRoundedCornerImageView imageKey = keyView;
        imageKey.setCornerRadius(toPixels(1));
        imageKey.setRoundedCornerBgColor(colorFuncKeyDefaultBg);
        imageKey.setBackgroundColor(colorFuncKeyDefaultBg);
        imageKey.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        imageKey.setLongClickable(true);

        if (KeyboardEventListener.KEY_DELETE == keyCode) {
            imageKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", deleteKeyIcon));
            // This listener returns false so the view's own handling still runs, which is what
            // lets the long-click listener below fire and start the repeat. On UP the repeat is
            // stopped before onClick sends one final key code.
            imageKey.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.d("event.getAction() = " + event.getAction());
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        imageKey.setRoundedCornerBgColor(colorFuncKeySelectedBg);
                        imageKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", deleteKeyIcon));
                    } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                        imageKey.setRoundedCornerBgColor(colorFuncKeyDefaultBg);
                        imageKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", deleteKeyIcon));
                    }
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        stopRepeatKey();
                        onClick(v);
                    } else if (MotionEvent.ACTION_CANCEL == event.getAction()) {
                        stopRepeatKey();
                    }
                    return false;
                }
            });

            // Only the delete branch registers a long-click listener, so only delete auto-repeats.
            imageKey.setOnLongClickListener(this);
        } else if (-6 == keyCode) {
            imageKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", shiftUpperIcon));
            // Shift and enter consume every event by returning true, so they react only through
            // the onClick call on UP and never start a long click.
            imageKey.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        imageKey.setRoundedCornerBgColor(colorFuncKeySelectedBg);
                        imageKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", shiftUpperIcon));
                    } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                        imageKey.setRoundedCornerBgColor(colorFuncKeyDefaultBg);
                        imageKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", shiftUpperIcon));
                    }
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        onClick(v);
                    }
                    return true;
                }
            });
        } else if (-30 == keyCode) {
            imageKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", iosShiftFunIcon));
            imageKey.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        imageKey.setRoundedCornerBgColor(colorFuncKeySelectedBg);
                        imageKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", iosShiftFunIcon));
                    } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                        imageKey.setRoundedCornerBgColor(colorFuncKeyDefaultBg);
                        imageKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", iosShiftFunIcon));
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
     * Text keys cover letters, space, confirm and symbols. keyCode is captured once here, so the
     * preview position check uses the code the key had when it was styled, while setKeyPressed
     * reads the live tag.
     */
    private void styleTextKey(View keyView) {
        final IOSRoundedCornerTextView textKey = (IOSRoundedCornerTextView) keyView;
        textKey.setGravity(Gravity.CENTER);
        textKey.setTextSize(20);
        textKey.setTextColor(colorDefaultFont);
        textKey.setCornerRadius(toPixels(1));
        setKeyPressed(textKey, false);
        final int keyCode = Integer.valueOf(textKey.getTag().toString());

        textKey.setLongClickable(true);
        textKey.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setKeyPressed(((IOSRoundedCornerTextView) touchedView), true);
                    // Only letters get a preview. q (113) is the leftmost key and p (112) the
                    // rightmost, so those two use edge-aligned bubbles that stay on screen; every
                    // other letter uses the centred one.
                    if (keyCode > 0 && 32 != keyCode) {
                        keyPreview.setText(textKey.getText().toString());
                        if (113 == keyCode) {
                            showPreview(touchedView, 0);
                        } else if (112 == keyCode) {
                            showPreview(touchedView, 2);
                        } else {
                            showPreview(touchedView, 1);
                        }
                    }
                } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                    setKeyPressed(((IOSRoundedCornerTextView) touchedView), false);
                    schedulePreviewDismiss();
                }
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    onClick(touchedView);
                }
                return true;
            }
        });

        // The label comes from the tag, so a restyle while the letters hold uppercase codes keeps
        // showing uppercase letters.
        if (32 == keyCode) {
            textKey.setTextSize(14);
            textKey.setText("空格");
        } else if (keyCode > 0) {
            textKey.setText(String.valueOf((char) keyCode));
        } else if (KeyboardEventListener.KEY_CONFIRM == keyCode) {
            textKey.setTextColor(Color.WHITE);
            textKey.setTextSize(14);
            textKey.setText("确认");
        } else if (-31 == keyCode) {
            textKey.setTextSize(14);
            textKey.setText("123");
        }
    }

    /**
     * Pressed state: confirm only gets a half-transparent overlay in the foreground colour and
     * keeps its background, while space and the other negative-code keys use the function-key
     * selected colours and letters use the key selected colours. Released state: confirm gets its
     * opaque background with the overlay cleared, symbols looks like a letter key, other negative
     * codes use the function background, and letters and space use the default key colours.
     */
    private void setKeyPressed(IOSRoundedCornerTextView key, boolean isPressed) {
        int keyCode = (Integer) key.getTag();
        if (isPressed) {
            if (keyCode < 0 || 32 == keyCode) {
                if (KeyboardEventListener.KEY_CONFIRM == keyCode) {
                    key.setRoundedCornerFgColor(0x7F4A90E2);
                } else {
                    key.setRoundedCornerBgColor(colorFuncKeySelectedBg);
                    key.setTextColor(iosColorSelectedFont);
                }
            } else {
                key.setRoundedCornerBgColor(iosColorKeySelectedBg);
                key.setTextColor(iosColorSelectedFont);
            }
        } else {
            if (keyCode < 0) {
                if (KeyboardEventListener.KEY_CONFIRM == keyCode) {
                    key.setRoundedCornerBgColor(0xff4A90E2);
                    key.setRoundedCornerFgColor(0x004A90E2);
                    key.setTextColor(Color.WHITE);
                } else if (-31 == keyCode) {
                    key.setRoundedCornerBgColor(colorKeyDefaultBg);
                    key.setTextColor(colorDefaultFont);
                } else {
                    key.setRoundedCornerBgColor(colorFuncKeyDefaultBg);
                    key.setTextColor(colorDefaultFont);
                }
            } else {
                key.setRoundedCornerBgColor(colorKeyDefaultBg);
                key.setTextColor(colorDefaultFont);
            }
        }
    }

    /**
     * Any bubble already shown is removed first, which also cancels a pending timed removal, so
     * fast typing replaces the bubble rather than stacking windows.
     */
    private void showPreview(View key, int position) {
        dismissPreview();
        if (popupShowing) {
            return;
        }
        int[] parentLocation = new int[2];
        key.getLocationOnScreen(parentLocation);
        // NOT_FOCUSABLE keeps the popup from taking focus from the field being typed into, and
        // LAYOUT_NO_LIMITS lets it be placed partly outside the screen bounds.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                             WindowManager.LayoutParams.TYPE_APPLICATION,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | 
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);

        // Without an Activity there is no app window to attach to, so the popup falls back to the
        // system-alert window type.
        if (!(context instanceof Activity)) {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        }
        //q
        if (0 == position) {
            // The bubble is twice the key's width and 2.6 times its height, with its top 2.2 key
            // heights above the key's top, so its bottom overlaps the top 0.4 of the key. For a 96
            // x 120 key that gives a 192 x 312 bubble starting 264 px above it. Here the left edge
            // lines up with the key's left edge.
            params.width = key.getWidth() * 2;
            params.height = key.getHeight() * 26 / 10;
            params.x = parentLocation[0];
            params.y = parentLocation[1] - key.getHeight() * 22 / 10;
            keyPreview.setBackgroundResource(ResourceUtil.getResourceID(context, "drawable", getResKeyPreviewBgL()));
        } else if (1 == position) {
            //other
            params.width = key.getWidth() * 2;
            params.height = key.getHeight() * 26 / 10;
            // Shifting left by half a key width centres the two-key-wide bubble over the key.
            params.x = parentLocation[0] - key.getWidth() / 2;
            params.y = parentLocation[1] - key.getHeight() * 22 / 10;
            keyPreview.setBackgroundResource(ResourceUtil.getResourceID(context, "drawable", getResKeyPreviewBg()));
        } else if (2 == position) {
            //p
            params.width = key.getWidth() * 2;
            params.height = key.getHeight() * 26 / 10;
            // Shifting left by a full key width lines the bubble's right edge up with the key's
            // right edge.
            params.x = parentLocation[0] - key.getWidth();
            params.y = parentLocation[1] - key.getHeight() * 22 / 10;
            keyPreview.setBackgroundResource(ResourceUtil.getResourceID(context, "drawable", getResKeyPreviewBgR()));
        }
        // LEFT|TOP gravity makes x and y absolute offsets from the top-left of the screen,
        // matching the coordinates from getLocationOnScreen.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        windowManager.addView(keyPreview, params);
        popupShowing = true;
    }

    // 100毫秒后消失
    private void schedulePreviewDismiss() {
        Message msg = handler.obtainMessage();
        msg.what = MSG_REMOVE_PREVIEW;
        handler.sendMessageDelayed(msg, 100);
    }

    /**
     * Cancels any pending timed removal, then detaches the popup only if it is attached, since
     * removing a view that is not attached to the WindowManager throws.
     */
    private void dismissPreview() {
        handler.removeMessages(MSG_REMOVE_PREVIEW);
        if (popupShowing) {
            windowManager.removeView(keyPreview);
            popupShowing = false;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the keyboard.
     * Messages from the repeat executor's background thread are therefore delivered there, which
     * is where the views and the listener are used.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            
            // what is either the preview-removal code or a key code posted by the repeat task, so
            // every other value is passed through to the listener unchanged.
            int keyCode = msg.what;

            Log.d("handleMessage 3 what = " + msg.what);
            if (MSG_REMOVE_PREVIEW == keyCode) {
                Log.d("---8");
                dismissPreview();
            } else {
                if (null != keyListener) {
                    keyListener.onKeyEvent(keyCode);
                }
            }
            
        }
    };

    // 收到大小写切换命令时，更新所有字母键的大小写
    private void updateKeyLabels(ViewGroup container) {
        // The icon is chosen from isUpperCase before the caller flips it: while the flag is true
        // the letters are about to become uppercase, so the icon switches to the lower-case one.
        if (isUpperCase) {
            shiftKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", shiftLowerIcon));
        } else {
            shiftKey.setImageResource(ResourceUtil.getResourceID(context, "drawable", shiftUpperIcon));
        }

        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view instanceof ViewGroup) {
                updateKeyLabels((ViewGroup) view);
            } else if (view instanceof IOSRoundedCornerTextView) {
                convertKeyCase(view);
            }
        }

    }

    /**
     * Only non-negative codes other than space are letters, and only those are converted; function
     * keys and space keep their tags.
     */
    private void convertKeyCase(View keyView) {
        if (keyView.getTag() == null) {
            return;
        }
        int keyCode = (Integer) keyView.getTag();
        if (keyCode >= 0 && keyCode != 32) {
            IOSRoundedCornerTextView textKey = (IOSRoundedCornerTextView) keyView;
            // ASCII letters differ by 32 between cases, e.g. q 113 becomes Q 81, and the tag is
            // rewritten so later clicks report the new code.
            if (isUpperCase) {
                // 转大写
                textKey.setText(String.valueOf((char) (keyCode - 32)));
                textKey.setTag(keyCode - 32);
            } else {
                textKey.setTag(keyCode + 32);
                textKey.setText(String.valueOf((char) (keyCode + 32)));
            }
        }
    }

    /**
     * Truncates the dp conversion to whole pixels, so the margins and padding are integers.
     */
    private int toPixels(int dp) {
        return (int) ScreenUtil.dpToPx(context, dp);
    }

    /**
     * Receives every key code except shift; while it is null, key presses are dropped and the
     * one-shot uppercase reset below does not happen.
     */
    private KeyboardEventListener keyListener;

    public void setOnKeyboardActionListener(KeyboardEventListener listener) {
        keyListener = listener;
    }

    /**
     * Shift converts the labels before flipping isUpperCase, because updateKeyLabels reads the old
     * value to decide the direction. Trace: start true with a tagged 97; shift turns it into 65
     * and sets false; typing A sends 65, which is in 65 to 90, so the labels go back to 97 and the
     * flag to true.
     */
    @Override
    public void onClick(View v) {
        // Views without a tag are ignored rather than failing on the Integer cast.
        if(v.getTag()==null){
            return;
        }
        int keyCode = (Integer) v.getTag();
        if (-6 == keyCode) {
            updateKeyLabels(rootLayout);
            isUpperCase = !isUpperCase;
        } else {
            if (keyListener != null) {
                keyListener.onKeyEvent(keyCode);
                if (keyCode >= 65 && keyCode <= 90) {// 输入完大写字母，自动转换大小写
                    updateKeyLabels(rootLayout);
                    isUpperCase = !isUpperCase;
                }
            }
        }
    }

    /**
     * GONE, unlike INVISIBLE, also releases the keyboard's space in the parent layout.
     */
    public void show() {
        rootLayout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        rootLayout.setVisibility(View.GONE);
    }

    @Override
    protected View getKeyboardView() {
        return rootLayout;
    }
    /**
     * Repeat scheduler created fresh on each long press and shut down on release; null means no
     * repeat is running.
     */
    private ScheduledExecutorService repeatExecutor; // 线程池

    
    //设置定时器重复事件
    private void startRepeatKey(final int keyCode) {
        Log.d("onLongClick 2 tag = " + keyCode);
        // The initial delay of 0 sends the first repeated code immediately, then one every 80 ms
        // after the previous run ends. Each run posts to the handler instead of calling the
        // listener on this background thread.
        repeatExecutor = Executors.newSingleThreadScheduledExecutor();
        repeatExecutor.scheduleWithFixedDelay(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = keyCode;

                handler.sendMessage(msg);
            }
        }, 0, 80, TimeUnit.MILLISECONDS);

    }

    // 长按事件松开后，结束定时重复事件
    private void stopRepeatKey() {
        // shutdownNow cancels the scheduled repeat. Clearing the field makes a later stop a no-op,
        // so both the UP and the CANCEL paths can call this safely.
        Log.d("stopAddOrSubtract 4");
        if (repeatExecutor != null) {
            repeatExecutor.shutdownNow();
            repeatExecutor = null;
        }
    }

    /**
     * Returning true marks the long press as handled, so the view's own handling does not also
     * treat it as a click; the repeat then runs until the delete key's touch listener sees UP or
     * CANCEL.
     */
    @Override
    public boolean onLongClick(View v) {
    	if (v == null){
    		return false;
    	}
        int keyCode = (Integer) v.getTag();
        Log.d("onLongClick 1 ascii = " + keyCode);
        startRepeatKey(keyCode);
        return true;
    }
}
