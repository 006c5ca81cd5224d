package com.android.jalvirex.framework.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Binds a secure keyboard to an EditText: the keyboard opens when the field is touched (and, with
 * {@link #showKeyboardOnFocus} set, whenever it gains focus) and closes when it loses focus.
 */
public class KeyboardTools {

    /** When true, fields bound from now on open their keyboard as soon as they gain focus. */
    public static boolean showKeyboardOnFocus = false;

    /** Told of the field's focus changes after the keyboard has followed them. */
    public interface OnFocusChangeWithKeyboard {
        void onFocusChange(boolean hasFocus);
    }

    public static KeyboardManager initKeyBoard(Activity activity, EditText editText, short type) {
        return initKeyBoard(activity, editText, type, null, null);
    }

    public static KeyboardManager initKeyBoard(Activity activity, EditText editText, short type,
                                               OnFocusChangeWithKeyboard focusListener) {
        return initKeyBoard(activity, editText, type, focusListener, null);
    }

    public static KeyboardManager initKeyBoard(Activity activity, final EditText editText, short type,
                                               final OnFocusChangeWithKeyboard focusListener,
                                               KeyboardEventListener keyListener) {
        final KeyboardManager manager = new KeyboardManager(activity, editText, type);
        manager.setKeyboardEventListener(keyListener);
        manager.setTransSystemKeyboard(activity, true);
        final boolean showOnFocus = showKeyboardOnFocus;
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    editText.requestFocus();
                    manager.show();
                }
                return false;
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    manager.dismiss();
                } else if (showOnFocus) {
                    manager.show();
                }
                if (focusListener != null) {
                    focusListener.onFocusChange(hasFocus);
                }
            }
        });
        return manager;
    }

    /** The height of the system keyboard now showing (the part of the screen it hides), 0 when none. */
    public static int getSystemKeyboardHeight(Activity activity) {
        Rect visible = new Rect();
        View decor = activity.getWindow().getDecorView();
        decor.getWindowVisibleDisplayFrame(visible);
        int hidden = decor.getRootView().getHeight() - visible.bottom;
        return Math.max(0, hidden);
    }
}
