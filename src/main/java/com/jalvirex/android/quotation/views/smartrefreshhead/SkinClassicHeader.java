/*
 * Skin-aware version of the refresh library's classic header, built the same way as the footer
 * variant. The constructor also replaces the status texts with fixed Chinese labels and sets the
 * time and title text sizes to 12. A skin background helper is created after that, and later
 * background changes and skin updates are forwarded to it.
 */
package com.jalvirex.android.quotation.views.smartrefreshhead;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.jalvirex.skin.widget.SkinningInterface;
import com.jalvirex.skin.widget.helper.SkinCompatBackgroundHelper;

public class SkinClassicHeader extends ClassicsHeader implements SkinningInterface {

    private SkinCompatBackgroundHelper mBackgroundTintHelper;

    public SkinClassicHeader(Context context) {
        this(context, null);
    }

    public SkinClassicHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinClassicHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // These assignments run after the superclass constructor, so they override the library's
        // default labels for this instance.
        REFRESH_HEADER_REFRESHING = "正在刷新中  ";
        REFRESH_HEADER_RELEASE = "释放刷新 ";
        REFRESH_HEADER_FINISH = "刷新完成  ";
        REFRESH_HEADER_FAILED = "刷新失败  ";
        // The text ends in an M-d HH:mm pattern, which leaves the date and time part of the
        // last-update line to be filled in.
        REFRESH_HEADER_UPDATE = "最后更新 M-d HH:mm";
        setTextSizeTime(12);
        setTextSizeTitle(12);
        // The helper is created last, so it is null during super(); the null checks below cover
        // background calls made before this point.
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void updateSkin() {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }
    }

    @Override
    public void setSkinning(Resources.Theme theme) {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.setSkinning(this, theme);
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
