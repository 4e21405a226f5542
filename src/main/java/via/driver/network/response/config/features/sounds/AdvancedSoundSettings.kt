/*
 * Holds sound options: by default the silent choice is offered and guidance starts as VOICE.
 */
package via.driver.network.response.config.features.sounds

import via.driver.model.BaseModel

data class AdvancedSoundSettings(
    val silentOptionAvailable: Boolean = true,
    val defaultSoundSetting: GuidanceSoundSetting = GuidanceSoundSetting.VOICE
) : BaseModel()
