/*
 * Builds a snapshot of device, app, location and shift context when an event is constructed, then
 * turns the whole object into a flat parameter map through a Gson round trip. The init block first
 * stores the caller's values and reads device and app settings. It then fills location, computes
 * userState from InShiftAnalyticsData and driverId, and only for in-shift states fills blank shift
 * fields from the V1 or V2 source chosen by the city config. getParameters turns every value into
 * a string, while getValidatorParameters keeps the typed values and only turns whole doubles into
 * Int.
 */
package via.driver.analytics.event

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.location.Location
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.os.ConfigurationCompat
import common.CarrierUtils
import app.common.ClientInfo
import app.common.LocaleUtils
import res.BooleanRes
import app.util.chunk
import json.GsonProvider
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import via.driver.general.ViaDriverApp
import via.driver.general.app
import via.driver.general.appResources
import via.driver.general.configAdapter
import via.driver.network.response.config.features.DataTrackingConsentType
import via.driver.v2.analytics.data.InShiftAnalyticsData

/**
 * Constructor values that are blank (empty, or null for the nullable ids) may be replaced during
 * init by in-shift data; non-blank values passed by a subclass are kept.
 */
open class BaseAnalyticsEvent protected constructor(
    vanId: String = "",
    shiftId: String = "",
    plateNumber: String = "",
    lineId: String = "",
    lineName: String = "",
    routeId: String? = "",
    planId: String? = "",
    ridesAssigned: String? = null,
    ridesOnBoard: String? = null,
    shiftType: String = "",
    gpsAccuracy: Float? = null,
    speed: Float? = null,
    consentType: DataTrackingConsentType = DataTrackingConsentType.ESSENTIAL
) {
    private val deviceId: String
    private val deviceOs: String
    private val deviceOsVersion: String

    private val appLanguage: String

    private val configVersion: String?

    private var latitude: String? = null
    private var longitude: String? = null
    private var bearing: String? = null
    var vanId: String
    var shiftId: String
    var plateNumber: String
    var lineId: String
    var lineName: String
    var routeId: String?
    var planId: String?
    var ridesAssigned: String?
    var ridesOnBoard: String?
    var shiftType: String
    var gpsAccuracy: Float?
    var speed: Float?
    private val orientation: String
    private val tenantId: String
    private val airplaneMode: String
    /**
     * Seconds since epoch with a fraction, so a fix time of 1234567 ms is stored as 1234.567.
     */
    private var locationTimestamp: Double? = null
    private val driverId: String?
    private var cityId: Int = 0
    private val osLanguage: String

    private val majorVersion: String
    private val minorVersion: String
    private val carrier: String

    private val hasConnectivity: Boolean
    private val appState: String
    private val serverVersion: String
    private val fontScale: Float
    private val isTablet: Boolean
    private val gmtOffsetInSeconds: Long
    private val deviceTimestamp: String
    private val userState: String
    /**
     * Has no backing field, so the Gson round trip in getParameters does not include it.
     */
    open val category: String? get() = null
    private var consentType: DataTrackingConsentType


    fun getConsentType(): DataTrackingConsentType = consentType
    fun setConsentType(consentType: DataTrackingConsentType) {
        this.consentType = consentType
    }

    /**
     * Built from the runtime class name by putting an underscore before each capital that follows
     * a character, then lowercasing, so BlockEarlyImHereTriggered gives
     * block_early_im_here_triggered. Matches do not overlap, so a run of capitals such as ABCD
     * gives a_bc_d.
     */
    open val eventName: String get() {
        val eventClassName = this.javaClass.simpleName
        return eventClassName.replace("(.)(\\p{Upper})".toRegex(), "$1_$2")
            .lowercase(Locale.ROOT)
    }

    /**
     * Gson serializes every field of the runtime class, including private fields and those of
     * subclasses, and parses the JSON back into a map so each value can be converted by type.
     */
    open fun getParameters(): Map<String, String> {
        val gson = GsonProvider.getGson()
        val type = object : TypeToken<Map<String, Any?>>() {}.type
        val dataAsJson = gson.toJson(this)
        val dataAsMap: Map<String, Any?> = gson.fromJson(dataAsJson, type)

        return convertMapOfAnyToMapOfString(dataAsMap)
    }

    private fun convertMapOfAnyToMapOfString(params: Map<String, Any?>): Map<String, String> {
        val newParams: MutableMap<String, String> = mutableMapOf()
        // Each value type has its own rule. Anything that is not a string or a double, such as a
        // boolean, list, nested object or null, is written as its JSON text, so true becomes
        // "true".
        params.forEach { (paramName, paramValue) ->
            when (paramValue) {
                // long values are split into parts stored under the name followed by the part index
                is String -> paramValue.chunk(4096)
                    .forEachIndexed { index, splittedValue -> newParams[if (index > 0) "$paramName$index" else paramName] = splittedValue }
                is Double -> if (paramValue == Math.rint(paramValue)) {
                    // A whole double loses its fraction, so 3.0 becomes "3" while 2.5 stays "2.5".
                    // Split string parts are stored under the name and then the name plus index,
                    // for example note, note1, note2.
                    newParams[paramName] = paramValue.toInt().toString()
                } else {
                    newParams[paramName] = paramValue.toString()
                }
                else -> newParams[paramName] = GsonProvider.getGson().toJson(paramValue)
            }
        }
        return newParams
    }

    /**
     * Runs the same Gson round trip as getParameters but keeps the values typed and does not split
     * strings. Only whole doubles change, so 42.0 becomes 42.
     */
    open fun getValidatorParameters(): Map<String, Any?> {
        val gson = GsonProvider.getGson()
        val type = object : TypeToken<Map<String, Any?>>() {}.type
        val dataAsJson = gson.toJson(this)
        val dataAsMap: Map<String, Any?> = gson.fromJson(dataAsJson, type)

        return validateParamsType(dataAsMap)
    }

    private fun validateParamsType(params: Map<String, Any?>): Map<String, Any?> {
        val newParams: MutableMap<String, Any?> = params.toMutableMap()
        params
            .filter { (_, paramValue) -> paramValue is Double }
            .forEach { (paramName, paramValue) ->
                newParams[paramName] = if (paramValue == Math.rint(paramValue as Double)) {
                    paramValue.toInt()
                } else {
                    paramValue
                }
            }
        return newParams
    }

    /**
     * Settings.Global defaults to 0 when the value is missing, so the result is "disabled" unless
     * the setting is exactly 1.
     */
    private fun getAirplaneModeState(): String {
        val contentResolver = app.contentResolver
        val flag = Settings.Global.getInt(contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) == 1

        return when (flag) {
            true -> "ENABLED".lowercase()
            false -> "DISABLED".lowercase()
        }
    }

    /**
     * The checks run in order and the first match wins. When no in-shift check matches, the driver
     * counts as logged in only if driverId is non-empty and not "0"; otherwise the state is base.
     * This needs driverId to be assigned in init before it is called.
     */
    private fun getDriverState(): String {
        with(InShiftAnalyticsData) {
            return when {
                isInShiftWithPlanAndRoute() -> DriverState.IN_SHIFT_WITH_PLAN_AND_ROUTE.analyticsRes
                isInShiftWithPlanWithoutRoute() -> DriverState.IN_SHIFT_WITH_PLAN_AND_NO_ROUTE.analyticsRes
                isInShiftWithRouteWithoutPlan() -> DriverState.IN_SHIFT_WITH_ROUTE_AND_NO_PLAN.analyticsRes
                isInShiftWithPlanAndRoute() -> DriverState.IN_SHIFT_WITH_PLAN_AND_ROUTE.analyticsRes
                isInShiftWithoutPlanWithoutRoute() -> DriverState.IN_SHIFT_WITHOUT_PLAN_WITHOUT_ROUTE.analyticsRes
                else -> {
                    // The label is needed because inside with, any same-named member of
                    // InShiftAnalyticsData would take priority over the event's own field.
                    val driverId = this@BaseAnalyticsEvent.driverId
                    if (!driverId.isNullOrEmpty() && driverId != "0") DriverState.LOGGED_IN.analyticsRes else DriverState.BASE.analyticsRes
                }
            }
        }
    }

    /**
     * Any orientation other than portrait, including undefined, is reported as landscape.
     */
    private fun getDeviceOrientation(): String {
        val orientation = appResources.configuration.orientation
        return when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> PORTRAIT
            else -> LANDSCAPE
        }
    }

    private fun getAppState() = when (ViaDriverApp.isAppInForeground()) {
        true -> "foreground"
        else -> "background"
    }

    private fun getV1ShiftId() =
        if (ViaDriverApp.getShiftManager().shiftId == null) "" else ViaDriverApp.getShiftManager().shiftId.toString()

    /**
     * ridesOnBoard and ridesAssigned are always overwritten from entries 0 and 1 of the route's
     * analytics list, and become null when there is no route. The other fields are filled only
     * when blank, and shiftType is flex or blue depending on the shift manager.
     */
    private fun initV1ShiftAnalytics() {
        val ridesForAnalytics = ViaDriverApp.getNavigationManager().getRoute()?.ridesForAnalytics
        ridesOnBoard = ridesForAnalytics?.get(0)
        ridesAssigned = ridesForAnalytics?.get(1)

        if (shiftType.isEmpty()) {
            shiftType = if (ViaDriverApp.getShiftManager().isFlexSupplier()) FLEX_SHIFT else BLUE_SHIFT
        }

        if (shiftId.isEmpty()) {
            shiftId = getV1ShiftId()
        }

        if (routeId.isNullOrEmpty()) {
            routeId = ViaDriverApp.getNavigationManager().getRoute()?.routeIdentifier
        }

        if (plateNumber.isEmpty()) {
            plateNumber = configAdapter.plateNumber.orEmpty()
        }
    }

    /**
     * Each field is taken from InShiftAnalyticsData only when the caller left it blank. The rides
     * counts are not touched on this path.
     */
    private fun initV2ShiftAnalytics() {
        if (shiftType.isEmpty()) {
            shiftType = InShiftAnalyticsData.getShiftType()
        }

        if (shiftId.isEmpty()) {
            shiftId = InShiftAnalyticsData.getShiftId()
        }

        if (planId.isNullOrEmpty()) {
            planId = InShiftAnalyticsData.getPlanId()
        }

        if (routeId.isNullOrEmpty()) {
            routeId = InShiftAnalyticsData.routeId
        }

        if (lineId.isEmpty()) {
            lineId = InShiftAnalyticsData.getLineId()
        }

        if (lineName.isEmpty()) {
            lineName = InShiftAnalyticsData.getLineName()
        }

        if (plateNumber.isEmpty()) {
            plateNumber = InShiftAnalyticsData.getPlateNumber()
        }

        if (vanId.isEmpty()) {
            vanId = InShiftAnalyticsData.getVanId()
        }
    }

    private fun setInShiftAnalytics() {
        when (ViaDriverApp.getConfigStore().getCityConfig().isV2) {
            true -> initV2ShiftAnalytics()
            false -> initV1ShiftAnalytics()
            else -> {/* do nothing*/
            }
        }
    }

    /**
     * Only the four in-shift states trigger filling; the logged-in and base states leave the
     * constructor values unchanged.
     */
    private fun updateCommonAccordingToDriverState() {
        when (userState) {
            DriverState.IN_SHIFT_WITH_PLAN_AND_ROUTE.analyticsRes,
            DriverState.IN_SHIFT_WITH_PLAN_AND_NO_ROUTE.analyticsRes,
            DriverState.IN_SHIFT_WITH_ROUTE_AND_NO_PLAN.analyticsRes,
            DriverState.IN_SHIFT_WITHOUT_PLAN_WITHOUT_ROUTE.analyticsRes -> setInShiftAnalytics()
        }
    }

    /**
     * gpsAccuracy is always overwritten here, even with null, but speed is derived from the
     * location only when the caller did not pass one.
     */
    private fun setLocationDataFromInShiftAnalytics() {
        with(InShiftAnalyticsData) {
            // A null location leaves these fields null here. The
            // last-known-location path leaves these fields null.
            latitude = location?.latitude?.toString()
            longitude = location?.longitude?.toString()
            bearing = location?.bearing?.toString()
            this@BaseAnalyticsEvent.gpsAccuracy = location?.accuracy
            // seconds since epoch
            locationTimestamp = location?.let { it.time / 1000.0 }
            if (speed == null) {
                setSpeedFromLocation(location)
            }
        }
    }


    /**
     * Speeds under MIN_SPEED_TO_RECOGNIZE count as standing still, so 0.05 becomes 0.0 while 0.3
     * is kept. A null location leaves speed unchanged.
     */
    private fun setSpeedFromLocation(location: Location?) {
        location?.let {
            val speed = it.speed
            this.speed = if (speed < MIN_SPEED_TO_RECOGNIZE) {
                0.0f
            } else {
                speed
            }
        }
    }

    /**
     * V2 always uses in-shift data. V1 prefers the location source's current fix, and because let
     * returns a non-null Unit for a present location, the in-shift fallback runs only when that
     * fix is null.
     */
    private fun setLocationData() {
        val isV2 = ViaDriverApp.getConfigStore().getCityConfig().isV2

        if (isV2){
            setLocationDataFromInShiftAnalytics()
        } else {
            ViaDriverApp.getLocationSource().currentLocation?.let { location ->
                setLocationDataFromLastKnownLocation(location)
            }?: setLocationDataFromInShiftAnalytics()
        }
    }


    /**
     * Unlike the in-shift path, this always recomputes speed from a present location, replacing
     * any speed passed to the constructor.
     */
    private fun setLocationDataFromLastKnownLocation(lastLocation: Location?) {
        latitude = lastLocation?.latitude?.toString()
        longitude = lastLocation?.longitude?.toString()
        bearing = lastLocation?.bearing?.toString()
        gpsAccuracy = lastLocation?.accuracy
        setSpeedFromLocation(lastLocation)
        locationTimestamp = lastLocation?.let { it.time / 1000.0 }
    }

    /**
     * The order matters. Constructor values are stored first so the fill steps can see what the
     * caller gave, driverId is set before getDriverState reads it, and userState is set before
     * updateCommonAccordingToDriverState checks it.
     */
    init {
        this.vanId = vanId
        this.shiftId = shiftId
        this.plateNumber = plateNumber
        this.lineId = lineId
        this.lineName = lineName
        this.routeId = routeId
        this.planId = planId
        this.ridesAssigned = ridesAssigned
        this.ridesOnBoard = ridesOnBoard
        this.shiftType = shiftType
        this.gpsAccuracy = gpsAccuracy
        this.speed = speed
        this.consentType = consentType

        deviceId = ClientInfo.getDeviceId()
        deviceOs = "Android"
        deviceOsVersion = Build.VERSION.RELEASE

        appLanguage = LocaleUtils.currentLocale().getDisplayName(Locale.ENGLISH)
        configVersion = ViaDriverApp.getConfigStore().getCityConfig()?.configVersion
        orientation = getDeviceOrientation()
        tenantId = ViaDriverApp.getConfigStore().getCityConfig().base.tenantId
        airplaneMode = getAirplaneModeState()
        driverId = configAdapter.driverId
        cityId = configAdapter.cityId?.toInt() ?: 0
        val locales = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
        // Reads the device-wide system locale rather than the app's locale and writes its English
        // display name, so fr-FR gives "French (France)". An empty locale list gives "".
        osLanguage = if (locales.isEmpty()) "" else locales.get(0)?.getDisplayName(Locale.ENGLISH).orEmpty()
        val clientVersion = ClientInfo.createClientDetails().clientSpec.clientVersion
        majorVersion = clientVersion.majorVersion
        minorVersion = clientVersion.minorVersion
        carrier =
            CarrierUtils.getCarrierName(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        hasConnectivity = ViaDriverApp.getConnectivityMonitor().isConnected()
        appState = getAppState()

        serverVersion = when (ViaDriverApp.getConfigStore().getCityConfig().isV2) {
            true -> ServerVersion.V2.analyticsRes
            false -> ServerVersion.V1.analyticsRes
        }

        // Falls back to 1.0 when the system has no font scale value.
        fontScale = Settings.System.getFloat(
            app.contentResolver,
            Settings.System.FONT_SCALE,
            DEFAULT_FONT_SIZE
        )
        isTablet = app.resources.getBoolean(BooleanRes.isTablet)
        // The offset is taken at the current instant, so it includes daylight saving. UTC+2 gives
        // 7200000 ms, which becomes 7200, and zones west of UTC give negative values.
        gmtOffsetInSeconds = TimeUnit.MILLISECONDS.toSeconds(
            TimeZone.getDefault().getOffset(Date().time).toLong()
        )
        // dateFormat lives in the companion and is shared by every event, and SimpleDateFormat
        // keeps mutable state, so formatting happens under its lock. The time is in the default
        // zone with a space between date and time and milliseconds.
        deviceTimestamp = synchronized(dateFormat) { dateFormat.format(Date()) }
        setLocationData()
        userState = getDriverState()
        updateCommonAccordingToDriverState()
    }

    private companion object {
        private const val PORTRAIT = "portrait"
        private const val LANDSCAPE = "landscape"
        private const val FLEX_SHIFT = "flex"
        private const val BLUE_SHIFT = "blue"
        private const val DEFAULT_FONT_SIZE = 1.0f
        private const val formatPattern = "yyyy-MM-dd' 'HH:mm:ss.SSS"
        private val dateFormat = SimpleDateFormat(formatPattern, Locale.ENGLISH)
        const val MIN_SPEED_TO_RECOGNIZE = 0.1
    }
}
