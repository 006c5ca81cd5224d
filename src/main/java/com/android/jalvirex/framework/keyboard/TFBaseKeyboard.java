/*
 * Holds the look shared by the keyboards: fixed timing and id constants, drawable resource names,
 * and static colour and icon fields that the key styling code reads. Each static field is filled
 * at class initialisation by calling its matching static getter. setTheme stores the theme and
 * calls those getters again, so every instance and subclass sees the new values at once. The
 * resource name constants are compile-time constant strings, so they already hold their values
 * when the icon getters run during static initialisation.
 */
package com.android.jalvirex.framework.keyboard;

/**
 * 所有键盘的基类
 */
public class TFBaseKeyboard {

    /** 长按重复触发的间隔，单位毫秒 */
    public static final long repeatIntervalMillis = 80;
    /** 自定义固定键盘ID */
    public static final int keyboardId = 1000 + 1;
    /** 默认最大长度 */
    public static final int defaultMaxLength = 100;
    /** 浅色主题ID */
    public static final short themeLight = 1;
    /** 深色主题ID */
    public static final short themeDark = 2;

    /** 资源类型：drawable */
    protected static final String drawableType = "drawable";
    /** 退格键Icon资源名称 */
    protected static final String resDeleteName = "ic_tk_keyboard_delete";
    /** 上档键Icon资源名称：大写 */
    protected static final String resShiftUpperName = "ic_tk_keyboard_shift_upper_case";
    /** 上档键Icon资源名称：小写 */
    protected static final String resShiftLowerName = "ic_tk_keyboard_shift_lower_case";
    /** 上档键Icon资源名称：iOS功能模式 */
    protected static final String resIosShiftFunName = "btn_keyboard_ios_shift_fun";
    /** 切换全键盘按钮的图标 */
    protected static final String resShiftFullKeyboardName = "ic_tk_keyboard_shift_full_keyboard";

    /** 键盘整体背景色 */
    protected static int colorKeyboardBg = getColorKeyboardBg();
    /** 常规界面键钮前景色 */
    protected static int colorDefaultFont = getColorDefaultFont();
    /** 键盘Selected状态下按键前景色(IOS) */
    protected static int iosColorSelectedFont = getIOSColorSelectedFont();
    /** IOS键盘符合框前景色 */
    protected static int iosColorCMBFont = getIOSColorCMBFont();
    /** IOS键盘符合框背景色 */
    protected static int iosColorCMBBg = getIOSColorCMBBg();
    /** 普通键背景色 */
    protected static int colorKeyDefaultBg = getColorKeyDefaultBg();
    /** 键盘Selected状态下按键背景色(IOS) */
    protected static int iosColorKeySelectedBg = getIOSColorKeySelectedBg();
    /** 功能键背景色 */
    protected static int colorFuncKeyDefaultBg = getColorFuncKeyDefaultBg();
    /** 功能键背景色(按键状态) */
    protected static int colorFuncKeySelectedBg = getColorFuncKeySelectedBg();

    /** 键盘逻辑功能键的图标：退格键(ic_tk_keyboard_delete) */
    protected static String deleteKeyIcon = getResNameDelete();
    /** 键盘逻辑功能键的图标：上档键大写 */
    protected static String shiftUpperIcon = getResNameShiftUpperCase();
    /** 键盘逻辑功能键的图标：上档键小写 */
    protected static String shiftLowerIcon = getResNameShiftLowerCase();
    /** 键盘逻辑功能键的图标：iOS上档键功能图标 */
    protected static String iosShiftFunIcon = getIOSResNameShiftFun();
    /** 切换全键盘按钮的图标 */
    protected static String shiftFullKeyboardIcon = getResNameShiftFullKeyboard();

    /** 当前主题 */
    private static short theme = themeLight;

