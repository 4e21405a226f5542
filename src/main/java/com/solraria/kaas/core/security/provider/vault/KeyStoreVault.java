/*
 * Stores, checks and recovers wrapped keys using RSA key pairs held in the Android key store, one
 * entry per VaultAuthType alias. loadKeyPair reads the pair for an alias, generating a 2048-bit
 * pair first when the alias is missing, and getOrCreateKeyPair, getState,
 * setAuthenticationRequired and unwrapKey all reach the key store through it. The Cipher object
 * and its method names are reached by reflection, with the names rebuilt from the class's own byte
 * table. Decryption runs on the single cipher cached by BaseVault, so each use initialises and
 * consumes it inside a block synchronized on that cipher.
 */
package com.solraria.kaas.core.security.provider.vault;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;

import com.solraria.kaas.core.security.exception.CorruptedKeystoreException;
import com.solraria.kaas.core.security.exception.NoSecureLockScreenException;
import com.solraria.kaas.core.security.exception.SecurityException;
import com.solraria.kaas.logging.Plop;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.inject.Singleton;
import javax.security.auth.x500.X500Principal;

@Singleton
public final class KeyStoreVault extends BaseVault {
    /**
     * Read only by decode, through the index and offset arguments chosen in cipherClass,
     * initMethod and finalMethod; changing any byte changes the rebuilt names.
     */
    private static byte[] encoded = {66, -100, 127, 82, 15, 5, 21, 1, 31, -11, 33, -64, 63, 25, 17, 1, 14, 5, -55, 31,
            48, 17, 2, 7, 23, 3, 19, 5, -7, 25, 21, -31, 45, 15, -3, 21};
    /**
     * Offset added to or subtracted from the start arguments in cipherClass and finalMethod.
     */
    public static final int DECODE_BASE = 3;

    /**
     * Passed to KeyPairGeneratorSpec.Builder when a missing pair has to be generated.
     */
    private final Context context;
    /**
     * This is state of the single shared instance; it is set by setAuthenticationRequired and read by
     * getState and nowhere else.
     */
    private boolean osAuthentication;

    public KeyStoreVault(final Context pContext) {
        context = pContext;
    }

    /**
     * Rebuilds a name from the encoded table.
     */
    @SuppressWarnings("deprecation")
    private static String decode(final short pStartKey, final byte pIndexKey, final int pLengthKey) {
        // The first character written is pStartKey + 100; every later character adds table[index]
        // - 10 to the previous one, reading the table from pIndexKey + 5 onward.
        int index = pIndexKey + 4;
        int current = pStartKey + 100;
        final byte[] table = encoded;
        // The output is 19 - pLengthKey bytes long, so a pLengthKey of 0 gives 19 characters and
        // 18 gives one character with no table read.
        final byte[] out = new byte[19 - pLengthKey];
        final int last = 18 - pLengthKey;
        int position = 0;
        while (true) {
            out[position] = (byte) current;
            if (position == last) {
                // Returning here, before the next index step, keeps index within the last table
                // entry actually used.
                return new String(out, 0);
            }
            index++;
            position++;
            current = current + table[index] - 10;
        }
    }

    /**
     * Name of the cipher class, looked up by reflection.
     */
    private static String cipherClass() {
        final byte indexKey = (byte) encoded[22];
        // The length argument is derived from the same table byte as the index argument, so
        // editing encoded[22] changes both.
        return decode((byte) (DECODE_BASE + 3), indexKey, (byte) (indexKey - 2));
    }

    /**
     * Name of the cipher initialisation method, looked up by reflection.
     */
    private static String initMethod() {
        return decode((byte) encoded[5], (byte) -encoded[7], (byte) encoded[4]);
    }

    /**
     * Name of the cipher final step method, looked up by reflection.
     */
    private static String finalMethod() {
        final byte indexKey = (byte) encoded[13];
        return decode((byte) (DECODE_BASE - 3), indexKey, (byte) (indexKey >>> 1));
    }

