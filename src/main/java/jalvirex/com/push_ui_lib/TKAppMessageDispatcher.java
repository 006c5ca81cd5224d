/*
 * Routes AppMessage objects received through the module framework to a handler chosen by message
 * id, and returns that handler's string result. The singleton registers itself with ModuleManager
 * under moduleName when it is first created. init supplies the Context handed to each handler, so
 * it should run before messages arrive.
 */
package jalvirex.com.push_ui_lib;

import android.content.Context;
import android.util.Log;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.im.push.h5.Message70015;

import jalvirex.com.push_ui_lib.provider.h5.Message70009;

public class TKAppMessageDispatcher implements IModule {

    private static TKAppMessageDispatcher instance;
    private String moduleName = "pushDispacther";
    private Context context;

    /**
     * Registration runs in the constructor, and the synchronized getInstance builds only one
     * instance, so the module is registered once.
     */
    private TKAppMessageDispatcher() {
        //注册模块
        ModuleManager.getInstance().registerModule(this, moduleName);
    }

    public synchronized static TKAppMessageDispatcher getInstance() {
        if (instance == null) {
            instance = new TKAppMessageDispatcher();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Module messages are ignored; only the AppMessage path does any work.
     */
    @Override
    public void onModuleMessage(ModuleMessage moduleMessage) {
    }

    /**
     * Each handled message gets a new handler object; ids other than 70015 and 70009 return null.
     */
    @Override
    public String onMessageReceive(AppMessage msg) {
        Log.d("pushDispatcher", "onMessageReceive:" + msg.getMsgId());

        String result = null;//消息处理结果

        // 按消息ID分发
        switch (msg.getMsgId()) {

            case 70015:
                LogUtils.d(moduleName, "onMessageReceive 70015");
                Message70015 message70015 = new Message70015();
                result = message70015.handlerMessage(context, msg);
                break;

            case 70009:
                LogUtils.d(moduleName, "onMessageReceive 70015");
                Message70009 message70009 = new Message70009();
                result = message70009.handlerMessage(context, msg);
                break;

            default:
                break;
        }
        return result;
    }

}
