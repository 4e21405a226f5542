package via.driver.analytics.event;

/**
 * Event with no payload. Only its type tells it apart from other events.
 */
public class DayPlanModeSuccessfulLogin extends BaseAnalyticsEvent {
}
