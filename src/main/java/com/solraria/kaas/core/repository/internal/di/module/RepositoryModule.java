package com.solraria.kaas.core.repository.internal.di.module;

import android.content.Context;

import androidx.room.Room;

import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.ClientDeviceRepository;
import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.HttpLogLevel;
import com.solraria.kaas.core.repository.RepositoryDatabaseInstance;
import com.solraria.kaas.core.repository.RtcSyncRepository;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;
import com.solraria.kaas.core.repository.data.ClientDeviceDataRepository;
import com.solraria.kaas.core.repository.data.EcuCommandDataRepository;
import com.solraria.kaas.core.repository.data.EcuMessageDataRepository;
import com.solraria.kaas.core.repository.data.RtcSyncDataRepository;
import com.solraria.kaas.core.repository.data.VirtualKeyDataRepository;
import com.solraria.kaas.core.repository.net.RestApi;

import java.util.Arrays;
import java.util.List;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Holds the values given at initialization and binds each interface to its implementation.
 * Unscoped methods return the stored field unchanged, so every consumer shares the same pinner,
 * error list, log level, retry count and timeout.
 */
public class RepositoryModule {

    private final Context context;
    private final List<Throwable> errors;
    private final int retryNumber;
    private final HttpLogLevel logLevel;
    private final long timeoutCall;
    private final CertificatePinner certificatePinner;

    /**
     * Initializes a module for dependency injection with the context, logging level, retry number, errors,
     * call timeout and certificate pinner
     *  @param context application context
     * @param logLevel logging level
     * @param retryNumber number of retries
     * @param errors errors
     * @param timeoutCall call timeout
     * @param certificatePinner certificate pinner
     */
    public RepositoryModule(final Context context, final HttpLogLevel logLevel, final int retryNumber,
                            final Throwable[] errors, final long timeoutCall, final CertificatePinner certificatePinner) {
        this.context = context;
        this.retryNumber = retryNumber;
        this.timeoutCall = timeoutCall;
        this.logLevel = logLevel;
        this.certificatePinner = certificatePinner;
        // Arrays.asList wraps the caller's array without copying it. Later writes to that array
        // show through, add or remove throw UnsupportedOperationException, and a null array throws
        // NullPointerException here.
        this.errors = Arrays.asList(errors);
    }

    /**
     * Errors
     *
     * @return throwable list
     */
    List<Throwable> provideErrors() {
        return this.errors;
    }

    /**
     * Database repository cache
     *
     * @return room database
     */
    @Singleton
    RepositoryDatabase provideDatabase() {
        // "kaas-repository" is the database file name. Renaming it makes Room open a different,
        // empty file instead of the existing data. The two migrations are passed together,
        // MIGRATION_7_8 before MIGRATION_8_9.
        RepositoryDatabase database = Room.databaseBuilder(this.context, RepositoryDatabase.class, "kaas-repository")
                .addMigrations(RepositoryDatabase.MIGRATION_7_8, RepositoryDatabase.MIGRATION_8_9)
                .fallbackToDestructiveMigration()
                .build();
        // The database is registered with RepositoryDatabaseInstance before it is returned, so
        // code reaching it through that instance and code injected from here share one object.
        // Each call builds another database and registers it again.
        RepositoryDatabaseInstance.INSTANCE.init(database);
        return database;
    }

    /**
     * RTC synchronization repository
     *
     * @param rtcRepository implementation
     * @return interface RtcSyncRepository
     */
    @Singleton
    protected RtcSyncRepository provideRtcSyncRepository(final RtcSyncDataRepository rtcRepository) {
        // Returns the implementation as its interface without wrapping it. The same object then
        // serves both types, and the other binding methods below follow this pattern.
        return rtcRepository;
    }

    /**
     * Provides the client device repository
     *
     * @param clientDeviceRepository implementation
     * @return client device repository
     */
    @Singleton
    ClientDeviceRepository provideClientDeviceRepository(final ClientDeviceDataRepository clientDeviceRepository) {
        return clientDeviceRepository;
    }

    /**
     * Provides the ecu message cache repository
     *
     * @param ecuMessageCacheRepository implementation
     * @return interface EcuMessageCache
     */
    @Singleton
    com.solraria.kaas.core.repository.cache.SharedDeviceCache provideEcuMessageCache(final com.solraria.kaas.core.repository.cache.SharedDeviceCacheImpl ecuMessageCacheRepository) {
        return ecuMessageCacheRepository;
    }

    /**
     * ECU command repository
     *
     * @param ecuCommandRepository implementation
     * @return the ECU command repository
     */
    @Singleton
    protected EcuCommandRepository provideEcuCommandRepository(final EcuCommandDataRepository ecuCommandRepository) {
        return ecuCommandRepository;
    }

    /**
     * ECU command cache repository
     *
     * @param ecuCommandCacheRepository implementation
     * @return interface EcuCommandCache
     */
    @Singleton
    com.solraria.kaas.core.repository.cache.DeviceCache provideEcuCommandCache(final com.solraria.kaas.core.repository.cache.DeviceCacheImpl ecuCommandCacheRepository) {
        return ecuCommandCacheRepository;
    }

    /**
     * Virtual key repository
     *
     * @param virtualKeyRepository implementation
     * @return the virtual key repository
     */
    @Singleton
    VirtualKeyRepository provideVirtualKeyRepository(final VirtualKeyDataRepository virtualKeyRepository) {
        return virtualKeyRepository;
    }

    /**
     * Certificate pinning
     *
     * @return certificate pinner
     */
    CertificatePinner provideCertificatePinner() {
        // Returns null if initialize received null. CertificatePinnerFactory.get then throws
        // rather than passing null on.
        return this.certificatePinner;
    }

    /**
     * Provides the ECU message repository
     *
     * @param ecuMessageRepository implementation
     * @return interface ECU message repository
     */
    @Singleton
    protected EcuMessageRepository provideEcuMessageRepository(final EcuMessageDataRepository ecuMessageRepository) {
        return ecuMessageRepository;
    }

    /**
     * Provides amount of attempts
     *
     * @return number of retry
     */
    @Named("retry_number")
    int provideRetryNumber() {
        // There is no range check, so zero or a negative count is passed on as given. Injection
        // sites need the same "retry_number" name to receive this value.
        return this.retryNumber;
    }

    /**
     * Provides the repository cache
     *
     * @param repositoryCache implementation
     * @return interface RepositoryCache
     */
    @Singleton
    protected com.solraria.kaas.core.repository.cache.MessageCache provideRepositoryCache(final com.solraria.kaas.core.repository.cache.MessageCacheImpl repositoryCache) {
        return repositoryCache;
    }

    /**
     * Provides the logging level
     *
     * @return logging level
     */
    HttpLogLevel provideLogLevel() {
        return this.logLevel;
    }

    /**
     * Provides the REST API
     *
     * @param restClient interface implementation
     * @return interface RestApi
     */
    @Singleton
    RestApi provideRestApi(final com.solraria.kaas.core.repository.net.RestApiClient restClient) {
        return restClient;
    }

    /**
     * Provides a timeout for the repository calls
     *
     * @return timeout for the repository calls
     */
    @Named("timeout_call")
    long provideTimeoutCall() {
        // The value is passed on unchecked. Injection sites need the same "timeout_call" name to
        // receive it.
        return this.timeoutCall;
    }

}
