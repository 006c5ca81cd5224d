/*
 * Closes the soft keyboard for an activity's focused view, and gives an EditText a clear icon. A
 * text watcher puts the icon in the right drawable slot while the box holds text, and a touch
 * listener reads that same slot to spot taps on it.
 */
package com.velbedex.witinvest.commonsdk.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.velbedex.witinvest.commonres.R;

/**
 * Keyboard and search-box helpers.
 */
public final class ViewHelper {
    private ViewHelper() {
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Shows a clear icon at the right of the box while it holds text; a tap on it empties the box. */
    public static void eidtTextViewAddRightDrawableClean(final EditText editText) {
        final Drawable clean = editText.getResources().getDrawable(R.drawable.public_search_close);
        // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set here; the
        // tap test below also uses this width.
        clean.setBounds(0, 0, clean.getIntrinsicWidth(), clean.getIntrinsicHeight());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Drawable[] d = editText.getCompoundDrawables();
                // Only the right slot changes. Text already in the box before this call shows no
                // icon until the next edit.
                editText.setCompoundDrawables(d[0], d[1], s.length() > 0 ? clean : null, d[3]);
            }
        });
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Drawable right = editText.getCompoundDrawables()[2];
                // A release counts when it falls right of the icon's left edge: width 600, right
                // padding 20 and icon 48 give x above 532. Emptying the text fires
                // afterTextChanged, which drops the icon.
                if (right != null && event.getAction() == MotionEvent.ACTION_UP
                        && event.getX() > editText.getWidth() - editText.getPaddingRight() - right.getBounds().width()) {
                    editText.setText("");
                    return true;
                }
                return false;
            }
        });
    }
}
