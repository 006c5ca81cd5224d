/*
 * Full-screen host for a registered H5FragmentModule. It builds a FrameLayout in code, looks the
 * module up by the "moduleName" intent extra, and adds it as a fragment; when destroyed, it
 * unregisters the same module under the same name.
 */
package com.android.thinkive.framework.module;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

public class H5ModuleActivity extends FragmentActivity {
    public static final String ACTION_OPEN_MODULE = "open.system.module.action";
    String moduleName;
    H5FragmentModule fragmentModule;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        // generateViewId exists only from API 17, so older devices use the current time in seconds
        // as the container id.
        if (Build.VERSION.SDK_INT > 16) {
            frameLayout.setId(View.generateViewId());
        } else {
            frameLayout.setId((int) (System.currentTimeMillis() / 1000));
        }
        // -1 for both dimensions means match parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        frameLayout.setLayoutParams(params);
        setContentView(frameLayout);
        moduleName = getIntent().getStringExtra("moduleName");
        // The cast fails if the module registered under that name is not an H5FragmentModule.
        fragmentModule = (H5FragmentModule) ModuleManager.getInstance().getModule(moduleName);
        getSupportFragmentManager().beginTransaction().add(frameLayout.getId(), fragmentModule).commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ModuleManager.getInstance().unRegisterModule(moduleName, fragmentModule);
    }
}
