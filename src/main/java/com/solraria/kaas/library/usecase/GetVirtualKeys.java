package com.solraria.kaas.library.usecase;

import static com.solraria.kaas.library.KaasUtils.intToBytes;
import static com.solraria.kaas.library.KaasUtils.isEmpty;
import static com.solraria.kaas.library.KaasUtils.isNullOrEmpty;
import static com.solraria.kaas.library.KaasUtils.nonNull;

import org.reactivestreams.Publisher;

import android.util.Base64;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.exception.VirtualKeyException;
import com.solraria.kaas.library.external.VirtualKey;
import com.solraria.kaas.library.filter.VirtualKeyFilter;
import com.solraria.kaas.library.internal.SelectedKeyProvider;
import com.solraria.kaas.library.rx.RxTransformers;
import com.solraria.kaas.library.rx.SchedulerProvider;
import com.solraria.kaas.library.session.SessionManager;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.functions.Function;

/**
 * Loads the user's virtual keys, checks each key's middleware signature, then applies the filter.
 * The params argument is ignored.
 */
public class GetVirtualKeys extends UseCase<List<VirtualKey>, Object>
{
    private final SecurityController securityController;
    private final SessionManager sessionManager;
    private final VirtualKeyFilter virtualKeyFilter;
    private final VirtualKeyRepository virtualKeyRepository;
    private final EcuMessageRepository ecuMessageRepository;
    private final SelectedKeyProvider selectedKeyProvider;
    private final KaasBleClient bleClient;
    /**
     * Written by loadKeysFor and read by onKeyError. It keeps the last selected key with a
     * Bluetooth name and is not reset between calls.
     */
    private VirtualKeyPrivate selectedKey;

    @Inject
    public GetVirtualKeys(final RxTransformers transformers,
                          final SchedulerProvider schedulers,
                          final SecurityController securityController,
                          final SessionManager sessionManager,
                          final VirtualKeyFilter virtualKeyFilter,
                          final VirtualKeyRepository virtualKeyRepository,
                          final EcuMessageRepository ecuMessageRepository,
                          final TokenRefresher tokenRefresher,
                          final SelectedKeyProvider selectedKeyProvider,
                          final KaasBleClient bleClient)
    {
        super(transformers, schedulers, tokenRefresher);
        this.securityController = securityController;
        this.sessionManager = sessionManager;
        this.virtualKeyFilter = virtualKeyFilter;
        this.virtualKeyRepository = virtualKeyRepository;
        this.ecuMessageRepository = ecuMessageRepository;
        this.selectedKeyProvider = selectedKeyProvider;
        this.bleClient = bleClient;
    }

    @Override
    protected final String tag()
    {
        return "GetVirtualKeys";
    }

