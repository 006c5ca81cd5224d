/*
 * Collects target views into numbered groups and shows them through a GuideView overlay attached
 * to an activity's decor view. One eagerly created instance is configured by chaining calls.
 * initGuideView captures the decor view and creates the overlay. The addView overloads wrap each
 * target with its margin rectangle, layout style and optional shape into a group entry, while the
 * builder methods pass settings straight to GuideView. Every show variant passes a one-shot gate,
 * then showing() builds each entry's view info, lets its style draw decorations onto the overlay,
 * and adds the overlay full-screen to the decor view. The post variants wait for the next global
 * layout, and clean() and release() reset the gate and the collected state.
 */
package com.jalvirex.android.quotation.views.guideview;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.jalvirex.android.quotation.views.guideview.shape.GuideViewShape;
import com.jalvirex.android.quotation.views.guideview.style.BaseLayoutStyle;

import java.util.ArrayList;

/**
 * All access goes through getInstance(), so groups and settings stay on the static instance until
 * clean() or release() clears them.
 */
public class GuideViewHelper {
    /**
     * Created at class load; the private constructor keeps this the only instance.
     */
    private static GuideViewHelper guideViewHelper = new GuideViewHelper();
    /**
     * Read by checkShow(): while true, every show variant stops before drawing. setShow(false),
     * clean() and release() open it again.
     */
    private boolean isShowing = false;
    private GuideView guideView;
    /**
     * Only blur() sets this, to 10. blur(int) leaves it unchanged, so showing() adds a blur offset
     * to each style only after blur() has been called.
     */
    private int blurWidth;
    /**
     * Views registered by addChildView; each one removes itself from this list when clicked.
     */
    private ArrayList<View> guideChildViews;
    /**
     * Entries keyed by group ID. SparseArray keeps keys in ascending order, so index 0 holds the
     * lowest ID.
     */
    private SparseArray<GuideView.GuideGroup> guideGroups;
    /**
     * Package-private so ShowAfterLayoutListener can watch its layout; initGuideView sets it to
     * the activity's decor view.
     */
    ViewGroup rootView;
    /**
     * Milliseconds that ShowAfterLayoutListener waits after layout before showing; 0 or less shows
     * at once. Only postShow(int) uses it.
     */
    int postDelay=0;
    private GuideViewHelper(){
    }


    public static GuideViewHelper getInstance(){
        return guideViewHelper;
    }

    /**
     * Does nothing if an overlay already exists, so a later activity keeps the first activity's
     * decor view and overlay. Use the overwrite variant to rebind.
     */
    public GuideViewHelper initGuideView(Activity activity){
        if(guideView==null){
            rootView = (ViewGroup) activity.getWindow().getDecorView();
            guideView= new GuideView(activity);
            guideGroups=new SparseArray<>();
            guideChildViews=new ArrayList<>();
        }
        return this;
    }


    /**
     * With overwrite true, release() drops the old overlay and groups before rebinding to this
     * activity. guideChildViews is not recreated here and keeps its contents.
     */
    public GuideViewHelper initGuideView(Activity activity, boolean overwrite){
        if(guideView==null||overwrite){
            release();
            rootView = (ViewGroup) activity.getWindow().getDecorView();
            guideView= new GuideView(activity);
            guideGroups=new SparseArray<>();
        }
        return this;
    }

    public synchronized GuideViewHelper setShow(boolean show){
        isShowing =show;
        return this;
    }

    /**
     * Looks the target up by ID in the decor view, so initGuideView must run first. If no view has
     * that ID, the entry holds null. The group is created if it is absent.
     */
    public synchronized GuideViewHelper addView(int groupID, int viewID, GuideView.DocRectF docRectF, BaseLayoutStyle layoutStyle){
        GuideView.GuideGroup guideGroup=getGuideGroupByID(groupID);
        View view = rootView.findViewById(viewID);
        GuideView.GuideGroupInfo guideInfo=new GuideView.GuideGroupInfo();
        guideInfo.setView(view);
        guideInfo.setDocRectF(docRectF);
        guideInfo.setStyle(layoutStyle);
        guideGroup.addGuideGroupInfo(guideInfo);
        return this;
    }

