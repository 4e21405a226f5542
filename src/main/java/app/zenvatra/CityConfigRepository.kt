/*
 * Asks the city config service for cities near an optional location, with results delivered
 * through the caller's callback.
 */
package app.zenvatra

import android.location.Location
import via.driver.model.location.Locality
import via.driver.network.ViaCallback
import via.driver.network.cityconfig.BaseCityConfigRequestBody
import via.driver.network.cityconfig.CityConfigService
import via.driver.network.response.FindCitiesResponse

class CityConfigRepository(private val cityConfigService: CityConfigService) {

    fun findCitiesNear(location: Location?, callback: ViaCallback<FindCitiesResponse>) {
        // Without a location the request body carries a null locality.
        val locality = location?.let { Locality(it.latitude, it.longitude) }

        cityConfigService.findCities(BaseCityConfigRequestBody(location = locality), callback)
    }
}
