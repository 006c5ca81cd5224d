/*
 * Holds the shared look of the iOS-style keyboards: a theme code, colour values for the keyboard,
 * title bar and keys, and drawable names for the function-key icons. All of this state is static.
 * The static getters fill it when the class loads, and setTheme fills it again. The digital
 * keyboard subclass reads the protected fields directly instead of calling the getters each time
 * it styles a key. Each colour getter branches on the current theme, and each icon name getter
 * returns a fixed name.
 */
package com.android.jalvirex.framework.keyboard;

import android.graphics.Color;

public class IOSBaseKeyboard {
    //主题
    public static final short themeLight = 1;
    public static final short themeDark = 2;
    //资源类型
    protected final static String resType = "drawable";

    //IOS 图片资源
    protected final static String deleteResKey = "btn_keyboard_ios_delete";
    protected final static String shiftUpperResKey = "btn_keyboard_ios_shift_upper_case";
    protected final static String shiftLowerResKey = "btn_keyboard_ios_shift_lower_case";
    protected final static String shiftFunResKey = "btn_keyboard_ios_shift_fun";
    protected final static String shiftFullResKey = "btn_keyboard_ios_shift_full_keyboard";

    //IOSColor 颜色
    protected static int keyboardBgColor = getIOSColorKeyboardBg();
    protected static int defaultFontColor = getIOSColorDefaultFont();
    protected static int selectedFontColor = getIOSColorSelectedFont();
    protected static int cmbFontColor = getIOSColorCMBFont(); //标题栏字体
    protected static int cmbBgColor = getIOSColorCMBBg();//标题栏背景
    protected static int defaultKeyBgColor = getIOSColorDefaultKeyBg();//按键背景
    protected static int selectedKeyBgColor = getIOSColorSelectedKeyBg();
    protected static int defaultFuncKeyBgColor = getIOSColorDefaultFuncKeyBg();//功能键背景
    protected static int selectedFuncKeyBgColor = getIOSColorSelectedFuncKeyBg();//功能键按下背景

    /**
     * These hold drawable names, not resource ids; a name becomes an id only when a key is styled.
     */
    protected static String deleteRes = getIOSResNameDelete();        //图标资源
    protected final static String dismissRes = "btn_keyboard_ios_dismiss"; //隐藏键图标资源
    protected static String shiftUpperRes = getIOSResNameShiftUpperCase();//图标资源
    protected static String shiftLowerRes = getIOSResNameShiftLowerCase();      //图标资源
    protected static String shiftFunRes = getIOSResNameShiftFun();    //图标资源
    protected static String shiftFullRes = getIOSResNameShiftFullKeyboard();//图标资源

    /**
     * Static, so one value is shared by every instance; calling setTheme on any keyboard changes
     * what all keyboards and every getter see.
     */
    private static short theme = themeLight;

    /**
     * The theme is stored first because every getter below reads it; the cached colours and icon
     * names are then recomputed from it. Views that were already built keep their old colours
     * until they are restyled, as the subclass override does.
     */
    public void setTheme(short theme) {
        this.theme = theme;
        keyboardBgColor = getIOSColorKeyboardBg();
        cmbFontColor = getIOSColorCMBFont();
        cmbBgColor = getIOSColorCMBBg();
        defaultFontColor = getIOSColorDefaultFont();
        selectedFontColor = getIOSColorSelectedFont();
        defaultKeyBgColor = getIOSColorDefaultKeyBg();
        selectedKeyBgColor = getIOSColorSelectedKeyBg();
        defaultFuncKeyBgColor = getIOSColorDefaultFuncKeyBg();
        selectedFuncKeyBgColor = getIOSColorSelectedFuncKeyBg();

        deleteRes = getIOSResNameDelete();        //图标资源
        shiftUpperRes = getIOSResNameShiftUpperCase();//图标资源
        shiftLowerRes = getIOSResNameShiftLowerCase();      //图标资源
        shiftFunRes = getIOSResNameShiftFun();    //图标资源
    }



    public static int getIOSColorKeyboardBg(){
        // Any theme other than themeLight, including an unknown code, falls to the else branch.
        if (themeLight == theme){
            return 0xffd1d5db;//键盘背景
        }else
        {
            return 0xffd1d5db;//键盘背景
        }
    }

    public static int getIOSColorDefaultFont(){
        if (themeLight == theme){
            return Color.BLACK;//键盘字体
        }
        else{
            return Color.BLACK;//键盘字体
        }
    }

    public static int getIOSColorSelectedFont(){
        if (themeLight == theme){
            return Color.WHITE;//按钮点中选中字体
        }
        else{
            return Color.WHITE;//按钮点中选中字体
        }
    }
    public static int getIOSColorCMBFont(){
        if (themeLight == theme){
            return 0xFF9b9b9b;//标题栏字体
        }
        else{
            return 0xFF9b9b9b;//标题栏字体
        }
    }

    public static int getIOSColorCMBBg(){
        if (themeLight == theme){
            return Color.WHITE;//标题栏背景
        }
        else{
            return Color.WHITE;//标题栏背景
        }
    }

    public static int getIOSColorDefaultKeyBg(){
        if (themeLight == theme){
            return Color.WHITE;//按键背景
        }
        else{
            return Color.WHITE;//按键背景
        }
    }

    public static int getIOSColorSelectedKeyBg(){
        if (themeLight == theme){
            return 0xffcccccc;//按钮点中选中灰色背景
        }
        else{
            return 0xffcccccc;//按钮点中选中灰色背景
        }
    }

    public static int getIOSColorDefaultFuncKeyBg(){
        if (themeLight == theme){
            return 0xFFdddddd;//功能键背景
        }
        else{
            return 0xFFdddddd;//功能键背景
        }
    }

    public static int getIOSColorSelectedFuncKeyBg(){
        if (themeLight == theme){
            return 0xffcccccc;//功能键按下背景
        }
        else{
            return 0xffcccccc;//功能键按下背景
        }
    }

    /**
     * Unlike the colours, this result is not cached in a field, so each call reflects the current
     * theme: themeLight gives the light name, and any other value gives the night name.
     */
    public static String getResKeyPreviewBg(){
        if (themeLight == theme) {
            return "bg_key_preview_light";
        }
        else{
            return "bg_key_preview_night";
        }
    }

    //////IOS图标资源
    public static String getIOSResNameDelete(){
        // Returns the same name for every theme; setTheme still reassigns the cached field from
        // it.
        return "btn_keyboard_ios_delete";
    }

    public static String getIOSResNameShiftFullKeyboard(){
        return "btn_keyboard_ios_shift_full_keyboard";
    }

    public static  String getIOSResNameShiftFun(){

        return "btn_keyboard_ios_shift_fun";
    }

    public static String getIOSResNameShiftLowerCase(){

        return "btn_keyboard_ios_shift_lower_case";
    }

    public static String getIOSResNameShiftUpperCase(){

        return "btn_keyboard_ios_shift_upper_case";
    }
}
