/*
 * Hashes a string to MD5 bytes and renders bytes as lowercase hex; the two calls are chained
 * together to build request signatures.
 */
package app.net;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

class HashUtil {
  private static boolean isNotBlank(String string) {
    return string != null && string.trim().length() > 0;
  }

  /**
   * Null, empty or whitespace-only input, and a missing MD5 provider, all yield an empty array,
   * which toHex turns into an empty string; the bytes come from the platform default charset.
   */
  static byte[] md5(String input) {
    if (isNotBlank(input)) {
      try {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(input.getBytes());
        return md.digest();
      } catch (NoSuchAlgorithmException e) {
        return new byte[0];
      }
    }
    return new byte[0];
  }

  static String toHex(byte[] bytes) {
    StringBuilder sb = new StringBuilder(bytes.length * 2);
    for (byte token : bytes) {
      // Masking with 0xff maps negative bytes into 0 to 255, so each byte prints as exactly two
      // digits, for example -1 becomes ff.
      sb.append(String.format(Locale.US,"%02x", token & 0xff));
    }
    return sb.toString();
  }
}
