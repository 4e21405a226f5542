/*
 * Ignition payload that carries only the fields RentalBaseRequestBody defines.
 */
package via.driver.v2.network.rental

class EnableIgnitionRequestBody: RentalBaseRequestBody()
