package via.driver.v2.map

import maps.overlays.MarkerOptions

/** A street-name tooltip on the map: its marker, text, scale and background drawable. */
data class ToolTipData(
    val markerOptions: MarkerOptions,
    val streetName: String,
    val scale: Float,
    val iconRes: Int,
)
