/*
 * Skin-aware version of the refresh library's classic footer that routes its background through a
 * skin background helper. The constructor creates the helper and loads the background attributes;
 * later background changes and skin updates are forwarded to it; getView hands this footer itself
 * to the skin code.
 */
package com.jalvirex.android.quotation.views.smartrefreshhead;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.jalvirex.skin.widget.SkinningInterface;
import com.jalvirex.skin.widget.helper.SkinCompatBackgroundHelper;

public class SkinClassicFooter extends ClassicsFooter implements SkinningInterface {

    /**
     * Keeps the background resource for this view so the skin code can reapply it when the skin
     * changes.
     */
    private SkinCompatBackgroundHelper mBackgroundTintHelper;

    public SkinClassicFooter(Context context) {
        this(context, null);
    }

    public SkinClassicFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinClassicFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        // The field is still null while the superclass constructor runs, so a background set from
        // there reaches only the view and not the helper.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void updateSkin() {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }
    }

    @Override
    public void setSkinning(Resources.Theme theme) {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.setSkinning(this, theme);
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
