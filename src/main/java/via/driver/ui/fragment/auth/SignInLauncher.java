/*
 * Starts sign-in through a given LaunchSignInFragment.
 */
package via.driver.ui.fragment.auth;

public interface SignInLauncher {

  void launchSignIn(LaunchSignInFragment launcher);
}
