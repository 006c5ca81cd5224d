/*
 * Connects FingerprintProtocolFragment's three annotated views to its fields and click methods.
 * The constructor looks up each view by id, casts it to the field's type, stores it in the target
 * and attaches a debouncing click listener that calls the matching handler. unbind reverses every
 * step and clears the target, so one binding can be released only once.
 */
package com.jalvirex.android.login.module.thirdparty.fingerprint.protocol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirex.android.login.R;

public class FingerprintProtocolFragment_ViewBinding<T extends FingerprintProtocolFragment> implements Unbinder {
    protected T target;

    private View viewIvBack;

    private View viewBtnOpen;

    private View viewTvProtocol;

    @UiThread
    public FingerprintProtocolFragment_ViewBinding( final T target, View source ) {
        this.target = target;

        View view;
        // findRequiredView fails with a message naming the field and method when the layout lacks
        // the id. A layout missing iv_back, btn_open or tv_protocol therefore cannot be bound.
        view = Utils.findRequiredView( source, R.id.iv_back, "field 'mIvBack' and method 'onMIvBackClicked'" );
        // castView fails if the view found is not an ImageView, so the field never holds a view of
        // the wrong type.
        target.mIvBack = Utils.castView( view, R.id.iv_back, "field 'mIvBack'", ImageView.class );
        viewIvBack = view;
        // DebouncingOnClickListener ignores a click that arrives before an earlier one has
        // finished being handled. A quick double tap therefore calls the handler once.
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick( View v ) {
                target.onMIvBackClicked();
            }
        } );
        view = Utils.findRequiredView( source, R.id.btn_open, "field 'mBtnOpen' and method 'onMBtnOpenClicked'" );
        target.mBtnOpen = Utils.castView( view, R.id.btn_open, "field 'mBtnOpen'", Button.class );
        viewBtnOpen = view;
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick( View v ) {
                target.onMBtnOpenClicked();
            }
        } );
        view = Utils.findRequiredView( source, R.id.tv_protocol, "field 'mTvProtocol' and method 'onMTvProtocolClicked'" );
        target.mTvProtocol = Utils.castView( view, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class );
        viewTvProtocol = view;
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick( View v ) {
                target.onMTvProtocolClicked();
            }
        } );
    }

    @Override
    @CallSuper
    public void unbind() {
        // After the first unbind the field is null, so a second call throws instead of touching
        // cleared views.
        T target = this.target;
        if ( target == null ) {
            throw new IllegalStateException( "Bindings already cleared." );
        }

        target.mIvBack = null;
        target.mBtnOpen = null;
        target.mTvProtocol = null;

        // Removing the listeners drops their references to the target, so the views no longer keep
        // the fragment reachable.
        viewIvBack.setOnClickListener( null );
        viewIvBack = null;
        viewBtnOpen.setOnClickListener( null );
        viewBtnOpen = null;
        viewTvProtocol.setOnClickListener( null );
        viewTvProtocol = null;

        this.target = null;
    }
}
