/*
 * Binds the map activity to HeartbeatService and forwards tracking and ride-offer commands to the
 * bound binder. createConnection must run before bindHeartbeatService, because binding passes the
 * stored connection. When the service connects, the binder is stored, then the given listener is
 * told, then the activity. Disconnecting and unbinding both clear the binder and the bound flag,
 * so the null-checked forwarding methods do nothing afterwards. pushUpdate and pushUpdateAlt call
 * the binder directly and need a live connection.
 */
package via.driver.ui.activity.map;

import providers.ServiceBinderProvider;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import timber.log.Timber;

import via.driver.service.HeartbeatService;
import via.driver.service.HeartbeatServiceBinder;

public class HeartbeatServiceConnector implements ServiceBinderProvider {

    private final MapActivity activity;
    private boolean bound = false;
    private ServiceConnection connection;
    /**
     * Null until onServiceConnected runs, and null again after a disconnect or unbind; getBinder
     * returns it as is.
     */
    HeartbeatServiceBinder service;

    HeartbeatServiceConnector(MapActivity activity) {
        this.activity = activity;
    }

    private void onServiceUnbind() {
        Timber.d("onHeartbeatServiceUnbind");
        bound = false;
        service = null;
    }

    @Override
    public HeartbeatServiceBinder getBinder() {
        return service;
    }

    void bindHeartbeatService() {
        // The flags value of 0 leaves out BIND_AUTO_CREATE, so this call does not create the
        // service; it connects only to a service that is running or is started later.
        activity.bindService(
                new Intent(activity, HeartbeatService.class),
                connection, 0);

    }

    void stopServiceTasks() {
        if (service != null) {
            service.stopTracking();
        }
    }

    void createConnection(OnConnectedListener connectedListener) {
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder binder) {
                Timber.d("onHeartbeatServiceConnected");
                bound = true;
                service = (HeartbeatServiceBinder) binder;
                connectedListener.onConnected();
                activity.onHeartbeatBound();
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                Timber.d("onHeartbeatServiceDisconnected");
                onServiceUnbind();
            }
        };
    }

    boolean isBound() {
        return bound;
    }

    void pushUpdate(Long rideId) {
        service.rejectRideOffer(rideId);
    }

    void notifyServiceStopped() {
        if (service != null) {
            service.finishTrip();
        }
    }

    void resumeIfActive() {
        // Resumes tracking only when the activity's binding reports an active route; with no
        // binder it does nothing.
        if (service != null && activity.getBinding().isRouteActive()) {
            service.resumeTracking();
        }
    }

    void notifyServiceStarted() {
        if (service != null) {
            service.pauseTracking();
        }
    }

    void pushUpdateAlt(Long rideId) {
        service.acceptRideOffer(rideId);
    }

    void unbindHeartbeatService() {
        // State is cleared before unbinding, so an unbind that throws, which is only logged, still
        // leaves the connector marked unbound with no binder.
        onServiceUnbind();
        try {
            activity.unbindService(connection);
        } catch (Exception e) {
            Timber.w(e, "MapActivity :: unbind HeartbeatService error");
        }
    }

    interface OnConnectedListener {
        void onConnected();
    }

}
