/*
 * Gson fills both fields by their serialized names, leaving either null when the setting omits it;
 * the methods only read them.
 */
package gsdk.impl.rating.DEFAULT

import com.google.gson.annotations.SerializedName

/** One rule of the remote setting gsdk_rating_channel: the market to rate in on a channel. */
data class ChannelRule(
    @SerializedName("channel") private val channel: String?,
    @SerializedName("market") private val market: String?,
) {
    fun channel(): String? = channel

    fun market(): String? = market
}
