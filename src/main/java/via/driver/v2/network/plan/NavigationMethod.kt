/*
 * Lists the two navigation methods, internal and external, as plain constants.
 */
package via.driver.v2.network.plan

enum class NavigationMethod {
    INTERNAL_NAVIGATION,
    EXTERNAL_NAVIGATION
}
