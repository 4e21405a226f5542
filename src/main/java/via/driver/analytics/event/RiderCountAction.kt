/*
 * Direction of a rider count change: riders picked up or dropped off.
 */
package via.driver.analytics.event

enum class RiderCountAction{
    PICKED_UP, DROPPED_OFF
}
