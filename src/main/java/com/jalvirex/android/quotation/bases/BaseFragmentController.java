package com.jalvirex.android.quotation.bases;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.jalvirex.android.quotation.utils.modules.IModule;

/**
 * Listener controller of the quotation screens: besides views (register(int, View)) it takes the
 * list modules (IModule) of a page.
 */
public abstract class BaseFragmentController extends ListenerControllerAdapter {

    public abstract void register(int tag, IModule module);
}
