/*
 * Inspection stages, each carrying the string used as a URL parameter.
 */
package app.rental

enum class InspectionFlow(val urlParam: String) {
    INSPECTION_START_FLOW("start_rental"),
    INSPECTION_END_FLOW("end_rental")
}
