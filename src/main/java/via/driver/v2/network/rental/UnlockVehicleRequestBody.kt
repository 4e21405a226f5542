/*
 * Body for the unlock-vehicle call; adds no fields beyond RentalBaseRequestBody.
 */
package via.driver.v2.network.rental

class UnlockVehicleRequestBody : RentalBaseRequestBody()
