package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * This class is used to provide information about break behaviors.
 */
class BreakTask: BaseModel() {
    /**
     * This property is used to define whether the driver is allowed to end a break.
     */
    val allowDriverToEndBreak: Boolean = true
    /**
     * This property is used to define whether a break should end automatically.
     */
    var autoEndBreakEnabled: Boolean = false
        /**
         * Callers outside BreakTask can read this flag but never assign it.
         */
        private set
}
