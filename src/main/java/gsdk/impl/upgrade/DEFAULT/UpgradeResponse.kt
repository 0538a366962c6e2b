/*
 * Holds the V2 check's answer and the rule query's answer, read from the backend's data object.
 * CheckResponseV2.read fills every field with org.json's opt getters, so absent keys give defaults
 * instead of throwing; RuleResult extends it with two fields, and ApkInfo is read from the nested
 * apk_info object.
 */
package gsdk.impl.upgrade.DEFAULT

import org.json.JSONObject

/** The V2 check's answer. */
class UpgradeResponse {
    /** A package on offer; patchType 1 is the full package, 2 and 3 patches of the base. */
    open class CheckResponseV2 {
        var url: String? = null
        var backupUrl: String? = null
        var urlType: Int = 0
        var text: String = ""
        var forceUpdate: Int = 0
        var minVersion: String? = null
        var maxVersion: String? = null
        var preDownload: Boolean = false
        var preDownloaded: Boolean = false
        var upgradeType: Int = 0
        var customRule: String? = null
        var needUploadEntryInfo: Boolean = false
        var patchType: Int = 1
        var closeOnConfirm: Int = 0
        var apkInfo: ApkInfo = ApkInfo()

        /**
         * Open so RuleResult can add fields; optString gives "" for a missing key, so url and the
         * other strings end up empty rather than null, except customRule.
         */
        open fun read(json: JSONObject) {
            url = json.optString("url")
            backupUrl = json.optString("backup_url")
            // The opt getters also coerce: a url_type of "2" or 2.9 reads as 2.
            urlType = json.optInt("url_type")
            text = json.optString("text")
            forceUpdate = json.optInt("force_update")
            minVersion = json.optString("min_version")
            maxVersion = json.optString("max_version")
            preDownload = json.optBoolean("pre_download")
            preDownloaded = json.optBoolean("pre_downloaded")
            // An absent upgrade_type reads as 1, not 0.
            upgradeType = json.optInt("upgrade_type", 1)
            // An empty or missing custom_rule becomes null.
            customRule = json.optString("custom_rule").ifEmpty { null }
            needUploadEntryInfo = json.optBoolean("need_upload_entry_info")
            patchType = json.optInt("patch_type", 1)
            closeOnConfirm = json.optInt("close_on_confirm")
            // A missing apk_info still yields an ApkInfo, so apkInfo is never null after read.
            apkInfo = ApkInfo.fromJson(json.optJSONObject("apk_info") ?: JSONObject())
        }

        companion object {
            /**
             * Builds and reads in one step; RuleResult is built the same way by its caller with
             * apply.
             */
            fun fromJson(json: JSONObject) = CheckResponseV2().apply { read(json) }
        }
    }

    class ApkInfo {
        var packageName: String? = null
        var identity: String? = null
        var versionName: String? = null
        var versionCode: Int = 0
        var md5: String? = null
        var crc32: String? = null
        var fileLength: Long = 0
        var baseVersionCode: Int = 0
        var baseVersionName: String? = null
        var baseIdentity: String? = null
        var patchMd5: String? = null
        var patchCrc32: String? = null

        companion object {
            fun fromJson(json: JSONObject) = ApkInfo().apply {
                packageName = json.optString("package_name")
                identity = json.optString("identity")
                versionName = json.optString("version_name")
                versionCode = json.optInt("version_code")
                md5 = json.optString("md5")
                crc32 = json.optString("crc32")
                // Read as a Long, so a length past Int range keeps its value.
                fileLength = json.optLong("file_length")
                baseVersionCode = json.optInt("base_version_code")
                baseVersionName = json.optString("base_version_name")
                baseIdentity = json.optString("base_identity")
                patchMd5 = json.optString("patch_md5")
                patchCrc32 = json.optString("patch_crc32")
            }
        }
    }
}

/** The answer to a query for the game's own rule: a V2 result with how it was decided. */
class RuleQueryResponse {
    class RuleResult : UpgradeResponse.CheckResponseV2() {
        var resultType: Int = 0
        var duration: Int = 0

        override fun read(json: JSONObject) {
            // Base fields are filled first, then result_type and duration from the same object.
            super.read(json)
            resultType = json.optInt("result_type")
            duration = json.optInt("duration")
        }
    }
}
