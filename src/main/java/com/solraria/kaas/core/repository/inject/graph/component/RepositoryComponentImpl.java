package com.solraria.kaas.core.repository.inject.graph.component;

import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.HttpLogLevel;
import com.solraria.kaas.core.repository.RepositoryFactory;
import com.solraria.kaas.core.repository.RepositoryFactoryInjector;
import com.solraria.kaas.core.repository.RtcSyncRepository;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.cache.EcuCommandCache;
import com.solraria.kaas.core.repository.cache.EcuCommandDao;
import com.solraria.kaas.core.repository.cache.EcuCommandDaoFactory;
import com.solraria.kaas.core.repository.cache.EcuMessageCache;
import com.solraria.kaas.core.repository.cache.EcuMessageDao;
import com.solraria.kaas.core.repository.cache.EcuMessageDaoFactory;
import com.solraria.kaas.core.repository.cache.VirtualKeyCache;
import com.solraria.kaas.core.repository.cache.VirtualKeyDao;
import com.solraria.kaas.core.repository.cache.VirtualKeyDaoFactory;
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
import com.solraria.kaas.core.repository.data.store.ClientDeviceDataStore;
import com.solraria.kaas.core.repository.data.store.ClientDeviceDataStoreFactory;
import com.solraria.kaas.core.repository.data.store.EcuCommandDataStore;
import com.solraria.kaas.core.repository.data.store.EcuCommandDataStoreFactory;
import com.solraria.kaas.core.repository.data.store.EcuMessageDataStore;
import com.solraria.kaas.core.repository.data.store.EcuMessageDataStoreFactory;
import com.solraria.kaas.core.repository.data.store.RtcSyncDataStore;
import com.solraria.kaas.core.repository.data.store.RtcSyncDataStoreFactory;
import com.solraria.kaas.core.repository.data.store.VirtualKeyDataStore;
import com.solraria.kaas.core.repository.data.store.VirtualKeyDataStoreFactory;
import com.solraria.kaas.core.repository.entity.mapping.EntitySerializer;
import com.solraria.kaas.core.repository.entity.mapping.EntitySerializerFactory;
import com.solraria.kaas.core.repository.entity.mapping.VirtualKeyMapper;
import com.solraria.kaas.core.repository.entity.mapping.VirtualKeyMapperFactory;
import com.solraria.kaas.core.repository.entity.mapping.VirtualKeyParser;
import com.solraria.kaas.core.repository.entity.mapping.VirtualKeyParserFactory;
import com.solraria.kaas.core.repository.inject.graph.module.ProvideCertificatePinnerFactory;
import com.solraria.kaas.core.repository.inject.graph.module.ProvideEcuCommandCacheFactory;
import com.solraria.kaas.core.repository.inject.graph.module.ProvideEcuCommandRepositoryFactory;
import com.solraria.kaas.core.repository.inject.graph.module.ProvideEcuMessageCacheFactory;
import com.solraria.kaas.core.repository.inject.graph.module.ProvideEcuMessageRepositoryFactory;
import com.solraria.kaas.core.repository.inject.graph.module.ProvideHttpLogLevelFactory;
import com.solraria.kaas.core.repository.inject.graph.module.ProvideIntegerFactory;
import com.solraria.kaas.core.repository.inject.graph.module.ProvideLongFactory;
import com.solraria.kaas.core.repository.inject.graph.module.ProvideRepositoryDatabaseFactory;
import com.solraria.kaas.core.repository.inject.graph.module.ProvideRestApiFactory;
import com.solraria.kaas.core.repository.inject.graph.module.ProvideRtcSyncRepositoryFactory;
import com.solraria.kaas.core.repository.inject.graph.module.ProvideThrowablesFactory;
import com.solraria.kaas.core.repository.inject.graph.module.ProvideVirtualKeyCacheFactory;
import com.solraria.kaas.core.repository.inject.graph.module.ProvideVirtualKeyRepositoryFactory;
import com.solraria.kaas.core.repository.inject.graph.module.RepositoryModule;
import com.solraria.kaas.core.repository.mapper.EcuCommandPrivateDataMapper;
import com.solraria.kaas.core.repository.mapper.EcuCommandPrivateDataMapperFactory;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.RestClient;
import com.solraria.kaas.core.repository.net.RestClientFactory;
import com.solraria.kaas.core.repository.net.support.RequestHeaders;
import com.solraria.kaas.core.repository.net.support.RequestHeadersFactory;
import com.solraria.kaas.core.repository.net.support.ResponseConverter;
import com.solraria.kaas.core.repository.net.support.ResponseConverterFactory;
import com.solraria.kaas.core.repository.net.support.ResponseHandler;
import com.solraria.kaas.core.repository.net.support.ResponseHandlerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

