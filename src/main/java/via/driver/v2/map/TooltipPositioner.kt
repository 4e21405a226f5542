package via.driver.v2.map

import map.render.ScreenProjector
import maps.overlays.LatLng2
import via.driver.v2.model.navigation.InstructionType

/**
 * Picks the tooltip corner that keeps a tooltip on screen: its body points toward the view's
 * centre. While the camera follows the driver (not panned), a left or right turn puts the body on
 * the side away from the turn, so it doesn't cover the street turned into.
 */
object TooltipPositioner {

    /** Returns null when the point or the view can't be projected to the screen. */
    fun calculateCorner(
        position: LatLng2,
        projection: ScreenProjector,
        isPanned: Boolean,
        turnType: InstructionType?,
    ): TooltipCorner? {
        val point = projection.toScreenPoint(position) ?: return null
        val region = projection.projection ?: return null
        val corners =
            listOf(region.nearLeft, region.nearRight, region.farLeft, region.farRight)
                .map { projection.toScreenPoint(it) ?: return null }
        val centreX = corners.map { it.x }.average()
        val centreY = corners.map { it.y }.average()

        val top = point.y < centreY
        val left =
            when {
                !isPanned && turnType in LEFT_TURNS -> true
                !isPanned && turnType in RIGHT_TURNS -> false
                else -> point.x < centreX
            }
        return when {
            top && left -> TooltipCorner.TOP_LEFT
            top -> TooltipCorner.TOP_RIGHT
            left -> TooltipCorner.BOTTOM_LEFT
            else -> TooltipCorner.BOTTOM_RIGHT
        }
    }

    private val LEFT_TURNS =
        setOf(
            InstructionType.LEFT,
            InstructionType.SLIGHTLY_LEFT,
            InstructionType.HARD_LEFT,
            InstructionType.KEEP_LEFT,
            InstructionType.EXIT_LEFT_HIGHWAY,
            InstructionType.LEFT_U_TURN,
        )

    private val RIGHT_TURNS =
        setOf(
            InstructionType.RIGHT,
            InstructionType.SLIGHTLY_RIGHT,
            InstructionType.HARD_RIGHT,
            InstructionType.KEEP_RIGHT,
            InstructionType.EXIT_RIGHT_HIGHWAY,
            InstructionType.RIGHT_U_TURN,
        )
}
