package trip.details

/**
 * Two label choices, PLATE or LINE, carrying no extra data.
 */
enum class LabelMode {
    PLATE, LINE
}
