/*
 * Builds the list of virtual keys and emits it once as a Flowable after the session-open check.
 * The chain remembers the selected key in the selectedKey field and loads the first key list from
 * the repository. It fetches ECU messages for the distinct shared device ids, then splits the list
 * and verifies each key's middleware signature against the stored middleware public key. Verified
 * keys are gathered back into a list, checked again against the selected key, and passed through
 * the filter. If the selected key is no longer available, the device remembered earlier is
 * disconnected, but the list is still returned.
 */
package com.solraria.kaas.library.usecase;

import static com.solraria.kaas.library.Util.isNotNull;
import static com.solraria.kaas.library.Util.isNullOrEmpty;

import org.reactivestreams.Publisher;

import android.util.Base64;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.Util;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.exception.VirtualKeyException;
import com.solraria.kaas.library.external.VirtualKey;
import com.solraria.kaas.library.filter.VirtualKeyFilter;
import com.solraria.kaas.library.internal.SelectedVirtualKeyProvider;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.library.executor.SchedulerProvider;
import com.solraria.kaas.library.preferences.KaasPreferences;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.functions.Function;

public class GetVirtualKeysUseCase extends UseCase<List<VirtualKey>, Object>
{
    private final SecurityController securityController;
    private final KaasPreferences sessionManager;
    private final VirtualKeyFilter virtualKeyFilter;
    private final VirtualKeyRepository virtualKeyRepository;
    private final EcuMessageRepository ecuMessageRepository;
    private final SelectedVirtualKeyProvider selectedKeyProvider;
    private final KaasBleClient bleClient;
    /**
     * Set only in loadKeysFor, and only when the resolved key has a Bluetooth name; read later by
     * onKeyError. It is instance state kept across calls, so a run whose resolved key has no
     * Bluetooth name keeps the value from an earlier run.
     */
    private VirtualKeyPrivate selectedKey;

    @Inject
    public GetVirtualKeysUseCase(final ThreadExecutor transformers,
                          final SchedulerProvider schedulers,
                          final SecurityController securityController,
                          final KaasPreferences sessionManager,
                          final VirtualKeyFilter virtualKeyFilter,
                          final VirtualKeyRepository virtualKeyRepository,
                          final EcuMessageRepository ecuMessageRepository,
                          final CloseSessionUseCase tokenRefresher,
                          final SelectedVirtualKeyProvider selectedKeyProvider,
                          final KaasBleClient bleClient)
    {
        // Passing CloseSessionUseCase to the base class means an ApiUnauthorizedException from
        // this chain closes the session and ends in SessionClosedException.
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
        return "GetVirtualKeysUseCase";
    }

    @Override
    protected final Flowable<List<VirtualKey>> createFlowable(final Object params)
    {
        if (!sessionManager.getBoolean(KaasPreferences.Key.SESSION_OPEN))
        {
            return Flowable.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // A failing selected-key lookup is replaced by a newly constructed VirtualKeyPrivate, so
        // the key list still loads when no key can be resolved.
        return selectedKeyProvider.getSelectedVirtualKey()
                .onErrorResumeNext(throwable -> Single.just(new VirtualKeyPrivate()))
                .flatMap(this::loadKeysFor)
                .flatMap(this::collectEcuMessages)
                .flattenAsFlowable(GetVirtualKeysUseCase::toIterable)
                .flatMap(new Function<VirtualKeyPrivate, Publisher<VirtualKeyPrivate>>()
                {
                    @Override
                    public Publisher<VirtualKeyPrivate> apply(final VirtualKeyPrivate vkp) throws Exception
                    {
                        // The stored middleware public key is Base64-decoded for every key. The
                        // key's signature is decoded the same way and checked against the byte
                        // layout built by toBytes.
                        final byte[] middlewarePublicKey = Base64.decode(
                                sessionManager.getString(KaasPreferences.Key.MIDDLEWARE_PUBLIC, null), Base64.DEFAULT);
                        final byte[] key = toBytes(vkp);
                        final byte[] signature = Base64.decode(vkp.getSignatureMiddleware(), Base64.DEFAULT);

                        return securityController.verifyData(middlewarePublicKey, key, signature)
                                .flatMap(valid -> verifySignature(vkp, valid))
                                .toFlowable();
                    }

                    private SingleSource<VirtualKeyPrivate> verifySignature(final VirtualKeyPrivate vkp, final Boolean valid)
                            throws Exception
                    {
                        // A false result fails the whole stream with SecurityException, so one bad
                        // signature drops the entire list, not only that key.
                        if (valid)
                        {
                            return Single.just(vkp);
                        }
                        else
                        {
                            return Single.error(new com.solraria.kaas.core.security.exception.SecurityException(
                                    "Invalid virtual key signature"));
                        }
                    }
                })
                .toList()
                .flatMap(this::withSelectedKey)
                .map(virtualKeyFilter::filter)
                .toFlowable();
    }

    /**
     * Looks up the selected key again after verification. On success the list passes through
     * keepList, and any error goes to onKeyError, which always returns the list, so this step
     * never fails the chain.
     */
    private SingleSource<List<VirtualKeyPrivate>> withSelectedKey(final List<VirtualKeyPrivate> keys) throws Exception
    {
        return selectedKeyProvider.getSelectedVirtualKey()
                .map(selectedKey -> keepList(keys, selectedKey))
                .onErrorResumeNext(throwable -> onKeyError(keys, throwable));
    }

    private SingleSource<List<VirtualKeyPrivate>> onKeyError(final List<VirtualKeyPrivate> keys, final Throwable throwable)
            throws Exception
    {

        // Only VirtualKeyException triggers the disconnect; other errors are absorbed the same way
        // without touching the device. The device is found through the selectedKey field set in
        // loadKeysFor, not through the lookup that just failed.
        if (throwable instanceof VirtualKeyException)
        {
            Plop.w("Virtual key selected is no more available.");
            if (isNotNull(selectedKey) && isNotNull(selectedKey.getBluetoothName()))
            {
                final KaasDevice kaasDevice = bleClient.getKaasDevice(selectedKey.getBluetoothName());
                if (isNotNull(kaasDevice))
                {
                    Plop.w("KaaS SDK will be disconnected from KaaS Device as the selected key is no more available.");
                    kaasDevice.disconnect();
                }
            }
        }
        return Single.just(keys);
    }

    /**
     * Collects each non-null, non-empty shared device id once, in first-seen order. For example,
     * keys with ids A, A, empty and B give [A, B]. With no ids the repository is not called and
     * the keys pass through as they are; otherwise the fetched messages go to mergeLists, which
     * returns keys as passed.
     */
    private SingleSource<List<VirtualKeyPrivate>> collectEcuMessages(final List<VirtualKeyPrivate> keys) throws Exception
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

        if (isNullOrEmpty(sharedDeviceIds))
        {
            return Single.just(keys);
        }

        return ecuMessageRepository.getEcuMessages(sharedDeviceIds)
                .map(ecuMessages -> mergeLists(keys, ecuMessages));
    }

