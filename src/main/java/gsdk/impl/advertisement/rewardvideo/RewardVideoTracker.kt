/*
 * Names one event per stage of the reward video (init, load, show, close, reward, play complete)
 * and sends each through the main SDK service's event log. Result events share one body built by
 * result, and load results also carry a duration.
 */
package gsdk.impl.advertisement.rewardvideo

import com.bytedance.ttgame.channelapi.ad.AdError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import org.json.JSONObject

/** The reward video events, sent through the SDK's event log. */
object RewardVideoTracker {
    fun trackInitStart() = send("gsdk_rewardvideo_init_start")

    fun trackInitResult(success: Boolean, error: AdError?) = send("gsdk_rewardvideo_init_result", result(success, error))

    fun trackLoadStart() = send("gsdk_rewardvideo_load_start")

    fun trackLoadResult(success: Boolean, error: AdError?, duration: String) =
        send("gsdk_rewardvideo_load_result", result(success, error).put("duration", duration))

    fun trackShowStart() = send("gsdk_rewardvideo_show_start")

    fun trackShowResult(success: Boolean, error: AdError?) = send("gsdk_rewardvideo_show_result", result(success, error))

    fun trackAdClosed() = send("gsdk_rewardvideo_closed")

    fun trackRewarded() = send("gsdk_rewardvideo_rewarded")

    fun trackVideoPlayComplete() = send("gsdk_rewardvideo_play_complete")

    /**
     * Error fields are added whenever error is present, even on success; org.json drops a put with
     * a null value, so a null message leaves no error_msg.
     */
    private fun result(success: Boolean, error: AdError?): JSONObject {
        val params = JSONObject().put("result", if (success) "success" else "fail")
        if (error != null) {
            params.put("error_code", error.code).put("error_msg", error.message)
        }
        return params
    }

    private fun send(event: String, params: JSONObject = JSONObject()) {
        // If the main service is not registered the event is dropped without error.
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog(event, params)
    }
}
