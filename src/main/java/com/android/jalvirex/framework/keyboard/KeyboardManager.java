package com.android.jalvirex.framework.keyboard;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.android.jalvirex.framework.keyboard2.TkKeyboardManager;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.android.thinkive.framework.config.ConfigManager;

/**
 * Shows one of the first-generation secure keyboards for an EditText, at the bottom of its
 * activity, and types its keys into the field. The type numbers are TkKeyboardManager's:
 * 1 English, 2 stock, 3 digital, 4 random digital, 5 random common, 6 merchandise, 7 common,
 * 8 third board, 10 iOS digital, 11 iOS random digital, 12 alphabet, 13/14 iOS signs.
 */
public class KeyboardManager {

    /** Keyboard heights in dp: the whole keyboard, the stock keyboard, a row, and the iOS keyboard with its title bar. */
    public static int keyboardHeight = 216;
    public static int keyHeight = 216;
    public static int rowHeight = 54;
    public static int keyboardHeightDp = 256;
    /** The title bar above an iOS keyboard, in dp. */
    public static int iosTitleBarHeight = 40;

    private static KeyboardManager instance;

    /** Receives every key code (a character code, or a negative KeyboardEventListener code). */
    public interface KeyCodeListener {
        void onKeyCode(int keyCode);
    }

    /** Told when the keyboard appears and disappears, with its height in px. */
    public interface KeyboardVisibleListener {
        void onShow(int height);

        void onDismiss(int height);
    }

    private final Activity activity;
    private final EditText editText;
    private final short type;
    private Object keyboard;
    /** The type's own keyboard while its ABC key has the English keyboard up, else null. */
    private Object typeKeyboard;
    private PopupWindow popupWindow;
    private KeyCodeListener keyCodeListener;
    private KeyboardEventListener extraListener;
    private KeyboardVisibleListener visibleListener;
    private short theme = BaseKeyboard.themeLight;

    public KeyboardManager(Activity activity, EditText editText, short type) {
        this.activity = activity;
        this.editText = editText;
        this.type = type;
    }

    /** The keyboard shown last (or being shown), null before any. */
    public static KeyboardManager getInstance() {
        return instance;
    }

    /** The drawable name of the icon in the iOS keyboards' title (tk_config iOSKeyboardIcon). */
    public static String getConfig_iOSKeyboardIcon() {
        return ConfigManager.getInstance().getSystemConfigValue("iOSKeyboardIcon");
    }

    private Object createKeyboard() {
        switch (type) {
            case TkKeyboardManager.KEY_TYPE_ENGLISH:
                return new EnglishKeyboard(activity);
            case TkKeyboardManager.KEY_TYPE_DIGITAL:
                return new DigitalKeyboard(activity);
            case TkKeyboardManager.KEY_TYPE_RANDOM_DIGITAL:
                return new DigitalKeyboard(activity, true);
            case TkKeyboardManager.KEY_TYPE_RANDOM_COMMON:
                return new CommonKeyboard(activity, true);
            case TkKeyboardManager.KEY_TYPE_MERCHANDISE:
                return new TFStockKeyboard(activity);
            case TkKeyboardManager.KEY_TYPE_COMMON:
                return new CommonKeyboard(activity);
            case TkKeyboardManager.KEY_TYPE_THIRD_BOARD:
                return new StockKeyboard(activity, type);
            case TkKeyboardManager.KEY_TYPE_IOS_DIGITAL:
                return new IOSDigitalKeyboard(activity);
            case TkKeyboardManager.KEY_TYPE_IOS_DIGITAL_RANDOM:
                return new IOSDigitalRandomKeyboard(activity);
            case TkKeyboardManager.KEY_TYPE_IOS_ALPHABET:
                return new TFAlphabetKeyboard(activity);
            case TkKeyboardManager.KEY_TYPE_IOS_SIGN_DIGITAL:
            case TkKeyboardManager.KEY_TYPE_IOS_SIGN:
                return new IOSSignKeyboard(activity);
            case TkKeyboardManager.KEY_TYPE_STOCK:
            default:
                return new StockKeyboard(activity);
        }
    }

    private View keyboardView() {
        if (keyboard instanceof BaseKeyboard) {
            return ((BaseKeyboard) keyboard).getRootView();
        } else if (keyboard instanceof TFAlphabetKeyboard) {
            return ((TFAlphabetKeyboard) keyboard).getKeyboardView();
        } else if (keyboard instanceof TFStockKeyboard) {
            return ((TFStockKeyboard) keyboard).getRootView();
        } else if (keyboard instanceof IOSDigitalKeyboard) {
            return ((IOSDigitalKeyboard) keyboard).getRootView();
        } else if (keyboard instanceof IOSDigitalRandomKeyboard) {
            return ((IOSDigitalRandomKeyboard) keyboard).getRootView();
        } else {
            return ((IOSSignKeyboard) keyboard).getRootView();
        }
    }

    private void ensureKeyboard() {
        if (keyboard != null) {
            return;
        }
        keyboard = createKeyboard();
        bindKeyboard();
    }

