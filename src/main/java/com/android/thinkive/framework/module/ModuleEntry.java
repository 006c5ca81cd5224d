package com.android.thinkive.framework.module;

/**
 * Pairs a module with its name and an integer priority so that entries can be sorted. Entries made
 * without an explicit priority take ModuleManager's default.
 */
public class ModuleEntry implements Comparable<ModuleEntry> {
    private String moduleName;
    private IModule module;
    private int priority;

    public ModuleEntry(String name, IModule module) {
        this.moduleName = name;
        this.module = module;
        this.priority = ModuleManager.DEFAULT_PRIORITY;
    }

    public ModuleEntry(String name, IModule module, int priority) {
        this.moduleName = name;
        this.module = module;
        this.priority = priority;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public IModule getModule() {
        return module;
    }

    public void setModule(IModule module) {
        this.module = module;
    }

    @Override
    public int compareTo(ModuleEntry another) {
        // Orders by ascending priority; for example, 3 compared to 5 gives -2, so the entry with
        // priority 3 sorts first.
        return this.priority - another.priority;
    }
}
