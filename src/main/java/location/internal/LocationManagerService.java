/*
 * Binder interface of the remote location manager, implemented here by LocationManagerProxy. Every
 * call may throw RemoteException when the remote side fails. Calls that take a StatusCallback,
 * SettingsCallback, ServiceCallback or LocationStatusCallback are answered through that callback.
 * getLastLocation, getLocationAvailability and getLocationClient return their value directly.
 */
package location.internal;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import common.CancelToken;
import remote.StatusCallback;

public interface LocationManagerService extends IInterface {
    /**
     * The settings result arrives later through settingsCallback, not as a return value.
     */
    void checkLocationSettings(LocationSettingsRequest settingsRequest, SettingsCallback settingsCallback, String str) throws RemoteException;

    @Deprecated
    void injectLocation(Location location) throws RemoteException;

    @Deprecated
    void removeLocationCallback(LocationUpdateRequest updateRequest) throws RemoteException;

    void removeLocationUpdates(ServiceCallback serviceCallback) throws RemoteException;

    @Deprecated
    void requestLocationUpdates(LastLocationRequest request, LocationStatusCallback locationStatusCallback) throws RemoteException;

    @Deprecated
    void setLocationEnabled(boolean enabled) throws RemoteException;

    @Deprecated
    Location getLastLocation() throws RemoteException;

    void requestCurrentLocation(LocationReceiver receiver, StatusCallback statusCallback) throws RemoteException;

    void setMockLocation(Location location, StatusCallback statusCallback) throws RemoteException;

    @Deprecated
    LocationAvailability getLocationAvailability(String str) throws RemoteException;

    /**
     * Toggles mock mode, and the outcome is reported through statusCallback.
     */
    void setMockMode(boolean enabled, StatusCallback statusCallback) throws RemoteException;

    /**
     * The only method returning a binder-backed CancelToken rather than a plain value or nothing.
     */
    @Deprecated
    CancelToken getLocationClient(CurrentLocationRequest request, LocationStatusCallback locationStatusCallback) throws RemoteException;

    void requestLocationUpdatesWithRequest(LocationReceiver receiver, LocationRequest locationRequest, StatusCallback statusCallback) throws RemoteException;
}
