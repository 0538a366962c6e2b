/*
 * Module API with one method that initialises this share channel's module.
 */
package com.bytedance.ttgame.module.share;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/** A share channel module; not in this build, so the service map finds none. */
public interface IDYShareService extends IModuleApi {
    void initDyShareModule();
}
