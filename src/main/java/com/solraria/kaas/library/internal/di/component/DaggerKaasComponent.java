package com.solraria.kaas.library.internal.di.component;

import android.content.Context;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.ClientDeviceRepository;
import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.RepositoryFactory;
import com.solraria.kaas.core.repository.RtcSyncRepository;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.core.security.SecurityFactory;
import com.solraria.kaas.library.KAAS;
import com.solraria.kaas.library.KAAS_MembersInjector;
import com.solraria.kaas.library.StateListener;
import com.solraria.kaas.library.core.ConfigRegistry;
import com.solraria.kaas.library.core.LibraryState;
import com.solraria.kaas.library.core.RuntimeConfig;
import com.solraria.kaas.library.core.RuntimeConfigFactory;
import com.solraria.kaas.library.core.StateListenerFactory;
import com.solraria.kaas.library.internal.VirtualKeyStore;
import com.solraria.kaas.library.internal.ble.BleHandler;
import com.solraria.kaas.library.internal.ble.BleScanHandlerFactory;
import com.solraria.kaas.library.internal.ble.BleStateHandlerFactory;
import com.solraria.kaas.library.internal.di.module.AppModule;
import com.solraria.kaas.library.internal.di.module.KaasModuleStatus;
import com.solraria.kaas.library.internal.di.module.ProvideBleClientFactory;
import com.solraria.kaas.library.internal.di.module.ProvideBleScanHandlerFactory;
import com.solraria.kaas.library.internal.di.module.ProvideBleStateHandlerFactory;
import com.solraria.kaas.library.internal.di.module.ProvideCertificatePinnerFactory;
import com.solraria.kaas.library.internal.di.module.ProvideClientDeviceRepositoryFactory;
import com.solraria.kaas.library.internal.di.module.ProvideConfigRegistryFactory;
import com.solraria.kaas.library.internal.di.module.ProvideContextFactory;
import com.solraria.kaas.library.internal.di.module.ProvideEcuCommandRepositoryFactory;
import com.solraria.kaas.library.internal.di.module.ProvideEcuMessageRepositoryFactory;
import com.solraria.kaas.library.internal.di.module.ProvideLibraryStateFactory;
import com.solraria.kaas.library.internal.di.module.ProvidePushControllerFactory;
import com.solraria.kaas.library.internal.di.module.ProvideRepositoryConfigFactory;
import com.solraria.kaas.library.internal.di.module.ProvideRepositoryFactoryFactory;
import com.solraria.kaas.library.internal.di.module.ProvideRestApiFactory;
import com.solraria.kaas.library.internal.di.module.ProvideRtcSyncRepositoryFactory;
import com.solraria.kaas.library.internal.di.module.ProvideSecurityConfigFactory;
import com.solraria.kaas.library.internal.di.module.ProvideSecurityControllerFactory;
import com.solraria.kaas.library.internal.di.module.ProvideVirtualKeyRepositoryFactory;
import com.solraria.kaas.library.internal.ecu.EcuCommandHandler;
import com.solraria.kaas.library.internal.ecu.EcuMessageHandler;
import com.solraria.kaas.library.internal.ecu.rtc.RtcSynchronizer;
import com.solraria.kaas.library.push.PushController;
import com.solraria.kaas.library.selection.SelectedVirtualKey;
import com.solraria.kaas.library.selection.SelectedVirtualKeyFactory;
import com.solraria.kaas.library.storage.LocalCache;
import com.solraria.kaas.library.storage.LocalCacheFactory;
import com.solraria.kaas.library.storage.LocalDataSource;
import com.solraria.kaas.library.storage.LocalDataSourceFactory;
import com.solraria.kaas.library.usecase.BleClientUseCase;
import com.solraria.kaas.library.usecase.BleCommandUseCaseFactory;
import com.solraria.kaas.library.usecase.BleKeyUseCaseFactory;
import com.solraria.kaas.library.usecase.BleLinkUseCase;
import com.solraria.kaas.library.usecase.BleQueryUseCaseFactory;
import com.solraria.kaas.library.usecase.BleReadUseCaseFactory;
import com.solraria.kaas.library.usecase.BleStatusUseCase;
import com.solraria.kaas.library.usecase.BleStoreUseCaseFactory;
import com.solraria.kaas.library.usecase.ClientSession;
import com.solraria.kaas.library.usecase.ClientSessionFactory;
import com.solraria.kaas.library.usecase.ConnectionMonitor;
import com.solraria.kaas.library.usecase.ConnectionMonitorFactory;
import com.solraria.kaas.library.usecase.ConnectionMonitor_MembersInjector;
import com.solraria.kaas.library.usecase.KeyRepositoryUseCase;
import com.solraria.kaas.library.usecase.KeySessionUseCase;
import com.solraria.kaas.library.usecase.RestSessionUseCase;
import com.solraria.kaas.library.usecase.SecuredKeyUseCase;
import com.solraria.kaas.library.usecase.SelectedKeyRepositoryUseCase;
import com.solraria.kaas.library.usecase.SelectedKeySessionUseCase;
import com.solraria.kaas.library.usecase.SelectedKeyUseCase;
import com.solraria.kaas.library.usecase.SessionCoordinator;
import com.solraria.kaas.library.usecase.SessionHelper;
import com.solraria.kaas.library.usecase.SessionHelperFactory;
import com.solraria.kaas.library.usecase.SessionManager;
import com.solraria.kaas.library.usecase.VehicleCommandUseCaseFactory;
import com.solraria.kaas.library.usecase.VirtualKeySessionUseCase;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds one instance of each dependency per component; two components built from separate builders
 * share nothing, so the app should keep the one it injects with.
 */
