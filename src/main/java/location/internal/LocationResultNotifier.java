/*
 * Notifier that hands one LocationResult to a registered listener through ListenerHolder.
 */
package location.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

final class LocationResultNotifier implements ListenerHolder.Notifier {
    final LocationResult locationResult;

    LocationResultNotifier(StopTimerData stopTimerData, LocationResult locationResult) {
        this.locationResult = locationResult;
    }

    /**
     * The listener must be a LocationCallback, otherwise the cast throws ClassCastException. It
     * receives the result through onLocationResult.
     */
    @Override // com.google.android.gms.common.api.internal.ListenerHolder.Notifier
    public final void notifyListener(Object obj) {
        ((LocationCallback) obj).onLocationResult(this.locationResult);
    }

    /**
     * A delivery failure is ignored: nothing is retried or reported.
     */
    @Override // com.google.android.gms.common.api.internal.ListenerHolder.Notifier
    public final void onNotifyListenerFailed() {
    }
}
