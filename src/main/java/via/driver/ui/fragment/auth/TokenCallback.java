/*
 * Receives a verified token with a failure flag, or an AuthFailure.
 */
package via.driver.ui.fragment.auth;

public interface TokenCallback {

  void onTokenVerified(String token, boolean failed);

  void onTokenError(AuthenticationManager.AuthFailure failure);
}
