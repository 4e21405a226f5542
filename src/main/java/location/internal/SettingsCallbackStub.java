/*
 * Receiving side of SettingsCallback: it decodes a LocationSettingsResult from transaction code 1
 * and forwards it to onSettingsResult.
 */
package location.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.LocationSettingsResult;

public abstract class SettingsCallbackStub extends DialogType implements SettingsCallback {
    public SettingsCallbackStub() {
        super("com.google.android.gms.location.internal.ISettingsCallbacks");
    }

    @Override // location.internal.DialogType
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Any other code returns false, meaning the transaction is not consumed here.
        if (code != 1) {
            return false;
        }
        LocationSettingsResult settingsResult = (LocationSettingsResult) PaymentMethod2.createParcelable(data, LocationSettingsResult.CREATOR);
        // checkAllRead runs after the single parcelable is read and before the callback is
        // invoked.
        PaymentMethod2.checkAllRead(data);
        onSettingsResult(settingsResult);
        return true;
    }
}
