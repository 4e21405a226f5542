package app.navigation.ui

/**
 * Pairs each layer with a string id and a float that rises in declaration order, except for
 * MARKERS_DOT and MARKERS.
 */
enum class ViaLayerType(val layerId: String, val floatValue: Float) {
    PASSED_ROUTE("custom_via_polyline_layer_0", 0f),
    AFTER_NEXT_STOP_ROUTE("custom_via_polyline_layer_1", 1f),
    CURRENT_ROUTE_ALT("custom_via_polyline_layer_2", 2f),
    CURRENT_ROUTE("custom_via_polyline_layer_3", 3f),

    TURNS_ARROWS_ALT("custom_via_polyline_layer_4", 4f),
    TURNS_ARROWS("custom_via_polyline_layer_5", 5f),
    TURNS_ARROWS_ICON("custom_via_marker_layer_0", 6f),

    MARKERS_DOT("custom_via_marker_layer_4", 7f),

    /**
     * Shares 7f with MARKERS_DOT, so the float value alone does not order these two.
     */
    MARKERS("custom_via_marker_layer_5", 7f),
    TOOLTIPS("custom_via_marker_layer_6", 8f)
}
