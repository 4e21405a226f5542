/*
 * Builds the route line styling for a map provider. Line widths and border gaps come from
 * provider-specific DimenIds entries, and the route, border and arrow colors come from ColorIds
 * entries chosen by whether the city config is V2. The init block runs after the property
 * initializers, so it replaces most constructor arguments. The current* getters pick the day or
 * night variant each time they are read. Equality, hashing and string output cover the provider
 * and all sixteen stored ints.
 */
package app.navigation.ui

import app.map.MapDisplay.DayPeriod
import res.ColorIds
import app.res.DimenIds
import via.driver.general.ViaDriverApp
import via.driver.network.response.config.features.mapsProvider.SelectedProvider

/**
 * Every int parameter defaults to 0. The nine color parameters other than
 * routeAfterNextStopNightColor are always overwritten by init, and the six size parameters survive
 * only when provider is neither MAPBOX nor GOOGLE.
 */
class RouteUiConfig(
    private val provider: SelectedProvider,
    routeLineWideWidth: Int = 0,
    routeLineNarrowWidth : Int = 0,
    routeLineWideBorderGap: Int = 0,
    routeLineNarrowBorderGap: Int = 0,
    arrowRouteLineWideBorderGap: Int = 0,
    arrowRouteLineNarrowBorderGap: Int = 0,
    passedRouteColor: Int = 0,
    passedRouteNightColor: Int = 0,
    routeDayColor: Int = 0,
    routeNightColor: Int = 0,
    routeCurrentBorderDayColor: Int = 0,
    routeCurrentBorderNightColor: Int = 0,
    routeAfterNextStopColor: Int = 0,
    arrowBorderColor: Int = 0,
    arrowColor: Int = 0,
    routeAfterNextStopNightColor: Int = 0
) {
    /**
     * Each stored value is publicly readable but privately settable, so after construction only
     * the init block below has changed it from the constructor argument.
     */
    var routeLineWideWidth: Int = routeLineWideWidth
        private set
    var routeLineNarrowWidth: Int = routeLineNarrowWidth
        private set
    var routeLineWideBorderGap: Int = routeLineWideBorderGap
        private set
    var routeLineNarrowBorderGap: Int = routeLineNarrowBorderGap
        private set
    var arrowRouteLineWideBorderGap: Int = arrowRouteLineWideBorderGap
        private set
    var arrowRouteLineNarrowBorderGap: Int = arrowRouteLineNarrowBorderGap
        private set
    var passedRouteColor: Int = passedRouteColor
        private set
    var passedRouteNightColor: Int = passedRouteNightColor
        private set
    var routeDayColor: Int = routeDayColor
        private set
    var routeNightColor: Int = routeNightColor
        private set
    var routeCurrentBorderDayColor: Int = routeCurrentBorderDayColor
        private set
    var routeCurrentBorderNightColor: Int = routeCurrentBorderNightColor
        private set
    var routeAfterNextStopColor: Int = routeAfterNextStopColor
        private set
    var arrowBorderColor: Int = arrowBorderColor
        private set
    var arrowColor: Int = arrowColor
        private set
    /**
     * Private and never assigned in init, so it keeps its constructor value, which is 0 by
     * default; it is read only by equals, hashCode and toString.
     */
    private var routeAfterNextStopNightColor: Int = routeAfterNextStopNightColor

    /**
     * Re-reads the day period on every access, so the result follows day and night changes without
     * building a new config; any value other than NIGHT yields the day color.
     */
    val currentPassedRouteColor: Int
        get() = if (ViaDriverApp.getPaymentManagerInstance().dayPeriod.value == DayPeriod.NIGHT) {
            passedRouteNightColor
        } else {
            passedRouteColor
        }

    /**
     * Same day/night rule as currentPassedRouteColor. In the legacy branch both border colors are
     * ROUTE_CURRENT_BORDER_LEGACY_COLOR, so the period makes no difference there.
     */
    val currentRouteBorderColor: Int
        get() = if (ViaDriverApp.getPaymentManagerInstance().dayPeriod.value == DayPeriod.NIGHT) {
            routeCurrentBorderNightColor
        } else {
            routeCurrentBorderDayColor
        }

    /**
     * Same rule for the main line color; unlike the border, the legacy branch keeps distinct day
     * and night ids here.
     */
    val currentRouteColor: Int
        get() = if (ViaDriverApp.getPaymentManagerInstance().dayPeriod.value == DayPeriod.NIGHT) {
            routeNightColor
        } else {
            routeDayColor
        }

    /**
     * Kotlin runs the property initializers declared above before this block, so each assignment
     * here overwrites the matching constructor argument.
     */
    init {
        // Only MAPBOX and GOOGLE map to their own DimenIds entries. Any other provider falls to
        // the empty branch and keeps the six size values passed in, which are 0 when the defaults
        // are used.
        when (provider) {
            SelectedProvider.MAPBOX -> {
                this.routeLineWideWidth = DimenIds.MAPBOX_ROUTE_LINE_WIDE_WIDTH
                this.routeLineNarrowWidth = DimenIds.MAPBOX_ROUTE_LINE_NARROW_WIDTH
                this.routeLineWideBorderGap = DimenIds.MAPBOX_ROUTE_LINE_WIDE_BORDER_GAP
                this.routeLineNarrowBorderGap = DimenIds.MAPBOX_ROUTE_LINE_NARROW_BORDER_GAP
                this.arrowRouteLineNarrowBorderGap = DimenIds.MAPBOX_ARROW_ROUTE_LINE_NARROW_BORDER_GAP
                this.arrowRouteLineWideBorderGap = DimenIds.MAPBOX_ARROW_ROUTE_LINE_WIDE_BORDER_GAP
            }
            SelectedProvider.GOOGLE -> {
                this.routeLineWideWidth = DimenIds.GOOGLE_ROUTE_LINE_WIDE_WIDTH
                this.routeLineNarrowWidth = DimenIds.GOOGLE_ROUTE_LINE_NARROW_WIDTH
                this.routeLineWideBorderGap = DimenIds.GOOGLE_ROUTE_LINE_WIDE_BORDER_GAP
                this.routeLineNarrowBorderGap = DimenIds.GOOGLE_ROUTE_LINE_NARROW_BORDER_GAP
                this.arrowRouteLineNarrowBorderGap = DimenIds.GOOGLE_ARROW_ROUTE_LINE_NARROW_BORDER_GAP
                this.arrowRouteLineWideBorderGap = DimenIds.GOOGLE_ARROW_ROUTE_LINE_WIDE_BORDER_GAP
            }
            else -> {}
        }

        // The color set depends on a global city config flag that is read once here, so a later
        // change to that flag does not reach an existing instance; both branches assign the same
        // nine fields.
        if (ViaDriverApp.getConfigStore().cityConfig.isV2) {
            this.passedRouteColor = ColorIds.PASSED_ROUTE_COLOR
            this.passedRouteNightColor = ColorIds.PASSED_ROUTE_NIGHT_COLOR
            this.routeDayColor = ColorIds.ROUTE_DAY_COLOR
            this.routeNightColor = ColorIds.ROUTE_NIGHT_COLOR
            this.routeCurrentBorderDayColor = ColorIds.ROUTE_CURRENT_BORDER_DAY_COLOR
            this.routeCurrentBorderNightColor = ColorIds.ROUTE_CURRENT_BORDER_NIGHT_COLOR
            this.routeAfterNextStopColor = ColorIds.ROUTE_AFTER_NEXT_STOP_COLOR
            this.arrowBorderColor = ColorIds.ARROW_BORDER_COLOR
            this.arrowColor = ColorIds.ARROW_COLOR
        } else {
            // Legacy mode collapses each day/night pair to one id: the passed route uses
            // PASSED_ROUTE_COLOR for both, and the border uses the legacy border id for both.
            // arrowBorderColor is the same id in both modes.
            this.passedRouteNightColor = ColorIds.PASSED_ROUTE_COLOR
            this.passedRouteColor = ColorIds.PASSED_ROUTE_COLOR
            this.routeDayColor = ColorIds.ROUTE_DAY_LEGACY_COLOR
            this.routeNightColor = ColorIds.ROUTE_NIGHT_LEGACY_COLOR
            this.routeCurrentBorderNightColor = ColorIds.ROUTE_CURRENT_BORDER_LEGACY_COLOR
            this.routeCurrentBorderDayColor = ColorIds.ROUTE_CURRENT_BORDER_LEGACY_COLOR
            this.routeAfterNextStopColor = ColorIds.ROUTE_AFTER_NEXT_STOP_LEGACY_COLOR
            this.arrowBorderColor = ColorIds.ARROW_BORDER_COLOR
            this.arrowColor = ColorIds.ARROW_LEGACY_COLOR
        }
    }

    /**
     * Delegates with seven explicit zeros and defaults for the rest, so every int starts at 0
     * before init runs, the same as calling the primary constructor with only a provider.
     */
    constructor(selectedProvider: SelectedProvider) : this(selectedProvider, 0, 0, 0, 0, 0, 0, 0)

    /**
     * Compares the provider and every stored int, including the private
     * routeAfterNextStopNightColor. Two configs for the same provider can still differ if isV2
     * differed when each was built.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouteUiConfig) return false
        if (provider != other.provider) return false
        if (routeLineWideWidth != other.routeLineWideWidth) return false
        if (routeLineNarrowWidth != other.routeLineNarrowWidth) return false
        if (routeLineWideBorderGap != other.routeLineWideBorderGap) return false
        if (routeLineNarrowBorderGap != other.routeLineNarrowBorderGap) return false
        if (arrowRouteLineWideBorderGap != other.arrowRouteLineWideBorderGap) return false
        if (arrowRouteLineNarrowBorderGap != other.arrowRouteLineNarrowBorderGap) return false
        if (passedRouteColor != other.passedRouteColor) return false
        if (passedRouteNightColor != other.passedRouteNightColor) return false
        if (routeDayColor != other.routeDayColor) return false
        if (routeNightColor != other.routeNightColor) return false
        if (routeCurrentBorderDayColor != other.routeCurrentBorderDayColor) return false
        if (routeCurrentBorderNightColor != other.routeCurrentBorderNightColor) return false
        if (routeAfterNextStopColor != other.routeAfterNextStopColor) return false
        if (arrowBorderColor != other.arrowBorderColor) return false
        if (arrowColor != other.arrowColor) return false
        return routeAfterNextStopNightColor == other.routeAfterNextStopNightColor
    }

    /**
     * Folds the same seventeen inputs as equals with the usual 31 multiplier, so equal configs
     * hash alike; Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = provider.hashCode()
        result = 31 * result + routeLineWideWidth
        result = 31 * result + routeLineNarrowWidth
        result = 31 * result + routeLineWideBorderGap
        result = 31 * result + routeLineNarrowBorderGap
        result = 31 * result + arrowRouteLineWideBorderGap
        result = 31 * result + arrowRouteLineNarrowBorderGap
        result = 31 * result + passedRouteColor
        result = 31 * result + passedRouteNightColor
        result = 31 * result + routeDayColor
        result = 31 * result + routeNightColor
        result = 31 * result + routeCurrentBorderDayColor
        result = 31 * result + routeCurrentBorderNightColor
        result = 31 * result + routeAfterNextStopColor
        result = 31 * result + arrowBorderColor
        result = 31 * result + arrowColor
        result = 31 * result + routeAfterNextStopNightColor
        return result
    }

    /**
     * Lists every input, including the private field, so log output shows the resolved ids rather
     * than the constructor arguments.
     */
    override fun toString(): String {
        return "RouteUiConfig(" +
            "provider=$provider, " +
            "routeLineWideWidth=$routeLineWideWidth, " +
            "routeLineNarrowWidth=$routeLineNarrowWidth, " +
            "routeLineWideBorderGap=$routeLineWideBorderGap, " +
            "routeLineNarrowBorderGap=$routeLineNarrowBorderGap, " +
            "arrowRouteLineWideBorderGap=$arrowRouteLineWideBorderGap, " +
            "arrowRouteLineNarrowBorderGap=$arrowRouteLineNarrowBorderGap, " +
            "passedRouteColor=$passedRouteColor, " +
            "passedRouteNightColor=$passedRouteNightColor, " +
            "routeDayColor=$routeDayColor, " +
            "routeNightColor=$routeNightColor, " +
            "routeCurrentBorderDayColor=$routeCurrentBorderDayColor, " +
            "routeCurrentBorderNightColor=$routeCurrentBorderNightColor, " +
            "routeAfterNextStopColor=$routeAfterNextStopColor, " +
            "arrowBorderColor=$arrowBorderColor, " +
            "arrowColor=$arrowColor, " +
            "routeAfterNextStopNightColor=$routeAfterNextStopNightColor" +
            ")"
    }
}
