package com.jalvirex.zhyt.android;

import static org.junit.Assert.assertEquals;

import android.widget.RadioButton;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.zhyt.android.ui.activity.DefaultModuleActivity;
import com.jalvirex.zhyt.android.ui.activity.SystemSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Settings: the default tab chosen on its page is saved and shown on the settings page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingsJobTest {

    @Test
    public void chosenDefaultTabIsShownInSettings() {
        JalvirexInitializer.getInstance().initialze(RuntimeEnvironment.getApplication());
        SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        TextView defaultModule = settings.findViewById(R.id.tv_systemset_default_module);
        assertEquals("首页", defaultModule.getText().toString());

        DefaultModuleActivity choose = Robolectric.buildActivity(DefaultModuleActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((RadioButton) choose.findViewById(R.id.rb_hq_module)).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("行情", defaultModule.getText().toString());
    }
}
