package com.solraria.kaas.core.security.provider.vault;

import com.solraria.kaas.core.security.exception.CorruptedKeystoreException;
import com.solraria.kaas.core.security.exception.SecurityException;
import com.solraria.kaas.logging.Plop;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Base implementation of any Vault will delegate the handling of its elements to this class.
 */
public abstract class BaseVault implements Vault {
    private static byte[] encoded = {40, 62, 16, 63, 15, 5, 21, 8, 25, -33, 47, 15, 11, -9, 23, -1, 12, 1, 31,
            -11, 33, -64, 63, 25, 17, 1, 14, 5, -55, 31, 48, 17, 2, 7, 23, 5, -7, 25, 21, -31, 45, 15, -3, 21};
    public static final int DECODE_SEED = 145;
    private Cipher cipher;

    /**
     * Rebuilds a name from the encoded table.
     */
    @SuppressWarnings("deprecation")
    private static String decode(final int pLengthKey, final byte pIndexKey, final short pStartKey) {
        final byte[] table = encoded;
        // The output length is 19 - pLengthKey and must be at least 1, or out[0] fails. The table
        // is read from 38 - pIndexKey for length - 1 entries, and every one of them must stay
        // inside encoded.
        final int length = 19 - pLengthKey;
        int index = 38 - pIndexKey;
        int current = pStartKey + 100;
        final byte[] out = new byte[length];
        int position = 0;
        out[position++] = (byte) current;
        while (position != length) {
            // Each byte is the previous one plus the table entry minus 10, narrowed to a byte. For
            // example, an entry of 10 repeats the previous byte.
            current = current + table[index] - 10;
            index++;
            out[position++] = (byte) current;
        }
        // The hibyte constructor maps each byte to exactly one char, as value & 0xff, with no
        // charset involved.
        return new String(out, 0);
    }

    /**
     * Name of the cipher class, looked up by reflection.
     */
    private static String cipherClass() {
        return decode((byte) (encoded[17] - 1), (byte) encoded[6], (byte) (encoded[33] - 1));
    }

    /**
     * Looks up a method by reflection and calls it, rethrowing what the called method itself raised.
     */
    static Object invoke(final String pClassName, final String pMethodName, final Class<?>[] pParameterTypes,
            final Object pTarget, final Object... pArgs) throws GeneralSecurityException {
        try {
            return Class.forName(pClassName).getMethod(pMethodName, pParameterTypes).invoke(pTarget, pArgs);
        } catch (final Throwable pE) {
            // Reflective calls wrap whatever the target threw in InvocationTargetException, so the
            // cause is unwrapped. Lookup failures such as ClassNotFoundException have no cause and
            // are rethrown as they are.
            final Throwable cause = pE.getCause() != null ? pE.getCause() : pE;
            // Rethrowing the typed exception lets callers catch InvalidKeyException,
            // BadPaddingException and similar, as if the method had been called directly.
            if (cause instanceof GeneralSecurityException) {
                throw (GeneralSecurityException) cause;
            }
            throw sneakyThrow(cause);
        }
    }

