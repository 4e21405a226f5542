/*
 * Indication kinds. Gson's SerializedName ties each constant to a readable label, for example
 * "Number of passengers" to N_PASSENGERS, so payload text must match that label exactly.
 */
package via.driver.network.response.config.features;

import com.google.gson.annotations.SerializedName;

public enum IndicationType {
    @SerializedName("Number of passengers")
    N_PASSENGERS,

    @SerializedName("Ride class")
    RIDE_CLASS,

    @SerializedName("Payment")
    PAYMENT,

    @SerializedName("Concession")
    CONCESSION,

    @SerializedName("Rider visual id")
    RIDER_VISUAL_ID,

    @SerializedName("WAV")
    WAV,

    @SerializedName("Ride provider")
    RIDE_PROVIDER
}
