/*
 * Enumerates two stop status values, arrived and departed.
 */
package via.driver.v2.network.plan

enum class StopUpdateStatusType {

    ARRIVED,

    DEPARTED

}
