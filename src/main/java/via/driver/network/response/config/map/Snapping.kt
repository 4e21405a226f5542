/*
 * Holds a speed threshold for bearing snapping, defaulting to three metres per second.
 */
package via.driver.network.response.config.map

import via.driver.model.BaseModel

class Snapping(
    val speedThresholdForBearingSnapInMetersPerSecond: Float = 3.0F
) : BaseModel()
