package via.driver.v2.lanvalin;

/**
 * Hilt_UserFeedbackFragment casts its component to this type, so the component must implement it.
 */
public interface UserFeedbackFragmentInjector {
  /**
   * Injects dependencies into the given {@link UserFeedbackFragment}.
   */
  void injectUserFeedbackFragment(UserFeedbackFragment userFeedbackFragment);
}
