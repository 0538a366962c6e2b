/*
 * Read at runtime by GBridgeManager to pick the params key for each argument.
 */
package com.bytedance.ttgame.framework.gbridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the key of the call's JSON params that fills this parameter. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface GBridgeParam {
    /**
     * Left empty, the argument is read from the key "".
     */
    String value() default "";
}
