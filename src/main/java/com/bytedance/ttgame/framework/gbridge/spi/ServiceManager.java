/*
 * A single shared instance forwards lookups to ModuleManager, either by class or by fully
 * qualified interface name.
 */
package com.bytedance.ttgame.framework.gbridge.spi;

import com.bytedance.ttgame.library.module_manager.ModuleManager;

/** The bridge's way to the SDK's services: hands on to ModuleManager. */
public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    public static ServiceManager get() {
        return INSTANCE;
    }

    public <T> T getService(Class<T> clazz) {
        return ModuleManager.INSTANCE.getService(clazz);
    }

    public Object getService(String interfaceName) {
        try {
            // An unknown class name gives null, as does a known interface with no service behind
            // it.
            return getService(Class.forName(interfaceName));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
