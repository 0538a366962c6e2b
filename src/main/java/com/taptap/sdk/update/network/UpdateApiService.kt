/*
 * Asks the backend whether the installed package version must update, and turns the JSON answer
 * into a ForceUpdateResult.
 */
package com.taptap.sdk.update.network

import com.bytedance.ttgame.core.net.HttpClient
import com.taptap.sdk.update.bean.ForceUpdateResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/** The store's force-update API over HTTP. */
class UpdateApiService(private val serverUrl: String) {
    /**
     * Fields in the answer that ForceUpdateResult lacks are ignored instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Switches to the IO dispatcher, so callers may suspend here from the main thread.
     */
    suspend fun checkForceUpdate(packageName: String, versionCode: Long): ForceUpdateResult = withContext(Dispatchers.IO) {
        val answer = HttpClient.get(
            "$serverUrl/taptap/update/check",
            mapOf("package_name" to packageName, "version_code" to versionCode.toString()),
        )
        json.decodeFromString(ForceUpdateResult.serializer(), answer.toString())
    }
}
