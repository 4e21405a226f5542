/*
 * Drives the switch-service screen. loadCities fetches nearby cities into citiesLiveData, and
 * cityItems turns them into a name-sorted list that marks the configured city. The loading flag
 * and the one-shot events report progress, errors, picks and popup requests. Picking a different
 * city logs analytics and then fires selectedCityEvent, while picking the current city only writes
 * a log line.
 */
package app.zenvatra

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.extensions.logAnalyticsEvent
import app.util4.SingleLiveEvent
import java.util.Comparator
import timber.log.Timber
import ui.plateinput.CloseOnlyCallbacks
import via.driver.analytics.event.SwitchServiceSelectedService
import via.driver.analytics.event.SwitchServiceWarningPopupCancelTapped
import via.driver.analytics.event.SwitchServiceWarningPopupSwitchServiceTapped
import via.driver.general.ViaDriverApp
import via.driver.network.BaseError
import via.driver.network.ViaCallback
import via.driver.network.response.City
import via.driver.network.response.FindCitiesResponse

class SwitchServiceViewModel(private val repository: CityConfigRepository) :
    ViewModel() {

    private val citiesLiveData = MutableLiveData<List<City>>()

    /**
     * Re-mapped on every new city list, reading the configured city at that moment.
     */
    val cityItems: LiveData<List<CityUiData>> = citiesLiveData.map { it.toCityUiList() }
    val popupVisible = SingleLiveEvent<Boolean>()
    val selectedCityEvent = SingleLiveEvent<CityUiData>()
    val errorEvent = SingleLiveEvent<BaseError>()
    private val loading = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean>
        get() = loading
    val retryHandler = CloseOnlyCallbacks { showServiceWarning() }

    fun loadCities(location: Location?) {
        // Set before the request, and both callbacks clear it. These are LiveData setValue calls,
        // which must run on the main thread.
        loading.value = true
        repository.findCitiesNear(location, object : ViaCallback<FindCitiesResponse> {
            override fun onSuccess(result: FindCitiesResponse) {
                citiesLiveData.value = result.cities
                loading.value = false
            }

            // citiesLiveData is left untouched, so a failed reload keeps the previous list. A null
            // error is still emitted.
            override fun onError(error: BaseError?) {
                Timber.i("Failed to get cities")
                errorEvent.value = error
                loading.value = false
            }
        })
    }

    private fun List<City>.toCityUiList(): List<CityUiData> {
        val currentCityId = ViaDriverApp.getConfigStore().getConfig().cityId

        return this.map { city ->
            CityUiData(
                cityId = city.cityId,
                cityName = city.name,
                isChosen = city.cityId == currentCityId
            )
        }.sortedWith(CityNameComparator())
    }

    /**
     * Each call builds a new listener, and the configured city is read at click time, not when the
     * listener is made.
     */
    fun createCitySelectListener() = CityClickListener { city ->
        val currentService = ViaDriverApp.getConfigStore().getConfig().cityId
        Timber.i("Switch city to? %s", city)

        // Choosing the current city only logs, and no event is emitted.
        if (currentService == city.cityId) {
            Timber.i(
                "can't switch to the same service, current service %s, request service %s",
                currentService,
                city.cityId
            )
        } else {
            logAnalyticsEvent(
                SwitchServiceSelectedService(
                    eventScreen = "SETTINGS".lowercase(),
                    selectedCityId = city.cityId.toInt()
                )
            )

            selectedCityEvent.value = city
        }
    }

    fun showServiceWarning() {
        popupVisible.value = true
    }

    /**
     * Both tracking methods only forward their arguments to an analytics event.
     */
    fun trackCancelTapped(eventScreen: String, selectedCityId: Int) {
        logAnalyticsEvent(
            SwitchServiceWarningPopupCancelTapped(
                eventScreen, selectedCityId
            )
        )
    }

    fun trackSwitchTapped(eventScreen: String, selectedCityId: Int) {
        logAnalyticsEvent(
            SwitchServiceWarningPopupSwitchServiceTapped(
                eventScreen, selectedCityId
            )
        )
    }

    private class CityNameComparator : Comparator<CityUiData> {
        override fun compare(left: CityUiData, right: CityUiData): Int {
            // Plain case-sensitive String ordering, so "Zurich" sorts before "amsterdam".
            return compareValues(left.cityName, right.cityName)
        }
    }
}
