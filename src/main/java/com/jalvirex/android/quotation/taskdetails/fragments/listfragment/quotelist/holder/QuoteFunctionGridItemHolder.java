/*
 * Holder for a function grid cell: a BadgeImageView icon and a name label, set through chained
 * setters. An icon can come from a resource id or from a drawable name; a name is looked up in
 * this package's drawables, loaded through SkinCompatResources and cached per holder. The badge
 * depends on the label, because setNeedNewIcon and hideBadgeIcon build their preference key from
 * SP_TAG plus the current name text. setName must therefore run first, and setNeedNewIcon throws
 * if it has not.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.android.aqf.utils.HQMenuPFUtil;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.views.BadgeImageView;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.HashMap;

public class QuoteFunctionGridItemHolder extends BaseQuoteListHolder {
    /**
     * Key prefix: for a name "Quotes" the badge key is HS_LIST_FUNC_Quotes.
     */
    private final String SP_TAG = "HS_LIST_FUNC_";

    private BadgeImageView iconImg;

    private TextView nameTv;

    private HashMap<String, Drawable> mDrawableCache = new HashMap<String, Drawable>();

    public QuoteFunctionGridItemHolder(View baseView) {
        super(baseView,  baseView.findViewById(R.id.tk_hq_quoteList_function_grid_item_root));

        iconImg = (BadgeImageView) baseView.findViewById(R.id.tk_hq_quoteList_function_grid_item_icon);
        nameTv = (TextView) baseView.findViewById(R.id.tk_hq_quoteList_function_grid_item_name);
    }

    public QuoteFunctionGridItemHolder setIconRes(@DrawableRes int resId){

        iconImg.setImageResource(resId);
        return  this;
    }

    public QuoteFunctionGridItemHolder setIconRes(String drawableName){


        Drawable drawable = mDrawableCache.get(drawableName);

        // A failed lookup also stores null here, so the same name is looked up again on the next
        // call.
        if (drawable == null) {
            drawable = getDrawableByName(iconImg.getContext(), drawableName);

            mDrawableCache.put(drawableName, drawable);
        }

        // When no drawable matches, the icon keeps whatever image it had before.
        if (drawable != null) {
            iconImg.setImageDrawable(drawable);
        }
        return  this;
    }

    public QuoteFunctionGridItemHolder setNeedNewIcon(boolean isNeedNew){

        // Throws IllegalArgumentException when the label is empty, since the badge key below is
        // built from it.
        if (VerifyUtils.isEmptyStr(nameTv.getText().toString()))  {
            throw new IllegalArgumentException("\u5fc5\u987b\u8981\u5148\u8c03\u7528setName()");
        }

        // Shows the badge only when the caller asks for it and the stored value for this key is
        // true; a key with no stored value counts as true.
        iconImg.isShowBadge(isNeedNew &&
                HQMenuPFUtil.getBoolean(iconImg.getContext(), SP_TAG + nameTv.getText().toString(), true));
        return  this;
    }

    public QuoteFunctionGridItemHolder setName(String name){

        nameTv.setText(name);
        return  this;
    }

    public QuoteFunctionGridItemHolder setNameTvColor(int color){
        nameTv.setTextColor(color);
        return  this;
    }

    public void hideBadgeIcon(){
        // Uses the same key as setNeedNewIcon, so the label must not change between the two calls
        // or a different key is used.
        iconImg.hideBadge(SP_TAG + nameTv.getText().toString());
    }


    private static Drawable getDrawableByName(Context mContext, String drawableName) {

        // Empty names return null without touching resources.
        if (VerifyUtils.isEmptyStr(drawableName)) {

            return null;
        }

        // getIdentifier searches this package's drawables and returns 0 when nothing matches.
        int resourceId = mContext.getResources().getIdentifier(drawableName, "drawable",
                mContext.getPackageName());
        if (resourceId != 0) {

            // The id is resolved through SkinCompatResources instead of mContext.getResources().
            return SkinCompatResources.getInstance().getDrawable(resourceId);
        }

        return null;
    }


}
