/*
 * Resolves the currently selected virtual key as a Single. It reads the stored key id from
 * preferences and fails fast with NoSelectedVirtualKeyException when nothing is selected.
 * Otherwise it loads the key through the repository, keeps the first list entry, and rewrites any
 * loading error as a missing key.
 */
package com.solraria.kaas.library.internal;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.library.exception.NoSelectedVirtualKeyException;
import com.solraria.kaas.library.exception.VirtualKeyException;
import com.solraria.kaas.library.preferences.KaasPreferences;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.List;

import javax.inject.Inject;

public final class SelectedVirtualKeyProvider {

    private final VirtualKeyRepository virtualKeyRepository;
    private final KaasPreferences settings;

    @Inject
    public SelectedVirtualKeyProvider(KaasPreferences settings, VirtualKeyRepository virtualKeyRepository) {
        this.settings = settings;
        this.virtualKeyRepository = virtualKeyRepository;
    }

    /**
     * An empty list makes get(0) throw, and that error reaches onErrorResumeNext below, so it
     * surfaces as VirtualKeyException rather than IndexOutOfBoundsException.
     */
    private static VirtualKeyPrivate toVirtualKey(List<VirtualKeyPrivate> list) throws Exception {
        return list.get(0);
    }

    // Any failure while loading the stored key is reported as a missing key.
    private static SingleSource onVirtualKeyMissing(Throwable throwable) throws Exception {
        // Always throws, so the declared SingleSource is never produced and the chain ends with
        // this exception.
        throw new VirtualKeyException("Selected VirtualKey no longer exists");
    }

    public final Single<VirtualKeyPrivate> getSelectedVirtualKey() {
        // "0" marks that no key has been selected yet
        String vkId = settings.getString(KaasPreferences.Key.SELECTED_VIRTUAL_KEY_ID, "0");
        if (vkId.equals("0")) {
            // Returned before the repository chain is built, so onVirtualKeyMissing never rewrites
            // this error.
            return Single.error(new NoSelectedVirtualKeyException("Select one `VirtualKey` using `KaaS#selectVirtualKey()` first"));
        }

        return virtualKeyRepository
                .getVirtualKey(vkId)
                .map(SelectedVirtualKeyProvider::toVirtualKey)
                .onErrorResumeNext(SelectedVirtualKeyProvider::onVirtualKeyMissing);
    }
}
