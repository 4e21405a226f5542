/*
 * Which counter control was tapped: increment (PLUS) or decrement (MINUS).
 */
package via.driver.analytics.event

enum class RiderCountActionType{
    PLUS, MINUS
}
