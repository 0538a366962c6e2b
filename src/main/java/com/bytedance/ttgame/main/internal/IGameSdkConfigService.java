/*
 * Session state shared between modules: the logoff flag and the pass info a web page reported,
 * with the login way read from that pass info.
 */
package com.bytedance.ttgame.main.internal;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.HashMap;

/** The player's session state as the web pages and login report it. */
public interface IGameSdkConfigService extends IModuleApi {
    void setIsLogoff(boolean logoff);

    boolean isLogoff();

    /** The pass info a web page reported, as it sent it. */
    void setPassInfoFromWebview(HashMap<String, Object> passInfo);

    HashMap<String, Object> getPassInfoFromWebview();

    /** How the player logged in ("taptap", "douyin", ...), as the pass info names it; null if not. */
    String getLoginWay();
}
