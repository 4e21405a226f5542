package app.dayplan2;

import via.driver.v2.dayplan.DayPlanFragment;

/**
 * Entry point of the generated component for DayPlanFragment: its Hilt base casts the component to this
 * type and calls injectDayPlanFragment once, when the fragment is attached.
 */
public interface DayPlanFragmentInjector {
    void injectDayPlanFragment(DayPlanFragment dayPlanFragment);
}
