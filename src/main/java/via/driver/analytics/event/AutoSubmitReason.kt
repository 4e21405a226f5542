package via.driver.analytics.event

import com.google.gson.annotations.SerializedName

/**
 * Describing the reason for the Auto Submit
 */
enum class AutoSubmitReason {
    /**
     * SerializedName makes Gson write lowercase values, e.g. AUTO_FILL becomes "auto_fill".
     */
    @SerializedName("auto_fill")
    AUTO_FILL,

    @SerializedName("locked")
    LOCKED,

    @SerializedName("constant")
    CONSTANT
}