    /**
     * Rethrows the given throwable without having to declare it.
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException sneakyThrow(final Throwable pThrowable) throws T {
        // The cast is unchecked under erasure, so the throwable leaves unchanged. T is inferred as
        // RuntimeException at call sites, so callers need no throws clause. The return type only
        // lets callers write "throw sneakyThrow(...)"; this method never returns.
        throw (T) pThrowable;
    }

    @Override
    public final SealedData wrap(final SealedData pKey, final boolean pUseOSSecurity) {
        if (pKey instanceof WrappedKey) {
            // pKey is updated in place, and the same instance is returned.
            pKey.setBytes(wrapKey((WrappedKey) pKey, pUseOSSecurity));
        } else {
            throw new UnsupportedOperationException("Unknown implementation of LocalKey");
        }
        return pKey;
    }

    /**
     * Helper to always end up with the same {@link javax.crypto.Cipher}.
     */
    final Cipher getCipher() {
        // The cipher is created once and reused by every caller of this instance.
        if (cipher == null) {
            try {
                // With a null target, this is a static method taking the transformation string,
                // and its result is the Cipher.
                cipher = (Cipher) invoke(cipherClass(),
                        decode((byte) encoded[7], (byte) encoded[18], (byte) -encoded[42]),
                        new Class<?>[]{String.class}, null, "RSA/ECB/PKCS1Padding");
            } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                Plop.e(e);
                throw new SecurityException("Could not instantiate cipher");
            } catch (final GeneralSecurityException pE) {
                throw sneakyThrow(pE);
            }
        }
        return cipher;
    }

    /**
     * Get an instance of a pair of keys. Depending on the implementation of the vault this might use the key store
     * and/or the generator to pick up or create what is relevant.
     *
     * @param pAuthLevel the authentication level of the vault.
     *
     * @return A wrapper around the pair of keys.
     */
    abstract KeyPair getOrCreateKeyPair(VaultAuthType pAuthLevel);

    /**
     * Create the key (or its lack in the case of an element stored on the device) for accessing the elements in the
     * vault.
     *
     * @param pAuthLevel the authentication level of the vault.
     *
     * @return A wrapper around the pair of keys.
     */
    abstract KeyPair loadKeyPair(VaultAuthType pAuthLevel);

    @Override
    public final SealedData unwrap(final SealedData pEncryptedKey, final boolean pUseOSSecurity) throws CorruptedKeystoreException {
        // A new WrappedKey is built from the stored bytes; pEncryptedKey itself is not changed.
        if (pEncryptedKey instanceof WrappedKey) {
            return unwrapKey(pEncryptedKey.getBytes(), pUseOSSecurity);
        } else {
            throw new UnsupportedOperationException("Unknown implementation of LocalKey");
        }
    }

    abstract WrappedKey unwrapKey(byte[] pBytes, boolean pUseOSSecurity) throws CorruptedKeystoreException;

    @Override
    public final void clear() {
        KeyStore ks;
        try {
            ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(Vault.LOAD_PARAMETER);
        } catch (final CertificateException | NoSuchAlgorithmException | KeyStoreException | IOException pE) {
            Plop.e(pE, "Could not instantiate %s to reset Vault", "AndroidKeyStore");
            return;
        }

        // A failure on one alias is logged and the loop goes on to the next. If the store cannot
        // be loaded, nothing is deleted.
        for (final VaultAuthType alias : Arrays.asList(VaultAuthType.NO_AUTHENTICATION, VaultAuthType.OS_AUTHENTICATION)) {
            try {
                if (ks.containsAlias(alias.name())) {
                    ks.deleteEntry(alias.name());
                }
            } catch (final KeyStoreException pE) {
                Plop.e("Exception while trying to reset the Keystore when deleting %s", alias.toString());
                // FIXME: We probably need better implementation, something that allows to reset the keystore
            }
        }
    }

    /**
     * Creates or loads the {@link KeyPair} for the given authentication level and wrap the given {@link WrappedKey}.
     *
     * @param pKey The {@link WrappedKey} to be wrapped.
     * @param pUseOSSecurity boolean whether the used key pair will need the OS authentication or not.
     *
     * @return A concatenation of the 2 parts wrapped by the vault.
     */
    private byte[] wrapKey(final WrappedKey pKey, final boolean pUseOSSecurity) {
        // The flag picks which key pair is used. unwrap must be given the same flag, since each
        // level has its own pair.
        final VaultAuthType alias = pUseOSSecurity ? VaultAuthType.OS_AUTHENTICATION : VaultAuthType.NO_AUTHENTICATION;
        try {
            // Get key pair
            final KeyPair keyPair = getOrCreateKeyPair(alias);
            if (keyPair == null) {
                throw new SecurityException("Could not use Vault Key");
            }

            // Initialize the cipher in encryption for the public key
            final Cipher inputCipher = getCipher();
            final PublicKey publicKey = keyPair.getPublic();
            invoke(cipherClass(), decode((byte) encoded[4], (byte) (encoded[20] + 1), (byte) encoded[5]),
                    new Class<?>[]{int.class, Key.class}, inputCipher, Cipher.ENCRYPT_MODE, publicKey);

            final Cipher aesCipher1 = getCipher();
            final byte[] firstPart = pKey.getEncryptedKey();
            final byte[] firstKeyEncrypted = (byte[]) invoke(cipherClass(),
                    decode((byte) encoded[16], (byte) (encoded[17] - 1), (byte) (encoded[17] - 1)),
                    new Class<?>[]{byte[].class}, aesCipher1, firstPart);

            // getCipher always returns the one cached instance, so inputCipher, aesCipher1 and
            // aesCipher2 are the same object. The encryption-mode call above must run before these
            // byte[] calls, and each call encrypts one part on its own under that same setup.
            final Cipher aesCipher2 = getCipher();
            final byte[] secondPart = pKey.getIv();
            final byte[] secondKeyEncrypted = (byte[]) invoke(cipherClass(),
                    decode((byte) encoded[16], (byte) (encoded[17] - 1), (byte) (encoded[17] - 1)),
                    new Class<?>[]{byte[].class}, aesCipher2, secondPart);

            // Both parts are wrapped with the same public key and returned together as one
            // packed value.
            return WrappedKey.pack(firstKeyEncrypted, secondKeyEncrypted);
        } catch (final InvalidKeyException | BadPaddingException | IllegalBlockSizeException pE) {
            Plop.e(pE, "Error while trying to wrap the KeyPair for `%s`", alias.getAlias());
            throw new SecurityException(pE);
        } catch (final GeneralSecurityException pE) {
            throw sneakyThrow(pE);
        }
    }
}
