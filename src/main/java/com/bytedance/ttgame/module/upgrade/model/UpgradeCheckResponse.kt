/*
 * Models the V1 check's reply as the fields of Data, which Data.fromJson fills from the reply's
 * JSON object.
 */
package com.bytedance.ttgame.module.upgrade.model

import org.json.JSONObject

/** The V1 check's answer. */
class UpgradeCheckResponse {
    class Data {
        var channelId: String? = null
        var url: String? = null
        var bakUrl: String? = null
        var urlType: Int = 0
        var text: String = ""
        /**
         * Integer flags as the JSON carries them, unlike the booleans of UpgradeCheckResult.
         */
        var forceUpdate: Int = 0
        var forceUpdateType: Int = 0
        var version: String? = null
        var minVersion: String? = null
        var maxVersion: String? = null
        var antiHijacking: Int = 0

        companion object {
            /**
             * optString gives an empty string and optInt gives 0 for a missing key, so after
             * fromJson the nullable string fields are never null. For example, a reply without
             * "force_update" leaves forceUpdate at 0.
             */
            fun fromJson(json: JSONObject): Data = Data().apply {
                channelId = json.optString("channel_id")
                url = json.optString("url")
                bakUrl = json.optString("bak_url")
                urlType = json.optInt("url_type")
                text = json.optString("text")
                forceUpdate = json.optInt("force_update")
                forceUpdateType = json.optInt("force_update_type")
                version = json.optString("version")
                minVersion = json.optString("min_version")
                maxVersion = json.optString("max_version")
                antiHijacking = json.optInt("anti_hijacking")
            }
        }
    }
}
