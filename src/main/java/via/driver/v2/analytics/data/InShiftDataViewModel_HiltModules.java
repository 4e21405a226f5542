/*
 * Groups two holders that cannot be instantiated: BindsModule declares InShiftDataViewModel as a
 * ViewModel, and KeyModule returns the view model's fully qualified class name as its key string.
 */
package via.driver.v2.analytics.data;

import androidx.lifecycle.ViewModel;

public final class InShiftDataViewModel_HiltModules {
  private InShiftDataViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(InShiftDataViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {

      return "via.driver.v2.analytics.data.InShiftDataViewModel";
    }
  }
}
