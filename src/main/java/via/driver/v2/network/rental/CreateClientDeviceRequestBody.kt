/*
 * Request body made of the RentalBaseRequestBody fields plus a session request token.
 */
package via.driver.v2.network.rental

data class CreateClientDeviceRequestBody(val sessionRequestToken: String) : RentalBaseRequestBody()
