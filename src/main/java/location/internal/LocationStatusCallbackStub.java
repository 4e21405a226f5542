/*
 * Receiving side of LocationStatusCallback: it decodes incoming transactions and forwards them to
 * onLocationStatus, which subclasses implement.
 */
package location.internal;

import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class LocationStatusCallbackStub extends DialogType implements LocationStatusCallback {
    public LocationStatusCallbackStub() {
        super("com.google.android.gms.location.internal.ILocationStatusCallback");
    }

    @Override // location.internal.DialogType
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only transaction code 1 is handled. Any other code returns false, signalling that it was
        // not consumed here.
        if (code != 1) {
            return false;
        }
        // Status is read before Location to follow the parcel's write order, and checkAllRead runs
        // before the callback is invoked.
        Status status = (Status) PaymentMethod2.createParcelable(data, Status.CREATOR);
        Location location = (Location) PaymentMethod2.createParcelable(data, Location.CREATOR);
        PaymentMethod2.checkAllRead(data);
        onLocationStatus(status, location);
        return true;
    }
}