/**
 * Object graph for the repository layer. Every binding except the five plain module values is
 * wrapped in DoubleCheck, so it is built on its first get() and then shared for the life of this
 * component. A second component builds its own separate set, including its own database and REST
 * client.
 */
public final class RepositoryComponentImpl implements RepositoryComponent {
  private Provider<Long> longProvider;

  private Provider<Integer> integerProvider;

  private Provider<List<Throwable>> throwablesProvider;

  private Provider<HttpLogLevel> httpLogLevelProvider;

  private Provider<CertificatePinner> certificatePinnerProvider;

  private Provider<RestClient> netProvider;

  private Provider<RestApi> restApiProvider;

  private Provider<ClientDeviceDataStore> dataSourceProvider;

  private Provider<ClientDeviceDataRepository> clientDeviceDataRepositoryProvider;

  private Provider<RepositoryDatabase> repositoryDatabaseProvider;

  private Provider<EcuCommandDao> cacheProvider;

  private Provider<EcuCommandCache> cacheEcuCommandProvider;

  private Provider<EcuCommandPrivateDataMapper> ecuCommandPrivateDataMapperProvider;

  private Provider<EcuCommandDataStore> encodedMessageProvider;

  private Provider<EcuCommandDataRepository> ecuCommandDataRepositoryProvider;

  private Provider<EcuCommandRepository> ecuCommandRepositoryProvider;

  private Provider<EcuMessageDao> cacheEcuCommandPrivateProvider;

  private Provider<EcuMessageCache> cacheSharedDeviceIdProvider;

  private Provider<EcuMessageDataStore> bluetoothNameProvider;

  private Provider<EcuMessageDataRepository> ecuMessageDataRepositoryProvider;

  private Provider<EcuMessageRepository> ecuMessageRepositoryProvider;

  private Provider<RequestHeaders> sharedDeviceIdProvider;

  private Provider<ResponseHandler> ecuCommandNetProvider;

  private Provider<EntitySerializer> ecuCommandEntityProvider;

  private Provider<ResponseConverter> netSharedDeviceIdProvider;

  private Provider<RtcSyncDataStore> virtualKeyVersionProvider;

  private Provider<RtcSyncDataRepository> rtcSyncDataRepositoryProvider;

  private Provider<RtcSyncRepository> rtcSyncRepositoryProvider;

  private Provider<VirtualKeyDao> ecuMessagePrivateProvider;

  private Provider<VirtualKeyCache> cacheSerialNumberProvider;

  private Provider<VirtualKeyDataStore> ecuMessageVersionProvider;

  private Provider<VirtualKeyMapper> sharedDeviceIdEntityProvider;

  private Provider<VirtualKeyParser> idEntityProvider;

  private Provider<VirtualKeyDataRepository> virtualKeyDataRepositoryProvider;

  private Provider<VirtualKeyRepository> virtualKeyRepositoryProvider;

