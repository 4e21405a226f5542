package com.solraria.kaas.library.command;

import com.solraria.kaas.library.converter.VirtualKeyConverter;
import com.solraria.kaas.library.event.EventRepository;
import com.solraria.kaas.library.event.ThrowableToEventMapper;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.external.VirtualKey;
import com.solraria.kaas.library.internal.SelectedVirtualKeyProvider;
import com.solraria.kaas.library.storage.SessionSettings;

import io.reactivex.Single;

import javax.inject.Inject;

/**
 * Returns the currently selected key as an external VirtualKey; the input argument is ignored.
 */
public class GetSelectedVirtualKeyCommand extends BaseCommand<VirtualKey, Object> {

    private final SessionSettings sessionSettings;
    private final SelectedVirtualKeyProvider selectedKeyProvider;
    private final VirtualKeyConverter converter;

    @Inject
    public GetSelectedVirtualKeyCommand(EventRepository repository,
                ThrowableToEventMapper throwableToEventMapper,
                SessionSettings sessionSettings,
                VirtualKeyConverter converter,
                SelectedVirtualKeyProvider selectedKeyProvider) {
        super(repository, throwableToEventMapper);
        this.sessionSettings = sessionSettings;
        this.converter = converter;
        this.selectedKeyProvider = selectedKeyProvider;
    }

    @Override
    protected final String getName() {
        return "GetSelectedVirtualKey";
    }

    @Override
    protected final Single<VirtualKey> build(Object x) {
        // A closed session fails at once, before the selected key provider is queried.
        if (!sessionSettings.getBoolean(SessionSettings.Key.SESSION_OPEN)) {
            return Single.error(new SessionClosedException(
                    "SDK session is closed, call KAAS#openSession() first"));
        }

        return selectedKeyProvider
                .getSelectedVirtualKey()
                .E(converter::convert);
    }
}
