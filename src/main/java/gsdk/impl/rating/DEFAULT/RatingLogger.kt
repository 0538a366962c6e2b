/*
 * Writes the rating module's messages to the log under one tag.
 */
package gsdk.impl.rating.DEFAULT

import android.util.Log

class RatingLogger {
    companion object {
        private const val TAG = "gsdk_rating"

        /**
         * JvmStatic lets Java call debug and info on the class; log and logSettings must go
         * through Companion from Java.
         */
        @JvmStatic
        fun debug(msg: String) {
            Log.d(TAG, msg)
        }

        @JvmStatic
        fun info(msg: String) {
            Log.i(TAG, msg)
        }

        fun log(msg: String) {
            Log.i(TAG, msg)
        }

        fun logSettings(settings: String?) {
            Log.i(TAG, "settings: $settings")
        }
    }
}
