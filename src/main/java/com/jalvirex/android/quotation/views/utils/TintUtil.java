/*
 * Tints ImageView contents and drawable resources, with the color given either as a color resource
 * resolved through ContextCompat or as a ready color int. The methods that return a drawable can
 * make a mutated copy, so the tint does not reach other drawables that share the same constant
 * state.
 */
package com.jalvirex.android.quotation.views.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.ImageView;

/**
 * 变色工具类
 */
public class TintUtil {

    public static void tintImageViewByRes(ImageView imageView, @ColorRes int color) {
        // The view's current drawable is tinted in place and then set back on the view.
        Drawable tintDrawable = imageView.getDrawable();
        DrawableCompat.setTint(tintDrawable, ContextCompat.getColor(imageView.getContext(), color));
        imageView.setImageDrawable(tintDrawable);
    }

    public static void tintImageViewByColor(ImageView imageView, @ColorInt int color) {
        Drawable tintDrawable = imageView.getDrawable();
        DrawableCompat.setTint(tintDrawable, color);
        imageView.setImageDrawable(tintDrawable);
    }


    public static Drawable tintDrawableByRes(Context context, @DrawableRes int ico, @ColorRes int color, boolean needMutate) {
        Drawable tempLeftDraw = ContextCompat.getDrawable(context, ico);
        Drawable.ConstantState drawableConstantState = tempLeftDraw.getConstantState();

        Drawable tintDrawable = null;
        if (needMutate) {
            // A drawable without constant state cannot be cloned, so the loaded one is wrapped
            // directly; otherwise newDrawable supplies a separate instance to wrap.
            Drawable notMutableDrawable = drawableConstantState == null ? tempLeftDraw : drawableConstantState.newDrawable();
            tintDrawable = DrawableCompat.wrap(notMutableDrawable);
            // mutate gives the wrapper its own state, so the tint set below stays on this copy.
            tintDrawable = tintDrawable.mutate();
            // Bounds take the loaded drawable's intrinsic width and height, so the returned copy
            // can be drawn at its natural size.
            tintDrawable.setBounds(0, 0, tempLeftDraw.getIntrinsicWidth(), tempLeftDraw.getIntrinsicHeight());
        }
        // The tint goes on the mutated copy when one was made, otherwise on the loaded drawable.
        DrawableCompat.setTint(needMutate ? tintDrawable : tempLeftDraw, ContextCompat.getColor(context, color));
        return tintDrawable;
    }

    public static Drawable tintDrawableByColor(Context context, @DrawableRes int ico, @ColorInt int color, boolean needMutate) {
        Drawable tempLeftDraw = ContextCompat.getDrawable(context, ico);
        Drawable.ConstantState drawableConstantState = tempLeftDraw.getConstantState();

        Drawable tintDrawable = null;
        if (needMutate) {
            Drawable notMutableDrawable = drawableConstantState == null ? tempLeftDraw : drawableConstantState.newDrawable();
            tintDrawable = DrawableCompat.wrap(notMutableDrawable);
            tintDrawable = tintDrawable.mutate();
            tintDrawable.setBounds(0, 0, tempLeftDraw.getIntrinsicWidth(), tempLeftDraw.getIntrinsicHeight());
        }
        // Follows the same steps as tintDrawableByRes, but the color int is applied without a
        // resource lookup.
        DrawableCompat.setTint(needMutate ? tintDrawable : tempLeftDraw, color);
        return tintDrawable;

    }

    public static void tintDrawable(ImageView imageView, Context context, @DrawableRes int ico, @ColorInt int color) {
        // No copy is made here; the tint goes on the drawable exactly as ContextCompat.getDrawable
        // returns it.
        Drawable tempDrawable = ContextCompat.getDrawable(context, ico);
        DrawableCompat.setTint(tempDrawable, color);
        imageView.setImageDrawable(tempDrawable);
    }


}
