/*
 * Lets a tap on the layout's own area act on one child: the first focusable EditText or CheckBox
 * met while the layout draws its direct children. drawChild records that child once in focusView
 * and in the matching typed field, and onTouchEvent then uses it, so touches that arrive before
 * the first draw do nothing extra. An EditText gets focus, a caret at the end of its text and the
 * soft keyboard; a CheckBox gets focus and has its check state toggled. Background skinning is
 * handed to a SkinCompatBackgroundHelper.
 */
package com.jalvirex.android.quotation.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.jalvirex.skin.widget.SkinningInterface;
import com.jalvirex.skin.widget.helper.SkinCompatBackgroundHelper;

/**
 * 点击布局时，将焦点交给第一个可获取焦点的 EditText 或 CheckBox
 */
public class FocusRelativeLayout extends RelativeLayout implements SkinningInterface {
    private SkinCompatBackgroundHelper mBackgroundTintHelper;
    /**
     * Set once by drawChild and never cleared, so the captured child stays the target even if it
     * later stops being focusable or is removed.
     */
    private View focusView;
    private EditText firstEdit;
    private CheckBox firstCheckBox;

    public FocusRelativeLayout(Context context) {
        this(context,null);
    }

    public FocusRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public FocusRelativeLayout(Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Child draw order decides which candidate wins; an EditText and a CheckBox count equally,
        // whichever is drawn first.
        if (focusView == null &&child instanceof EditText&&child.isFocusable()){
            focusView = firstEdit = (EditText) child;
        }else if (focusView ==null && child instanceof CheckBox && child.isFocusable()){
            focusView = firstCheckBox = (CheckBox) child;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This branch runs for every event that reaches this method (down, move, up), not only the
        // first, so the focus, caret and keyboard requests repeat through one gesture.
        if (focusView!=null &&focusView instanceof EditText){
            focusView.requestFocus();
            // Moves the caret past the last character, e.g. text "abc" gives position 3; null text
            // gives 0.
            firstEdit.setSelection(firstEdit.getText()==null?0:firstEdit.getText().length());
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.showSoftInput(focusView, 0);
        }else if (focusView!=null&&focusView instanceof CheckBox&&event.getActionMasked()==MotionEvent.ACTION_DOWN){
            focusView.requestFocus();
            // Flips the check state once per tap, when the finger goes down.
            firstCheckBox.setChecked(!firstCheckBox.isChecked());
        }
        // The superclass result is returned unchanged, so the tap handling above does not by
        // itself decide whether the event is consumed.
        return super.onTouchEvent(event);
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void setSkinning(Resources.Theme theme) {

    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        // The helper is assigned only after super(...) returns, so this guard covers any call made
        // during superclass construction.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void updateSkin() {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }
        invalidate();
    }
}
