/*
 * Static setters that write a repository or the REST API into the package-private fields of a
 * RepositoryFactory. Living in the same package is what gives them access to those fields.
 */
package com.solraria.kaas.core.repository;

import com.solraria.kaas.core.repository.net.RestApi;

/**
 * Sets the repositories of the repository graph on a RepositoryFactory.
 */
public final class RepositoryFactoryInjector {

    /**
     * Only static methods, so no instances.
     */
    private RepositoryFactoryInjector() {
    }

    /**
     * Like each setter here, it overwrites any earlier value and accepts null.
     */
    public static void injectClientDeviceRepository(RepositoryFactory instance, ClientDeviceRepository repository) {
        instance.clientDeviceRepository = repository;
    }

    public static void injectEcuCommandRepository(RepositoryFactory instance, EcuCommandRepository repository) {
        instance.ecuCommandRepository = repository;
    }

    public static void injectEcuMessageRepository(RepositoryFactory instance, EcuMessageRepository repository) {
        instance.ecuMessageRepository = repository;
    }

    public static void injectRtcSyncRepository(RepositoryFactory instance, RtcSyncRepository repository) {
        instance.rtcSyncRepository = repository;
    }

    public static void injectVirtualKeyRepository(RepositoryFactory instance, VirtualKeyRepository repository) {
        instance.virtualKeyRepository = repository;
    }

    public static void injectRestApi(RepositoryFactory instance, RestApi restApi) {
        instance.restApi = restApi;
    }
}
