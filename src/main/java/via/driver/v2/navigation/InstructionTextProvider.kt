/*
 * Turns a navigation instruction type into localized text. Roundabout exits are built from an
 * exit-number string plus a format resource, with an optional long prefix. Null or unmapped types
 * return an empty string.
 */
package via.driver.v2.navigation

import app.res.ResourceIds2
import via.driver.general.ViaDriverApp
import via.driver.v2.model.navigation.InstructionType

class InstructionTextProvider {

    companion object {

        @JvmStatic
        fun getInstructionText(isShort: Boolean, type: InstructionType?, exitNumber: String?): String {
            // Strings come from the sound manager's localized resources.
            val res = ViaDriverApp.getSoundManager().getLocalizedResources()
            var text = ""
            when (type) {
                InstructionType.LEFT -> text = res.getString(ResourceIds2.navigation_instruction_left)
                InstructionType.RIGHT -> text = res.getString(ResourceIds2.navigation_instruction_right)
                InstructionType.KEEP_STRAIGHT -> text = res.getString(ResourceIds2.navigation_instruction_keep_straight)
                // KEEP_LEFT and SLIGHTLY_LEFT share one string, as do the two right variants and
                // the two U-turn types.
                InstructionType.SLIGHTLY_LEFT, InstructionType.KEEP_LEFT -> text = res.getString(ResourceIds2.navigation_instruction_slightly_left)
                InstructionType.SLIGHTLY_RIGHT, InstructionType.KEEP_RIGHT -> text = res.getString(ResourceIds2.navigation_instruction_slightly_right)
                InstructionType.HARD_LEFT -> text = res.getString(ResourceIds2.navigation_instruction_hard_left)
                InstructionType.HARD_RIGHT -> text = res.getString(ResourceIds2.navigation_instruction_hard_right)
                InstructionType.LEFT_U_TURN, InstructionType.RIGHT_U_TURN -> text = res.getString(ResourceIds2.navigation_instruction_u_turn)
                InstructionType.EXIT_COUNTERCLOCKWISE_ROUNDABOUT, InstructionType.EXIT_CLOCKWISE_ROUNDABOUT -> {
                    var exit = ""
                    // Only "1" through "9" have exit strings. Null or any other value, such as
                    // "10", gives an empty exit that is still put through the format.
                    exit = when (exitNumber) {
                        "1" -> res.getString(ResourceIds2.roundabout_exit_1)
                        "2" -> res.getString(ResourceIds2.roundabout_exit_2)
                        "3" -> res.getString(ResourceIds2.roundabout_exit_3)
                        "4" -> res.getString(ResourceIds2.roundabout_exit_4)
                        "5" -> res.getString(ResourceIds2.roundabout_exit_5)
                        "6" -> res.getString(ResourceIds2.roundabout_exit_6)
                        "7" -> res.getString(ResourceIds2.roundabout_exit_7)
                        "8" -> res.getString(ResourceIds2.roundabout_exit_8)
                        "9" -> res.getString(ResourceIds2.roundabout_exit_9)
                        else -> ""
                    }
                    // The short form drops the roundabout prefix. The long form is the prefix, a
                    // space, and then the formatted exit.
                    if (!isShort) {
                        text = res.getString(ResourceIds2.navigation_instruction_roundabout) + " "
                    }
                    // String.format uses the device's default locale, not the sound manager's.
                    text = text + String.format(res.getString(ResourceIds2.roundabout_exit_format), exit)
                }
                InstructionType.STOP -> text = res.getString(ResourceIds2.navigation_instruction_stop)
                else -> {}
            }
            return text
        }
    }
}
