/*
 * Registers AEAD keys whose material lives in a remote key service. A key stores only a version
 * and params holding a key URI. Turning a key into an Aead looks up a KMS client for that URI and
 * asks it for the AEAD. createKey copies the requested format into the key, so no secret bytes are
 * generated or kept locally, which matches keyMaterialType reporting REMOTE.
 */
package aead.keys;

import crypto.Aead;
import crypto.KeyTypeManager;
import crypto.KmsClients;
import crypto.Registry;

import proto.KeyData;
import proto.KmsAeadKey;
import proto.KmsAeadKeyFormat;

import primitives.Validators;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;

/** This key manager generates new {@code KmsAeadKey} keys. */
public class KmsAeadKeyManager extends KeyTypeManager<KmsAeadKey> {
  KmsAeadKeyManager() {
    super(
        KmsAeadKey.class,
        new KeyTypeManager.PrimitiveFactory<Aead, KmsAeadKey>(Aead.class) {
          @Override
          public Aead getPrimitive(KmsAeadKey key) throws GeneralSecurityException {
            // The same URI both selects the client through KmsClients.get and names the key that
            // client's getAead returns.
            String uri = key.getParams().getKeyUri();
            return KmsClients.get(uri).getAead(uri);
          }
        });
  }

  public static void register(boolean newKeyAllowed) throws GeneralSecurityException {
    Registry.registerKeyManager(new KmsAeadKeyManager(), newKeyAllowed);
  }

  @Override
  public String getKeyType() {
    return "type.googleapis.com/google.crypto.tink.KmsAeadKey";
  }

  @Override
  public KeyData.KeyMaterialType keyMaterialType() {
    return KeyData.KeyMaterialType.REMOTE;
  }

  @Override
  public KmsAeadKey parseKey(ByteString byteString) throws InvalidProtocolBufferException {
    // Parses with an empty extension registry, like the format parser below.
    return KmsAeadKey.parseFrom(byteString, ExtensionRegistryLite.getEmptyRegistry());
  }

  @Override
  public void validateKey(KmsAeadKey key) throws GeneralSecurityException {
    // Only the version is checked; the URI inside params is not inspected until getPrimitive uses
    // it.
    Validators.validateVersion(key.getVersion(), getVersion());
  }

  public int getVersion() {
    return 0;
  }

  @Override
  public KeyTypeManager.KeyFactory<KmsAeadKeyFormat, KmsAeadKey> keyFactory() {
    return new KeyTypeManager.KeyFactory<KmsAeadKeyFormat, KmsAeadKey>(KmsAeadKeyFormat.class) {
      @Override
      public void validateKeyFormat(KmsAeadKeyFormat keyFormat) throws GeneralSecurityException {}

      @Override
      public KmsAeadKey createKey(KmsAeadKeyFormat keyFormat) throws GeneralSecurityException {
        // The whole format message becomes the key's params, so the URI given in the format is
        // exactly the one getPrimitive later reads.
        return KmsAeadKey.newBuilder()
            .setParams(keyFormat)
            .setVersion(KmsAeadKeyManager.this.getVersion())
            .build();
      }

      @Override
      public KmsAeadKeyFormat parseKeyFormat(ByteString byteString)
          throws InvalidProtocolBufferException {
        return KmsAeadKeyFormat.parseFrom(byteString, ExtensionRegistryLite.getEmptyRegistry());
      }
    };
  }
}
