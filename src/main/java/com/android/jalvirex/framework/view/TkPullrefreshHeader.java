/*
 * Pull-to-refresh header that keeps the parent header's behaviour. Its constructor swaps in
 * Chinese status labels and a last-update format. Title and time text are set to size 12.
 */
package com.android.jalvirex.framework.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvirex.framework.support.pullrefresh.header.TkPullHeader;

public class TkPullrefreshHeader extends TkPullHeader {

    public TkPullrefreshHeader(Context context) {
        // The shorter constructors chain to the three-argument one so every path applies the same
        // labels and sizes.
        this(context, null);
    }

    public TkPullrefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TkPullrefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Overwrites inherited text fields after super has run; the trailing spaces are part of
        // the shown text.
        refreshFailedText = "刷新失败" + "  ";
        refreshFinishedText = "刷新完成" + "  ";
        refreshingText = "正在刷新中" + "  ";
        releaseToRefreshText = "释放刷新" + " ";
        lastUpdateFormat = "最后更新" + " M-d HH:mm";

        setTextSizeTime(12);
        setTextSizeTitle(12);
    }
}
