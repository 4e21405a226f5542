/*
 * Forwards every route points emission to the model's onRoutePoints, paired with the model's
 * shiftId read at emission time.
 */
package via.driver.v2.service

import kotlinx.coroutines.flow.FlowCollector
import app.navigation.ui.RoutePointsUiData

internal class StatusCollector(private val model: ServiceViewModel) : FlowCollector<RoutePointsUiData> {
    override suspend fun emit(value: RoutePointsUiData) = model.onRoutePoints(value, model.shiftId)
}
