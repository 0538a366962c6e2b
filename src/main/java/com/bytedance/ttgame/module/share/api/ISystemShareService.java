/*
 * Module API with one method that initialises the system share sheet's module.
 */
package com.bytedance.ttgame.module.share.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/** The system share sheet channel; not in this build. */
public interface ISystemShareService extends IModuleApi {
    void initSystemShareModule();
}
