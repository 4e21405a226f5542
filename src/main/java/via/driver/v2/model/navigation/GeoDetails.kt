/*
 * Serializable place description in which the street name and place id are required, while the
 * intersection, corner and business name are optional.
 */
package via.driver.v2.model.navigation

import java.io.Serializable

data class GeoDetails (
    val streetName: String,
    val intersectionDescription: String?,
    val corner: String?,
    val placeId: String,
    val placeOfBusiness: String?,
) : Serializable
