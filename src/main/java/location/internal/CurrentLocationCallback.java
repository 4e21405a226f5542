/*
 * One-shot location callback: the first result completes the task with its last location, and then
 * the callback unregisters itself.
 */
package location.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import tasks.TaskCompletionSource;

final class CurrentLocationCallback extends LocationCallback {
    final StopType client;
    final TaskCompletionSource taskSource;

    CurrentLocationCallback(StopType stopType, TaskCompletionSource taskCompletionSource) {
        this.client = stopType;
        this.taskSource = taskCompletionSource;
    }

    @Override // com.google.android.gms.location.LocationCallback
    public final void onLocationResult(LocationResult locationResult) {
        this.taskSource.setResult(locationResult.getLastLocation());
        try {
            // The key is built from this callback and a fixed tag, so it must match the key used
            // when the callback was registered. The throwaway TaskCompletionSource and the
            // swallowed RemoteException keep a failed removal from touching the result already
            // set.
            this.client.removeListener(ListenerHolders.createListenerKey(this, "GetCurrentLocation"), false, new TaskCompletionSource());
        } catch (RemoteException unused) {
        }
    }
}
