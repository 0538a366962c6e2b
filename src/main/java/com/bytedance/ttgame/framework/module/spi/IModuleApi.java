package com.bytedance.ttgame.framework.module.spi;

/** Marks an interface that ModuleManager hands out as a service. */
public interface IModuleApi {
}
