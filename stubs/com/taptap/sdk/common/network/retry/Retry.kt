// Stand-in for the TapTap store SDK's network retry: a fixed number of tries with a fixed pause.
package com.taptap.sdk.common.network.retry

import kotlinx.coroutines.delay

sealed class RetryStrategy(val times: Int, val delayMillis: Long) {
    class Fixed(times: Int = 3, delayMillis: Long = 200) : RetryStrategy(times, delayMillis)
}

object RetryUtils {
    /** Runs block until it returns, at most strategy.times tries; the last failure is thrown. */
    suspend fun <T> retry(strategy: RetryStrategy, block: suspend () -> T): T {
        var failure: Throwable? = null
        repeat(strategy.times) { attempt ->
            try {
                return block()
            } catch (t: Throwable) {
                failure = t
                if (attempt < strategy.times - 1) delay(strategy.delayMillis)
            }
        }
        throw failure!!
    }
}
