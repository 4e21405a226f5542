/*
 * Pairs route view data with a numeric id for an arrow overlay.
 */
package app.navigation.ui

import via.driver.model.BaseModel

data class ArrowViewData(
    val routeViewData: RouteViewData,
    val id: Long
) : BaseModel() {

}
