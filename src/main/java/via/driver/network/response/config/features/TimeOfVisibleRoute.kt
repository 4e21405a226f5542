/*
 * Mutable pair of a flag and a minute window, defaulting to off and 60.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

class TimeOfVisibleRoute(): BaseModel() {
    var enabled: Boolean = false
    var timeInMinutesToShowRoute = 60
}
