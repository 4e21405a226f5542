package app.events

import com.google.android.gms.common.api.ResolvableApiException

/**
 * Posted on the app's event bus when the location settings must change (for example high-accuracy
 * GPS is off); the map screen starts the exception's resolution dialog.
 */
class SettingsRequiredEvent(val exception: ResolvableApiException)
