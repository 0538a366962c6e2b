package gsdk.impl.rating.DEFAULT

import com.google.gson.annotations.SerializedName

/** The settings applied to the praise dialog: markets ("a|b", first installed wins), feedback page. */
data class SettingData(
    @SerializedName("market_package") val marketPackage: String?,
    @SerializedName("feedback_url") val feedbackUrl: String?,
    @SerializedName("style") val style: Int,
)
