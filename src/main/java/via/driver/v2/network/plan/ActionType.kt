/*
 * Declares an enum with exactly two constants, FIXED and RELATIVE, and no fields.
 */
package via.driver.v2.network.plan

enum class ActionType {
    FIXED,
    RELATIVE,
}
