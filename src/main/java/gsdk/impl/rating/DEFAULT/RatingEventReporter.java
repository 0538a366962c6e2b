/*
 * Builds a page_type payload, plus a result when one is given, and sends it to the SDK event log
 * for the rating dialog's show and result events.
 */
package gsdk.impl.rating.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import org.json.JSONException;
import org.json.JSONObject;

/** The rating dialog's events, sent through the SDK's event log. */
public class RatingEventReporter {
    public static final String EVENT_POP_SHOW = "gsdk_rating_pop_show";
    public static final String EVENT_POP_RESULT = "gsdk_rating_pop_result";

    public static void reportPopShow(String pageType) {
        // Show events pass no result, so their body holds only page_type.
        send(EVENT_POP_SHOW, null, pageType);
    }

    /** result: good, bad or cancel; pageType: general_page or custom_page. */
    public static void reportPopResult(String result, String pageType) {
        send(EVENT_POP_RESULT, result, pageType);
    }

    /**
     * Package-private so RatingEvent shares it; send(EVENT_POP_RESULT, "good", "custom_page")
     * sends {"page_type":"custom_page","result":"good"}.
     */
    static void send(String event, String result, String pageType) {
        JSONObject params = new JSONObject();
        try {
            params.put("page_type", pageType);
            if (result != null) {
                params.put("result", result);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(event, params);
    }
}