    public synchronized GuideViewHelper addView(int groupID, int viewID, GuideView.DocRectF docRectF, BaseLayoutStyle layoutStyle, GuideViewShape guideViewShape){
        GuideView.GuideGroup guideGroup=getGuideGroupByID(groupID);
        View view = rootView.findViewById(viewID);
        GuideView.GuideGroupInfo guideInfo=new GuideView.GuideGroupInfo();
        guideInfo.setView(view);
        guideInfo.setDocRectF(docRectF);
        guideInfo.setStyle(layoutStyle);
        guideInfo.setViewShape(guideViewShape);
        guideGroup.addGuideGroupInfo(guideInfo);
        return this;
    }

    public synchronized GuideViewHelper addView(int groupID, View view, GuideView.DocRectF docRectF, BaseLayoutStyle layoutStyle){
        GuideView.GuideGroup guideGroup=getGuideGroupByID(groupID);
        GuideView.GuideGroupInfo guideInfo=new GuideView.GuideGroupInfo();
        guideInfo.setView(view);
        guideInfo.setDocRectF(docRectF);
        guideInfo.setStyle(layoutStyle);
        guideGroup.addGuideGroupInfo(guideInfo);
        return this;
    }

    /**
     * Replaces by tag: the first entry in the group whose tag equals tagStr is removed, and the
     * new entry is appended at the end, so a replaced entry moves to the last position. tagStr
     * must be non-null because equals is called on it.
     */
    public synchronized GuideViewHelper addView(String tagStr,int groupID, View view, GuideView.DocRectF docRectF, BaseLayoutStyle layoutStyle){
        GuideView.GuideGroup guideGroup=getGuideGroupByID(groupID);
        GuideView.GuideGroupInfo gi = null;
        for (GuideView.GuideGroupInfo guideGroupInfo : guideGroup.getGuideGroupInfoList()) {
            if (tagStr.equals(guideGroupInfo.getTagStr())) {
                gi = guideGroupInfo;
                break;
            }
        }
        if (gi != null) {
            guideGroup.getGuideGroupInfoList().remove(gi);
        }
        GuideView.GuideGroupInfo guideInfo=new GuideView.GuideGroupInfo();
        guideInfo.setTagStr(tagStr);
        guideInfo.setView(view);
        guideInfo.setDocRectF(docRectF);
        guideInfo.setStyle(layoutStyle);
        guideGroup.addGuideGroupInfo(guideInfo);
        return this;
    }

    public synchronized GuideViewHelper addView(int groupID, View view, GuideView.DocRectF docRectF, BaseLayoutStyle layoutStyle, GuideViewShape guideViewShape){
        GuideView.GuideGroup guideGroup=getGuideGroupByID(groupID);
        GuideView.GuideGroupInfo guideInfo=new GuideView.GuideGroupInfo();
        guideInfo.setView(view);
        guideInfo.setDocRectF(docRectF);
        guideInfo.setStyle(layoutStyle);
        guideInfo.setViewShape(guideViewShape);
        guideGroup.addGuideGroupInfo(guideInfo);
        return this;
    }

    /**
     * Goes to group 0, the same group that addView(0, ...) fills.
     */
    public synchronized GuideViewHelper addView(View view, GuideView.DocRectF docRectF, BaseLayoutStyle layoutStyle){
        GuideView.GuideGroup guideGroup=getDefaultGuideGroup();
        GuideView.GuideGroupInfo guideInfo=new GuideView.GuideGroupInfo();
        guideInfo.setView(view);
        guideInfo.setDocRectF(docRectF);
        guideInfo.setStyle(layoutStyle);
        guideGroup.addGuideGroupInfo(guideInfo);
        return this;
    }

    /**
     * Returns the group stored under groupID, creating and storing an empty one on first use. For
     * example, addView(3, ...) with no group 3 puts GuideGroup(3) at key 3, and later calls with 3
     * reuse it.
     */
    private GuideView.GuideGroup getGuideGroupByID(int groupID){
        GuideView.GuideGroup guideGroup;
        if(guideGroups.size()!=0&&guideGroups.get(groupID)!=null){
            guideGroup=guideGroups.get(groupID);
        }else{
            guideGroup=new GuideView.GuideGroup(groupID);
            guideGroups.put(groupID,guideGroup);
        }
        return guideGroup;
    }

