/*
 * Holds optional route, line, fare-stop, journey and display codes as a BaseModel subclass; any of
 * them may be null.
 */
package app.plan.changes

import via.driver.model.BaseModel

data class ArrivaCodes(
    val productCode:String?,
    val regionCode:String?,
    val regionNumber:Int?,
    val fareStopCode:String?,
    val vehicleJourneyRef:String?,
    val lineRef:String?,
    val routeRef: String?,
    val publishedLineLabel:String?,
    val externalLineRef: String?,
    val destinationDisplay: String?
):BaseModel()
