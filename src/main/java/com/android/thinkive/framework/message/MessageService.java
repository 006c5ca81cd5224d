/*
 * Routes an AppMessage to whatever handles its msgId and returns that handler's reply as a JSON
 * string. dispatchMessage first looks for a class named Message<msgId> under the plugin config
 * paths and three fixed packages, and stores each class it finds in msgHandlers. If no class
 * exists, it hands the message to the module registry, either to one target module or to every
 * module through dispatchToAllModules. The reply is then normalized: error_no "1" becomes "0", and
 * an empty reply becomes a failure reply with code -1. getInstance creates the single shared
 * instance on first use.
 */
package com.android.thinkive.framework.message;

import com.android.jalvirex.framework.message.AppMessage;

import android.app.Activity;
import android.text.TextUtils;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.config.PluginConfigBean;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleEntry;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.util.FlowNoGenerater;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.logger.LogBuilder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageService {

    private static MessageService instance;
    /**
     * Maps the msgId as a decimal string, such as "50222", to the handler class found for it. Null
     * classes are never stored, so a msgId without a handler is searched again on every dispatch.
     */
    private HashMap<String, Class<IMessageHandler>> msgHandlers;

    /**
     * 默认的消息处理器包路径
     */
    private static final String DEFAULT_HANDLER_PACKAGE = "com.android.thinkive.framework.message.handler";
    
    private static final String PLUGIN_HANDLER_PACKAGE = "com.android.thinkive.plugin.handler";

    /** The framework's other half of the handlers, under the jalvirex name. */
    private static final String JALVIREX_HANDLER_PACKAGE = "com.android.jalvirex.framework.message.handler";
    
    
    private MessageService(){
        msgHandlers=new HashMap<String, Class<IMessageHandler>>();
    }
    
    public static MessageService getInstance(){
        if(instance == null){
            instance = new MessageService();
        }
        return instance;
    }
    
    
    /**
     * A null class is dropped rather than stored, so dispatchMessage can save every lookup result
     * without checking it first.
     */
    public void saveMsgHandeler(String key, Class<IMessageHandler> messageHandler){
        if(messageHandler != null){
            msgHandlers.put(key, messageHandler);
        }
    }
    
    public Class<IMessageHandler> getMsgHandler(String key){
        return msgHandlers.get(key);
    }
    
    public void removeMsgHandler(String  key){
        if(msgHandlers.containsKey(key)){
            msgHandlers.remove(key);
        }
    }
    
    /**
     * 打印发送打插件日志
     * @param msg
     */
    private void logSendMessage(AppMessage msg) {
        if(!Log.logEnabled){
            return;
        }
        // Only the exact string "1" counts as a JS callback; empty, null or any other value logs
        // false.
        boolean jsCallBack = false;
        if (!TextUtils.isEmpty(msg.getIsJsCallBack()) && msg.getIsJsCallBack().equals("1")) {
            jsCallBack = true;
        }
        LogBuilder logBuilder = new LogBuilder();
        logBuilder.appendln("Message | " + "+ + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + +");
        logBuilder.appendln("Message | " + "-------发送 AppMessage-Start---------");
        logBuilder.appendln("Message | " + "-------插件号---------");
        logBuilder.appendln("Message | " + msg.getMsgId());
        logBuilder.appendln("Message | " + "-------流水号-------");
        logBuilder.appendln("Message | " + "flowNo:" + msg.getFlowNo());
        logBuilder.appendln("Message | " + "-------是否给H5异步回调数据-------");
        logBuilder.appendln("Message | " + jsCallBack);
        logBuilder.appendln("Message | " + "-------调用插件完整参数--------");
        logBuilder.appendln("Message | " + msg.getContent());
        logBuilder.appendln("Message | " + "-------发送 AppMessage-End--------");
        logBuilder.appendln("Message | " + "- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - ");
        // Splits the JSON content one item per line. A new "Message | " line follows each comma
        // and each "{", and each "}" goes on its own line, so {"a":1,"b":2} prints as "{",
        // "\"a\":1,", "\"b\":2" and "}" on separate prefixed lines. Commas inside string values
        // are split as well.
        String log = logBuilder.toString().trim().replace(",", "," + "\n" + "Message | ").replace("{", "{" + "\n" + "Message | ").replace("}", "\n" + "Message | " + "}");
        Log.d(log);
    }

    /**
     * 打印插件调用结果日志
     * @param msg
     * @param result
     */
    private void logResultStatus(AppMessage msg, String result){
        if(!Log.logEnabled){
            return;
        }
        LogBuilder logBuilder = new LogBuilder();
        logBuilder.appendln("Message | " + "+ + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + ");
        logBuilder.appendln("Message | " + "-------发送 AppMessage-结果状态---------");
        logBuilder.appendln("Message | " + "-------插件号---------");
        logBuilder.appendln("Message | " + msg.getMsgId());
        logBuilder.appendln("Message | " + "-------流水号-------");
        logBuilder.appendln("Message | " + "flowNo:" + msg.getFlowNo());
        logBuilder.appendln("Message | " + "-------调用结果状态---------");
        logBuilder.appendln("Message | " + result);
        logBuilder.appendln("Message | " + "-------发送 AppMessage-End--------");
        logBuilder.appendln("Message | " + "- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - ");
        // Applies the same line splitting to the reply, so its JSON fields appear one per line.
        String log = logBuilder.toString().trim().replace(",", "," + "\n" + "Message | ").replace("{", "{" + "\n" + "Message | ").replace("}", "\n" + "Message | " + "}");
        Log.d(log);
    }

    /**
     * Handler lookup order: the cache or the config path, then the config parentPath, then the
     * plugin package, then the default package and its jalvirex half. The first Message<msgId>
     * class found wins.
     */
    protected String dispatchMessage(AppMessage msg){
        if(Log.messageLogEnabled){
            logSendMessage(msg);
        }
        // A flow number of 0 counts as unset, so the message gets a generated number before any
        // handler or module sees it. A nonzero number set by the caller is kept.
        if(msg.getFlowNo()==0){
            msg.setFlowNo(FlowNoGenerater.getInstance().generaterFlowNo());
        }
        int msgId=msg.getMsgId();
        String result="";
        Class<IMessageHandler> handler=null;
        // Plugin settings are keyed by the msgId as a string. A msgId with no entry goes straight
        // to the fixed packages.
        PluginConfigBean config=(PluginConfigBean) ConfigManager.getInstance().getPluginConfig().get(""+msgId);
        //1.获取该消息对应的处理器
        //暂时只支持一层继承(parentPath)
        if (config != null) {
            if (!TextUtils.isEmpty(config.getPath())) {
                // The cache is read only here, when the config gives a path. Lookups through
                // parentPath or the fixed packages call Class.forName each time, although any
                // class found there is still saved.
                handler = getMsgHandler("" + msgId);
                if (handler == null) {
                    handler = loadHandlerClass(config.getPath(), msgId);
                    saveMsgHandeler("" + msgId, handler);
                }
            }
            // There is one level of fallback: parentPath is tried once, when path is empty or
            // holds no Message<msgId> class.
            if (handler == null && !TextUtils.isEmpty(config.getParentPath())) {
                handler = loadHandlerClass(config.getParentPath(), msgId);
                saveMsgHandeler("" + msgId, handler);
            }
        }
        // Each later package is tried only while nothing has been found, so a class in the plugin
        // package hides a class of the same name in the default or jalvirex package.
        if (handler == null) {
            handler = loadHandlerClass(PLUGIN_HANDLER_PACKAGE, msgId);
            saveMsgHandeler("" + msgId, handler);
        }
        if (handler == null) {
            handler = loadHandlerClass(DEFAULT_HANDLER_PACKAGE, msgId);
            saveMsgHandeler("" + msgId, handler);
        }
        if (handler == null) {
            handler = loadHandlerClass(JALVIREX_HANDLER_PACKAGE, msgId);
            saveMsgHandeler("" + msgId, handler);
        }

        //2.如果handler为null，则根据targetModule进行调用
        if(handler == null){
            String targetModule=msg.getTargetModule();
            String sourceModule=msg.getSourceModule();
            
            if(TextUtils.isEmpty(targetModule) || "*".equals(targetModule)){
                result= dispatchToAllModules(msg, sourceModule);
            }else{
                //targetModle不为空时，通过targetModle，获取该插件
                IModule module=ModuleManager.getInstance().getModule(targetModule);
                if(module != null){
                    result= module.onMessageReceive(msg);
                }
            }
        }else{
            //3.如果handler不为null，通过handler回调
            Activity curActivity = getPluginActivity(msg);
            if (curActivity == null) {
                curActivity = msg.getCurActivity();
            }
            try {
                // Each message gets a fresh handler built through its no-argument constructor, so
                // handlers keep no state between calls. Any failure while creating or running the
                // handler, including a class that is not an IMessageHandler, is printed and leaves
                // result empty.
                IMessageHandler imsgHandler=handler.newInstance();
                result= imsgHandler.handlerMessage(curActivity, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(result)) {
            // An empty reply from any path is replaced here by a failure reply with code -1.
            result= MessageManager.getInstance().buildMessageReturn(-1, "调用失败，缺少可处理的插件！", null);
        }

        //4.统一处理返回参数的error_no
        try {
            JSONObject content=new JSONObject(result);
            if("1".equals(content.optString("error_no"))){
                content.put("error_no", "0");
            }
            result=content.toString();

            if(Log.messageLogEnabled){
                logResultStatus(msg, result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return result;
    }

    /**
     * Returns null when no module is registered under the target name or the module is not an
     * IPluginContext.
     */
    private Activity getPluginActivity(AppMessage msg) {
        String targetModle=msg.getTargetModule();
        String sourceModle=msg.getSourceModule();
        IModule module=ModuleManager.getInstance().getModule(targetModle);
        if(module != null && module instanceof IPluginContext){
            return ((IPluginContext) module).onPluginContext(msg);
        }else{
            return null;
        }
    }

    /**
     * 按targetModule分发消息，result不为空时优先返回result
     * @param msg
     * @param result
     * @return
     */
    private String resolveResult(AppMessage msg, String result){
        String targetModle=msg.getTargetModule();
        String sourceModle=msg.getSourceModule();
        String retval="";
        if(TextUtils.isEmpty(targetModle) || "*".equals(targetModle)){
            retval=dispatchToAllModules(msg, sourceModle);
        }else{
            // common模块在这里不再被调用
            if("common".equals(targetModle)){
                retval="";
            }else{
                IModule module=ModuleManager.getInstance().getModule(targetModle);
                if(module != null){
                    retval= module.onMessageReceive(msg);
                }
            }
        }
        // The modules always run, even when result is already set. A non-empty result then
        // replaces their reply, so result decides only the return value.
        if(!TextUtils.isEmpty(result)){
            retval = result;
        }
        return retval;
    }

    /**
     * 将消息分发给除来源模块外的所有模块
     * @param msg
     * @param sourceModle
     * @return
     */
    private String dispatchToAllModules(AppMessage msg, String sourceModle) {
        // retval holds the best reply so far, and the loop returns it when no module answers "1".
        String retval = "";
        String returnCurr = "";
        ArrayList<ModuleEntry> moduleLists=ModuleManager.getInstance().getAllModule();
        for(int i=0;i<moduleLists.size();i++){
            ModuleEntry module_entry=moduleLists.get(i);
            IModule module=module_entry.getModule();
            // The sender is skipped by identity: each entry's module is compared with the one
            // registered under the source name.
            if(ModuleManager.getInstance().getModule(sourceModle) == module){
                continue;
            }
            // "common" is asked only while no reply is held yet, so its place in the list matters;
            // placed first, it always runs.
            if ("common".equals(module_entry.getModuleName()) && !TextUtils.isEmpty(retval)) {
                // 备注：common插件优先级最低直接略过
                continue;
            }
            returnCurr=module.onMessageReceive(msg);
            if(!TextUtils.isEmpty(returnCurr)){
                try {
                    // 注意：约定都需要返回 error_no 为判断依据
                    JSONObject jsonObject = new JSONObject(returnCurr);
                    String errorNo = jsonObject.optString("error_no");
                    if ("common".equals(module_entry.getModuleName())) {
                        // 备注：common插件的返回直接作为当前结果
                        retval = returnCurr;
                    } else {
                        // Example: module A replies "0", B replies "2" and C replies "1". retval
                        // becomes A's reply, B's reply is ignored, and C's reply is returned at
                        // once without asking later modules. A later "0" reply replaces an earlier
                        // one.
                        if ("1".equals(errorNo)) {
                            // 备注：其他插件返回"1"就直接返回
                            retval = returnCurr;
                            break;
                        } else if ("0".equals(errorNo)) {
                            // 备注：返回"0"时记为当前结果，继续遍历
                            retval = returnCurr;
                        }else{
                            // 其他错误标识的返回被忽略
                            continue;
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is printed and ignored, and the earlier retval is
                    // kept.
                    e.printStackTrace();
                }
            }
        }
        return retval;
    }
    
   
    /**
     * Builds the class name from the package and the msgId; for example, the plugin package and
     * msgId 50222 give com.android.thinkive.plugin.handler.Message50222. Any Throwable while
     * loading gives null, not only ClassNotFoundException. The cast is unchecked.
     */
    private Class<IMessageHandler> loadHandlerClass(String path,int msgId){
        Class<IMessageHandler> handler=null;
        try{
            handler=(Class<IMessageHandler>) Class.forName(path+".Message"+msgId);
        }catch(Throwable e){
        }
        return handler;
    }
}
