/*
 * Builds a request signature as the MD5 hex of three parts joined together: a hash over the
 * timestamp's time window, the major version and the device id; then the device id; then the raw
 * client timestamp.
 */
package app.net;

import java.math.BigDecimal;

import app.common.ClientInfo;

class RequestSigner {

  static String sign() {
    BigDecimal clientTimeStamp = ClientInfo.createClientDetails().getClientState().getClientTimeStamp();
    String deviceId = ClientInfo.getDeviceId();
    String timeWindowHash = TimeWindowHasher.timeWindowHash(clientTimeStamp, ClientInfo.createClientDetails().getClientSpec().getClientVersion().getMajorVersion(), deviceId);
    return hashSignature(timeWindowHash, deviceId, clientTimeStamp);
  }

  private static String hashSignature(String timeWindowHash, String deviceId, BigDecimal clientTimeStamp) {
    // Concatenation uses BigDecimal.toString for the raw timestamp, unlike the plain string used
    // for the window.
    return HashUtil.toHex(HashUtil.md5(timeWindowHash + deviceId + clientTimeStamp));
  }
}
