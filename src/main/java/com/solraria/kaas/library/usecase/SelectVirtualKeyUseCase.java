/*
 * Makes a virtual key the selected one and returns it in public form. After the session check it
 * takes the key id from the request and disconnects the vehicle of the previous selection when the
 * id changes. It then loads the key from VirtualKeyRepository, stores its id under
 * SELECTED_VIRTUAL_KEY_ID in KaasPreferences and converts it.
 */
package com.solraria.kaas.library.usecase;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.library.Checks;
import com.solraria.kaas.library.converter.VirtualKeyConverter;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.library.executor.SchedulerProvider;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.exception.VirtualKeyException;
import com.solraria.kaas.library.external.SelectVirtualKeyRequest;
import com.solraria.kaas.library.external.VirtualKey;
import com.solraria.kaas.library.preferences.KaasPreferences;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.List;

import javax.inject.Inject;

public class SelectVirtualKeyUseCase extends UseCase<VirtualKey, SelectVirtualKeyRequest> {

    private final VirtualKeyRepository virtualKeyRepository;
    private final KaasPreferences sessionSettings;
    private final VirtualKeyConverter converter;
    private final DisconnectVehicleUseCase disconnectVehicleCommand;

    @Inject
    public SelectVirtualKeyUseCase(ThreadExecutor repository,
                                   SchedulerProvider throwableToEventMapper,
                                   KaasPreferences sessionSettings,
                                   VirtualKeyConverter converter,
                                   VirtualKeyRepository virtualKeyRepository,
                                   DisconnectVehicleUseCase disconnectVehicleCommand) {
        super(repository, throwableToEventMapper);
        this.sessionSettings = sessionSettings;
        this.virtualKeyRepository = virtualKeyRepository;
        this.converter = converter;

        this.disconnectVehicleCommand = disconnectVehicleCommand;
    }

    @Override
    protected final String tag() {
        return "SelectVirtualKey";
    }

    @Override
    protected final Single<VirtualKey> createSingle(SelectVirtualKeyRequest request) {

        if (!sessionSettings.getBoolean(KaasPreferences.Key.SESSION_OPEN)) {
            return Single.error(new SessionClosedException(
                    "SDK session is closed, call KAAS#openSession() first"));
        }

        // "0" is the default when no key was ever selected, and checkSelection reads it as no
        // previous selection.
        String oldVirtualKeyId = this.sessionSettings
                .getString(KaasPreferences.Key.SELECTED_VIRTUAL_KEY_ID, "0");

        String newVirtualKeyId;
        // A full VirtualKey wins over a bare id when both are given; with neither, the error comes
        // back as a Single, not thrown.
        if (Checks.isValid(request.getVirtualKey())) {
            newVirtualKeyId = request.getVirtualKey().getId();
        } else if (Checks.isValid((Object) request.getVirtualKeyId())) {
            newVirtualKeyId = request.getVirtualKeyId();
        } else {
            return Single.error(new IllegalArgumentException("No valid VirtualKey or VirtualKeyId provided"));
        }

        // Trace with stored id A: selecting B disconnects A's vehicle first, while selecting A, or
        // starting from "0", does not. onErrorResumeNext covers only that disconnect, so its
        // failure does not stop the selection, while a missing key still fails. The id is saved
        // only after a key is found, so on failure the old selection stays stored even though A's
        // vehicle may already be disconnected.
        return Single.just(newVirtualKeyId)
                .flatMap((vKeyId) -> checkSelection(oldVirtualKeyId, vKeyId))
                .onErrorResumeNext(Single.just(true))
                .flatMap((oId) -> fetchKey(newVirtualKeyId, oId))
                .map(SelectVirtualKeyUseCase::firstKey)
                .doOnSuccess(this::saveSelectedKey)
                .map(converter::convert);
    }


    /**
     * Returns true without side effects in both no-change cases; otherwise the result is whatever
     * the disconnect emits.
     */
    private SingleSource<Boolean> checkSelection(String oldVirtualKeyId, String newVirtualKeyId) throws Exception {
        if (oldVirtualKeyId.equals("0")) {
            return Single.just(true);
        }
        if (newVirtualKeyId.equals(oldVirtualKeyId)) {
            return Single.just(true);
        }

        return disconnectVehicleCommand.createSingle(null);
    }

    /**
     * The Boolean from the previous step only orders the calls; the lookup uses the new id alone.
     */
    private SingleSource<List<VirtualKeyPrivate>> fetchKey(String virtualKeyId, Boolean o) throws Exception {
        return this.virtualKeyRepository.getVirtualKey(virtualKeyId);
    }

    /**
     * An empty list means the id is unknown; with several matches the first one is taken.
     */
    private static VirtualKeyPrivate firstKey(List<VirtualKeyPrivate> keys) throws Exception {
        if (keys.isEmpty()) {
            throw new VirtualKeyException("The VirtualKey requested does not exists");
        }

        return keys.get(0);
    }

    private void saveSelectedKey(VirtualKeyPrivate virtualKeyPrivate) throws Exception {
        sessionSettings.putString(KaasPreferences.Key.SELECTED_VIRTUAL_KEY_ID, virtualKeyPrivate.getId());
    }
}
