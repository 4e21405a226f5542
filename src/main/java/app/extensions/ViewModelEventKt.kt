/*
 * Sends analytics events from a ViewModel by launching a coroutine on viewModelScope with
 * Dispatchers.IO. The call returns at once, and the send runs off the caller's thread. Work still
 * pending is cancelled along with the scope when the view model is cleared.
 */
@file:JvmName("ViewModelEventKt")

package app.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.AnalyticsTracker
import app.common.EventParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * Forwards eventId, builder and extra to sendEventWithExtra; by default the builder is a fresh
 * ParamsBuilder and extra is null.
 */
internal fun ViewModel.logEvent(
    eventId: Int,
    builder: EventParams.ParamsBuilder = EventParams.ParamsBuilder(),
    extra: Int? = null
) {
    viewModelScope.launch(Dispatchers.IO) {
        AnalyticsTracker.getInstance().sendEventWithExtra(
            eventId,
            builder,
            extra
        )
    }
}

internal fun ViewModel.logEvent(event: BaseAnalyticsEvent) {
    viewModelScope.launch(Dispatchers.IO) {
        AnalyticsTracker.getInstance().dispatchEvent(event)
    }
}

/**
 * Sends an analytics event for this view model, off the caller's thread (see logEvent).
 */
fun ViewModel.logAnalyticsEvent(event: BaseAnalyticsEvent) = logEvent(event)
