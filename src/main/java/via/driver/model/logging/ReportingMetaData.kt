/*
 * Error-report payload that snapshots city, device, app version, driver and build details from
 * global config and ClientInfo, then serializes itself to JSON with Gson.
 */
package via.driver.model.logging

import app.common.ClientInfo
import json.GsonProvider
import app.settings.AppConfig
import via.driver.general.AppContext

/**
 * Defaults are evaluated on every construction, so ClientInfo.createClientDetails runs once for
 * each field that uses it.
 */
data class ReportingMetaData(
    val description: String = "",
    val cityId: Long? = AppContext.getConfigAdapter().cityId,
    val cityName: String? = AppContext.getConfigAdapter().cityConfig?.cityName,
    val device: String? = ClientInfo.createClientDetails().clientSpec.deviceModel,
    val versionNumber: String = ClientInfo.createClientDetails().clientSpec.clientVersion.minorVersion,
    val osType: String = ClientInfo.getPlatform(),
    val osVersion: String = ClientInfo.createClientDetails().clientSpec.clientOsVersion,
    val driverId: String = AppContext.getConfigAdapter().driverId,
    val isDevCity: Boolean = AppConfig.getInstance().isSilentModeAvailable,
    val appFlavor: String = "release",
    val driverEmail: String = AppContext.getConfigAdapter().driverEmail,
) {
    /**
     * Takes only the description from the error message; every other field comes from its default
     * expression.
     */
    constructor(errorMessage: String) : this(description = errorMessage)

    fun toJson(): String {
        return GsonProvider.getGson().toJson(this)
    }
}
