/*
 * Base for keyboard header views. The constructor calls the subclass's buildView once and keeps
 * its view, so buildView runs before any subclass constructor body or field initializer.
 */
package com.android.jalvirex.framework.keyboard2.header;

import android.content.Context;
import android.view.View;

public abstract class BaseKeyHeader{

    private View headerView;

    public BaseKeyHeader(Context context){
        headerView = buildView(context);
    }

    public View getView(){
        return headerView;
    }

    public abstract View buildView(Context context);

    public abstract int getHeight();
}
