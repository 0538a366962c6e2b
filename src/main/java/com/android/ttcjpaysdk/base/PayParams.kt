/*
 * Holds payment launch data that arrives either from a browser as a token or from a third-party
 * app as a payInfo JSON string. getSourceType picks the source, and getCurrentPaySource,
 * getCurrentDypayVersion, getAppId and getParam use it to read either data parsed from payInfo or
 * this object's own fields. Third-app data comes from an explicitly set ThirdAppInfo or, failing
 * that, is parsed from payInfo again on each call.
 */
package com.android.ttcjpaysdk.base

import com.android.ttcjpaysdk.base.ktextension.toJsonObject
import org.json.JSONObject
import java.io.Serializable
import java.util.HashMap

/*
支付来源：
1、浏览器来源：token
2、三方app接入方式：payInfo
*/

class PayParams(
    var params: MutableMap<String, String>? = HashMap(),
    var hostInfo: HostInfo = HostInfo(),
    var flags: Int = 0,
    var rooterCreateTime: String = "",
    var coldStart: String = "",

    var nickName: String = "",
    var avatar: String = "",
    var bindPhone: String = "",

    var dypayVersion: String = "",
    var token: String = "",
    var paySource: String = "",

    var payInfo: String = ""
) : Serializable {

    private var thirdAppInfo: ThirdAppInfo? = null

    fun setThirdAppInfo(thirdAppInfo: ThirdAppInfo?) {
        this.thirdAppInfo = thirdAppInfo
    }

    fun getThirdAppInfo(): ThirdAppInfo? {
        // Without a prior setThirdAppInfo call, each call builds a new ThirdAppInfo from payInfo,
        // and the result is not stored.
        return thirdAppInfo ?: parseThirdAppInfo(getPayInfoJson())
    }

    private var payInfoJson: JSONObject? = null

    private fun getPayInfoJson(): JSONObject? {
        // When payInfoJson is null, the payInfo string is converted again on each call.
        return payInfoJson ?: payInfo.toJsonObject()
    }

    private fun parseThirdAppInfo(payInfoJson: JSONObject?): ThirdAppInfo? {
        if (payInfoJson != null) {
            return ThirdAppInfo().apply {
                // optString returns an empty string for missing keys, so absent fields become ""
                // rather than null.
                paySource = payInfoJson.optString("pay_source")
                token = payInfoJson.optString("token")
                dypayVersion = payInfoJson.optString("dypay_version")
                version = payInfoJson.optString("version")
                appName = payInfoJson.optString("appName")
                pkgName = payInfoJson.optString("pkgName")
                appId = payInfoJson.optString("appId")
            }
        }
        return null
    }

    /**
     * Returns a new PayParams and leaves this instance untouched; params, hostInfo and flags keep
     * their defaults, and null input yields null.
     */
    fun parsePayParams(jsonObject: JSONObject?): PayParams? {
        if (jsonObject != null) {
            return PayParams().apply {
                rooterCreateTime = jsonObject.optString("rooter_create_time")
                coldStart = jsonObject.optString("cold_start")
                nickName = jsonObject.optString("nickName")
                avatar = jsonObject.optString("avatar")
                bindPhone = jsonObject.optString("bindPhone")
                dypayVersion = jsonObject.optString("dypay_version")
                token = jsonObject.optString("token")
                paySource = jsonObject.optString("pay_source")
                payInfo = jsonObject.optString("payInfo")
            }
        }
        return null
    }

    fun getSourceType(): SourceType {
        // payInfo takes precedence, so when both payInfo and token are non-empty the source is
        // TYPE_THIRD_APP.
        return if (payInfo.isNotEmpty()) {
            SourceType.TYPE_THIRD_APP
        } else if (token.isNotEmpty()) {
            SourceType.TYPE_BROWSER
        } else {
            SourceType.TYPE_UNKNOWN
        }
    }

    fun getCurrentPaySource(): String? {
        return if (getSourceType() == SourceType.TYPE_THIRD_APP) {
            getThirdAppInfo()?.paySource
        } else {
            this.paySource
        }
    }

    fun getCurrentDypayVersion(): String {
        return if (getSourceType() == SourceType.TYPE_THIRD_APP) {
            // Falls back to "" when no ThirdAppInfo can be obtained.
            getThirdAppInfo()?.resolveDypayVersion() ?: ""
        } else {
            this.dypayVersion
        }
    }

    fun getAppId(): String {
        return if (getSourceType() == SourceType.TYPE_THIRD_APP) {
            getThirdAppInfo()?.appId ?: ""
        } else {
            "browser"
        }
    }

    fun getParam(key: String): String? {
        return if (getSourceType() == SourceType.TYPE_THIRD_APP) {
            // For third-app sources a missing key yields "" from optString, while the params map
            // yields null for it.
            getPayInfoJson()?.optString(key)
        } else {
            this.params?.get(key)
        }
    }
}
