/*
 * Registers envelope-encryption keys. A key holds a key-encryption-key URI and a template for data
 * keys. Its primitive is a KmsEnvelopeAead that pairs the remote AEAD for that URI with the
 * template. Each encrypt through that primitive makes a new data key from the template and wraps
 * it with the remote AEAD. It then writes a 4-byte length, the wrapped key, and the locally
 * encrypted payload. createKey only copies the format into params, so no key bytes are stored
 * locally.
 */
package aead.keys;

import crypto.Aead;
import crypto.KeyTypeManager;
import crypto.KmsClients;
import crypto.Registry;

import proto.KeyData;
import proto.KmsEnvelopeAeadKey;
import proto.KmsEnvelopeAeadKeyFormat;

import primitives.Validators;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;

/** This key manager generates new {@code KmsEnvelopeAeadKey} keys. */
public class KmsEnvelopeAeadKeyManager extends KeyTypeManager<KmsEnvelopeAeadKey> {
  KmsEnvelopeAeadKeyManager() {
    super(
        KmsEnvelopeAeadKey.class,
        new KeyTypeManager.PrimitiveFactory<Aead, KmsEnvelopeAeadKey>(Aead.class) {
          @Override
          public Aead getPrimitive(KmsEnvelopeAeadKey key) throws GeneralSecurityException {
            // The kek URI both selects the KMS client and names the remote key that wraps every
            // data key.
            String uri = key.getParams().getKekUri();
            Aead remoteAead = KmsClients.get(uri).getAead(uri);
            // The dek template is passed through unchanged; KmsEnvelopeAead calls Registry.newKey
            // with it on every encrypt and Registry.getPrimitive with its type URL on every
            // decrypt.
            return new KmsEnvelopeAead(key.getParams().getDekTemplate(), remoteAead);
          }
        });
  }

  public static void register(boolean newKeyAllowed) throws GeneralSecurityException {
    Registry.registerKeyManager(new KmsEnvelopeAeadKeyManager(), newKeyAllowed);
  }

  @Override
  public String getKeyType() {
    return "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey";
  }

  @Override
  public KeyData.KeyMaterialType keyMaterialType() {
    return KeyData.KeyMaterialType.REMOTE;
  }

  @Override
  public KmsEnvelopeAeadKey parseKey(ByteString byteString) throws InvalidProtocolBufferException {
    return KmsEnvelopeAeadKey.parseFrom(byteString, ExtensionRegistryLite.getEmptyRegistry());
  }

  @Override
  public void validateKey(KmsEnvelopeAeadKey key) throws GeneralSecurityException {
    // Only the version is checked; neither the URI nor the dek template is inspected here.
    Validators.validateVersion(key.getVersion(), getVersion());
  }

  public int getVersion() {
    return 0;
  }

  @Override
  public KeyTypeManager.KeyFactory<KmsEnvelopeAeadKeyFormat, KmsEnvelopeAeadKey> keyFactory() {
    return new KeyTypeManager.KeyFactory<KmsEnvelopeAeadKeyFormat, KmsEnvelopeAeadKey>(
        KmsEnvelopeAeadKeyFormat.class) {
      @Override
      public void validateKeyFormat(KmsEnvelopeAeadKeyFormat keyFormat)
          throws GeneralSecurityException {}

      @Override
      public KmsEnvelopeAeadKey createKey(KmsEnvelopeAeadKeyFormat keyFormat)
          throws GeneralSecurityException {
        // The format is stored as params, so the kek URI and dek template chosen at creation are
        // the ones every later getPrimitive uses.
        return KmsEnvelopeAeadKey.newBuilder()
            .setParams(keyFormat)
            .setVersion(KmsEnvelopeAeadKeyManager.this.getVersion())
            .build();
      }

      @Override
      public KmsEnvelopeAeadKeyFormat parseKeyFormat(ByteString byteString)
          throws InvalidProtocolBufferException {
        return KmsEnvelopeAeadKeyFormat.parseFrom(
            byteString, ExtensionRegistryLite.getEmptyRegistry());
      }
    };
  }
}
