package aead.keys;

import crypto.Aead;
import crypto.Registry;

import proto.KeyTemplate;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

/**
 * Envelope encryption: each message is encrypted with a freshly generated data key, which is
 * itself encrypted with the remote AEAD and stored in front of the payload.
 */
public final class KmsEnvelopeAead implements Aead {
  private final Aead remoteAead;
  private final KeyTemplate dekTemplate;
  /**
   * Associated data for wrapping the data key remotely. The wrapped key is not bound to the
   * caller's associated data.
   */
  private static final byte[] EMPTY = new byte[0];

  public KmsEnvelopeAead(KeyTemplate dekTemplate, Aead remoteAead) {
    this.dekTemplate = dekTemplate;
    this.remoteAead = remoteAead;
  }

  /**
   * Layout is a 4-byte big-endian length of firstPart, then firstPart, then secondPart. For
   * example, a 3-byte first part and a 10-byte second part give 17 bytes that begin 00 00 00 03.
   */
  private byte[] prefixWithLength(byte[] firstPart, byte[] secondPart) {
    return ByteBuffer.allocate(4 + firstPart.length + secondPart.length)
        .putInt(firstPart.length)
        .put(firstPart)
        .put(secondPart)
        .array();
  }

  /**
   * Every call makes a new data key, so encrypting the same plaintext twice uses two different
   * keys.
   */
  @Override
  public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
    // Generate a new data encryption key from dekTemplate.
    byte[] dekKeyData = Registry.newKey(dekTemplate).toByteArray();

    // Encrypt the dek with the remote KEM.
    byte[] encryptedDekKeyData = remoteAead.encrypt(dekKeyData, EMPTY);

    // Encrypt the payload with dekKeyData locally.
    Aead dekAead = Registry.getPrimitive(dekTemplate.getTypeUrl(), dekKeyData, Aead.class);
    byte[] payload = dekAead.encrypt(plaintext, associatedData);
    // The wrapped data key goes first, after its length, so decrypt can split it from the payload.
    return prefixWithLength(encryptedDekKeyData, payload);
  }

  @Override
  public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
    try {
      ByteBuffer b = ByteBuffer.wrap(ciphertext);
      // Reads the 4-byte length prefix. Input shorter than 4 bytes throws
      // BufferUnderflowException, which is reported below as "invalid ciphertext".
      int lenDekKeysetCipher = b.getInt();
      // The wrapped key must be non-empty and must fit in the bytes after the prefix. An empty
      // payload still passes this check.
      if (lenDekKeysetCipher <= 0 || lenDekKeysetCipher > (ciphertext.length - 4)) {
        throw new GeneralSecurityException("invalid ciphertext");
      }

      byte[] keysetCipherBytes = new byte[lenDekKeysetCipher];
      b.get(keysetCipherBytes, 0, lenDekKeysetCipher);

      // Everything after the wrapped key is the locally encrypted payload.
      byte[] payload = new byte[b.remaining()];
      b.get(payload, 0, b.remaining());

      // Decrypt encryptedDekKeyData with the remote KEM.
      byte[] dekKeyData = remoteAead.decrypt(keysetCipherBytes, EMPTY);

      // Decrypt payload using local primitive from dekKeyData
      Aead dekAead = Registry.getPrimitive(dekTemplate.getTypeUrl(), dekKeyData, Aead.class);
      // associatedData is checked only by the data-key AEAD, as in encrypt.
      return dekAead.decrypt(payload, associatedData);

    } catch (IndexOutOfBoundsException
        | BufferUnderflowException
        | NegativeArraySizeException e) {
      // If 'ciphertext' is too small, we could get one of these types of exception.
      throw new GeneralSecurityException("invalid ciphertext", e);
    }
  }
}
