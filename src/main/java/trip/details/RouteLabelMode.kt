package trip.details

/**
 * Same constants as LabelMode, but as a separate, non-interchangeable type.
 */
enum class RouteLabelMode {
    PLATE, LINE
}
