package com.solraria.kaas.core.repository.net;

import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.HttpLogLevel;
import com.solraria.kaas.core.repository.net.store.AuthStore;
import com.solraria.kaas.core.repository.net.store.DeviceStore;
import com.solraria.kaas.core.repository.net.store.SessionStore;

import java.util.List;

import javax.inject.Provider;

/**
 * Keeps providers rather than values, so each dependency is resolved anew on every get().
 */
public final class EcuCommandPrivateRepository_Factory implements Provider<EcuCommandPrivateRepository> {
  private final Provider<AuthStore> mAuthStoreProvider;

  private final Provider<SessionStore> mSessionStoreProvider;

  private final Provider<DeviceStore> mDeviceStoreProvider;

  private final Provider<Long> mTimeoutMillisProvider;

  private final Provider<Integer> mRetryCountProvider;

  private final Provider<List<Throwable>> mErrorsProvider;

  private final Provider<HttpLogLevel> mLogLevelProvider;

  private final Provider<CertificatePinner> mCertificatePinnerProvider;

  /**
   * Private; instances are obtained through create.
   */
  private EcuCommandPrivateRepository_Factory(Provider<AuthStore> authStoreProvider,
                            Provider<SessionStore> sessionStoreProvider, Provider<DeviceStore> deviceStoreProvider,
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
  public final EcuCommandPrivateRepository get() {
    // Every call builds a new repository, pulling a value from each provider at that moment.
    // Arguments must stay in the constructor's parameter order, since the two store and the two
    // numeric parameters could be swapped unnoticed if types match.
    return new EcuCommandPrivateRepository(
        mAuthStoreProvider.get(),
        mSessionStoreProvider.get(), mDeviceStoreProvider.get(), mTimeoutMillisProvider.get(),
        mRetryCountProvider.get(), mErrorsProvider.get(), mLogLevelProvider.get(),
        mCertificatePinnerProvider.get());
  }

  /**
   * No null checks are made; a null provider only fails with NullPointerException once get() is
   * called.
   */
  public static EcuCommandPrivateRepository_Factory create(Provider<AuthStore> authStoreProvider,
                                         Provider<SessionStore> sessionStoreProvider,
                                         Provider<DeviceStore> deviceStoreProvider,
                                         Provider<Long> timeoutMillisProvider,
                                         Provider<Integer> retryCountProvider,
                                         Provider<List<Throwable>> errorsProvider,
                                         Provider<HttpLogLevel> logLevelProvider,
                                         Provider<CertificatePinner> certificatePinnerProvider) {
    return new EcuCommandPrivateRepository_Factory(authStoreProvider, sessionStoreProvider, deviceStoreProvider,
        timeoutMillisProvider, retryCountProvider, errorsProvider, logLevelProvider, certificatePinnerProvider);
  }
}
