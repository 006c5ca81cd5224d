package com.jalvirex.android.aqf.actions;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job: the cross-module bus hands an action to its listeners until they are unregistered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GlobalActionBusTest {

    @Test
    public void actionsReachTheirListenersUntilUnregistered() {
        List<String> seen = new ArrayList<>();
        GlobalActionBus bus = GlobalActionBus.getInstance();
        bus.registerGlobalAction("hide_crossline", (action, bean) -> seen.add(action + ":" + bean));
        bus.registerGlobalAction("other", (action, bean) -> seen.add("other"));
        bus.sendGlobalAction("hide_crossline", 3);
        bus.unRegisterGlobalAction("hide_crossline");
        bus.sendGlobalAction("hide_crossline", 4);
        assertEquals(Arrays.asList("hide_crossline:3"), seen);
    }
}
