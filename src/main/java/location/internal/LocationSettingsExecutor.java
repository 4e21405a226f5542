/*
 * Remote call body for a location settings check. Given the connected client and a task source, it
 * sends the request to the location manager service, and a SettingsStatusAdapter then completes
 * the task from the answer.
 */
package location.internal;

import android.os.RemoteException;

import com.google.android.gms.location.LocationSettingsRequest;

import common.BaseClient;
import common.Checks;
import remote.RemoteCall;
import tasks.TaskCompletionSource;

public final class LocationSettingsExecutor implements RemoteCall {
    public final LocationSettingsRequest request;

    public LocationSettingsExecutor(LocationSettingsRequest settingsRequest) {
        this.request = settingsRequest;
    }

    @Override // remote.RemoteCall
    public final void accept(Object obj, Object obj2) throws RemoteException {
        LocationSettingsRequest settingsRequest = this.request;
        BaseClient client = (StopType) obj;
        TaskCompletionSource taskSource = (TaskCompletionSource) obj2;
        // A null request fails here with the given message, before any remote call is made.
        Checks.checkArgument(settingsRequest != null, "locationSettingsRequest can't be null");
        ((LocationManagerService) client.getService()).checkLocationSettings(settingsRequest, new SettingsStatusAdapter(taskSource), null);
    }
}
