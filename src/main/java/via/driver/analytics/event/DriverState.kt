/*
 * Driver states, each paired with the fixed lowercase string sent to analytics.
 */
package via.driver.analytics.event

enum class DriverState(val analyticsRes: String) {
    BASE("base"),
    LOGGED_IN("logged_in"),
    /**
     * The four in-shift states cover each combination of having a plan and a route.
     */
    IN_SHIFT_WITHOUT_PLAN_WITHOUT_ROUTE("in_shift_without_plan_without_route"),
    IN_SHIFT_WITH_ROUTE_AND_NO_PLAN("in_shift_with_route_and_no_plan"),
    IN_SHIFT_WITH_PLAN_AND_NO_ROUTE("in_shift_with_plan_and_no_route"),
    IN_SHIFT_WITH_PLAN_AND_ROUTE("in_shift_with_plan_and_route")
    ;
}
