/*
 * Picks a day or night map style for the active map provider and publishes it through LiveData.
 * Location updates and onRefresh both go through refreshTheme, which reads the user's night-mode
 * setting. A fixed DAY or NIGHT setting applies directly. AUTO computes twilight from the last
 * location, and once a location-based result exists it repeats that only after an hour. The chosen
 * ThemeMode goes into themeMode, and theme turns each new mode into style text plus an optional
 * style URL through createMapStyle, while styleFor and getDayStyle build styles on demand without
 * touching that state.
 */
package app.map.overlay

import android.location.Location
import androidx.annotation.RawRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.cityconfig.FeatureFlags
import app.map.MapDisplay.DayPeriod
import app.maps.DisplayModeFiles
import app.res.AnimationRes
import app.settings.UserSettings
import app.solar.SolarCalculator
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import map.render.StringPair
import via.driver.general.AppContext
import via.driver.general.ViaDriverApp
import via.driver.model.settings.MapNightMode
import via.driver.network.response.config.features.mapsProvider.SelectedProvider
import java.util.Calendar
import java.util.concurrent.TimeUnit
import timber.log.Timber

class ThemeViewModel : ViewModel() {
    private val themeMode = MutableLiveData<ThemeMode>()

    /**
     * Built once, on the first getDayStyle call, so later changes to the provider or the stored
     * day file are not picked up.
     */
    private val dayStyle: Lazy<String> = lazy { createMapStyle(ThemeMode.DAY).first }

    /**
     * Recomputed for each value set on themeMode; refreshTheme sets it only when the mode actually
     * changes.
     */
    private val theme: LiveData<StringPair> = themeMode.map { themeMode -> createMapStyle(themeMode) }
    /**
     * Zero means no cached automatic result. It is set to the current time only when AUTO produced
     * a location-based mode.
     */
    private var lastUpdateTime = 0L
    private var lastLocation: Location? = null

    private fun readRawResource(@RawRes rawRes: Int): String {
        return AppContext.getResources().openRawResource(rawRes).bufferedReader().use { it.readText() }
    }

    private fun createMapStyle(themeMode: ThemeMode): StringPair {
        val (style, url) = when (themeMode) {
            ThemeMode.DAY -> when (FeatureFlags.getMapsProvider()) {
                // Google uses the stored display-mode file when one is present, otherwise the
                // bundled raw style, and has no URL; Mapbox pairs the bundled style with the URL
                // from the config.
                SelectedProvider.GOOGLE -> Pair(DisplayModeFiles.readDayMode() ?: readRawResource(AnimationRes.googleDayStyle), null)
                SelectedProvider.MAPBOX -> Pair(readRawResource(AnimationRes.mapboxDayStyle), ViaDriverApp.getConfigStore().getConfig().tools.mapbox.dayStyleUrl)
            }

            ThemeMode.NIGHT -> when (FeatureFlags.getMapsProvider()) {
                SelectedProvider.GOOGLE -> Pair(DisplayModeFiles.readNightMode() ?: readRawResource(AnimationRes.googleNightStyle), null)
                SelectedProvider.MAPBOX -> Pair(readRawResource(AnimationRes.mapboxNightStyle), ViaDriverApp.getConfigStore().getConfig().tools.mapbox.nightStyleUrl)
            }
        }

        return StringPair(style, url)
    }

    fun getDayStyle(): String = dayStyle.value

    fun getTheme(): LiveData<StringPair> = theme

    fun getThemeMode(): LiveData<ThemeMode> = themeMode

    fun onLocationChanged(location: Location) {
        lastLocation = location
        refreshTheme()
    }


    /**
     * With lastUpdateTime at 0 this is true for any current clock, so a reset always forces
     * recalculation.
     */
    private fun isCacheExpired(): Boolean = System.currentTimeMillis() - lastUpdateTime > CACHE_DURATION_MS

    fun onRefresh() {
        refreshTheme()
    }

