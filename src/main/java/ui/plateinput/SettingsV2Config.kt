/*
 * Serializable settings flags. When the constructor omits a flag, that flag's default is read from
 * the app config store at that moment. A later change to the config does not update an existing
 * instance.
 */
package ui.plateinput

import java.io.Serializable
import via.driver.general.ViaDriverApp

data class SettingsV2Config(
        val isTextSizeSettingEnabled: Boolean
                = ViaDriverApp.getConfigStore().getConfig().features.largeFonts.displayTextSizeInSettings,

        val isSilentModeAvailable: Boolean
                = ViaDriverApp.getConfigStore().getConfig().features.sounds.advancedSoundSettings
                .silentOptionAvailable

) : Serializable
