package com.solraria.kaas.core.security;

import android.content.Context;

import androidx.annotation.Keep;

import com.solraria.kaas.core.security.util.keyguard.KeyguardHelper;
import com.solraria.kaas.core.security.provider.SecurityProvider;

import java.util.concurrent.TimeUnit;

/**
 * Enum singleton: INSTANCE holds at most one SecurityController for the whole app.
 */
@Keep
public enum SecurityFactory {
    INSTANCE;

    private volatile SecurityController securityController;

    /**
     * The single creation point, and it always builds a KeystoreSecurityController from the given
     * Config.
     */
    private SecurityController createController(Config config) {
        return createKeystoreController(config);
    }

    private SecurityController createKeystoreController(Config config) {
        return new SecurityProvider(
                config.context,
                config.tlsHandshakeTimeoutValue,
                config.tlsHandshakeTimeoutUnit,
                config.tlsHandshakeRetryNumber,
                config.tlsHandshakeRetryDelayValue,
                config.tlsHandshakeRetryDelayUnit,
                config.keyPairInRamDurationValue,
                config.keyPairInRamDurationUnit);
    }

    /**
     * Get the singleton {@link SecurityController} instance.
     */
    public final SecurityController getSecurityController(Context context) {
        // Only the first call creates the controller. Later calls return it and ignore their
        // Context.
        if (securityController == null) {
            synchronized (this) {
                if (securityController == null) {
                    // Keyguard validity is set before the controller is built, using the 60-second
                    // default.
                    KeyguardHelper.setKeyguardValidity(context, Config.DEFAULT_KEYGUARD_VALIDITY);

                    Config config = new Config(context);
                    securityController = createController(config);
                }
            }
        }
        return securityController;
    }

    /**
     * Get the singleton {@link SecurityController} instance.
     */
    public final SecurityController getSecurityController(Config config) {
        // Whichever overload runs first decides the setup. A Config passed once the controller
        // exists has no effect.
        if (securityController == null) {
            synchronized (this) {
                if (securityController == null) {
                    // Validity is converted to seconds, e.g. (2, MINUTES) gives 120, and (1500,
                    // MILLISECONDS) truncates to 1.
                    KeyguardHelper.setKeyguardValidity(config.context, config.getKeyguardValidity());

                    securityController = createController(config);
                }
            }
        }
        return securityController;
    }

    @Keep
    public static class Config {

        /**
         * In seconds, matching the default keyguardValidityUnit.
         */
        private static final int DEFAULT_KEYGUARD_VALIDITY = 60;

        private final Context context;
        private int tlsHandshakeTimeoutValue;
        private TimeUnit tlsHandshakeTimeoutUnit;
        private int tlsHandshakeRetryNumber;
        private int tlsHandshakeRetryDelayValue;
        private TimeUnit tlsHandshakeRetryDelayUnit;
        private int keyPairInRamDurationValue;
        private TimeUnit keyPairInRamDurationUnit;
        private int keyguardValidity;
        private TimeUnit keyguardValidityUnit;

        /**
         * Defaults are a 5 s handshake timeout, 0 retries, a 0 ms retry delay, 60 s keyguard
         * validity and a 0 s key pair RAM duration.
         */
        public Config(Context context) {
            this.tlsHandshakeTimeoutValue = 5;
            this.tlsHandshakeTimeoutUnit = TimeUnit.SECONDS;
            this.tlsHandshakeRetryNumber = 0;
            this.tlsHandshakeRetryDelayValue = 0;
            this.tlsHandshakeRetryDelayUnit = TimeUnit.MILLISECONDS;
            this.keyguardValidityUnit = TimeUnit.SECONDS;
            this.keyguardValidity = DEFAULT_KEYGUARD_VALIDITY;
            this.keyPairInRamDurationValue = 0;
            this.keyPairInRamDurationUnit = TimeUnit.SECONDS;

            // Context is the only required value; every other field already has a usable default.
            this.context = Utils.checkNotNull(context, "Context cannot be null");
        }

        /**
         * Get keyguard validity duration in seconds.
         */
        private int getKeyguardValidity() { return (int) keyguardValidityUnit.toSeconds(keyguardValidity); }

        /**
         * Set the time Material key <b>private</b> part is kept alive in RAM.
         *
         * @param duration the time Material key is kept in RAM.
         * @param timeUnit the time unit used to calculate the kept duration.
         * @throws IllegalArgumentException when duration is not strictly greater than zero.
         */
        public Config setKeyPairInRamDuration(final int duration, final TimeUnit timeUnit) {
            // Zero is rejected here, although the default value is 0.
            if (duration <= 0) {
                throw new IllegalArgumentException("Material key in RAM value invalid");
            }
            this.keyPairInRamDurationValue = duration;
            this.keyPairInRamDurationUnit = Utils.checkNotNull(timeUnit, "Unit cannot be null");
            return this;
        }

        /**
         * Set keyguard validity duration.
         *
         * @param keyguardValidity      validity duration
         * @param keyguardValidityUnit  time unit
         * @throws IllegalArgumentException when duration is not strictly greater than zero.
         */
        public Config setKeyguardValidity(
                final int keyguardValidity, final TimeUnit keyguardValidityUnit) {
            // Zero and negative values throw before any field changes.
            if (keyguardValidity <= 0) {
                throw new IllegalArgumentException("Keyguard validity value invalid");
            }
            // The unit is checked before the value is stored, so a null unit leaves both fields
            // unchanged.
            this.keyguardValidityUnit = Utils.checkNotNull(keyguardValidityUnit, "Unit cannot be null");
            this.keyguardValidity = keyguardValidity;
            return this;
        }

        /**
         * Set the number of retry and the delay in between retry of TLS handshake.
         *
         * @param number            the number of retry
         * @param delay             the delay
         * @param timeUnit          the time unit
         * @throws IllegalArgumentException when number or delay is strictly less than zero.
         */
        public Config setTlsHandshakeRetryStrategy(
                final int number, final int delay, final TimeUnit timeUnit) {
            // Zero is allowed for both number and delay, since 0 retries and a 0 delay are the
            // defaults.
            if (number < 0) {
                throw new IllegalArgumentException(
                        "TLS handshake retry number value invalid, min 0.");
            }
            if (delay < 0) {
                throw new IllegalArgumentException(
                        "TLS handshake retry delay value invalid, min 0.");
            }
            // A null unit throws here, before number and delay are assigned.
            this.tlsHandshakeRetryDelayUnit = Utils.checkNotNull(timeUnit, "Unit cannot be null");
            this.tlsHandshakeRetryNumber = number;
            this.tlsHandshakeRetryDelayValue = delay;
            return this;
        }

        /**
         * Set the timeout for the TLS connection. Values must be strictly greater then zero.
         *
         * @param timeout  the timeout
         * @param timeUnit the time unit
         * @throws IllegalArgumentException when timeout is not strictly greater than zero.
         */
        public Config setTlsHandshakeTimeout(final int timeout, final TimeUnit timeUnit) {
            // Unlike the retry setter, a value of zero is rejected.
            if (timeout <= 0) {
                throw new IllegalArgumentException("TLS handshake timeout value invalid");
            }
            this.tlsHandshakeTimeoutValue = timeout;
            this.tlsHandshakeTimeoutUnit = Utils.checkNotNull(timeUnit, "Unit cannot be null");
            return this;
        }
    }
}
