/*
 * Supplies XChaCha20-Poly1305 AEAD keys to the key registry, following the same flow as the
 * ChaCha20-Poly1305 manager but building an XChaCha20Poly1305 primitive. register constructs one
 * manager and hands it to Registry.registerKeyManager with the newKeyAllowed flag. The key factory
 * creates 32 random bytes stamped with version 0. validateKey requires that same version and
 * exactly 32 bytes, so freshly created keys always pass.
 */
package aead.keys;

import crypto.Aead;
import crypto.KeyTypeManager;
import crypto.Registry;

import proto.KeyData;
import proto.XChaCha20Poly1305Key;
import proto.XChaCha20Poly1305KeyFormat;

import primitives.Random;
import primitives.Validators;
import primitives.XChaCha20Poly1305;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;

/**
 * This key manager handles {@code XChaCha20Poly1305Key} keys and produces XChaCha20-Poly1305 AEAD
 * primitives from them.
 */
public class XChaCha20Poly1305KeyManager extends KeyTypeManager<XChaCha20Poly1305Key> {
  XChaCha20Poly1305KeyManager() {
    super(
        XChaCha20Poly1305Key.class,
        new KeyTypeManager.PrimitiveFactory<Aead, XChaCha20Poly1305Key>(Aead.class) {
          @Override
          public Aead getPrimitive(XChaCha20Poly1305Key key) throws GeneralSecurityException {
            // toByteArray yields a new copy of the 32 key bytes, so the primitive holds its own
            // array rather than the protobuf's buffer.
            return new XChaCha20Poly1305(key.getKeyValue().toByteArray());
          }
        });
  }

  public static void register(boolean newKeyAllowed) throws GeneralSecurityException {
    Registry.registerKeyManager(new XChaCha20Poly1305KeyManager(), newKeyAllowed);
  }

  @Override
  public String getKeyType() {
    return "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key";
  }

  @Override
  public KeyData.KeyMaterialType keyMaterialType() {
    return KeyData.KeyMaterialType.SYMMETRIC;
  }

  @Override
  public XChaCha20Poly1305Key parseKey(ByteString byteString)
      throws InvalidProtocolBufferException {
    // Parses with an empty extension registry, so only the message's own fields are decoded.
    return XChaCha20Poly1305Key.parseFrom(byteString, ExtensionRegistryLite.getEmptyRegistry());
  }

  @Override
  public void validateKey(XChaCha20Poly1305Key key) throws GeneralSecurityException {
    Validators.validateVersion(key.getVersion(), getVersion());
    // A key value of any length other than 32 bytes, such as 16 or 64, is rejected with this
    // message.
    if (key.getKeyValue().size() != 32) {
      throw new GeneralSecurityException("invalid XChaCha20Poly1305Key: incorrect key length");
    }
  }

  public int getVersion() {
    return 0;
  }

  @Override
  public KeyTypeManager.KeyFactory<XChaCha20Poly1305KeyFormat, XChaCha20Poly1305Key> keyFactory() {
    return new KeyTypeManager.KeyFactory<XChaCha20Poly1305KeyFormat, XChaCha20Poly1305Key>(
        XChaCha20Poly1305KeyFormat.class) {
      // Empty body, so every format is accepted; the key length is fixed by createKey, not read
      // from the format.
      @Override
      public void validateKeyFormat(XChaCha20Poly1305KeyFormat keyFormat)
          throws GeneralSecurityException {}

      @Override
      public XChaCha20Poly1305Key createKey(XChaCha20Poly1305KeyFormat keyFormat)
          throws GeneralSecurityException {
        // keyFormat is ignored: each call draws 32 new bytes from Random.randBytes and sets
        // version 0 from getVersion, matching what validateKey demands.
        return XChaCha20Poly1305Key.newBuilder()
            .setVersion(XChaCha20Poly1305KeyManager.this.getVersion())
            .setKeyValue(ByteString.copyFrom(Random.randBytes(32)))
            .build();
      }

      @Override
      public XChaCha20Poly1305KeyFormat parseKeyFormat(ByteString byteString)
          throws InvalidProtocolBufferException {
        return XChaCha20Poly1305KeyFormat.parseFrom(
            byteString, ExtensionRegistryLite.getEmptyRegistry());
      }
    };
  }
}
