/*
 * Builds argument-free navigation directions for the sign-in action.
 */
package via.driver.ui.fragment.auth;

import androidx.navigation.NavDirections;

import app.res.ResourceIds;

public class SignInStateFactory {

  public static NavDirections create() {
    return new androidx.navigation.ActionOnlyNavDirections(ResourceIds.sign_in_action);
  }
}
