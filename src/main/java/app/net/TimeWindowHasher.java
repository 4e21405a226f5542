package app.net;

import java.math.BigDecimal;

class TimeWindowHasher {
  /**
   * Fractional seconds are dropped; e.g. 3700 gives window 3600, so every time in one window
   * hashes alike.
   */
  static String timeWindowHash(BigDecimal requestTimeSeconds, String majorVersion, String deviceId) {
    long unixTimestamp = requestTimeSeconds.longValue();
    // Round the timestamp down to the start of its 1800-unit window.
    long remainder = unixTimestamp % 1800;
    BigDecimal timeWindow = BigDecimal.valueOf(unixTimestamp - remainder);
    return HashUtil.toHex(HashUtil.md5(timeWindow.toPlainString() + majorVersion + deviceId));
  }
}
