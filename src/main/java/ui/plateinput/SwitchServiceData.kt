/*
 * Serializable flag whose helpers read the switch-cities feature flag and the configured city name
 * at each call. The helpers do not depend on isEnabled.
 */
package ui.plateinput

import java.io.Serializable
import app.cityconfig.FeatureFlags
import via.driver.general.ViaDriverApp

data class SwitchServiceData(val isEnabled: Boolean) : Serializable {

    fun canSwitchService(): Boolean = FeatureFlags.isSwitchCitiesAtSettings()

    fun getCityName(): String = ViaDriverApp.getConfigStore().getConfig().cityName

}
