package trip.details

import javax.inject.Inject
import via.driver.model.BaseModel

/**
 * Holds a single dayPlanEnabled flag, and its constructor is marked for injection.
 */
data class TripDetailsConfig @Inject constructor (
    val dayPlanEnabled: Boolean
) : BaseModel()
