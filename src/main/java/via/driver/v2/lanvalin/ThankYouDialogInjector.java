package via.driver.v2.lanvalin;

/**
 * Hilt_ThankYouDialog casts its component to this type, so the component must implement it.
 */
public interface ThankYouDialogInjector {
  /**
   * Injects dependencies into the given {@link ThankYouDialog}.
   */
  void injectThankYouDialog(ThankYouDialog thankYouDialog);
}
