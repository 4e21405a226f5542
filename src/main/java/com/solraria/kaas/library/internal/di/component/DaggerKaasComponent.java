/*
 * Wires the library's object graph from one AppModule and fills a KAAS instance with its use
 * cases. Builder.build checks the module and calls the constructor, which runs initialize to wrap
 * each module factory in a DoubleCheck provider. DoubleCheck defers each value to the first get
 * and then returns that same value. Preferences, repositories, BLE client, security controller,
 * push controller and the two synthesis services are therefore singletons within one component.
 * injectKaas and the create helpers build new use cases around them on each call, and getBleClient
 * and getRestApi hand out the same singletons those use cases hold.
 */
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
import com.solraria.kaas.library.KaasMembersInjector;
import com.solraria.kaas.library.converter.VirtualKeyConverter;
import com.solraria.kaas.library.executor.KaasExecutorProvider;
import com.solraria.kaas.library.executor.SchedulerProvider;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.library.executor.UtilProvider;
import com.solraria.kaas.library.filter.VirtualKeyFilter;
import com.solraria.kaas.library.internal.SelectedVirtualKeyProvider;
import com.solraria.kaas.library.internal.di.module.AppModule;
import com.solraria.kaas.library.internal.di.module.CertificatePinnerFactory;
import com.solraria.kaas.library.internal.di.module.ClientDeviceRepositoryFactory;
import com.solraria.kaas.library.internal.di.module.ContextFactory;
import com.solraria.kaas.library.internal.di.module.EcuCommandRepositoryFactory;
import com.solraria.kaas.library.internal.di.module.EcuMessageRepositoryFactory;
import com.solraria.kaas.library.internal.di.module.IsDebugFactory;
import com.solraria.kaas.library.internal.di.module.KaasBleClientFactory;
import com.solraria.kaas.library.internal.di.module.MouseVehicleDataControllerFactory;
import com.solraria.kaas.library.internal.di.module.PushControllerFactory;
import com.solraria.kaas.library.internal.di.module.RabbitVehicleDataControllerFactory;
import com.solraria.kaas.library.internal.di.module.RepositoryConfigFactory;
import com.solraria.kaas.library.internal.di.module.RepositoryFactoryFactory;
import com.solraria.kaas.library.internal.di.module.RestApiFactory;
import com.solraria.kaas.library.internal.di.module.RtcSyncRepositoryFactory;
import com.solraria.kaas.library.internal.di.module.SecurityConfigFactory;
import com.solraria.kaas.library.internal.di.module.SecurityControllerFactory;
import com.solraria.kaas.library.internal.di.module.VirtualKeyRepositoryFactory;
import com.solraria.kaas.library.internal.ecu.EcuCommandSender;
import com.solraria.kaas.library.internal.ecu.EcuMessageSync;
import com.solraria.kaas.library.internal.ecu.time.RtcTimeSync;
import com.solraria.kaas.library.internal.synthesis.RabbitSynthesisServiceProvider;
import com.solraria.kaas.library.internal.synthesis.SynthesisService;
import com.solraria.kaas.library.internal.synthesis.UnsupportedSynthesisServiceProvider;
import com.solraria.kaas.library.preferences.KaasPreferences;
import com.solraria.kaas.library.preferences.KaasPreferencesFactory;
import com.solraria.kaas.library.preferences.SensitivePreferences;
import com.solraria.kaas.library.preferences.SensitivePreferencesFactory;
import com.solraria.kaas.library.push.PushController;
import com.solraria.kaas.library.usecase.BluetoothStateChangedUseCase;
import com.solraria.kaas.library.usecase.ClientDeviceTaskMembersInjector;
import com.solraria.kaas.library.usecase.CloseSessionUseCase;
import com.solraria.kaas.library.usecase.ConnectVehicleUseCase;
import com.solraria.kaas.library.usecase.ConnectionStateChangedUseCase;
import com.solraria.kaas.library.usecase.ConnectionStateUseCase;
import com.solraria.kaas.library.usecase.CreateSessionRequestTokenUseCase;
import com.solraria.kaas.library.usecase.CreateVirtualKeyUseCase;
import com.solraria.kaas.library.usecase.DisconnectVehicleUseCase;
import com.solraria.kaas.library.usecase.DisconnectVehicleUseCaseFactory;
import com.solraria.kaas.library.usecase.DiscoverVehicleDataUseCase;
import com.solraria.kaas.library.usecase.GetSelectedVirtualKeyUseCase;
import com.solraria.kaas.library.usecase.GetSessionRequestTokenUseCase;
import com.solraria.kaas.library.usecase.GetVehicleDataTaskFactory;
import com.solraria.kaas.library.usecase.GetVirtualKeysUseCase;
import com.solraria.kaas.library.usecase.OpenSessionUseCase;
import com.solraria.kaas.library.usecase.ReadRawVehicleDataUseCase;
import com.solraria.kaas.library.usecase.RevokeVirtualKeyUseCase;
import com.solraria.kaas.library.usecase.ScanVehicleUseCase;
import com.solraria.kaas.library.usecase.SelectVirtualKeyUseCase;
import com.solraria.kaas.library.usecase.SendCommandUseCase;
import com.solraria.kaas.library.usecase.SessionInitializer_Factory;
import com.solraria.kaas.library.usecase.UpdateClientDeviceUseCase;
import com.solraria.kaas.library.usecase.UpdateVirtualKeyUseCase;
import com.solraria.kaas.library.usecase.VehicleDataChangedUseCase;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerKaasComponent implements KaasComponent {
  /**
   * The component's only input: every module-backed factory reads it, and isReady calls into it
   * directly on each call instead of going through a memoized provider.
   */
  private final AppModule appModule;

  /**
   * Each provider field stays null until initialize assigns it, and from then on holds a
   * DoubleCheck wrapper, so every get on the same component returns one shared instance.
   */
  private Provider<Context> contextProvider;

  private Provider<KaasPreferences> dataSourceProvider;

  private Provider<SensitivePreferences> cacheProvider;

  private Provider<ThreadExecutor> executorProvider;

  private Provider<SchedulerProvider> schedulerProvider;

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

  private Provider<ClientDeviceRepository> clientDeviceRepositoryProvider;

  /**
   * Built around RabbitSynthesisServiceProvider, while mouseSynthesisProvider below is built
   * around UnsupportedSynthesisServiceProvider; both are passed as a pair to the vehicle data use
   * cases.
   */
  private Provider<SynthesisService> rabbitSynthesisProvider;

  private Provider<SynthesisService> mouseSynthesisProvider;

  /**
   * Reached only through Builder.build, which has already rejected a missing module; initialize
   * must run here because every getter and injectKaas dereference the provider fields it fills.
   */
  private DaggerKaasComponent(AppModule appModuleParam) {
    this.appModule = appModuleParam;

    initialize();
  }

  /**
   * A fresh builder each time; each component it builds owns its own singletons, so two components
   * never share a repository or BLE client.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not memoized: every call builds a new provider of the selected key around the shared
   * preferences and repository.
   */
  private SelectedVirtualKeyProvider createSelectedVirtualKeyProvider() {
    return new SelectedVirtualKeyProvider(dataSourceProvider.get(), virtualKeyRepositoryProvider.get());
  }

  /**
   * Each call yields a new use case with its own selected-key provider, while the executor,
   * schedulers, preferences and BLE client are the shared singletons.
   */
  private DisconnectVehicleUseCase createDisconnectVehicleUseCase() {
    return DisconnectVehicleUseCaseFactory.create(executorProvider.get(), schedulerProvider.get(), dataSourceProvider.get(), bleClientProvider.get(), createSelectedVirtualKeyProvider());
  }

  /**
   * Each call also nests a freshly built disconnect use case, so no two close-session use cases
   * share a disconnect instance.
   */
  private CloseSessionUseCase createCloseSessionUseCase() {
    return new CloseSessionUseCase(executorProvider.get(), schedulerProvider.get(), securityControllerProvider.get(), virtualKeyRepositoryProvider.get(), dataSourceProvider.get(), cacheProvider.get(), ecuMessageRepositoryProvider.get(), ecuCommandRepositoryProvider.get(), createDisconnectVehicleUseCase());
  }

  /**
   * Built through SessionInitializer_Factory rather than a constructor; injectKaas calls this
   * twice, so KAAS and the create-token use case hold different instances over the same push and
   * security controllers.
   */
  private GetSessionRequestTokenUseCase createGetSessionRequestTokenUseCase() {
    return SessionInitializer_Factory.create(executorProvider.get(), schedulerProvider.get(), pushControllerProvider.get(), securityControllerProvider.get());
  }

  /**
   * Each factory captures the provider fields as they stand when it is created, so a provider must
   * be assigned above any line that passes it: moving the contextProvider line below the
   * preferences lines would hand null to both preferences factories.
   */
  @SuppressWarnings("unchecked")
  private void initialize() {
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(appModule));
    this.dataSourceProvider = DoubleCheck.provider(KaasPreferencesFactory.create(contextProvider));
    this.cacheProvider = DoubleCheck.provider(SensitivePreferencesFactory.create(contextProvider));
    // The executor and scheduler factories take no module, so their values do not depend on
    // AppModule.
    this.executorProvider = DoubleCheck.provider(KaasExecutorProvider.create());
    this.schedulerProvider = DoubleCheck.provider(UtilProvider.create());
    this.pushControllerProvider = DoubleCheck.provider(PushControllerFactory.create(appModule));
    this.securityConfigProvider = DoubleCheck.provider(SecurityConfigFactory.create(appModule));
    this.securityControllerProvider = DoubleCheck.provider(SecurityControllerFactory.create(appModule, securityConfigProvider));
    this.certificatePinnerProvider = DoubleCheck.provider(CertificatePinnerFactory.create(appModule));
    // Pinner feeds the repository config, which feeds the one RepositoryFactory; the REST API and
    // every repository below are built from that same memoized factory.
    this.repositoryConfigProvider = DoubleCheck.provider(RepositoryConfigFactory.create(appModule, certificatePinnerProvider));
    this.repositoryFactoryProvider = DoubleCheck.provider(RepositoryFactoryFactory.create(appModule, repositoryConfigProvider));
    this.restApiProvider = DoubleCheck.provider(RestApiFactory.create(appModule, repositoryFactoryProvider));
    this.virtualKeyRepositoryProvider = DoubleCheck.provider(VirtualKeyRepositoryFactory.create(appModule, repositoryFactoryProvider));
    this.ecuMessageRepositoryProvider = DoubleCheck.provider(EcuMessageRepositoryFactory.create(appModule, repositoryFactoryProvider));
    this.ecuCommandRepositoryProvider = DoubleCheck.provider(EcuCommandRepositoryFactory.create(appModule, repositoryFactoryProvider));
    this.bleClientProvider = DoubleCheck.provider(KaasBleClientFactory.create(appModule));
    this.rtcSyncRepositoryProvider = DoubleCheck.provider(RtcSyncRepositoryFactory.create(appModule, repositoryFactoryProvider));
    this.clientDeviceRepositoryProvider = DoubleCheck.provider(ClientDeviceRepositoryFactory.create(appModule, repositoryFactoryProvider));
    // The Rabbit and Mouse services share the type SynthesisService, so swapping these two fields
    // or their arguments still compiles but hands each use case the wrong service.
    this.rabbitSynthesisProvider = DoubleCheck.provider(RabbitVehicleDataControllerFactory.create(appModule, RabbitSynthesisServiceProvider.getInstance()));
    this.mouseSynthesisProvider = DoubleCheck.provider(MouseVehicleDataControllerFactory.create(appModule, UnsupportedSynthesisServiceProvider.getInstance()));
  }

  @Override
  public final KaasBleClient getBleClient() {
    // The same memoized client the injected use cases hold, so callers see the connection state
    // those use cases drive.
    return bleClientProvider.get();
  }

  @Override
  public final RestApi getRestApi() {
    // The same memoized instance that OpenSessionUseCase receives during injection.
    return restApiProvider.get();
  }

  @Override
  public final boolean isReady() {
    // Not memoized: each call asks IsDebugFactory.provideIsDebug with the module again and returns
    // whatever boolean it gives.
    return IsDebugFactory.provideIsDebug(appModule);
  }

  @Override
  public final void inject(KAAS kaas) {
    // Discards the returned instance; injection happens in place on the caller's KAAS.
    injectKaas(kaas);
  }

  /**
   * The first call resolves every singleton the use cases need. Later calls for another KAAS reuse
   * those singletons but build new use cases.
   */
  private KAAS injectKaas(KAAS instance) {
    // These singletons are read once into locals so every use case below receives the same
    // objects; on a first injection these calls are what create them.
    ThreadExecutor executor = executorProvider.get();
    SchedulerProvider schedulers = schedulerProvider.get();
    KaasPreferences preferences = dataSourceProvider.get();
    KaasBleClient bleClient = bleClientProvider.get();
    SecurityController securityController = securityControllerProvider.get();
    VirtualKeyRepository virtualKeyRepository = virtualKeyRepositoryProvider.get();
    // One converter per injection, shared by the key filter and the four key use cases that take
    // one, but a new one for each KAAS injected.
    VirtualKeyConverter converter = new VirtualKeyConverter();
    KaasMembersInjector.injectKaasPreferences(instance, preferences);
    KaasMembersInjector.injectSensitivePreferences(instance, cacheProvider.get());
    KaasMembersInjector.injectGetSessionRequestToken(instance, createGetSessionRequestTokenUseCase());
    // cacheProvider is memoized, so this is the same sensitive-preferences object injected two
    // lines above.
    KaasMembersInjector.injectOpenSession2(instance, new OpenSessionUseCase(executor, schedulers, preferences, cacheProvider.get(), restApiProvider.get()));
    KaasMembersInjector.injectCloseSession2(instance, createCloseSessionUseCase());
    // Builds its own time, message and command synchronizers, which no other injected object
    // shares.
    KaasMembersInjector.setConnectVehicle(instance, new ConnectVehicleUseCase(executor, schedulers, preferences, bleClient, virtualKeyRepository, createSelectedVirtualKeyProvider(), new RtcTimeSync(contextProvider.get(), rtcSyncRepositoryProvider.get()), securityController, new EcuCommandSender(ecuCommandRepositoryProvider.get()), new EcuMessageSync(ecuMessageRepositoryProvider.get())));
    KaasMembersInjector.injectScanVehicle(instance, new ScanVehicleUseCase(executor, schedulers, preferences, bleClient, createSelectedVirtualKeyProvider()));
    KaasMembersInjector.setConnectionStateChanged2(instance, new ConnectionStateChangedUseCase(executor, schedulers, preferences, createSelectedVirtualKeyProvider(), bleClient));
    KaasMembersInjector.injectConnectionState(instance, new ConnectionStateUseCase(executor, schedulers, preferences, createSelectedVirtualKeyProvider(), bleClient));
    // Receives its own close-session use case, as do the create, revoke, update and create-token
    // use cases below; six separate close-session instances exist after one injection.
    KaasMembersInjector.setGetVirtualKeys(instance, new GetVirtualKeysUseCase(executor, schedulers, securityController, preferences, new VirtualKeyFilter(converter), virtualKeyRepository, ecuMessageRepositoryProvider.get(), createCloseSessionUseCase(), createSelectedVirtualKeyProvider(), bleClient));
    KaasMembersInjector.setGetSelectedVirtualKey2(instance, new GetSelectedVirtualKeyUseCase(executor, schedulers, preferences, converter, createSelectedVirtualKeyProvider()));
    KaasMembersInjector.injectSelectVirtualKey(instance, new SelectVirtualKeyUseCase(executor, schedulers, preferences, converter, virtualKeyRepository, createDisconnectVehicleUseCase()));
    KaasMembersInjector.setSendCommand2(instance, new SendCommandUseCase(executor, schedulers, preferences, createSelectedVirtualKeyProvider(), securityController));
    KaasMembersInjector.injectCreateVirtualKey(instance, new CreateVirtualKeyUseCase(executor, schedulers, preferences, converter, virtualKeyRepository, createCloseSessionUseCase()));
    KaasMembersInjector.setRevokeVirtualKey(instance, new RevokeVirtualKeyUseCase(executor, schedulers, preferences, virtualKeyRepository, createCloseSessionUseCase()));
    KaasMembersInjector.setUpdateVirtualKey(instance, new UpdateVirtualKeyUseCase(executor, schedulers, preferences, converter, virtualKeyRepository, createCloseSessionUseCase()));
    // Rabbit then Mouse is the argument order for all four vehicle data use cases; both are
    // memoized, so every use case shares the same two services.
    KaasMembersInjector.setReadRawVehicleData(instance, new ReadRawVehicleDataUseCase(executor, schedulers, bleClient, createSelectedVirtualKeyProvider(), rabbitSynthesisProvider.get(), mouseSynthesisProvider.get()));
    KaasMembersInjector.setGetVehicleData(instance, GetVehicleDataTaskFactory.newInstance(executor, schedulers, preferences, bleClient, createSelectedVirtualKeyProvider(), rabbitSynthesisProvider.get(), mouseSynthesisProvider.get()));
    KaasMembersInjector.injectDiscoverVehicleData(instance, new DiscoverVehicleDataUseCase(executor, schedulers, preferences, bleClient, createSelectedVirtualKeyProvider(), rabbitSynthesisProvider.get(), mouseSynthesisProvider.get()));
    KaasMembersInjector.setVehicleDataChanged(instance, new VehicleDataChangedUseCase(executor, schedulers, preferences, bleClient, createSelectedVirtualKeyProvider(), rabbitSynthesisProvider.get(), mouseSynthesisProvider.get()));
    // Gets fresh close-session and token use cases, separate from the ones injected into KAAS
    // above.
    KaasMembersInjector.setCreateSessionRequestToken2(instance, new CreateSessionRequestTokenUseCase(executor, schedulers, createCloseSessionUseCase(), createGetSessionRequestTokenUseCase()));
    KaasMembersInjector.setBluetoothStateChanged(instance, new BluetoothStateChangedUseCase(executor, schedulers, preferences, bleClient));
    // A separate disconnect instance from the ones nested in the close-session and select-key use
    // cases, though all act on the same BLE client and preferences.
    KaasMembersInjector.setDisconnectVehicle(instance, createDisconnectVehicleUseCase());
    // The use case gets its repository through member injection after construction, and before it
    // reaches KAAS, so KAAS never holds one without it.
    UpdateClientDeviceUseCase updateClientDevice = new UpdateClientDeviceUseCase(executor, schedulers);
    ClientDeviceTaskMembersInjector.injectRepository(updateClientDevice, clientDeviceRepositoryProvider.get());
    KaasMembersInjector.setUpdateClientDevice(instance, updateClientDevice);
    return instance;
  }

  /**
   * Collects the one required module before building; a builder can be reused, and each build
   * creates a new component.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public final Builder appModule(AppModule appModuleParam) {
      // A null argument throws NullPointerException here, so the field is never set to null;
      // calling again replaces the earlier module.
      this.appModule = Preconditions.checkNotNull(appModuleParam);
      return this;
    }

    public final KaasComponent build() {
      // Throws IllegalStateException if appModule was never called, so the constructor never sees
      // a null module.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerKaasComponent(appModule);
    }
  }
}
