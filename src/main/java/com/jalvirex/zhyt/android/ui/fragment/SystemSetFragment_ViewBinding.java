/*
 * Binds a SystemSetFragment's views. Three text views become fields only, three rows become both
 * fields and click sources, and three more rows are click sources only. Every click source
 * forwards to the fragment's onClick through a DebouncingOnClickListener, and each is kept in its
 * own field. unbind nulls the six fragment fields, removes the six listeners, then clears target
 * so a second call throws.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirex.zhyt.android.R;

public class SystemSetFragment_ViewBinding<T extends SystemSetFragment> implements Unbinder {
    protected T target;

    /**
     * Each of these six holds a row with a click listener, kept only so unbind can clear it.
     */
    private View aboutUsView;
    private View privacyAgreementView;
    private View runInfoView;
    private View defaultModuleView;
    private View clearCacheView;
    private View versionInfoView;

    @UiThread
    public SystemSetFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not a TextView.
        target.mTvDefaultDodule = Utils.findRequiredViewAsType(source, R.id.tv_systemset_default_module, "field 'mTvDefaultDodule'", TextView.class);
        target.mTvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_systemset_clear_cache, "field 'mTvClearCache'", TextView.class);
        // Found once and used both as the mTvAboutUs field and as a click source; the description
        // names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.ll_systemset_about_us, "field 'mTvAboutUs' and method 'onClick'");
        target.mTvAboutUs = Utils.castView(view, R.id.ll_systemset_about_us, "field 'mTvAboutUs'", LinearLayout.class);
        aboutUsView = view;
        // Debounced: a tap is ignored while an earlier tap on any debounced view is still pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_systemset_privacy_agreement, "field 'mTvPrivacyAgreement' and method 'onClick'");
        target.mTvPrivacyAgreement = Utils.castView(view, R.id.ll_systemset_privacy_agreement, "field 'mTvPrivacyAgreement'", LinearLayout.class);
        privacyAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only a text view; the clickable version row is ll_systemset_version_info, bound below.
        target.mTvVersionInfo = Utils.findRequiredViewAsType(source, R.id.tv_systemset_version_info, "field 'mTvVersionInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_systemset_run_info, "field 'mTvRunInfo' and method 'onClick'");
        target.mTvRunInfo = Utils.castView(view, R.id.ll_systemset_run_info, "field 'mTvRunInfo'", LinearLayout.class);
        runInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // No field takes this row; it is found only so that its clicks reach onClick.
        view = Utils.findRequiredView(source, R.id.ll_systemset_default_module, "method 'onClick'");
        defaultModuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The clear-cache row; onClick shows the confirmation dialog for it.
        view = Utils.findRequiredView(source, R.id.ll_systemset_clear_cache, "method 'onClick'");
        clearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_systemset_version_info, "method 'onClick'");
        versionInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvDefaultDodule = null;
        target.mTvClearCache = null;
        target.mTvAboutUs = null;
        target.mTvPrivacyAgreement = null;
        target.mTvVersionInfo = null;
        target.mTvRunInfo = null;

        // Listeners are cleared so the rows no longer hold the fragment through their anonymous
        // listeners.
        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
        privacyAgreementView.setOnClickListener(null);
        privacyAgreementView = null;
        runInfoView.setOnClickListener(null);
        runInfoView = null;
        defaultModuleView.setOnClickListener(null);
        defaultModuleView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        versionInfoView.setOnClickListener(null);
        versionInfoView = null;

        // Cleared last; the check at the top depends on it.
        this.target = null;
    }
}
