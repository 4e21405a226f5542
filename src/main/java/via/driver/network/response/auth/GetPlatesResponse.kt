/*
 * Data holder that wraps a list of Plate models as a response.
 */
package via.driver.network.response.auth

import via.driver.model.auth.Plate

data class GetPlatesResponse(val plates: List<Plate>)