    private void bindKeyboard() {
        KeyboardEventListener listener = new KeyboardEventListener() {
            @Override
            public void onKeyEvent(int keyCode) {
                handleKey(keyCode);
            }
        };
        if (keyboard instanceof BaseKeyboard) {
            ((BaseKeyboard) keyboard).setOnKeyboardActionListener(listener);
            ((BaseKeyboard) keyboard).setTheme(theme);
        } else if (keyboard instanceof TFBaseKeyboard) {
            setTFListener((TFBaseKeyboard) keyboard, listener);
            ((TFBaseKeyboard) keyboard).setTheme(theme);
        } else {
            setIOSListener((IOSBaseKeyboard) keyboard, listener);
            ((IOSBaseKeyboard) keyboard).setTheme(theme);
        }
    }

    private static void setTFListener(TFBaseKeyboard keyboard, KeyboardEventListener listener) {
        if (keyboard instanceof TFAlphabetKeyboard) {
            ((TFAlphabetKeyboard) keyboard).setOnKeyboardActionListener(listener);
        } else {
            ((TFStockKeyboard) keyboard).setOnKeyboardActionListener(listener);
        }
    }

    private static void setIOSListener(IOSBaseKeyboard keyboard, KeyboardEventListener listener) {
        if (keyboard instanceof IOSDigitalKeyboard) {
            ((IOSDigitalKeyboard) keyboard).setOnKeyboardActionListener(listener);
        } else if (keyboard instanceof IOSDigitalRandomKeyboard) {
            ((IOSDigitalRandomKeyboard) keyboard).setOnKeyboardActionListener(listener);
        } else {
            ((IOSSignKeyboard) keyboard).setOnKeyboardActionListener(listener);
        }
    }

    /** The text a code types: its character, or the stock prefixes and "." / "00" of the function codes. */
    private static String textOf(int keyCode) {
        switch (keyCode) {
            case -21:
                return "600";
            case -22:
                return "601";
            case -23:
                return "000";
            case -24:
                return "002";
            case -25:
                return "300";
            case -26:
                return ".";
            case -27:
                return "00";
            default:
                return keyCode >= 0 ? String.valueOf((char) keyCode) : null;
        }
    }

    /** Puts the given keyboard up in place of the one showing. */
    private void swapKeyboard(Object next) {
        if (isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        keyboard = next;
        bindKeyboard();
        show();
    }

    /**
     * Types, deletes (-5), clears (-2) or closes the keyboard (-3 confirm, -4 hide, -15 dismiss,
     * -17 cancel) as TkKeyboardManager does; ABC (-7) of the stock and common keyboards brings up the
     * English keyboard and its 123 (-1) brings the type's own back. Every code also goes to the listeners.
     */
    void handleKey(int keyCode) {
        Editable text = editText.getText();
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        String typed = textOf(keyCode);
        if (typed != null) {
            text.replace(start, end, typed);
        } else if (keyCode == KeyboardEventListener.KEY_DELETE) {
            if (start != end) {
                text.delete(start, end);
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
        } else if (keyCode == -2) {
            text.clear();
        } else if (keyCode == -7 && typeKeyboard == null) {
            typeKeyboard = keyboard;
            swapKeyboard(new EnglishKeyboard(activity));
        } else if (keyCode == -1 && typeKeyboard != null) {
            Object previousKeyboard = typeKeyboard;
            typeKeyboard = null;
            swapKeyboard(previousKeyboard);
        } else if (keyCode == KeyboardEventListener.KEY_CONFIRM || keyCode == KeyboardEventListener.KEY_ENTER
                || keyCode == KeyboardEventListener.KEY_DISMISS || keyCode == KeyboardEventListener.KEY_CANCEL) {
            dismiss();
        }
        if (extraListener != null) {
            extraListener.onKeyEvent(keyCode);
        }
        if (keyCodeListener != null) {
            keyCodeListener.onKeyCode(keyCode);
        }
    }

    public void show() {
        instance = this;
        if (isShowing() || activity.isFinishing()) {
            return;
        }
        ensureKeyboard();
        View view = keyboardView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setVisibility(View.VISIBLE);
        int height = (int) ScreenUtil.dpToPx(activity, type == TkKeyboardManager.KEY_TYPE_STOCK || type == TkKeyboardManager.KEY_TYPE_THIRD_BOARD ? keyHeight : keyboardHeight);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        if (visibleListener != null) {
            visibleListener.onShow(height);
        }
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        int height = popupWindow.getContentView().getHeight();
        popupWindow.dismiss();
        popupWindow = null;
        if (visibleListener != null) {
            visibleListener.onDismiss(height);
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void setTheme(short theme) {
        this.theme = theme;
        if (keyboard instanceof BaseKeyboard) {
            ((BaseKeyboard) keyboard).setTheme(theme);
        } else if (keyboard instanceof TFBaseKeyboard) {
            ((TFBaseKeyboard) keyboard).setTheme(theme);
        } else if (keyboard instanceof IOSBaseKeyboard) {
            ((IOSBaseKeyboard) keyboard).setTheme(theme);
        }
    }

    /** With trans true, the field never opens the system keyboard, only this one. */
    public void setTransSystemKeyboard(Activity activity, boolean trans) {
        editText.setShowSoftInputOnFocus(!trans);
    }

    public void setKeyCodeListener(KeyCodeListener listener) {
        this.keyCodeListener = listener;
    }

    void setKeyboardEventListener(KeyboardEventListener listener) {
        this.extraListener = listener;
    }

    public void setKeyboardVisibleListener(KeyboardVisibleListener listener) {
        this.visibleListener = listener;
    }
}
