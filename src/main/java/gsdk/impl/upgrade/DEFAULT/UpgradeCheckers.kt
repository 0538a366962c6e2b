/*
 * Runs the upgrade checks against the backend. UpgradeBackend does the shared work: it fetches
 * path with the query on a new thread, sorts the JSON answer into data, no upgrade or error, and
 * posts the matching callback to the main thread. The V1 and shared V2 checkers build their
 * queries and turn the data object into their own result types; UpgradeRequestV2 wraps one V2
 * check whose callback is set beforehand.
 */
package gsdk.impl.upgrade.DEFAULT

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.bytedance.ttgame.core.net.HttpClient
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse
import org.json.JSONObject

/**
 * Asks the backend at path off the main thread; the answer comes on the main thread:
 * {"code": 0, "need_upgrade": true, "data": {...}}, need_upgrade false, or an error code.
 */
internal object UpgradeBackend {
    /**
     * Used as the code when the answer lacks one, and as both code and subCode when the request
     * throws an IOException.
     */
    const val ERROR_NETWORK = -1
    /**
     * Every answer is posted here, so callbacks run on the main thread whichever thread called
     * ask.
     */
    private val main = Handler(Looper.getMainLooper())

    fun ask(
        path: String,
        query: Map<String, String?>,
        onData: (JSONObject) -> Unit,
        onNoNeed: () -> Unit,
        onError: (Int, String, Int) -> Unit,
    ) {
        // Read on the caller's thread before the worker starts; the !! throws there if the main
        // service is not registered.
        val baseUrl = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.baseUrl
        Thread({
            val answer = try {
                // Null query values go out as empty strings, so a null version name is sent as an
                // empty version_name.
                val json = HttpClient.get(baseUrl + path, query.mapValues { it.value ?: "" })
                // A missing code reads as -1 and counts as an error: {"need_upgrade":true} alone
                // yields onError(-1, "", 0), as absent keys give "" and 0.
                val code = json.optInt("code", ERROR_NETWORK)
                val data = json.optJSONObject("data")
                when {
                    code != 0 -> Runnable { onError(code, json.optString("message"), json.optInt("sub_code")) }
                    // Both a true need_upgrade and a data object are needed;
                    // {"code":0,"need_upgrade":true} without data ends in onNoNeed.
                    json.optBoolean("need_upgrade") && data != null -> Runnable { onData(data) }
                    else -> Runnable { onNoNeed() }
                }
            } catch (e: java.io.IOException) {
                // An IOException becomes an error callback carrying its message, or "network
                // error" when it has none.
                Runnable { onError(ERROR_NETWORK, e.message ?: "network error", ERROR_NETWORK) }
            }
            main.post(answer)
        }, "gsdk-upgrade-check").start()
    }
}

/** The V1 check: the running version name against the backend's releases. */
class UpgradeCheckerV1 {
    /**
     * Read when the answer arrives, not when check is called, so the latest callback set gets it,
     * and an unset one drops the answer.
     */
    private var callback: UpgradeCheckCallbackV1? = null

    fun setCallback(callback: UpgradeCheckCallbackV1) {
        this.callback = callback
    }

    fun check(channelOp: String, appId: String, versionName: String?) {
        UpgradeReporter.reportCheckStart(versionName)
        UpgradeBackend.ask(
            "/upgrade/v1/check",
            mapOf("channel_op" to channelOp, "app_id" to appId, "version_name" to versionName),
            { callback?.onSuccess(UpgradeCheckResponse.Data.fromJson(it)) },
            { callback?.onNoNeedUpgrade() },
            { code, msg, sub -> callback?.onError(code, msg, sub) },
        )
    }
}

/** The V2 check: the running (and base) version codes against the backend's releases. */
class UpgradeCheckerV2 private constructor() {
    fun check(
        activity: Activity?,
        channelOp: String,
        appId: String,
        currentCode: Int,
        baseCode: Int,
        currentName: String?,
        baseName: String?,
        currentIdentity: String?,
        baseIdentity: String?,
        callback: UpgradeCheckCallbackV2,
    ) {
        UpgradeReporter.reportCheckStart(currentName)
        UpgradeBackend.ask(
            "/upgrade/v2/check",
            query(channelOp, appId, currentCode, baseCode, currentName, baseName, currentIdentity, baseIdentity),
            { callback.onSuccess(UpgradeResponse.CheckResponseV2.fromJson(it)) },
            { callback.onNoNeedUpgrade() },
            { code, msg, sub -> callback.onError(code, msg, sub) },
        )
    }

    /** The same check under the game's own rule: the backend answers how to upgrade, if at all. */
    fun queryRule(
        activity: Activity?,
        channelOp: String,
        appId: String,
        currentCode: Int,
        baseCode: Int,
        currentName: String?,
        baseName: String?,
        currentIdentity: String?,
        baseIdentity: String?,
        listener: RuleQueryListener,
    ) {
        // Unlike check, nothing is reported at the start; the data object is read into a
        // RuleResult, which adds result_type and duration to the V2 fields.
        UpgradeBackend.ask(
            "/upgrade/v2/rule",
            query(channelOp, appId, currentCode, baseCode, currentName, baseName, currentIdentity, baseIdentity),
            { listener.onResult(RuleQueryResponse.RuleResult().apply { read(it) }) },
            { listener.onNoUpgrade() },
            { code, msg, sub -> listener.onError(code, msg, sub) },
        )
    }

    /**
     * Codes become decimal strings, so currentCode 120 is sent as "120"; null names and identities
     * are sent empty by ask.
     */
    private fun query(
        channelOp: String, appId: String, currentCode: Int, baseCode: Int, currentName: String?,
        baseName: String?, currentIdentity: String?, baseIdentity: String?,
    ) = mapOf(
        "channel_op" to channelOp, "app_id" to appId, "current_code" to currentCode.toString(),
        "base_code" to baseCode.toString(), "current_name" to currentName, "base_name" to baseName,
        "current_identity" to currentIdentity, "base_identity" to baseIdentity,
    )

    companion object {
        private val instance = UpgradeCheckerV2()

        @JvmStatic
        fun getInstance() = instance
    }
}

/** One V2 check, answering its own callback. */
class UpgradeRequestV2 {
    /**
     * Must be set before request, whose !! throws otherwise; it is read at request time, so a
     * later change does not reach a running check.
     */
    private var callback: UpgradeCheckCallbackV2? = null

    fun setCallback(callback: UpgradeCheckCallbackV2) {
        this.callback = callback
    }

    fun request(
        activity: Activity, channel: String, appId: String, currentCode: Int?, baseCode: Int?,
        currentName: String?, baseName: String?, currentIdentity: String?, baseIdentity: String?,
    ) {
        UpgradeCheckerV2.getInstance().check(
            activity, channel, appId, currentCode ?: 0, baseCode ?: 0, currentName, baseName,
            currentIdentity, baseIdentity, callback!!,
        )
    }
}
