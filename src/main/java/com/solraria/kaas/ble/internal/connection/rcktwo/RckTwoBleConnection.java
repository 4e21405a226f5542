/*
 * Connection handle for the second-generation remote cloud key type; it exposes the injected auth
 * and transfer services and listens for notifications on two receive characteristics. Construction
 * subscribes to both at once, merged into one stream whose subscriber only logs which
 * characteristic fired. The resulting Disposable is held for the life of the object and disposed
 * from finalize, so the subscription lasts until the instance is garbage collected.
 */
package com.solraria.kaas.ble.internal.connection.rcktwo;

import androidx.annotation.Keep;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasBleProfile;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.UUID;

import javax.inject.Inject;

import com.polidea.rxandroidble2.RxBleConnection;

@Keep
public class RckTwoBleConnection implements KaasBleConnection {
    private final AuthService authService;

    private final TransferService transferService;

    private final Disposable notificationDisposable;

    @Inject
    public RckTwoBleConnection(final RxBleConnection rxBleConnection,
                               final AuthService authService,
                               final TransferService transferService) {
        this.authService = authService;
        this.transferService = transferService;
        // Subscribing happens here, so every constructed instance starts receiving notifications
        // before any getter is called.
        this.notificationDisposable = registerForNotifications(rxBleConnection);
    }

    /**
     * Tags each payload with its characteristic UUID, because after the merge below the source of
     * an item can no longer be told otherwise.
     */
    private static Function<byte[], BleNotification> toBleNotification(UUID uuid) {
        return receivedMessage -> new BleNotification(uuid, receivedMessage);
    }

    private Disposable registerForNotifications(final RxBleConnection rxBleConnection) {

        // setupNotification emits an inner Observable of payloads once notifications are enabled;
        // the flatMap flattens it into a plain stream of byte arrays.
        final UUID transferServiceUUIDObservable = KaasBleProfile.RckTwo.TransferFileService.TFS_FILE_RX_CHARACTERISTIC_UUID;

        // Add all subscriptions here
        Observable<BleNotification> notificationObservables = rxBleConnection
                .setupNotification(transferServiceUUIDObservable)
                .flatMap(notificationObservable -> notificationObservable)
                .map(toBleNotification(transferServiceUUIDObservable));

        final UUID secureChannelUUIDObservable = KaasBleProfile.RckTwo.SecureChannelService.SCS_AUTH_RX_CHARACTERISTIC_UUID;

        // Merge ends the whole stream on the first error from either characteristic, and that
        // error goes to the error handler below.
        notificationObservables = Observable.merge(notificationObservables,
                rxBleConnection
                        .setupNotification(secureChannelUUIDObservable)
                        .flatMap(notificationObservable -> notificationObservable)
                        .map(toBleNotification(secureChannelUUIDObservable))
        );

        return notificationObservables
                .subscribe(bleNotification -> {
                    // Branches on the UUID attached by toBleNotification to decide which line is
                    // logged.
                    if (KaasBleProfile.RckTwo.TransferFileService.TFS_FILE_RX_CHARACTERISTIC_UUID.equals(bleNotification.uuid)) {
                        Plop.d("[BLE][Notification] Got availableResourceForReading from TFS_FILE_RX_CHARACTERISTIC_UUID");
                    } else if (KaasBleProfile.RckTwo.SecureChannelService.SCS_AUTH_RX_CHARACTERISTIC_UUID.equals(bleNotification.uuid)) {
                        Plop.d("[BLE][Notification] Got availableResourceForReading from SCS_AUTH_RX_CHARACTERISTIC_UUID");
                    }
                }, throwable -> {
                    Plop.d("[BLE][Notification] Notification stream terminated with error: " + throwable);
                });
    }

    @Override
    protected void finalize() throws Throwable {
        Plop.d("[BLE] Connection instance is being destroyed");
        // Disposing ends both characteristic subscriptions; it happens only when the garbage
        // collector finalizes this instance.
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
        return KaasDevice.Type.RemoteCloudKeyGenTwo;
    }

    /**
     * Pairs a notification payload with the UUID of the characteristic that sent it.
     */
    static class BleNotification {
        final UUID uuid;
        final byte[] data;

        BleNotification(final UUID uuid, final byte[] data) {
            this.uuid = uuid;
            this.data = data;
        }
    }
}
