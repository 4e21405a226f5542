/*
 * Injection provider that builds a RestApiClient from eight other providers. create stores them in
 * a new factory. Each get call asks every provider for a value and passes the values, by position,
 * to a new client. The factory holds no other state and keeps no client between calls.
 */
package com.solraria.kaas.core.repository.net;

import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.HttpLogLevel;
import com.solraria.kaas.core.repository.net.d.EcuCommandMapper;
import com.solraria.kaas.core.repository.net.d.RtcSyncRepository;
import com.solraria.kaas.core.repository.net.d.SharedDeviceMapper;

import java.util.List;

import javax.inject.Provider;

public final class EcuCommandPrivateRepository_Factory implements Provider<RestApiClient> {
  /**
   * All eight provider fields are final and set once by the private constructor, so a factory
   * never changes after create.
   */
  private final Provider<SharedDeviceMapper> mAuthStoreProvider;

  private final Provider<EcuCommandMapper> mSessionStoreProvider;

  private final Provider<RtcSyncRepository> mDeviceStoreProvider;

  /**
   * The timeout and retry providers are read again on every get call, so a provider that returns
   * different values yields clients with different settings.
   */
  private final Provider<Long> mTimeoutMillisProvider;

  private final Provider<Integer> mRetryCountProvider;

  /**
   * Whatever List<Throwable> this provider returns goes straight to the new client; whether
   * clients share one list depends on that provider.
   */
  private final Provider<List<Throwable>> mErrorsProvider;

  private final Provider<HttpLogLevel> mLogLevelProvider;

  private final Provider<CertificatePinner> mCertificatePinnerProvider;

  /**
   * Private, so instances come only from create.
   */
  private EcuCommandPrivateRepository_Factory(Provider<SharedDeviceMapper> authStoreProvider,
                            Provider<EcuCommandMapper> sessionStoreProvider, Provider<RtcSyncRepository> deviceStoreProvider,
                            Provider<Long> timeoutMillisProvider, Provider<Integer> retryCountProvider,
                            Provider<List<Throwable>> errorsProvider, Provider<HttpLogLevel> logLevelProvider,
                            Provider<CertificatePinner> certificatePinnerProvider) {
    mAuthStoreProvider = authStoreProvider;
    mSessionStoreProvider = sessionStoreProvider;
    mDeviceStoreProvider = deviceStoreProvider;
    mTimeoutMillisProvider = timeoutMillisProvider;
    mRetryCountProvider = retryCountProvider;
    mErrorsProvider = errorsProvider;
    mLogLevelProvider = logLevelProvider;
    mCertificatePinnerProvider = certificatePinnerProvider;
  }

  @Override
  public final RestApiClient get() {
    // Builds a fresh client on each call. Java evaluates the arguments left to right, so the
    // providers are queried in field order, and that order must match the RestApiClient
    // constructor's parameters.
    return new RestApiClient(
        mAuthStoreProvider.get(),
        mSessionStoreProvider.get(), mDeviceStoreProvider.get(), mTimeoutMillisProvider.get(),
        mRetryCountProvider.get(), mErrorsProvider.get(), mLogLevelProvider.get(),
        mCertificatePinnerProvider.get());
  }

  /**
   * Unlike EcuCommandPrivateDataMapper_Factory, this returns a new factory on each call rather
   * than a shared instance.
   */
  public static EcuCommandPrivateRepository_Factory create(Provider<SharedDeviceMapper> authStoreProvider,
                                         Provider<EcuCommandMapper> sessionStoreProvider,
                                         Provider<RtcSyncRepository> deviceStoreProvider,
                                         Provider<Long> timeoutMillisProvider,
                                         Provider<Integer> retryCountProvider,
                                         Provider<List<Throwable>> errorsProvider,
                                         Provider<HttpLogLevel> logLevelProvider,
                                         Provider<CertificatePinner> certificatePinnerProvider) {
    // Forwards the providers in parameter order without null checks, so a null provider fails only
    // when get calls it.
    return new EcuCommandPrivateRepository_Factory(authStoreProvider, sessionStoreProvider, deviceStoreProvider,
        timeoutMillisProvider, retryCountProvider, errorsProvider, logLevelProvider, certificatePinnerProvider);
  }
}
