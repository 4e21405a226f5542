package app.dayplan2;

import via.driver.v2.dayplan.DayPlanUpcomingRunFragment;

/**
 * Entry point of the generated component for DayPlanUpcomingRunFragment: its Hilt base casts the component to this
 * type and calls injectDayPlanUpcomingRunFragment once, when the fragment is attached.
 */
public interface UpcomingRunFragmentInjector {
    void injectDayPlanUpcomingRunFragment(DayPlanUpcomingRunFragment dayPlanUpcomingRunFragment);
}
