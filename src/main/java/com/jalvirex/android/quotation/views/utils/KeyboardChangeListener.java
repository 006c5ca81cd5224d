/*
 * Reports the soft keyboard showing and hiding by watching the height of the activity's content
 * view on every global layout. The first non-zero height is stored as the original height. Each
 * later change in height is compared with that original, and the difference goes to the registered
 * KeyBoardListener. The constructor registers the layout listener and destroy unregisters it.
 */
package com.jalvirex.android.quotation.views.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.android.thinkive.framework.util.Log;

public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final String TAG = "ListenerHandler";
    private View mContentView;
    private int mPreHeight;
    private int mOriginHeight;
    private KeyBoardListener mKeyBoardListen;

    /**
     * A listener set after construction sees only changes from then on; earlier changes are not
     * replayed.
     */
    public void setKeyBoardListener(KeyBoardListener keyBoardListen){
        this.mKeyBoardListen = keyBoardListen;
    }

    public KeyboardChangeListener(Activity contextObj){
        // With a null activity nothing is registered, and destroy later has no view to unregister
        // from.
        if (contextObj == null){
            Log.i(TAG + "contextObj is null");
            return;
        }
        mContentView = findContentView(contextObj);
        if (mContentView != null){
            addContentTreeObserver();
        }
    }

    private View findContentView(Activity contextObj) {
        return contextObj.findViewById(android.R.id.content);
    }

    private void addContentTreeObserver(){
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * viewTreeObserver监听
     */
    @Override
    public void onGlobalLayout() {
        int currHeight = mContentView.getHeight();
        if (currHeight == 0){
            Log.i(TAG + "currHeight is 0");
            return;
        }
        boolean hasChange = false;
        // An mPreHeight of 0 marks the first measured layout, which only records the baseline and
        // reports nothing.
        if (mPreHeight == 0)
        {
            mPreHeight = currHeight;
            mOriginHeight = currHeight;
        }else {
            if (mPreHeight != currHeight){
                hasChange = true;
                mPreHeight = currHeight;
            }else {
                hasChange = false;
            }
        }

        if (hasChange){
            boolean isShow;
            int keyboardHeight = 0;
            // Example: with an original height of 1800 and a current height of 1100, isShow is
            // true and keyboardHeight is 700; a later return to 1800 gives isShow false and a
            // height of 0.
            if (mOriginHeight == currHeight)//不相等是显示软键盘
            {
                isShow = false;
            }else {
                isShow = true;
                keyboardHeight = mOriginHeight-currHeight;
            }
            if (mKeyBoardListen != null){
                mKeyBoardListen.onKeyboardChange(isShow,keyboardHeight);
            }
        }
    }



    public interface KeyBoardListener{
        void onKeyboardChange(boolean isShow,int keyboardHeight );
    }

    public void destroy(){
        // removeOnGlobalLayoutListener exists from API 16; on older levels nothing is removed.
        if (Build.VERSION.SDK_INT >= 16){
            if(mContentView != null){
                mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

        }
    }
}
