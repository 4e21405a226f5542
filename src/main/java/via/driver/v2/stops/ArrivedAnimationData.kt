/*
 * Serializable arrival animation description with two variants, terminal and non-terminal, each
 * defaulting its animation and text resource ids so callers usually pass only isVisible.
 */
package via.driver.v2.stops

import via.driver.R.raw
import via.driver.R.string
import java.io.Serializable

sealed class ArrivedAnimationData(
    open val isVisible: Boolean,
    open val animationId: Int,
    open val textId: Int,
) : Serializable {

    /**
     * Each subclass overrides all three properties and passes them on, so base and subclass values
     * match.
     */
    data class ArrivedNoneTerminalAnimationData(
        override val isVisible: Boolean,
        override val animationId: Int = raw.arrived_non_terminal_animation,
        override val textId: Int = string.arrivedNonTerminalText
    ) : ArrivedAnimationData(isVisible, animationId, textId)

    data class ArrivedTerminalAnimationData(
        override val isVisible: Boolean,
        override val animationId: Int = raw.arrived_terminal_animation,
        override val textId: Int = string.arrivedTerminalText
    ) : ArrivedAnimationData(isVisible, animationId, textId)

}
