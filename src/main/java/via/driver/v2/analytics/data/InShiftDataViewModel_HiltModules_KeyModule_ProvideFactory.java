package via.driver.v2.analytics.data;

/**
 * Provides the key under which InShiftDataViewModel is bound in the view-model map of the app
 * component: the key that InShiftDataViewModel_HiltModules.KeyModule gives.
 */
public final class InShiftDataViewModel_HiltModules_KeyModule_ProvideFactory {
  private InShiftDataViewModel_HiltModules_KeyModule_ProvideFactory() {
  }

  public static String provide() {
    return InShiftDataViewModel_HiltModules.KeyModule.provide();
  }
}
