/*
 * Enumerates the two service actions, SHOW and CANCEL.
 */
package via.driver.v2.service

enum class ServiceAction {
    SHOW,
    CANCEL
}
