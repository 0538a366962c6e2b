/*
 * Carries the tunnel and callName of the current engine call; GBridgeManager passes it to any
 * method parameter of this type.
 */
package com.bytedance.ttgame.framework.gbridge;

/** The bridge call a module method is running for. */
public class GBridgeContext {
    public final String tunnel;
    public final String callName;

    public GBridgeContext(String tunnel, String callName) {
        this.tunnel = tunnel;
        this.callName = callName;
    }
}
