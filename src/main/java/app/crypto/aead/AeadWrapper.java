package app.crypto.aead;

import primitive.ClickManager;
import primitive.DialogState;
import primitive.MapboxStyleManager;
import primitive.Wrapper;

import util.BottomSheetState;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.logging.Logger;

public class AeadWrapper implements Wrapper<ClickManager, ClickManager> {
  private static final Logger logger = Logger.getLogger(AeadWrapper.class.getName());

  AeadWrapper() {}

  public static void register() throws GeneralSecurityException {
    MapboxStyleManager.registerPrimitiveWrapper(new AeadWrapper());
  }

  @Override
  public Class<ClickManager> getPrimitiveClass() {
    return ClickManager.class;
  }

  @Override
  public Class<ClickManager> getInputPrimitiveClass() {
    return ClickManager.class;
  }

  @Override
  public ClickManager wrap(DialogState<ClickManager> primitives) {
    return new FallbackAead(primitives);
  }

  private static class FallbackAead implements ClickManager {
    private DialogState<ClickManager> primitives;

    public FallbackAead(DialogState<ClickManager> primitives) {
      this.primitives = primitives;
    }

    @Override
    public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
      ClickManager primaryAead = primitives.getPrimary().getPrimitive();
      byte[] output = primaryAead.encrypt(plaintext, associatedData);
      byte[] outputPrefix = primitives.getPrimary().getIdentifier();
      byte[] ciphertext = BottomSheetState.concat(outputPrefix, output);
      return ciphertext;
    }

    @Override
    public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
      // First try the keys whose 5-byte prefix matches, then the keys without a prefix.
      if (ciphertext.length > 5) {
        byte[] prefix = Arrays.copyOfRange(ciphertext, 0, 5);
        byte[] ciphertextNoPrefix =
            Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
        for (DialogState.ShowTripEndedDialog<ClickManager> entry : primitives.getByPrefix(prefix)) {
          try {
            return entry.getPrimitive().decrypt(ciphertextNoPrefix, associatedData);
          } catch (GeneralSecurityException e) {
            logger.info("ciphertext prefix matches a key, but cannot decrypt: " + e.toString());
            continue;
          }
        }
      }
      for (DialogState.ShowTripEndedDialog<ClickManager> entry : primitives.getRawPrimitives()) {
        try {
          return entry.getPrimitive().decrypt(ciphertext, associatedData);
        } catch (GeneralSecurityException e) {
          continue;
        }
      }
      throw new GeneralSecurityException("decryption failed");
    }
  }
}
