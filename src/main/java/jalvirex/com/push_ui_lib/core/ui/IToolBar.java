/*
 * Toolbar contract used by BaseToolBarActivity and BaseToolBarFragment. It mirrors much of the
 * platform Toolbar API and adds positional left and right menu adders. The nested
 * OnMenuItemClickListener receives the id each menu item got when it was added, which in
 * CustomToolBarImpl is position + 1.
 */
package jalvirex.com.push_ui_lib.core.ui;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;

public interface IToolBar {
    void setBackground(int color);

    void setVisibility(int visibility);

    /**
     * position is the child index inside the menu layout; in CustomToolBarImpl a description
     * resource id of 0 or less means no description.
     */
    void addRightImageMenu(int position, @DrawableRes int resId, int contentDescriptionResId);

    void addRightImageMenu(int position, @DrawableRes int id, CharSequence contentDescription);

    /**
     * In CustomToolBarImpl, color is applied directly as a colour value, not as a resource id.
     */
    void addRightTextMenu(int position, String text, int color);

    void addLeftImageMenu(int position, @DrawableRes int id, int contentDescriptionResId);

    void addLeftImageMenu(int position, @DrawableRes int id, CharSequence contentDescription);

    void addLeftTextMenu(int position, String text);

    void setLogo(@DrawableRes int resId);

    void setLogo(Drawable drawable);

    Drawable getLogo();

    void setLogoDescription(@StringRes int resId);

    void setLogoDescription(CharSequence description);

    CharSequence getLogoDescription();

    /**
     * In CustomToolBarImpl, color is a colour resource id resolved through the context's
     * resources.
     */
    void setTitle(@StringRes int resId, int color);

    void setTitle(CharSequence title, int color);

    CharSequence getTitle();

    void setSubtitle(@StringRes int resId);

    void setSubtitle(CharSequence subtitle);

    CharSequence getSubtitle();

    void setTitleTextColor(@ColorInt int color);

    void setSubtitleTextColor(@ColorInt int color);

    CharSequence getNavigationContentDescription();

    void setNavigationContentDescription(@StringRes int resId);

    void setNavigationContentDescription(@Nullable CharSequence description);

    void setNavigationIcon(@DrawableRes int resId);

    void setNavigationIcon(@Nullable Drawable icon);

    Drawable getNavigationIcon();

    void setNavigationOnClickListener(View.OnClickListener listener);

    void setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener);

    /**
     * CustomToolBarImpl calls both methods but ignores their boolean results.
     */
    interface OnMenuItemClickListener {
        /**
         * 右侧Menu点击响应
         *
         * @param id 点击的ID
         */
        boolean onRightMenuItemClicked(int id);

        /**
         * 左侧Menu点击响应
         *
         * @param id 点击的ID
         */
        boolean onLeftMenuItemClicked(int id);
    }
}
