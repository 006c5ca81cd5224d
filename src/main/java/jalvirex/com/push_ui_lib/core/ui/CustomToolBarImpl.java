/*
 * Drives a custom toolbar layout instead of a platform Toolbar. The constructor looks up the title
 * view, the left and right menu LinearLayouts and the background layout inside the given view, and
 * reads the size dimensions once. Right-side menu items and the navigation icon are views created
 * in code, and each one uses this object as its click listener. onClick maps a view's id back
 * through the menu maps to the registered OnMenuItemClickListener. Logo, subtitle-colour and
 * navigation-description methods, and the left-menu adders, have empty bodies here.
 */
package jalvirex.com.push_ui_lib.core.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import jalvirex.com.push_ui_lib.R;

/**
 * 自定义通用标题栏
 */
public class CustomToolBarImpl implements Toolbar.OnMenuItemClickListener,
        View.OnClickListener, IToolBar {
    private final Context context;
    /**
     * Both base classes pass the view whose id is R.id.toolbar, and findViewById matches the view
     * itself first, so this is normally toolbarView itself cast to RelativeLayout.
     */
    private final RelativeLayout toolbarLayout;

    private CharSequence title;
    private CharSequence subtitle;

    private View toolbarView;
    /**
     * Keyed by the id given to each created menu view; onClick uses containsKey on these maps to
     * choose the callback. Each addRight* call adds an entry to rightMenuViews.
     */
    private Map<Integer, View> leftMenuViews;
    private Map<Integer, View> rightMenuViews;
    private OnMenuItemClickListener menuItemClickListener;
    /**
     * Pixel size used as width and height of image menu items and as height of text menu items.
     */
    private int actionBarSize;
    private ImageView navigationIconView;
    private int actionBarTextSize;
    private int actionBarTextPadding;
    private TextView titleView;

    private LinearLayout leftMenuLayout;
    private LinearLayout rightMenuLayout;

    public CustomToolBarImpl(Context context, View toolbarView) {
        this.toolbarView = toolbarView;
        this.context = context;
        leftMenuViews = new HashMap<Integer, View>();
        rightMenuViews = new HashMap<Integer, View>();

        // getDimensionPixelSize converts each dimension resource to whole pixels for the current
        // display.
        actionBarSize = this.context.getResources().getDimensionPixelSize(R.dimen.actionBarSize);
        actionBarTextSize = this.context.getResources().getDimensionPixelSize(R.dimen.actionBarTextSize);
        actionBarTextPadding = this.context.getResources().getDimensionPixelSize(R.dimen.actionBarTextPadding);
        titleView = (TextView) toolbarView.findViewById(R.id.toolbar_title);
        leftMenuLayout = (LinearLayout) toolbarView.findViewById(R.id.ll_toolbar_left_menu);
        rightMenuLayout = (LinearLayout) toolbarView.findViewById(R.id.ll_toolbar_right_menu);
        toolbarLayout = (RelativeLayout) toolbarView.findViewById(R.id.toolbar);
    }

    @Override
    public void setBackground(int color) {
        toolbarLayout.setBackgroundColor(color);
    }

    @Override
    public void setVisibility(int visibility) {
        toolbarView.setVisibility(visibility);
    }

    @Override
    public void addLeftImageMenu(int position, int iconResId, int textResId) {
    }

    @Override
    public void addLeftImageMenu(int position, int iconResId, CharSequence contentDescription) {
    }

    @Override
    public void addLeftTextMenu(int position, String text) {

    }

    @Override
    public void addRightImageMenu(int position, int iconResId, int textResId) {
        // A textResId of 0 or less stands for no description and is passed on as null.
        addRightImageMenu(position, iconResId, textResId > 0 ? context.getText(textResId) : null);
    }

    @Override
    public void addRightImageMenu(int position, int iconResId, CharSequence contentDescription) {
        ImageView imageView = createMenuImageView();
        imageView.setImageResource(iconResId);
        rightMenuLayout.addView(imageView, position);
        // The id is position + 1, so the item at position 0 reports id 1 to the listener. Two
        // items added at the same position get the same id, and the later one replaces the earlier
        // in rightMenuViews. For example, addRightImageMenu(0, ...) followed by
        // addRightTextMenu(0, ...) leaves both views in the layout, both with id 1.
        int id = position + 1;
        imageView.setId(id);
        rightMenuViews.put(id, imageView);
    }

    @Override
    public void addRightTextMenu(int position, String text, int color) {
        TextView menu = createMenuTextView();
        menu.setText(text);
        // The fixed size 16 replaces the size set in createMenuTextView. color is applied directly
        // as a colour value, unlike setTitle, which takes a colour resource id.
        menu.setTextSize(16);
        menu.setTextColor(color);
        rightMenuLayout.addView(menu, position);
        // Ids follow the same position + 1 rule as image menu items, so text and image items share
        // one id space.
        int id = position + 1;
        menu.setId(id);
        rightMenuViews.put(id, menu);
    }

    @Override
    public void setOnMenuItemClickListener(
            OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setLogo(@DrawableRes int resId) {

    }

    @Override
    public void setLogo(Drawable drawable) {

    }

    @Override
    public Drawable getLogo() {
        return null;
    }

    @Override
    public void setLogoDescription(@StringRes int resId) {
    }

    @Override
    public void setLogoDescription(CharSequence logoDesc) {
    }

    @Override
    public CharSequence getLogoDescription() {
        return null;
    }

    @Override
    public void setTitle(@StringRes int resId, int color) {
        setTitle(context.getText(resId), color);
    }

    @Override
    public void setTitle(CharSequence title, int color) {
        if (titleView != null) {
            titleView.setText(title);
            // color is treated as a colour resource id, so passing a raw colour value makes the
            // resource lookup throw.
            titleView.setTextColor(context.getResources().getColor(color));
        }
        // The title is kept even when the layout has no title view, so getTitle always returns the
        // last value set.
        this.title = title;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public void setSubtitle(@StringRes int resId) {
        setSubtitle(context.getText(resId));
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        // Only stored and returned by getSubtitle; no view in this class shows it.
        this.subtitle = subtitle;
    }

    @Override
    public CharSequence getSubtitle() {
        return subtitle;
    }

    @Override
    public CharSequence getNavigationContentDescription() {
        return null;
    }


    @Override
    public void setNavigationContentDescription(@StringRes int resId) {
    }

    @Override
    public void setNavigationContentDescription(@Nullable CharSequence description) {
    }

    @Override
    public void setNavigationIcon(@DrawableRes int resId) {
        // Created once and inserted at index 0 of the left layout, so it stays leftmost; later
        // calls only change the image.
        if (navigationIconView == null) {
            navigationIconView = createMenuImageView();
            leftMenuLayout.addView(navigationIconView, 0);
        }

        navigationIconView.setImageResource(resId);
    }

    @Override
    public void setNavigationIcon(@Nullable Drawable icon) {
        if (navigationIconView == null) {
            navigationIconView = createMenuImageView();
            leftMenuLayout.addView(navigationIconView, 0);
        }

        navigationIconView.setImageDrawable(icon);
    }

    @Override
    public Drawable getNavigationIcon() {
        // Returns null until one of the setNavigationIcon overloads has created the view.
        if (navigationIconView != null) {
            return navigationIconView.getDrawable();
        }

        return null;
    }

    @Override
    public void setNavigationOnClickListener(View.OnClickListener listener) {
        // This only has an effect after setNavigationIcon has created the view; an earlier call
        // drops the listener without notice.
        if (navigationIconView != null) {
            navigationIconView.setOnClickListener(listener);
        }
    }

    /**
     * Builds a square view of action-bar size with a centred image, the shared pressed-state
     * background and this object as click listener. The navigation icon is built here too and
     * sends clicks to onClick until setNavigationOnClickListener replaces the listener. It has no
     * id in either map, so onClick does nothing for it.
     */
    private ImageView createMenuImageView() {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(actionBarSize, actionBarSize));
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setBackgroundResource(R.drawable.selector_titlebar_item);
        imageView.setOnClickListener(this);
        return imageView;
    }

    private TextView createMenuTextView() {
        TextView text = new TextView(context);
        text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, actionBarSize));
        text.setTextSize(actionBarTextSize);
        text.setGravity(Gravity.CENTER);
        text.setPadding(actionBarTextPadding, actionBarTextPadding, actionBarTextPadding, actionBarTextPadding);
        text.setTextColor(context.getResources().getColor(R.color.white_fff));
        text.setBackgroundResource(R.drawable.selector_titlebar_item);
        text.setOnClickListener(this);
        return text;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while no listener is registered. The two maps are checked
        // independently, and the boolean results of the callbacks are not used.
        if (menuItemClickListener != null) {
            int id = v.getId();
            if (rightMenuViews != null && rightMenuViews.containsKey(id)) {
                menuItemClickListener.onRightMenuItemClicked(id);
            }

            if (leftMenuViews != null && leftMenuViews.containsKey(id)) {
                menuItemClickListener.onLeftMenuItemClicked(id);
            }
        }
    }

    @Override
    public void setTitleTextColor(@ColorInt int color) {

    }

    @Override
    public void setSubtitleTextColor(@ColorInt int color) {
    }

    /**
     * Returning false tells a Toolbar the item was not handled here.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}
