/*
 * Holds a destination address as a BaseModel data object.
 */
package via.driver.v2.model

import via.driver.model.BaseModel

data class Destination(val address: String) : BaseModel()
