package com.android.jalvirex.framework.keyboard;

import android.view.View;
import android.widget.LinearLayout;

import com.android.jalvirex.framework.view.RoundedCornerTextView;

/**
 * The base of the first-generation keyboards (common, digital, English, stock): the theme's colours
 * and icon names, the confirm key, and showing or hiding the keyboard's view.
 */
public abstract class BaseKeyboard {

    public static final short themeLight = 1;
    public static final short themeDark = 2;
    /** Background of a key while it is pressed. */
    protected static final int DEF_KEY_PREVIEW_BG = 0xFF8A8F99;

    /** The whole keyboard's background. */
    protected int keyboardBgColor;
    protected int rootBgColor;
    protected int backgroundColor;
    /** Character keys: background and text. */
    protected int keyBgColor;
    protected int keyColor;
    protected int digitKeyColor;
    protected int textColor;
    protected int keyTextColor;
    /** Function keys (delete, shift, hide): background and text. */
    protected int functionKeyBgColor;
    protected int functionKeyColor;
    /** The confirm key. */
    protected int specialKeyColor;
    protected int pressedColor;
    protected int pressedKeyColor;
    /** Icons (drawable names) of the delete and shift keys. */
    protected String normalImageName;
    protected String normalImageResName;
    protected String normalIconName;
    protected String deleteIconRes;
    protected String shiftIconRes;

    protected RoundedCornerTextView confirmKey;
    protected RoundedCornerTextView keyDone;

    protected BaseKeyboard() {
        applyTheme(themeLight);
    }

    private void applyTheme(short theme) {
        boolean dark = theme == themeDark;
        keyboardBgColor = dark ? 0xFF2B2B2B : 0xFFD1D5DB;
        rootBgColor = keyboardBgColor;
        backgroundColor = keyboardBgColor;
        keyBgColor = dark ? 0xFF4A4A4A : 0xFFFFFFFF;
        keyColor = keyBgColor;
        digitKeyColor = keyBgColor;
        textColor = dark ? 0xFFFFFFFF : 0xFF222222;
        keyTextColor = textColor;
        functionKeyBgColor = dark ? 0xFF363636 : 0xFFADB3BC;
        functionKeyColor = functionKeyBgColor;
        specialKeyColor = 0xFF4A90E2;
        pressedColor = dark ? 0xFF5C5C5C : 0xFFBBBFC6;
        pressedKeyColor = pressedColor;
        String delete = dark ? "btn_keyboard_delete_small_white" : "btn_keyboard_delete_small";
        normalImageName = delete;
        normalImageResName = delete;
        normalIconName = dark ? "btn_keyboard_delete_big_white" : "btn_keyboard_delete_big";
        deleteIconRes = delete;
        shiftIconRes = dark ? "btn_keyboard_shift_white" : "btn_keyboard_shift";
    }

    /** Light (1) or dark (2); subclasses restyle their keys after calling this. */
    public void setTheme(short theme) {
        applyTheme(theme);
    }

    public static String getResKeyPreviewBg() {
        return "bg_key_preview_light";
    }

    public abstract void setOnKeyboardActionListener(KeyboardEventListener listener);

    /** The keyboard's view, made by the subclass. */
    protected LinearLayout getRootLayout() {
        return null;
    }

    protected View getRootView() {
        return getRootLayout();
    }

    protected void showKeyboard() {
        getRootView().setVisibility(View.VISIBLE);
    }

    protected void hideKeyboard() {
        getRootView().setVisibility(View.GONE);
    }
}