    /**
     * Only the first emission of the repository's key stream is used; an empty stream fails with
     * NoSuchElementException from firstOrError.
     */
    private SingleSource<List<VirtualKeyPrivate>> loadKeysFor(final VirtualKeyPrivate vkp) throws Exception
    {
        if (isNotNull(vkp.getBluetoothName()))
        {
            selectedKey = vkp;
        }
        return virtualKeyRepository.getVirtualKeys().firstOrError();
    }

    /**
     * Serialises the key's fields in a fixed order into one byte array, the data that verifyData
     * checks the signature against. Reordering, resizing or re-encoding any part changes the bytes
     * and the verification result. Serial number and dates are cast to int, and dates are reduced
     * from milliseconds to whole seconds, so 1500 ms becomes 1. Strings use getBytes with the
     * platform default charset.
     */
    private static byte[] toBytes(final VirtualKeyPrivate vkp)
    {
        final List<byte[]> parts = new ArrayList<>();

        // 1. id (string)
        parts.add(vkp.getId().getBytes());

        // 2. serial number (int)
        parts.add(Util.toBytes((int) vkp.getSerialNumber(), 4));

        // 3. interval start and end date in seconds (int)
        parts.add(Util.toBytes((int) (vkp.getIntervalStartDate().getMillis() / 1000L), 4));
        parts.add(Util.toBytes((int) (vkp.getIntervalEndDate().getMillis() / 1000L), 4));

        // 4. KaaS device id (string)
        parts.add(isNotNull(vkp.getSharedDeviceId()) ? vkp.getSharedDeviceId().getBytes() : null);

        // 5. Bluetooth name (string)
        parts.add(vkp.getBluetoothName().getBytes());

        // 6. KaaS device pub key (base64)
        parts.add(Base64.decode(vkp.getSharedDevicePublicKey(), Base64.DEFAULT));

        // 7. ECU message version (one byte)
        parts.add(Util.toBytes((int) vkp.getEcuMessageVersion(), 1));

        // 8. Public key online (boolean)
        if (vkp.isFlagClientDevicePublicKeyOnline())
        {
            parts.add(new byte[]{1});
        }
        else
        {
            parts.add(new byte[]{0});
        }

        // 9. Client device actions allowed (string)
        parts.add(vkp.getClientDeviceActionsAllowed().getBytes());

        // 10. Client device number of actions allowed (int)
        parts.add(Util.toBytes(vkp.getClientDeviceNumberOfActionsAllowed(), 4));

        // put the bytes together
        int length = 0;

        // A null part, such as a missing shared device id, is skipped by both the length pass and
        // the copy pass, so it adds no bytes. For example, parts of 2, 4, 4, 4 bytes and null give
        // 14 bytes, copied at offsets 0, 2, 6 and 10.
        for (final byte[] array : parts)
        {
            if (isNotNull(array))
            {
                length += array.length;
            }
        }

        final byte[] bytes = new byte[length];
        int index = 0;

        for (final byte[] array : parts)
        {
            if (isNotNull(array))
            {
                System.arraycopy(array, 0, bytes, index, array.length);
                index += array.length;
            }
        }

        return bytes;
    }

    /**
     * Returns the same list as an Iterable for flattenAsFlowable.
     */
    private static Iterable<VirtualKeyPrivate> toIterable(final List<VirtualKeyPrivate> list) throws Exception
    {
        return list;
    }

    /**
     * Ignores selectedKey and returns keys; withSelectedKey only needs to know whether the
     * selection lookup succeeds.
     */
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
