/*
 * Keeps the attached view behind a WeakReference, so the presenter does not keep it alive. A
 * separate resumed flag is toggled only by resumeView and pauseView.
 */
package com.jalvirex.android.login.mvp;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class BasePresenter<T> implements IBasePresenter<T> {
    private boolean viewResumed;
    protected Reference<T> viewRef;

    @Override
    public void attachView(T view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void resumeView() {
        viewResumed = true;
    }

    @Override
    public void pauseView() {
        viewResumed = false;
    }

    @Override
    public boolean isViewResume() {
        return viewResumed;
    }

    @Override
    public T getView() {
        return viewRef.get();
    }

    @Override
    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    @Override
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

}
