package com.jalvirex.android.quotation.utils.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 4, the module alias: messages sent to "hq" reach the quotation dispatcher "hqDispatcher". */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HqModuleAliasTest {

    @After
    public void unregister() {
        HQModuleProxy.unRegProxy("hq");
        ModuleManager.getInstance().unRegisterModule("hqDispatcher");
    }

    @Test
    public void aMessageToTheAliasIsForwardedToTheDispatcher() {
        final List<ModuleMessage> received = new ArrayList<>();
        ModuleManager.getInstance().registerModule(new IModule() {
            @Override
            public void onModuleMessage(ModuleMessage message) {
                received.add(message);
            }

            @Override
            public String onMessageReceive(AppMessage message) {
                return "";
            }
        }, "hqDispatcher");

        HQModuleProxy.regProxy("hq");
        assertTrue(send("hq"));

        assertEquals(1, received.size());
        assertEquals("hqDispatcher", received.get(0).getToModule());
        assertEquals("{\"stockCode\":\"600000\"}", received.get(0).getParam());
    }

    private static boolean send(String to) {
        ModuleMessage message = new ModuleMessage();
        message.setFromModule("home");
        message.setToModule(to);
        message.setMsgNo("001");
        message.setParam("{\"stockCode\":\"600000\"}");
        return ModuleManager.getInstance().sendModuleMessage(message);
    }
}
