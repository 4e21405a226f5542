/*
 * Tink primitive wrapper that merges every Aead in a keyset's PrimitiveSet into one Aead.
 * Encryption always uses the primary key and puts that key's identifier in front of the
 * ciphertext. Decryption first tries keys whose identifier matches the first 5 bytes, then keys
 * with no prefix, and fails only if none of them works.
 */
package app.crypto.aead;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.PrimitiveSet;
import com.google.crypto.tink.PrimitiveWrapper;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.subtle.Bytes;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.logging.Logger;

public class AeadWrapper implements PrimitiveWrapper<Aead, Aead> {
  private static final Logger logger = Logger.getLogger(AeadWrapper.class.getName());

  /**
   * Package-private; other code installs the wrapper through register.
   */
  AeadWrapper() {}

  /**
   * Adds the wrapper to Tink's Registry, which uses it when a keyset is turned into one Aead.
   */
  public static void register() throws GeneralSecurityException {
    Registry.registerPrimitiveWrapper(new AeadWrapper());
  }

  @Override
  public Class<Aead> getPrimitiveClass() {
    return Aead.class;
  }

  @Override
  public Class<Aead> getInputPrimitiveClass() {
    return Aead.class;
  }

  @Override
  public Aead wrap(PrimitiveSet<Aead> primitives) {
    return new FallbackAead(primitives);
  }

  /**
   * Keeps the PrimitiveSet passed to wrap by reference and reads it on every call.
   */
  private static class FallbackAead implements Aead {
    private PrimitiveSet<Aead> primitives;

    public FallbackAead(PrimitiveSet<Aead> primitives) {
      this.primitives = primitives;
    }

    @Override
    public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
      Aead primaryAead = primitives.getPrimary().getPrimitive();
      byte[] output = primaryAead.encrypt(plaintext, associatedData);
      // A RAW primary key has an empty identifier, so its output is the bare ciphertext; other key
      // types add a 5-byte prefix.
      byte[] outputPrefix = primitives.getPrimary().getIdentifier();
      byte[] ciphertext = Bytes.concat(outputPrefix, output);
      return ciphertext;
    }

    @Override
    public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
      // First try the keys whose 5-byte prefix matches, then the keys without a prefix.
      if (ciphertext.length > 5) {
        byte[] prefix = Arrays.copyOfRange(ciphertext, 0, 5);
        byte[] ciphertextNoPrefix =
            Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
        for (PrimitiveSet.Entry<Aead> entry : primitives.getPrimitive(prefix)) {
          try {
            return entry.getPrimitive().decrypt(ciphertextNoPrefix, associatedData);
          } catch (GeneralSecurityException e) {
            // Several keys can share a prefix, so one failure only logs and moves on to the next
            // match.
            logger.info("ciphertext prefix matches a key, but cannot decrypt: " + e.toString());
            continue;
          }
        }
      }
      // Raw keys receive the whole ciphertext, including the first 5 bytes, because they never add
      // a prefix.
      for (PrimitiveSet.Entry<Aead> entry : primitives.getRawPrimitives()) {
        try {
          return entry.getPrimitive().decrypt(ciphertext, associatedData);
        } catch (GeneralSecurityException e) {
          continue;
        }
      }
      // Reached only after every candidate has failed; the individual causes are not passed on.
      throw new GeneralSecurityException("decryption failed");
    }
  }
}
