/*
 * LinearLayout that, on touch, moves focus to its first focusable EditText or CheckBox child. An
 * EditText gets the cursor at its end and the soft keyboard, and a CheckBox is toggled. The target
 * is chosen while children are drawn, so no touch has any effect before the first draw. A skin
 * background helper keeps the background in step with skin changes.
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
import android.widget.LinearLayout;

import com.jalvirex.skin.widget.SkinningInterface;
import com.jalvirex.skin.widget.helper.SkinCompatBackgroundHelper;

/**
 * 点击后直接定位焦点到首个条目
 */
public class FocusLinearLayout extends LinearLayout implements SkinningInterface {

    private EditText firstEdit;
    private CheckBox firstCheckBox;
    private View focusView;
    private SkinCompatBackgroundHelper mBackgroundTintHelper;

    public FocusLinearLayout(Context context) {
        this(context, null);
    }
    public FocusLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs,defStyleAttr);
    }

    /**
     * Picks the first focusable EditText or CheckBox among the direct children in draw order. It
     * keeps that child for the life of the view, even if the child is later removed or another one
     * is added.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if(focusView == null) {
            if (child instanceof EditText && child.isFocusable()) {
                this.focusView = firstEdit = (EditText) child;
            } else if (child instanceof CheckBox && child.isFocusable()) {
                focusView = firstCheckBox = (CheckBox) child;
            }
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs for every event this view handles, and still passes the event on to LinearLayout
        // afterwards.
        if(focusView != null) {
            if(focusView instanceof EditText) {
                focusView.requestFocus();
                // A null text gives position 0; otherwise the cursor goes after the last
                // character.
                firstEdit.setSelection(firstEdit.getText() == null ? 0 : firstEdit.getText().length());
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(focusView, 0);
                }
            } else if (focusView instanceof CheckBox) {
                focusView.requestFocus();
                firstCheckBox.setChecked( ! firstCheckBox.isChecked());
            }
        }
        return super.onTouchEvent(event);
    }
    /**
     * The null check covers calls made before the helper is assigned, that is, during the
     * superclass constructor.
     */
    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        super.setBackgroundResource(resid);
        if(mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resid);
        }
    }

    /**
     * Reapplies the skinned background and then redraws.
     */
    @Override
    public void updateSkin() {
        if(mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }
        invalidate();
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void setSkinning(Resources.Theme theme) {

    }
}
