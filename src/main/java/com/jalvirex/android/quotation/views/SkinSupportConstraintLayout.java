/*
 * A ConstraintLayout that takes part in skin switching through SkinningInterface and hands all
 * background work to SkinCompatBackgroundHelper. The shorter constructors chain to the
 * three-argument one, which creates the helper and has it read the background attributes from XML.
 * setBackgroundResource, updateSkin and setSkinning all forward to that helper.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

import com.jalvirex.skin.widget.SkinningInterface;
import com.jalvirex.skin.widget.helper.SkinCompatBackgroundHelper;

public class SkinSupportConstraintLayout extends ConstraintLayout implements SkinningInterface {
    private SkinCompatBackgroundHelper mBackgroundTintHelper;
    public SkinSupportConstraintLayout(Context context) {
        this(context, null);
    }

    public SkinSupportConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public SkinSupportConstraintLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created after super returns, so any method the superclass constructor calls still sees a
        // null helper. That is why the null checks below are there.
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        // super applies the background first, and then the helper is told the resource id for
        // later skin updates.
        super.setBackgroundResource(resId);
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void updateSkin() {
        if (mBackgroundTintHelper != null){
            mBackgroundTintHelper.applySkin();
        }
    }

    @Override
    public void setSkinning(Resources.Theme theme) {
        if (mBackgroundTintHelper != null){
            mBackgroundTintHelper.setSkinning(this, theme);
        }
    }

    @Override
    public View getView() {
        return null;
    }
}
