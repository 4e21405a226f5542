/*
 * Holds a mutable sort method that defaults to RIDER_FULL_NAME rather than SERVER.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

class SortTasks : BaseModel() {
    var sortMethod: SortTypes = SortTypes.RIDER_FULL_NAME

    enum class SortTypes {
        SERVER, RIDER_FULL_NAME
    }
}
