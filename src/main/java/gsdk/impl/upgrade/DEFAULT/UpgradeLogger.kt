/*
 * Writes the upgrade flow's steps and errors to the log under one tag.
 */
package gsdk.impl.upgrade.DEFAULT

import android.util.Log

/** The upgrade flow's log. */
object UpgradeLogger {
    private const val TAG = "gsdk_upgrade"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun logStart() = Log.i(TAG, "upgrade start")

    fun logSuccess() = Log.i(TAG, "check success")

    fun logCancel() = Log.i(TAG, "upgrade cancelled")

    fun logNoUpgrade() = Log.i(TAG, "no upgrade")

    /**
     * The Int-code overload prints "null" for a null message.
     */
    fun logError(code: Int, msg: String?) = Log.e(TAG, "error $code: $msg")

    fun logError(msg: String) = Log.e(TAG, msg)

    fun logNetState(scene: String, state: Int) = Log.i(TAG, "[$scene] net state $state")

    /**
     * The error is shown only on failure: logJump(false, "timeout") logs "jump failed: timeout",
     * while logJump(true, "x") logs "jump ok".
     */
    fun logJump(success: Boolean, error: String? = null) = Log.i(TAG, "jump ${if (success) "ok" else "failed: $error"}")

    /**
     * Only writes a debug line; nothing is stored.
     */
    fun setUseCustomUi(useCustomUi: Boolean) = Log.d(TAG, "custom ui $useCustomUi")

    fun logDownloadSetting(applied: Boolean, setting: String) = Log.i(TAG, "download setting $applied: $setting")

    fun logInstall(taskId: Int) = Log.i(TAG, "install task $taskId")
}
