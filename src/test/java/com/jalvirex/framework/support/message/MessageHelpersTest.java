/*
 * Checks message routing between pages, modules and plugins. A test module registered with
 * ModuleManager records every message it gets in seen and answers with fixed JSON. Each test sends
 * to it through TkPluginMsgHelper or TkMoudleMsgHelper and checks both what arrived and the reply.
 * Replies come back wrapped in an error_no and results envelope, either as a raw string or as a
 * MessageResultBean. The module is unregistered after each test so registrations do not leak
 * between tests.
 */
package com.jalvirex.framework.support.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.AfterClass;
import com.standin.server.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageHelpersTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    private static final String MODULE = "supportHelperTarget";
    private final List<String> seen = new ArrayList<>();

    /**
     * Module messages are answered through their callback with a JSON array and plugin messages
     * with a returned JSON object; both forms end up under results in the replies checked below.
     */
    private final IModule module = new IModule() {
        @Override
        public void onModuleMessage(ModuleMessage message) {
            seen.add("module " + message.getFromModule() + " " + message.getMsgNo() + " " + message.getParam());
            message.getModuleCallback().onModuleMessageCallback("[{\"name\":\"x\"}]");
        }

        @Override
        public String onMessageReceive(AppMessage message) {
            seen.add("plugin " + message.getMsgId() + " " + message.getContent());
            return "{\"name\":\"y\"}";
        }
    };

    @After
    public void unregister() {
        ModuleManager.getInstance().unRegisterModule(MODULE);
    }

    @Test
    public void pagesCallOfAModuleReachesItAndGetsTheWrappedAnswer() throws Exception {
        ModuleManager.getInstance().registerModule(module, MODULE);
        final String[] answer = new String[1];
        // as a page asks the app to call a module (50500)
        TkPluginMsgHelper.getInstance().setAsyncCallBackStr(new OnPlugCallBack<String>() {
            @Override public void onCallBack(String result) {
                answer[0] = result;
            }
        }).call(50500, new JSONObject().put("sourceModule", "h5").put("targetModule", MODULE)
                .put("action", "1").put("msgNo", "901").put("param", "{\"k\":\"v\"}"));
        // Idling the main looper lets the forwarded call and its callback run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[module h5 901 {\"k\":\"v\"}]", seen.toString());
        JSONObject reply = new JSONObject(answer[0]);
        // The module's raw array comes back wrapped, with error_no 0 and the array under results.
        assertEquals(0, reply.getInt("error_no"));
        assertEquals("x", reply.getJSONArray("results").getJSONObject(0).getString("name"));
    }

    @Test
    public void moduleAndPluginMessagesReachTheirTargetAndRepliesAreNormalized() throws Exception {
        ModuleManager.getInstance().registerModule(module, MODULE);

        // setPublicParams sets the source and target for the call; both callbacks get the reply,
        // first the raw string as the module gave it and then the bean.
        TkMoudleMsgHelper.getInstance().setPublicParams("app", MODULE, 1)
                .setAsyncCallBackStr(new OnMoudleCallBack<String>() {
                    @Override public void onCallBack(String result) {
                        seen.add("raw " + result);
                    }
                })
                .setAsyncCallBackBean(new OnMoudleCallBack<MessageResultBean>() {
                    @Override public void onCallBack(MessageResultBean result) {
                        seen.add("bean " + result.getError_no() + " " + result.getResults().get(0).get("name"));
                    }
                })
                .call("901", new JSONObject().put("k", "v"));
        // No looper idle is needed here, because all three entries are already recorded when call
        // returns.
        assertEquals("[module app 901 {\"k\":\"v\"}, raw [{\"name\":\"x\"}], bean 0 x]", seen.toString());

        seen.clear();
        // callBean returns the reply directly: the plugin's single object becomes the first
        // results entry, and error_no is the string "0".
        MessageResultBean reply = TkPluginMsgHelper.getInstance().initSourceModule("app").initTargetModule(MODULE)
                .callBean(9990042, new JSONObject().put("a", 1));
        assertEquals("[plugin 9990042 {\"a\":1}]", seen.toString());
        assertEquals("0", reply.getError_no());
        assertEquals("y", reply.getResults().get(0).get("name"));
    }
}