    private GuideView.GuideGroup getDefaultGuideGroup(){
        GuideView.GuideGroup guideGroup;
        if(guideGroups.size()!=0&&guideGroups.get(0)!=null){
            guideGroup=guideGroups.get(0);
        }else{
            guideGroup=new GuideView.GuideGroup(0);
            guideGroups.put(0,guideGroup);
        }
        return guideGroup;
    }

    /**
     * Uses a new default DocRectF as the margin instead of one supplied by the caller.
     */
    public synchronized GuideViewHelper addView(View view, BaseLayoutStyle layoutStyle){
        GuideView.GuideGroup guideGroup=getDefaultGuideGroup();
        GuideView.GuideGroupInfo guideInfo=new GuideView.GuideGroupInfo();
        guideInfo.setView(view);
        guideInfo.setDocRectF(new GuideView.DocRectF());
        guideInfo.setStyle(layoutStyle);
        guideGroup.addGuideGroupInfo(guideInfo);
        return this;
    }

    public synchronized GuideViewHelper addView(int viewID, GuideView.DocRectF docRectF, BaseLayoutStyle layoutStyle){
        View view = rootView.findViewById(viewID);
        GuideView.GuideGroup guideGroup=getDefaultGuideGroup();
        GuideView.GuideGroupInfo guideInfo=new GuideView.GuideGroupInfo();
        guideInfo.setView(view);
        guideInfo.setDocRectF(docRectF);
        guideInfo.setStyle(layoutStyle);
        guideGroup.addGuideGroupInfo(guideInfo);
        return this;
    }

    public synchronized GuideViewHelper addView(int viewID, BaseLayoutStyle layoutStyle){
        View view = rootView.findViewById(viewID);
        GuideView.GuideGroup guideGroup=getDefaultGuideGroup();
        GuideView.GuideGroupInfo guideInfo=new GuideView.GuideGroupInfo();
        guideInfo.setView(view);
        guideInfo.setDocRectF(new GuideView.DocRectF());
        guideInfo.setStyle(layoutStyle);
        guideGroup.addGuideGroupInfo(guideInfo);
        return this;
    }


    public GuideViewHelper resetGuideView(){
        guideView.reset();
        return this;
    }

    public GuideViewHelper alpha(int alpha){
        guideView.setAlpha(alpha);
        return this;
    }

    public GuideViewHelper onDismiss(GuideView.OnDismissListener listener){
        guideView.setOnDismissListener(listener);
        return this;
    }

    public GuideViewHelper blur(int radius){
        guideView.setBlur(radius);
        return this;
    }

    /**
     * Uses a fixed radius of 10 and also stores it in blurWidth, so showing() offsets each style
     * by it.
     */
    public GuideViewHelper blur(){
        blurWidth=10;
        guideView.setBlur(10);
        return this;
    }

    public GuideViewHelper showByGroup(boolean showByGroup){
        guideView.setShowByGroup(showByGroup);
        return this;
    }

    public GuideViewHelper showByGroupID(boolean showByGroupID){
        guideView.setShowByGroupID(showByGroupID);
        return this;
    }

    public void nextLight(){
        guideView.showHighLight();
    }

    /**
     * The overlay becomes its own click listener, so GuideView itself handles a tap on it.
     */
    public GuideViewHelper autoNext(){
        guideView.setOnClickListener(guideView);
        guideView.setAutoNext(true);
        return this;
    }

    public GuideViewHelper addRoundXY(float roundX, float roundY){
        guideView.setRoundX(roundX);
        guideView.setRoundY(roundY);
        return this;
    }


    public GuideViewHelper addPadding(float padding){
        guideView.setPadding(padding);
        return this;
    }

    public GuideViewHelper setPostDelay(int postDelay) {
        this.postDelay=postDelay;
        return this;
    }


    /**
     * Shows one step at a time (showAll false) right away, so the target views must already be
     * laid out.
     */
    public void show(){
        if(!checkShow()){return;}
        show(false);
    }

