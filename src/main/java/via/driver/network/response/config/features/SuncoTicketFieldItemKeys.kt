/*
 * Two ticket field keys; Gson maps the snake_case JSON names onto these constants.
 */
package via.driver.network.response.config.features

import com.google.gson.annotations.SerializedName

enum class SuncoTicketFieldItemKeys {
    @SerializedName("driver_id")
    DRIVER_ID,

    @SerializedName("city_id")
    CITY_ID
}
