/*
 * Shows a rating as a horizontal row of star ImageViews, filled ones first and then outline ones
 * up to five. Stars are created only when setFillStarsNum is called.
 */
package com.jalvirex.zhyt.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.android.jalvirex.zhyw.compoment.utils.ChangePxFromDp;
import com.jalvirex.zhyt.android.R;

public class FiveStarsView extends LinearLayout {
    private static final int MAX_STARS = 5;
    private int fillStars;
    private int starSizePx;
    private boolean drawNotFill = true;

    private LayoutParams starLayoutParams;

    public FiveStarsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Each star is a 13dp square with 2dp margins on both sides. All stars share this single
        // LayoutParams object.
        starSizePx = ChangePxFromDp.dp2px(getContext(),13);
        starLayoutParams = new LayoutParams(starSizePx,starSizePx);
        starLayoutParams.leftMargin = ChangePxFromDp.dp2px(getContext(),2);
        starLayoutParams.rightMargin = ChangePxFromDp.dp2px(getContext(),2);
    }

    /**
     * Read only inside setFillStarsNum, so it must be set before that call.
     */
    public void setDrawNotFill(boolean drawNotFill) {
        this.drawNotFill = drawNotFill;
    }

    /**
     * Appends views without removing existing children, so a second call adds a second row of
     * stars. With 3, the row shows 3 filled and 2 outline stars. With 7, the outline loop runs
     * zero times and 7 filled stars appear.
     */
    public void setFillStarsNum(int fillStars) {
        this.fillStars = fillStars;
        for (int i = 0; i < fillStars; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(starLayoutParams);
            imageView.setImageResource(R.mipmap.value_details_rate_soild);
            addView(imageView);
        }

        if (drawNotFill){
            for (int i = 0; i < MAX_STARS - fillStars; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(starLayoutParams);
                imageView.setImageResource(R.mipmap.value_details_rate_stroke);
                addView(imageView);
            }
        }

    }

    public FiveStarsView(Context context) {
        this(context,null);
    }
}