    /**
     * Waits for the next global layout so target views have their bounds before view infos are
     * built. The listener removes itself first so it fires only once. postDelay is not applied
     * here.
     */
    public void postShow(){
        if(!checkShow()){return;}
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        show(false);
                    }
                });
    }

    public void showAll(){
        if(!checkShow()){return;}
        show(true);
    }

    public void postShowAll(){
        if(!checkShow()){return;}
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        show(true);
                }
        });
    }

    /**
     * One-shot gate: the first call sets isShowing and returns true, and later calls return false
     * until the flag is cleared. For example, show() followed by showAll() shows only once.
     */
    private boolean checkShow(){
        if(!isShowing){
            isShowing=true;
            return true;
        }
        return false;
    }

    /**
     * The group ID is set and the overlay's children are removed even when the gate then rejects
     * the call. showing() is called directly, so the showAll flag keeps its last value.
     */
    public void postShow(int groupId){
        if (guideView != null) {
            guideView.setCurrentGroupId(groupId);
            guideView.removeAllViews();
        }
        if(!checkShow()){return;}
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ShowAfterLayoutListener(this));
    }

    /**
     * Sets the group before the gate and then shows at once; like postShow(int), it leaves the
     * showAll flag unchanged.
     */
    public void show(int groupId){
        if (guideView != null) {
            guideView.setCurrentGroupId(groupId);
        }
        if(!checkShow()){return;}
        try {
            showing();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private GuideView.ViewInfo obtainViewInfo(@NonNull GuideView.GuideGroupInfo guideGroupInfo,
                                              @NonNull View childView, @NonNull GuideView.DocRectF marginDocRectF){
        return guideGroupInfo.makeViewInfo(childView,marginDocRectF);
    }

    private void show(boolean showAll){
        guideView.setShowAll(showAll);
        try {
            showing();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Package-private so ShowAfterLayoutListener can call it. Returns without attaching anything
     * when there are no groups.
     */
    final void showing() throws Exception {
        if(0==guideGroups.size()){
            return;
        }
        guideView.setGuideGroups(guideGroups);
        // Show-all mode: every entry in every group gets its view info built and its decoration
        // drawn in a single pass.
        if(guideView.isShowAll()){
            int groupSize = guideGroups.size();
            for(int i=0;i<groupSize;i++){

                GuideView.GuideGroup guideGroup = guideGroups.valueAt(i);
                int groupInfoSize = guideGroup.getGuideGroupInfoSize();
                for(int j=0;j<groupInfoSize;j++){
                    GuideView.GuideGroupInfo guideGroupInfo = guideGroup.getGuideGroupInfoByIndex(j);
                    GuideView.ViewInfo viewInfo = obtainViewInfo(guideGroupInfo, guideGroupInfo.getView(), guideGroupInfo.getDocRectF());
                    guideGroupInfo.setViewInfo(viewInfo);

                    BaseLayoutStyle layoutStyle = guideGroupInfo.getStyle();
                    if (blurWidth != 0)
                        layoutStyle.addBlurOffset(blurWidth);
                    layoutStyle.showDecorationOnScreen(viewInfo, guideView);
                }
            }
        }else{

            // Step mode: a view info is built and stored on every entry, but decorations are drawn
            // only for the subset chosen below.
            int groupSize = guideGroups.size();
            for(int i=0;i<groupSize;i++){
                GuideView.GuideGroup guideGroup = guideGroups.valueAt(i);
                int infoCount = guideGroup.getGuideGroupInfoSize();
                for(int j=0;j<infoCount;j++){
                    GuideView.GuideGroupInfo guideGroupInfo = guideGroup.getGuideGroupInfoByIndex(j);
                    GuideView.ViewInfo viewInfo = obtainViewInfo(guideGroupInfo, guideGroupInfo.getView(), guideGroupInfo.getDocRectF());
                    guideGroupInfo.setViewInfo(viewInfo);

                    BaseLayoutStyle layoutStyle = guideGroupInfo.getStyle();
                    if (blurWidth != 0)
                        layoutStyle.addBlurOffset(blurWidth);
                }
            }

            if(guideView.isShowByGroupID()){
                int currentGroupId = guideView.getCurrentGroupId();
                // currentGroupId is looked up by key, and that position is then passed to valueAt.
                // With keys 2 and 5 and a current ID of 5, indexOfKey gives 1.
                int index = guideGroups.indexOfKey(currentGroupId);
                GuideView.GuideGroup curGuideGroup = guideGroups.valueAt(index);

                int infoCount = curGuideGroup.getGuideGroupInfoSize();
                for(int j=0;j<infoCount;j++){
                    GuideView.GuideGroupInfo guideGroupInfo=curGuideGroup.getGuideGroupInfoByIndex(j);
                    GuideView.ViewInfo viewInfo = guideGroupInfo.getViewInfo();
                    BaseLayoutStyle layoutStyle = guideGroupInfo.getStyle();
                    if(layoutStyle!=null)
                        layoutStyle.showDecorationOnScreen(viewInfo,guideView);
                }
            }else if(guideView.isShowByGroup()){
                // Draws every entry of the group with the lowest ID, because index 0 of the
                // SparseArray holds the smallest key.
                GuideView.GuideGroup curGuideGroup = guideGroups.valueAt(0);
                int infoCount = curGuideGroup.getGuideGroupInfoSize();
                for(int j=0;j<infoCount;j++){
                    GuideView.GuideGroupInfo guideGroupInfo=curGuideGroup.getGuideGroupInfoByIndex(j);
                    GuideView.ViewInfo viewInfo = guideGroupInfo.getViewInfo();
                    BaseLayoutStyle layoutStyle = guideGroupInfo.getStyle();
                    if(layoutStyle!=null)
                        layoutStyle.showDecorationOnScreen(viewInfo,guideView);
                }
            }else{
                // Only the first entry of the first group is highlighted
                int key= guideGroups.keyAt(0);
                // keyAt(0) is the lowest group ID, so with groups 0 and 4 the first entry of group
                // 0 is drawn.
                GuideView.GuideGroup curGuideGroup = guideGroups.get(key);

                GuideView.GuideGroupInfo guideGroupInfo = curGuideGroup.getGuideGroupInfoByIndex(0);
                BaseLayoutStyle layoutStyle = guideGroupInfo.getStyle();
                layoutStyle.showDecorationOnScreen(guideGroupInfo.getViewInfo(),guideView);
            }
        }

        // A View can have only one parent. Detaching it first lets showing() run again, for
        // another group or step, without ViewGroup.addView throwing.
        if (guideView.getParent() != null) {
            ((ViewGroup) guideView.getParent()).removeView(guideView);
        }
        // Added last and at full size, so the overlay sits above the decor view's existing
        // children and covers the whole window.
        rootView.addView(guideView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }


    /**
     * Returns the singleton, which is this same instance. Does nothing if the list does not exist
     * yet or childView is null. The new click listener replaces any listener already on childView;
     * it removes the view from guideChildViews and then runs clickCallBack.
     */
    public GuideViewHelper addChildView(final View childView, final View.OnClickListener clickCallBack){
        if (guideChildViews == null || childView == null) {
            return guideViewHelper;
        }
        guideChildViews.add(childView);
        childView.setOnClickListener((v)->{
            guideChildViews.remove(v);
            clickCallBack.onClick(v);
        });
        return guideViewHelper;
    }


    /**
     * Does nothing before initGuideView or after release().
     */
    public void closeGuideView() {
        if(guideView!=null){
            guideView.closeGuideView();
        }
    }


    public ArrayList<View> getGuideChildViews() {
        return guideChildViews;
    }

    /**
     * Drops the overlay, decor view and groups so that the next initGuideView rebuilds them.
     * guideChildViews, blurWidth and postDelay keep their values. Until initGuideView runs again,
     * the methods that use these fields find null.
     */
    public void release() {
        rootView = null;
        guideView = null;
        guideGroups = null;
        isShowing = false;
    }

    /**
     * Keeps the overlay and decor view bound, but empties the groups on both the overlay and the
     * helper, clears the child view list, and reopens the show gate, so a new set of entries can
     * be added and shown.
     */
    public void clean() {
        if (guideView!=null){
            guideView.getGuideGroups().clear();
        }
        if (guideGroups!=null){
            guideGroups.clear();
        }

        if (guideChildViews!=null){
            guideChildViews.clear();
        }
        isShowing = false;

    }

}
