package com.solraria.kaas.core.repository;

import android.content.Context;

import com.solraria.kaas.core.repository.internal.di.RepositoryComponentHolder;
import com.solraria.kaas.core.repository.net.RestApi;

import java.util.concurrent.TimeUnit;

/**
 * The one entry to the repositories: init builds the repository graph from a Config and injects
 * the repositories and the key server's REST API into this instance.
 */
public enum RepositoryFactory {
    INSTANCE;

    RestApi restApi;
    VirtualKeyRepository virtualKeyRepository;
    EcuMessageRepository ecuMessageRepository;
    EcuCommandRepository ecuCommandRepository;
    RtcSyncRepository rtcSyncRepository;
    ClientDeviceRepository clientDeviceRepository;

    public void init(Config config) {
        RepositoryComponentHolder.initialize(config.context, config.logLevel, config.retryNumber,
                config.errors, config.callTimeoutMillis, config.certificatePinner);
        RepositoryComponentHolder.getComponent().inject(this);
    }

    public RestApi getRestApi() {
        return restApi;
    }

    public VirtualKeyRepository getVirtualKeyRepository() {
        return virtualKeyRepository;
    }

    public EcuMessageRepository getEcuMessageRepository() {
        return ecuMessageRepository;
    }

    public EcuCommandRepository getEcuCommandRepository() {
        return ecuCommandRepository;
    }

    public RtcSyncRepository getRtcSyncRepository() {
        return rtcSyncRepository;
    }

    public ClientDeviceRepository getClientDeviceRepository() {
        return clientDeviceRepository;
    }

    /**
     * Settings of the repository graph. Unset values: no HTTP logging, no retries, no errors to
     * retry on, no call timeout (0), no certificate pins.
     */
    public static final class Config {

        private final Context context;
        private HttpLogLevel logLevel = HttpLogLevel.NONE;
        private int retryNumber;
        private Throwable[] errors = new Throwable[0];
        private long callTimeoutMillis;
        private CertificatePinner certificatePinner;

        public Config(Context context) {
            this.context = context;
        }

        public Config setHttpLoggingLevel(HttpLogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Config setCallTimeout(long timeout, TimeUnit unit) {
            this.callTimeoutMillis = unit.toMillis(timeout);
            return this;
        }

        public Config addCertificatePinner(CertificatePinner certificatePinner) {
            this.certificatePinner = certificatePinner;
            return this;
        }
    }
}
