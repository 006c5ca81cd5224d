/*
 * Paints a translucent black bitmap over its whole area and clears holes in it at the window
 * bounds of the highlighted views picked by the current mode, while each shown info's style adds
 * hint views as children. showHighLight moves an index through steps whose count depends on the
 * mode. shownInfos maps that index to infos, and both onDraw and showHighLight read it, so holes
 * and hints stay in step. Closing detaches the overlay, frees the bitmap, and tells
 * GuideViewHelper and the dismiss listener.
 */
package com.jalvirex.android.quotation.views.guideview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalvirex.android.quotation.views.guideview.shape.GuideViewShape;
import com.jalvirex.android.quotation.views.guideview.style.BaseLayoutStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide overlay: a dark layer over the whole window with a hole around each highlighted view of
 * the current group, and the group's hint views (BaseLayoutStyle) beside them. A tap shows the
 * next group (or the next view, when not shown by group); after the last one the overlay goes
 * away and the OnDismissListener is told. GuideViewHelper builds and shows it.
 */
public class GuideView extends FrameLayout implements View.OnClickListener {

    private final Paint layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Keyed by group id; valueAt walks the groups in ascending key order, which sets the order of
     * the steps.
     */
    private SparseArray<GuideGroup> guideGroups = new SparseArray<>();
    /**
     * Alpha of the black layer; the default 0xaa is 170 of 255.
     */
    private int layerAlpha = 0xaa;
    private int blur = 0;
    private float roundX = 5;
    private float roundY = 5;
    private float padding = 0;
    /**
     * The mode flags are checked in the order showAll, showByGroupID, showByGroup, so an earlier
     * one wins; with none set, each view is its own step.
     */
    private boolean showAll = false;
    private boolean showByGroup = false;
    private boolean showByGroupID = false;
    private boolean autoNext = false;
    private int currentGroupId = 0;
    /** index of the group shown (showByGroup) or of the view shown, over all groups */
    private int highLightIndex = 0;
    private OnDismissListener onDismissListener;
    /**
     * Kept between draws and recreated only when the size changes; closeGuideView recycles it.
     */
    private Bitmap layer;

