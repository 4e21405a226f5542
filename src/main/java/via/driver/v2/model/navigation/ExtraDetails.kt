/*
 * Serializable extra navigation detail holding an optional exit number.
 */
package via.driver.v2.model.navigation

import java.io.Serializable

data class ExtraDetails (
    val exitNumber: Int?,
) : Serializable
