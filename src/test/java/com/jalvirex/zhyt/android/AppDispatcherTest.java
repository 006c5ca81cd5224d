package com.jalvirex.zhyt.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.jalvirex.android.rxandmvplib.event.RxBus;
import com.jalvirex.zhyt.android.dispatcher.AppDispatcher;
import com.jalvirex.zhyt.android.dispatcher.HtbDispatcher;
import com.jalvirex.zhyt.android.event.HomeEvent;

import io.reactivex.disposables.Disposable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The dispatchers' module messages: appDispatcher 304 switches the home tab, 303 opens a page by class name; htbDispatcher 100-103 open the analysis modules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppDispatcherTest {

    @Before
    public void start() {
        JalvirexInitializer.getInstance().initialze(RuntimeEnvironment.getApplication());
        AppDispatcher.getInstance();
    }

    private static ModuleMessage message(String msgNo, String param) {
        return message(AppDispatcher.MODULE_NAME, msgNo, param);
    }

    private static ModuleMessage message(String module, String msgNo, String param) {
        ModuleMessage message = new ModuleMessage();
        message.setToModule(module);
        message.setMsgNo(msgNo);
        message.setParam(param);
        return message;
    }

    @Test
    public void tabMessageReachesTheHomeScreen() {
        List<HomeEvent> events = new ArrayList<>();
        Disposable d = RxBus.get().toFlowable(HomeEvent.class).subscribe(events::add);
        assertTrue(ModuleManager.getInstance().sendModuleMessage(message("304", "{\"tab\":\"2\"}")));
        d.dispose();
        assertEquals(1, events.size());
        assertEquals("tab", events.get(0).getEventType());
        assertEquals("{\"tab\":\"2\"}", events.get(0).getParam());
    }

    @Test
    public void classNameMessageOpensThatPage() {
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleManager.getInstance().sendModuleMessage(
                message("303", "{\"className\":\"com.jalvirex.zhyt.android.ui.zoom.PhotoZoomActivity\"}"));
        Intent started = Shadows.shadowOf(current).getNextStartedActivity();
        assertEquals("com.jalvirex.zhyt.android.ui.zoom.PhotoZoomActivity", started.getComponent().getClassName());
    }

    @Test
    public void htbMessagesOpenTheAnalysisModules() {
        HtbDispatcher.getInstance();
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        String[] screens = {"SecurityEdgeActivity", "QuantityNuggetActivity", "PatternReActivity", "HardenDecodeActivity"};
        for (int i = 0; i < screens.length; i++) {
            ModuleManager.getInstance().sendModuleMessage(message("htbDispatcher", String.valueOf(100 + i), "{}"));
            Intent started = Shadows.shadowOf(current).getNextStartedActivity();
            assertTrue(started.getComponent().getClassName().endsWith("." + screens[i]));
        }
    }
}