public final class DaggerKaasComponent implements KaasComponent {
  private final AppModule appModule;

  private Provider<Context> contextProvider;

  private Provider<LocalDataSource> dataSourceProvider;

  private Provider<LocalCache> cacheProvider;

  private Provider<RuntimeConfig> configProvider;

  private Provider<ConfigRegistry> configRegistryProvider;

  private Provider<StateListener> listenerProvider;

  private Provider<LibraryState> stateProvider;

  private Provider<PushController> pushControllerProvider;

  private Provider<SecurityFactory.Config> securityConfigProvider;

  private Provider<SecurityController> securityControllerProvider;

  private Provider<CertificatePinner> certificatePinnerProvider;

  private Provider<RepositoryFactory.Config> repositoryConfigProvider;

  private Provider<RepositoryFactory> repositoryFactoryProvider;

  private Provider<RestApi> restApiProvider;

  private Provider<VirtualKeyRepository> virtualKeyRepositoryProvider;

  private Provider<EcuMessageRepository> ecuMessageRepositoryProvider;

  private Provider<EcuCommandRepository> ecuCommandRepositoryProvider;

  private Provider<KaasBleClient> bleClientProvider;

  private Provider<RtcSyncRepository> rtcSyncRepositoryProvider;

  private Provider<SelectedVirtualKey> selectedVirtualKeyProvider;

  private Provider<BleHandler> bleScanProvider;

  private Provider<BleHandler> bleStateProvider;

  private Provider<ClientDeviceRepository> clientDeviceRepositoryProvider;

