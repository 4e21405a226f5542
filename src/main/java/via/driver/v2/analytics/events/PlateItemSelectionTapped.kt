/*
 * Records which plate number a tapped item selected.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * Not a data class, so plateNumber is no property here; it is only handed to the base constructor.
 */
class PlateItemSelectionTapped(
    plateNumber: String
) : BaseAnalyticsEvent(
    plateNumber = plateNumber
)