    fun styleFor(mode: DayPeriod): StringPair {
        return when (mode) {
            DayPeriod.DAY -> ThemeMode.DAY
            DayPeriod.NIGHT -> ThemeMode.NIGHT
        }.let(::createMapStyle)
    }

    private fun refreshTheme() {
        viewModelScope.launch {
            // Stays null when AUTO still has a fresh cached result, which leaves the published
            // mode unchanged.
            var newThemeMode: ThemeMode? = null

            when (UserSettings.getInstance().getMapNightMode()) {
                MapNightMode.DAY -> {
                    newThemeMode = ThemeMode.DAY
                    // Clearing the timestamp makes a later switch back to AUTO recalculate right
                    // away instead of trusting an old result.
                    lastUpdateTime = 0L
                }

                MapNightMode.NIGHT -> {
                    newThemeMode = ThemeMode.NIGHT
                    lastUpdateTime = 0L
                }

                MapNightMode.AUTO -> if (isCacheExpired()) {
                    val mode: ThemeMode = TwilightCalculator.calculate(lastLocation)
                    newThemeMode = mode
                    // The hour-based fallback is not cached, so every call retries until a
                    // location arrives.
                    if (mode.isBasedLocation) {
                        lastUpdateTime = System.currentTimeMillis()
                    }
                }
                else -> {}
            }

            // Skipping equal values avoids re-emitting and rebuilding the style string.
            if (newThemeMode != null && newThemeMode != themeMode.value) {
                themeMode.value = newThemeMode
            }
        }
    }

    enum class ThemeMode {
        DAY,
        NIGHT;

        /**
         * TwilightCalculator sets this on the constant it returns, and refreshTheme reads it right
         * after to decide whether to start the cache window.
         */
        var isBasedLocation: Boolean = true
    }

    private object TwilightCalculator {
        suspend fun calculate(lastLocation: Location?): ThemeMode {
            Timber.d("calculate() called")
            return if (lastLocation == null) {
                Timber.i("calculate: Could not get last known location. Falling back to hardcoded sunrise/sunset values.")

                // Without a location, hours 6 through 21 count as day. For example, 21:59 gives
                // DAY and 22:00 gives NIGHT.
                val currentHour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]

                (if (currentHour in 6..21) ThemeMode.DAY else ThemeMode.NIGHT).also { it.isBasedLocation = false }
            } else {
                updateState(lastLocation)
            }
        }

        private suspend fun updateState(location: Location): ThemeMode {
            Timber.d("updateState() called with: location = [$location]")
            val nowMillis = System.currentTimeMillis()

            // Runs on the Default dispatcher and locks the shared SolarCalculator, since its state
            // field is read after the calls that set it.
            return withContext(kotlinx.coroutines.Dispatchers.Default) {
              synchronized(SolarCalculator.getInstance()) {
                val calc: SolarCalculator = SolarCalculator.getInstance().apply {
                    // Calculates for this moment one day back, then for now; only the state left
                    // by the second call decides isNight.
                    calculateTwilight(
                        nowMillis - TimeUnit.DAYS.toMillis(1L),
                        location.latitude,
                        location.longitude
                    )

                    calculateTwilight(
                        nowMillis,
                        location.latitude,
                        location.longitude
                    )
                }

                // State 1 after the calculation for the current time means night.
                val isNight: Boolean = calc.state == 1

                calc.calculateTwilight(
                    nowMillis + TimeUnit.DAYS.toMillis(1L),
                    location.latitude,
                    location.longitude
                )

                Timber.d("updateState() returned: $isNight")

                (if (isNight) {
                    ThemeMode.NIGHT
                } else {
                    ThemeMode.DAY
                }).also { it.isBasedLocation = true }
              }
            }
        }
    }

    companion object {
        /**
         * One hour, in milliseconds (3,600,000).
         */
        private val CACHE_DURATION_MS: Long = TimeUnit.HOURS.toMillis(1L)
    }
}
