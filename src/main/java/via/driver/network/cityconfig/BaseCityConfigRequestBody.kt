package via.driver.network.cityconfig

import android.os.Build
import app.common.ClientInfo
import app.common.LocaleUtils
import app.res.ResourceIds2
import via.driver.general.AppContext
import via.driver.model.location.Locality
import via.driver.network.response.config.rolloutflags.getAllRolloutFlags

/**
 * Data class representing the request body for the City Config base request.
 * This is an immutable data class that contains all necessary parameters for the API call.
 * 
 * Parameters that are not provided fall back to default values taken from the
 * application context and device information.
 * 
 * @property cityId ID of the city to fetch the configuration for.
 * @property location Location coordinates to fetch the configuration for.
 * @property driverId ID of the driver to fetch the configuration for.
 * @property subServices List of sub-service identifiers for specialized configurations.
 * @property appType Identifier of the application type.
 * @property client Name of the client application.
 * @property appVersionName Version name of the application.
 * @property appVersionCode Version code of the application.
 * @property locale Current locale of the device.
 * @property osType Operating system type (e.g., "android").
 * @property osVersion Operating system version.
 * @property buildType Build type of the application (e.g., "release").
 * @property deviceId Identifier of the device.
 * @property rolloutFlags List of rollout flag identifiers.
 */
data class BaseCityConfigRequestBody @JvmOverloads constructor(
    val cityId: String? = null,
    val location: Locality? = null,
    val driverId: String? = null,

    val subServices: List<String>? = null,

    val appType: String? = AppContext.getApp().getString(ResourceIds2.cityConfigAppType),
    val client: String? = "driver app",
    val appVersionName: String = "9.31.0",
    val appVersionCode: Int = 931000005,
    val locale: String? = LocaleUtils.currentLanguageTag(),
    val osType: String? = "android",
    val osVersion: String? = Build.VERSION.RELEASE,
    val buildType: String? = "release",
    val deviceId: String? = ClientInfo.getDeviceId(),
    val rolloutFlags: List<String> = getAllRolloutFlags()
)
