/*
 * Cancellation listener that, when its token is canceled, removes the listener registered under
 * the stored key from the client.
 */
package location.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;

import tasks.OnTokenCanceledListener;
import tasks.TaskCompletionSource;

public final class RemoveUpdatesRunnable implements OnTokenCanceledListener {
    public final StopType client;
    public final ListenerHolder.ListenerKey listenerHolder;

    public RemoveUpdatesRunnable(StopType stopType, ListenerHolder.ListenerKey listenerKey) {
        this.client = stopType;
        this.listenerHolder = listenerKey;
    }

    @Override // tasks.OnTokenCanceledListener
    public final void onCanceled() {
        StopType stopType = this.client;
        ListenerHolder.ListenerKey listenerKey = this.listenerHolder;
        try {
            // The new TaskCompletionSource is never read and a RemoteException is swallowed, so
            // removal failures are not reported to the canceling side.
            stopType.removeListener(listenerKey, true, new TaskCompletionSource<>());
        } catch (RemoteException unused) {
        }
    }
}