  /**
   * The module is stored before initialize() runs because every module-backed factory captures it
   * there.
   */
  private DaggerKaasComponent(AppModule appModuleParam) {
    this.appModule = appModuleParam;

    // Only wires providers; no dependency is created until the first get().
    initialize();
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not memoized: every call builds a new SessionHelper and a new VirtualKeyStore, although the
   * singletons passed into them are shared.
   */
  private SessionHelper createSessionHelper() {
    return SessionHelperFactory.newInstance(configRegistryProvider.get(), stateProvider.get(), dataSourceProvider.get(), bleClientProvider.get(), new VirtualKeyStore(dataSourceProvider.get(), virtualKeyRepositoryProvider.get()));
  }

  /**
   * Not memoized either, so each caller gets its own SessionManager and SessionHelper around the
   * same shared repositories, state and security controller.
   */
  private SessionManager createSessionManager() {
    return new SessionManager(configRegistryProvider.get(), stateProvider.get(), securityControllerProvider.get(), virtualKeyRepositoryProvider.get(), dataSourceProvider.get(), cacheProvider.get(), ecuMessageRepositoryProvider.get(), ecuCommandRepositoryProvider.get(), createSessionHelper());
  }

  @SuppressWarnings("unchecked")
  private void initialize() {
    // DoubleCheck caches the first result of get(), so every provider in this method yields one
    // instance for the component's lifetime.
    this.contextProvider = DoubleCheck.provider(ProvideContextFactory.create(appModule));
    // Order matters: each create() captures the current value of the provider fields it receives.
    // If this line ran before contextProvider was assigned, the factory would hold null and fail
    // on first use.
    this.dataSourceProvider = DoubleCheck.provider(LocalDataSourceFactory.create(contextProvider));
    this.cacheProvider = DoubleCheck.provider(LocalCacheFactory.create(contextProvider));
    this.configProvider = DoubleCheck.provider(RuntimeConfigFactory.create());
    // configProvider must already be assigned, for the same capture reason.
    this.configRegistryProvider = DoubleCheck.provider(ProvideConfigRegistryFactory.create(appModule, configProvider));
    this.listenerProvider = DoubleCheck.provider(StateListenerFactory.create());
    // listenerProvider must be assigned first, or the state factory captures null.
    this.stateProvider = DoubleCheck.provider(ProvideLibraryStateFactory.create(appModule, listenerProvider));
    this.pushControllerProvider = DoubleCheck.provider(ProvidePushControllerFactory.create(appModule));
    this.securityConfigProvider = DoubleCheck.provider(ProvideSecurityConfigFactory.create(appModule));
    // The security controller depends on securityConfigProvider, which is assigned on the line
    // above.
    this.securityControllerProvider = DoubleCheck.provider(ProvideSecurityControllerFactory.create(appModule, securityConfigProvider));
    this.certificatePinnerProvider = DoubleCheck.provider(ProvideCertificatePinnerFactory.create(appModule));
    // The chain runs certificate pinner, then repository config, then repository factory, then
    // every repository, and must keep this order.
    this.repositoryConfigProvider = DoubleCheck.provider(ProvideRepositoryConfigFactory.create(appModule, certificatePinnerProvider));
    this.repositoryFactoryProvider = DoubleCheck.provider(ProvideRepositoryFactoryFactory.create(appModule, repositoryConfigProvider));
    // The REST API and all repositories below come from the same single RepositoryFactory
    // instance.
    this.restApiProvider = DoubleCheck.provider(ProvideRestApiFactory.create(appModule, repositoryFactoryProvider));
    this.virtualKeyRepositoryProvider = DoubleCheck.provider(ProvideVirtualKeyRepositoryFactory.create(appModule, repositoryFactoryProvider));
    this.ecuMessageRepositoryProvider = DoubleCheck.provider(ProvideEcuMessageRepositoryFactory.create(appModule, repositoryFactoryProvider));
    this.ecuCommandRepositoryProvider = DoubleCheck.provider(ProvideEcuCommandRepositoryFactory.create(appModule, repositoryFactoryProvider));
    this.bleClientProvider = DoubleCheck.provider(ProvideBleClientFactory.create(appModule));
    this.rtcSyncRepositoryProvider = DoubleCheck.provider(ProvideRtcSyncRepositoryFactory.create(appModule, repositoryFactoryProvider));
    this.selectedVirtualKeyProvider = DoubleCheck.provider(SelectedVirtualKeyFactory.create());
    // The scan and state handlers share the type BleHandler, so swapping these two fields or their
    // arguments still compiles but hands each use case the wrong handler.
    this.bleScanProvider = DoubleCheck.provider(ProvideBleScanHandlerFactory.create(appModule, BleScanHandlerFactory.create()));
    this.bleStateProvider = DoubleCheck.provider(ProvideBleStateHandlerFactory.create(appModule, BleStateHandlerFactory.create()));
    this.clientDeviceRepositoryProvider = DoubleCheck.provider(ProvideClientDeviceRepositoryFactory.create(appModule, repositoryFactoryProvider));
  }

  @Override
  public final KaasBleClient getBleClient() {
    return bleClientProvider.get();
  }

  @Override
  public final RestApi getRestApi() {
    return restApiProvider.get();
  }

  @Override
  public final boolean isReady() {
    // Asks the module directly and calls no provider, so checking readiness creates nothing.
    return KaasModuleStatus.isReady(appModule);
  }

  @Override
  public final void inject(KAAS kaas) {
    injectKaas(kaas);
  }

  /**
   * Not memoized: KAAS and SessionCoordinator each receive a different ClientSession.
   */
  private ClientSession createClientSession() {
    return ClientSessionFactory.newInstance(configRegistryProvider.get(), stateProvider.get(), pushControllerProvider.get(), securityControllerProvider.get());
  }

  /**
   * The first call resolves every singleton the use cases need. Later calls for another KAAS reuse
   * those singletons but build new use cases, session managers and stores.
   */
  private KAAS injectKaas(KAAS instance) {
    KAAS_MembersInjector.injectLocalDataSource(instance, dataSourceProvider.get());
    KAAS_MembersInjector.injectLocalCache(instance, cacheProvider.get());
    KAAS_MembersInjector.injectClientSession(instance, createClientSession());
    ConfigRegistry configRegistry = configRegistryProvider.get();
    LibraryState state = stateProvider.get();
    // requested but not passed on
    securityControllerProvider.get();
    LocalDataSource dataSource = dataSourceProvider.get();
    LocalCache cache = cacheProvider.get();
    RestApi api = restApiProvider.get();
    // requested but not passed on
    contextProvider.get();
    // Built from the locals above, so it shares the same singleton instances as the other use
    // cases.
    KAAS_MembersInjector.injectRestSessionUseCase(instance, new RestSessionUseCase(configRegistry, state, dataSource, cache, api));
    // This SessionManager is separate from the ones passed to the session use cases and to
    // SessionCoordinator below; any state held inside a manager is not shared between them.
    KAAS_MembersInjector.injectSessionManager(instance, createSessionManager());
    // Builds its own RtcSynchronizer and ECU handlers, which no other injected object shares.
    KAAS_MembersInjector.injectVehicleCommandUseCase(instance, VehicleCommandUseCaseFactory.newInstance(configRegistryProvider.get(), stateProvider.get(), dataSourceProvider.get(), bleClientProvider.get(), virtualKeyRepositoryProvider.get(), new VirtualKeyStore(dataSourceProvider.get(), virtualKeyRepositoryProvider.get()), new RtcSynchronizer(contextProvider.get(), rtcSyncRepositoryProvider.get()), securityControllerProvider.get(), new EcuMessageHandler(ecuMessageRepositoryProvider.get()), new EcuCommandHandler(ecuCommandRepositoryProvider.get())));
    KAAS_MembersInjector.injectBleKeyUseCase(instance, BleKeyUseCaseFactory.newInstance(configRegistryProvider.get(), stateProvider.get(), dataSourceProvider.get(), bleClientProvider.get(), new VirtualKeyStore(dataSourceProvider.get(), virtualKeyRepositoryProvider.get())));
    KAAS_MembersInjector.injectBleLinkUseCase(instance, new BleLinkUseCase(configRegistryProvider.get(), stateProvider.get(), dataSourceProvider.get(), new VirtualKeyStore(dataSourceProvider.get(), virtualKeyRepositoryProvider.get()), bleClientProvider.get()));
    KAAS_MembersInjector.injectBleStatusUseCase(instance, new BleStatusUseCase(configRegistryProvider.get(), stateProvider.get(), dataSourceProvider.get(), new VirtualKeyStore(dataSourceProvider.get(), virtualKeyRepositoryProvider.get()), bleClientProvider.get()));
    // Receives a fresh SessionManager and a fresh VirtualKeyStore, not the ones given to KAAS.
    KAAS_MembersInjector.injectVirtualKeySessionUseCase(instance, new VirtualKeySessionUseCase(configRegistryProvider.get(), stateProvider.get(), securityControllerProvider.get(), dataSourceProvider.get(), selectedVirtualKeyProvider.get(), virtualKeyRepositoryProvider.get(), ecuMessageRepositoryProvider.get(), createSessionManager(), new VirtualKeyStore(dataSourceProvider.get(), virtualKeyRepositoryProvider.get()), bleClientProvider.get()));
    KAAS_MembersInjector.injectSelectedKeyUseCase(instance, new SelectedKeyUseCase(configRegistryProvider.get(), stateProvider.get(), dataSourceProvider.get(), selectedVirtualKeyProvider.get(), new VirtualKeyStore(dataSourceProvider.get(), virtualKeyRepositoryProvider.get())));
    KAAS_MembersInjector.injectKeyRepositoryUseCase(instance, new KeyRepositoryUseCase(configRegistryProvider.get(), stateProvider.get(), dataSourceProvider.get(), selectedVirtualKeyProvider.get(), virtualKeyRepositoryProvider.get(), createSessionHelper()));
    KAAS_MembersInjector.injectSecuredKeyUseCase(instance, new SecuredKeyUseCase(configRegistryProvider.get(), stateProvider.get(), dataSourceProvider.get(), new VirtualKeyStore(dataSourceProvider.get(), virtualKeyRepositoryProvider.get()), securityControllerProvider.get()));
    KAAS_MembersInjector.injectSelectedKeySessionUseCase(instance, new SelectedKeySessionUseCase(configRegistryProvider.get(), stateProvider.get(), dataSourceProvider.get(), selectedVirtualKeyProvider.get(), virtualKeyRepositoryProvider.get(), createSessionManager()));
    KAAS_MembersInjector.injectKeySessionUseCase(instance, new KeySessionUseCase(configRegistryProvider.get(), stateProvider.get(), dataSourceProvider.get(), virtualKeyRepositoryProvider.get(), createSessionManager()));
    KAAS_MembersInjector.injectSelectedKeyRepositoryUseCase(instance, new SelectedKeyRepositoryUseCase(configRegistryProvider.get(), stateProvider.get(), dataSourceProvider.get(), selectedVirtualKeyProvider.get(), virtualKeyRepositoryProvider.get(), createSessionManager()));
    KAAS_MembersInjector.injectBleCommandUseCase(instance, BleCommandUseCaseFactory.newInstance(configRegistryProvider.get(), stateProvider.get(), bleClientProvider.get(), new VirtualKeyStore(dataSourceProvider.get(), virtualKeyRepositoryProvider.get()), bleScanProvider.get(), bleStateProvider.get()));
    KAAS_MembersInjector.injectBleQueryUseCase(instance, BleQueryUseCaseFactory.newInstance(configRegistryProvider.get(), stateProvider.get(), dataSourceProvider.get(), bleClientProvider.get(), new VirtualKeyStore(dataSourceProvider.get(), virtualKeyRepositoryProvider.get()), bleScanProvider.get(), bleStateProvider.get()));
    KAAS_MembersInjector.injectBleReadUseCase(instance, BleReadUseCaseFactory.newInstance(configRegistryProvider.get(), stateProvider.get(), dataSourceProvider.get(), bleClientProvider.get(), new VirtualKeyStore(dataSourceProvider.get(), virtualKeyRepositoryProvider.get()), bleScanProvider.get(), bleStateProvider.get()));
    KAAS_MembersInjector.injectBleStoreUseCase(instance, BleStoreUseCaseFactory.newInstance(configRegistryProvider.get(), stateProvider.get(), dataSourceProvider.get(), bleClientProvider.get(), new VirtualKeyStore(dataSourceProvider.get(), virtualKeyRepositoryProvider.get()), bleScanProvider.get(), bleStateProvider.get()));
    KAAS_MembersInjector.injectSessionCoordinator(instance, new SessionCoordinator(configRegistryProvider.get(), stateProvider.get(), createSessionManager(), createClientSession()));
    KAAS_MembersInjector.injectBleClientUseCase(instance, new BleClientUseCase(configRegistryProvider.get(), stateProvider.get(), dataSourceProvider.get(), bleClientProvider.get()));
    // A new helper, distinct from those inside the session managers and KeyRepositoryUseCase.
    KAAS_MembersInjector.injectSessionHelper(instance, createSessionHelper());
    // The monitor gets its repository through member injection after construction, and before it
    // reaches KAAS, so KAAS never holds a monitor without one.
    ConnectionMonitor connectionMonitor = ConnectionMonitorFactory.newInstance(configRegistryProvider.get(), stateProvider.get());
    ConnectionMonitor_MembersInjector.injectClientDeviceRepository(connectionMonitor, clientDeviceRepositoryProvider.get());
    KAAS_MembersInjector.injectConnectionMonitor(instance, connectionMonitor);
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    /**
     * A null module fails here with NullPointerException rather than later inside a provider.
     */
    public final Builder appModule(AppModule appModuleParam) {
      this.appModule = Preconditions.checkNotNull(appModuleParam);
      return this;
    }

    /**
     * Fails with IllegalStateException if appModule() was never called. Each build() returns a new
     * component with its own singletons.
     */
    public final KaasComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerKaasComponent(appModule);
    }
  }
}
