/*
 * Sends upgrade-flow analytics events. Each method builds a JSONObject from its arguments and
 * passes it with a fixed event name to IMainInternalService.sendLog, looking the service up
 * through ModuleManager on every call. If the lookup returns null, the event is silently dropped.
 * All puts sit in one try block, so a JSONException is logged through UpgradeLogger and the event
 * is still sent with whatever keys were added before the failure. With org.json, putting a null
 * value removes the key, so null arguments leave their fields out, and every Boolean parameter is
 * sent as a string code rather than a JSON boolean.
 */
package gsdk.impl.upgrade.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object UpgradeReporter {

    fun reportCheckStart(packageVersion: String?) {
        val json = JSONObject()
        try {
            json.put("package_version", packageVersion)
        } catch (e: JSONException) {
            UpgradeLogger.logError(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog("update_check_start", json)
    }

    /**
     * Fields come from an UpgradeCheckInfo, with upgrade_type taken from it and the section ending
     * at targetPackageVersion. For example, upgradeSectionFrom "1.0" and targetPackageVersion
     * "1.2" give ["1.0","1.2"].
     */
    fun reportCheckFinish(checkInfo: UpgradeCheckInfo) {
        val json = JSONObject()
        try {
            json.put("package_version", checkInfo.packageVersion)
            json.put("target_package_version", checkInfo.targetPackageVersion)
            json.put("url", checkInfo.downloadUrl)
            json.put("is_success", checkInfo.checkStatus)
            json.put("error_msg", checkInfo.errorMessage)
            json.put("error_times", checkInfo.errorTimes)
            json.put("error_code", checkInfo.errorCode)
            json.put("update_check_result", checkInfo.resultType)
            json.put("duration", checkInfo.duration)
            json.put("upgrade_type", checkInfo.upgradeType)
            json.put("upgrade_section", JSONArray(listOf(checkInfo.upgradeSectionFrom, checkInfo.targetPackageVersion)))
        } catch (e: JSONException) {
            UpgradeLogger.logError(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog("update_check_finish", json)
    }

    /**
     * Sends the same update_check_finish event as reportCheckFinish but from an
     * UpgradeCheckStatus. Here upgrade_type is fixed at 2 and the section end comes from
     * upgradeSectionTo rather than from the target version.
     */
    fun reportCheckStatus(checkInfo: UpgradeCheckStatus) {
        val json = JSONObject()
        try {
            json.put("package_version", checkInfo.packageVersion)
            json.put("target_package_version", checkInfo.targetPackageVersion)
            json.put("url", checkInfo.url)
            json.put("is_success", checkInfo.isSuccess)
            json.put("error_msg", checkInfo.errorMsg)
            json.put("error_times", checkInfo.errorTimes)
            json.put("error_code", checkInfo.errorCode)
            json.put("update_check_result", checkInfo.updateCheckResult)
            json.put("duration", checkInfo.duration)
            json.put("upgrade_type", 2)
            json.put("upgrade_section", JSONArray(listOf(checkInfo.upgradeSectionFrom, checkInfo.upgradeSectionTo)))
        } catch (e: JSONException) {
            UpgradeLogger.logError(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog("update_check_finish", json)
    }

    fun reportQuit(result: Boolean) {
        val json = JSONObject()
        try {
            // true maps to "2" and false to "1"; "0" is never sent here.
            json.put("is_continue", if (result) "2" else "1")
        } catch (e: JSONException) {
            UpgradeLogger.logError(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog("update_quit", json)
    }

    /**
     * reportDownloadFinish sends the same four identifying keys, adding the outcome, duration and
     * error fields.
     */
    fun reportDownloadStart(packageVersion: String?, targetPackageVersion: String?, url: String?, urlType: String?) {
        val json = JSONObject()
        try {
            json.put("package_version", packageVersion)
            json.put("target_package_version", targetPackageVersion)
            json.put("url", url)
            json.put("url_type", urlType)
        } catch (e: JSONException) {
            UpgradeLogger.logError(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog("update_download_start", json)
    }

    fun reportDownloadFinish(info: UpgradeDownloadInfo) {
        val json = JSONObject()
        try {
            json.put("package_version", info.packageVersion)
            json.put("target_package_version", info.targetPackageVersion)
            json.put("url", info.url)
            json.put("url_type", info.urlType)
            json.put("is_success", info.isSuccess)
            json.put("duration", info.duration)
            json.put("error_code", info.errorCode)
            json.put("error_msg", info.errorMsg)
        } catch (e: JSONException) {
            UpgradeLogger.logError(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog("update_download_finish", json)
    }

    fun reportTaptapChannelPackage(result: Boolean) {
        val json = JSONObject()
        try {
            // Encoded as "1" for true and "0" for false; the two taptap methods below use the same
            // encoding under their own event names.
            json.put("result", if (result) "1" else "0")
        } catch (e: JSONException) {
            UpgradeLogger.logError(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog("update_check_taptap_channel_package", json)
    }

    fun reportEnableTaptap(result: Boolean) {
        val json = JSONObject()
        try {
            json.put("result", if (result) "1" else "0")
        } catch (e: JSONException) {
            UpgradeLogger.logError(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog("update_check_enable_taptap", json)
    }

    fun reportTaptapStore(result: Boolean) {
        val json = JSONObject()
        try {
            json.put("result", if (result) "1" else "0")
        } catch (e: JSONException) {
            UpgradeLogger.logError(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog("update_check_taptap_store", json)
    }

    fun reportJumpToTaptapRequest() {
        reportTapsdkJumpRequest(0)
    }

    /**
     * isTapsdk is sent as the caller's int unchanged; reportJumpToTaptapRequest passes 0.
     */
    fun reportTapsdkJumpRequest(isTapsdk: Int) {
        val json = JSONObject()
        try {
            json.put("is_tapsdk", isTapsdk)
        } catch (e: JSONException) {
            UpgradeLogger.logError(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog("update_jump_to_taptap_request", json)
    }

    /**
     * No fields are put, so no JSONException can arise here and there is no try block; the browser
     * and internal-update requests below work the same way.
     */
    fun reportTaptapSdkCancel() {
        val json = JSONObject()
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog("mgame_update_taptap_sdk_cancel", json)
    }

    fun reportJudgeTypeResult(result: Boolean) {
        val json = JSONObject()
        try {
            // true reports "apk" and false reports "h5".
            json.put("result", if (result) "apk" else "h5")
        } catch (e: JSONException) {
            UpgradeLogger.logError(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog("update_judge_type_result", json)
    }

    fun reportJumpToBrowserRequest() {
        val json = JSONObject()
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog("update_jump_to_browser_request", json)
    }

    fun reportInternalUpdateRequest() {
        val json = JSONObject()
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog("update_internal_update_request", json)
    }

    /**
     * upgradeType is sent as given, unlike reportCheckStatus, which always fixes it at 2.
     */
    fun reportInstallPreload(packageVersion: String?, targetPackageVersion: String?, url: String?, upgradeType: Int) {
        val json = JSONObject()
        try {
            json.put("package_version", packageVersion)
            json.put("target_package_version", targetPackageVersion)
            json.put("url", url)
            json.put("upgrade_type", upgradeType)
        } catch (e: JSONException) {
            UpgradeLogger.logError(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog("update_install_preload", json)
    }
}
