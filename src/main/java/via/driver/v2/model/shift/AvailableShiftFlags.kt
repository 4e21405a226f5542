/*
 * Two flags: get all planned shifts, enrich them with rental info.
 */
package via.driver.v2.model.shift

enum class AvailableShiftFlags {
    GET_ALL_PLANNED_SHIFTS,
    ENRICH_PLANNED_SHIFTS_WITH_RENTAL_INFO
}
