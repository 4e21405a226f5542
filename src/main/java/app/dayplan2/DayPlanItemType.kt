/*
 * Row kinds for the day plan list, including error and separator rows.
 */
package app.dayplan2

enum class DayPlanItemType {
    SHIFT_TITLE_ITEM, SHIFT_DATA_ITEM, NO_SHIFTS_ITEM, DAY_PLAN_ERROR, SPONTANEOUS_SHIFT_ITEM, SEPARATOR_ITEM
}
