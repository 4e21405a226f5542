/*
 * Kinds of wait task: plain waiting, resting or charging.
 */
package via.driver.v2.network.plan

enum class WaitTaskType {
    WAIT,
    REST,
    CHARGE,
}
