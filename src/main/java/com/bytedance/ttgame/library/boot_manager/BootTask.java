/*
 * Base class for a module's start-up work. Each task keeps the SubModuleContext it was built with,
 * which may be null, and must supply init.
 */
package com.bytedance.ttgame.library.boot_manager;

import androidx.annotation.Nullable;

/** A module's start-up step: the SDK start runs init() once, release() when the SDK stops. */
public abstract class BootTask {
    @Nullable
    public SubModuleContext moduleContext;

    public BootTask(@Nullable SubModuleContext moduleContext) {
        this.moduleContext = moduleContext;
    }

    @Nullable
    public SubModuleContext getModuleContext() {
        return moduleContext;
    }

    public abstract void init();

    public void release() {
    }
}
