/*
 * The lock request sends only the shared trace, driver, city and tenant fields.
 */
package via.driver.v2.network.rental

class LockVehicleRequestBody : RentalBaseRequestBody()
