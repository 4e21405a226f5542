/*
 * Builds the repository object graph from a single RepositoryModule and hands the finished
 * repositories to a RepositoryFactory. A caller gets a Builder, supplies the module through
 * command, and build creates the component, whose constructor wires every Provider once in
 * initialize. Most providers are wrapped with DoubleCheck, so each object is created on its first
 * get and the same instance is returned for the life of this component; the five providers read
 * from the module are not wrapped. inject then resolves the client device, ECU command, ECU
 * message, RTC sync and virtual key repositories plus the RestApi and passes each to
 * RepositoryFactoryInjector. One RestApi and one RepositoryDatabase instance are shared by all the
 * sources and caches that depend on them.
 */
package com.solraria.kaas.core.repository.inject.graph.component;

import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.HttpLogLevel;
import com.solraria.kaas.core.repository.RepositoryFactory;
import com.solraria.kaas.core.repository.RepositoryFactoryInjector;
import com.solraria.kaas.core.repository.RtcSyncRepository;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.cache.DeviceCache;
import com.solraria.kaas.core.repository.cache.DeviceCacheImpl;
import com.solraria.kaas.core.repository.cache.DeviceCacheImpl_Factory;
import com.solraria.kaas.core.repository.cache.MessageCache;
import com.solraria.kaas.core.repository.cache.MessageCacheImpl;
import com.solraria.kaas.core.repository.cache.MessageCacheImpl_Factory;
import com.solraria.kaas.core.repository.cache.SharedDeviceCache;
import com.solraria.kaas.core.repository.cache.SharedDeviceCacheImpl;
import com.solraria.kaas.core.repository.cache.SharedDeviceCacheImpl_Factory;
import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;
import com.solraria.kaas.core.repository.data.ClientDeviceDataRepository;
import com.solraria.kaas.core.repository.data.ClientDeviceDataRepositoryFactory;
import com.solraria.kaas.core.repository.data.EcuCommandDataRepository;
import com.solraria.kaas.core.repository.data.EcuCommandDataRepositoryFactory;
import com.solraria.kaas.core.repository.data.EcuMessageDataRepository;
import com.solraria.kaas.core.repository.data.EcuMessageDataRepositoryFactory;
import com.solraria.kaas.core.repository.data.RtcSyncDataRepository;
import com.solraria.kaas.core.repository.data.RtcSyncDataRepositoryFactory;
import com.solraria.kaas.core.repository.data.VirtualKeyDataRepository;
import com.solraria.kaas.core.repository.data.VirtualKeyDataRepositoryFactory;
import com.solraria.kaas.core.repository.data.e.ClientDeviceRemoteDataSource;
import com.solraria.kaas.core.repository.data.e.EcuCommandCoordinator;
import com.solraria.kaas.core.repository.data.e.EcuCommandCoordinatorFactory;
import com.solraria.kaas.core.repository.data.e.EcuMessageGateway;
import com.solraria.kaas.core.repository.data.e.EcuMessageGatewayFactory;
import com.solraria.kaas.core.repository.data.e.EcuMessageVersionFactory;
import com.solraria.kaas.core.repository.data.e.RemoteMessageSourceFactory;
import com.solraria.kaas.core.repository.data.e.RemoteVirtualKeySourceProvider;
import com.solraria.kaas.core.repository.data.e.VirtualKeySourceProvider;
import com.solraria.kaas.core.repository.data.e.VirtualKeyVersionFactory;
import com.solraria.kaas.core.repository.entity.b.EcuMessageMapper;
import com.solraria.kaas.core.repository.entity.b.EcuMessageMapperFactory;
import com.solraria.kaas.core.repository.entity.b.VirtualKeyEntityMapper;
import com.solraria.kaas.core.repository.entity.b.VirtualKeyEntityMapperFactory;
import com.solraria.kaas.core.repository.entity.b.VirtualKeyMapper;
import com.solraria.kaas.core.repository.entity.b.VirtualKeyMapperFactory;
import com.solraria.kaas.core.repository.internal.di.module.CertificatePinnerFactory;
import com.solraria.kaas.core.repository.internal.di.module.DatabaseFactory;
import com.solraria.kaas.core.repository.internal.di.module.EcuCommandCacheFactory;
import com.solraria.kaas.core.repository.internal.di.module.EcuCommandRepositoryFactory;
import com.solraria.kaas.core.repository.internal.di.module.EcuMessageCacheFactory;
import com.solraria.kaas.core.repository.internal.di.module.EcuMessageRepositoryFactory;
import com.solraria.kaas.core.repository.internal.di.module.ErrorsFactory;
import com.solraria.kaas.core.repository.internal.di.module.LogLevelFactory;
import com.solraria.kaas.core.repository.internal.di.module.RepositoryCacheFactory;
import com.solraria.kaas.core.repository.internal.di.module.RepositoryModule;
import com.solraria.kaas.core.repository.internal.di.module.RestApiFactory;
import com.solraria.kaas.core.repository.internal.di.module.RetryNumberFactory;
import com.solraria.kaas.core.repository.internal.di.module.RtcSyncRepositoryFactory;
import com.solraria.kaas.core.repository.internal.di.module.TimeoutCallFactory;
import com.solraria.kaas.core.repository.internal.di.module.VirtualKeyRepositoryFactory;
import com.solraria.kaas.core.repository.mapper.EcuCommandPrivateDataMapper;
import com.solraria.kaas.core.repository.mapper.EcuCommandPrivateDataMapper_Factory;
import com.solraria.kaas.core.repository.net.EcuCommandPrivateRepository_Factory;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.RestApiClient;
import com.solraria.kaas.core.repository.net.d.EcuCommandMapper;
import com.solraria.kaas.core.repository.net.d.EcuCommandMapperFactory;
import com.solraria.kaas.core.repository.net.d.SharedDeviceMapper;
import com.solraria.kaas.core.repository.net.d.SharedDeviceMapperFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class RepositoryComponentImpl implements RepositoryComponent {
  /**
   * The five module-backed providers that follow (Long, Integer, list of Throwables, HttpLogLevel,
   * CertificatePinner) are not wrapped in DoubleCheck, so whether repeated gets return the same
   * value depends on the module.
   */
  private Provider<Long> longProvider;

  private Provider<Integer> integerProvider;

  private Provider<List<Throwable>> throwablesProvider;

  private Provider<HttpLogLevel> httpLogLevelProvider;

  private Provider<CertificatePinner> certificatePinnerProvider;

  /**
   * Supplies the one RestApiClient; RestApiFactory builds the RestApi from it, so this client sits
   * underneath every remote source in the graph.
   */
  private Provider<RestApiClient> netProvider;

  private Provider<RestApi> restApiProvider;

  private Provider<ClientDeviceRemoteDataSource> dataSourceProvider;

  private Provider<ClientDeviceDataRepository> clientDeviceDataRepositoryProvider;

  /**
   * A single database instance on which the device, shared-device and message caches are all
   * built.
   */
  private Provider<RepositoryDatabase> repositoryDatabaseProvider;

  private Provider<DeviceCacheImpl> cacheProvider;

  private Provider<DeviceCache> cacheEcuCommandProvider;

  private Provider<EcuCommandPrivateDataMapper> ecuCommandPrivateDataMapperProvider;

  private Provider<EcuCommandCoordinator> encodedMessageProvider;

  private Provider<EcuCommandDataRepository> ecuCommandDataRepositoryProvider;

  private Provider<EcuCommandRepository> ecuCommandRepositoryProvider;

  private Provider<SharedDeviceCacheImpl> cacheEcuCommandPrivateProvider;

  private Provider<SharedDeviceCache> cacheSharedDeviceIdProvider;

  private Provider<EcuMessageGateway> bluetoothNameProvider;

  private Provider<EcuMessageDataRepository> ecuMessageDataRepositoryProvider;

  private Provider<EcuMessageRepository> ecuMessageRepositoryProvider;

  private Provider<SharedDeviceMapper> sharedDeviceIdProvider;

  private Provider<EcuCommandMapper> ecuCommandNetProvider;

  /**
   * Passed to both the net-layer RtcSyncRepository and the ECU message data repository, so both
   * get the same mapper instance.
   */
  private Provider<EcuMessageMapper> ecuCommandEntityProvider;

  /**
   * Fully qualified because the simple name clashes with the imported
   * com.solraria.kaas.core.repository.RtcSyncRepository; this field holds the net.d type.
   */
  private Provider<com.solraria.kaas.core.repository.net.d.RtcSyncRepository> netSharedDeviceIdProvider;

  private Provider<RemoteVirtualKeySourceProvider> virtualKeyVersionProvider;

  private Provider<RtcSyncDataRepository> rtcSyncDataRepositoryProvider;

  private Provider<RtcSyncRepository> rtcSyncRepositoryProvider;

  private Provider<MessageCacheImpl> ecuMessagePrivateProvider;

  private Provider<MessageCache> cacheSerialNumberProvider;

  private Provider<VirtualKeySourceProvider> ecuMessageVersionProvider;

  private Provider<VirtualKeyMapper> sharedDeviceIdEntityProvider;

  private Provider<VirtualKeyEntityMapper> idEntityProvider;

  private Provider<VirtualKeyDataRepository> virtualKeyDataRepositoryProvider;

  private Provider<VirtualKeyRepository> virtualKeyRepositoryProvider;

  /**
   * Private so instances come only from Builder.build, which has already checked that commandParam
   * is non-null.
   */
  private RepositoryComponentImpl(RepositoryModule commandParam) {

    initialize(commandParam);

  }

  /**
   * The returned Builder needs command called with a module before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each factory captures the Provider fields passed to it at this
   * moment, so a provider must be assigned before any later line uses it, or the dependent factory
   * would hold null. Nothing is constructed here; objects are created lazily on the first get.
   */
  private void initialize(final RepositoryModule commandParam) {
    this.longProvider = TimeoutCallFactory.create(commandParam);
    this.integerProvider = RetryNumberFactory.create(commandParam);
    this.throwablesProvider = ErrorsFactory.create(commandParam);
    this.httpLogLevelProvider = LogLevelFactory.create(commandParam);
    this.certificatePinnerProvider = CertificatePinnerFactory.create(commandParam);
    // Mappers with no inputs come first because the net-layer RTC sync repository and the
    // RestApiClient below take them as arguments.
    this.sharedDeviceIdProvider = DoubleCheck.provider(SharedDeviceMapperFactory.create());
    this.ecuCommandNetProvider = DoubleCheck.provider(EcuCommandMapperFactory.create());
    this.ecuCommandEntityProvider = DoubleCheck.provider(EcuMessageMapperFactory.getInstance());
    this.netSharedDeviceIdProvider = DoubleCheck.provider(com.solraria.kaas.core.repository.net.d.RtcSyncRepositoryFactory.create(ecuCommandNetProvider, ecuCommandEntityProvider));
    // Combines the shared-device and command mappers, the net-layer RTC sync repository and all
    // five module settings; since the result is memoized, those settings are read only when the
    // client is first created.
    this.netProvider = DoubleCheck.provider(EcuCommandPrivateRepository_Factory.create(sharedDeviceIdProvider, ecuCommandNetProvider, netSharedDeviceIdProvider, longProvider, integerProvider, throwablesProvider, httpLogLevelProvider, certificatePinnerProvider));
    // The one RestApi built here feeds the client device source, the command coordinator, the
    // message gateway and both virtual key sources.
    this.restApiProvider = DoubleCheck.provider(RestApiFactory.create(commandParam, netProvider));
    this.dataSourceProvider = DoubleCheck.provider(RemoteMessageSourceFactory.create(restApiProvider));
    this.clientDeviceDataRepositoryProvider = DoubleCheck.provider(ClientDeviceDataRepositoryFactory.create(dataSourceProvider));
    // Wrapped so the module's database is obtained once for this component, on first need, and
    // then reused by all three caches.
    this.repositoryDatabaseProvider = DoubleCheck.provider(DatabaseFactory.create(commandParam));
    this.cacheProvider = DoubleCheck.provider(DeviceCacheImpl_Factory.create(repositoryDatabaseProvider));
    // The module receives the concrete DeviceCacheImpl provider and returns it as the DeviceCache
    // interface; the other two caches and four of the repositories go through the module the same
    // way.
    this.cacheEcuCommandProvider = DoubleCheck.provider(EcuCommandCacheFactory.create(commandParam, cacheProvider));
    this.ecuCommandPrivateDataMapperProvider = DoubleCheck.provider(EcuCommandPrivateDataMapper_Factory.create());
    // ECU command chain: RestApi, device cache and private data mapper form the coordinator, which
    // backs the data repository, which the module exposes as EcuCommandRepository.
    this.encodedMessageProvider = DoubleCheck.provider(EcuCommandCoordinatorFactory.create(restApiProvider, cacheEcuCommandProvider, ecuCommandPrivateDataMapperProvider));
    this.ecuCommandDataRepositoryProvider = DoubleCheck.provider(EcuCommandDataRepositoryFactory.create(encodedMessageProvider));
    this.ecuCommandRepositoryProvider = DoubleCheck.provider(EcuCommandRepositoryFactory.create(commandParam, ecuCommandDataRepositoryProvider));
    this.cacheEcuCommandPrivateProvider = DoubleCheck.provider(SharedDeviceCacheImpl_Factory.create(repositoryDatabaseProvider));
    this.cacheSharedDeviceIdProvider = DoubleCheck.provider(EcuMessageCacheFactory.create(commandParam, cacheEcuCommandPrivateProvider));
    // ECU message chain: the shared-device cache and RestApi form the gateway; the data repository
    // adds the shared EcuMessageMapper before the module exposes it.
    this.bluetoothNameProvider = DoubleCheck.provider(EcuMessageGatewayFactory.create(cacheSharedDeviceIdProvider, restApiProvider));
    this.ecuMessageDataRepositoryProvider = DoubleCheck.provider(EcuMessageDataRepositoryFactory.create(bluetoothNameProvider, ecuCommandEntityProvider));
    this.ecuMessageRepositoryProvider = DoubleCheck.provider(EcuMessageRepositoryFactory.create(commandParam, ecuMessageDataRepositoryProvider));
    // RTC sync chain depends only on RestApi, with no cache in between.
    this.virtualKeyVersionProvider = DoubleCheck.provider(VirtualKeyVersionFactory.create(restApiProvider));
    this.rtcSyncDataRepositoryProvider = DoubleCheck.provider(RtcSyncDataRepositoryFactory.create(virtualKeyVersionProvider));
    this.rtcSyncRepositoryProvider = DoubleCheck.provider(RtcSyncRepositoryFactory.create(commandParam, rtcSyncDataRepositoryProvider));
    // Virtual key chain: the message cache and RestApi form the source, and the data repository
    // combines it with two mappers created without inputs.
    this.ecuMessagePrivateProvider = DoubleCheck.provider(MessageCacheImpl_Factory.create(repositoryDatabaseProvider));
    this.cacheSerialNumberProvider = DoubleCheck.provider(RepositoryCacheFactory.create(commandParam, ecuMessagePrivateProvider));
    this.ecuMessageVersionProvider = DoubleCheck.provider(EcuMessageVersionFactory.create(cacheSerialNumberProvider, restApiProvider));
    this.sharedDeviceIdEntityProvider = DoubleCheck.provider(VirtualKeyMapperFactory.getInstance());
    this.idEntityProvider = DoubleCheck.provider(VirtualKeyEntityMapperFactory.getInstance());
    this.virtualKeyDataRepositoryProvider = DoubleCheck.provider(VirtualKeyDataRepositoryFactory.create(ecuMessageVersionProvider, sharedDeviceIdEntityProvider, idEntityProvider));
    this.virtualKeyRepositoryProvider = DoubleCheck.provider(VirtualKeyRepositoryFactory.create(commandParam, virtualKeyDataRepositoryProvider));
  }

  @Override
  public void inject(RepositoryFactory repositoryFactory) {
    injectRepositoryFactory(repositoryFactory);
  }

  /**
   * The first get on each provider builds its whole dependency chain, so the first inject on a
   * component performs all construction; later calls only return cached instances.
   */
  private RepositoryFactory injectRepositoryFactory(RepositoryFactory instance) {
    // Unlike the other four repositories, the client device data repository goes through no module
    // step, so the data repository itself is injected.
    RepositoryFactoryInjector.injectClientDeviceRepository(instance, clientDeviceDataRepositoryProvider.get());
    RepositoryFactoryInjector.injectEcuCommandRepository(instance, ecuCommandRepositoryProvider.get());
    RepositoryFactoryInjector.injectEcuMessageRepository(instance, ecuMessageRepositoryProvider.get());
    RepositoryFactoryInjector.injectRtcSyncRepository(instance, rtcSyncRepositoryProvider.get());
    RepositoryFactoryInjector.injectVirtualKeyRepository(instance, virtualKeyRepositoryProvider.get());
    RepositoryFactoryInjector.injectRestApi(instance, restApiProvider.get());
    return instance;
  }

  /**
   * Holds the one required input; each build call makes a new component with its own memoized
   * instances over the same module.
   */
  public static final class Builder {
    private RepositoryModule commandHolder;

    private Builder() {
    }

    public Builder command(RepositoryModule commandHolder) {
      // Throws NullPointerException at once on null, so a missing module is caught here rather
      // than when the graph is first used.
      this.commandHolder = Preconditions.checkNotNull(commandHolder);
      return this;
    }

    public RepositoryComponent build() {
      // Throws IllegalStateException when command was never called.
      Preconditions.checkBuilderRequirement(commandHolder, RepositoryModule.class);
      return new RepositoryComponentImpl(commandHolder);
    }
  }
}
