/*
 * Stand-in for MVPArms (com.jess.arms, not served by any registry): only the members this project calls,
 * written from its callers.
 */
package com.jess.arms.base;

import com.jess.arms.di.component.AppComponent;

/** An Application that hands out the framework's AppComponent. */
public interface App {
    AppComponent getAppComponent();
}