    public GuideView(Context context) {
        super(context);
        // FrameLayout skips onDraw by default; without this the layer would never be painted.
        setWillNotDraw(false);
        // Clickable so the overlay takes the taps instead of the views under it.
        setClickable(true);
        // CLEAR makes whatever this paint covers fully transparent in the layer bitmap, which is
        // how the holes are cut.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Keeps the groups and mode flags; only returns to the first step and drops the hint views.
     */
    public void reset() {
        highLightIndex = 0;
        removeAllViews();
        invalidate();
    }

    /**
     * Darkness of the layer, 0 (none) to 255.
     */
    public void setAlpha(int alpha) {
        // Clamped: 300 becomes 255 and -5 becomes 0.
        layerAlpha = Math.max(0, Math.min(255, alpha));
        invalidate();
    }

    public void setBlur(int radius) {
        blur = radius;
        invalidate();
    }

    /**
     * The round and padding setters, unlike setAlpha and setBlur, do not invalidate; their new
     * values show at the next draw.
     */
    public void setRoundX(float roundX) {
        this.roundX = roundX;
    }

    public void setRoundY(float roundY) {
        this.roundY = roundY;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowByGroup(boolean showByGroup) {
        this.showByGroup = showByGroup;
    }

    public boolean isShowByGroup() {
        return showByGroup;
    }

    public void setShowByGroupID(boolean showByGroupID) {
        this.showByGroupID = showByGroupID;
    }

    public boolean isShowByGroupID() {
        return showByGroupID;
    }

    public void setAutoNext(boolean autoNext) {
        this.autoNext = autoNext;
    }

    public void setCurrentGroupId(int currentGroupId) {
        this.currentGroupId = currentGroupId;
    }

    public int getCurrentGroupId() {
        return currentGroupId;
    }

    public void setGuideGroups(SparseArray<GuideGroup> guideGroups) {
        // Null becomes an empty array so the other methods need no null checks.
        this.guideGroups = guideGroups != null ? guideGroups : new SparseArray<GuideGroup>();
    }

    public SparseArray<GuideGroup> getGuideGroups() {
        return guideGroups;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /** the guide infos whose holes are shown now */
    private List<GuideGroupInfo> shownInfos() {
        // Builds a fresh list each call; it is empty when there are no groups or the index is past
        // the last step.
        List<GuideGroupInfo> infos = new ArrayList<>();
        if (guideGroups.size() == 0) {
            return infos;
        }
        if (showAll) {
            for (int i = 0; i < guideGroups.size(); i++) {
                infos.addAll(guideGroups.valueAt(i).getGuideGroupInfoList());
            }
        } else if (showByGroupID) {
            // Groups are looked up by key here, not by index; an unknown id shows no holes.
            GuideGroup group = guideGroups.get(currentGroupId);
            if (group != null) {
                infos.addAll(group.getGuideGroupInfoList());
            }
        } else if (showByGroup) {
            if (highLightIndex < guideGroups.size()) {
                infos.addAll(guideGroups.valueAt(highLightIndex).getGuideGroupInfoList());
            }
        } else {
            // highLightIndex counts views across groups: with group sizes 2 and 3, index 3 skips
            // the first group (leaving index 1) and picks the second view of the second group.
            int index = highLightIndex;
            for (int i = 0; i < guideGroups.size(); i++) {
                List<GuideGroupInfo> list = guideGroups.valueAt(i).getGuideGroupInfoList();
                if (index < list.size()) {
                    infos.add(list.get(index));
                    break;
                }
                index -= list.size();
            }
        }
        return infos;
    }

    /**
     * showAll and showByGroupID have one step, so the first advance closes the guide; with group
     * sizes 2 and 3, showByGroup gives 2 steps and the per-view mode gives 5.
     */
    private int stepCount() {
        if (showAll || showByGroupID) {
            return 1;
        }
        if (showByGroup) {
            return guideGroups.size();
        }
        int count = 0;
        for (int i = 0; i < guideGroups.size(); i++) {
            count += guideGroups.valueAt(i).getGuideGroupInfoSize();
        }
        return count;
    }

    /**
     * Goes on to the next view or group; closes the guide after the last.
     */
    public void showHighLight() {
        // The index moves before the check, so a call while step k is shown goes to step k+1, and
        // reaching stepCount closes the guide instead.
        highLightIndex++;
        if (highLightIndex >= stepCount()) {
            closeGuideView();
            return;
        }
        // The previous step's hint views are removed first; each style then adds its own into this
        // overlay.
        removeAllViews();
        for (GuideGroupInfo info : shownInfos()) {
            // Infos without a style or a ViewInfo get no hint here; onDraw still cuts a hole for
            // any one that has a ViewInfo.
            if (info.getStyle() != null && info.getViewInfo() != null) {
                info.getStyle().showDecorationOnScreen(info.getViewInfo(), this);
            }
        }
        invalidate();
    }

    public void closeGuideView() {
        // Order: detach, clear the children and index, free the bitmap, mark the helper as not
        // showing, and call the listener last, so the listener sees the guide fully closed.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        highLightIndex = 0;
        if (layer != null) {
            layer.recycle();
            layer = null;
        }
        GuideViewHelper.getInstance().setShow(false);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Without autoNext, any tap ends the whole guide rather than moving on.
        if (autoNext) {
            showHighLight();
        } else {
            closeGuideView();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        if (layer == null || layer.getWidth() != w || layer.getHeight() != h) {
            if (layer != null) {
                layer.recycle();
            }
            layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        // Clears the last frame's holes, then fills black at alpha layerAlpha: 0xaa << 24 is
        // 0xaa000000.
        layer.eraseColor(0);
        Canvas layerCanvas = new Canvas(layer);
        layerCanvas.drawColor(layerAlpha << 24);
        int[] location = new int[2];
        // ViewInfo holds window coordinates; subtracting the overlay's own window position gives
        // local ones, e.g. a view at (100, 300) under an overlay at (0, 75) lands at (100, 225).
        getLocationInWindow(location);
        for (GuideGroupInfo info : shownInfos()) {
            ViewInfo viewInfo = info.getViewInfo();
            if (viewInfo == null) {
                continue;
            }
            ViewInfo local = new ViewInfo(viewInfo.offsetX - location[0], viewInfo.offsetY - location[1], viewInfo.width, viewInfo.height);
            // SOLID blur keeps the hole solid and softens the area around it by the given radius;
            // 0 means a sharp edge.
            clearPaint.setMaskFilter(blur > 0 ? new BlurMaskFilter(blur, BlurMaskFilter.Blur.SOLID) : null);
            if (info.getViewShape() != null) {
                info.getViewShape().drawBlackRegion(layerCanvas, local, clearPaint);
            } else {
                // Default hole: the bounds grown by padding on every side, e.g. padding 10 around
                // (100, 225, 50x20) gives 90, 215 to 160, 255, with corners rounded by roundX and
                // roundY.
                RectF rect = new RectF(local.offsetX - padding, local.offsetY - padding,
                        local.offsetX + local.width + padding, local.offsetY + local.height + padding);
                layerCanvas.drawRoundRect(rect, roundX, roundY, clearPaint);
            }
        }
        // Full paint alpha, since the darkness comes from the bitmap's own alpha.
        layerPaint.setAlpha(255);
        canvas.drawBitmap(layer, 0, 0, layerPaint);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Window position and size of a highlighted view.
     */
    public static class ViewInfo {
        /**
         * Window coordinates, as getLocationInWindow gives them, of the area to clear.
         */
        public int offsetX;
        public int offsetY;
        public int width;
        public int height;

        public ViewInfo() {
        }

        public ViewInfo(int offsetX, int offsetY, int width, int height) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Margins added to a highlighted view's bounds (negative values shrink them).
     */
    public static class DocRectF {
        public float left;
        public float top;
        public float right;
        public float bottom;

        public DocRectF() {
        }

        public DocRectF(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    /**
     * The highlighted views shown together.
     */
    public static class GuideGroup {
        private final int groupId;
        private final List<GuideGroupInfo> guideGroupInfoList = new ArrayList<>();

        public GuideGroup(int groupId) {
            this.groupId = groupId;
        }

        public int getGroupId() {
            return groupId;
        }

        public void addGuideGroupInfo(GuideGroupInfo info) {
            guideGroupInfoList.add(info);
        }

        public List<GuideGroupInfo> getGuideGroupInfoList() {
            return guideGroupInfoList;
        }

        public int getGuideGroupInfoSize() {
            return guideGroupInfoList.size();
        }

        public GuideGroupInfo getGuideGroupInfoByIndex(int index) {
            return guideGroupInfoList.get(index);
        }
    }

    /**
     * One highlighted view: the view, its margins, its hint style and hole shape.
     */
    public static class GuideGroupInfo {
        private View view;
        private DocRectF docRectF;
        private BaseLayoutStyle style;
        private GuideViewShape viewShape;
        private ViewInfo viewInfo;
        private String tagStr;

        /**
         * The view's window bounds grown by the margins.
         */
        public ViewInfo makeViewInfo(View childView, DocRectF margin) {
            // Margins widen outward: a view at (100, 300), 50x20, with 5 on each side gives offset
            // (95, 295) and size 60x30; fractions are cut by the int casts. A null view gives all
            // zeros. The result is not stored; it has to be passed to setViewInfo, since onDraw
            // and showHighLight read getViewInfo.
            ViewInfo info = new ViewInfo();
            if (childView == null) {
                return info;
            }
            int[] location = new int[2];
            childView.getLocationInWindow(location);
            DocRectF m = margin != null ? margin : new DocRectF();
            info.offsetX = (int) (location[0] - m.left);
            info.offsetY = (int) (location[1] - m.top);
            info.width = (int) (childView.getWidth() + m.left + m.right);
            info.height = (int) (childView.getHeight() + m.top + m.bottom);
            return info;
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public DocRectF getDocRectF() {
            return docRectF;
        }

        public void setDocRectF(DocRectF docRectF) {
            this.docRectF = docRectF;
        }

        public BaseLayoutStyle getStyle() {
            return style;
        }

        public void setStyle(BaseLayoutStyle style) {
            this.style = style;
        }

        public GuideViewShape getViewShape() {
            return viewShape;
        }

        public void setViewShape(GuideViewShape viewShape) {
            this.viewShape = viewShape;
        }

        public ViewInfo getViewInfo() {
            return viewInfo;
        }

        public void setViewInfo(ViewInfo viewInfo) {
            this.viewInfo = viewInfo;
        }

        public String getTagStr() {
            return tagStr;
        }

        public void setTagStr(String tagStr) {
            this.tagStr = tagStr;
        }
    }
}
