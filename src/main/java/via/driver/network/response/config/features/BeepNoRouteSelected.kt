package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * This class is used to provide config for parsing beep behavior when driver has started shift but not selected route.
 */
class BeepNoRouteSelected: BaseModel() {
    /**
     * This property is used to define whether feature is enabled or not.
     */
    var enabled = true
    /**
     * This property is used to define the cooldown in seconds between beeps.
     */
    var beepCooldownSeconds = 10
    /**
     * Define for how long the driver should be inactive
     * after which should be triggered a beep.
     */
    var beepTriggerThresholdSeconds = 15
    /**
     * This property is used to define how many sounds should be played.
     */
    var beepCount = 3
}
