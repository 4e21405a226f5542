/*
 * The states a wait task can report; its status field may also be null.
 */
package via.driver.v2.network.plan

enum class WaitTaskStatus {
    PRE_EXECUTION,
    ACTIVE,
    IN_PROGRESS,
}
