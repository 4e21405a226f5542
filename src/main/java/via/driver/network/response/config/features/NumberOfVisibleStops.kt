/*
 * Unlike the data classes beside it, this one uses mutable vars. By default the cap of 5 visible
 * stops is disabled.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

class NumberOfVisibleStops : BaseModel() {
    var enabled: Boolean = false
    var maximumNumberOfShownStops: Int = 5
}
