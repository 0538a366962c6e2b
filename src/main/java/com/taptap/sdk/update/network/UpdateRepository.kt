/*
 * Asks the update service whether this app's package and version code must update, retrying the
 * request under a fixed strategy. Each fetched result has its links rewritten in place before it
 * reaches the callback, which gets exactly one of onSuccess or onFail.
 */
package com.taptap.sdk.update.network

import com.taptap.sdk.common.network.retry.RetryStrategy
import com.taptap.sdk.common.network.retry.RetryUtils
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.utils.DeviceUtils
import com.taptap.sdk.update.bean.ForceUpdateResult
import com.taptap.sdk.update.extension.appendSessionPlaceholder

/**
 * 获取强更配置，预处理结果后通过回调返回；失败时回调 onFail。
 */
class UpdateRepository(
    private val apiService: UpdateApiService
) {
    suspend fun checkForceUpdate(callback: TapTapCallback<ForceUpdateResult>) {
        val packageName = TapTapKit.getContext().packageName
        // Package name and version code are read once, outside the retry, so every attempt sends
        // the same values.
        val packageVersionCode = DeviceUtils.getPackageVersionCode(TapTapKit.getContext())

        val result = try {
            val strategy = RetryStrategy.Fixed()
            RetryUtils.retry(strategy) {
                val result = apiService.checkForceUpdate(packageName, packageVersionCode)
                // Preprocessing runs inside the retried block, so each attempt's fresh result is
                // rewritten, and a throw here takes the same path as a failed request.
                preprocessResult(result)
                result
            }
        } catch (throwable: Throwable) {
            callback.onFail(
                TapTapException(throwable.message ?: "获取强更配置失败")
            )
            // Returning here keeps onSuccess from also firing after onFail.
            return
        }
        // onSuccess runs after the retried block, so an exception from it is not retried.
        callback.onSuccess(result)
    }

    /**
     * The three links get different placeholder keys, and the session id is refreshed only after
     * they are all rewritten.
     */
    private fun preprocessResult(result: ForceUpdateResult) {
        result.updateUri = appendSessionPlaceholder(result.updateUri, "sess_id")
        result.updateUrl = appendSessionPlaceholder(result.updateUrl, "utm_sid")
        result.download.url = appendSessionPlaceholder(result.download.url, "sid")
        result.updateSessionId()
    }
}
