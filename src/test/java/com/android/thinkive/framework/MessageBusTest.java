/*
 * Drives the message bus end to end. MessageManager.sendMessage routes a function number to a
 * handler or, when a target module is named, to a registered IModule, and a -1 error comes back
 * when neither exists. ModuleManager hands module messages to their module unless an interceptor
 * claims them. The plugin helper's 50271 call starts a helper activity, which opens the scan
 * screen and passes the read text back through an async callback. RecordingModule keeps the last
 * messages it got, and the After hook unregisters it, so no test inherits test_module from
 * another.
 */
package com.android.thinkive.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.codescan.CaptureActivity;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.message.PluginTempActivity;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.AfterClass;
import com.jalvirex.framework.support.message.OnPlugCallBack;
import com.jalvirex.framework.support.message.TkPluginMsgHelper;
import com.standin.server.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 5: the plugin bus finds Message<funcNo> handlers under both framework names, else the modules; module messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageBusTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    /**
     * JUnit builds a new test object per test method, so each test gets a fresh RecordingModule.
     */
    private final RecordingModule module = new RecordingModule();

    /**
     * ModuleManager is a shared singleton, so a module left registered would still answer in the
     * next test.
     */
    @After
    public void unregister() {
        ModuleManager.getInstance().unRegisterModule("test_module");
    }

    @Test
    public void handlersOfBothPackagesAnswerAndOtherMessagesGoToTheTargetModule() throws Exception {
        // 50212 lives under com.android.jalvirex..., 50262 under com.android.thinkive...; both answer error_no 1, sent as 0.
        assertEquals("0", new JSONObject(MessageManager.getInstance().sendMessage(new AppMessage(50212, new JSONObject()))).getString("error_no"));
        assertEquals("0", new JSONObject(MessageManager.getInstance().sendMessage(new AppMessage(50262, new JSONObject()))).getString("error_no"));

        ModuleManager.getInstance().registerModule(module, "test_module");
        // Naming test_module as target sends the message to the registered module, and sendMessage
        // returns that module's reply string.
        String reply = MessageManager.getInstance().sendMessage(new AppMessage("test_module", 60001, new JSONObject().put("k", "v")));
        assertEquals("v", module.received.getContent().getString("k"));
        // The text "from module" comes from RecordingModule's buildMessageReturn call, which shows
        // the reply came from the module and not a handler.
        assertEquals("from module", new JSONObject(reply).getString("error_info"));

        // No handler and no module: the bus answers -1.
        assertEquals("-1", new JSONObject(MessageManager.getInstance().sendMessage(new AppMessage("nobody", 60002, new JSONObject()))).getString("error_no"));
    }

    @Test
    public void moduleMessagesReachTheirModuleUnlessIntercepted() {
        ModuleManager.getInstance().registerModule(module, "test_module");
        ModuleMessage message = new ModuleMessage();
        message.setToModule("test_module");
        message.setParam("{\"page\":\"1\"}");
        // True means a module named test_module was found; the same message object, not a copy,
        // reaches it.
        assertTrue(ModuleManager.getInstance().sendModuleMessage(message));
        assertSame(message, module.moduleMessage);

        ModuleMessage unknown = new ModuleMessage();
        unknown.setToModule("no_such_module");
        // An unknown target module is reported by a false return, not an exception.
        assertFalse(ModuleManager.getInstance().sendModuleMessage(unknown));

        // Cleared so that the null check below can only pass if the intercepted message never
        // reached the module.
        module.moduleMessage = null;
        // An interceptor that returns true for a message stops its delivery; this one matches only
        // the param "stop", so other messages still go through.
        ModuleManager.getInstance().addModuleMessageInterceptor(new ModuleManager.OnModuleMessageInterceptor() {
            @Override
            public boolean onInterceptMessage(ModuleMessage m) {
                return "stop".equals(m.getParam());
            }
        });
        ModuleMessage stopped = new ModuleMessage();
        stopped.setToModule("test_module");
        stopped.setParam("stop");
        ModuleManager.getInstance().sendModuleMessage(stopped);
        assertEquals(null, module.moduleMessage);
    }

    @Test
    public void scanPluginOpensOneScanScreenAndAnswersItsText() throws Exception {
        // a page asks to scan a code (50271); the text read comes back to it as content
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // One-element array so the callback can hand the async result out to the test.
        final String[] reply = new String[1];
        TkPluginMsgHelper.getInstance().setAsyncCallBackStr(new OnPlugCallBack<String>() {
            @Override
            public void onCallBack(String result) {
                reply[0] = result;
            }
        }).call(50271, new JSONObject());
        // The page's shadow records the intents started from it: the first is the helper activity,
        // and the null after it shows nothing else started, not even the scan screen.
        Intent temp = shadowOf(page).getNextStartedActivity();
        assertEquals(PluginTempActivity.class.getName(), temp.getComponent().getClassName());
        assertNull(shadowOf(page).getNextStartedActivity());

        // Building the helper from the captured intent runs its creation, which starts the scan
        // screen from the helper itself.
        PluginTempActivity helper = Robolectric.buildActivity(PluginTempActivity.class, temp).setup().get();
        Intent scan = shadowOf(helper).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Feeding RESULT_OK with a "result" extra back to the helper makes it answer the callback
        // with JSON whose content is that text.
        shadowOf(helper).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "code text"));
        assertEquals("code text", new JSONObject(reply[0]).getString("content"));
    }

    /**
     * Records instead of acting. onModuleMessage keeps the last ModuleMessage, and
     * onMessageReceive keeps the last AppMessage and answers error 0 with the text "from module".
     */
    private static class RecordingModule implements IModule {
        AppMessage received;
        ModuleMessage moduleMessage;

        @Override
        public void onModuleMessage(ModuleMessage message) {
            moduleMessage = message;
        }

        @Override
        public String onMessageReceive(AppMessage message) {
            received = message;
            return MessageManager.getInstance().buildMessageReturn(0, "from module", null);
        }
    }
}
