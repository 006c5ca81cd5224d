/*
 * Binds FaceProtocolFragment's views. The constructor looks up four required views in the inflated
 * layout, stores them in the fragment's fields and routes clicks on three of them to the
 * fragment's handlers; unbind reverses all of this. The fragment keeps this object as the Unbinder
 * returned by ButterKnife.bind and calls unbind from onDestroyView.
 */
package com.jalvirex.android.login.module.thirdparty.face.protocol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirex.android.login.R;

public class FaceProtocolFragment_ViewBinding<T extends FaceProtocolFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listeners; the checkbox gets no listener here, so it
     * needs no such field.
     */
    private View ivBackView;
    private View btnOpenView;
    private View tvProtocolView;

    @UiThread
    public FaceProtocolFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the affected field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onMIvBackClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that follows an accepted one too
        // closely, so a quick double tap runs the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMIvBackClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_open, "field 'mBtnOpen' and method 'onMBtnOpenClicked'");
        target.mBtnOpen = Utils.castView(view, R.id.btn_open, "field 'mBtnOpen'", Button.class);
        btnOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBtnOpenClicked();
            }
        });
        target.mCbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'mCbProtocol'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'mTvProtocol' and method 'onMTvProtocolClicked'");
        target.mTvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
        tvProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMTvProtocolClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of dereferencing views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvBack = null;
        target.mBtnOpen = null;
        target.mCbProtocol = null;
        target.mTvProtocol = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnOpenView.setOnClickListener(null);
        btnOpenView = null;
        tvProtocolView.setOnClickListener(null);
        tvProtocolView = null;

        this.target = null;
    }
}
