/*
 * Builds the application-wide object graph: the Application doubles as the Context and seeds the
 * BLE clients and config objects. Networking is wired as a chain in which the certificate pinner
 * feeds the repository config, that config initialises the shared RepositoryFactory, and the REST
 * API and each repository are then taken from that factory. Security follows the same pattern,
 * from a config with a handshake timeout to a controller. Several methods only bind an interface
 * to an injected implementation, and the debug flag decides whether HTTP bodies are logged.
 */
package com.solraria.kaas.library.internal.di.module;

import android.app.Application;
import android.content.Context;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.ClientDeviceRepository;
import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.HttpLogLevel;
import com.solraria.kaas.core.repository.RepositoryFactory;
import com.solraria.kaas.core.repository.RtcSyncRepository;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.core.security.SecurityFactory;
import com.solraria.kaas.library.KaasStateListener;
import com.solraria.kaas.library.internal.service.core.CoreService;
import com.solraria.kaas.library.internal.service.core.DefaultCoreService;
import com.solraria.kaas.library.internal.synthesis.UnsupportedSynthesisService;
import com.solraria.kaas.library.internal.synthesis.RabbitSynthesisService;
import com.solraria.kaas.library.internal.synthesis.SynthesisService;
import com.solraria.kaas.library.listener.DefaultVirtualKeyListener;
import com.solraria.kaas.library.listener.StateListener;
import com.solraria.kaas.library.listener.VirtualKeyListener;
import com.solraria.kaas.library.push.PushController;
import com.solraria.kaas.library.preferences.BasePreferences;
import com.solraria.kaas.library.preferences.KaasPreferences;
import com.solraria.kaas.library.preferences.SensitivePreferences;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import com.polidea.rxandroidble2.RxBleClient;

public class AppModule {

    /**
     * Set once in the constructor; it switches HTTP body logging on in provideRepositoryConfig and
     * is exposed through isDebug.
     */
    private final boolean debug;
    private final Application application;
    /**
     * Supplied by the caller rather than built here; providePushController hands back this same
     * instance.
     */
    private final PushController pushController;

    public AppModule(Application application, PushController pushController, boolean isDebug) {
        this.application = application;
        this.pushController = pushController;
        this.debug = isDebug;
    }

    /**
     * Both this and provideBleClient create a BLE client from the application, so the graph holds
     * two separate client objects of different types.
     */
    @Singleton
    KaasBleClient provideKaasBleClient() {
        return KaasBleClient.create(application);
    }

    @Singleton
    PushController providePushController() {
        return pushController;
    }

    @Singleton
    Context provideContext() {
        return application;
    }

    @Singleton
    RestApi provideRestApi(RepositoryFactory repositoryFactory) {
        return repositoryFactory.getRestApi();
    }

    @Singleton
    EcuMessageRepository provideEcuMessageRepository(RepositoryFactory repositoryFactory) {
        return repositoryFactory.getEcuMessageRepository();
    }

    @Singleton
    VirtualKeyListener provideVirtualKeyListener(DefaultVirtualKeyListener listener) {
        return listener;
    }

    @Singleton
    StateListener provideStateListener(KaasStateListener listener) {
        return listener;
    }

    /**
     * Binds KaasPreferences as BasePreferences; provideSecondarySettingsStore returns
     * SensitivePreferences under the same return type.
     */
    @Singleton
    BasePreferences provideSettingsStore(KaasPreferences settingsStore) {
        return settingsStore;
    }

    /**
     * init must run before the factory is handed out, because the REST API and every repository
     * below are read from this same INSTANCE; init is called on each invocation of this method.
     */
    @Singleton
    RepositoryFactory provideRepositoryFactory(RepositoryFactory.Config config) {
        RepositoryFactory.INSTANCE.init(config);
        return RepositoryFactory.INSTANCE;
    }

    @Singleton
    RxBleClient provideBleClient() {
        return RxBleClient.create(application);
    }

    @Singleton
    BasePreferences provideSecondarySettingsStore(SensitivePreferences settingsStore) {
        return settingsStore;
    }

    @Singleton
    SecurityController provideSecurityController(SecurityFactory.Config config) {
        return SecurityFactory.INSTANCE.getSecurityController(config);
    }

    @Singleton
    SecurityFactory.Config provideSecurityConfig() {
        // TLS handshakes configured through this security config are limited to 5 seconds.
        return new SecurityFactory.Config(application).setTlsHandshakeTimeout(5, TimeUnit.SECONDS);
    }

    /**
     * Two SHA-256 pins are registered for one host name; the resulting pinner is passed into
     * provideRepositoryConfig, so editing these entries changes what the repository layer is
     * configured with.
     */
    @Singleton
    CertificatePinner provideCertificatePinner() {
        return new CertificatePinner.Builder()
                .add("vehicle-cloud.example", "sha256/NrE5cYNe9ufBNH/MLZISXTYxFLQNZHUNpMTlA3K62bs=")
                .add("vehicle-cloud.example", "sha256/dGXZHtkBqCWnoPftHtXQfY8z9BmO2Uc8mF37Vr2nBU0=")
                .build();
    }

    @Singleton
    RepositoryFactory.Config provideRepositoryConfig(CertificatePinner certificatePinner) {
        RepositoryFactory.Config config = new RepositoryFactory.Config(application);
        // Only debug builds raise HTTP logging to BODY; otherwise the config keeps whatever level
        // it starts with.
        if (debug) {
            config.setHttpLoggingLevel(HttpLogLevel.BODY);
        }
        // Every build gets a 15-second call timeout and the pinner, whatever the debug flag.
        return config
                .setCallTimeout(15, TimeUnit.SECONDS)
                .addCertificatePinner(certificatePinner);
    }

    boolean isDebug() {
        return debug;
    }

    @Singleton
    VirtualKeyRepository provideVirtualKeyRepository(RepositoryFactory repositoryFactory) {
        return repositoryFactory.getVirtualKeyRepository();
    }

    @Singleton
    EcuCommandRepository provideEcuCommandRepository(RepositoryFactory repositoryFactory) {
        return repositoryFactory.getEcuCommandRepository();
    }

    @Singleton
    RtcSyncRepository provideRtcSyncRepository(RepositoryFactory repositoryFactory) {
        return repositoryFactory.getRtcSyncRepository();
    }

    @Singleton
    ClientDeviceRepository provideClientDeviceRepository(RepositoryFactory repositoryFactory) {
        return repositoryFactory.getClientDeviceRepository();
    }

    @Named("MouseVehicleDataController")
    @Singleton
    SynthesisService provideMouseVehicleDataController(UnsupportedSynthesisService controller) {
        return controller;
    }

    @Singleton
    CoreService provideCoreService(DefaultCoreService coreService) {
        return coreService;
    }

    /**
     * Resolves to RabbitSynthesisService; the name string here must match the one used at the
     * injection point.
     */
    @Named("RabbitVehicleDataController")
    @Singleton
    SynthesisService provideRabbitVehicleDataController(RabbitSynthesisService controller) {
        return controller;
    }
}
