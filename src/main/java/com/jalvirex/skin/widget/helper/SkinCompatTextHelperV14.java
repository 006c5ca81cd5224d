package com.jalvirex.skin.widget.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalvirex.skin.R;
import com.jalvirex.skin.content.res.SkinCompatResources;
import com.jalvirex.skin.widget.SkinningInterface;

/**
 * Skinning helper for a TextView. It records the resource IDs behind the text color, the hint
 * color and the four compound drawables, then resolves them through SkinCompatResources so a skin
 * change can apply them again.
 */
public class SkinCompatTextHelperV14 extends SkinCompatTextHelper {

    private int reservedResId = -1;

    private int reservedSecondResId = -1;

    private int reservedThirdResId = -1;

    protected SkinCompatTextHelperV14(TextView view) {
        super(view);
    }

    @Override
    @SuppressLint("PrivateResource")
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = view.getContext();
        TypedArray ta = null;
        try {
            // Each drawable ID is overwritten only when its attribute is present, so an ID the
            // field already holds survives XML that omits it. If a read throws, the trace is
            // printed and the previous IDs stay as they were.
            ta = context.obtainStyledAttributes(attrs, R.styleable.SkinCompatTextHelper, defStyleAttr, 0);
            if (ta.hasValue(R.styleable.AppCompatTextHelper_android_drawableLeft)){
                drawableLeftResId = ta.getResourceId(R.styleable.AppCompatTextHelper_android_drawableLeft, 0);
            }
            if (ta.hasValue(R.styleable.AppCompatTextHelper_android_drawableTop)){
                drawableTopResId = ta.getResourceId(R.styleable.AppCompatTextHelper_android_drawableTop, 0);
            }
            if (ta.hasValue(R.styleable.AppCompatTextHelper_android_drawableRight)){
                drawableRightResId = ta.getResourceId(R.styleable.AppCompatTextHelper_android_drawableRight, 0);
            }
            if (ta.hasValue(R.styleable.AppCompatTextHelper_android_drawableBottom)){
                drawableBottomResId = ta.getResourceId(R.styleable.AppCompatTextHelper_android_drawableBottom, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(ta != null){
                ta.recycle();
            }
        }

        try {
            // The same variable gets a fresh array here, because the first one was recycled in the
            // finally block above.
            ta = context.obtainStyledAttributes(attrs, R.styleable.SkinTextAppearance, defStyleAttr, 0);
            if (ta.hasValue(R.styleable.SkinTextAppearance_android_textColor)){
                textColorResId = ta.getResourceId(R.styleable.SkinTextAppearance_android_textColor, 0);
            }
            if (ta.hasValue(R.styleable.SkinTextAppearance_android_textColorHint)){
            	textColorHintResId = ta.getResourceId(R.styleable.SkinTextAppearance_android_textColorHint, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(ta != null){
                ta.recycle();
            }
        }

        // Applies the skin once all IDs are collected, so the first inflate already shows skinned
        // values.
        applySkin();
    }

    /**
     * Set the text appearance from the ID of the {@code TextAppearance} style. Reads the
     * textColor and textColorHint from that style and applies them.
     */
    @Override
    public void onSetTextAppearance(Context context, int resId) {
        TypedArray ta = null;
        try {
            ta = context.obtainStyledAttributes(resId, R.styleable.SkinTextAppearance);
            if (ta.hasValue(R.styleable.SkinTextAppearance_android_textColor)) {
                textColorResId = ta.getResourceId(R.styleable.SkinTextAppearance_android_textColor, 0);
            }
            if (ta.hasValue(R.styleable.SkinTextAppearance_android_textColorHint)) {
            	textColorHintResId = ta.getResourceId(R.styleable.SkinTextAppearance_android_textColorHint, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(ta != null){
                ta.recycle();
            }
        }

        // A text appearance only carries colors, so the compound drawables are not reapplied.
        applyTextColorResource();
        applyTextColorHintResource();
    }

    @Override
    @SuppressLint("PrivateResource")
	public void applyTextColorHintResource() {
    	// The checked ID replaces the stored one, so later applySkin calls start from the checked
    	// value.
    	textColorHintResId = checkResourceId(textColorHintResId);
    	ColorStateList hintColorStateList = null;
		// The appcompat default hint color is skipped, and the view's current hint color is left
		// untouched.
		if(textColorHintResId == R.color.abc_hint_foreground_material_light){
			return;
		}
		
		// An ID of 0 means no hint color was recorded, and the view keeps its current hint color.
		if(textColorHintResId != 0){
			hintColorStateList = SkinCompatResources.getInstance().getColorStateList(textColorHintResId);
            view.setHintTextColor(hintColorStateList);
        }
    	
    }

	@Override
	@SuppressLint("PrivateResource")
	public void applyTextColorResource() {
    	textColorResId = checkResourceId(textColorResId);
    	ColorStateList colorStateList = null;
        // Both appcompat default text colors are skipped, so views using the stock theme colors
        // are not recolored by a skin.
        if(textColorResId == R.color.abc_primary_text_disable_only_material_light 
        		|| textColorResId == R.color.abc_secondary_text_material_light){
        	return;
        }
        if(textColorResId != 0){
			colorStateList = SkinCompatResources.getInstance().getColorStateList(textColorResId);
            view.setTextColor(colorStateList);
        }
    }

    /**
     * Records the Drawables to appear to the start of, above, to the end of, and below
     * the text and applies them. Use 0 if you do not want a Drawable there. The start and end
     * Drawables are applied on the left and right.
     *
     * @param start   Resource identifier of the start Drawable.
     * @param top     Resource identifier of the top Drawable.
     * @param end     Resource identifier of the end Drawable.
     * @param bottom  Resource identifier of the bottom Drawable.
     */
    @Override
    public void onSetCompoundDrawablesRelativeWithIntrinsicBounds(
            @DrawableRes int start, @DrawableRes int top, @DrawableRes int end,
            @DrawableRes int bottom) {
        // Start and end are stored in the left and right fields, so start always lands on the left
        // side whatever the layout direction.
        drawableLeftResId = start;
        drawableTopResId = top;
        drawableRightResId = end;
        drawableBottomResId = bottom;

        applyCompoundDrawablesRelativeResource();
    }

    /**
     * Records the Drawables to appear to the left of, above, to the right of, and below
     * the text and applies them with their intrinsic bounds. Use 0 if you do not want a
     * Drawable there; if all four are 0 the current Drawables are kept.
     *
     * @param left   Resource identifier of the left Drawable.
     * @param top    Resource identifier of the top Drawable.
     * @param right  Resource identifier of the right Drawable.
     * @param bottom Resource identifier of the bottom Drawable.
     */
    @Override
    public void onSetCompoundDrawablesWithIntrinsicBounds(
            @DrawableRes int left, @DrawableRes int top, @DrawableRes int right,
            @DrawableRes int bottom) {
        drawableLeftResId = left;
        drawableTopResId = top;
        drawableRightResId = right;
        drawableBottomResId = bottom;
        
        applyCompoundDrawablesResource();
    }

	@Override
	public void applyCompoundDrawablesRelativeResource() {
		// Relative drawables go through the absolute setter, with start on the left and end on the
		// right.
		applyCompoundDrawablesResource();
	}
	
	@Override
	public void applyCompoundDrawablesResource() {
		// Each side is checked and stored back. A side whose ID is 0 passes null to the view,
		// which clears that side.
		drawableLeftResId = checkResourceId(drawableLeftResId);
		Drawable lDrawable = null;
		if(drawableLeftResId != 0){
			lDrawable = SkinCompatResources.getInstance().getDrawable(drawableLeftResId);
        }
		
		drawableTopResId = checkResourceId(drawableTopResId);
		Drawable tDrawable = null;
		if(drawableTopResId != 0){
			tDrawable = SkinCompatResources.getInstance().getDrawable(drawableTopResId);
        }
		
		drawableRightResId = checkResourceId(drawableRightResId);
        Drawable rDrawable = null;
        if(drawableRightResId != 0){
        	rDrawable = SkinCompatResources.getInstance().getDrawable(drawableRightResId);
        }
        
        drawableBottomResId = checkResourceId(drawableBottomResId);
        Drawable bDrawable = null;
        if(drawableBottomResId != 0){
        	bDrawable = SkinCompatResources.getInstance().getDrawable(drawableBottomResId);
        }

        // If all four IDs are 0, nothing is set and the view keeps its current drawables. Passing
        // four zeros therefore does not clear them.
        if (drawableLeftResId != 0 || drawableTopResId != 0 || drawableRightResId != 0 || drawableBottomResId != 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(lDrawable, tDrawable, rDrawable, bDrawable);
        }
    }

    @Override
    public int getTextColorResId() {
        return textColorResId;
    }
    
	@Override
	public void setSkinning(SkinningInterface skinning, Resources.Theme theme) {
		
	}

	@Override
	public void applySkin() {
		applyTextColorResource();
		applyTextColorHintResource();
		// The three steps are independent. An early return for a default color only skips that one
		// step.
		applyCompoundDrawablesResource();
	}
}
