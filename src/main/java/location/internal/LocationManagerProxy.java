/*
 * Client-side binder proxy for the remote location manager service named in the constructor. Each
 * method takes a parcel from obtainParcel, writes its arguments in a fixed order, and sends it
 * under a fixed transaction code. Calls without a result use transactOneway and return without
 * waiting. getLastLocation, getLocationAvailability and getLocationClient use transact, read their
 * value from the reply and recycle it. The write order and codes must match what the service
 * reads, so reordering a write or changing a code breaks that call.
 */
package location.internal;

import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import common.CancelToken;
import remote.StatusCallback;

public final class LocationManagerProxy extends BaseProxy implements LocationManagerService {
    LocationManagerProxy(IBinder iBinder) {
        // The descriptor string identifies the remote interface and must match the one the service
        // expects.
        super(iBinder, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }

    @Override // location.internal.LocationManagerService
    public final void checkLocationSettings(LocationSettingsRequest settingsRequest, SettingsCallback settingsCallback, String str) throws RemoteException {
        Parcel data = obtainParcel();
        // The request goes first, then the callback binder that receives the settings result.
        PaymentMethod2.writeParcelable(data, settingsRequest);
        PaymentMethod2.writeBinder(data, settingsCallback);
        data.writeString(null);
        transactOneway(63, data);
    }

    @Override // location.internal.LocationManagerService
    public final void injectLocation(Location location) throws RemoteException {
        Parcel data = obtainParcel();
        PaymentMethod2.writeParcelable(data, location);
        // Sends only the Location, one-way and with no callback.
        transactOneway(13, data);
    }

    @Override // location.internal.LocationManagerService
    public final void requestLocationUpdates(LastLocationRequest request, LocationStatusCallback locationStatusCallback) throws RemoteException {
        Parcel data = obtainParcel();
        PaymentMethod2.writeParcelable(data, request);
        PaymentMethod2.writeBinder(data, locationStatusCallback);
        // Request parcelable then callback binder, the same shape as getLocationClient, but sent
        // one-way under its own code so nothing is returned.
        transactOneway(82, data);
    }

    @Override // location.internal.LocationManagerService
    public final Location getLastLocation() throws RemoteException {
        // No arguments beyond what obtainParcel puts in the parcel. The Location is read back from
        // the reply.
        Parcel reply = transact(7, obtainParcel());
        Location location = (Location) PaymentMethod2.createParcelable(reply, Location.CREATOR);
        // The reply is recycled only after the Location has been built from it, since reading
        // needs the parcel's contents.
        reply.recycle();
        return location;
    }

    @Override // location.internal.LocationManagerService
    public final void requestCurrentLocation(LocationReceiver receiver, StatusCallback statusCallback) throws RemoteException {
        Parcel data = obtainParcel();
        PaymentMethod2.writeParcelable(data, receiver);
        PaymentMethod2.writeBinder(data, statusCallback);
        transactOneway(89, data);
    }

    @Override // location.internal.LocationManagerService
    public final void setMockLocation(Location location, StatusCallback statusCallback) throws RemoteException {
        Parcel data = obtainParcel();
        PaymentMethod2.writeParcelable(data, location);
        PaymentMethod2.writeBinder(data, statusCallback);
        transactOneway(85, data);
    }

    @Override // location.internal.LocationManagerService
    public final LocationAvailability getLocationAvailability(String str) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeString(str);
        Parcel reply = transact(34, data);
        LocationAvailability locationAvailability = (LocationAvailability) PaymentMethod2.createParcelable(reply, LocationAvailability.CREATOR);
        reply.recycle();
        return locationAvailability;
    }

    @Override // location.internal.LocationManagerService
    public final void removeLocationUpdates(ServiceCallback serviceCallback) throws RemoteException {
        Parcel data = obtainParcel();
        PaymentMethod2.writeBinder(data, serviceCallback);
        transactOneway(67, data);
    }

    @Override // location.internal.LocationManagerService
    public final void setMockMode(boolean enabled, StatusCallback statusCallback) throws RemoteException {
        Parcel data = obtainParcel();
        // The boolean is written through PaymentMethod2.writeBoolean, followed by the status
        // callback binder.
        PaymentMethod2.writeBoolean(data, enabled);
        PaymentMethod2.writeBinder(data, statusCallback);
        transactOneway(84, data);
    }

    @Override // location.internal.LocationManagerService
    public final CancelToken getLocationClient(CurrentLocationRequest request, LocationStatusCallback locationStatusCallback) throws RemoteException {
        Parcel data = obtainParcel();
        PaymentMethod2.writeParcelable(data, request);
        PaymentMethod2.writeBinder(data, locationStatusCallback);
        Parcel reply = transact(87, data);
        // The reply carries a binder rather than a parcelable. It is wrapped through
        // CancelToken.Stub.asInterface before the reply is recycled.
        CancelToken cancelToken = CancelToken.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return cancelToken;
    }

    @Override // location.internal.LocationManagerService
    public final void removeLocationCallback(LocationUpdateRequest updateRequest) throws RemoteException {
        Parcel data = obtainParcel();
        PaymentMethod2.writeParcelable(data, updateRequest);
        transactOneway(59, data);
    }

    @Override // location.internal.LocationManagerService
    public final void requestLocationUpdatesWithRequest(LocationReceiver receiver, LocationRequest locationRequest, StatusCallback statusCallback) throws RemoteException {
        Parcel data = obtainParcel();
        // Receiver, then request, then status callback. This is the only call here that writes two
        // parcelables.
        PaymentMethod2.writeParcelable(data, receiver);
        PaymentMethod2.writeParcelable(data, locationRequest);
        PaymentMethod2.writeBinder(data, statusCallback);
        transactOneway(88, data);
    }

    @Override // location.internal.LocationManagerService
    public final void setLocationEnabled(boolean enabled) throws RemoteException {
        Parcel data = obtainParcel();
        PaymentMethod2.writeBoolean(data, enabled);
        // Only the flag is sent, with no callback, so the caller learns nothing of the outcome.
        transactOneway(12, data);
    }
}