  /**
   * Only reachable through Builder, which has already rejected a missing or null module.
   */
  private RepositoryComponentImpl(RepositoryModule commandParam) {

    initialize(commandParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only wires providers; no repository, client or database is constructed here. Order matters:
   * each factory keeps the provider object it is given, so a field must be assigned before any
   * later line passes it in. Moving a line above the lines that assign its inputs would hand that
   * factory a null provider.
   */
  private void initialize(final RepositoryModule commandParam) {
    // These five are not memoized: each get() asks the module again, so RestClientFactory receives
    // whatever the module returns at that moment.
    this.longProvider = ProvideLongFactory.create(commandParam);
    this.integerProvider = ProvideIntegerFactory.create(commandParam);
    this.throwablesProvider = ProvideThrowablesFactory.create(commandParam);
    this.httpLogLevelProvider = ProvideHttpLogLevelFactory.create(commandParam);
    this.certificatePinnerProvider = ProvideCertificatePinnerFactory.create(commandParam);
    // Headers, response handler and serializer take no inputs and are wired first because the
    // converter and REST client below depend on them.
    this.sharedDeviceIdProvider = DoubleCheck.provider(RequestHeadersFactory.create());
    this.ecuCommandNetProvider = DoubleCheck.provider(ResponseHandlerFactory.create());
    // This single serializer is shared by the response converter and by EcuMessageDataRepository.
    this.ecuCommandEntityProvider = DoubleCheck.provider(EntitySerializerFactory.create());
    this.netSharedDeviceIdProvider = DoubleCheck.provider(ResponseConverterFactory.create(ecuCommandNetProvider, ecuCommandEntityProvider));
    // The REST client combines the shared headers, handler and converter with the five unmemoized
    // module values.
    this.netProvider = DoubleCheck.provider(RestClientFactory.create(sharedDeviceIdProvider, ecuCommandNetProvider, netSharedDeviceIdProvider, longProvider, integerProvider, throwablesProvider, httpLogLevelProvider, certificatePinnerProvider));
    // One RestApi instance backs the client-device, ECU command, ECU message, RTC sync and
    // virtual-key stores, and is also handed straight to RepositoryFactory.
    this.restApiProvider = DoubleCheck.provider(ProvideRestApiFactory.create(commandParam, netProvider));
    this.dataSourceProvider = DoubleCheck.provider(ClientDeviceDataStoreFactory.create(restApiProvider));
    this.clientDeviceDataRepositoryProvider = DoubleCheck.provider(ClientDeviceDataRepositoryFactory.create(dataSourceProvider));
    // One database per component; the ECU command, ECU message and virtual-key DAOs all come from
    // it.
    this.repositoryDatabaseProvider = DoubleCheck.provider(ProvideRepositoryDatabaseFactory.create(commandParam));
    this.cacheProvider = DoubleCheck.provider(EcuCommandDaoFactory.create(repositoryDatabaseProvider));
    // The module step sits between the DAO and the data store, so RepositoryModule decides which
    // cache the store sees.
    this.cacheEcuCommandProvider = DoubleCheck.provider(ProvideEcuCommandCacheFactory.create(commandParam, cacheProvider));
    this.ecuCommandPrivateDataMapperProvider = DoubleCheck.provider(EcuCommandPrivateDataMapperFactory.create());
    this.encodedMessageProvider = DoubleCheck.provider(EcuCommandDataStoreFactory.create(restApiProvider, cacheEcuCommandProvider, ecuCommandPrivateDataMapperProvider));
    this.ecuCommandDataRepositoryProvider = DoubleCheck.provider(EcuCommandDataRepositoryFactory.create(encodedMessageProvider));
    // Each public repository passes through RepositoryModule with its data repository, so the
    // module controls what RepositoryFactory finally receives.
    this.ecuCommandRepositoryProvider = DoubleCheck.provider(ProvideEcuCommandRepositoryFactory.create(commandParam, ecuCommandDataRepositoryProvider));
    this.cacheEcuCommandPrivateProvider = DoubleCheck.provider(EcuMessageDaoFactory.create(repositoryDatabaseProvider));
    this.cacheSharedDeviceIdProvider = DoubleCheck.provider(ProvideEcuMessageCacheFactory.create(commandParam, cacheEcuCommandPrivateProvider));
    this.bluetoothNameProvider = DoubleCheck.provider(EcuMessageDataStoreFactory.create(cacheSharedDeviceIdProvider, restApiProvider));
    this.ecuMessageDataRepositoryProvider = DoubleCheck.provider(EcuMessageDataRepositoryFactory.create(bluetoothNameProvider, ecuCommandEntityProvider));
    this.ecuMessageRepositoryProvider = DoubleCheck.provider(ProvideEcuMessageRepositoryFactory.create(commandParam, ecuMessageDataRepositoryProvider));
    this.virtualKeyVersionProvider = DoubleCheck.provider(RtcSyncDataStoreFactory.create(restApiProvider));
    this.rtcSyncDataRepositoryProvider = DoubleCheck.provider(RtcSyncDataRepositoryFactory.create(virtualKeyVersionProvider));
    this.rtcSyncRepositoryProvider = DoubleCheck.provider(ProvideRtcSyncRepositoryFactory.create(commandParam, rtcSyncDataRepositoryProvider));
    this.ecuMessagePrivateProvider = DoubleCheck.provider(VirtualKeyDaoFactory.create(repositoryDatabaseProvider));
    this.cacheSerialNumberProvider = DoubleCheck.provider(ProvideVirtualKeyCacheFactory.create(commandParam, ecuMessagePrivateProvider));
    this.ecuMessageVersionProvider = DoubleCheck.provider(VirtualKeyDataStoreFactory.create(cacheSerialNumberProvider, restApiProvider));
    this.sharedDeviceIdEntityProvider = DoubleCheck.provider(VirtualKeyMapperFactory.create());
    this.idEntityProvider = DoubleCheck.provider(VirtualKeyParserFactory.create());
    this.virtualKeyDataRepositoryProvider = DoubleCheck.provider(VirtualKeyDataRepositoryFactory.create(ecuMessageVersionProvider, sharedDeviceIdEntityProvider, idEntityProvider));
    this.virtualKeyRepositoryProvider = DoubleCheck.provider(ProvideVirtualKeyRepositoryFactory.create(commandParam, virtualKeyDataRepositoryProvider));
  }

  @Override
  public void inject(RepositoryFactory repositoryFactory) {
    injectRepositoryFactory(repositoryFactory);
  }

  /**
   * The order of these calls sets construction order: the first get() builds the REST chain and
   * each later get() reuses it. Injecting another RepositoryFactory, or the same one again, sets
   * the same shared instances, not new ones. The returned instance is the argument itself.
   */
  private RepositoryFactory injectRepositoryFactory(RepositoryFactory instance) {
    RepositoryFactoryInjector.injectClientDeviceRepository(instance, clientDeviceDataRepositoryProvider.get());
    RepositoryFactoryInjector.injectEcuCommandRepository(instance, ecuCommandRepositoryProvider.get());
    RepositoryFactoryInjector.injectEcuMessageRepository(instance, ecuMessageRepositoryProvider.get());
    RepositoryFactoryInjector.injectRtcSyncRepository(instance, rtcSyncRepositoryProvider.get());
    RepositoryFactoryInjector.injectVirtualKeyRepository(instance, virtualKeyRepositoryProvider.get());
    RepositoryFactoryInjector.injectRestApi(instance, restApiProvider.get());
    return instance;
  }

  /**
   * The only way to obtain a component; command() must be called before build().
   */
  public static final class Builder {
    private RepositoryModule commandHolder;

    private Builder() {
    }

    /**
     * A null module throws immediately rather than at build time. Calling this twice keeps only
     * the last module.
     */
    public Builder command(RepositoryModule commandHolder) {
      this.commandHolder = Preconditions.checkNotNull(commandHolder);
      return this;
    }

    public RepositoryComponent build() {
      // Throws if command() was never called, so the constructor never receives a null module.
      Preconditions.checkBuilderRequirement(commandHolder, RepositoryModule.class);
      return new RepositoryComponentImpl(commandHolder);
    }
  }
}
