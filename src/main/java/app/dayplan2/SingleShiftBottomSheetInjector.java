package app.dayplan2;

import via.driver.v2.dayplan.DayPlanSingleShiftBottomSheetFragment;

/**
 * Entry point of the generated component for DayPlanSingleShiftBottomSheetFragment: its Hilt base casts the component to this
 * type and calls injectDayPlanSingleShiftBottomSheetFragment once, when the sheet is attached.
 */
public interface SingleShiftBottomSheetInjector {
    void injectDayPlanSingleShiftBottomSheetFragment(DayPlanSingleShiftBottomSheetFragment dayPlanSingleShiftBottomSheetFragment);
}
