package via.driver.v2.stops

import java.io.Serializable

/**
 * Whether the drop-offs of a stop have to be unblocked. [StopPointUiData] sets it from its rider
 * tasks each time an instance is built.
 */
class DropOffState : Serializable {
    var hasToUnblockDropOff: Boolean = false
        private set

    fun update(hasToUnblockDropOff: Boolean) {
        this.hasToUnblockDropOff = hasToUnblockDropOff
    }
}
