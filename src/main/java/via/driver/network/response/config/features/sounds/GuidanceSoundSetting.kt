/*
 * Lists guidance sound modes, each with an analyticsValue string equal to its name.
 */
package via.driver.network.response.config.features.sounds

enum class GuidanceSoundSetting(val analyticsValue: String) {
    VOICE("VOICE"),
    BEEPS("BEEPS"),
    SILENT("SILENT"), ;
}
