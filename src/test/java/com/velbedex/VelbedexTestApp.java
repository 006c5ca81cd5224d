package com.velbedex;

import android.app.Application;
import android.content.Context;

import com.jess.arms.base.App;
import com.jess.arms.base.delegate.AppDelegate;
import com.jess.arms.di.component.AppComponent;

/** Hosts the analysis modules in tests the way the app's Application does: through MVPArms' AppDelegate. */
public class VelbedexTestApp extends Application implements App {
    private AppDelegate delegate;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        delegate = new AppDelegate(base);
        delegate.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        delegate.onCreate(this);
    }

    @Override
    public AppComponent getAppComponent() {
        return delegate.getAppComponent();
    }
}
