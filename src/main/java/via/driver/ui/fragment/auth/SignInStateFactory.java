package via.driver.ui.fragment.auth;

import Z1.t_2;

import app.res.ResourceIds;

public class SignInStateFactory {

  /**
   * Returns a new action on each call, built on ResourceIds.sign_in_action.
   */
  public static t_2 create() {
    return new Z1.a_2(ResourceIds.sign_in_action);
  }
}
