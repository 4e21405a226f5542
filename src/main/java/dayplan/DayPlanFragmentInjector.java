package dayplan;

import via.driver.dayplan.DayPlanFragmentV1;

/**
 * Entry point of the generated component for DayPlanFragmentV1: its Hilt base casts the component to this
 * type and calls injectDayPlanFragmentV1 once, when the fragment is attached.
 */
public interface DayPlanFragmentInjector {
    void injectDayPlanFragmentV1(DayPlanFragmentV1 dayPlanFragmentV1);
}
