/*
 * Keeps this run's logoff flag and the pass info a web page reported, in memory only; the volatile
 * fields let any thread see the last value set.
 */
package com.bytedance.ttgame.core.gamesdkconfig;

import com.bytedance.ttgame.main.internal.IGameSdkConfigService;

import java.util.HashMap;

/** Keeps the session state for this run of the app. */
public class Proxy__GameSdkConfigService implements IGameSdkConfigService {
    private volatile boolean logoff;
    private volatile HashMap<String, Object> passInfo = new HashMap<>();

    @Override
    public void setIsLogoff(boolean logoff) {
        this.logoff = logoff;
    }

    @Override
    public boolean isLogoff() {
        return logoff;
    }

    @Override
    public void setPassInfoFromWebview(HashMap<String, Object> passInfo) {
        // The map is copied on set and on get, so neither the caller's map nor a returned map can
        // change the stored one.
        this.passInfo = new HashMap<>(passInfo);
    }

    @Override
    public String getLoginWay() {
        Object way = passInfo.get("login_way");
        return way == null ? null : way.toString();
    }

    @Override
    public HashMap<String, Object> getPassInfoFromWebview() {
        return new HashMap<>(passInfo);
    }
}