    /**
     * The private key of the active level is used to initialise the cipher for decryption, and a
     * key the store can no longer use surfaces as InvalidKeyException.
     */
    @Override public final VaultState getState() {
        final VaultState vaultState;
        try {
            // Each call goes through loadKeyPair, which creates the entry when it is missing, so
            // checking the state can itself generate the standard pair, and the OS-level pair when
            // authentication is enabled.
            final KeyPair osKeys = osAuthentication ? getOrCreateKeyPair(VaultAuthType.OS_AUTHENTICATION) : null;
            final KeyPair standardKeys = getOrCreateKeyPair(VaultAuthType.NO_AUTHENTICATION);

            // With OS authentication off, osKeys is always null here, so only the standard pair
            // decides this check.
            if (standardKeys == null && osKeys == null) {
                return VaultState.CORRUPTED;
            }

            final Cipher cipher = getCipher();

            //synchronized to avoid race conditions on the shared cipher.
            synchronized (cipher) {
                // Exactly one of these two initialisations runs, selected by osAuthentication, so
                // only the key of the active level is tested.
                if (!osAuthentication && standardKeys != null) {
                    invoke(cipherClass(), initMethod(), new Class<?>[]{int.class, Key.class}, cipher,
                            Cipher.DECRYPT_MODE, standardKeys.getPrivate());
                }
                if (osAuthentication && osKeys != null) {
                    invoke(cipherClass(), initMethod(), new Class<?>[]{int.class, Key.class}, cipher,
                            Cipher.DECRYPT_MODE, osKeys.getPrivate());
                }
                vaultState = VaultState.VALID;
            }
        } catch (final InvalidKeyException pE) {
            // Rejected keys are reported as a state rather than an exception, so callers can reset
            // the vault instead of failing.
            final VaultState state = VaultState.CORRUPTED;
            Plop.e(pE, "Error encrypted keys are not longer valid, vault state %s", state);
            return state;
        } catch (final GeneralSecurityException pE) {
            // Other security failures are rethrown unchanged without being declared.
            throw sneakyThrow(pE);
        }

        return vaultState;
    }

    @Override
    public final void setAuthenticationRequired(final boolean pAuthenticated) {
        // The flag is stored before any key work, so getState sees the new level even if
        // generating the pair below throws.
        osAuthentication = pAuthenticated;
        if (osAuthentication) {
            loadKeyPair(VaultAuthType.OS_AUTHENTICATION);
        }
        loadKeyPair(VaultAuthType.NO_AUTHENTICATION);
    }

    @Override
    final WrappedKey unwrapKey(final byte[] pKey, final boolean pUseOSSecurity) throws CorruptedKeystoreException {
        final VaultAuthType authLevel = pUseOSSecurity ? VaultAuthType.OS_AUTHENTICATION : VaultAuthType.NO_AUTHENTICATION;
        try {
            final KeyPair keyPair = getOrCreateKeyPair(authLevel);
            if (keyPair == null) {
                throw new SecurityException("Could not use Vault Key");
            }
            final PrivateKey privateKey = keyPair.getPrivate();
            final Cipher cipher = getCipher();

            //synchronized to avoid race conditions on the shared cipher.
            synchronized (cipher) {
                // The cipher stays initialised with this private key for both parts only because
                // the whole sequence holds the lock on the shared instance.
                invoke(cipherClass(), initMethod(), new Class<?>[]{int.class, Key.class}, cipher,
                        Cipher.DECRYPT_MODE, privateKey);

                // The packed bytes are split back into the two values that wrapKey joined with
                // WrappedKey.pack.
                final byte[] firstEncodedKey = WrappedKey.readFirstPart(pKey);
                final byte[] secondEncodedKey = WrappedKey.readSecondPart(pKey);

                // Retrieve the key parts
                final Cipher aesCipher1 = getCipher();
                // aesCipher1 and aesCipher2 are the same cached cipher, so both parts are
                // decrypted one after another with the key set above.
                final byte[] firstDecodedKey = (byte[]) invoke(cipherClass(), finalMethod(),
                        new Class<?>[]{byte[].class}, aesCipher1, firstEncodedKey);
                final Cipher aesCipher2 = getCipher();
                final byte[] secondDecryptedKey = (byte[]) invoke(cipherClass(), finalMethod(),
                        new Class<?>[]{byte[].class}, aesCipher2, secondEncodedKey);

                // Part order matches wrapKey, where the first part came from getEncryptedKey and
                // the second from getIv.
                return new WrappedKey(firstDecodedKey, secondDecryptedKey);
            }
        } catch (final BadPaddingException pE) {
            // A padding failure is turned into the declared checked exception, so callers can
            // treat the stored key as corrupted.
            throw new CorruptedKeystoreException("Impossible to extract Vault key");
        } catch (final InvalidKeyException | IllegalBlockSizeException pE) {
            // Key and block-size errors are not treated as corruption and are raised as unchecked
            // security failures.
            throw new SecurityException(pE);
        } catch (final GeneralSecurityException pE) {
            throw sneakyThrow(pE);
        }
    }

