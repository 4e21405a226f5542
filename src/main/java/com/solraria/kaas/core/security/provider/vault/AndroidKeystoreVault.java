/*
 * Keeps RSA key pairs in the Android KeyStore under the alias of each VaultAuthType and uses them
 * to check the vault's health and to unwrap stored key material. There is one pair that needs a
 * recent lock-screen authentication and one that does not; the authenticationRequired flag picks
 * which pair getState tests. getOrCreateKeyPair, generateKeyPair and loadKeyPair handle key
 * lifecycle, while getState and unwrapKey work under a lock on the object getCipher returns. Both
 * call cipher methods reflectively by names that decodeName builds. KeyStore failures are mapped
 * to VaultState values or to the library's own security exceptions.
 */
package com.solraria.kaas.core.security.provider.vault;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;
import android.security.keystore.UserNotAuthenticatedException;

import com.solraria.kaas.core.security.exception.CorruptedKeystoreException;
import com.solraria.kaas.core.security.exception.NoSecureLockScreenException;
import com.solraria.kaas.logging.Plop;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.inject.Singleton;

/**
 * Implementation of the vault service using the Android KeyStore.
 */
@Singleton
public final class AndroidKeystoreVault extends
BaseVault {

    /**
     * Byte table that decodeName reads as successive differences; single entries are also negated
     * or offset to form the arguments passed to decodeName.
     */
    private static byte[] encodedNames = {43, -89, -3, -31, -15, -5, -21, -1, -31, 11, -33, 64, -63, -25, -17, -1,
            -14, -5, 55, -31, -48, -17, -2, -7, -23, -3, -19, -5, 7, -25, -21, 31, -45, -15, 3, -21};

    /**
     * Seed for decodeName calls, used shifted right or left by one; it is assigned in the static
     * block below.
     */
    public static final int KEY_SEED;

    /**
     * Selects which key pair getState tests. It is false until setAuthenticationRequired is called
     * and is read without synchronization.
     */
    private boolean authenticationRequired;

    /**
     * Lifetime of one lock-screen authentication, given to generateKeyPair for the
     * OS_AUTHENTICATION key only.
     */
    private final int authValiditySeconds;

    static {
        KEY_SEED = 13;
    }

    /**
     * The validity window is fixed per instance; a changed value only affects keys generated
     * afterwards.
     */
    public AndroidKeystoreVault(int authValiditySeconds) {
        this.authValiditySeconds = authValiditySeconds;
    }

    /**
     * Opens the Android KeyStore and checks the alias. Any load or lookup failure is logged and
     * reported as absent, so callers fall through to generating a new pair.
     */
    private static boolean keyExists(final VaultAuthType vaultAuthType) {
        try {
            final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(Vault.LOAD_PARAMETER);
            return keyStore.containsAlias(vaultAuthType.getAlias());
        } catch (final KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            Plop.e(e, "Cannot check if KeyPair `%s` is already present in the Keystore", vaultAuthType.getAlias());
            return false;
        }
    }

    // Decodes a name from the encoded table
    private static String decodeName(byte KEY_SEED_DECODE, int initialval, short size) {
        // Builds a string of 19 - size bytes. The first byte is KEY_SEED_DECODE + 100, and each
        // later byte is the previous one minus keys[idx] minus 10, with idx starting at 30 -
        // initialval and moving forward one entry per byte. For example, size 5 yields 14 bytes
        // that read 13 table entries. Byte arithmetic wraps, and the String constructor with high
        // byte 0 maps each byte to one char.
        byte[] keys = encodedNames;
        int seed = KEY_SEED_DECODE + 100;
        int idx = 30 - initialval;
        byte[] deduced_char = new byte[19 - size];
        int last_index = 18 - size;
        int first_index = -1;
        if (keys == null) {
            seed = seed - last_index - 10;
            idx++;
        }
        // The loop ends as soon as the last slot is filled, so it reads one table entry fewer than
        // the length of the string.
        while (true) {
            first_index++;
            deduced_char[first_index] = (byte) seed;
            if (first_index == last_index) {
                return new String(deduced_char, 0);
            }
            seed = seed - keys[idx] - 10;
            idx++;
        }
    }

    /**
     * Missing pairs mean CORRUPTED; otherwise the chosen private key is tried on the shared
     * cipher. A pending authentication still counts as VALID, and a key rejected as invalid counts
     * as CORRUPTED.
     */
    @Override
    public final Vault.VaultState getState() {
        try {
            try {
                final KeyPair oSAuthenticateKeyPair = loadKeyPair(VaultAuthType.OS_AUTHENTICATION);
                final KeyPair noAuthenticateKeyPair = loadKeyPair(VaultAuthType.NO_AUTHENTICATION);
                // Only when both pairs are missing or unrecoverable is the vault reported lost;
                // one surviving pair is enough to go on.
                if (noAuthenticateKeyPair == null && oSAuthenticateKeyPair == null) {
                    return Vault.VaultState.CORRUPTED;
                } else {
                    // All cipher use is serialized on the object getCipher returns, so this check
                    // cannot interleave with an unwrapKey on the same cipher.
                    synchronized (getCipher()) {
                        // If the flag selects a pair that failed to load, no key is tested and
                        // VALID is still returned.
                        if (!authenticationRequired && noAuthenticateKeyPair != null) {
                            final Cipher cipher = getCipher();
                            final PrivateKey privateKey = noAuthenticateKeyPair.getPrivate();
                            try {
                                final Object[] args = new Object[2];
                                args[1] = privateKey;
                                args[0] = 2;
                                // Resolves a class and a method taking an int and a Key from
                                // decoded names, then calls it on the cipher with 2 and the
                                // private key.
                                Class.forName(decodeName((byte) (KEY_SEED >>> 1), (byte) -encodedNames[24], (byte) (encodedNames[7] + 1)))
                                        .getMethod(decodeName((byte) -encodedNames[5], (byte) (KEY_SEED << 1), (byte) -encodedNames[4]), int.class, Key.class)
                                        .invoke(cipher, args);
                            } catch (final Throwable throwable) {
                                // Reflection wraps errors from the called method, so the cause is
                                // thrown instead; this lets keystore exceptions reach the typed
                                // catches below.
                                final Throwable innerThrowable = throwable.getCause();
                                if (innerThrowable != null) {
                                    throw innerThrowable;
                                } else {
                                    throw throwable;
                                }
                            }
                        }
                        if (authenticationRequired && oSAuthenticateKeyPair != null) {
                            final Cipher cipher = getCipher();
                            final PrivateKey privateKey = oSAuthenticateKeyPair.getPrivate();
                            try {
                                final Object[] args = new Object[2];
                                args[1] = privateKey;
                                args[0] = 2;
                                Class.forName(decodeName((byte) (KEY_SEED >>> 1), (byte) -encodedNames[24], (byte) (encodedNames[7] + 1)))
                                        .getMethod(decodeName((byte) -encodedNames[5], (byte) (KEY_SEED << 1), (byte) -encodedNames[4]), int.class, Key.class)
                                        .invoke(cipher, args);
                            } catch (final Throwable throwable) {
                                final Throwable innerThrowable = throwable.getCause();
                                if (innerThrowable != null) {
                                    throw innerThrowable;
                                } else {
                                    throw throwable;
                                }
                            }
                        }
                        return Vault.VaultState.VALID;
                    }
                }
            } catch (UserNotAuthenticatedException e) {
                // The key is intact and only waits for the user to authenticate.
                return Vault.VaultState.VALID;
            } catch (InvalidKeyException e) {
                // Caught after UserNotAuthenticatedException, its subclass, so only keys the
                // KeyStore truly rejects are reported as corrupted.
                Plop.e(e, "Error encrypted keys are not longer valid, vault state %s", Vault.VaultState.CORRUPTED);
                return Vault.VaultState.CORRUPTED;

            }
        } catch (final Throwable throwable) {
            // Anything else leaves as an unchecked throw through rethrow, without being declared.
            throw rethrow(throwable);
        }

    }

    /**
     * Generates the pair if the alias is absent, then loads it. A pair that exists but cannot be
     * loaded is regenerated once, which replaces the old key under the same alias; a second
     * failure throws CorruptedKeystoreException.
     */
    @Override
    final KeyPair getOrCreateKeyPair(final VaultAuthType vaultAuthType) {
        if (!keyExists(vaultAuthType)) {
            generateKeyPair(vaultAuthType, authValiditySeconds);
        }
        KeyPair keyPair = loadKeyPair(vaultAuthType);
        if (keyPair == null) {
            Plop.w("Force re-generation of KeyPair `%s`", vaultAuthType.getAlias());
            generateKeyPair
            (
                    vaultAuthType,
                    authValiditySeconds
            );
            keyPair = loadKeyPair
                    (
                            vaultAuthType
                    );
        }
        if (keyPair == null) {
            throw new CorruptedKeystoreException("Impossible to recover KeyPair");
        }
        return keyPair;
    }

    //////////////////
    // ENCRYPT/DECRYPT
    //////////////////
    @Override
    final WrappedKey unwrapKey(
            final byte[] data,
            final boolean authenticationRequired
    )
            throws CorruptedKeystoreException {
        try {
            // A true flag uses the lock-screen-protected pair, and false uses the unprotected one;
            // data must be unwrapped with the same choice it was wrapped with.
            final VaultAuthType wrappedKeyVaultAuthType = authenticationRequired ? VaultAuthType.OS_AUTHENTICATION : VaultAuthType.NO_AUTHENTICATION;
            try {
                final KeyPair keyPair = loadKeyPair(wrappedKeyVaultAuthType);
                if (keyPair != null) {
                    // The set-up call and both per-part calls run under one lock, so another
                    // thread cannot change the cipher between them.
                    synchronized (getCipher()) {
                        final Cipher cipher = getCipher();
                        final PrivateKey privateKey = keyPair.getPrivate();
                        try {
                            final Object[] args = new Object[2];
                            args[1] = privateKey;
                            args[0] = 2;
                            // Same reflective call as in getState: the method taking an int and a
                            // Key is invoked with 2 and the private key.
                            Class.forName(decodeName((byte) (KEY_SEED >>> 1), (byte) -encodedNames[24], (byte) (encodedNames[7] + 1)))
                                    .getMethod(decodeName((byte) -encodedNames[5], (byte) (KEY_SEED << 1), (byte) -encodedNames[4]), int.class, Key.class)
                                    .invoke(cipher, args);
                        } catch (final Throwable throwable) {
                            final Throwable innerThrowable = throwable.getCause();
                            if (innerThrowable != null) {
                                throw innerThrowable;
                            } else {
                                throw throwable;
                            }
                        }
                        // Splits the packed input laid out by WrappedKey.pack into its
                        // length-prefixed first part and its trailing second part.
                        final byte[] keyData = WrappedKey.readFirstPart(data);
                        final byte[] iv = WrappedKey.readSecondPart(data);
                        final Cipher keyDataCipher = getCipher();
                        final byte[] encryptedKey;
                        try {
                            final byte methodSeed = (byte) (encodedNames[7] + 1);
                            // Resolves a method taking one byte array and runs the first part
                            // through the cipher; the result becomes the WrappedKey's
                            // encryptedKey.
                            encryptedKey = (byte[]) Class.forName(decodeName((byte) (KEY_SEED >>> 1), (byte) -encodedNames[24], (byte) (encodedNames[7] + 1)))
                                    .getMethod(decodeName(methodSeed, methodSeed, (byte) (methodSeed | 0xc)), byte[].class)
                                    .invoke(keyDataCipher, new Object[]{keyData});
                        } catch (final Throwable throwable) {
                            final Throwable innerThrowable = throwable.getCause();
                            if (innerThrowable != null) {
                                throw
                                        innerThrowable
                                ;
                            } else {
                                throw
                                        throwable
                                ;
                            }
                        }
                        final Cipher ivCipher = getCipher();
                        final byte[] rawKey;
                        try {
                            final byte methodSeed = (byte) (encodedNames[7] + 1);
                            // The second part goes through the same method and becomes the
                            // WrappedKey's iv argument.
                            rawKey = (byte[]) Class.forName(decodeName((byte) (KEY_SEED >>> 1), (byte) -encodedNames[24], (byte) (encodedNames[7] + 1)))
                                    .getMethod(decodeName(methodSeed, methodSeed, (byte) (methodSeed | 0xc)), byte[].class)
                                    .invoke(ivCipher, new Object[]{iv});
                        } catch (final Throwable throwable) {
                            final Throwable innerThrowable = throwable.getCause();
                            if (innerThrowable != null) {
                                throw
                                        innerThrowable
                                ;
                            } else {
                                throw
                                        throwable
                                ;
                            }
                        }
                        return new WrappedKey(encryptedKey, rawKey);
                    }
                } else {
                    // The pair is missing or unrecoverable, so nothing can be unwrapped.
                    throw
                            new com.solraria.kaas.core.security.exception.SecurityException(
                        "Could not use Vault Key"
                    );
                }
            } catch (final UserNotAuthenticatedException e) {
                throw
                        new com.solraria.kaas.core.security.exception.UserNotAuthenticatedException(
                        e.getMessage(),
                        e
                );
            } catch (final IllegalBlockSizeException | BadPaddingException e) {
                // The KeyStore can report an expired authentication only as the cause of a block
                // or padding error, so the cause is checked before the data is declared corrupted.
                if (e.getCause() instanceof UserNotAuthenticatedException) {
                    throw new com.solraria.kaas.core.security.exception.UserNotAuthenticatedException(
                            "User has not been authenticated recently enough",
                            e
                    );
                } else {
                    throw new CorruptedKeystoreException(
                            "Impossible to extract Vault key",
                            e
                    );
                }
            } catch (final GeneralSecurityException e) {
                // Other security errors are logged and surfaced as needing authentication.
                Plop.e(e, "Error when trying to unwrap KeyPair `%s`", wrappedKeyVaultAuthType.getAlias());
                throw new com.solraria.kaas.core.security.exception.UserNotAuthenticatedException(
                        "Error when trying to unwrap KeyPair",
                        e
                );
            }
        } catch (final Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    //////////////////
    // AUTHENTICATION
    //////////////////
    @Override
    public final void setAuthenticationRequired(final boolean authenticationRequired) {
        // Stores the flag, then makes sure the needed pairs exist. The OS key is created only when
        // authentication is required, and the unprotected key is created in both cases.
        this.authenticationRequired = authenticationRequired;
        // trigger creation if missing
        if (authenticationRequired) {
            getOrCreateKeyPair(
                    VaultAuthType.OS_AUTHENTICATION
            );
        }
        getOrCreateKeyPair(
                VaultAuthType.NO_AUTHENTICATION
        );
    }

    //////////////////
    // KEY MANAGEMENT
    //////////////////

    /**
     * Generate a {@link KeyPair} and save it in the AndroidKeyStore.
     */
    private static void generateKeyPair(
            final VaultAuthType vaultAuthType,
            final int
            authenticationValidityDurationSecond
    ) {
        // Builds a 2048-bit RSA pair with PKCS1 encryption padding inside the AndroidKeyStore
        // provider, which stores it under the alias. The OS key needs user authentication lasting
        // the given seconds. From Android N on, enrolling a new biometric does not invalidate the
        // key.
        try {
            final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(Vault.LOAD_PARAMETER);
            final KeyPairGenerator keyGen = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
            final KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(
                    vaultAuthType.getAlias(),
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
                            | KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY
            ).setKeySize(2048)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1);
            if (VaultAuthType.isSame(VaultAuthType.OS_AUTHENTICATION, vaultAuthType)) {
                builder.setUserAuthenticationRequired(true);
                builder.setUserAuthenticationValidityDurationSeconds(authenticationValidityDurationSecond);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setInvalidatedByBiometricEnrollment(false);
            }
            keyGen.initialize(builder.build());
            final KeyPair keyPair = keyGen.generateKeyPair();
            // Reads KeyInfo only to log whether the private key lives in secure hardware; either
            // outcome is accepted.
            final boolean insideSecureHardware = KeyFactory.getInstance(
                    keyPair.getPrivate().getAlgorithm(),
                    "AndroidKeyStore"
            ).getKeySpec(
                    keyPair.getPrivate(),
                    KeyInfo.class
            ).isInsideSecureHardware();
            if (insideSecureHardware) {
                Plop.i("Vault key `%s` created and located in a Secure Hardware", vaultAuthType.getAlias());
            } else {
                Plop.w("Vault key `%s` created but is not located in a Secure Hardware", vaultAuthType.getAlias());
            }
        } catch (final InvalidAlgorithmParameterException e) {
            Plop.w("Phone is not protected but requires offline security");
            throw new NoSecureLockScreenException(
                    e.getMessage()
            );
        } catch (final IOException | CertificateException | NoSuchAlgorithmException | NoSuchProviderException | KeyStoreException | InvalidKeySpecException e) {
            Plop.e(e,"Error when trying to generate Vault KeyPair `%s`",vaultAuthType.getAlias());
            throw new com.solraria.kaas.core.security.exception.SecurityException(
                    e
            );
        }
    }

    /**
     * Loads the KeyPair for the given auth type.
     * <p>
     * This method never creates the keys.
     */
    @Override
    final KeyPair loadKeyPair(
            final VaultAuthType
            vaultAuthType
    ) {
        // Reads the private key with no password and the public key from the alias's certificate.
        // A missing alias has no certificate, so it yields null, just like an unrecoverable entry.
        try {
            try {
                final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(Vault.LOAD_PARAMETER);
                final PrivateKey key = (PrivateKey) keyStore.getKey(vaultAuthType.getAlias(), null);
                final Certificate certificate = keyStore.getCertificate(vaultAuthType.getAlias());
                if (certificate == null) {
                    Plop.e("Cannot extract certificate from Keystore");
                    return null;
                }
                final PublicKey publicKey = certificate.getPublicKey();
                return new KeyPair(publicKey, key);
            } catch (final IOException | CertificateException | NoSuchAlgorithmException | KeyStoreException e) {
                Plop.e(e, "Cannot get the Vault KeyPair `%s`", vaultAuthType.getAlias());
                throw new com.solraria.kaas.core.security.exception.SecurityException(
                        e
                );
            }
        }
        catch(UnrecoverableEntryException e)
        {
            Plop.w("Keypair %s is unrecoverable",vaultAuthType);
            return null;
        }


    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call sites T is inferred as an unchecked type and the cast is erased, so checked
        // throwables pass through undeclared. The return type lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
