/*
 * Global layout listener that postShow(int) registers on the decor view. On the first layout pass
 * it unregisters itself, then runs the helper's showing() either at once or after postDelay
 * milliseconds, printing any exception instead of throwing it.
 */
package com.jalvirex.android.quotation.views.guideview;

import android.view.ViewTreeObserver;

class ShowAfterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final GuideViewHelper helper;

    ShowAfterLayoutListener(GuideViewHelper helper){
        this.helper=helper;
    }

    @Override
    public void onGlobalLayout() {
        helper.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        if(helper.postDelay>0){
            helper.rootView.postDelayed(()->{
                try {
                    helper.showing();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            },helper.postDelay);
        }else{
            try{
                helper.showing();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
