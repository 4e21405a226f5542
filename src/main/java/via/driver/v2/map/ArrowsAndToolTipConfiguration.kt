package via.driver.v2.map

import via.driver.general.ViaDriverApp

/**
 * What ArrowsAndToolTipViewModel draws for the next turn: the arrow's edge length and whether
 * turn arrows and street-name tooltips are shown; read from the city config's map settings when
 * created.
 */
data class ArrowsAndToolTipConfiguration(
    val arrowEdgeLengthMeters: Int =
        ViaDriverApp.getConfigStore().getConfig().features.map.mapNextTurnArrowEdgeLengthMeters,
    val isShowArrows: Boolean =
        ViaDriverApp.getConfigStore().getConfig().features.map.showNextTurnArrowOverlays,
    val isShowToolTips: Boolean =
        ViaDriverApp.getConfigStore().getConfig().features.map.mapShowNextTurnTooltips,
)
