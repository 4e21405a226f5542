/*
 * Serializable UI model for one navigation instruction. It picks its icon resource and the title's
 * line count from its own fields.
 */
package via.driver.v2.navigation

import java.io.Serializable
import app.navigation.ui.InstructionUiData
import via.driver.v2.model.navigation.InstructionTypeUiData

data class NavigationInstructionUiData(
    val title: String = "",
    val subtitle: String? = null,
    val instructionType: InstructionTypeUiData? = null,
    val iconType: IconType? = IconType.DEFAULT,
    val instruction: InstructionUiData? = null,
    var isNextTurnVisible: Boolean = false
) : Serializable {

    /**
     * BREAK always uses the BREAK blue icon, whatever instructionType is. The other icon types
     * return null when instructionType is null, and a null iconType falls through to the white
     * icon.
     */
    fun getIconRes(): Int? {
        return when (iconType) {
            IconType.BREAK -> InstructionTypeUiData.BREAK.blueIcon
            IconType.NOTIFICATION -> instructionType?.blueIcon
            IconType.SMALL -> instructionType?.whiteSmallIcon
            else -> instructionType?.whiteIcon
        }
    }

    /**
     * A null or empty subtitle lets the title use two lines; otherwise it gets one.
     */
    fun getLineCount() = if (isSubtitleEmpty()) {
        2
    } else {
        1
    }

    fun isSubtitleEmpty() = subtitle == null || subtitle.isEmpty()

    enum class IconType {
        DEFAULT,
        SMALL,
        BREAK,
        NOTIFICATION
    }
}
