/*
 * Groups the three services used with a Rabbit device over one RxBleConnection and reports the
 * device type. Creating an instance at once subscribes to notifications on three characteristics:
 * vehicle data RX, transfer file RX and secure channel auth RX. The three streams are merged, and
 * each notification is logged by its source characteristic. Only the injected services are kept;
 * the connection itself is used just in the constructor. The subscription stays open until
 * finalize disposes it.
 */
package com.solraria.kaas.ble.internal.connection.rabbit;

import androidx.annotation.Keep;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasBleProfile;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.UUID;

import javax.inject.Inject;

import io.reactivex.functions.Function;

import com.polidea.rxandroidble2.RxBleConnection;

@Keep
public class RabbitBleConnection implements KaasBleConnection {

    private final AuthService authService;
    private final TransferService transferService;
    private final VehicleDataService vehicleDataService;

    /**
     * Holds the single merged notification subscription. It is set once in the constructor and
     * disposed only in finalize.
     */
    private final Disposable notificationDisposable;

    @Inject
    public RabbitBleConnection(RxBleConnection rxBleConnection,
                               AuthService authService,
                               TransferService transferService,
                               VehicleDataService vehicleDataService) {
        this.authService = authService;
        this.vehicleDataService = vehicleDataService;
        this.transferService = transferService;

        // Subscribing here means notifications start as soon as the object is built, even before
        // any service getter is called.
        notificationDisposable = registerForNotifications(rxBleConnection);
    }

    private Disposable registerForNotifications(RxBleConnection rxBleConnection) {
        UUID vdsUUID = KaasBleProfile.Rabbit.VehicleDataService.VDS_RX_CHARACTERISTIC_UUID;
        // setupNotification emits an Observable of byte arrays. flatMap flattens it into plain
        // byte arrays, and map tags each array with its characteristic UUID so the merged stream
        // can tell the sources apart.
        Observable<BleNotification> notificationObservable1 =
                rxBleConnection.setupNotification(vdsUUID)
                        .flatMap(it -> it)
                        .map(toBleNotification(vdsUUID));

        UUID tfsUUID = KaasBleProfile.Rabbit.TransferFileService.TFS_FILE_RX_CHARACTERISTIC_UUID;
        Observable<BleNotification> notificationObservable2 =
                rxBleConnection.setupNotification(tfsUUID)
                        .flatMap(it -> it)
                        .map(toBleNotification(tfsUUID));

        UUID scsUUID = KaasBleProfile.Rabbit.SecureChannelService.SCS_AUTH_RX_CHARACTERISTIC_UUID;
        Observable<BleNotification> notificationObservable3 =

                rxBleConnection.setupNotification(scsUUID)
                        .flatMap(it -> it)
                        .map(toBleNotification(scsUUID));

        // merge terminates on the first error from any source. The error handler logs it, and no
        // further notifications are logged after that.
        return Observable.merge(notificationObservable1, notificationObservable2, notificationObservable3)
                .subscribe(notification -> {
                    // The UUID is compared with equals, not ==. Any UUID outside the three known
                    // ones falls to the last branch and is logged as its string form.
                    if (KaasBleProfile.Rabbit.VehicleDataService.VDS_RX_CHARACTERISTIC_UUID.equals(notification.uuid)) {
                        Plop.d("[BLE][Notification] Got notification from VDS_RX_CHARACTERISTIC_UUID");
                    } else if (KaasBleProfile.Rabbit.TransferFileService.TFS_FILE_RX_CHARACTERISTIC_UUID.equals(notification.uuid)) {
                        Plop.d("[BLE][Notification] Got notification from TFS_FILE_RX_CHARACTERISTIC_UUID");
                    } else if (KaasBleProfile.Rabbit.SecureChannelService.SCS_AUTH_RX_CHARACTERISTIC_UUID.equals(notification.uuid)) {
                        Plop.d("[BLE][Notification] Got notification from SCS_AUTH_RX_CHARACTERISTIC_UUID");
                    } else {
                        Plop.d("[BLE][Notification] Got notification from %s", notification.uuid.toString());
                    }
                }, throwable -> {
                    Plop.d("[BLE][Notification] Notification stream terminated with error: " + throwable);
                });
    }

    /**
     * Captures the UUID once per stream, so each byte array from that stream becomes a
     * BleNotification carrying that UUID.
     */
    private static Function<byte[], BleNotification> toBleNotification(UUID uuid) {
        return bytes -> new BleNotification(uuid, bytes);
    }

    /**
     * Disposal happens only when the garbage collector finalizes this instance. Until then the
     * merged subscription stays active and keeps logging.
     */
    @Override
    protected void finalize() throws Throwable {
        Plop.d("[BLE] Connection instance is being destroyed");
        notificationDisposable.dispose();
        super.finalize();
    }

    public AuthService getAuthService() {
        return authService;
    }

    public TransferService getTransferService() {
        return transferService;
    }

    @Override
    public KaasDevice.Type getType() {
        return KaasDevice.Type.Rabbit;
    }

    public VehicleDataService getVehicleDataService() {
        return vehicleDataService;
    }

    /**
     * Pairs a notification payload with the characteristic that produced it, so the merged
     * stream's handler can branch on the uuid.
     */
    static class BleNotification {
        final UUID uuid;
        final byte[] data;

        BleNotification(UUID uuid, byte[] data) {
            this.uuid = uuid;
            this.data = data;
        }
    }
}
