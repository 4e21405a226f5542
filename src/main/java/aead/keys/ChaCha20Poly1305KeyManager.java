/*
 * Supplies ChaCha20-Poly1305 AEAD keys to the key registry. New keys are 32 random bytes stamped
 * with version 0. Serialized keys and formats are parsed and checked, and a stored key becomes a
 * ChaCha20Poly1305 primitive. register builds one manager and passes it to
 * Registry.registerKeyManager. The primitive factory given to the superclass and the factory
 * returned by keyFactory both work on the same ChaCha20Poly1305Key message, so what createKey
 * produces is what getPrimitive consumes.
 */
package aead.keys;

import crypto.Aead;
import crypto.KeyTypeManager;
import crypto.Registry;

import proto.ChaCha20Poly1305Key;
import proto.ChaCha20Poly1305KeyFormat;
import proto.KeyData;

import primitives.ChaCha20Poly1305;
import primitives.Random;
import primitives.Validators;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;

/**
 * This key manager handles {@code ChaCha20Poly1305Key} keys and produces ChaCha20-Poly1305 AEAD
 * primitives from them.
 */
public class ChaCha20Poly1305KeyManager extends KeyTypeManager<ChaCha20Poly1305Key> {
  ChaCha20Poly1305KeyManager() {
    super(
        ChaCha20Poly1305Key.class,
        new KeyTypeManager.PrimitiveFactory<Aead, ChaCha20Poly1305Key>(Aead.class) {
          @Override
          public Aead getPrimitive(ChaCha20Poly1305Key key) throws GeneralSecurityException {
            // toByteArray returns the raw key bytes as a new array, so the primitive does not
            // share the protobuf's internal buffer.
            return new ChaCha20Poly1305(key.getKeyValue().toByteArray());
          }
        });
  }

  public static void register(boolean newKeyAllowed) throws GeneralSecurityException {
    Registry.registerKeyManager(new ChaCha20Poly1305KeyManager(), newKeyAllowed);
  }

  @Override
  public String getKeyType() {
    return "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key";
  }

  @Override
  public KeyData.KeyMaterialType keyMaterialType() {
    return KeyData.KeyMaterialType.SYMMETRIC;
  }

  @Override
  public ChaCha20Poly1305Key parseKey(ByteString byteString) throws InvalidProtocolBufferException {
    // Parses with an empty extension registry, so the message is decoded using only its own
    // declared fields.
    return ChaCha20Poly1305Key.parseFrom(byteString, ExtensionRegistryLite.getEmptyRegistry());
  }

  @Override
  public void validateKey(ChaCha20Poly1305Key key) throws GeneralSecurityException {
    Validators.validateVersion(key.getVersion(), getVersion());
    // Only a key value of exactly 32 bytes passes; a 16-byte or 64-byte value throws here.
    if (key.getKeyValue().size() != 32) {
      throw new GeneralSecurityException("invalid ChaCha20Poly1305Key: incorrect key length");
    }
  }

  public int getVersion() {
    return 0;
  }

  @Override
  public KeyTypeManager.KeyFactory<ChaCha20Poly1305KeyFormat, ChaCha20Poly1305Key> keyFactory() {
    return new KeyTypeManager.KeyFactory<ChaCha20Poly1305KeyFormat, ChaCha20Poly1305Key>(
        ChaCha20Poly1305KeyFormat.class) {
      // The body is empty, so every format is accepted; the key size is not taken from the format
      // but fixed at 32 in createKey.
      @Override
      public void validateKeyFormat(ChaCha20Poly1305KeyFormat keyFormat)
          throws GeneralSecurityException {}

      @Override
      public ChaCha20Poly1305Key createKey(ChaCha20Poly1305KeyFormat keyFormat)
          throws GeneralSecurityException {
        // keyFormat is not read. Each call draws 32 fresh bytes from Random.randBytes and stamps
        // this manager's version, 0, so the new key passes validateKey.
        return ChaCha20Poly1305Key.newBuilder()
            .setVersion(ChaCha20Poly1305KeyManager.this.getVersion())
            .setKeyValue(ByteString.copyFrom(Random.randBytes(32)))
            .build();
      }

      @Override
      public ChaCha20Poly1305KeyFormat parseKeyFormat(ByteString byteString)
          throws InvalidProtocolBufferException {
        return ChaCha20Poly1305KeyFormat.parseFrom(
            byteString, ExtensionRegistryLite.getEmptyRegistry());
      }
    };
  }
}
