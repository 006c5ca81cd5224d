package com.android.thinkive.framework.module;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.WebViewManager;
import com.android.thinkive.framework.config.ModuleConfigBean;
import com.android.thinkive.framework.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The modules by name. A module registers itself, or is created from its tk_config entry
 * (&lt;module name="..." class="..."/&gt;) the first time a message names it.
 */
public class ModuleManager {

    public static final int DEFAULT_PRIORITY = 10;

    private static ModuleManager instance;

    private final ArrayList<ModuleEntry> modules = new ArrayList<>();
    private final List<OnModuleMessageInterceptor> interceptors = new CopyOnWriteArrayList<>();
    private ArrayList<ModuleConfigBean> moduleConfigs = new ArrayList<>();

    /** Sees every module message first; returning true keeps it from its module. */
    public interface OnModuleMessageInterceptor {
        boolean onInterceptMessage(ModuleMessage message);
    }

    public static synchronized ModuleManager getInstance() {
        if (instance == null) {
            instance = new ModuleManager();
        }
        return instance;
    }

    public void setModuleConfigInfo(ArrayList<ModuleConfigBean> moduleConfigs) {
        this.moduleConfigs = moduleConfigs == null ? new ArrayList<ModuleConfigBean>() : moduleConfigs;
    }

    public synchronized void registerModule(IModule module, String name) {
        registerModule(module, name, DEFAULT_PRIORITY);
    }

    /** Registers module under name, replacing a module of that name. */
    public synchronized void registerModule(IModule module, String name, int priority) {
        if (module == null || TextUtils.isEmpty(name)) {
            return;
        }
        removeEntry(name, null);
        modules.add(new ModuleEntry(name, module, priority));
        Collections.sort(modules);
    }

    public synchronized void unRegisterModule(String name) {
        removeEntry(name, null);
    }

    /** Unregisters name only while module is the one registered under it. */
    public synchronized void unRegisterModule(String name, IModule module) {
        removeEntry(name, module);
    }

    private void removeEntry(String name, IModule module) {
        for (int i = modules.size() - 1; i >= 0; i--) {
            ModuleEntry entry = modules.get(i);
            if (entry.getModuleName().equals(name) && (module == null || entry.getModule() == module)) {
                modules.remove(i);
            }
        }
    }

    public synchronized IModule getModule(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        for (ModuleEntry entry : modules) {
            if (entry.getModuleName().equals(name)) {
                return entry.getModule();
            }
        }
        return null;
    }

    /** The registered modules, highest priority (lowest value) first. */
    public synchronized ArrayList<ModuleEntry> getAllModule() {
        return new ArrayList<>(modules);
    }

    public void addModuleMessageInterceptor(OnModuleMessageInterceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
    }

    /** Creates and registers the module that tk_config names, handing a fragment module the message's param. */
    private IModule createConfiguredModule(String name, String param) {
        for (ModuleConfigBean config : moduleConfigs) {
            if (name.equals(config.getModuleName()) && !TextUtils.isEmpty(config.getModuleClassName())) {
                try {
                    Object created = Class.forName(config.getModuleClassName()).newInstance();
                    if (!(created instanceof IModule)) {
                        return null;
                    }
                    if (created instanceof Fragment) {
                        Bundle args = new Bundle();
                        args.putString("param", param);
                        ((Fragment) created).setArguments(args);
                    }
                    registerModule((IModule) created, name);
                    return (IModule) created;
                } catch (Exception e) {
                    Log.e("can't create module " + name + " (" + config.getModuleClassName() + ")", e);
                }
            }
        }
        return null;
    }

    /** Hands a module message to its target module; false when no module takes it. */
    public boolean sendModuleMessage(ModuleMessage message) {
        if (message == null) {
            return false;
        }
        for (OnModuleMessageInterceptor interceptor : interceptors) {
            if (interceptor.onInterceptMessage(message)) {
                return true;
            }
        }
        String name = message.getToModule();
        if ("*".equals(name)) {
            // "*" addresses every registered module
            for (ModuleEntry entry : getAllModule()) {
                entry.getModule().onModuleMessage(message);
            }
            return true;
        }
        IModule module = getModule(name);
        if (module == null && !TextUtils.isEmpty(name)) {
            module = createConfiguredModule(name, message.getParam());
        }
        if (module == null) {
            Log.w("no module " + name + " for module message " + message.getAction());
            return false;
        }
        module.onModuleMessage(message);
        return true;
    }

    /** A plugin message for every H5 page (the named web views). */
    public void sendMessageByWebModule(AppMessage message) {
        WebViewManager.getInstance().sendPluginMessage(null, message);
    }

    /** A plugin message for the H5 page of the web view named moduleName. */
    public void sendMessageByWebModule(String moduleName, AppMessage message) {
        WebViewManager.getInstance().sendPluginMessage(moduleName, message);
    }
}
