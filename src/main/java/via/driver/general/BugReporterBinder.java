/*
 * Sets the app's bugReporter field directly to the given LanvaLinProvider, replacing any earlier
 * value.
 */
package via.driver.general;

import via.driver.v2.lanvalin.LanvaLinProvider;

public final class BugReporterBinder {
   public static void bindBugReporter(ViaDriverApp viaDriverApp, LanvaLinProvider lanvaLinProvider) {
      viaDriverApp.bugReporter = lanvaLinProvider;
   }
}
