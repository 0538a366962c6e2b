/*
 * Sends the account module's agreement-checkbox event to the SDK's event log with the state as 1
 * or 0.
 */
package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import org.json.JSONException;
import org.json.JSONObject;

/** The account module's events, sent through the SDK's event log. */
public class LoginTracker {
    public static final String EVENT_PROTOCOL_STATUS = "gsdk_account_protocol_status";

    /** The agreement checkbox changed: 1 checked, 0 not. */
    public static void trackProtocolStatus(boolean status) {
        JSONObject params = new JSONObject();
        try {
            params.put("status", status ? 1 : 0);
        } catch (JSONException e) {
            // The checked JSONException becomes unchecked so callers need no throws clause; a
            // String key with an int value gives org.json no reason to throw.
            throw new IllegalStateException(e);
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(EVENT_PROTOCOL_STATUS, params);
    }
}
