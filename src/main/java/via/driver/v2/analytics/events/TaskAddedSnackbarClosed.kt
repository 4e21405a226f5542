package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * The driver closed a "task added" row of the phone-scanning snackbar. Carries no fields of its own; consent and plate use the BaseAnalyticsEvent defaults.
 */
class TaskAddedSnackbarClosed : BaseAnalyticsEvent()
