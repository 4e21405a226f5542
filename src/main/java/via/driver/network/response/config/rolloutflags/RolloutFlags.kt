/*
 * Holds Boolean rollout flags, each false by default, mapped by SerializedName to a key unlike its
 * property name. getAllRolloutFlags lists keys by reading these annotations, so a flag without one
 * is never listed.
 */
package via.driver.network.response.config.rolloutflags

import com.google.gson.annotations.SerializedName

import via.driver.model.BaseModel

data class RolloutFlags(
    @SerializedName("eng-31674:direct_driver_app_integration_with_in_vehicle_telematics")
    val rentalNewFlow: Boolean = false,
    @SerializedName("eng-31674:auto_logout_on_driver_app_side")
    val isAutoLogoutOnForbiddenHeartbeatResponseCodeEnabled: Boolean = false,
    @SerializedName("eng-45379:use_secretless_client_id")
    val shouldUseSecretlessClientId: Boolean = false,
    @SerializedName("dra-11428:use_latest_google_maps_renderer")
    val isLatestGoogleMapsRendererEnabled: Boolean = false,
) : BaseModel()
