/*
 * Holds the place-of-business display settings. By default the content type is EXTRA_GEO_INFO and
 * needToDisplay is true.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class PlaceOfBusiness(
    val contentType: ContentType = ContentType.EXTRA_GEO_INFO,
    val needToDisplay: Boolean = true,
) : BaseModel()