    /**
     *  切换键盘颜色风格
     * 
     * @param theme
     */
    public void setTheme(short theme) {
        // theme is static, so one call changes the theme for every keyboard instance. It is stored
        // before the getters below run, so they are evaluated after the change. Views that were
        // already painted keep their old colours until they are restyled, which is why the digit
        // keyboard walks its view tree again after calling this.
        TFBaseKeyboard.theme = theme;
        colorKeyboardBg = getColorKeyboardBg();
        iosColorCMBFont = getIOSColorCMBFont();
        iosColorCMBBg = getIOSColorCMBBg();
        colorDefaultFont = getColorDefaultFont();
        iosColorSelectedFont = getIOSColorSelectedFont();
        colorKeyDefaultBg = getColorKeyDefaultBg();
        iosColorKeySelectedBg = getIOSColorKeySelectedBg();
        colorFuncKeyDefaultBg = getColorFuncKeyDefaultBg();
        colorFuncKeySelectedBg = getColorFuncKeySelectedBg();
        deleteKeyIcon = getResNameDelete();
        shiftUpperIcon = getResNameShiftUpperCase();
        shiftLowerIcon = getResNameShiftLowerCase();
        iosShiftFunIcon = getIOSResNameShiftFun();
    }

    /** 预览图背景：中 */
    public static String getResKeyPreviewBg() {
        // Returns a drawable resource name, not an id. Callers must resolve it, as the subclass
        // does for its icon names through ResourceUtil with the drawable type.
        return "bg_key_preview_light";
    }

    /** 预览图背景：左 */
    public static String getResKeyPreviewBgL() {
        return "bg_key_preview_light_l";
    }

    /** 预览图背景：右 */
    public static String getResKeyPreviewBgR() {
        return "bg_key_preview_light_r";
    }

    /** 逻辑功能键的图标：退格键(ic_tk_keyboard_delete) */
    public static String getResNameDelete() {
        // These name getters return the protected constants above, so classes outside the
        // hierarchy can read them too.
        return resDeleteName;
    }

    /** 逻辑功能键的图标：上档键大写 */
    public static String getResNameShiftUpperCase() {
        return resShiftUpperName;
    }

    /** 逻辑功能键的图标：上档键小写 */
    public static String getResNameShiftLowerCase() {
        return resShiftLowerName;
    }

    /** 逻辑功能键的图标：iOS上档键功能图标 */
    public static String getIOSResNameShiftFun() {
        return resIosShiftFunName;
    }

    /** 切换全键盘按钮的图标 */
    public static String getResNameShiftFullKeyboard() {
        return resShiftFullKeyboardName;
    }

    /** 键盘整体背景色 */
    public static int getColorKeyboardBg() {
        // Colours are Android packed ARGB ints, the form that View.setBackgroundColor and
        // TextView.setTextColor take.
        return 0xffb4b4b4;
    }

    /** 常规界面键钮前景色 */
    public static int getColorDefaultFont() {
        return 0xff000000;
    }

    /** 键盘Selected状态下按键前景色(IOS) */
    public static int getIOSColorSelectedFont() {
        return 0xff000000;
    }

    /** IOS键盘符合框前景色 */
    public static int getIOSColorCMBFont() {
        return 0xff9b9b9b;
    }

    /** IOS键盘符合框背景色 */
    public static int getIOSColorCMBBg() {
        return 0xffffffff;
    }

    /** 普通键背景色 */
    public static int getColorKeyDefaultBg() {
        return 0xffffffff;
    }

    /** 键盘Selected状态下按键背景色(IOS) */
    public static int getIOSColorKeySelectedBg() {
        return 0xffd2d5dc;
    }

    /** 功能键背景色 */
    public static int getColorFuncKeyDefaultBg() {
        return 0xFFD1D5DB;
    }

    /** 功能键背景色(按键状态) */
    public static int getColorFuncKeySelectedBg() {
        return 0xFF979DA5;
    }


    /** The keyboard's view, made by the subclass. */
    protected android.view.View getKeyboardView() {
        // Returns null in this class, so callers must check the result before adding it to a
        // layout unless the concrete class overrides it.
        return null;
    }
}
