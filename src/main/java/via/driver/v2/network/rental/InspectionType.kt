/*
 * Three levels of vehicle inspection a rental can require. RentalData and RentalFlowInfo carry it
 * as showInspection.
 */
package via.driver.v2.network.rental

enum class InspectionType {
    NONE,
    VIA_ONLY,
    VIA_AND_PARTNER
}
