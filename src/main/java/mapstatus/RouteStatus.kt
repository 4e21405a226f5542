package mapstatus

/**
 * What a map layer does with an element (route line, marker, heat map, ...) that a view model
 * publishes: draw it, redraw it with new data, take it off the map, or leave the map as it is.
 */
enum class RouteStatus {
    ADD,
    UPDATE,
    REMOVE,
    IGNORE
}
