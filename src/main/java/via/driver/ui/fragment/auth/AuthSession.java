/*
 * Declares what an auth session offers: token listeners, session and auth checks, passwordless and
 * MFA flags, credential login, username checks, remembered state and logout.
 */
package via.driver.ui.fragment.auth;

import via.driver.network.response.config.features.Login;

public interface AuthSession {

  void addListener(TokenCallback listener);

  boolean isSessionActive();

  boolean isAuthenticated();

  String getToken();

  boolean isPasswordless();

  boolean isMfaRequired();

  void setUsername(String username);

  Login.LoginMethod getMethod();

  void loginWithCredentials(
      String username,
      String password,
      AuthCallback callback
  );

  boolean isUsernameValid(String username);

  boolean isRemembered();

  void logout();
}
