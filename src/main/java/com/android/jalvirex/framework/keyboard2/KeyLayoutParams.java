package com.android.jalvirex.framework.keyboard2;

import android.widget.FrameLayout;

/**
 * Where a Key sits in its KeyContentView: the cell at (x, y) of cellWidth x cellHeight, and the
 * key inside it after the paddings (width x height).
 */
public class KeyLayoutParams extends FrameLayout.LayoutParams {

    public int x;
    public int y;
    public int cellWidth;
    public int cellHeight;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    public KeyLayoutParams(int width, int height) {
        super(width, height);
    }
}
