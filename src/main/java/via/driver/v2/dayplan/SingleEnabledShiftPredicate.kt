/*
 * Returns true only when exactly one shift item in the list is enabled; a null list counts as
 * zero.
 */
package via.driver.v2.dayplan

object SingleEnabledShiftPredicate : (List<DayPlanUiData>?) -> Boolean {

    override fun invoke(list: List<DayPlanUiData>?): Boolean {
        val enabledShiftsSize = list?.count { (it as? DayPlanUiData.DayPlanShiftUiData)?.enabled ?: false } ?: 0
        return enabledShiftsSize == 1
    }
}
