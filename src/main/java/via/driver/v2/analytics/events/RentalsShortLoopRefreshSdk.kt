/*
 * Rental analytics event for a short-loop SDK refresh, with no fields of its own.
 */
package via.driver.v2.analytics.events

class RentalsShortLoopRefreshSdk : RentalBaseAnalyticsEvent()