    @Override
    final KeyPair loadKeyPair(final VaultAuthType pAuthLevel) {
        try {
            // A fresh key store instance is loaded on each call, so the lookup reflects entries
            // created by earlier calls.
            final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(Vault.LOAD_PARAMETER);

            // Entries are looked up by getAlias(), one per VaultAuthType.
            if (!keyStore.containsAlias(pAuthLevel.getAlias())) {
                // Generate the key pair in the key store
                try {
                    KeyStore.getInstance("AndroidKeyStore").load(Vault.LOAD_PARAMETER);

                    // The certificate is valid from now until 100 years after creation.
                    final Calendar start = new GregorianCalendar();
                    final Calendar end = new GregorianCalendar();
                    end.add(Calendar.YEAR, 100);

                    // The subject is "CN=" plus the alias, with serial number 1 and a 2048-bit
                    // key.
                    final KeyPairGeneratorSpec.Builder builder = new KeyPairGeneratorSpec.Builder(context) // @formatter:off
                            .setAlias(pAuthLevel.getAlias())
                            .setSubject(new X500Principal("CN=" + pAuthLevel.getAlias()))
                            .setSerialNumber(BigInteger.ONE)
                            .setStartDate(start.getTime())
                            .setKeySize(2048)
                            .setEndDate(end.getTime()); // @formatter:on

                    // Encryption is required only when VaultAuthType.isSame reports
                    // OS_AUTHENTICATION as covered by the requested level.
                    if (VaultAuthType.isSame(VaultAuthType.OS_AUTHENTICATION, pAuthLevel)) {
                        builder.setEncryptionRequired();
                    }

                    // Generating through the AndroidKeyStore provider stores the pair under the
                    // builder's alias; the returned pair is not kept, since the entry is read back
                    // below.
                    final KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                    keyPairGenerator.initialize(builder.build());
                    keyPairGenerator.generateKeyPair();
                } catch (final IllegalStateException pE) {
                    /*
                     * If the phone is not protected (absence of PIN, password, ...) a
                     * key can't be generated, so this is forwarded to the caller.
                     */
                    Plop.w("Phone is not protected but requires offline security");
                    // Raised when the device has no secure lock screen, because the generator
                    // refuses to create the key in that case.
                    throw new NoSecureLockScreenException(pE.getMessage());
                } catch (final IOException | CertificateException |
                        NoSuchAlgorithmException | InvalidAlgorithmParameterException | NoSuchProviderException |
                        KeyStoreException pE) {
                    Plop.e(pE, "Error while generating Vault key `%s`", pAuthLevel.getAlias());
                    throw new SecurityException(pE);
                }
            }

            // Output the key pair content
            final KeyStore.PrivateKeyEntry keyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(pAuthLevel.getAlias(), null);
            // The public key is taken from the entry's certificate, because a private key entry
            // holds only the private key and its certificate chain.
            return new KeyPair(keyEntry.getCertificate().getPublicKey(), keyEntry.getPrivateKey());
        } catch (final KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | UnrecoverableEntryException pE) {
            Plop.e(pE, "Failed to get entry `%s`", pAuthLevel.getAlias());
            // Any failure to load the store or read the entry becomes an unchecked
            // SecurityException naming the alias in the log.
            throw new SecurityException(pE);
        }
    }

    @Override
    final KeyPair getOrCreateKeyPair(final VaultAuthType pAuthLevel) {
        // Both abstract hooks behave the same here: loading already creates a missing pair.
        return loadKeyPair(pAuthLevel);
    }

}
