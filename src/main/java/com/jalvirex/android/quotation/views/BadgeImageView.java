package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.jalvirex.android.aqf.utils.HQMenuPFUtil;

/**
 * ImageView with a red "new" dot (or a given badge image) at its top right corner. hideBadge hides the dot and stores,
 * under the given key, that it was seen (HQMenuPFUtil), so it stays hidden.
 */
public class BadgeImageView extends AppCompatImageView {

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showBadge = false;
    private int magnification = 1;
    private Drawable badgeDrawable;

    public BadgeImageView(Context context) {
        this(context, null);
    }

    public BadgeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        badgePaint.setColor(0xffff3b30);
    }

    public void isShowBadge(boolean show) {
        if (showBadge != show) {
            showBadge = show;
            invalidate();
        }
    }

    public boolean isBadgeShown() {
        return showBadge;
    }

    public void hideBadge(String key) {
        isShowBadge(false);
        HQMenuPFUtil.putBoolean(getContext(), key, false);
    }

    /**
     * Dot radius in multiples of 1 dp (default 1, i.e. about 2 dp).
     */
    public void setMagnification(int magnification) {
        this.magnification = Math.max(1, magnification);
        invalidate();
    }

    /**
     * Draws this image as the badge instead of the dot (null: the dot).
     */
    public void setIconBadgeDrawable(Drawable drawable) {
        badgeDrawable = drawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBadge && badgeDrawable != null) {
            int w = badgeDrawable.getIntrinsicWidth() > 0 ? badgeDrawable.getIntrinsicWidth() : getWidth() / 3;
            int h = badgeDrawable.getIntrinsicHeight() > 0 ? badgeDrawable.getIntrinsicHeight() : getHeight() / 3;
            badgeDrawable.setBounds(getWidth() - w, 0, getWidth(), h);
            badgeDrawable.draw(canvas);
        } else if (showBadge) {
            float radius = 2 * magnification * getResources().getDisplayMetrics().density / (magnification > 1 ? 2 : 1);
            canvas.drawCircle(getWidth() - radius, radius, radius, badgePaint);
        }
    }
}
