package via.driver.v2.map

import app.res.DrawableIds
import maps.overlays.MarkerOptions

/**
 * The corner of a street-name tooltip that sits on its map point; the tooltip body extends from
 * there toward the opposite corner. Top corners use the label that hangs below the point.
 */
enum class TooltipCorner(
    val anchor: MarkerOptions.Anchor,
    val bgDayRes: Int,
    val bgNightRes: Int,
) {
    TOP_LEFT(MarkerOptions.Anchor.TOP_LEFT, DrawableIds.turn_label_white_tb_no_turn, DrawableIds.nightmode_turn_label_white_tb_no_turn),
    TOP_RIGHT(MarkerOptions.Anchor.TOP_RIGHT, DrawableIds.turn_label_white_tb_no_turn, DrawableIds.nightmode_turn_label_white_tb_no_turn),
    BOTTOM_LEFT(MarkerOptions.Anchor.BOTTOM_LEFT, DrawableIds.turn_label_white_b_no_turn, DrawableIds.nightmode_turn_label_white_b_no_turn),
    BOTTOM_RIGHT(MarkerOptions.Anchor.BOTTOM_RIGHT, DrawableIds.turn_label_white_b_no_turn, DrawableIds.nightmode_turn_label_white_b_no_turn),
}
