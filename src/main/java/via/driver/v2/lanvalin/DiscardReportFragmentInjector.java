package via.driver.v2.lanvalin;

/**
 * Hilt_DiscardReportFragment casts its component to this type, so the component must implement it.
 */
public interface DiscardReportFragmentInjector {
  /**
   * Injects dependencies into the given {@link DiscardReportFragment}.
   */
  void injectDiscardReportFragment(DiscardReportFragment discardReportFragment);
}
