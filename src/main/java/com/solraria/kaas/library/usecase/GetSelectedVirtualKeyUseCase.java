/*
 * Returns the currently selected virtual key in public VirtualKey form, or SessionClosedException
 * when the session flag is not set. It reads the key through SelectedVirtualKeyProvider and
 * converts it with VirtualKeyConverter.
 */
package com.solraria.kaas.library.usecase;

import com.solraria.kaas.library.converter.VirtualKeyConverter;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.library.executor.SchedulerProvider;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.external.VirtualKey;
import com.solraria.kaas.library.internal.SelectedVirtualKeyProvider;
import com.solraria.kaas.library.preferences.KaasPreferences;

import io.reactivex.Single;

import javax.inject.Inject;

public class GetSelectedVirtualKeyUseCase extends UseCase<VirtualKey, Object> {

    private final KaasPreferences sessionSettings;
    private final SelectedVirtualKeyProvider selectedKeyProvider;
    private final VirtualKeyConverter converter;

    @Inject
    public GetSelectedVirtualKeyUseCase(ThreadExecutor repository,
                SchedulerProvider throwableToEventMapper,
                KaasPreferences sessionSettings,
                VirtualKeyConverter converter,
                SelectedVirtualKeyProvider selectedKeyProvider) {
        super(repository, throwableToEventMapper);
        this.sessionSettings = sessionSettings;
        this.converter = converter;
        this.selectedKeyProvider = selectedKeyProvider;
    }

    @Override
    protected final String tag() {
        return "GetSelectedVirtualKey";
    }

    @Override
    protected final Single<VirtualKey> createSingle(Object x) {
        // The flag is read when createSingle is called, so the error Single reflects the session
        // state at build time, not at subscribe time.
        if (!sessionSettings.getBoolean(KaasPreferences.Key.SESSION_OPEN)) {
            return Single.error(new SessionClosedException(
                    "SDK session is closed, call KAAS#openSession() first"));
        }

        // No key is stored here; whatever SelectedVirtualKeyProvider emits, its errors included,
        // reaches the caller after conversion.
        return selectedKeyProvider
                .getSelectedVirtualKey()
                .map(converter::convert);
    }
}
