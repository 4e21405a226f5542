/*
 * Callbacks for the start, completion and cancellation of sign-in.
 */
package via.driver.ui.fragment.auth;

public interface FlowNavigator {

  void onSignInStarted();

  void onSignInCompleted();

  void onSignInCanceled();
}
