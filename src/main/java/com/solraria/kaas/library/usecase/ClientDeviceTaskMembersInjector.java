/*
 * Gives an UpdateClientDeviceUseCase its clientDeviceRepository. injectMembers casts the target,
 * takes one repository from the stored provider, and hands both to the static injectRepository,
 * which writes the field directly.
 */
package com.solraria.kaas.library.usecase;

import com.solraria.kaas.core.repository.ClientDeviceRepository;

import javax.inject.Provider;

public final class ClientDeviceTaskMembersInjector {

    private Provider<ClientDeviceRepository> repository;

    public ClientDeviceTaskMembersInjector(Provider<ClientDeviceRepository> repository) {
        this.repository = repository;
    }

    /**
     * o must be a UpdateClientDeviceUseCase, or the cast throws ClassCastException.
     */
    public final void injectMembers(Object o) {

        // The provider is asked again on every call, so each injection receives whatever the
        // provider returns at that moment.
        injectRepository((UpdateClientDeviceUseCase) o, repository.get());
    }

    public static void injectRepository(UpdateClientDeviceUseCase instance, ClientDeviceRepository repository) {

        instance.clientDeviceRepository = repository;
    }

}
