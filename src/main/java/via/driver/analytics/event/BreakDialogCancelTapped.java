/*
 * Analytics event for a cancel tap on the break dialog, carrying the pending-task flag.
 */
package via.driver.analytics.event;

public class BreakDialogCancelTapped extends BaseAnalyticsEvent {
    private final boolean isPendingTask;

    public BreakDialogCancelTapped(boolean isPendingTask) {
        this.isPendingTask = isPendingTask;
    }
}