    @Override
    protected final Flowable<List<VirtualKey>> createFlowable(final Object params)
    {
        if (!sessionManager.isEnabled(SessionManager.Key.SESSION_OPEN))
        {
            return Flowable.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // A failing key provider does not stop loading; an empty VirtualKeyPrivate takes its
        // place.
        return selectedKeyProvider.selectedKey()
                .onErrorResumeNext(throwable -> Single.just(new VirtualKeyPrivate()))
                .flatMap(this::loadKeysFor)
                .flatMap(this::collectEcuMessages)
                .flattenAsFlowable(GetVirtualKeys::toIterable)
                .G(new Function<VirtualKeyPrivate, Publisher<VirtualKeyPrivate>>()
                {
                    @Override
                    public Publisher<VirtualKeyPrivate> apply(final VirtualKeyPrivate vkp) throws Exception
                    {
                        // Each key is checked with the middleware public key stored in the
                        // session, over the bytes built by toBytes.
                        final byte[] middlewarePublicKey = Base64.decode(
                                sessionManager.getValue(SessionManager.Key.MIDDLEWARE_PUBLIC, null), Base64.DEFAULT);
                        final byte[] key = toBytes(vkp);
                        final byte[] signature = Base64.decode(vkp.getSignatureMiddleware(), Base64.DEFAULT);

                        return securityController.verifyData(middlewarePublicKey, key, signature)
                                .flatMap(valid -> verifySignature(vkp, valid))
                                .toFlowable();
                    }

                    private SingleSource<VirtualKeyPrivate> verifySignature(final VirtualKeyPrivate vkp, final Boolean valid)
                            throws Exception
                    {
                        if (valid)
                        {
                            return Single.just(vkp);
                        }
                        else
                        {
                            // A bad signature becomes a SecurityException for that key.
                            return Single.error(new com.solraria.kaas.core.security.exception.SecurityException(
                                    "Invalid virtual key signature"));
                        }
                    }
                })
                .u0()
                .flatMap(this::withSelectedKey)
                .map(virtualKeyFilter::filter)
                .V();
    }

    /**
     * The selected key is read again only to learn whether it is still available; the list is
     * returned unchanged either way.
     */
    private SingleSource withSelectedKey(final List<VirtualKeyPrivate> keys) throws Exception
    {
        return selectedKeyProvider.selectedKey()
                .map(selectedKey -> keepList(keys, selectedKey))
                .onErrorResumeNext(throwable -> onKeyError(keys, throwable));
    }

    private SingleSource onKeyError(final List<VirtualKeyPrivate> keys, final Throwable throwable)
            throws Exception
    {

        // Every error keeps the key list. Only VirtualKeyException also disconnects the device of
        // the remembered selected key.
        if (throwable instanceof VirtualKeyException)
        {
            Plop.w("Virtual key selected is no more available.");
            if (nonNull(selectedKey) && nonNull(selectedKey.getBluetoothName()))
            {
                final KaasDevice kaasDevice = bleClient.getKaasDevice(selectedKey.getBluetoothName());
                if (nonNull(kaasDevice))
                {
                    Plop.w("KaaS SDK will be disconnected from KaaS Device as the selected key is no more available.");
                    kaasDevice.disconnect();
                }
            }
        }
        return Single.just(keys);
    }

    /**
     * Gathers distinct, non-empty shared device ids. For example, ids A, A, null, B give [A, B].
     */
    private SingleSource collectEcuMessages(final List<VirtualKeyPrivate> keys) throws Exception
    {
        final List<String> sharedDeviceIds = new ArrayList<>();

        for (final VirtualKeyPrivate key : keys)
        {
            if (sharedDeviceIds.contains(key.getSharedDeviceId()) ||
                    isNullOrEmpty(key.getSharedDeviceId()))
            {
                continue;
            }

            sharedDeviceIds.add(key.getSharedDeviceId());
        }

        // With no ids, the repository is not called and the keys go on as they are.
        if (isEmpty(sharedDeviceIds))
        {
            return Single.just(keys);
        }

        // One repository call covers every distinct id.
        return ecuMessageRepository.getEcuMessages(sharedDeviceIds)
                .E(ecuMessages -> mergeLists(keys, ecuMessages));
    }

    private SingleSource loadKeysFor(final VirtualKeyPrivate vkp) throws Exception
    {
        // Only keys with a Bluetooth name are remembered, so onKeyError has a device name to
        // disconnect.
        if (nonNull(vkp.getBluetoothName()))
        {
            selectedKey = vkp;
        }
        return virtualKeyRepository.getVirtualKeys().F();
    }

    private static byte[] toBytes(final VirtualKeyPrivate vkp)
    {
        // This layout is what the middleware signature covers. Field order and widths must match
        // exactly, or every verification fails. Strings use getBytes() with the platform default
        // charset, and the serial number is cast to int before its 4-byte encoding.
        final List<byte[]> parts = new ArrayList<>();

        // 1. id (string)
        parts.add(vkp.getId().getBytes());

        // 2. serial number (int)
        parts.add(intToBytes((int) vkp.getSerialNumber(), 4));

        // 3. interval start and end date in seconds (int)
        parts.add(intToBytes((int) (vkp.getIntervalStartDate().l() / 1000L), 4));
        // Millisecond timestamps become whole seconds before the int cast, so 90,500 ms is encoded
        // as 90.
        parts.add(intToBytes((int) (vkp.getIntervalEndDate().l() / 1000L), 4));

        // 4. KaaS device id (string)
        parts.add(vkp.getSharedDeviceId().getBytes());

        // 5. Bluetooth name (string)
        parts.add(vkp.getBluetoothName().getBytes());

        // 6. KaaS device pub key (base64)
        parts.add(Base64.decode(vkp.getSharedDevicePublicKey(), Base64.DEFAULT));

        // 7. ECU message version (one byte)
        parts.add(intToBytes((int) vkp.getEcuMessageVersion(), 1));

        // 8. Public key online (boolean)
        if (vkp.isFlagClientDevicePublicKeyOnline())
        {
            // The flag takes exactly one byte, 1 for true and 0 for false.
            parts.add(new byte[]{1});
        }
        else
        {
            parts.add(new byte[]{0});
        }

        // 9. Client device actions allowed (string)
        parts.add(vkp.getClientDeviceActionsAllowed().getBytes());

        // 10. Client device number of actions allowed (int)
        parts.add(intToBytes(vkp.getClientDeviceNumberOfActionsAllowed(), 4));

        // put the bytes together
        int length = 0;

        // Both the size loop and the copy loop skip null parts. They must keep the same check, or
        // the copy would run past the allocated length.
        for (final byte[] array : parts)
        {
            if (nonNull(array))
            {
                length += array.length;
            }
        }

        // For example, a 2-byte id plus three 4-byte ints plus the other parts gives 14 bytes plus
        // those parts' lengths.
        final byte[] bytes = new byte[length];
        int index = 0;

        for (final byte[] array : parts)
        {
            if (nonNull(array))
            {
                System.arraycopy(array, 0, bytes, index, array.length);
                index += array.length;
            }
        }

        return bytes;
    }

    private static Iterable<VirtualKeyPrivate> toIterable(final List<VirtualKeyPrivate> list) throws Exception
    {
        return list;
    }

    private static List<VirtualKeyPrivate> keepList(
            final List<VirtualKeyPrivate> keys,
            final VirtualKeyPrivate selectedKey
    ) throws Exception
    {
        return keys;
    }

    private static List<VirtualKeyPrivate> mergeLists(
            final List<VirtualKeyPrivate> keys,
            final List<?> ecuMessages
    ) throws Exception
    {
        return keys;
    }
}
