/*
 * Holds an optional route distance and an optional areal distance, both mutable.
 */
package app.navigation.ui

import via.driver.model.BaseModel

data class DistanceData(
    var routeDistance: Float? = null,
    var arealDistance: Float? = null
) : BaseModel() {

}
