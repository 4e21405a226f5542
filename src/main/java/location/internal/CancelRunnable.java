/*
 * Cancellation listener that forwards a token cancellation to the held CancelToken's cancel call.
 */
package location.internal;

import android.os.RemoteException;

import common.CancelToken;
import tasks.OnTokenCanceledListener;

public final class CancelRunnable implements OnTokenCanceledListener {
    public final CancelToken client;

    public CancelRunnable(CancelToken cancelToken) {
        this.client = cancelToken;
    }

    @Override // tasks.OnTokenCanceledListener
    public final void onCanceled() {
        CancelToken cancelToken = this.client;
        int i = StopType.VERSION;
        try {
            // A RemoteException is swallowed, so a failed remote cancel goes unreported.
            cancelToken.cancel();
        } catch (RemoteException unused) {
        }
    }
}
