/*
 * Analytics event with no fields, marking a request to end a short-loop session.
 */
package via.driver.v2.analytics.events

class RentalsEndShortLoopSessionWebappRequest : RentalBaseAnalyticsEvent()
