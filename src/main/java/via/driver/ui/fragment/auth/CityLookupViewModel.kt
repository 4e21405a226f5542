/*
 * Runs two asynchronous lookups, the cities near a locality and one city's config, and posts each
 * outcome to its own LiveData as a holder that carries either data or an error. Callers start a
 * request with findCities or loadCityConfig and watch the matching observe method, and postValue
 * lets the callbacks arrive on any thread.
 */
package via.driver.ui.fragment.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cityconfig.CityConfigCallback
import via.driver.general.ViaDriverApp
import via.driver.model.location.Locality
import via.driver.network.BaseError
import via.driver.network.ViaCallback
import via.driver.network.cityconfig.BaseCityConfigRequestBody
import via.driver.network.response.City
import via.driver.network.response.FindCitiesResponse

internal class CityLookupViewModel {

    private val citiesLiveData: MutableLiveData<CitiesData> = MutableLiveData()
    private val cityConfigLiveData: MutableLiveData<CityConfigData> = MutableLiveData()

    fun observeCities(): LiveData<CitiesData> = citiesLiveData

    fun observeCityConfig(): LiveData<CityConfigData> = cityConfigLiveData

    fun findCities(locality: Locality) {
        ViaDriverApp.getNetworkManager().cityConfig().findCities(
            BaseCityConfigRequestBody(
                location = locality
            ), object : ViaCallback<FindCitiesResponse> {
                override fun onSuccess(response: FindCitiesResponse) {
                    val cities: List<City> = response.cities
                    citiesLiveData.postValue(CitiesData(cities = cities))
                }

                override fun onError(error: BaseError) {
                    citiesLiveData.postValue(CitiesData(error = error))
                }
            })
    }

    fun loadCityConfig(cityId: String) {
        ViaDriverApp.getConfigStore().fetchCityConfig(cityId, object : CityConfigCallback {
            override fun onSuccess() {
                cityConfigLiveData.postValue(CityConfigData(cityId = cityId))
            }

            override fun onError(error: BaseError?) {
                cityConfigLiveData.postValue(CityConfigData(cityId = cityId, error = error))
            }
        })
    }

    /**
     * On error the city list stays empty, so observers should check error before reading cities.
     */
    data class CitiesData(
        val cities: List<City> = listOf(),
        val error: BaseError? = null
    )

    /**
     * cityId is kept on both success and failure so observers know which fetch finished; the
     * config itself is not carried here.
     */
    data class CityConfigData(
        val cityId: String,
        val error: BaseError? = null
    ) {
        fun hasError(): Boolean = error != null
    }
}
