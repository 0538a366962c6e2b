/*
 * Forwards an action code and its parameter set to a stored callback, wrapped in a request that
 * declares a Void return type. The session field only decides one early exit before forwarding.
 */
package com.bytedance.sdk.openadsdk.core.dispatch;

import android.util.SparseArray;

import com.bykv.sl.sl.sl.sl.sl;
import com.bytedance.sdk.openadsdk.bridge.ParamsBuilder;
import com.bytedance.sdk.openadsdk.bridge.util.ParamsCompat;
import com.bytedance.sdk.openadsdk.core.CoreGlobals;

import java.util.function.Function;

public class ResultDispatcher
{
    private final Function<SparseArray<Object>, Object> callback;
    private Session session;

    public ResultDispatcher(
            Function<SparseArray<Object>, Object> callback)
    {
        this.callback = callback;
    }

    public void dispatch(int function, SparseArray<Object> object)
    {
        // Returns early only when all three hold: the flag under key -999903 is true, the action
        // is 8001, and a session is set.
        if (
                sl.sl(object).ey().booleanValue(-999903) && function == 8001 && session != null
        )
        {
            return;
        }
        // With a null callback, dispatch does nothing.
        if (callback != null)
        {
            SparseArray<Object> request;
            // Either reuse the given params directly or nest them under a key in a fresh set
            if (ParamsCompat.supportsDirect(CoreGlobals.environment))
            {
                request = ParamsBuilder.of(object)
                        .action(function)
                        .returnType(Void.class)
                        .build();
            } else
            {
                request = ParamsBuilder.create()
                        .action(function)
                        .returnType(Void.class)
                        .put(-99999979, object)
                        .build();
            }
            // The callback's result is discarded.
            callback.apply(request);
        }
    }
}
