/*
 * A RecyclerView with skin switching. The helper handles the background from XML and from
 * setBackgroundResource, and updateSkin also reaches the item decorations and the visible rows.
 * updateSkin re-applies the background skin, passes the update to each decoration that implements
 * SkinningInterface, and then asks the adapter to rebind. setSkinning applies a theme through the
 * helper, and getView returns this list.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.jalvirex.skin.widget.SkinningInterface;

public class SkinSupportRecycleView extends RecyclerView implements com.jalvirex.skin.widget.SkinningInterface {
    private com.jalvirex.skin.widget.helper.SkinCompatBackgroundHelper mBackgroundTintHelper;
    public SkinSupportRecycleView(Context context) {
        this(context, null);
    }

    public SkinSupportRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinSupportRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBackgroundTintHelper = new com.jalvirex.skin.widget.helper.SkinCompatBackgroundHelper(this);
        // Reads the background attributes given in XML, using the same defStyle passed to the
        // superclass.
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyle);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        // Guards calls made before the constructor assigns the helper.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
    }

    /**
     * 更新元素皮肤
     */
    @Override
    public void updateSkin() {
        if (mBackgroundTintHelper != null){
            mBackgroundTintHelper.applySkin();
        }
        // Decorations are walked by index. Those that don't implement SkinningInterface are
        // skipped.
        int cout = getItemDecorationCount();
        for (int index = 0; index < cout; index++) {
            ItemDecoration itemDecoration = getItemDecorationAt(index);
            if (itemDecoration instanceof SkinningInterface) {
                ((SkinningInterface) itemDecoration).updateSkin();
            }
        }
        // notifyDataSetChanged rebinds every visible item so rows pick up the new skin. Nothing
        // happens when no adapter is set.
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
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
        return this;
    }
}
