/*
 * Kept at runtime so that GBridgeManager.call can find it by reflection and match callName
 * exactly.
 */
package com.bytedance.ttgame.framework.gbridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A module method the engine can call by its callName; a sync one returns its value to the call. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GBridgeMethod {
    String callName();

    /**
     * When false, the engine call gets null even if the method returns a value.
     */
    boolean sync() default false;
}
