package app.dayplan2;

import via.driver.v2.dayplan.DayPlanFixedLineBottomSheetFragment;

/**
 * Entry point of the generated component for DayPlanFixedLineBottomSheetFragment: its Hilt base casts the component to this
 * type and calls injectDayPlanFixedLineBottomSheetFragment once, when the sheet is attached.
 */
public interface FixedLineBottomSheetInjector {
    void injectDayPlanFixedLineBottomSheetFragment(DayPlanFixedLineBottomSheetFragment dayPlanFixedLineBottomSheetFragment);
}
