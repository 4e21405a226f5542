/*
 * Binder callback interface through which the remote side delivers a LocationSettingsResult.
 */
package location.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.location.LocationSettingsResult;

public interface SettingsCallback extends IInterface {
    void onSettingsResult(LocationSettingsResult settingsResult) throws RemoteException;
}
